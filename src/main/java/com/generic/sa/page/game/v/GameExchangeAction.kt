/*
 * A no-argument callable that asks GameViewModel to exchange the game held in
 * PageRoute.GameDetail.info, with an ExchangeResultHandler built from the same view model and back
 * stack.
 */
package com.generic.sa.page.game.v

import com.generic.sa.ext.toastShort
import com.generic.sa.page.main.game.vm.GameViewModel
import com.generic.sa.page.main.home.m.HomeGame
import com.generic.sa.route.PageRoute
import com.github.pelmetia.compose.router.BackStack

internal class GameExchangeAction(
    private val vm: GameViewModel,
    private val bs: BackStack<PageRoute>,
) : () -> Unit {
    override fun invoke() {
        val details: HomeGame? = PageRoute.GameDetail.info
        if (details != null) {
            // Null fields fall back to 0 or an empty string, so exchange always receives non-null
            // arguments.
            vm.exchange(
                details.gameid?:0,
                details.integral ?: 0,
                details.intro?:"",
                ExchangeResultHandler(vm, bs)
            )
        } else {
            toastShort("兑换失败")
        }
    }
}
