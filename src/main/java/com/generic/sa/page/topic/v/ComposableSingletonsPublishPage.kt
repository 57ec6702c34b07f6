/*
 * Holds the fixed publishing notice as composable content, styled as small text in color C9.
 */
package com.generic.sa.page.topic.v

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.sp
import com.generic.sa.ui.theme.C9

/**
 * An 18 sp line height gives 1.5 times spacing for the 12 sp text.
 */
internal val publishNoticeText: @Composable () -> Unit = {
    Text(
        text = "请发表您在此话题中的想法，我们支持言论自由，但是我们支持一切合法合规的言论自由（讲文明，树新风，传播正能量，从我做起）",
        color = C9,
        fontSize = 12.sp,
        lineHeight = 18.sp
    )
}
