/*
 * Wraps a coupon list and a per-coupon composable as a LazyListScope builder, so it can be passed
 * where LazyColumn content is expected.
 */
package com.generic.sa.page.coupon.v

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composable
import com.generic.sa.page.main.game.m.Coupon

/** LazyColumn content that emits one entry per coupon in [list]. */
internal class CouponListLazyColumnContent(
  private val list: List<Coupon>,
  private val item: @Composable (Coupon) -> Unit,
) : (LazyListScope) -> Unit {
  override operator fun invoke(scope: LazyListScope) {
    // Emits one item per coupon, each drawn by CouponItemsContent with an 18 spacer after it; an
    // empty list emits nothing.
    scope.items(count = list.size) { index ->
      CouponItemsContent(item, list, index)
    }
  }
}
