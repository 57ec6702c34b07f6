package com.generic.sa.data

/** One line of a document asset: its [type] (the #type# marker) and its [text]. */
data class PInfo(val type: Int, val text: String)
