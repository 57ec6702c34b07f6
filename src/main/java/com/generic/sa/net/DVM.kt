package com.generic.sa.net

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.MutableStateFlow

/** Downloads a game's APK with its progress. */
class DVM : ViewModel() {
    val progressState = MutableStateFlow(0f)
    val textState = MutableStateFlow("下载")

    fun ready(id: String, url: String) {
    }

    fun download(gameId: Int, url: String) {
    }
}
