/*
 * Moves between PageRoute screens by pushing onto a router BackStack. jump guards pages behind
 * isLogin and sends logged-out users to Login instead. jumpAction and bannerJump pick a target
 * from a string or Param. An http URL is stored in PageRoute.Web.url before Web is pushed. A game
 * id is looked up in ObjectBox on a background coroutine, and a match goes into
 * PageRoute.GameDetail.info before the push on the main thread. Screen data travels through these
 * shared fields, so each must be set before its push.
 */
package com.generic.sa.route

import android.text.TextUtils
import androidx.compose.runtime.Composable
import com.generic.sa.App
import com.generic.sa.db.AppObjectBox
import com.generic.sa.page.main.home.m.HomeGame
import com.generic.sa.page.main.home.m.HomeGame_
import com.generic.sa.page.main.home.m.Param
import com.generic.sa.page.user.m.isLogin
import com.github.pelmetia.compose.router.BackStack
import com.github.pelmetia.compose.router.Router
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

@Composable
fun AppRoute(r: PageRoute) {
    Router(PageRoute::class.java.name, r) { state ->
        Children(
            navState = state,
            children = { scope ->
                pageNavigation(scope)
            }
        )
    }
}

/**
 * 页面跳转
 */
fun jump(
    backStack: BackStack<PageRoute>,
    element: PageRoute,
    needLogin: Boolean = false,
) {
    // Without needLogin the element is pushed directly; with it and no login, Login is pushed and
    // element is dropped.
    if (needLogin) {
        if (App.vm.account.value.isLogin()) {
            backStack.push(element)
        } else {
            backStack.push(PageRoute.Login)
        }
    } else {
        backStack.push(element)
    }
}

/**
 * 跳转交互
 */
fun jumpAction(
    backStack: BackStack<PageRoute>,
    url: String
) {
    // This guard matters because TextUtils.isDigitsOnly returns true for "".
    if (url.isEmpty()) return

    when {
        url.startsWith("http") -> {
            PageRoute.Web.url = url
            backStack.push(PageRoute.Web)
        }
        // An all-digit string is read as a game id, e.g. "1024" queries gameid 1024; with no
        // matching record nothing is pushed.
        TextUtils.isDigitsOnly(url) -> {
            GlobalScope.launch {
                AppObjectBox.get().boxFor(HomeGame::class.java).query()
                    .equal(HomeGame_.gameid, url.toLongOrNull() ?: 0L)
                    .build().findFirst()?.let {
                        PageRoute.GameDetail.info = it
                        // The back stack is changed on the main thread.
                        withContext(Dispatchers.Main) {
                            backStack.push(PageRoute.GameDetail)
                        }
                    }
            }
        }
    }
}

/**
 * 首页 banner 跳转
 */
fun bannerJump(
    backStack: BackStack<PageRoute>,
    p: Param?
) {
    if (null == p) return

    when {
        // A null targetUrl counts as no match, and a URL wins over gameid when both are set.
        p.targetUrl?.startsWith("http") ?: false -> {
            PageRoute.Web.url = p.targetUrl ?: ""
            backStack.push(PageRoute.Web)
        }
        (p.gameid ?: -1) > 0 -> {
            GlobalScope.launch {
                AppObjectBox.get().boxFor(HomeGame::class.java).query().equal(HomeGame_.gameid, (p.gameid ?: 0).toLong()).build().findFirst()?.let {
                    PageRoute.GameDetail.info = it
                    withContext(Dispatchers.Main) {
                        backStack.push(PageRoute.GameDetail)
                    }
                }
            }
        }
    }
}
