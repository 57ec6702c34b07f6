package com.generic.sa.page.main.home.vm

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.generic.sa.data.http.ApiHelper
import com.generic.sa.db.AppObjectBox
import com.generic.sa.page.main.home.m.HomeGame
import com.generic.sa.page.main.home.m.HomeGame_
import com.generic.sa.page.main.home.m.Slider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

class HomeViewModel : ViewModel() {
    val gameData = MutableStateFlow<List<HomeGame>>(emptyList())
    val sliders = MutableStateFlow<List<Slider>>(emptyList())

    /** The home banner's sliders from the server, stored in place of the old ones. */
    fun requestSlider() {
        viewModelScope.launch(Dispatchers.IO) {
            val list = ApiHelper.homeSlider().data ?: return@launch
            AppObjectBox.get().boxFor(Slider::class.java).run {
                removeAll()
                put(list)
            }
            sliders.value = list
        }
    }

    /** The games of category [type] (0: all) from the server, stored so that a game id finds its game. */
    fun getGameData(type: Int) {
        viewModelScope.launch(Dispatchers.IO) {
            val resp = ApiHelper.gameList(type)
            if (!resp.ok) return@launch
            val list = resp.data ?: emptyList()
            AppObjectBox.replace(HomeGame::class.java, HomeGame_.gameid, list.map { it.gameid }, list)
            gameData.value = list
        }
    }
}
