/*
 * Builds the card center screen: a lazily laid out page with a pinned header and three titled
 * sections fed by the view model's new, hot and full card lists. The two horizontal strips go
 * through CardHList and CardVItem, while the full list stacks CardHItem rows. Every card tap
 * writes the card's gameid into PageRoute.CardDetail.gameId and only then calls jump, so the
 * detail route reads a shared field that must be set before navigation. The page itself starts
 * data loading whenever the full list is null or empty.
 */
package com.generic.sa.page.card.v

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel

import com.generic.sa.R
import com.generic.sa.page.card.m.CardGame
import com.generic.sa.page.card.vm.CardViewModel
import com.generic.sa.route.PageRoute
import com.generic.sa.route.jump
import com.generic.sa.ui.components.CustomText
import com.generic.sa.ui.components.EmptyView
import com.generic.sa.ui.components.HLine
import com.generic.sa.ui.components.RoundedCornerGradientButton
import com.generic.sa.ui.components.Space
import com.generic.sa.ui.image.NetworkImageIcon
import com.generic.sa.ui.theme.C2
import com.generic.sa.ui.theme.C277
import com.generic.sa.ui.theme.C277A11
import com.generic.sa.ui.theme.C9
import com.generic.sa.ui.theme.CCat
import com.generic.sa.ui.theme.CCatA11
import com.generic.sa.ui.theme.MainColor
import com.github.pelmetia.compose.router.BackStack

