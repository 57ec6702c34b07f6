package com.generic.sa.page.card.vm

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.generic.sa.data.http.ApiHelper
import com.generic.sa.page.card.m.CardGame
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

class CardViewModel : ViewModel() {
    val newList = MutableStateFlow<List<CardGame>?>(null)
    val hotList = MutableStateFlow<List<CardGame>?>(null)
    val list = MutableStateFlow<List<CardGame>?>(null)

    fun requestCardData() {
        viewModelScope.launch {
            val data = ApiHelper.cardCenter().data ?: return@launch
            newList.value = data.newList ?: emptyList()
            hotList.value = data.hotList ?: emptyList()
            list.value = data.list ?: emptyList()
        }
    }
}
