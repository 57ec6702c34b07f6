package com.generic.sa.page.card.m

/** A game with gift packs, as the card center lists it. */
class CardGame(
    val gameid: Int? = null,
    val gamename: String? = null,
    val gameicon: String? = null,
    val cardkucun: Int? = null,
    val cardcontent: String? = null,
)
