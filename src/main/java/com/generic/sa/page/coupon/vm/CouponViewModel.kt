package com.generic.sa.page.coupon.vm

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.generic.sa.App
import com.generic.sa.data.http.ApiHelper
import com.generic.sa.db.AppObjectBox
import com.generic.sa.ext.toastShort
import com.generic.sa.page.main.game.m.Coupon
import com.generic.sa.page.main.game.m.Coupon_
import com.generic.sa.page.user.m.token
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

class CouponViewModel : ViewModel() {
    val coupons = MutableStateFlow<List<Coupon>>(emptyList())

    /** The coupons of game [gameid] from the server, stored in place of older copies. */
    fun couponList(gameid: Int) {
        viewModelScope.launch(Dispatchers.IO) {
            val list = ApiHelper.couponList(gameid).data ?: return@launch
            AppObjectBox.replace(Coupon::class.java, Coupon_.gameid, listOf(gameid), list)
            coupons.value = list
        }
    }

    /** Claims coupon [couponId] with the user's token; the server's answer is toasted. */
    fun claim(couponId: String) {
        viewModelScope.launch {
            val resp = ApiHelper.claimCoupon(App.vm.account.value.token(), couponId)
            toastShort(resp.msg ?: if (resp.ok) "领取成功" else "领取失败")
        }
    }
}
