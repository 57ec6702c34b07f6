package com.generic.sa.page.user.v

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import com.generic.sa.ext.showToast
import com.generic.sa.page.user.vm.UserViewModel
import com.generic.sa.route.PageRoute
import com.github.pelmetia.compose.router.BackStack

fun Toast(msg: String) = msg.showToast()

fun sendCode(phoneStr: MutableState<String>, model: UserViewModel, coundDownData: MutableState<Int>) {
}

@Composable
fun SignerPage() {
}

@Composable
fun ModifyPasswordPage(bs: BackStack<PageRoute>) {
}
