/*
 * Builds the game detail screen in Compose: a scrolling page of game header, product info and
 * screenshots, a bottom action area, and a modal bottom sheet holding the full game description.
 * Data comes from two places. Listing fields such as name, price and listing time are read from
 * the static PageRoute.GameDetail.info. Loaded fields such as icon, description, coupons and
 * download URL come from GameViewModel.gameData, which GameDetailPage fills once through
 * gameDetail. GameDetailPage owns the sheet state and coroutine scope and passes them down, so
 * GameDetailTop can open the sheet and GameDetailContent can close it. Navigation to coupons and
 * image preview writes the target route's static field before pushing that route.
 */
package com.generic.sa.page.game.v

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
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
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.Text
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextIndent
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.lifecycle.viewmodel.compose.viewModel

import com.generic.sa.App
import com.generic.sa.R
import com.generic.sa.ext.gradientShape
import com.generic.sa.ext.parseTime
import com.generic.sa.net.DVM
import com.generic.sa.page.card.v.CardSectionTitle
import com.generic.sa.page.main.game.vm.GameViewModel
import com.generic.sa.route.PageRoute
import com.generic.sa.ui.components.CenterBox
import com.generic.sa.ui.components.CenterText
import com.generic.sa.ui.components.CommonTitleBar
import com.generic.sa.ui.components.HLine
import com.generic.sa.ui.components.RoundedFullCornerGradientButton
import com.generic.sa.ui.components.Space
import com.generic.sa.ui.components.StatusBar
import com.generic.sa.ui.dialogs.ShowBottomDialog
import com.generic.sa.ui.image.NetworkImage
import com.generic.sa.ui.image.NetworkImageIcon
import com.generic.sa.ui.theme.C2
import com.generic.sa.ui.theme.C8
import com.generic.sa.ui.theme.CF3
import com.generic.sa.ui.theme.CF8
import com.generic.sa.ui.theme.RS10
import com.generic.sa.ui.theme.WHITE
import com.github.pelmetia.compose.router.BackStack

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Hosts the page inside ShowBottomDialog: the first lambda is the sheet body, the second the page
 * itself. The bottom Box stacks a progress bar under the action button, and the button changes
 * with App.downloadControl. Sheet show() and hide() are suspend calls, so they run in the
 * remembered scope rather than in click handlers directly.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun GameDetailPage(bs: BackStack<PageRoute>, model: GameViewModel = viewModel(), dvm: DVM = viewModel()) {
    val state = rememberModalBottomSheetState(initialValue = ModalBottomSheetValue.Hidden)
    val scope = rememberCoroutineScope()
    val gameState = model.gameData.collectAsState()
    val progress by dvm.progressState.collectAsState()
    val progressText by dvm.textState.collectAsState()

    ShowBottomDialog(state, {
        GameDetailContent(model) {
            scope.launch {
                state.hide()
            }
        }
    }, {
        Column(Modifier
            .fillMaxSize()
            .background(CF8)) {
            Column(Modifier
                .weight(1f)
                .verticalScroll(rememberScrollState())){
                StatusBar()
                CommonTitleBar("商品详情") { bs.pop() }
                HLine()
                // The route's gameid, or -1 when info is null, is passed on; GameDetailTop hides
                // the price badge for -1.
                GameDetailTop(bs, model, scope, state, PageRoute.GameDetail.info?.gameid ?: -1)
                GameDetailInfo(bs, model)
                Space(15)
            }

            Box(
                Modifier
                    .padding(15.dp)
                    .height(42.dp)) {
                CustomProgressBar(modifier = Modifier.fillMaxWidth().height(42.dp), bgColor = Color.LightGray, fgColor = Color(0xFFFFAF27), progress = progress)
                // A downloadControl value below 2 shows only the exchange button; 2 or above
                // switches to the download-aware button whose label and fill follow the DVM
                // progress and text flows.
                if(App.downloadControl.value < 2)
                    RoundedFullCornerGradientButton(42, text = "确认兑换"){
                        // GameExchangeAction returns a function, which is invoked at once on each
                        // tap.
                        GameExchangeAction(model, bs)()
                    }
                else {
                    // 通知下载
                    if(!gameState.value?.gameDownloadUrl.isNullOrEmpty() && (gameState.value?.gameid ?: 0) > 0) {
                        // This runs in composition, not in an effect, so it repeats on every
                        // recomposition of this branch while the URL is non-empty and the id is
                        // positive. The DVM is therefore prepared before the user taps.
                        dvm.ready((gameState.value?.gameid ?: 0).toString(), gameState.value?.gameDownloadUrl ?: "")
                    }
                    // Once progress is above 0 the button turns transparent, so the
                    // CustomProgressBar drawn beneath it in the same Box shows through. The label
                    // then comes from textState.
                    RoundedFullCornerGradientButton(
                        42,
                        color1 = if(progress > 0) Color.Transparent else Color(0xFFFFAF27),
                        color2 = if(progress > 0) Color.Transparent else Color(0xFFFFAF27),
                        text = progressText
                    ){
                        // On tap, ready is called again with fallbacks of "0" and "" when data is
                        // missing, then the returned exchange-or-download action is invoked.
                        dvm.ready((gameState.value?.gameid ?: 0).toString(), gameState.value?.gameDownloadUrl ?: "")
                        GameExchangeOrDownloadAction(dvm, gameState, model, bs)()
                    }
                }
            }
        }
    })
    
    // The constant key makes the load run once when the page enters composition, not on
    // recomposition. A missing route info loads id 0.
    LaunchedEffect(key1 = 1) {
        model.gameDetail(PageRoute.GameDetail.info?.gameid ?: 0)
    }
}

