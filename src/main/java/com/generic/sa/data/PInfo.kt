package com.generic.sa.data

/** One line of a document asset: its type [t] (the #t# marker) and its text [c]. */
data class PInfo(val t: Int, val c: String)
