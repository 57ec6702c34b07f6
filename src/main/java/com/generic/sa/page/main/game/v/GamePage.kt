/*
 * Renders a game list screen with a category column on the left and the matching games on the
 * right. Tapping a category only writes the local `type` state. The LaunchedEffect keyed on that
 * state then calls `vm.getGameData`, and the list redraws from whatever `vm.gameData` emits next.
 * Item taps and the search icon pass the back stack to `openGame` and `openSearch` for navigation.
 */
package com.generic.sa.page.main.game.v

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel

import com.generic.sa.R
import com.generic.sa.page.main.home.m.HomeGame
import com.generic.sa.page.main.home.vm.HomeViewModel
import com.generic.sa.route.PageRoute
import com.generic.sa.ui.components.CenterText
import com.generic.sa.ui.components.CommonTitleBar
import com.generic.sa.ui.components.CustomText
import com.generic.sa.ui.components.EmptyView
import com.generic.sa.ui.components.HLine
import com.generic.sa.ui.components.Space
import com.generic.sa.ui.components.StatusBar
import com.generic.sa.ui.image.NetworkImageIcon
import com.generic.sa.ui.theme.C2
import com.generic.sa.ui.theme.C8
import com.generic.sa.ui.theme.CF3
import com.generic.sa.ui.theme.TextOrange
import com.generic.sa.ui.theme.WHITE
import com.github.pelmetia.compose.router.BackStack

@Composable
fun GamePage(bs: BackStack<PageRoute>, vm: HomeViewModel = viewModel()) {
    // collectAsState makes each new emission of gameData recompose this page, so the list below
    // always shows the latest result for whichever type was last requested.
    val data = vm.gameData.collectAsState()
    // GamePageState.pageId is read only on first composition; afterwards the remembered value is
    // changed solely by the category taps below.
    var type by remember {
        mutableStateOf(GamePageState.pageId)
    }

    Column(
        Modifier
            .fillMaxSize()
            .background(WHITE),
        Arrangement.Top,
        Alignment.Start
    ) {
        StatusBar()

        CommonTitleBar(
            title = stringResource(id = R.string.tab2),
            actionR = {
                Box(
                    Modifier.padding(end = 10.dp).size(48.dp)
                        .clickable {
                            openSearch(bs)
                        }
                        .padding(12.dp)
                ) {
                    Image(
                        painterResource(R.mipmap.game_search),
                        "search",
                        modifier = Modifier.size(24.dp)
                    )
                }
            },
        )
        HLine()

        Row(
            Modifier.fillMaxSize(),
            Arrangement.Start,
            Alignment.Top
        ) {
            // Category list; the number is the type passed to getGameData
            Column(
                Modifier
                    .fillMaxHeight()
                    .width(95.dp)
                    .background(CF3),
                Arrangement.Top,
                Alignment.Start
            ) {
                // Selection is decided by comparing against `type`, so only one selector matches
                // at a time; tapping the already selected one writes the same value, which leaves
                // the LaunchedEffect key unchanged and triggers no new request.
                TypeItemSelector("全部", type == 0) {
                    type = 0
                }
                TypeItemSelector("魔幻", type == 6) {
                    type = 6
                }
                TypeItemSelector("卡牌", type == 7) {
                    type = 7
                }
                TypeItemSelector("策略", type == 8) {
                    type = 8
                }
                TypeItemSelector("三国", type == 9) {
                    type = 9
                }
                TypeItemSelector("角色", type == 10) {
                    type = 10
                }
                TypeItemSelector("回合", type == 11) {
                    type = 11
                }
                TypeItemSelector("仙侠", type == 12) {
                    type = 12
                }
                TypeItemSelector("动漫", type == 13) {
                    type = 13
                }
            }

            Box(
                Modifier
                    .fillMaxSize(),
                contentAlignment = Alignment.TopStart
            ) {
                // With an empty result the right-hand area shows EmptyView instead of a blank
                // list.
                if (data.value.isNotEmpty()) {
                    LazyColumn {
                        item {
                            Space(10)
                        }
                        // Each game gets 5dp above and below, so adjacent rows are 10dp apart, and
                        // with the 10dp items at both ends the first and last rows sit 15dp from
                        // the list edges.
                        items(data.value.size) { index ->
                            Space(5)
                            GameItem(data.value[index]) {
                                openGame(bs, it)
                            }
                            Space(5)
                        }
                        item {
                            Space(10)
                        }
                    }
                } else {
                    EmptyView()
                }
            }
        }
    }
    // Runs once on first composition with the initial type and again each time `type` changes,
    // restarting the effect so the view model is asked for that category's games.
    LaunchedEffect(type) {
        vm.getGameData(type)
    }
}

