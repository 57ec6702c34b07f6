/*
 * Holds one reusable composable lambda that renders the Splash screen.
 */
package com.generic.sa.page.splash.v

import androidx.compose.runtime.Composable

internal val splashPageLambda: @Composable () -> Unit = { Splash() }
