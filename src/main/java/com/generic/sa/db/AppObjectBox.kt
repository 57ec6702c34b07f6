package com.generic.sa.db

import com.generic.sa.App
import io.objectbox.BoxStore

/** The app's ObjectBox store, opened on first use in the app's files directory. */
object AppObjectBox {
    private val store: BoxStore by lazy { MyObjectBox.builder().androidContext(App.app).build() }

    fun get(): BoxStore = store
}
