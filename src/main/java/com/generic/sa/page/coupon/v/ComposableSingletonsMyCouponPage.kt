/*
 * Keeps three reusable coupon-slot lambdas, an EmptyView and spacers of 18 and 8, each taking a
 * Coupon that it ignores.
 */
package com.generic.sa.page.coupon.v

import androidx.compose.runtime.Composable
import com.generic.sa.page.main.game.m.Coupon
import com.generic.sa.ui.components.EmptyView
import com.generic.sa.ui.components.Space

public object ComposableSingletonsMyCouponPage {
  internal var emptyItem: @Composable (Coupon) -> Unit = {
    EmptyView()
  }

  /**
   * Matches the 18 gap CouponItemsContent adds after each coupon.
   */
  internal var wideSpace: @Composable (Coupon) -> Unit = {
    Space(
      space = 18,
    )
  }

  internal var narrowSpace: @Composable (Coupon) -> Unit = {
    Space(
      space = 8,
    )
  }
}
