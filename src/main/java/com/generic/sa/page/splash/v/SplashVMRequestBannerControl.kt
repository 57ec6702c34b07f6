/*
 * Requests a banner link for the current channel and publishes it to the app-wide banner state.
 */
package com.generic.sa.page.splash.v

import com.blankj.utilcode.util.RegexUtils
import com.generic.sa.App
import com.generic.sa.data.http.ApiHelper

/**
 * 获取横幅链接
 */
suspend fun SplashVM.requestBannerControl() {
    val url = "https://d1.market.example/api/channel/api.php?api=readCps&channel=".plus(App.channelId)
    val responseBody = ApiHelper.getMarketData(url).string()
    // An empty reply or one that is not a URL leaves the previous banner value untouched.
    if (responseBody.isNotEmpty() && RegexUtils.isURL(responseBody)) {
        App.bannerUrl.value = responseBody
    }
}