/**
 * The opt-in is needed for stickyHeader, which keeps the header pinned while the three sections
 * scroll beneath it.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun CardCenterPage(bs: BackStack<PageRoute>, vm: CardViewModel = viewModel()) {
    // Each collected flow triggers recomposition of this page when the view model emits, so the
    // sections redraw independently as their data arrives.
    val hotList by vm.hotList.collectAsState()
    val newList by vm.newList.collectAsState()
    val list by vm.list.collectAsState()
    LazyColumn(modifier = Modifier.fillMaxSize(), content = {
        stickyHeader(content = ComposableSingletonsCardCenter.headerSpace)
        item {
            CardSectionTitle(R.string.card_new)
            NewCardHList(bs, newList)
        }
        item {
            CardSectionTitle(R.string.card_hot)
            HotCardHList(bs, hotList)
        }
        item {
            CardSectionTitle(R.string.card_list)
            CardVList(list, bs)
        }
    })
    // load the card data once while the list is still empty
    if (list.isNullOrEmpty()) {
        // The constant key keeps the effect from restarting on recomposition while this branch
        // stays active; if the list later becomes empty again, the branch re-enters composition
        // and the request is launched anew.
        LaunchedEffect(key1 = 1) {
            vm.requestCardData()
        }
    }
}

@Composable
fun CardVList(list: List<CardGame>?, bs: BackStack<PageRoute>) {
    // Null and empty are treated alike here, unlike the horizontal strips, where a null list draws
    // nothing and only an empty one shows EmptyView.
    if (list.isNullOrEmpty()) {
        EmptyView()
    } else {
        list.forEach {
            CardHItem(it) { g ->
                PageRoute.CardDetail.gameId = g.gameid ?: 0
                jump(bs, PageRoute.CardDetail, true)
            }
            Space(8)
            HLine(15)
            Space(8)
        }
    }
}

@Composable
fun CardHItem(card: CardGame, click: (CardGame) -> Unit) {
    // The row has a fixed height of 66dp to match the icon, so the text column below must fit its
    // three lines into that height.
    Row(
        Modifier
            .fillMaxWidth()
            .padding(horizontal = 15.dp)
            .height(66.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        NetworkImageIcon(card.gameicon ?: "", Modifier.size(66.dp))
        Space(8)
        // Weight 1f gives the text column all the width left between the icon and the button; the
        // two weighted spacers split the leftover height evenly between the three texts.
        Column(Modifier.weight(1f)) {
            CustomText(text = card.gamename ?: "", fontSize = 13, fontWeight = FontWeight.Bold)
            Spacer(modifier = Modifier.weight(1f))
            // A null stock count is shown as "0" rather than an empty value.
            CustomText(text = "剩余:${card.cardkucun ?: "0"}", C9)
            Spacer(modifier = Modifier.weight(1f))
            CustomText(text = card.cardcontent ?: "", C9, lines = 2)
        }
        Space(8)
        RoundedCornerGradientButton(text = "立即领取") {
            click(card)
        }
    }
}

@Composable
fun NewCardHList(bs: BackStack<PageRoute>, list: List<CardGame>?) {
    // A null list renders nothing at all, so the section title appears with no content until data
    // arrives.
    if (list != null) {
        CardHList(bs, list, C277, C277A11, false)
    }
}

@Composable
fun HotCardHList(bs: BackStack<PageRoute>, list: List<CardGame>?) {
    if (list != null) {
        CardHList(bs, list, CCat, CCatA11, true)
    }
}

@Composable
fun CardHList(bs: BackStack<PageRoute>, list: List<CardGame>, c: Color, c11: Color, isHot: Boolean) {
    // Colors and the isHot flag are passed straight through, so both strips share one layout and
    // differ only in tint and label.
    if (list.isEmpty()) {
        EmptyView()
    } else {
        // Padding is applied before horizontalScroll, so the scrolling content is inset by 15dp on
        // each side; the 110dp height is what CardVItem fills.
        Row(
            Modifier
                .fillMaxWidth()
                .height(110.dp)
                .padding(horizontal = 15.dp)
                .horizontalScroll(rememberScrollState()),
            verticalAlignment = Alignment.Top
        ) {
            list.forEach {
                CardVItem(bs, it, c, c11, isHot)
                // The 15dp gap also follows the last item, adding trailing space at the end of the
                // scroll.
                Space(15)
            }
        }
    }
}

@Composable
fun CardVItem(bs: BackStack<PageRoute>, g: CardGame, c: Color, c11: Color, isHot: Boolean = true) {
    // fillMaxHeight takes the parent row's 110dp, and the weighted spacers divide what the icon,
    // name and label leave over.
    Column(
        Modifier
            .fillMaxHeight()
            .width(72.dp)
            .clickable {
                PageRoute.CardDetail.gameId = g.gameid ?: 0
                jump(bs, PageRoute.CardDetail, true)
            },
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        NetworkImageIcon(g.gameicon ?: "", Modifier.size(66.dp))
        Spacer(modifier = Modifier.weight(1f))
        Text(
            text = g.gamename ?: "",
            color = C2,
            fontSize = 15.sp,
            fontWeight = FontWeight.Bold,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
        )
        Spacer(modifier = Modifier.weight(1f))
        Box(
            Modifier
                .width(70.dp)
                .background(c11)
        ) {
            // isHot only chooses the label text; both callers pass it explicitly, so the default
            // of true is never used here.
            Text(
                text = if (isHot) "热门礼包" else "新手礼包",
                modifier = Modifier.align(Alignment.Center),
                color = c,
                fontSize = 12.sp,
            )
        }
    }
}

/**
 * A caller-supplied modifier replaces the default height and padding entirely, while fillMaxWidth
 * is always added on top.
 */
@Composable
fun CardSectionTitle(
    strId: Int,
    modifier: Modifier = Modifier
        .height(50.dp)
        .padding(horizontal = 15.dp)
) {
    Row(
        modifier = modifier.fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Box(
            modifier = Modifier
                .width(3.dp)
                .height(14.dp)
                .background(
                    MainColor,
                    shape = RoundedCornerShape(1.dp)
                )
        )
        Spacer(modifier = Modifier.width(8.dp))
        Text(
            text = stringResource(id = strId),
            color = C2,
            fontSize = 15.sp,
            fontWeight = FontWeight.Bold,
        )
    }
}
