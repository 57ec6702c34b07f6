/*
 * Tests the home slider and the 逛一逛 topic page. Composable nodes are matched by semantics: the
 * slider is the node with a horizontal scroll range and the list is the one with a vertical range.
 * Web pages open in a WebView inside the activity, which is found by walking the view tree and
 * checked through Robolectric's record of the last URL it loaded. Slides 0, 1 and 2 lead to a web
 * page, a game detail and an activity started with bannerUrl.
 */
package com.generic.sa

import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToIndex
import androidx.compose.ui.test.performScrollToNode
import androidx.core.view.children
import androidx.test.core.app.ActivityScenario
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.generic.sa.route.PageRoute
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf

@RunWith(AndroidJUnit4::class)
class HomeTopicTest : AppTest() {
    private val pager = SemanticsMatcher.keyIsDefined(SemanticsProperties.HorizontalScrollAxisRange)
    private val list = SemanticsMatcher.keyIsDefined(SemanticsProperties.VerticalScrollAxisRange)

    /**
     * Depth-first search for the first WebView below v; null if there is none.
     */
    private fun find(v: View): WebView? = v as? WebView ?: (v as? ViewGroup)?.children?.firstNotNullOfOrNull { find(it) }

    /** Waits until the page's WebView has loaded [url]. */
    private fun waitForWeb(s: ActivityScenario<MainActivity>, url: String) {
        rule.waitUntil(5000) {
            var loaded: String? = null
            // onActivity runs on the main thread, so the URL is copied into a local and compared
            // outside it.
            s.onActivity { a -> loaded = find(a.window.decorView)?.let { shadowOf(it).lastLoadedUrl } }
            loaded == url
        }
    }

    private fun tapSlider(i: Int) {
        rule.onNode(pager).performScrollToIndex(i)
        // The tap lands on whichever page the scroll has just brought into view.
        rule.onNode(pager).performClick()
        rule.waitForIdle()
    }

    @Test
    fun sliderTapsOpenWebPageGameDetailAndCpsBrowser() {
        val s = launchToMain()
        // The third slide opens this URL, so it is set before that slide is tapped.
        App.bannerUrl.value = "https://www.example.com/cps"
        waitForText("龙之谷幻境") // the games are stored
        tapSlider(1)
        waitForText("商品详情", 15000)
        // Slide 1 opens the detail page of game 1002.
        assertEquals(1002, PageRoute.GameDetail.info?.gameid)
        click("<")
        tapSlider(0)
        waitForWeb(s, "https://www.example.com/news")
        click("<")
        tapSlider(2)
        s.onActivity { assertEquals(App.bannerUrl.value, shadowOf(it).nextStartedActivity.data.toString()) }
    }

    @Test
    fun gygShowsBannerAndHotGroupsAndCategoryOpensItsGroups() {
        val s = launchToMain()
        click("逛一逛")
        waitForText("小组分类")
        // The banner pager only appears once its data has arrived, so the test waits for it before
        // scrolling the list.
        rule.waitUntil(5000) { rule.onAllNodes(pager).fetchSemanticsNodes().isNotEmpty() }
        rule.onNode(list).performScrollToNode(hasText("电竞赛事"))
        rule.onNode(list).performScrollToNode(hasText("新游速递"))
        // Three hot groups, each with a 进圈 button; the first one loads topic 1 in the WebView.
        assertEquals(3, rule.onAllNodesWithText("进圈").fetchSemanticsNodes().size)
        rule.onAllNodesWithText("进圈")[0].performClick()
        waitForWeb(s, "https://www.example.com/topic/1")
        click("<")
        click("策略")
        waitForText("开服预告")
        waitForText("没有更多内容")
        // The 策略 category lists two groups and ends with 没有更多内容.
        assertEquals(2, rule.onAllNodesWithText("进圈").fetchSemanticsNodes().size)
        rule.onAllNodesWithText("新游速递").assertCountEquals(1)
    }
}
