package com.generic.sa

import androidx.compose.ui.test.onNodeWithText
import androidx.test.ext.junit.runners.AndroidJUnit4
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AndroidJUnit4::class)
class StartTest : AppTest() {
    @Test
    fun startShowsTamperDialogThenPrivacyThenSplashThenMain() {
        launch()
        agreePrivacy()
        assertTrue(App.kv.getBoolean("init_alert_privacy", false))
        waitForText("跳过")
        rule.mainClock.advanceTimeBy(2500)
        waitForText("首页")
        rule.onNodeWithText("礼包").assertExists()
    }
}
