/*
 * The 我的 tab. It draws from App.vm's account and userInfo flows and keeps no state of its own, so
 * any change to those flows recomposes it. account decides which parts show, and info supplies the
 * nickname, phone and points text. The entries either push a route onto bs, start another
 * activity, or call logout().
 */
package com.generic.sa.page.main.mine.v

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.generic.sa.App
import com.generic.sa.LoginActivity
import com.generic.sa.MainActivity
import com.generic.sa.PrivacyActivity
import com.generic.sa.page.user.m.integral
import com.generic.sa.page.user.m.isLogin
import com.generic.sa.page.user.m.logout
import com.generic.sa.page.user.m.nickname
import com.generic.sa.page.user.m.showMobileStr
import com.generic.sa.route.PageRoute
import com.generic.sa.ui.components.CommonTitleBar
import com.generic.sa.ui.components.CustomText
import com.generic.sa.ui.components.HLine
import com.generic.sa.ui.components.RoundedCornerGradientButton
import com.generic.sa.ui.components.Space
import com.generic.sa.ui.components.StatusBar
import com.generic.sa.ui.components.VCenterStartText
import com.generic.sa.ui.theme.C3
import com.generic.sa.ui.theme.C6
import com.generic.sa.ui.theme.CF3
import com.generic.sa.ui.theme.WHITE
import com.github.pelmetia.compose.router.BackStack

/** The 我的 tab: the account summary or a login button, then the account and document entries. */
@Composable
fun MinePage(bs: BackStack<PageRoute>) {
    // The two flows are collected separately. The login checks below read only account, and the
    // summary text reads only info.
    val account = App.vm.account.collectAsState().value
    val info = App.vm.userInfo.collectAsState().value
    Column(Modifier.fillMaxSize().background(CF3)) {
        StatusBar(WHITE)
        CommonTitleBar("我的")
        Column(Modifier.fillMaxWidth().background(WHITE).padding(20.dp)) {
            if (account.isLogin()) {
                CustomText(info.nickname(), fontSize = 18, fontWeight = FontWeight.Bold)
                Space(8)
                CustomText("手机号: " + info.showMobileStr(), color = C6, fontSize = 13)
                Space(4)
                CustomText("积分: " + info.integral(), color = C6, fontSize = 13)
            } else {
                // Login leaves the compose back stack: it starts LoginActivity through
                // MainActivity.
                RoundedCornerGradientButton(width = 120, height = 40, radius = 20, text = "登录/注册", fontSize = 15) {
                    MainActivity.jumpActivity(LoginActivity::class.java)
                }
            }
        }
        Space(10)
        if (account.isLogin()) {
            // 注销账户 and 退出登录 appear only for a logged-in account, while 隐私协议 between them always
            // shows.
            MineItem("注销账户") { bs.push(PageRoute.DeleteAccount) }
        }
        // This entry opens PrivacyActivity with MainActivity.activity instead of pushing a page
        // onto bs.
        MineItem("隐私协议") { PrivacyActivity.jumpPrivacy(MainActivity.activity) }
        if (account.isLogin()) {
            // What the page shows after this call comes only from App.vm's flows, since nothing
            // here changes local state.
            MineItem("退出登录") { logout() }
        }
    }
}

/**
 * clickable comes before padding, so the whole 50dp row, padding included, takes the tap; the
 * divider is drawn under every item.
 */
@Composable
private fun MineItem(text: String, onClick: () -> Unit) {
    Row(
        Modifier.fillMaxWidth().height(50.dp).background(WHITE).clickable(onClick = onClick).padding(horizontal = 20.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        VCenterStartText(text, color = C3, fontSize = 15)
    }
    HLine()
}
