package com.generic.sa.page.coupon.v

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

public object ComposableSingletonsCouponCenterPage {
  /**
   * Reads the shared lambda when this object initializes, so both names start out pointing at it.
   */
  internal var lambda1: @Composable LazyItemScope.() -> Unit = ComposableSingletonsCouponCenterPage1.content
}
