package com.generic.sa.page.card.v

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.generic.sa.ui.components.EmptyView
import com.generic.sa.ui.components.Space

public object ComposableSingletonsMyCard {
  // Spacer item shown in the card list.
  internal var itemSpace: @Composable LazyItemScope.() -> Unit = {
    Space(
      space = 6,
    )
  }

  // Placeholder item shown when the card list is empty.
  internal var emptyItem: @Composable LazyItemScope.() -> Unit = {
    EmptyView()
  }
}
