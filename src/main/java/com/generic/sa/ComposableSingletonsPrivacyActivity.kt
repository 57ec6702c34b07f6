/*
 * Supplies composable pieces for the privacy screen: itemSpace inserts a 14-unit gap as a lazy
 * list item, and backButtonText draws the white, size-16 centered label of the return button.
 */
package com.generic.sa

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import com.generic.sa.ui.components.CenterText
import com.generic.sa.ui.components.Space

internal object ComposableSingletonsPrivacyActivity {
  /**
   * The LazyItemScope receiver means it can only be invoked inside a lazy list item.
   */
  internal val itemSpace: @Composable LazyItemScope.() -> Unit =  {
      Space(space = 14)
    }
  

  /**
   * Button label ends with "主页" when isPrivacy is true, otherwise with "注销页面".
   */
  internal val backButtonText: @Composable RowScope.() -> Unit =  {
      CenterText(text = "我已阅读完毕,返回".plus(if (PrivacyActivity.isPrivacy) "主页" else "注销页面"), color = Color.White, size = 16)
    }
}
