/*
 * The account forms: 实名认证 and 忘记密码, which both pass the typed field values to UserViewModel. The
 * reset page runs a code countdown in a MutableState<Int>. -1 means idle, with the code button
 * active; sendCode sets the value to 60 once a code is sent; a LaunchedEffect keyed on the value
 * then subtracts one each second until it returns to -1.
 */
package com.generic.sa.page.user.v

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.blankj.utilcode.util.RegexUtils
import com.generic.sa.R
import com.generic.sa.ext.showToast
import com.generic.sa.page.user.vm.UserViewModel
import com.generic.sa.route.PageRoute
import com.generic.sa.ui.components.CenterText
import com.generic.sa.ui.components.CommonTitleBar
import com.generic.sa.ui.components.HLine
import com.generic.sa.ui.components.InputRow
import com.generic.sa.ui.components.RoundedCornerButtonStroke
import com.generic.sa.ui.components.Space
import com.generic.sa.ui.components.StatusBar
import com.generic.sa.ui.theme.C277
import com.generic.sa.ui.theme.C6
import com.generic.sa.ui.theme.WHITE
import com.github.pelmetia.compose.router.BackStack
import kotlinx.coroutines.delay

fun Toast(msg: String) = msg.showToast()

/** Asks the server for a code to the phone number of [phoneStr]; once it is sent, [countDownData] counts down from 60. */
fun sendCode(phoneStr: MutableState<String>, model: UserViewModel, countDownData: MutableState<Int>) {
    // A number that fails RegexUtils.isMobileSimple shows a toast and never reaches the model, so
    // the countdown stays where it was.
    if (!RegexUtils.isMobileSimple(phoneStr.value)) {
        Toast("请输入正确的手机号")
        return
    }
    // The count starts only when the callback gets true; on false it stays -1 and the button stays
    // active.
    model.sendCode(phoneStr.value) { if (it) countDownData.value = 60 }
}

/** The full-width orange button of the account pages. */
@Composable
private fun SubmitButton(text: String, onClick: () -> Unit) {
    // clickable comes after padding, so the 19dp side margins do not take taps; only the rounded
    // orange area does.
    Box(
        Modifier.fillMaxWidth().height(48.dp).padding(horizontal = 19.dp)
            .background(C277, RoundedCornerShape(24.dp)).clickable(onClick = onClick)
    ) {
        CenterText(Modifier.fillMaxSize(), text = text, color = Color.White, size = 16)
    }
}

/** 实名认证: the overlay (lceState -2) after a login without a real name. */
@Composable
fun SignerPage() {
    // Fields are not checked here; they go to realName exactly as typed.
    val model: UserViewModel = viewModel()
    val name = remember { mutableStateOf("") }
    val idcard = remember { mutableStateOf("") }
    Column(Modifier.fillMaxSize().background(WHITE)) {
        StatusBar()
        CommonTitleBar("实名认证")
        Space(30)
        InputRow(state = name, icon = R.mipmap.ic_login_user_name, placeHolder = "请输入真实姓名")
        HLine(19)
        InputRow(state = idcard, icon = R.mipmap.ic_login_shield, placeHolder = "请输入身份证号")
        HLine(19)
        Space(40)
        SubmitButton("提交认证") { model.realName(name.value, idcard.value) }
    }
}

/** 忘记密码: a new password for the phone number, confirmed with a code sent to it. */
@Composable
fun ModifyPasswordPage(bs: BackStack<PageRoute>) {
    val model: UserViewModel = viewModel()
    val mobile = remember { mutableStateOf("") }
    val code = remember { mutableStateOf("") }
    val password = remember { mutableStateOf("") }
    // -1 is idle, a positive value is counting, and 0 is the last second before idle.
    val codeDownTime = remember { mutableStateOf(-1) }
    Column(Modifier.fillMaxSize().background(WHITE)) {
        StatusBar()
        CommonTitleBar("忘记密码") { bs.pop() }
        Space(30)
        InputRow(state = mobile, icon = R.mipmap.ic_login_mobile, placeHolder = "请输入手机号")
        HLine(19)
        // While counting, the button is 108 wide to fit the "(n)" suffix, otherwise 84. Its action
        // is null for any value but -1, so no new code can be asked for during the count, at 0
        // included.
        InputRow(
            state = code,
            icon = R.mipmap.ic_login_shield,
            placeHolder = "请输入验证码",
            rightBox = {
                RoundedCornerButtonStroke(
                    width = (if (codeDownTime.value > 0) 108 else 84), height = 32, radius = 16,
                    text = "获取验证码" + (if (codeDownTime.value > 0) "(${codeDownTime.value})" else ""),
                    fontColor = if (codeDownTime.value == -1) C277 else C6,
                    action = if (codeDownTime.value == -1) {
                        { sendCode(mobile, model, codeDownTime) }
                    } else null,
                )
            },
        )
        HLine(19)
        InputRow(
            state = password,
            icon = R.mipmap.ic_login_password,
            placeHolder = "请输入新密码",
            visualTransformation = PasswordVisualTransformation('*'),
        )
        HLine(19)
        Space(40)
        // The three fields go to modifyPassword exactly as typed, together with a callback that
        // pops this page.
        SubmitButton("确认修改") { model.modifyPassword(mobile.value, code.value, password.value) { bs.pop() } }
    }
    // The value is the effect's key, so each change restarts it. Traced: 60 drops to 59 after one
    // second, and so on down to 0; one more second gives -1, and the effect then does nothing.
    LaunchedEffect(codeDownTime.value) {
        if (codeDownTime.value != -1) {
            delay(1000)
            codeDownTime.value--
        }
    }
}
