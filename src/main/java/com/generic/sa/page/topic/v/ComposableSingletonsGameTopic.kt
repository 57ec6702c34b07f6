/*
 * Defines fixed lazy-list item content: an end-of-list notice, an empty-state view and a section
 * title.
 */
package com.generic.sa.page.topic.v

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.generic.sa.R
import com.generic.sa.page.main.home.v.HomeSectionTitle
import com.generic.sa.ui.components.CenterText
import com.generic.sa.ui.components.EmptyView

/**
 * As top-level values, each lambda is a single instance that every list reuses rather than a new
 * one per composition.
 */
internal val noMoreContentItem: @Composable LazyItemScope.() -> Unit = {
    CenterText(text = "没有更多内容")
}

internal val emptyItem: @Composable LazyItemScope.() -> Unit = {
    EmptyView()
}

/**
 * The title comes from the retie string resource and is padded 12 dp on every side.
 */
internal val retieTitleItem: @Composable LazyItemScope.() -> Unit = {
    HomeSectionTitle(
        title = R.string.retie,
        modifier = Modifier.padding(12.dp)
    )
}
