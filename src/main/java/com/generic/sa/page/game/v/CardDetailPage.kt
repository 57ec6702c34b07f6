/*
 * Lists the gift packs of the game whose id PageRoute.CardDetail holds, and under each pack shows
 * any code claimed for it in this view model. On entry it asks CardViewModel for the packs.
 * cardList stays null until the first answer arrives, so only the title shows meanwhile. A claim
 * goes through vm.claimCard, which stores the code by card id and reloads the list, so the
 * remaining count and the code change together.
 */
package com.generic.sa.page.game.v

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.generic.sa.page.card.vm.CardViewModel
import com.generic.sa.page.main.game.m.Cardlist
import com.generic.sa.route.PageRoute
import com.generic.sa.ui.components.CommonTitleBar
import com.generic.sa.ui.components.CustomText
import com.generic.sa.ui.components.EmptyView
import com.generic.sa.ui.components.HLine
import com.generic.sa.ui.components.RoundedCornerGradientButton
import com.generic.sa.ui.components.Space
import com.generic.sa.ui.components.StatusBar
import com.generic.sa.ui.theme.C9
import com.generic.sa.ui.theme.TextOrange
import com.generic.sa.ui.theme.WHITE
import com.github.pelmetia.compose.router.BackStack

/** The gift packs of the game PageRoute.CardDetail names; 领取 claims a code. */
@Composable
fun CardDetailPage(bs: BackStack<PageRoute>, vm: CardViewModel = viewModel()) {
    val list by vm.cardList.collectAsState()
    val codes by vm.codes.collectAsState()
    Column(Modifier.fillMaxSize().background(WHITE)) {
        StatusBar()
        CommonTitleBar("礼包详情") { bs.pop() }
        HLine()
        LazyColumn {
            item { ComposableSingletonsCardDetailPage.giftPackTitle() }
            // A null list means not loaded yet and shows nothing here. An empty list means the
            // server had no packs and shows EmptyView.
            list?.let { packs ->
                if (packs.isEmpty()) item { EmptyView() }
                items(packs.size) {
                    // Each pack looks up its own code by cardid. Packs without a claimed code get
                    // null and show no code line.
                    CardPackItem(packs[it], codes[packs[it].cardid]) { card -> vm.claimCard(card) }
                    HLine(15)
                }
            }
        }
    }
    // The key is the game id read at composition, so the load runs again only if a different id is
    // seen while the page stays composed.
    LaunchedEffect(PageRoute.CardDetail.gameId) {
        vm.requestCardList(PageRoute.CardDetail.gameId)
    }
}

@Composable
fun CardPackItem(card: Cardlist, code: String?, claim: (Cardlist) -> Unit) {
    Row(Modifier.fillMaxWidth().padding(15.dp), verticalAlignment = Alignment.CenterVertically) {
        Column(Modifier.weight(1f)) {
            CustomText(card.cardname ?: "", fontSize = 15, fontWeight = FontWeight.Bold)
            Space(5)
            CustomText(card.cardcontent ?: "", C9, lines = 2)
            Space(5)
            CustomText("剩余:${card.cardkucun ?: 0}", C9)
            // The code line appears only after a claim in this view model has succeeded.
            if (code != null) {
                Space(5)
                CustomText("礼包码:$code", TextOrange, fontSize = 14)
            }
        }
        Space(8)
        RoundedCornerGradientButton(text = "领取") { claim(card) }
    }
}
