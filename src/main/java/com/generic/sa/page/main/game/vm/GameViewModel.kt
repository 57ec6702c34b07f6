package com.generic.sa.page.main.game.vm

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.generic.sa.App
import com.generic.sa.data.http.ApiHelper
import com.generic.sa.data.http.Resp
import com.generic.sa.db.AppObjectBox
import com.generic.sa.page.main.game.m.GameData
import com.generic.sa.page.main.game.m.GameData_
import com.generic.sa.page.main.home.m.HomeGame
import com.generic.sa.page.user.m.UserInfo
import com.generic.sa.page.user.m.token
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class GameViewModel : ViewModel() {
    val gameData = MutableStateFlow<GameData?>(null)
    val searchData = MutableStateFlow<List<HomeGame>>(emptyList())

    /** The games whose name contains [keyword], from the server. */
    fun search(keyword: String) {
        viewModelScope.launch {
            searchData.value = ApiHelper.search(keyword).data ?: emptyList()
        }
    }

    private var detailId = 0

    /** The detail of game [id]: its stored copy or none at once, then the server's, stored in place of the copy. */
    fun gameDetail(id: Int) {
        detailId = id
        gameData.value = AppObjectBox.get().boxFor(GameData::class.java).query()
            .equal(GameData_.gameid, id.toLong()).build().findFirst()
        viewModelScope.launch(Dispatchers.IO) {
            val resp = ApiHelper.gameDetail(id)
            val data = resp.data ?: return@launch
            AppObjectBox.replace(GameData::class.java, GameData_.gameid, listOf(id), listOf(data))
            if (detailId == id) gameData.value = data
        }
    }

    /** Exchanges game [gameid] for points with the user's token; [handler] gets the answer on the main thread. */
    fun exchange(gameid: Int, integral: Int, intro: String, handler: (Resp<UserInfo>) -> Unit) {
        viewModelScope.launch {
            val resp = ApiHelper.exchange(App.vm.account.value.token(), gameid, integral, intro)
            withContext(Dispatchers.Main) { handler(resp) }
        }
    }
}
