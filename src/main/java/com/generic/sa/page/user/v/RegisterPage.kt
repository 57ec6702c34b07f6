/*
 * Renders a phone-number registration screen in Compose and passes the entered phone number,
 * password and verification code to the view model through register. The form fields live in
 * remembered state, and codeDownTime drives both the code button and a LaunchedEffect countdown.
 * When the shared account flow in App.vm becomes non-null, the page stops drawing, sets
 * App.vm.lceState to 0 and pops the back stack. Navigation pushes routes onto the optional
 * BackStack; without one it writes App.vm.lceState or opens PrivacyActivity instead. register
 * checks a stored privacy flag and empty fields before it saves the login info and calls the view
 * model.
 */
package com.generic.sa.page.user.v

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Checkbox
import androidx.compose.material.CheckboxDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel

import com.blankj.utilcode.util.ToastUtils
import com.generic.sa.ext.showToast
import com.generic.sa.App
import com.generic.sa.MainActivity
import com.generic.sa.PrivacyActivity
import com.generic.sa.R
import com.generic.sa.ext.logE
import com.generic.sa.page.user.m.saveLoginInfo
import com.generic.sa.page.user.vm.UserViewModel
import com.generic.sa.route.PageRoute
import com.generic.sa.ui.components.CenterText
import com.generic.sa.ui.components.HLine
import com.generic.sa.ui.components.InputRow
import com.generic.sa.ui.components.LRTitle
import com.generic.sa.ui.components.RoundedCornerButtonStroke
import com.generic.sa.ui.components.Space
import com.generic.sa.ui.components.StatusBar
import com.generic.sa.ui.components.CommonTitleBar
import com.generic.sa.ui.theme.C277
import com.generic.sa.ui.theme.C6
import com.generic.sa.ui.theme.C9
import com.generic.sa.ui.theme.TextOrange
import com.generic.sa.ui.theme.WHITE
import com.github.pelmetia.compose.router.BackStack

import kotlinx.coroutines.delay

/**
 * With no stack (the default), the title bar's back action sets App.vm.lceState to -1 instead of
 * popping.
 */
