package com.generic.sa.page.splash.v

import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance

/**
 * Shared splash content; created once and reused on every recomposition.
 */
internal val splashPageLambda = composableLambdaInstance(1013713156, false, @Composable { Splash() })
