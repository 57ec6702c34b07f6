/*
 * The home tab. It collects HomeViewModel's slider and game-list flows and lays them out in one
 * LazyColumn: the banner, the 逛一逛 entry, a section title, then one row per game. A LaunchedEffect
 * starts both requests when the page enters composition. The view model stores the results in
 * ObjectBox and pushes them into the flows, and that recomposes the page. A banner click goes
 * either to the external browser or through bannerJump with a Param built from the slider, and a
 * game row opens through openGame.
 */
package com.generic.sa.page.main.home.v

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.generic.sa.MainActivity
import com.generic.sa.R
import com.generic.sa.banner.library.Banner
import com.generic.sa.page.main.game.v.GameItem
import com.generic.sa.page.main.game.v.openGame
import com.generic.sa.page.main.home.m.Param
import com.generic.sa.page.main.home.vm.HomeViewModel
import com.generic.sa.route.PageRoute
import com.generic.sa.route.bannerJump
import com.generic.sa.route.jump
import com.generic.sa.ui.components.CenterText
import com.generic.sa.ui.components.CommonTitleBar
import com.generic.sa.ui.components.HLine
import com.generic.sa.ui.components.Space
import com.generic.sa.ui.components.StatusBar
import com.generic.sa.ui.theme.C2
import com.generic.sa.ui.theme.CF3
import com.generic.sa.ui.theme.MainColor
import com.generic.sa.ui.theme.RS10
import com.generic.sa.ui.theme.WHITE
import com.github.pelmetia.compose.router.BackStack

@Composable
fun HomePage(bs: BackStack<PageRoute>, vm: HomeViewModel = viewModel()) {
    // Both flows start empty, so the first frame skips the banner and shows no game rows until the
    // requests answer.
    val sliders by vm.sliders.collectAsState()
    val games by vm.gameData.collectAsState()
    Column(Modifier.fillMaxSize().background(WHITE)) {
        StatusBar()
        CommonTitleBar(stringResource(R.string.tab1))
        HLine()
        LazyColumn {
            item {
                Space(10)
                // The image lambda and onClick both index into the same sliders list that Banner
                // was given.
                if (sliders.isNotEmpty()) {
                    Banner(sliders,
                        { sliders[it].data ?: "" },
                        Modifier.fillMaxWidth().padding(horizontal = 15.dp).height(160.dp),
                        indicatorModifier = Modifier.padding(bottom = 10.dp),
                        onClick = { i ->
                            val s = sliders[i]
                            // cps links go to the browser; the others to the web page or the stored game
                            if (s.jump_url?.endsWith("&type=cps") == true) {
                                // jump_url cannot be null here, because the endsWith check is only
                                // true on a non-null string.
                                MainActivity.jumpBrowser(s.jump_url)
                            } else {
                                // jumpTarget is a string; toIntOrNull turns "12" into gameid 12,
                                // and turns "abc" or null into a null gameid.
                                bannerJump(bs, Param(targetUrl = s.jump_url, gameid = s.jumpTarget?.toIntOrNull()))
                            }
                        })
                }
                Space(10)
                // The whole padded strip is clickable and pushes the GYG route onto the back
                // stack.
                CenterText(
                    Modifier.padding(horizontal = 15.dp).fillMaxWidth().height(44.dp).background(CF3, RS10)
                        .clickable { jump(bs, PageRoute.GYG) },
                    text = "逛一逛", fontWeight = FontWeight.Bold
                )
                HomeSectionTitle(R.string.tab2)
            }
            // The row count is the current list's size, so each new list from getGameData rebuilds
            // the rows.
            items(games.size) {
                GameItem(games[it]) { g -> openGame(bs, g) }
                Space(10)
            }
        }
    }
    // The games of all categories are loaded and stored, so a slider's game id finds its game.
    LaunchedEffect(1) {
        // The key 1 never changes, so the requests run once each time HomePage enters composition.
        // Switching back to this tab composes the page anew, which asks again.
        vm.requestSlider()
        // Type 0 asks for the games of all categories.
        vm.getGameData(0)
    }
}

/**
 * The default modifier sets the height to 50dp and adds side padding, and fillMaxWidth is then
 * added on top. A caller's own modifier therefore replaces the height and padding, but the row
 * still fills the width.
 */
@Composable
fun HomeSectionTitle(title: Int, modifier: Modifier = Modifier.height(50.dp).padding(horizontal = 15.dp)) {
    Row(modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
        Box(Modifier.width(3.dp).height(14.dp).background(MainColor, RoundedCornerShape(1.dp)))
        Spacer(Modifier.width(8.dp))
        Text(stringResource(title), color = C2, fontSize = 15.sp, fontWeight = FontWeight.Bold)
    }
}
