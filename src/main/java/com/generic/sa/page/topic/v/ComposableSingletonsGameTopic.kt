package com.generic.sa.page.topic.v

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.generic.sa.R
import com.generic.sa.page.main.home.v.HomeSectionTitle
import com.generic.sa.ui.components.CenterText
import com.generic.sa.ui.components.EmptyView

/**
 * Footer text for a list item that says no more content remains.
 */
internal val noMoreContentItem = composableLambdaInstance(-1180537167, false, @Composable fun LazyItemScope.() {
    CenterText(text = "没有更多内容")
})

/**
 * List item that shows the empty-state view.
 */
internal val emptyItem = composableLambdaInstance(-4979683, false, @Composable fun LazyItemScope.() {
    EmptyView()
})

/**
 * Section header from the retie string resource, padded 12dp on every side.
 */
internal val retieTitleItem = composableLambdaInstance(836735014, false, @Composable fun LazyItemScope.() {
    HomeSectionTitle(
        title = R.string.retie,
        modifier = Modifier.padding(12.dp)
    )
})
