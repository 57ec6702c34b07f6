package com.generic.sa.page.game.v

import com.generic.sa.App
import com.generic.sa.data.http.Resp
import com.generic.sa.ext.toastShort
import com.generic.sa.page.main.game.vm.GameViewModel
import com.generic.sa.page.user.m.UserInfo
import com.generic.sa.page.user.m.isLogin
import com.generic.sa.page.user.m.saveLogin
import com.generic.sa.route.PageRoute
import com.generic.sa.route.jump
import com.github.pelmetia.compose.router.BackStack

/**
 * Acts on the answer to an exchange: success shows it and takes the user's points from the answer;
 * a refusal shows the server's message; without a login the login page opens.
 */
internal open class ExchangeResultHandler(
    private val vm: GameViewModel,
    private val bs: BackStack<PageRoute>,
) : (Resp<UserInfo>) -> Unit {
    override fun invoke(resp: Resp<UserInfo>) {
        if (!App.vm.account.value.isLogin()) {
            jump(bs, PageRoute.Login, true)
            return
        }
        toastShort(resp.msg ?: if (resp.ok) "兑换成功" else "兑换失败")
        if (resp.ok) {
            resp.data?.let { App.vm.userInfo.value = it }
            saveLogin()
        }
    }
}

/** The same, and after a refusal the game's detail is asked for again, so that a retry sees it fresh. */
internal class ExchangeRetryHandler(
    private val vm: GameViewModel,
    bs: BackStack<PageRoute>,
) : ExchangeResultHandler(vm, bs) {
    override fun invoke(resp: Resp<UserInfo>) {
        super.invoke(resp)
        if (!resp.ok) PageRoute.GameDetail.info?.gameid?.let { vm.gameDetail(it) }
    }
}
