/*
 * Holds the flows of the 逛一逛 screens, and each flow is filled by its own request in
 * viewModelScope. Banner sliders are also stored in ObjectBox, where they replace the old rows;
 * group lists are kept only in memory.
 */
package com.generic.sa.page.topic.vm

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.generic.sa.data.http.ApiHelper
import com.generic.sa.db.AppObjectBox
import com.generic.sa.page.topic.m.GYGSlider
import com.generic.sa.page.topic.m.TopicGroup
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

class GYGViewModel : ViewModel() {
    /** The hot groups. */
    val gameData = MutableStateFlow<List<TopicGroup>>(emptyList())
    val banner = MutableStateFlow<List<GYGSlider>>(emptyList())

    /** The groups of the category that GridTopic shows. */
    val groups = MutableStateFlow<List<TopicGroup>?>(null)

    fun requestBannerData() {
        viewModelScope.launch(Dispatchers.IO) {
            // On null data the coroutine returns before touching the box, so the stored sliders
            // and the flow keep their old values.
            val list = ApiHelper.topicSlider().data ?: return@launch
            AppObjectBox.get().boxFor(GYGSlider::class.java).run {
                removeAll()
                put(list)
            }
            banner.value = list
        }
    }

    fun requestGameTeam() {
        viewModelScope.launch {
            // Category 0 asks for the hot groups; on null data the flow keeps its previous list.
            gameData.value = ApiHelper.topicGroups(0).data ?: return@launch
        }
    }

    fun requestGroups(category: Int) {
        viewModelScope.launch {
            // Unlike requestGameTeam, null data becomes an empty list here, so GridTopicPage
            // leaves its null state and shows the empty item.
            groups.value = ApiHelper.topicGroups(category).data ?: emptyList()
        }
    }
}
