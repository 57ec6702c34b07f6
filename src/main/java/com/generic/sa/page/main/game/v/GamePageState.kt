/*
 * Holds small navigation helpers for the game pages and the search screen. openGame stores the
 * chosen game in PageRoute.GameDetail before pushing that route, and the detail side reads its
 * game from there. SearchPage keeps the typed keyword in local state and sends it only when 搜索 is
 * pressed. GameViewModel's searchData flow then fills the list, and each row opens that game's
 * detail.
 */
package com.generic.sa.page.main.game.v

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.generic.sa.page.main.game.vm.GameViewModel
import com.generic.sa.page.main.home.m.HomeGame
import com.generic.sa.route.PageRoute
import com.generic.sa.ui.components.CommonTitleBar
import com.generic.sa.ui.components.EmptyView
import com.generic.sa.ui.components.HLine
import com.generic.sa.ui.components.Input
import com.generic.sa.ui.components.RoundedCornerButtonSolid
import com.generic.sa.ui.components.Space
import com.generic.sa.ui.components.StatusBar
import com.generic.sa.ui.theme.C2
import com.generic.sa.ui.theme.C9
import com.generic.sa.ui.theme.CF3
import com.generic.sa.ui.theme.WHITE
import com.github.pelmetia.compose.router.BackStack

/** The category GamePage opens on. */
object GamePageState {
    /**
     * This is a plain global var, not Compose state, so assigning it does not by itself cause a
     * recomposition.
     */
    var pageId = 0
}

fun openSearch(bs: BackStack<PageRoute>) {
    bs.push(PageRoute.Search)
}

fun openGame(bs: BackStack<PageRoute>, game: HomeGame) {
    // PageRoute.GameDetail.info is one shared field, so it always holds the game opened last. It
    // is set before the push so the detail page finds it there.
    PageRoute.GameDetail.info = game
    bs.push(PageRoute.GameDetail)
}

/** A keyword, the server's matching games as GameItem rows; a tap opens the detail. */
@Composable
fun SearchPage(bs: BackStack<PageRoute>, vm: GameViewModel = viewModel()) {
    val data = vm.searchData.collectAsState()
    // remember keeps the typed text across recompositions, but the text is lost once the page
    // leaves composition.
    val keyword = remember { mutableStateOf("") }

    Column(Modifier.fillMaxSize().background(WHITE)) {
        StatusBar()
        CommonTitleBar("搜索游戏") { bs.pop() }
        Row(
            Modifier.fillMaxWidth().height(56.dp).padding(horizontal = 12.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Input(
                keyword.value, { keyword.value = it },
                Modifier.weight(1f).height(36.dp).background(CF3, RoundedCornerShape(18.dp)).padding(horizontal = 12.dp),
                textStyle = TextStyle(color = C2, fontSize = 14.sp),
                placeholder = "请输入游戏名称",
                placeholderStyle = TextStyle(color = C9, fontSize = 14.sp),
                singleLine = true
            )
            Space(10)
            RoundedCornerButtonSolid(text = "搜索", fontSize = 14) {
                // The keyword is sent exactly as typed: it is not trimmed, and a blank keyword is
                // sent too.
                vm.search(keyword.value)
            }
        }
        HLine()
        // A search that found nothing and a search not yet run both show EmptyView.
        if (data.value.isNotEmpty()) {
            LazyColumn {
                items(data.value.size) { index ->
                    Space(5)
                    GameItem(data.value[index]) {
                        openGame(bs, it)
                    }
                    Space(5)
                }
            }
        } else {
            EmptyView()
        }
    }
}
