package com.generic.sa.page.topic.m

import io.objectbox.annotation.Entity
import io.objectbox.annotation.Id
import io.objectbox.annotation.NameInDb

/**
 * ObjectBox entity "GYGSlider" (entity id 12); its metadata is [GYGSlider_] and its cursor GYGSliderCursor.
 * Parameters follow the property ordinals of GYGSlider_, and every one has a default, so the
 * no-arg constructor used by ObjectBox and Gson exists.
 */
@Entity
class GYGSlider(
    var clientType: Int? = null,
    var jumpTarget: String? = null,
    var lbSort: Int? = null,
    var pageType: String? = null,
    var jump_url: String? = null,
    @NameInDb("pic") var data: String? = null,
    @Id var id: Long = 0
)
