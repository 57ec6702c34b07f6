package com.generic.sa.page.coupon.v

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.generic.sa.ui.components.EmptyView

/**
 * Keeps the empty-state lambda in one instance, which the coupon center page refers to.
 */
internal object ComposableSingletonsCouponCenterPage1 {
  // Placeholder item shown when the coupon list is empty.
  val content: @Composable LazyItemScope.() -> Unit = {
    EmptyView()
  }
}
