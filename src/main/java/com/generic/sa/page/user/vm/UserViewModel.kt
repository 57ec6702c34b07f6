package com.generic.sa.page.user.vm

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.generic.sa.App
import com.generic.sa.data.http.ApiHelper
import com.generic.sa.data.http.Resp
import com.generic.sa.ext.showToast
import com.generic.sa.page.user.m.Account
import com.generic.sa.page.user.m.deleteAccount
import com.generic.sa.page.user.m.logout
import com.generic.sa.page.user.m.saveLogin
import com.generic.sa.page.user.m.token
import kotlinx.coroutines.launch

class UserViewModel : ViewModel() {
    private fun <T> Resp<T>.orToast(): Resp<T> {
        if (!ok) (msg ?: "请求失败").showToast()
        return this
    }

    /** A new login: the account, then its info; both are saved. */
    private suspend fun loggedIn(resp: Resp<Account>) {
        val account = resp.orToast().data ?: return
        App.vm.account.value = account
        App.vm.userInfo.value = ApiHelper.userInfo(account.token ?: "").data
        saveLogin()
    }

    fun login(username: String, password: String) {
        viewModelScope.launch { loggedIn(ApiHelper.login(username, password)) }
    }

    fun register(username: String, password: String, code: String) {
        viewModelScope.launch { loggedIn(ApiHelper.register(username, password, code)) }
    }

    /** Asks the server to send a code to [mobile]; [cb] learns whether it did. */
    fun sendCode(mobile: String, cb: (Boolean) -> Unit) {
        viewModelScope.launch { cb(ApiHelper.sendCode(mobile).orToast().ok) }
    }

    fun modifyPassword(mobile: String, code: String, password: String, cb: () -> Unit) {
        viewModelScope.launch {
            if (ApiHelper.modifyPassword(mobile, code, password).orToast().ok) {
                "密码修改成功".showToast()
                cb()
            }
        }
    }

    /**
     * Refreshes the logged-in user's info from the server. A login that the server refuses is
     * cleared and the login overlay shows; without an answer the saved login stays.
     */
    fun getUserInfo() {
        viewModelScope.launch {
            val resp = ApiHelper.userInfo(App.vm.account.value.token())
            resp.data?.let {
                App.vm.userInfo.value = it
                saveLogin()
            }
            if (!resp.ok && resp.code != -1) {
                logout()
                App.vm.lceState.value = -1
            }
        }
    }

    fun realName(name: String, idcard: String) {
        viewModelScope.launch {
            if (ApiHelper.realName(App.vm.account.value.token(), name, idcard).orToast().ok) {
                App.vm.userInfo.value = ApiHelper.userInfo(App.vm.account.value.token()).data ?: App.vm.userInfo.value
                App.vm.lceState.value = 0
                saveLogin()
            }
        }
    }

    /** Deletes the account on the server when [pwd] is right, then clears it here and calls [cb]. */
    fun deleteAccount(pwd: String, cb: () -> Unit) {
        viewModelScope.launch {
            if (ApiHelper.deleteUser(App.vm.account.value.token(), pwd).orToast().ok) {
                deleteAccount()
                "账户已注销".showToast()
                cb()
            }
        }
    }
}
