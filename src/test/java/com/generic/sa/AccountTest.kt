/*
 * UI tests for the account flows, run through Compose and Robolectric against the test server:
 * login, registration, password reset, real-name check, saved sessions and account deletion.
 * AccountTestBase adds helpers that the document tests also use: users created on the server, text
 * fields filled by their order on screen, the first toggle ticked, and the login page filled and
 * submitted. Each test uses a fresh random phone number so users left on the server by earlier
 * tests do not get in the way. Results are checked on screen and in the keys the app keeps in
 * App.kv.
 */
package com.generic.sa

import android.content.Intent
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextReplacement
import androidx.test.core.app.ActivityScenario
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.generic.sa.data.http.ApiHelper
import com.generic.sa.page.user.m.Account
import com.generic.sa.page.user.m.isLogin
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** What the account and document tests share. */
abstract class AccountTestBase : AppTest() {
    /** A user registered on the server; returns its phone number (password "pw1234"). */
    fun newUser(): String = newPhone().also { register(it) }

    /** Fills the [i]th text field on screen. */
    fun input(i: Int, text: String) = rule.onAllNodes(hasSetTextAction())[i].performTextReplacement(text)

    /**
     * Ticks the first toggleable node on screen; callers rely on the agreement box being that
     * first one.
     */
    fun tick() = rule.onAllNodes(isToggleable())[0].performClick()

    /** LoginActivity on its own, with the privacy terms agreed. */
    fun loginActivity(): ActivityScenario<LoginActivity> {
        // Pre-sets the flag that agreeing to the privacy dialog stores, so the login page is
        // reached without that dialog.
        App.kv.putBoolean("init_alert_privacy", true)
        return ActivityScenario.launch(LoginActivity::class.java).track().also { waitForText("立即登录") }
    }

    /** Fills the login page, ticks its box and taps 立即登录. */
    fun login(user: String, pwd: String, box: Boolean = true) {
        // Field 0 takes the phone number and field 1 the password, by their order on the login
        // page.
        input(0, user); input(1, pwd)
        // box = false leaves the box as it is rather than unticking it, which is how a repeated
        // login avoids toggling an already ticked box off.
        if (box) tick()
        click("立即登录")
    }
}

@RunWith(AndroidJUnit4::class)
class AccountTest : AccountTestBase() {
    @Test
    fun mineTabOpensLoginActivityThenShowsAccountAndLogsOut() {
        val m = newUser()
        val main = launchToMain()
        click("我的")
        click("登录/注册")
        lateinit var started: Intent
        // Robolectric records the intent instead of starting the activity, so the test reads it
        // and launches LoginActivity from it.
        main.onActivity { started = shadowOf(it).nextStartedActivity }
        assertEquals(LoginActivity::class.java.name, started.component!!.className)
        val scenario = ActivityScenario.launch<LoginActivity>(started).track()
        login(m, "pw1234")
        // Login is complete once MainActivity has dropped its loginActivity reference and the user
        // info has arrived.
        waitFor { MainActivity.loginActivity == null && App.vm.userInfo.value != null }
        assertTrue(App.kv.getString("account", "")!!.contains(m))
        assertEquals(m, App.kv.getString("login_username", ""))
        // The username is remembered, but the password is saved as an empty string.
        assertEquals("", App.kv.getString("login_password", ""))
        scenario.onActivity { assertTrue(it.isFinishing) }
        waitForText("用户" + m.takeLast(4))
        // Masked number: 13912345678 shows as 139******78, the first three digits, six stars and
        // the last two.
        waitForText(m.take(3) + "******" + m.takeLast(2))
        waitForText("积分: 100")
        click("退出登录")
        waitForText("登录/注册")
        assertEquals("", App.kv.getString("account", ""))
    }

    @Test
    fun loginRefusesWrongPasswordAndUntickedBox() {
        val m = newUser()
        loginActivity()
        login(m, "pw1234", box = false)
        // The unticked box is refused at once with a toast, so no wait is needed; the wrong
        // password needs the server's answer, hence waitForToast below.
        assertEquals("请先阅读并勾选隐私政策和用户服务协议.", ShadowToast.getTextOfLatestToast())
        login(m, "wrong1")
        waitForToast("用户名或密码错误")
        assertFalse(App.vm.account.value.isLogin())
    }

