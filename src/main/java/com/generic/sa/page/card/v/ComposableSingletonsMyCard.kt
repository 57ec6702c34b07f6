package com.generic.sa.page.card.v

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

public object ComposableSingletonsMyCard {
  /**
   * Points at shared singleton lambdas, so reassigning this field changes every list that reads
   * it.
   */
  internal var lambda1: @Composable LazyItemScope.() -> Unit = ComposableSingletonsMyCard1.content

  internal var lambda2: @Composable LazyItemScope.() -> Unit = ComposableSingletonsMyCard2.content
}
