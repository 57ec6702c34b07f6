/*
 * Shows a Compose login screen and passes the entered credentials to UserViewModel once the
 * agreement checkbox is ticked. The username and password fields start with values read from
 * App.kv and are held in remembered state. A visibility flag switches both the password masking
 * and the eye icon. When App.vm.account reports a logged-in user, the composable sets
 * App.vm.lceState to 0, pops the back stack and emits no UI. The agreement, registration and
 * password links push a PageRoute when a back stack is given; without one they set lceState codes
 * or open PrivacyActivity, and login() checks a stored consent flag and non-empty fields before
 * sending the request.
 */
package com.generic.sa.page.user.v

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Checkbox
import androidx.compose.material.CheckboxDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.blankj.utilcode.util.ToastUtils
import com.generic.sa.App
import com.generic.sa.MainActivity
import com.generic.sa.PrivacyActivity
import com.generic.sa.R
import com.generic.sa.ext.logE
import com.generic.sa.ext.centerHorizontalInParent
import com.generic.sa.ext.showToast
import com.generic.sa.page.user.m.isLogin
import com.generic.sa.page.user.m.saveLoginInfo
import com.generic.sa.page.user.vm.UserViewModel
import com.generic.sa.route.PageRoute
import com.generic.sa.ui.components.CenterText
import com.generic.sa.ui.components.HLine
import com.generic.sa.ui.components.InputRow
import com.generic.sa.ui.components.LRTitle
import com.generic.sa.ui.components.Space
import com.generic.sa.ui.components.StatusBar
import com.generic.sa.ui.components.CommonTitleBar
import com.generic.sa.ui.theme.C277
import com.generic.sa.ui.theme.C6
import com.generic.sa.ui.theme.C9
import com.generic.sa.ui.theme.WHITE
import com.generic.sa.ui.theme.TextOrange
import com.github.pelmetia.compose.router.BackStack

