package com.generic.sa

import android.content.pm.Signature
import android.widget.CheckBox
import android.widget.TextView
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.generic.sa.data.http.ApiHelper
import com.generic.sa.page.main.v.MainTab
import com.generic.sa.page.splash.v.SplashPage
import com.generic.sa.stub.StubServer
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Before
import org.junit.Rule
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import kotlin.random.Random

/**
 * What every test shares: the back-end stand-in on 127.0.0.1, a signature for the app's package
 * (Robolectric gives it none) and the app's static state reset.
 */
abstract class AppTest {
    companion object {
        val server: StubServer by lazy { StubServer.start(0) }
    }

    @get:Rule
    val rule: ComposeTestRule = createEmptyComposeRule()

    private val opened = mutableListOf<ActivityScenario<*>>()

    /** Closes the activity after the test: one left open (a blinking cursor) keeps the next test from going idle. */
    fun <T : ActivityScenario<*>> T.track() = also { opened += it }

    @After
    fun closeActivities() = opened.forEach { runCatching { it.close() } }

    @Before
    fun setUpApp() {
        ApiHelper.baseUrl = server.url()
        SplashPage.isPop = false
        MainTab.index = 0
        App.bannerUrl.value = ""
        App.downloadControl.value = 0
        val app = ApplicationProvider.getApplicationContext<App>()
        shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).signatures =
            arrayOf(Signature("308201a2"))
    }

    /** Starts MainActivity and closes the tamper dialog that the signature check shows. */
    fun launch(): ActivityScenario<MainActivity> {
        val scenario = ActivityScenario.launch(MainActivity::class.java).track()
        android.app.AlertDialog::class.java.cast(ShadowDialog.getShownDialogs().last { it is android.app.AlertDialog })!!
            .getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
        return scenario
    }

    /** Agrees to the privacy dialog with its box ticked. */
    fun agreePrivacy() {
        val dlg = ShadowDialog.getLatestDialog()
        dlg.findViewById<CheckBox>(R.id.cbPrivacy)!!.isChecked = true
        dlg.findViewById<TextView>(R.id.tvAgree)!!.performClick()
    }

    /** Starts the app, agrees to the privacy terms and waits out the splash. */
    fun launchToMain(): ActivityScenario<MainActivity> {
        val scenario = launch()
        agreePrivacy()
        rule.mainClock.advanceTimeBy(2500)
        waitForText("首页")
        return scenario
    }

    /** Waits for [condition], letting the main looper run the answers that arrive from the server meanwhile. */
    fun waitFor(timeout: Long = 5000, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + timeout
        while (true) {
            rule.waitForIdle()
            if (condition()) return
            check(System.currentTimeMillis() < end) { "condition still not met after $timeout ms" }
            Thread.sleep(20)
        }
    }

    fun waitForToast(text: String) = waitFor { ShadowToast.getTextOfLatestToast() == text }

    fun newPhone() = "139" + Random.nextInt(10000000, 99999999)

    /** Registers [mobile] (password "pw1234", 100 points) with the server; returns its account. */
    fun register(mobile: String = newPhone()) = runBlocking {
        ApiHelper.sendCode(mobile)
        ApiHelper.register(mobile, "pw1234", server.lastCode(mobile)).data!!
    }

    /** Registers a fresh user and logs it in. */
    fun loginNewUser() = runBlocking {
        val account = register()
        App.vm.account.value = account
        App.vm.userInfo.value = ApiHelper.userInfo(account.token!!).data
    }

    fun waitForText(text: String, timeout: Long = 5000) = waitFor(timeout) {
        rule.onAllNodesWithText(text, substring = true).fetchSemanticsNodes().isNotEmpty()
    }

    /** Taps [text]; where a page's title repeats a tab's name, the tab (drawn last) is the one tapped. */
    fun click(text: String) {
        waitForText(text)
        rule.onAllNodesWithText(text).onLast().performClick()
        rule.waitForIdle()
    }
}
