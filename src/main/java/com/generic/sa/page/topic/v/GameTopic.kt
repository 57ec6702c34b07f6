/*
 * The topic-group list of one category. openGridTopic writes the category and title into the
 * PageRoute.GridTopic object and then pushes it, and GridTopicPage reads both back from there. The
 * page asks GYGViewModel for the category's groups. While the flow is null it shows only the
 * header; an empty list shows the empty item; otherwise it shows the rows and a no-more footer.
 */
package com.generic.sa.page.topic.v

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.lifecycle.viewmodel.compose.viewModel
import com.generic.sa.page.topic.m.TopicGroup
import com.generic.sa.page.topic.vm.GYGViewModel
import com.generic.sa.route.PageRoute
import com.generic.sa.route.jumpAction
import com.generic.sa.ui.components.CommonTitleBar
import com.generic.sa.ui.components.HLine
import com.generic.sa.ui.components.Space
import com.generic.sa.ui.components.StatusBar
import com.generic.sa.ui.theme.WHITE
import com.github.pelmetia.compose.router.BackStack

/**
 * It returns a lambda, so the result can be passed straight in as onBackClick.
 */
fun BackStack<PageRoute>.backClick(): () -> Unit = { pop() }

/**
 * The two fields are set before push, because the page reads them when it is composed.
 */
fun BackStack<PageRoute>.openGridTopic(): (Int, String) -> Unit = { category, title ->
    PageRoute.GridTopic.category = category
    PageRoute.GridTopic.title = title
    push(PageRoute.GridTopic)
}

/** A group: its picture and name, whose 进圈 opens the group's link. */
@Composable
fun GameTopicItem(item: TopicGroup, bs: BackStack<PageRoute>) {
    Column {
        Space(10)
        // A missing picture or name falls back to an empty string, and a null url passes "" to
        // jumpAction.
        QuanZiBanner(url = item.pic ?: "", name = item.name ?: "") {
            jumpAction(bs, item.url ?: "")
        }
        Space(10)
    }
}

/** The groups of the category PageRoute.GridTopic names. */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun GridTopicPage(bs: BackStack<PageRoute>, vm: GYGViewModel = viewModel()) {
    val groups by vm.groups.collectAsState()
    LazyColumn(Modifier.fillMaxSize().background(WHITE)) {
        stickyHeader {
            StatusBar()
            CommonTitleBar(PageRoute.GridTopic.title, onBackClick = bs.backClick())
            HLine()
        }
        // groups starts as null, so nothing is listed until requestGroups answers. After an answer
        // the flow holds a list, never null again.
        groups?.let { list ->
            if (list.isEmpty()) {
                item(content = emptyItem)
            } else {
                items(list.size) {
                    GameTopicItem(list[it], bs)
                    HLine(15)
                }
                item(content = noMoreContentItem)
            }
        }
    }
    // The request runs when the page enters composition, and again if the category read here
    // changes.
    LaunchedEffect(PageRoute.GridTopic.category) {
        vm.requestGroups(PageRoute.GridTopic.category)
    }
}