@Composable
fun LoginPage(bs: BackStack<PageRoute>? = null, vm: UserViewModel = viewModel()) {
    // The stored values are read only on first composition, because remember keeps this state
    // across recompositions, so later changes to App.kv do not refill the fields.
    val usernameState = remember { mutableStateOf(App.kv.getString("login_username", "")) }
    val passwordState = remember { mutableStateOf(App.kv.getString("login_password", "")) }
    val showPasswordState = remember { mutableStateOf(false) }
    val isChecked = remember { mutableStateOf(false) }
    // Every new account value recomposes this function, so the isLogin check below runs again
    // whenever the account changes.
    val user = App.vm.account.collectAsState().value

    // This check runs before any UI is emitted, so a logged-in user never sees the form; when bs
    // is null, pop is skipped and only the lceState reset takes effect.
    if (user.isLogin()) {
        "登录成功".logE()
        App.vm.lceState.value = 0
        bs?.pop()
        return
    }

    Column(modifier = Modifier.background(WHITE)) {
        StatusBar()
        // The back action exists only when a back stack is supplied; otherwise null is passed.
        CommonTitleBar(title = "", onBackClick = if (bs != null) { { bs.pop() } } else null)

        Space(50)

        Box(modifier = Modifier.padding(start = 19.dp)) {

            LRTitle("登录")
        }


        Space(30)
        InputRow(state = usernameState, icon = R.mipmap.ic_login_user_name, placeHolder = "请输入手机号")

        HLine(startHorizontalMargin = 19)

        // For example, with showPasswordState false, a password of "abc" is displayed as "***".
        val visualTransformation = if (showPasswordState.value) VisualTransformation.None else PasswordVisualTransformation('*')

        // Keying remember on the state object keeps the same lambda across recompositions; each
        // tap flips the flag, and the next recomposition updates both the masking and the right
        // icon.
        val onClickEye = remember(showPasswordState) {
            {
                showPasswordState.value = !showPasswordState.value
            }
        }

        InputRow(
            state = passwordState,
            icon = R.mipmap.ic_login_password,
            placeHolder = "请输入密码",
            visualTransformation = visualTransformation,
            rightIcon = if (showPasswordState.value) R.mipmap.play_password_show else R.mipmap.play_password_hidden,
            rightClick = onClickEye,
        )


        HLine(
            startHorizontalMargin = 19,
        )

        Space(40)

        Row(modifier = Modifier.padding(horizontal = 9.dp).height(40.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start) {
            // isChecked starts false on each fresh composition, so the box has to be ticked again
            // every time the page is shown.
            Checkbox(
                checked = isChecked.value,
                onCheckedChange = { isChecked.value = it },
                colors = CheckboxDefaults.colors(
                    checkedColor = C277,
                    uncheckedColor = C9,
                )
            )

            Text(text = "登录即同意", color = C6, fontSize = 12.sp)

            // With no back stack, the link writes -4 to lceState instead of pushing a route.
            Text(text = "《用户协议》", modifier = Modifier.clickable {
                bs?.apply {
                    push(PageRoute.UserProtocol)
                } ?: run {
                    App.vm.lceState.value = -4
                }
            }, fontSize = 14.sp, color = TextOrange)

            Text(text = "和", color = C6, fontSize = 12.sp)

            // With no back stack, the privacy page opens as PrivacyActivity, started from
            // MainActivity.activity.
            Text(text = "《隐私协议》", modifier = Modifier.clickable {
                bs?.apply {
                    push(PageRoute.PrivacyProtocol)
                } ?: run {
                    PrivacyActivity.jumpPrivacy(MainActivity.activity)
                }
            }, fontSize = 14.sp, color = TextOrange)
        }


        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(48.dp)
                .padding(horizontal = 19.dp)
                .background(C277, RoundedCornerShape(24.dp))
                .clickable {
                    // The checkbox only gates this tap; login() also makes its own check against
                    // the stored consent flag.
                    if (isChecked.value) {
                        login(vm, usernameState.value, passwordState.value)
                    } else {
                        "请先阅读并勾选隐私政策和用户服务协议.".showToast()
                    }
                },
            contentAlignment = Alignment.TopStart
        ) {
            CenterText(text = "立即登录", color = Color.White, size = 16)
        }

        Row(modifier = Modifier.centerHorizontalInParent().height(40.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start) {
            Text(
                text = "快速注册", modifier = Modifier
                    .clickable {
                        // The run block executes whenever bs?.push yields null, which includes bs
                        // being null, and then sets lceState to -5.
                        bs?.push(PageRoute.Register) ?: run {
                            App.vm.lceState.value = -5
                        }
                    }
                    .padding(10.dp), color = C6, fontSize = 12.sp
            )

            // Returning from the Row lambda drops the divider and the forgot-password link when
            // there is no back stack, and it lets bs be smart-cast to non-null below.
            if (null == bs) return@Row

            Space(30)

            Box(
                modifier = Modifier
                    .width(1.dp)
                    .height(12.dp)
                    .background(C9, RectangleShape)
            )

            Space(30)

            Text(
                text = "忘记密码", modifier = Modifier
                    .clickable {
                        bs.push(PageRoute.ModifyPassword)
                    }
                    .padding(10.dp), color = C6, fontSize = 12.sp
            )
        }

        // Fills the remaining height below the links.
        Box(modifier = Modifier.fillMaxSize())
    }
}

/**
 * Two checks apply in order: the "init_alert_privacy" flag must be true, then both fields must be
 * non-empty. For example, consent given with an empty password shows the error toast and neither
 * saves nor sends anything. Credentials are saved before vm.login is called, so they are stored
 * whatever the request's outcome.
 */
fun login(vm: UserViewModel, username: String, password: String) {
    if (App.kv.getBoolean("init_alert_privacy", false)) {
        if (username.isNotEmpty() && password.isNotEmpty()) {
            saveLoginInfo(username, password)
            vm.login(username, password)
        } else {
            // This message appears only for empty input; no server response is involved.
            ToastUtils.showShort("用户名或密码不正确")
        }
    } else {
        ToastUtils.showShort("由于您未同意 我们的隐私协议政策 ,您将无法使用我们的用户功能.")
    }
}