@Composable
fun GameItem(
    g: HomeGame,
    cb: (HomeGame) -> Unit
) {
    // One value drives both the row height and the icon size, so the 56dp icon fills the row
    // vertically.
    val imgS = 56.dp
    Row(
        Modifier
            .fillMaxWidth()
            .height(imgS)
            .padding(horizontal = 12.dp)
            .clickable {
                cb(g)
            },
        Arrangement.Start,
        Alignment.Top
    ) {
        // Missing icon URLs and names are passed on as empty strings rather than null.
        NetworkImageIcon(g.gameicon ?: "", Modifier.size(imgS))
        Space(10)
        Column(
            Modifier.fillMaxSize(),
            Arrangement.Center,
            Alignment.Start
        ) {
            CustomText(text = g.gamename ?: "", fontSize = 15)
            Space(5)
            Row(
                Modifier.height(22.dp),
                Arrangement.Start,
                Alignment.Top
            ) {
                g.intro?.let { intro ->
                    if (intro.isNotEmpty()) {
                        // The intro is treated as a list of genres joined by " • ": for example "A
                        // • B" yields two tags, each followed by a 10dp gap, while text without
                        // the separator becomes one tag with no trailing gap; a null or empty
                        // intro shows no tags.
                        if (intro.contains(" • ")) {
                            intro.split(" • ").forEach {
                                GameGenreTag(it)
                                Space(10)
                            }
                        } else {
                            GameGenreTag(intro)
                        }
                    }
                }
            }
        }
    }
}

@Composable
fun GameGenreTag(
    genre: String,
) {
    // Every tag has the same fixed 44 by 24dp size regardless of how long the genre text is.
    Box(
        Modifier
            .width(44.dp)
            .height(24.dp)
            .background(CF3, RoundedCornerShape(4.dp)),
        contentAlignment = Alignment.TopStart
    ) {
        CenterText(
            text = genre,
            color = C8,
            size = 11
        )
    }
}

@Composable
fun TypeItemSelector(
    s: String,
    isSelected: Boolean = false,
    cb: () -> Unit
) {
    // The selected item takes the white page background while the others keep the CF3 column
    // colour, so the selected entry looks joined to the content area.
    Box(
        Modifier
            .fillMaxWidth()
            .height(45.dp)
            .background(
                color = if (isSelected) Color.White else CF3
            )
            .clickable {
                cb()
            },
        Alignment.CenterStart
    ) {
        // A 4 by 24dp orange bar is drawn at the box's CenterStart alignment as the selection
        // marker, placed before the text so the text is composed over it.
        if (isSelected) {
            Box(
                Modifier
                    .size(4.dp, 24.dp)
                    .background(TextOrange)
            )
        }
        // Selection switches three text properties together: size 17 versus 14, orange versus C2,
        // and bold versus normal weight.
        CenterText(
            text = s,
            size = if (isSelected) {
                17
            } else {
                14
            },
            color = if (isSelected) {
                TextOrange
            } else {
                C2
            },
            fontWeight = if (isSelected) {
                FontWeight.Bold
            } else {
                FontWeight.Normal
            }
        )
    }
}
