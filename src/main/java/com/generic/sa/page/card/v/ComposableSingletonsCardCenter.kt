/*
 * Keeps one reusable lazy-list header item that draws a Space of 16.
 */
package com.generic.sa.page.card.v

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.generic.sa.ui.components.Space

public object ComposableSingletonsCardCenter {
  internal var headerSpace: @Composable LazyItemScope.() -> Unit = {
    Space(
      space = 16,
    )
  }
}
