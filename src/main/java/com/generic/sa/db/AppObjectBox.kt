package com.generic.sa.db

import com.generic.sa.App
import io.objectbox.BoxStore
import io.objectbox.Property

/** The app's ObjectBox store, opened on first use in the app's files directory. */
object AppObjectBox {
    private val store: BoxStore by lazy { MyObjectBox.builder().androidContext(App.app).build() }

    fun get(): BoxStore = store

    /** Puts [items] in place of the stored [cls] objects whose [property] is one of [ids], in one transaction. */
    fun <T> replace(cls: Class<T>, property: Property<T>, ids: List<Int?>, items: List<T>) {
        val box = store.boxFor(cls)
        store.runInTx {
            box.query().`in`(property, ids.map { it ?: 0 }.toIntArray()).build().use { it.remove() }
            box.put(items)
        }
    }
}
