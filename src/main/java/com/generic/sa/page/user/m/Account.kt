package com.generic.sa.page.user.m

/** A login: the account name and the token the server handed out. */
class Account(val username: String? = null, val token: String? = null)

class UserInfo(
    val username: String? = null,
    val user_nickname: String? = null,
    val mobile: String? = null,
    val integral: Int? = null,
    val user_icon: String? = null,
    val real_name: String? = null,
    val idcard: String? = null,
)
