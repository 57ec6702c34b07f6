/*
 * Defines the login screen's composable lambdas: content starts AppRoute at PageRoute.Login, and
 * surface places content inside a full-size Surface padded for navigation bars and the soft
 * keyboard.
 */
package com.generic.sa

import android.os.Bundle
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import com.generic.sa.route.AppRoute
import com.generic.sa.route.PageRoute
import com.google.accompanist.insets.navigationBarsWithImePadding
import androidx.compose.ui.Modifier

internal object ComposableSingletonsLoginActivity {
  /**
   * Stored once as a val in the object, so surface passes the same lambda instance on every
   * composition.
   */
  internal val content: @Composable () -> Unit =  {
      AppRoute(PageRoute.Login)
    }
  

  /**
   * The Bundle argument is ignored; every call shows the same padded surface around content.
   */
  internal val surface: @Composable (Bundle) -> Unit =  { it: Bundle ->
      Surface(modifier = Modifier.fillMaxSize().navigationBarsWithImePadding(), content = content)
    }
}
