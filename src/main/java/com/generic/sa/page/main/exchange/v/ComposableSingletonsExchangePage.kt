/*
 * Holds one shared LazyItemScope composable lambda that draws an EmptyView as a single list item.
 */
package com.generic.sa.page.main.exchange.v

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.generic.sa.ui.components.EmptyView

public object ComposableSingletonsExchangePage {
  internal val emptyItem: @Composable LazyItemScope.() -> Unit = {
    EmptyView()
  }
}
