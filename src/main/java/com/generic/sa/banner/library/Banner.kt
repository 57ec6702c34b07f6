package com.generic.sa.banner.library

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

/** A paged banner of images with an indicator; a tap hands its index to [onClick]. */
@Composable
fun <T> Banner(
    list: List<T>,
    imageOf: (Int) -> String,
    modifier: Modifier = Modifier,
    indicatorModifier: Modifier = Modifier,
    selectedColor: Color = Color.White,
    unselectedColor: Color = Color.Gray,
    onClick: (Int) -> Unit,
) {
}
