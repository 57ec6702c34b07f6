/*
 * A click callback that picks download or exchange by App.downloadControl. At 2 or above it
 * downloads the game in gState through DVM. Below 2 it exchanges the game in
 * PageRoute.GameDetail.info, passing an ExchangeRetryHandler, and shows a toast when that info is
 * null.
 */
package com.generic.sa.page.game.v

import androidx.compose.runtime.State
import com.generic.sa.App
import com.generic.sa.ext.toastShort
import com.generic.sa.net.DVM
import com.generic.sa.page.main.game.m.GameData
import com.generic.sa.page.main.game.vm.GameViewModel
import com.generic.sa.page.main.home.m.HomeGame
import com.generic.sa.route.PageRoute
import com.github.pelmetia.compose.router.BackStack

internal class GameExchangeOrDownloadAction(
    private val dvm: DVM,
    private val gState: State<GameData?>,
    private val vm: GameViewModel,
    private val bs: BackStack<PageRoute>,
) : () -> Unit {
    override fun invoke() {
        val value = App.downloadControl.value
        if (value >= 2) {
            val url = gState.value?.gameDownloadUrl ?: ""
            val gameId = gState.value?.gameid ?: 0
            // A blank or missing URL skips the download without any toast.
            if (url.isNotBlank()) {
                // split APK is assumed unless the game says otherwise
                App.kv.putBoolean(""+gameId, (gState.value?.needSplitApk ?: 1) == 1)
                // The split-APK flag is saved first, keyed by the game id as a string, so id 42
                // gives the key "42".
                dvm.download(gameId, url)
            }

        } else {
            val details: HomeGame? = PageRoute.GameDetail.info
            if (details != null) {
               vm.exchange(
                    details.gameid?:0,
                    details.integral ?: 0,
                    details.intro?:"",
                   ExchangeRetryHandler(vm,bs)
                )
            } else {
                toastShort("兑换失败")
            }
        }
    }
}
