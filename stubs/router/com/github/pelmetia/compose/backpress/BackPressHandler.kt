/*
 * Stand-in for compose-router's back press handling: the newest listener gets the press first.
 */
package com.github.pelmetia.compose.backpress

import androidx.compose.runtime.staticCompositionLocalOf

class BackPressHandler {
    val children = mutableListOf<() -> Boolean>()

    fun handle(): Boolean = children.reversed().any { it() }
}

val LocalBackPressHandler = staticCompositionLocalOf { BackPressHandler() }
