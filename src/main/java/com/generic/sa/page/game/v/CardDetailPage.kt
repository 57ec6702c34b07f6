package com.generic.sa.page.game.v

import androidx.compose.runtime.Composable
import com.generic.sa.route.PageRoute
import com.github.pelmetia.compose.router.BackStack

@Composable
fun CardDetailPage(bs: BackStack<PageRoute>) {
}
