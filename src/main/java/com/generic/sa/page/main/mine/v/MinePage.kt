package com.generic.sa.page.main.mine.v

import androidx.compose.runtime.Composable
import com.generic.sa.route.PageRoute
import com.github.pelmetia.compose.router.BackStack

@Composable
fun MinePage(bs: BackStack<PageRoute>) {
}
