/*
 * Composes the main screen: content starts AppRoute at PageRoute.Splash and watches
 * App.vm.lceState, while surface hosts content in a full-size Surface padded for navigation bars
 * and the soft keyboard. Only the values -5 through -1 add a page, and any other state leaves just
 * the route.
 */
package com.generic.sa

import android.os.Bundle
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import com.generic.sa.page.policy.v.PrivacyPage
import com.generic.sa.page.policy.v.UserProtocolPage
import com.generic.sa.page.user.v.LoginPage
import com.generic.sa.page.user.v.RegisterPage
import com.generic.sa.page.user.v.SignerPage
import com.generic.sa.route.AppRoute
import com.generic.sa.route.PageRoute
import com.google.accompanist.insets.navigationBarsWithImePadding

internal object ComposableSingletonsMainActivity {
  internal val content: @Composable () -> Unit =  {
      val state = App.vm.lceState.collectAsState()
      AppRoute(PageRoute.Splash)
      // Negative states overlay the matching page on top of the splash route
      when (state.value) {
        -5 -> RegisterPage()
        -4 -> UserProtocolPage()
        -3 -> PrivacyPage()
        -2 -> SignerPage()
        -1 -> LoginPage()
      }
    }
  

  internal val surface: @Composable (Bundle) -> Unit =  { it: Bundle ->
      Surface(modifier = Modifier.fillMaxSize().navigationBarsWithImePadding(), content = content)
    }
}
