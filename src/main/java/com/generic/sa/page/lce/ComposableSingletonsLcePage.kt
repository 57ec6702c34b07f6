/*
 * Holds one shared RowScope composable lambda that draws nothing.
 */
package com.generic.sa.page.lce

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable

public object ComposableSingletonsLcePage {
  internal val emptyRow: @Composable RowScope.() -> Unit = {
  }
}
