package com.generic.sa

import android.app.Application
import android.content.pm.PackageManager
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import com.blankj.utilcode.util.Utils
import com.generic.sa.page.user.m.Account
import com.generic.sa.page.user.m.UserInfo
import com.tencent.mmkv.MMKV
import kotlinx.coroutines.flow.MutableStateFlow

class App : Application() {
    companion object {
        lateinit var app: App
        lateinit var kv: MMKV
        lateinit var vm: AppViewModel

        /** The channel of this build, from the manifest's CHANNEL_ID meta-data. */
        var channelId = ""

        /** Filled by the splash from the market: the cps banner link and the download control. */
        val bannerUrl = mutableStateOf("")
        val downloadControl = mutableStateOf(0)
    }

    override fun onCreate() {
        super.onCreate()
        app = this
        Utils.init(this)
        MMKV.initialize(this)
        kv = MMKV.defaultMMKV()
        vm = AppViewModel()
        channelId = packageManager.getApplicationInfo(packageName, PackageManager.GET_META_DATA)
            .metaData?.getString("CHANNEL_ID") ?: ""
    }
}

/**
 * State the whole app shares: the logged-in account and its info, and lceState, the overlay page
 * shown above the routes (see ComposableSingletonsMainActivity).
 */
class AppViewModel : ViewModel() {
    val account = MutableStateFlow<Account?>(null)
    val userInfo = MutableStateFlow<UserInfo?>(null)
    val lceState = MutableStateFlow(0)
}