/**
 * Draws nothing unless progress is in (0, 1]. Otherwise the fill width is split with Row weights.
 * For progress 0.3 the weights are 30 and 70, so the coloured box takes 30% of the width.
 */
@Composable
fun CustomProgressBar(
    modifier: Modifier,
    bgColor: Color,
    fgColor: Color,
    progress: Float
) {
    if (progress > 0f && progress <= 1f) {
        Row(
            modifier = modifier.background(bgColor, RoundedCornerShape(50)),

        ) {
            Box(
                modifier = modifier
                    .weight(progress * 100)
                    .fillMaxHeight()
                    .background(fgColor, RoundedCornerShape(50))
            )
            // At progress 1 the remainder weight would be 0, and Compose rejects non-positive
            // weights, so the spacer box is left out and the fill takes the whole row.
            if (progress < 1f) {
                Box(
                    modifier = modifier
                        .weight((1 - progress) * 100)
                        .fillMaxHeight()
                )
            }
        }
    }
}

/**
 * Draws a track and an indicator as two thick round-capped lines along y = 0 of the canvas. The
 * indicator end is pad + (width − 2·pad) · value. For width 300, pad 24 and value 0.5 that gives
 * 24 + 252 · 0.5 = 150.
 */
@Composable
fun Progressbar(modifier: Modifier = Modifier, value: Float = 0f, pad: Float = 0f) {

    Canvas(modifier = modifier) {
        // Track
        drawLine(
            color = Color.DarkGray,
            start = Offset(pad, 0f),
            end = Offset(size.width - pad, 0f),
            strokeWidth = 48f,
            cap = StrokeCap.Round
        )
        // Indicator
        drawLine(
            color = Color(0xFFFFAF27),
            start = Offset(pad, 0f),
            end = Offset(pad + (size.width - pad * 2) * value, 0f),
            strokeWidth = 48f,
            cap = StrokeCap.Round
        )
    }
}

/**
 * Sheet body: a 60dp header with a centered title and a close icon at the end, which calls click
 * (the caller hides the sheet). Below it is the loaded description, or an empty string before data
 * arrives.
 */
@Composable
fun GameDetailContent(vm: GameViewModel, click: () -> Unit) {
    val state = vm.gameData.collectAsState()
    Column {
        Box(Modifier
            .fillMaxWidth()
            .height(60.dp),
            contentAlignment = Alignment.CenterEnd) {
            CenterText(Modifier.fillMaxSize(), text = "游戏介绍", color = C2, size = 17, fontWeight = FontWeight.Bold)
            Image(painter = painterResource(id = R.mipmap.close), contentDescription = "", Modifier
                .size(48.dp)
                .padding(10.dp)
                .clickable { click() })
        }
        Box(modifier = Modifier.padding(15.dp)) {
            Text(
                text = state.value?.gameDescription ?:"",
                color = C2,
                fontSize = 13.sp,
                style = TextStyle(textIndent = TextIndent(26.sp, 0.sp))
            )
        }
    }
}

