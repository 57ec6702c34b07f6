package com.generic.sa.page.card.vm

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.generic.sa.App
import com.generic.sa.data.http.ApiHelper
import com.generic.sa.db.AppObjectBox
import com.generic.sa.ext.showToast
import com.generic.sa.page.card.m.CardGame
import com.generic.sa.page.main.game.m.Cardlist
import com.generic.sa.page.main.game.m.Cardlist_
import com.generic.sa.page.user.m.token
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

class CardViewModel : ViewModel() {
    val newList = MutableStateFlow<List<CardGame>?>(null)
    val hotList = MutableStateFlow<List<CardGame>?>(null)
    val list = MutableStateFlow<List<CardGame>?>(null)

    /** The gift packs of the card detail, and the codes claimed there by card id. */
    val cardList = MutableStateFlow<List<Cardlist>?>(null)
    val codes = MutableStateFlow<Map<String, String>>(emptyMap())

    fun requestCardData() {
        viewModelScope.launch {
            val data = ApiHelper.cardCenter().data ?: return@launch
            newList.value = data.newList ?: emptyList()
            hotList.value = data.hotList ?: emptyList()
            list.value = data.list ?: emptyList()
        }
    }

    /** The gift packs of game [gameid] from the server, stored in place of the older copies. */
    fun requestCardList(gameid: Int) {
        viewModelScope.launch(Dispatchers.IO) {
            val data = ApiHelper.cardList(gameid).data ?: return@launch
            AppObjectBox.replace(Cardlist::class.java, Cardlist_.gameid, listOf(gameid), data)
            cardList.value = data
        }
    }

    /** Claims [card] with the user's token: the code is kept and the packs reloaded; a refusal toasts the server's message. */
    fun claimCard(card: Cardlist) {
        viewModelScope.launch {
            val resp = ApiHelper.claimCard(App.vm.account.value.token(), card.cardid ?: "")
            if (resp.ok) {
                codes.value = codes.value + ((card.cardid ?: "") to (resp.data ?: ""))
                requestCardList(card.gameid ?: 0)
            } else {
                showToast(resp.msg ?: "")
            }
        }
    }
}
