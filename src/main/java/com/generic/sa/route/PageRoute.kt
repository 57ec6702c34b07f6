/*
 * Declares the app's routes as singleton objects and turns the last entry of a back stack into its
 * page. Routes that need an argument keep it in a mutable field on their own object, so the caller
 * sets the field and then pushes the route. Because each route is a single object, two entries of
 * the same route on the stack share one field, and the later value wins. Children only places its
 * content, which receives the back stack, in a full-size Box.
 */
package com.generic.sa.route

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.generic.sa.page.WebPage
import com.generic.sa.page.game.v.CardDetailPage
import com.generic.sa.page.coupon.v.GameCouponPage
import com.generic.sa.page.game.v.GameDetailPage
import com.generic.sa.page.game.v.PreviewImagePage
import com.generic.sa.page.main.game.v.SearchPage
import com.generic.sa.page.main.home.m.HomeGame
import com.generic.sa.page.main.v.MainTabPage
import com.generic.sa.page.policy.v.PrivacyPage
import com.generic.sa.page.policy.v.UserProtocolPage
import com.generic.sa.page.splash.v.SplashPage
import com.generic.sa.page.topic.v.GYGPage
import com.generic.sa.page.topic.v.GridTopicPage
import com.generic.sa.page.user.v.DeleteUserAccount
import com.generic.sa.page.user.v.LoginPage
import com.generic.sa.page.user.v.ModifyPasswordPage
import com.generic.sa.page.user.v.RegisterPage
import com.github.pelmetia.compose.router.BackStack

/**
 * The app's pages. A route that needs an argument holds it in the object, set before the push.
 */
sealed class PageRoute {
    object Splash : PageRoute()
    object Main : PageRoute()
    object Login : PageRoute()
    object Register : PageRoute()
    object ModifyPassword : PageRoute()
    object UserProtocol : PageRoute()
    object PrivacyProtocol : PageRoute()
    object DeleteAccount : PageRoute()
    object Search : PageRoute()
    object GYG : PageRoute()
    /**
     * Read by pageNavigation at composition time and passed to WebPage, so it must be set before
     * Web becomes the last entry.
     */
    object Web : PageRoute() { var url = "" }
    object GameDetail : PageRoute() { var info: HomeGame? = null }
    object CardDetail : PageRoute() { var gameId = 0 }
    object GameCouponList : PageRoute() { var gameId = 0 }
    object PreviewImage : PageRoute() { var image = "" }
    /**
     * The grid topic page needs both fields, and both stay set from the previous push until they
     * are overwritten.
     */
    object GridTopic : PageRoute() { var category = 0; var title = "" }
}

@Composable
fun Children(navState: BackStack<PageRoute>, children: @Composable (BackStack<PageRoute>) -> Unit) {
    Box(Modifier.fillMaxSize()) {
        children(navState)
    }
}

/** Shows the page of the last route of [bs]. */
@Composable
fun pageNavigation(bs: BackStack<PageRoute>) {
    // Branches match singleton objects by equality and there is no else branch, so each new route
    // needs its own branch here.
    when (bs.last()) {
        PageRoute.Splash -> SplashPage.Page(bs)
        PageRoute.Main -> MainTabPage(bs)
        PageRoute.Login -> LoginPage(bs)
        PageRoute.Register -> RegisterPage(bs)
        PageRoute.ModifyPassword -> ModifyPasswordPage(bs)
        PageRoute.UserProtocol -> UserProtocolPage(bs)
        PageRoute.PrivacyProtocol -> PrivacyPage(bs)
        PageRoute.DeleteAccount -> DeleteUserAccount(bs)
        PageRoute.Search -> SearchPage(bs)
        PageRoute.GYG -> GYGPage(bs)
        // Web is the only branch that reads its argument here; every other page gets just the back
        // stack.
        PageRoute.Web -> WebPage(bs, PageRoute.Web.url)
        PageRoute.GameDetail -> GameDetailPage(bs)
        PageRoute.CardDetail -> CardDetailPage(bs)
        PageRoute.GameCouponList -> GameCouponPage(bs)
        PageRoute.PreviewImage -> PreviewImagePage(bs)
        PageRoute.GridTopic -> GridTopicPage(bs)
    }
}