/**
 * Header card showing the icon, name, size and genre, fixed tags, an optional price badge, a
 * button that opens the description sheet, and a coupon strip. The coupon strip appears only when
 * the loaded coupon amount is positive.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun GameDetailTop(bs: BackStack<PageRoute>, vm: GameViewModel, scope: CoroutineScope, state: ModalBottomSheetState, gameid: Int = -1) {
    val gameState = vm.gameData.collectAsState()

    Column(
        Modifier
            .fillMaxWidth()
            .background(WHITE)
            .padding(15.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Row(
            Modifier
                .fillMaxWidth()
                .height(66.dp),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {
            NetworkImageIcon(
                gameState.value?.gameicon ?: "",
                modifier = Modifier.size(66.dp)
            )
            Space(8)
            Column(Modifier.weight(1f)) {
                Text(gameState.value?.gamename ?: "", color = C2, fontSize = 15.sp, fontWeight = FontWeight.Bold)
                Space(4)
                // Before data loads, or when fields are null, fixed fallback size and genre
                // strings are shown instead of blanks.
                val clientSize = gameState.value?.clientSize ?: "99"
                val genreStr = gameState.value?.genreStr ?: "角色·魔幻"
                Text("${clientSize}MB | $genreStr", color = C8, fontSize = 12.sp)
                Space(6)
                Row(horizontalArrangement = Arrangement.Start) {
                    TextTag("官方渠道", Color(0xFF60A7FF))
                    Space(4)
                    TextTag("急速发货", Color(0xFFFCAF14))
                    Space(4)
                    TextTag("每日领券", Color(0xFF9555FF))
                }
            }
            // The badge is shown only when a real gameid was passed; the caller uses -1 when route
            // info is absent.
            if(gameid != -1) {
                Box(
                    Modifier
                        .size(56.dp, 36.dp)
                        .gradientShape(radius = 6)
                ) {
                    // The price reads from route info, not loaded data; a null integral shows as
                    // 1.
                    CenterText(text = PageRoute.GameDetail.info?.integral.let { "${it ?: 1}积分" }, color = WHITE, size = 17, fontWeight = FontWeight.Bold)
                }
            }
        }
        Space(15)
        Row(Modifier
            .size(210.dp, 24.dp)
            .background(Color(0xFFFF8D2C), RoundedCornerShape(4.dp))
            .padding(1.dp),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Space(8)
            Text(text = "游戏介绍", color = WHITE, fontSize = 12.sp)
            Space(9)
            Box(Modifier
                .height(22.dp)
                .weight(1f)
                .background(Color(0xFFFFF0D9), RoundedCornerShape(0f, 4f, 4f, 0f))
                .clickable {
                    // show() suspends while the sheet animates, so it is launched in the scope
                    // owned by GameDetailPage.
                    scope.launch {
                        state.show()
                    }
                }
                .padding(horizontal = 8.dp),
            ) {
                CenterText(text = "点击查看游戏介绍 > ", color = Color(0xFFFF9100))
            }
        }
        // A null couponAmount counts as 0, which hides the whole coupon strip.
        if((gameState.value?.couponAmount ?: 0) > 0) {
            //  优惠券
            Space(17)
            Row(
                Modifier
                    .height(32.dp)
                    .clickable {
                        // The coupon list reads its game id from a static route field, so the
                        // field must be set before push. Taps do nothing unless gameid is
                        // positive.
                        if(gameid > 0) {
                            PageRoute.GameCouponList.gameId = gameid
                            bs.push(PageRoute.GameCouponList)
                        }
                    }
                    .background(Color(0xFFFF4669), RoundedCornerShape(6.dp)),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start
            ) {
                CenterText(
                    modifier = Modifier
                        .width(72.dp)
                        .padding(horizontal = 12.dp),
                    text = "优惠券", color = WHITE, size = 14, fontWeight = FontWeight.Bold
                )
                ConstraintLayout(
                    Modifier
                        .fillMaxHeight()
                        .weight(1f)
                        .background(
                            Color(0xFFFFEFEF), RoundedCornerShape(
                                topEnd = 6.dp,
                                bottomEnd = 6.dp
                            )
                        )
                ) {
                    // The currency sign and the count text sit on the baseline of the centered
                    // amount text, so all three line up on one text line. The "go claim" hint is
                    // pinned to the right edge.
                    val (price, priceNumber, count, tip) = createRefs()
                    val couponNum = gameState.value?.couponNum ?: 0
                    Text(
                        "￥",
                        modifier = Modifier.constrainAs(price) {
                            start.linkTo(parent.start)
                            baseline.linkTo(priceNumber.baseline)
                        },
                        color = Color(0xFFFC1E3E),
                        fontSize = 12.sp
                    )
                    Text(
                        text = (gameState.value?.couponAmount ?: 0).toString(),
                        modifier = Modifier.constrainAs(priceNumber) {
                            start.linkTo(price.end)
                            centerVerticallyTo(parent)
                        },
                        color = Color(0xFFFC1E3E),
                        fontSize = 18.sp,
                        fontWeight = FontWeight.Bold
                    )
                    Text(
                        "共${couponNum}张",
                        modifier = Modifier.constrainAs(count) {
                            start.linkTo(priceNumber.end)
                            baseline.linkTo(priceNumber.baseline)
                        },
                        color = Color(0xFFFF4568),
                        fontSize = 12.sp
                    )
                    Text(
                        "去领券 > ", modifier = Modifier.constrainAs(tip) {
                            end.linkTo(parent.end)
                            centerVerticallyTo(parent)
                        }, color = Color(0xFFFF4568), fontSize = 12.sp
                    )
                }
            }
        }
    }
}

/**
 * A small label whose background is the text colour at 20% alpha, so each tag is tinted in its own
 * colour.
 */
