/*
 * Tests the splash screen, mostly with the Compose clock driven by hand so the countdown, the skip
 * button and the move to 首页 can be checked step by step. It also covers the notice sheet shown on
 * one channel, the download-control and banner-URL fetches the splash makes, and answers that fail
 * their check leaving the stored values as they were.
 */
package com.generic.sa

import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performSemanticsAction
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.generic.sa.page.splash.v.SplashVM
import com.generic.sa.page.splash.v.requestBannerControl
import com.generic.sa.page.splash.v.requestDownloadControl
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config

/** A phone-sized screen, so that the skip button below the 9:16 splash image is on it. */
@Config(qualifiers = "w360dp-h800dp")
@RunWith(AndroidJUnit4::class)
class SplashTest : AppTest() {
    @Test
    fun countdownMovesOnAfterTwoSeconds() {
        launch()
        // With auto-advance off, only advanceTimeBy moves time, so the screen can be checked at
        // exact points.
        rule.mainClock.autoAdvance = false
        agreePrivacy()
        rule.mainClock.advanceTimeBy(1200)
        // 1200 ms in, the countdown shows 1 and 首页 is not there yet; at 2700 ms it has appeared.
        rule.onNodeWithText("1").assertExists()
        rule.onAllNodesWithText("首页").assertCountEquals(0)
        rule.mainClock.advanceTimeBy(1500)
        rule.onAllNodesWithText("首页").onFirst().assertExists()
    }

    @Test
    fun skipMovesOnAtOnceAlsoInALaterActivity() {
        // Only the first pass agrees to the privacy terms; the second start has the agreement
        // stored and checks that skip also works in a new activity.
        repeat(2) { i ->
            val scenario = launch()
            rule.mainClock.autoAdvance = false
            if (i == 0) agreePrivacy()
            rule.mainClock.advanceTimeBy(100)
            rule.onNodeWithText("跳过").performClick()
            rule.mainClock.advanceTimeBy(100)
            rule.onAllNodesWithText("首页").onFirst().assertExists()
            scenario.close()
        }
    }

    @Test
    fun ageChannelShowsTheNoticeSheetWhoseButtonMovesOn() {
        App.channelId = "ab2288002"
        launch()
        agreePrivacy()
        waitForText("适龄提醒")
        rule.onNodeWithText("跳过").assertDoesNotExist()
        // performSemanticsAction calls the click action directly, without needing the button's
        // bounds on screen.
        rule.onNodeWithText("我已知晓,进入").performSemanticsAction(SemanticsActions.OnClick)
        waitForText("首页")
    }

    @Test
    fun splashFetchesDownloadControlAndBannerUrl() {
        launch()
        agreePrivacy()
        waitFor { App.downloadControl.value == 1 && App.bannerUrl.value == "https://www.example.com/cps" }
    }

    @Test
    fun answersThatFailTheirCheckKeepTheOldValues() {
        // With channelId "bad", both requests run and the stored 3 and the old URL must still be
        // there afterwards.
        App.channelId = "bad"
        App.downloadControl.value = 3
        App.bannerUrl.value = "https://www.example.com/old"
        runBlocking {
            // Called directly on new view models, with no activity involved.
            SplashVM().requestDownloadControl()
            SplashVM().requestBannerControl()
        }
        assertEquals(3, App.downloadControl.value)
        assertEquals("https://www.example.com/old", App.bannerUrl.value)
    }
}
