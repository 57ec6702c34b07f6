/*
 * Tests the gift-card centre reached through the 礼包 tab: its new, hot and full lists, the login
 * page for logged-out users, and a claim that shows a code, lowers the stock by one and refuses a
 * second claim. The counts depend on the four games the test server returns.
 */
package com.generic.sa

import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.generic.sa.data.http.ApiHelper
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AndroidJUnit4::class)
class CardsTest : AppTest() {
    private fun openCardCenter() {
        launchToMain()
        click("礼包")
        waitForText("礼包列表")
    }

    @Test
    fun cardCenterShowsNewHotAndAllLists() {
        openCardCenter()
        waitForText("球场风云")
        rule.onNodeWithText("新游礼包").assertExists()
        assertEquals(3, rule.onAllNodesWithText("热门礼包").fetchSemanticsNodes().size) // the title and two badges
        // new: 仙剑情缘 球场风云, hot: 龙之谷幻境 三国霸业, all four in the list
        assertEquals(2, rule.onAllNodesWithText("新手礼包").fetchSemanticsNodes().size)
        // Each game appears once in its new or hot section and once in the full list.
        assertEquals(2, rule.onAllNodesWithText("球场风云").fetchSemanticsNodes().size)
        assertEquals(2, rule.onAllNodesWithText("龙之谷幻境").fetchSemanticsNodes().size)
        // One 立即领取 button for each of the four cards in the full list.
        assertEquals(4, rule.onAllNodesWithText("立即领取").fetchSemanticsNodes().size)
    }

    @Test
    fun loggedOutCardTapOpensLogin() {
        openCardCenter()
        waitForText("立即领取")
        rule.onAllNodesWithText("立即领取")[0].performClick()
        waitForText("请输入手机号")
    }

    @Test
    fun claimShowsCodeAndLowersStockThenSecondClaimIsRefused() {
        loginNewUser()
        openCardCenter()
        waitForText("三国霸业")
        // performScrollTo brings the second button on screen before it is tapped.
        rule.onAllNodesWithText("立即领取")[1].performScrollTo().performClick()
        waitForText("三国霸业新手礼包", 15000)
        rule.onNodeWithText("游戏礼包").assertExists()
        // Stock is read from the server rather than fixed, so the check holds whatever earlier
        // claims took.
        val stock = runBlocking { ApiHelper.cardList(1003).data!!.single().cardkucun!! }
        rule.onNodeWithText("剩余:$stock").assertExists()
        click("领取")
        waitForText("礼包码:GIFT-303-")
        waitForText("剩余:${stock - 1}")
        click("领取")
        waitForToast("已领取过该礼包")
        // The refused claim leaves the stock where the first claim put it.
        rule.onNodeWithText("剩余:${stock - 1}").assertExists()
    }
}
