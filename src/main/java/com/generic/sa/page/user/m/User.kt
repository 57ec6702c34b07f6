/*
 * Persists and restores the signed-in session in the App.kv store, with ApiHelper.mGson turning
 * App.vm.account and App.vm.userInfo into JSON under "account" and "userinfo". It also gives
 * Account and UserInfo null-tolerant accessors and checks. saveLogin writes what the view model
 * holds. resumeLogin reads "account" back and, when isLogin passes, has a new UserViewModel fetch
 * user info. logout and deleteAccount clear the view model and the stored keys.
 */
package com.generic.sa.page.user.m

import com.generic.sa.App
import com.generic.sa.MainActivity
import com.generic.sa.data.http.ApiHelper
import com.generic.sa.page.user.vm.UserViewModel

/**
 * 保存登录信息
 */
fun saveLogin() {
    App.vm.account.value?.let {
        val s = ApiHelper.mGson.toJson(it)
        App.kv.putString("account", s)

        // Once the account is stored, the login screen is closed and its static reference cleared.
        MainActivity.loginActivity?.let {
            it.finish()
        }
        MainActivity.loginActivity = null
    }

    App.vm.userInfo.value?.let {
        // For this channel only, a missing real name or ID card sets lceState to -2; the user info
        // is still saved below.
        if (App.channelId == "ab2288005") {
            if (it.real_name.isNullOrEmpty()
                || it.idcard.isNullOrEmpty()
            ) {
                App.vm.lceState.value = -2
            }
        }
        val s = ApiHelper.mGson.toJson(it)
        App.kv.putString("userinfo", s)
    }

}

/**
 * 保存登录信息
 */
fun saveLoginInfo(u: String, p: String) {
    App.kv.putString("login_username", u)
    // The password is not kept; one an earlier version stored is removed.
    App.kv.remove("login_password")
}

/**
 * 清除登录信息
 */
fun forgetLoginPassword() {
    App.kv.remove("login_password")
}

/**
 * 退出登录
 */
fun logout() {
    App.vm.account.value = null
    App.vm.userInfo.value = null
    App.kv.remove("account")
    App.kv.remove("userinfo")
}

/**
 * 注销 清除所有缓存数据
 */
fun deleteAccount() {
    // Clears the session first, then also forgets the remembered username and any password key.
    logout()
    App.kv.remove("login_username")
    App.kv.remove("login_password")
}

/**
 * 恢复登录
 */
fun resumeLogin() {
    // A missing key falls back to "", which skips restoring.
    val s = App.kv.getString("account", "")!!
    if (s.isNotEmpty()) {
        App.vm.account.value = ApiHelper.mGson.fromJson(s, Account::class.java)
        // isLogin needs a non-empty username and token; only then is user info fetched.
        if (App.vm.account.value.isLogin()) {
            val vm = UserViewModel()
            vm.getUserInfo()
        }
    }
}

/**
 * 检测是否处于登录状态
 */
fun Account?.isLogin(): Boolean {
    if (this == null) return false
    if (username.isNullOrEmpty()) return false
    if (token.isNullOrEmpty()) return false
    return true
}

fun UserInfo?.username(): String {
    if (this == null) return ""
    return username ?: ""
}

fun UserInfo?.nickname(): String {
    if (this == null) return ""
    return user_nickname ?: ""
}

fun Account?.token(): String {
    if (this == null) return ""
    return token ?: ""
}

fun UserInfo?.mobile(): String {
    if (this == null) return ""
    return mobile ?: ""
}

/**
 * 隐藏数字
 */
fun String.hide(start: Int = 0, end: Int = 0): String {
    val count = this.length
    // Out-of-range bounds return the input unchanged, e.g. "".hide(3, 9) gives "" because start >=
    // length.
    if (end <= start || start >= count || count < end) return this

    val s = this.substring(start, end)
    // Only digits in [start, end) become '*', e.g. "13812345678".hide(3, 9) gives "138******78".
    return this.replaceRange(start, end, s.replace("[0-9]".toRegex(), "*"))
}

fun UserInfo?.showMobileStr(): String {
    // A null UserInfo or a null mobile gives the unbound label, while an empty mobile comes back
    // as "".
    if (this?.mobile == null) return "未绑定"
    return mobile!!.hide(3, 9)
}

fun UserInfo?.integral(): Int {
    if (this == null) return 0
    return integral ?: 0
}

fun UserInfo?.icon(): String {
    if (this == null) return ""
    return user_icon ?: ""
}

fun UserInfo?.realName(): String {
    if (this == null) return ""
    return real_name ?: ""
}

fun UserInfo?.idCard(): String {
    if (this == null) return ""
    return idcard ?: ""
}

/**
 * 实名认证检查
 */
fun UserInfo?.checkRealSigner(): Boolean {
    if (this == null) return false
    if (real_name.isNullOrEmpty()) return false
    if (idcard.isNullOrEmpty()) return false

    return true
}

/**
 * 绑定手机检查
 */
fun UserInfo?.checkBindMobile(): Boolean {
    if (this == null) return false
    if (mobile.isNullOrEmpty()) return false

    return true
}
