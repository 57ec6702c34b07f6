package com.generic.sa.page.main.home.m

import io.objectbox.annotation.Entity
import io.objectbox.annotation.Id

/**
 * ObjectBox entity "HomeGame" (entity id 7); its metadata is [HomeGame_] and its cursor HomeGameCursor.
 * Parameters follow the property ordinals of HomeGame_, and every one has a default, so the
 * no-arg constructor used by ObjectBox and Gson exists.
 */
@Entity
class HomeGame(
    @Id var id: Long = 0,
    var begintime: Long? = null,
    var gameicon: String? = null,
    var gameid: Int? = null,
    var gamename: String? = null,
    var pic: String? = null,
    var integral: Int? = null,
    var intro: String? = null,
    var lb_sort: Int? = null,
    var num_id: Int? = null,
    var typeId: Int? = null
)
