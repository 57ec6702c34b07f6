package com.generic.sa.page.policy.v

import androidx.compose.runtime.Composable
import com.generic.sa.route.PageRoute
import com.github.pelmetia.compose.router.BackStack

@Composable
fun UserProtocolPage(bs: BackStack<PageRoute>? = null) {
}

@Composable
fun PrivacyPage(bs: BackStack<PageRoute>? = null) {
}
