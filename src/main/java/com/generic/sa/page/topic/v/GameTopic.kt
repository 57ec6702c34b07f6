package com.generic.sa.page.topic.v

import androidx.compose.runtime.Composable
import com.generic.sa.page.topic.m.TopicGroup
import com.generic.sa.route.PageRoute
import com.github.pelmetia.compose.router.BackStack

fun BackStack<PageRoute>.backClick(): () -> Unit = { pop() }

fun BackStack<PageRoute>.openGridTopic(): (Int, String) -> Unit = { category, title ->
    PageRoute.GridTopic.category = category
    PageRoute.GridTopic.title = title
    push(PageRoute.GridTopic)
}

@Composable
fun GameTopicItem(item: TopicGroup, bs: BackStack<PageRoute>) {
}

@Composable
fun GridTopicPage(bs: BackStack<PageRoute>) {
}
