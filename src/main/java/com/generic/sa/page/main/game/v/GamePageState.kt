package com.generic.sa.page.main.game.v

import androidx.compose.runtime.Composable
import com.generic.sa.page.main.home.m.HomeGame
import com.generic.sa.route.PageRoute
import com.github.pelmetia.compose.router.BackStack

/** The category GamePage opens on. */
object GamePageState {
    var pageId = 0
}

fun openSearch(bs: BackStack<PageRoute>) {
    bs.push(PageRoute.Search)
}

fun openGame(bs: BackStack<PageRoute>, game: HomeGame) {
    PageRoute.GameDetail.info = game
    bs.push(PageRoute.GameDetail)
}

@Composable
fun SearchPage(bs: BackStack<PageRoute>) {
}
