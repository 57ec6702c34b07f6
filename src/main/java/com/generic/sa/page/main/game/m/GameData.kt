package com.generic.sa.page.main.game.m

import io.objectbox.annotation.Convert
import io.objectbox.annotation.Entity
import io.objectbox.annotation.Id
import io.objectbox.converter.FlexObjectConverter

/**
 * ObjectBox entity "GameData" (entity id 4); its metadata is [GameData_] and its cursor GameDataCursor.
 * Parameters follow the property ordinals of GameData_, and every one has a default, so the
 * no-arg constructor used by ObjectBox and Gson exists.
 */
@Entity
class GameData(
    @Id var id: Long = 0,
    var gameid: Int? = null,
    var gamename: String? = null,
    var gameshort: String? = null,
    var gameType: Int? = null,
    var gameicon: String? = null,
    var clientType: Int? = null,
    var videoPic: String? = null,
    var videoUrl: String? = null,
    var genreStr: String? = null,
    var payrate: Int? = null,
    var onlineTime: Long? = null,
    var gameSummary: String? = null,
    var offline: Int? = null,
    var hasCoupon: Int? = null,
    var maxRate: Int? = null,
    var clientPackageName: String? = null,
    var clientVersionCode: Int? = null,
    var clientSize: String? = null,
    var clientVersionName: String? = null,
    var benefitContent: String? = null,
    var rebateFlashBegin: Int? = null,
    var rebateFlashEnd: Int? = null,
    var rebateFlashContent: String? = null,
    var rebateContent: String? = null,
    @Convert(converter = FlexObjectConverter::class, dbType = ByteArray::class) var strategy: Any? = null,
    var couponNew: Int? = null,
    var couponAmount: Int? = null,
    var couponNum: Int? = null,
    var screenshot: List<String>? = null,
    var gameDescription: String? = null,
    @Convert(converter = FlexObjectConverter::class, dbType = ByteArray::class) var serverlist: Any? = null,
    var isFavorite: Int? = null,
    var isIosLost: Int? = null,
    var isPresonSign: Int? = null,
    var needSplitApk: Int? = null,
    var gameDownloadError: String? = null,
    var gameDownloadUrl: String? = null,
    var gameDownloadPresonalUrl: String? = null,
    var goodsCount: Int? = null,
    var playCount: Int? = null,
    var answerCount: Int? = null,
    var questionCount: Int? = null,
    var commentCount: Int? = null,
    @Convert(converter = FlexObjectConverter::class, dbType = ByteArray::class) var trialInfo: Any? = null,
    var gameinfoPage: String? = null
)
