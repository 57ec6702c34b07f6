package com.generic.sa.page.topic.m

/** A topic group of the 逛一逛 page: its [category] (1..6), and the link [url] it opens. */
class TopicGroup(
    val id: Int? = null,
    val name: String? = null,
    val pic: String? = null,
    val url: String? = null,
    val category: Int? = null,
    val hot: Int? = null,
)
