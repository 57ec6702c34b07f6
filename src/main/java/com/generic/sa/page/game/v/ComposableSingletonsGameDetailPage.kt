/*
 * Keeps one shared composable lambda, productInfoTitle, that draws a HomeSectionTitle from the
 * R.string.shangpinxinxi resource.
 */
package com.generic.sa.page.game.v

import androidx.compose.runtime.Composable
import com.generic.sa.R
import com.generic.sa.page.main.home.v.HomeSectionTitle

internal object ComposableSingletonsGameDetailPage {
    val productInfoTitle: @Composable () -> Unit = {
        HomeSectionTitle(R.string.shangpinxinxi)
    }
}
