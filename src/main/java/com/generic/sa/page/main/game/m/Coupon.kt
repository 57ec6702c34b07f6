package com.generic.sa.page.main.game.m

import io.objectbox.annotation.Entity
import io.objectbox.annotation.Id

/**
 * ObjectBox entity "Coupon" (entity id 2); its metadata is [Coupon_] and its cursor CouponCursor.
 * Parameters follow the property ordinals of Coupon_, and every one has a default, so the
 * no-arg constructor used by ObjectBox and Gson exists.
 */
@Entity
class Coupon(
    @Id var id: Long = 0,
    var couponId: String? = null,
    var gameid: Int? = null,
    var gameType: String? = null,
    var amount: Int? = null,
    var cdt: Int? = null,
    var useCdt: String? = null,
    var useCdt2: String? = null,
    var couponName: String? = null,
    var totalCount: String? = null,
    var getCount: String? = null,
    var begintime: String? = null,
    var endtime: String? = null,
    var expiry: String? = null,
    var goodsPic: String? = null,
    var range: String? = null,
    var goodsType: Int? = null,
    var integral: Int? = null,
    var userLimitCount: Int? = null,
    var status: Int? = null
)
