/*
 * Hosts the login screen in its own activity, with Compose content drawn edge to edge under a
 * transparent status bar that uses dark icons. While the activity lives, it registers itself in
 * MainActivity.loginActivity so other code can reach it, and it clears that reference on destroy.
 */
package com.generic.sa

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.graphics.Color
import androidx.core.view.WindowCompat
import com.generic.sa.ui.theme.AppTheme
import com.github.pelmetia.compose.backpress.BackPressHandler
import com.github.pelmetia.compose.backpress.LocalBackPressHandler
import com.github.pelmetia.compose.savedinstancestate.BundleScope
import com.google.accompanist.insets.ProvideWindowInsets
import com.google.accompanist.systemuicontroller.rememberSystemUiController

class LoginActivity : ComponentActivity() {
    /**
     * Each instance has its own handler, which the composition below exposes through
     * LocalBackPressHandler.
     */
    private val backPressHandler = BackPressHandler()
    override fun onDestroy() {
        super.onDestroy()
        // Clears the reference set in onCreate so that MainActivity.loginActivity does not point
        // at a destroyed activity.
        MainActivity.loginActivity = null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        MainActivity.loginActivity = this
        // Lets content draw behind the system bars; ProvideWindowInsets below supplies the insets
        // that the content needs for padding.
        WindowCompat.setDecorFitsSystemWindows(window, false)
        setContent {
            val systemUiController = rememberSystemUiController()
            AppTheme {
                ProvideWindowInsets {
                    systemUiController.setStatusBarColor(
                        color = Color.Transparent,
                        darkIcons = true
                    )
                    CompositionLocalProvider(
                        LocalBackPressHandler provides backPressHandler
                    ) {
                        // Passes the bundle saved by the system, which is null on a first launch,
                        // so the login page can restore its state.
                        BundleScope(savedInstanceState) {
                            LoginPage()
                        }
                    }
                }
            }
        }
    }
}

/** The content of LoginActivity: the Login route. */
@Composable
fun LoginPage() = ComposableSingletonsLoginActivity.surface(Bundle())