@Composable
fun TextTag(s: String, color: Color) {
    Box(
        Modifier
            .wrapContentSize()
            .background(color.copy(alpha = .2f))
            .padding(horizontal = 4.dp, vertical = 1.dp)) {
        Text(text = s, color = color, fontSize = 11.sp)
    }
}

/**
 * Lists product info, usage steps and screenshots. Name, listing time and price come from route
 * info; the screenshots come from loaded data.
 */
@Composable
fun GameDetailInfo(bs: BackStack<PageRoute>, vm: GameViewModel) {
    val state = vm.gameData.collectAsState()

    Column(Modifier.padding(horizontal = 15.dp)) {

        CenterBox(Modifier
            .fillMaxWidth()
            .height(52.dp), CF3) {
            Text("商品信息")
        }
        
        Row(modifier = Modifier
            .background(WHITE, RS10)
            .padding(8.dp)) {
            Column {
                CardSectionTitle(R.string.zhanghaoxinxi, Modifier)
                Space(8)
                Text(PageRoute.GameDetail.info?.gamename ?: "", fontSize = 13.sp, color = C2)
                Space(4)
                // A missing begintime falls back to 0L before formatting with the given pattern.
                Text("上架时间 : ${(PageRoute.GameDetail.info?.begintime ?: 0L).parseTime("yyyy-MM-dd HH:mm")}", fontSize = 13.sp, color = C2)
                Space(4)
                Text("客户端 : 安卓", fontSize = 13.sp, color = C2)
                Space(4)
                Text("区服信息 : 全区服", fontSize = 13.sp, color = C2)
            }
            // The price column repeats the badge rule: a null integral shows as 1.
            Column {
                Text("售价")
                Text("${PageRoute.GameDetail.info?.integral ?: 1}积分")
            }
        }
        Space(15)
        Column(Modifier
            .background(WHITE, RS10)
            .padding(8.dp)) {
            CardSectionTitle(R.string.shiyongliucheng, Modifier)
            Space(8)
            Text("1.兑换成功 ", fontSize = 13.sp, color = C2)
            Space(4)
            Text("2.使用自己的APP账号登录游戏", fontSize = 13.sp, color = C2)
            Space(4)
            Text("3.点击创建小号进入游戏", fontSize = 13.sp, color = C2)
        }
        Space(15)
        Column(Modifier
            .background(WHITE, RS10)
            .padding(8.dp)) {
            CardSectionTitle(R.string.shangpinjietu, Modifier)
            Space(8)
            Row(Modifier.horizontalScroll(rememberScrollState())) {
                // A null screenshot list leaves the scroll row empty; each image adds an 8dp gap
                // after it.
                state.value?.screenshot?.forEach {
                    NetworkImage(it, Modifier
                        .size(99.dp, 164.dp)
                        .clickable {
                            // Like the coupon route, the preview route takes its image from a
                            // static field, which must be assigned before pushing.
                            PageRoute.PreviewImage.image = it
                            bs.push(PageRoute.PreviewImage)
                        }
                    )
                    Space(8)
                }
            }
        }

    }
}
