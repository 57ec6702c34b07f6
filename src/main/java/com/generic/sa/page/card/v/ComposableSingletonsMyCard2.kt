package com.generic.sa.page.card.v

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.generic.sa.ui.components.EmptyView

/**
 * Holds a single empty-state lambda that the card list reuses wherever it is needed.
 */
internal object ComposableSingletonsMyCard2 {
  // Placeholder item shown when the card list is empty.
  val content: @Composable LazyItemScope.() -> Unit = {
    EmptyView()
  }
}
