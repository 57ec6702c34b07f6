/*
 * Shows a swipeable pager of network images, one page for each element of list, with a row of dots
 * over its bottom centre. The elements are never read. Only list.size sets the page and dot
 * counts, and imageOf turns a page index into an image URL. The dot for the pager's current page
 * takes selectedColor, so it follows each swipe.
 */
package com.generic.sa.banner.library

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.generic.sa.ui.image.NetworkImage
import com.generic.sa.ui.theme.RS10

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
    // The pager's page count comes from this lambda, so the pages follow the list's current size.
    // An empty list gives no pages and no dots.
    val state = rememberPagerState { list.size }
    Box(modifier) {
        HorizontalPager(state, Modifier.fillMaxSize()) { page ->
            NetworkImage(imageOf(page), Modifier.fillMaxSize().clip(RS10).clickable { onClick(page) })
        }
        // This Row comes after the pager in the Box, so the dots are drawn on top of the images.
        Row(indicatorModifier.align(Alignment.BottomCenter)) {
            repeat(list.size) {
                Box(
                    Modifier.padding(horizontal = 3.dp).size(6.dp)
                        .background(if (it == state.currentPage) selectedColor else unselectedColor, CircleShape)
                )
            }
        }
    }
}
