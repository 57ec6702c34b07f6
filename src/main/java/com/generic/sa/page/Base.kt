/*
 * Lays out a full-screen scrolling page with a pinned status bar and title bar above
 * caller-supplied composables, and pressing back pops the given back stack.
 */
package com.generic.sa.page

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

import com.generic.sa.route.PageRoute
import com.generic.sa.ui.components.CommonTitleBar
import com.generic.sa.ui.components.StatusBar
import com.github.pelmetia.compose.router.BackStack

@OptIn(ExperimentalFoundationApi::class)
@Composable
fun NormalBasePage(
    bs: BackStack<PageRoute>,
    title: String,
    c: Color,
    vararg children: @Composable () -> Unit
) {

    LazyColumn(
        modifier = Modifier.fillMaxSize()
    ) {
        stickyHeader {
            StatusBar(c)
            CommonTitleBar(title = title, color = c, onBackClick = { bs.pop() });
        }

        // All children share one lazy item, so they are composed together in argument order
        // instead of lazily one at a time.
        item{
            childrenItem(children)
        }
    }

}

@Composable
fun childrenItem(children: Array<out @Composable () -> Unit>) {
    children.forEach { it() }
}
