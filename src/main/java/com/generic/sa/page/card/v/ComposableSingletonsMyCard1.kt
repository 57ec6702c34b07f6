package com.generic.sa.page.card.v

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.generic.sa.ui.components.Space

/**
 * Keeps the 6-unit spacer lambda in one instance that card list items share.
 */
internal object ComposableSingletonsMyCard1 {
  // Spacer item shown in the card list.
  val content: @Composable LazyItemScope.() -> Unit = {
    Space(
      space = 6,
    )
  }
}
