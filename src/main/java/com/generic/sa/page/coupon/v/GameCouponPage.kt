/*
 * Shows one game's coupons and lets the user claim them. When the page first composes, it reads
 * the game id from PageRoute.GameCouponList and asks CouponViewModel to load that game's coupons.
 * The view model's coupons flow then fills the LazyColumn, which shows a placeholder item while
 * the list is empty. A claim goes to the view model only if the shared account is logged in;
 * otherwise the login page is pushed.
 */
package com.generic.sa.page.coupon.v

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.generic.sa.App
import com.generic.sa.page.coupon.vm.CouponViewModel
import com.generic.sa.page.main.game.m.Coupon
import com.generic.sa.page.user.m.isLogin
import com.generic.sa.route.PageRoute
import com.generic.sa.route.jump
import com.generic.sa.ui.components.CommonTitleBar
import com.generic.sa.ui.components.CustomText
import com.generic.sa.ui.components.HLine
import com.generic.sa.ui.components.RoundedCornerButtonSolid
import com.generic.sa.ui.components.Space
import com.generic.sa.ui.components.StatusBar
import com.generic.sa.ui.theme.C8
import com.generic.sa.ui.theme.CF8
import com.generic.sa.ui.theme.RS10
import com.generic.sa.ui.theme.WHITE
import com.github.pelmetia.compose.router.BackStack

/** The coupons of the game PageRoute.GameCouponList.gameId; a claim needs a login. */
@Composable
fun GameCouponPage(bs: BackStack<PageRoute>, vm: CouponViewModel = viewModel()) {
    // The flow starts as an empty list, so the placeholder shows until the server answers. A
    // failed request leaves it empty.
    val list = vm.coupons.collectAsState()

    Column(Modifier.fillMaxSize().background(CF8)) {
        StatusBar()
        CommonTitleBar("优惠券") { bs.pop() }
        HLine()
        LazyColumn(Modifier.fillMaxSize().padding(15.dp)) {
            if (list.value.isEmpty()) {
                item(content = ComposableSingletonsGameCouponPage.emptyItem)
            } else {
                // The call returns a function that is applied at once to the LazyColumn's scope
                // through (this), which adds one entry for each coupon.
                CouponListLazyColumnContent(list.value) { c ->
                    CouponItem(c) {
                        // Login is checked at tap time from App.vm.account, so a login made on the
                        // pushed page applies to the next tap without redrawing this page.
                        if (App.vm.account.value.isLogin()) vm.claim(c.couponId ?: "")
                        else jump(bs, PageRoute.Login, true)
                    }
                }(this)
            }
        }
    }

    // With a constant key the load runs once each time the page enters composition, not on every
    // recomposition. The game id is read at that moment.
    LaunchedEffect(key1 = 1) {
        vm.couponList(PageRoute.GameCouponList.gameId)
    }
}

@Composable
fun CouponItem(c: Coupon, claim: () -> Unit) {
    Row(
        Modifier.fillMaxWidth().background(WHITE, RS10).padding(12.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // A missing amount is shown as ￥0.
        Text("￥${c.amount ?: 0}", Modifier.width(64.dp), color = Color(0xFFFC1E3E), fontSize = 20.sp, fontWeight = FontWeight.Bold)
        Column(Modifier.weight(1f)) {
            CustomText(text = c.couponName ?: "", fontSize = 14, fontWeight = FontWeight.Bold)
            Space(4)
            CustomText(text = c.useCdt ?: "", color = C8)
            Space(2)
            CustomText(text = "有效期至 ${c.expiry ?: ""}", color = C8)
        }
        RoundedCornerButtonSolid(text = "领取", fontSize = 13) {
            claim()
        }
    }
}
