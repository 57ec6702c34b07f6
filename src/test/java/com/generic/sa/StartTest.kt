/*
 * Tests the order of the app's start: the dialog shown after the signature check, then the privacy
 * dialog, then the splash and the main tabs. Further tests cover the privacy dialog's controls.
 * Agreeing without the box only shows a toast, the link opens PrivacyActivity, and declining exits
 * the process, which a SecurityManager catches while recording the exit code. The last test hands
 * a result for REQUEST_CODE_IMAGE_SELECT straight to the activity and checks that it reaches
 * onImageSelect.
 */
package com.generic.sa

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.widget.TextView
import androidx.compose.ui.test.onNodeWithText
import androidx.test.core.app.ActivityScenario
import androidx.test.ext.junit.runners.AndroidJUnit4
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.security.Permission

@RunWith(AndroidJUnit4::class)
class StartTest : AppTest() {
    @Test
    fun startShowsTamperDialogThenPrivacyThenSplashThenMain() {
        ActivityScenario.launch(MainActivity::class.java).track()
        val tamper = ShadowAlertDialog.getLatestAlertDialog()
        assertTrue(shadowOf(tamper).message.toString().contains("签名校验不通过"))
        tamper.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        agreePrivacy()
        assertTrue(App.kv.getBoolean("init_alert_privacy", false))
        waitForText("跳过")
        rule.mainClock.advanceTimeBy(2500)
        waitForText("首页")
    }

    @Test
    fun secondStartSkipsThePrivacyDialog() {
        // A stored agreement skips the privacy dialog, so the latest dialog is still the signature
        // AlertDialog.
        App.kv.putBoolean("init_alert_privacy", true)
        launch()
        assertTrue(ShadowDialog.getLatestDialog() is AlertDialog)
        waitForText("跳过")
    }

    @Test
    fun agreeWithoutTheBoxOnlyToasts() {
        launch()
        // tvAgree is tapped while the box is still unticked.
        ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.tvAgree)!!.performClick()
        assertEquals("请先点勾选我已阅读并同意隐私协议", ShadowToast.getTextOfLatestToast())
        assertFalse(App.kv.getBoolean("init_alert_privacy", false))
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
    }

    @Test
    fun privacyLinkOpensTheDocument() {
        val scenario = launch()
        ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.tvP)!!.performClick()
        scenario.onActivity {
            assertEquals(PrivacyActivity::class.java.name, shadowOf(it).nextStartedActivity.component!!.className)
        }
        assertTrue(PrivacyActivity.isPrivacy && PrivacyActivity.isNeedSure)
    }

    @Test
    fun declineEndsTheApp() {
        val scenario = launch()
        var exitCode = -1
        // System.exit becomes an exception so the JVM running the tests survives; checkPermission
        // is emptied so no other check is refused.
        System.setSecurityManager(object : SecurityManager() {
            override fun checkPermission(perm: Permission) {}
            override fun checkExit(status: Int) {
                exitCode = status
                throw SecurityException("exit")
            }
        })
        try {
            ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.tvUnAgree)!!.performClick()
        } catch (e: SecurityException) {
        } finally {
            // Removed in finally so later tests run without it, whether or not the click threw.
            System.setSecurityManager(null)
        }
        // Declining exits with status 1 and finishes the activity.
        assertEquals(1, exitCode)
        scenario.onActivity { assertTrue(it.isFinishing) }
    }

    @Test
    fun tabsShowTheirPages() {
        launchToMain()
        click("游戏")
        waitForText("全部")
        click("礼包")
        waitForText("新游礼包")
        click("首页")
        waitForText("逛一逛")
        // Back on 首页, the 游戏 page's 全部 is no longer shown.
        rule.onNodeWithText("全部").assertDoesNotExist()
    }

    @Test
    fun imageSelectionResultReachesOnImageSelect() {
        val scenario = launch()
        var selected: List<String>? = null
        MainActivity.onImageSelect = { selected = it }
        scenario.onActivity {
            val request = Intent("pick")
            // Starting the request first lets receiveResult match it and pass the RESULT_OK data
            // with select_result back to the activity.
            it.startActivityForResult(request, MainActivity.REQUEST_CODE_IMAGE_SELECT)
            shadowOf(it).receiveResult(
                request, Activity.RESULT_OK, Intent().putStringArrayListExtra("select_result", arrayListOf("a.png"))
            )
        }
        assertEquals(listOf("a.png"), selected)
    }
}
