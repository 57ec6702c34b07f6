/*
 * Keeps one reusable lazy-list item that only draws an EmptyView and reads nothing from its scope.
 */
package com.generic.sa.page.coupon.v

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.generic.sa.ui.components.EmptyView

public object ComposableSingletonsGameCouponPage {
  internal var emptyItem: @Composable LazyItemScope.() -> Unit = {
    EmptyView()
  }
}
