/*
 * Tests the documents shown in the app. The privacy terms opened from the start dialog cannot be
 * closed with back; the reader has to scroll to 我已阅读 and tap it, which stores read_privacy. The
 * user and privacy agreements open from the login page, and the user agreement also opens over the
 * main screen as an overlay that the test follows through lceState.
 */
package com.generic.sa

import android.content.Intent
import android.view.KeyEvent
import android.widget.TextView
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.performScrollToNode
import androidx.test.core.app.ActivityScenario
import androidx.test.ext.junit.runners.AndroidJUnit4
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(AndroidJUnit4::class)
class DocumentTest : AccountTestBase() {
    @Test
    fun privacyTermsFromTheDialogAreReadOnlyThroughTheButton() {
        val main = launch()
        // tvP is the privacy link in the start dialog; Robolectric records the intent it starts,
        // and the test launches that intent itself.
        ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.tvP)!!.performClick()
        lateinit var started: Intent
        main.onActivity { started = shadowOf(it).nextStartedActivity }
        val doc = ActivityScenario.launch<PrivacyActivity>(started).track()
        waitForText("一、我们收集的信息")
        waitForText("仅用于完成法律要求的实名认证")
        assertTrue(rule.onAllNodesWithText("修订记录", substring = true).fetchSemanticsNodes().isEmpty())
        doc.onActivity {
            // Back is swallowed: the activity keeps running and a toast asks for the scroll to the
            // bottom.
            it.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
            assertFalse(it.isFinishing)
        }
        assertEquals("请滑动到底部,并点击按钮返回", ShadowToast.getTextOfLatestToast())
        // The button sits at the end of the scrollable content, so it has to be scrolled into view
        // before click can find it.
        rule.onNode(hasScrollAction()).performScrollToNode(hasText("我已阅读"))
        click("我已阅读")
        assertTrue(App.kv.getBoolean("read_privacy", false))
        doc.onActivity { assertTrue(it.isFinishing) }
    }

    @Test
    fun userAgreementFromTheLoginRouteAndAsOverlay() {
        val login = loginActivity()
        click("《用户协议》")
        waitForText("一、账户")
        click("<")
        click("《隐私协议》")
        waitForText("一、我们收集的信息")
        click("<")
        waitForText("立即登录")
        login.close()
        launch().track()
        // lceState is set to -1 on the UI thread; opening 《用户协议》 sets it to -4 and closing with <
        // sets it back to -1.
        rule.runOnIdle { App.vm.lceState.value = -1 }
        click("《用户协议》")
        assertEquals(-4, App.vm.lceState.value)
        waitForText("二、积分与兑换")
        click("<")
        assertEquals(-1, App.vm.lceState.value)
    }
}
