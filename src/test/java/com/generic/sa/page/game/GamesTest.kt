/*
 * Robolectric Compose tests of the 游戏 tab and game detail: category filters, search, jumping to a
 * game by id, the detail's texts and screenshot preview, coupon claims and points exchange. The
 * top-level helpers extend AppTest, so other test classes here, such as DownloadTest, reach a
 * detail the same way: launch, tap 游戏, wait for 全部, tap the game, wait for 商品详情.
 * GamePageState.pageId is shared between tests, so it is set back to 0 before each one.
 */
package com.generic.sa.page.game

import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.assertIsNotDisplayed
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.performTextInput
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.generic.sa.App
import com.generic.sa.AppTest
import com.generic.sa.MainActivity
import com.generic.sa.data.http.ApiHelper
import com.generic.sa.page.main.game.v.GamePageState
import com.generic.sa.route.PageRoute
import com.generic.sa.route.jumpAction
import com.github.pelmetia.compose.router.BackStack
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith

/** Opens the 游戏 tab from a fresh start. */
fun AppTest.openGames() {
    launchToMain()
    click("游戏")
    waitForText("全部")
}

/** Opens the detail of the game [name] from the 游戏 tab. */
fun AppTest.openDetail(name: String) {
    openGames()
    click(name)
    waitForText("商品详情")
}

/**
 * Polls for up to 5 seconds until no node in the semantics tree carries the text, and fails on
 * timeout. A node that is merely scrolled out of view still counts as present.
 */
fun AppTest.waitGone(text: String) =
    rule.waitUntil(5000) { rule.onAllNodesWithText(text).fetchSemanticsNodes().isEmpty() }

@RunWith(AndroidJUnit4::class)
class GamesTest : AppTest() {
    @Before
    fun allGames() {
        GamePageState.pageId = 0
    }

    @Test
    fun categoriesShowTheirGamesAndAStoredGameIsFoundById() {
        openGames()
        click("卡牌")
        // The filter has taken effect only once 龙之谷幻境 is gone; only then does 三国霸业 still being
        // there show that it is listed under 卡牌.
        waitGone("龙之谷幻境")
        rule.onNodeWithText("三国霸业").assertExists()
        click("动漫")
        waitForText("萌宠大作战")
        rule.onAllNodesWithText("三国霸业").assertCountEquals(0)
        val bs = BackStack<PageRoute>(PageRoute.Main)
        // The game id goes in as a string, and the route may be pushed later, hence the wait for a
        // second entry.
        jumpAction(bs, "1004")
        waitFor { bs.size == 2 }
        assertEquals(PageRoute.GameDetail, bs.last())
        assertEquals("王国纪元", PageRoute.GameDetail.info?.gamename)
    }

    @Test
    fun searchShowsMatchingGamesAndOpensOne() {
        openGames()
        rule.onNodeWithContentDescription("search").performClick()
        // onNode fails unless exactly one node accepts text, so this also checks that the search
        // field has opened.
        rule.onNode(hasSetTextAction()).performTextInput("三国")
        click("搜索")
        waitForText("三国霸业")
        rule.onAllNodesWithText("龙之谷幻境").assertCountEquals(0)
        click("三国霸业")
        waitForText("商品详情")
        assertEquals(1003, PageRoute.GameDetail.info?.gameid)
    }

    @Test
    fun detailShowsNameIntroAndPreview() {
        openDetail("龙之谷幻境")
        // 512.3MB comes with the game's detail data, so seeing it shows that the answer has loaded
        // and not just the page frame.
        waitForText("512.3MB")
        // The screenshot row lies below the fold, where a touch would land on the bottom button.
        rule.onAllNodes(hasClickAction() and hasContentDescription("")).onFirst()
            .performSemanticsAction(SemanticsActions.OnClick)
        waitGone("商品详情")
        assertEquals("https://img.market.example/shot/1001_1.jpg", PageRoute.PreviewImage.image)
        rule.onNode(hasClickAction()).performClick()
        waitForText("商品详情")
        val intro = "踏入龙之谷的魔幻大陆，与伙伴并肩对抗巨龙，打造属于你的传奇。"
        rule.onNodeWithText(intro).assertIsNotDisplayed()
        click("点击查看游戏介绍 > ")
        rule.onNodeWithText(intro).assertIsDisplayed()
        // Another game's page shows none of this game's data while its answer is missing.
        MainActivity.activity.onBackPressed()
        waitGone("商品详情")
        // Later requests go to a loopback port where nothing is expected to answer, so the next
        // game's detail data never arrives.
        ApiHelper.baseUrl = "http://127.0.0.1:1"
        click("王国纪元")
        waitForText("商品详情")
        // substring also matches the size inside any longer text, so no trace of the previous
        // game's data may linger.
        rule.onAllNodesWithText("512.3MB", substring = true).assertCountEquals(0)
    }

    @Test
    fun couponClaimedOnceThenRefused() {
        loginNewUser()
        openDetail("龙之谷幻境")
        click("去领券 > ")
        waitForText("龙之谷幻境通用券")
        rule.onAllNodesWithText("领取").onFirst().performClick()
        waitForToast("领取成功")
        rule.onAllNodesWithText("领取").onFirst().performClick()
        waitForToast("已领取过该优惠券")
    }

    @Test
    fun couponClaimWithoutLoginOpensLogin() {
        openDetail("龙之谷幻境")
        click("去领券 > ")
        waitForText("龙之谷幻境首充券")
        rule.onAllNodesWithText("领取").onFirst().performClick()
        waitForText("请输入手机号")
    }

    @Test
    fun exchangeTakesThePoints() {
        loginNewUser()
        openDetail("龙之谷幻境")
        click("确认兑换")
        waitForToast("兑换成功")
        // 100 − 50: the game's price is taken from a new user's points.
        assertEquals(50, App.vm.userInfo.value?.integral)
    }

    @Test
    fun exchangeWithTooFewPointsIsRefused() {
        loginNewUser()
        openDetail("剑侠传奇")
        click("确认兑换")
        waitForToast("积分不足")
        // A refused exchange takes nothing, so this game costs more than the 100 points the new
        // user holds.
        assertEquals(100, App.vm.userInfo.value?.integral)
    }
}
