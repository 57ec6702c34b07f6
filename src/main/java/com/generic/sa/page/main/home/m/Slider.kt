package com.generic.sa.page.main.home.m

import io.objectbox.annotation.Entity
import io.objectbox.annotation.Id
import io.objectbox.annotation.NameInDb

/**
 * ObjectBox entity "Slider" (entity id 10); its metadata is [Slider_] and its cursor SliderCursor.
 * Parameters follow the property ordinals of Slider_, and every one has a default, so the
 * no-arg constructor used by ObjectBox and Gson exists.
 */
@Entity
class Slider(
    var jumpTarget: String? = null,
    var pageType: String? = null,
    var jump_url: String? = null,
    @NameInDb("pic") var data: String? = null,
    @Id var id: Long = 0
)
