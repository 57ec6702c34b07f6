package com.generic.sa.page.coupon.v

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.generic.sa.page.main.game.m.Coupon
import com.generic.sa.ui.components.Space

/** Draws the coupon at [index] followed by a spacer. */
@Composable
internal fun LazyItemScope.CouponItemsContent(
  item: @Composable (Coupon) -> Unit,
  list: List<Coupon>,
  index: Int,
) {
  // Throws IndexOutOfBoundsException when index falls outside list, so callers must pass valid
  // positions.
  item(list[index])
  // Every coupon, including the last one, gets an 18-unit gap below it.
  Space(space = 18)
}