    @Test
    fun registerWithTheSentCode() {
        val m = newPhone()
        loginActivity()
        click("快速注册")
        input(0, "1390000")
        click("获取验证码")
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast())
        input(0, m)
        click("获取验证码")
        waitForText("获取验证码(")
        // Picks a code that cannot match the sent one: 000000, or 111111 if the server happened to
        // send 000000.
        input(1, "000000".takeIf { it != server.lastCode(m) } ?: "111111")
        input(2, "pw5678")
        tick()
        click("立即注册")
        waitForToast("验证码错误")
        input(1, server.lastCode(m))
        click("立即注册")
        waitFor { MainActivity.loginActivity == null }
        assertEquals(m, App.vm.account.value!!.username)
        assertEquals(100, App.vm.userInfo.value!!.integral)
    }

    @Test
    fun forgottenPasswordReplacesTheOldOne() {
        val m = newUser()
        loginActivity()
        click("忘记密码")
        input(0, m)
        click("获取验证码")
        waitForText("获取验证码(")
        input(1, server.lastCode(m))
        input(2, "newpw99")
        click("确认修改")
        waitForToast("密码修改成功")
        login(m, "pw1234")
        waitForToast("用户名或密码错误")
        login(m, "newpw99", box = false)
        waitFor { App.vm.account.value.isLogin() }
    }

    @Test
    fun realNameOverlayAfterLoginOnChannel005() {
        // On this channel a login shows the real-name overlay; lceState reads -2 while it is shown
        // and 0 once it is submitted.
        App.channelId = "ab2288005"
        val m = newUser()
        launchToMain()
        click("我的")
        ActivityScenario.launch(LoginActivity::class.java).track()
        login(m, "pw1234")
        waitForText("实名认证")
        assertEquals(-2, App.vm.lceState.value)
        input(0, "张三")
        input(1, "110101199001011234")
        click("提交认证")
        waitFor { App.vm.lceState.value == 0 }
        assertEquals("张三", App.vm.userInfo.value!!.real_name)
    }

    @Test
    fun savedLoginKeptWithoutAnAnswerAndClearedWhenRefused() {
        val m = newUser()
        // A saved account whose token the server does not know.
        App.kv.putString("account", ApiHelper.mGson.toJson(Account(m, "unknown-token")))
        // Nothing listens on port 1, so the check of the saved token gets no answer.
        ApiHelper.baseUrl = "http://127.0.0.1:1"
        launchToMain().close()
        // Without an answer the saved login is kept and lceState stays 0.
        assertTrue(App.kv.getString("account", "")!!.contains(m))
        assertEquals(0, App.vm.lceState.value)
        ApiHelper.baseUrl = server.url()
        // Relaunched against the server, which refuses the token: the login page shows, lceState
        // is -1 and the saved account is cleared.
        launch()
        waitForText("立即登录")
        assertEquals(-1, App.vm.lceState.value)
        assertEquals("", App.kv.getString("account", ""))
        login(m, "pw1234")
        waitFor { App.vm.lceState.value == 0 && App.vm.userInfo.value?.mobile == m }
    }

    @Test
    fun savedLoginRestoredAtStartThenAccountDeleted() {
        val m = newUser()
        // A real login gives a valid token, saved the way the app keeps it before launch.
        val account = runBlocking { ApiHelper.login(m, "pw1234") }.data!!
        App.kv.putString("account", ApiHelper.mGson.toJson(account))
        App.kv.putString("login_username", m)
        val main = launchToMain()
        waitFor { App.vm.userInfo.value?.mobile == m }
        click("我的")
        click("注销账户")
        click("《注销协议》")
        lateinit var terms: Intent
        main.onActivity { terms = shadowOf(it).nextStartedActivity }
        assertTrue(PrivacyActivity.isNeedSure)
        // use closes the document activity once its text has been seen.
        ActivityScenario.launch<PrivacyActivity>(terms).use { waitForText("二、注销的后果") }
        input(0, "wrong1")
        tick()
        click("确认注销帐号")
        waitForToast("密码错误")
        input(0, "pw1234")
        click("确认注销帐号")
        waitForText("登录/注册")
        assertEquals("", App.kv.getString("account", ""))
        assertEquals("", App.kv.getString("login_username", ""))
        // The account is also removed on the server, so the same credentials now fail.
        assertFalse(runBlocking { ApiHelper.login(m, "pw1234") }.ok)
    }
}
