/*
 * Requests a numeric download-control value for the current channel and stores it in app-wide
 * state.
 */
package com.generic.sa.page.splash.v

import android.text.TextUtils
import com.generic.sa.App
import com.generic.sa.data.http.ApiHelper

/**
 * 获取控制数据
 */
suspend fun SplashVM.requestDownloadControl() {
    val url = "https://d1.market.example/api/channel/api.php?api=read&channel=".plus(App.channelId)
    val responseBody = ApiHelper.getMarketData(url).string()
    // Only all-digit replies are stored; an oversized number such as "99999999999" fails
    // toIntOrNull and is stored as 0.
    if (responseBody.isNotEmpty() && TextUtils.isDigitsOnly(responseBody)) {
        App.downloadControl.value = responseBody.toIntOrNull() ?: 0
    }
}
