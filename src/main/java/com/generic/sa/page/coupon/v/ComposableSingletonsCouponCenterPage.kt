package com.generic.sa.page.coupon.v

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.generic.sa.ui.components.EmptyView

public object ComposableSingletonsCouponCenterPage {
  // Placeholder item shown when the coupon list is empty.
  internal var emptyItem: @Composable LazyItemScope.() -> Unit = {
    EmptyView()
  }
}
