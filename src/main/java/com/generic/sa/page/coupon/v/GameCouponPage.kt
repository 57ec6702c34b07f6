package com.generic.sa.page.coupon.v

import androidx.compose.runtime.Composable
import com.generic.sa.route.PageRoute
import com.github.pelmetia.compose.router.BackStack

@Composable
fun GameCouponPage(bs: BackStack<PageRoute>) {
}
