/*
 * The main screen keeps the chosen tab in two places: rememberSaveable state for this composition,
 * and the process-wide MainTab.index, which seeds that state whenever the page is composed fresh.
 * A tab tap writes both. The weighted Box shows only the page for the current index, so the other
 * tabs' pages leave composition and restart their effects when chosen again.
 */
package com.generic.sa.page.main.v

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.generic.sa.R
import com.generic.sa.page.card.v.CardCenterPage
import com.generic.sa.page.main.game.v.GamePage
import com.generic.sa.page.main.home.v.HomePage
import com.generic.sa.page.main.mine.v.MinePage
import com.generic.sa.route.PageRoute
import com.generic.sa.ui.components.CenterText
import com.generic.sa.ui.components.HLine
import com.generic.sa.ui.theme.C6
import com.generic.sa.ui.theme.MainColor
import com.generic.sa.ui.theme.WHITE
import com.github.pelmetia.compose.router.BackStack

/** The main page after the splash: the page of the chosen tab above the four bottom tabs. */
@Composable
fun MainTabPage(bs: BackStack<PageRoute>) {
    // rememberSaveable keeps the tab across state restoration; on a fresh composition,
    // MainTab.index picks the starting tab.
    var tab by rememberSaveable { mutableStateOf(MainTab.index) }
    Column(Modifier.fillMaxSize().background(WHITE)) {
        Box(Modifier.weight(1f)) {
            // Any index other than 0 to 2 falls to MinePage, and the fourth tab's 3 is one of
            // them.
            when (tab) {
                0 -> HomePage(bs)
                1 -> GamePage(bs)
                2 -> CardCenterPage(bs)
                else -> MinePage(bs)
            }
        }
        HLine()
        Row(Modifier.fillMaxWidth().height(52.dp)) {
            // The label order must match the when above. For example, the third label,
            // R.string.tab3, gets i = 2 and shows CardCenterPage.
            listOf(R.string.tab1, R.string.tab2, R.string.tab3, R.string.tab4).forEachIndexed { i, id ->
                CenterText(
                    Modifier.weight(1f).fillMaxSize().clickable { tab = i; MainTab.index = i },
                    text = stringResource(id),
                    color = if (tab == i) MainColor else C6,
                    size = 14,
                    fontWeight = if (tab == i) FontWeight.Bold else FontWeight.Normal
                )
            }
        }
    }
}

/** The tab shown when the main page is composed again, as after a return from another page. */
object MainTab {
    /**
     * This is plain memory, not saved state, so it returns to 0 when the process starts again.
     */
    var index = 0
}
