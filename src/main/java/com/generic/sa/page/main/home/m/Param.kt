package com.generic.sa.page.main.home.m

/** Where a home banner leads: a web link [targetUrl], or the game [gameid]. */
class Param(val targetUrl: String? = null, val gameid: Int? = null)