@Composable
fun RegisterPage(stack: BackStack<PageRoute>? = null, model: UserViewModel = viewModel()) {
    val username = remember { mutableStateOf("") }
    val password = remember { mutableStateOf("") }
    val code = remember { mutableStateOf("") }
    val showPassword = remember { mutableStateOf(false) }
    // A value of -1 means no countdown is running. Only at -1 does the code button get an action,
    // so any other value leaves it disabled.
    val codeDownTime = remember { mutableStateOf(-1) }
    val isChecked = remember { mutableStateOf(false) }
    // collectAsState recomposes this page whenever the account changes, so a successful login or
    // registration elsewhere is picked up on the next recomposition.
    val account = App.vm.account.collectAsState().value
    // The early return skips the whole form and the countdown LaunchedEffect for as long as an
    // account is present.
    if (account != null) {
        logE("登录成功")
        App.vm.lceState.value = 0
        stack?.pop()
        return
    }
    Column(modifier = Modifier.background(WHITE)) {
        StatusBar()
        CommonTitleBar("") {
            if (stack != null) {
                stack.pop()
            } else {
                App.vm.lceState.value = -1
            }
        }
        Space(50)
        Box(Modifier.padding(start = 19.dp)) {
            LRTitle(text = "手机快速注册")
        }
        Space(30)
        InputRow(
            state = username,
            icon = R.mipmap.ic_login_mobile,
            placeHolder = "请输入手机号",
        )
        HLine(19)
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
                        {
                            // sendCode gets the MutableState holders themselves, not their values,
                            // so it reads the phone text as it is at click time and can write
                            // codeDownTime.
                            sendCode(
                                phoneStr = username, model, countDownData = codeDownTime
                            )
                        }
                    } else null,
                )
            },
            rightClick = {
                showPassword.value = showPassword.value.not()
            },
            )
        HLine(19)
        // showPassword switches the masking between '*' and plain text and swaps the right-hand
        // icon to match.
        InputRow(
            state = password,
            icon = R.mipmap.ic_login_password,
            placeHolder = "请输入密码",
            visualTransformation = if (showPassword.value.not()) PasswordVisualTransformation('*') else VisualTransformation.None,
            rightIcon = if (showPassword.value) R.mipmap.play_password_hidden else R.mipmap.play_password_show,
            rightClick = {
                showPassword.value = showPassword.value.not()
            },
        )
        HLine(19)
        Space(40)

        // This button checks only the agreement checkbox; the privacy flag and the field checks
        // happen inside register.
        Box(modifier = Modifier
            .fillMaxWidth()
            .height(48.dp)
            .padding(horizontal = 19.dp)
            .background(color = C277, shape = RoundedCornerShape(24.dp))
            .clickable {
                if (isChecked.value) {
                    register(model, username.value, password.value, code.value)
                } else {
                    "请先阅读并勾选隐私政策和用户服务协议.".showToast()
                }
            }
        ) {
            CenterText(text = "立即注册", color = Color.White, size = 16)
        }

        Row(
            modifier = Modifier
                .padding(horizontal = 9.dp)
                .height(40.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Checkbox(
                checked = isChecked.value,
                onCheckedChange = { isChecked.value = it },
                colors = CheckboxDefaults.colors(checkedColor = C277, uncheckedColor = C9)
            )
            Text(text = "注册即同意", color = C6, fontSize = 12.sp)
            Text(text = "《用户协议》",
                color = TextOrange, fontSize = 14.sp,
                modifier = Modifier.clickable {
                    // If stack is null, stack?.push yields null, so the run block handles
                    // navigation when there is no back stack.
                    stack?.push(PageRoute.UserProtocol)?:run {
                        App.vm.lceState.value = -4
                    }
                })
            Text(text = "和", color = C6, fontSize = 12.sp)
            Text(text = "《隐私协议》", color = TextOrange, fontSize = 14.sp,
                modifier = Modifier.clickable {
                    stack?.push(PageRoute.PrivacyProtocol)?:run {
                        PrivacyActivity.jumpPrivacy(MainActivity.activity)
                    }
                })
        }

        // An empty box that fills the remaining space, so the white column background reaches the
        // bottom of the screen.
        Box(Modifier.fillMaxSize())
    }
    //启动倒计时
    LaunchedEffect(codeDownTime.value){
        // The effect is keyed on codeDownTime, so each decrement restarts it. Starting from 3, it
        // goes 3, 2, 1, 0, then -1 and stops; at 0 the button shows no count but stays without an
        // action for one more second.
        if (codeDownTime.value != -1){
            delay(1000)
            codeDownTime.value --
        }
    }
}

/**
 * register is called from the button once the checkbox is ticked. It returns early with a toast on
 * the first failed check, so at most one message is shown per tap.
 */
fun register(
    vm: UserViewModel, username: String,
    password: String, code: String,
) {
    //如果不同意隐私条约则不可注册
    if (App.kv.getBoolean("init_alert_privacy", false).not()) {
        // The flag is read from App.kv with a default of false, so a key that was never written
        // also blocks registration.
        ToastUtils.showShort("由于您未同意 我们的隐私协议政策 ,您将无法使用我们的用户功能.")
        return
    }
    // Only emptiness is checked here; the format of the phone number and the password length are
    // not checked.
    if (username.isEmpty() || password.isEmpty()) {
        ToastUtils.showShort("用户名或密码不正确")
        return
    }
    if (code.isEmpty()) {
        ToastUtils.showShort("验证码不正确")
        return
    }
    // The username is saved before the view model is asked to register, so it is stored whatever
    // that call's result.
    saveLoginInfo(username, password)
    vm.register(username, password, code = code)
}
