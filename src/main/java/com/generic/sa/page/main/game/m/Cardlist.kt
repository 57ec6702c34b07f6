package com.generic.sa.page.main.game.m

import io.objectbox.annotation.Entity
import io.objectbox.annotation.Id

/**
 * ObjectBox entity "Cardlist" (entity id 1); its metadata is [Cardlist_] and its cursor CardlistCursor.
 * Parameters follow the property ordinals of Cardlist_, and every one has a default, so the
 * no-arg constructor used by ObjectBox and Gson exists.
 */
@Entity
class Cardlist(
    @Id var id: Long = 0,
    var cardid: String? = null,
    var gameid: Int? = null,
    var cardname: String? = null,
    var begintime: String? = null,
    var endtime: String? = null,
    var sort: String? = null,
    var cardusage: String? = null,
    var cardcontent: String? = null,
    var cardcountall: String? = null,
    var cardkucun: Int? = null,
    var needPayTotal: String? = null,
    var cardType: String? = null,
    var needPayType: String? = null,
    var needPayBegin: String? = null,
    var needPayEnd: String? = null,
    var commonCard: String? = null,
    var youxiaoqi: String? = null,
    var libaokucun: String? = null,
    var label: String? = null
)
