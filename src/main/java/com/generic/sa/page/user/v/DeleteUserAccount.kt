/*
 * Renders an account-deletion screen in Compose with a warning text, a masked password field, an
 * agreement checkbox linking to the deletion agreement, and a confirm button. The password and the
 * checkbox value live in remembered states local to DeleteUserAccount, and they are only read when
 * the button is clicked. The click checks for an empty password first and then for the checkbox,
 * showing a Toast and stopping if either fails. Only when both pass does it call
 * model.deleteAccount with the password, and that call's callback pops the back stack.
 */
package com.generic.sa.page.user.v

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Button
import androidx.compose.material.Checkbox
import androidx.compose.material.LocalTextStyle
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel

import com.generic.sa.App
import com.generic.sa.MainActivity
import com.generic.sa.PrivacyActivity
import com.generic.sa.page.user.vm.UserViewModel
import com.generic.sa.route.PageRoute
import com.generic.sa.ui.components.CommonTitleBar
import com.generic.sa.ui.components.Input
import com.generic.sa.ui.components.Space
import com.generic.sa.ui.components.StatusBar
import com.generic.sa.ui.components.VCenterStartText
import com.generic.sa.ui.theme.C2
import com.generic.sa.ui.theme.C3
import com.generic.sa.ui.theme.C9
import com.github.pelmetia.compose.router.BackStack

/**
 * Runs the screen with its defaults: a null stack and a viewModel()-provided UserViewModel, so the
 * title-bar close and the deletion callback have no stack to pop.
 */
@Composable
fun Delete() {
    DeleteUserAccount()
}

@Composable
fun DeleteUserAccount(
    stack: BackStack<PageRoute>? = null,
    model: UserViewModel = viewModel()
) {

    // remember keeps the checkbox value across recompositions, and it starts unchecked each time
    // the screen enters composition.
    val agreedState = remember {
        mutableStateOf<Boolean>(false)
    }
    // This call sits directly in the composable body, so it runs on every recomposition, not once.
    // Each keystroke or checkbox toggle writes false to "read_delete" in App.kv again.
    App.kv.putBoolean("read_delete", false)
    // Holds the typed password. Its initial empty string is exactly what the button rejects.
    val pwdState = remember { mutableStateOf<String>("") }
    Column(
        modifier = Modifier.fillMaxSize(),

        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {

        StatusBar()
        CommonTitleBar(
            "注销账户"
        ) { stack?.pop() }  //关闭按键动作

        // All content sits in a single item, so the list treats it as one block that scrolls as a
        // whole.
        LazyColumn(modifier = Modifier.padding(horizontal = 10.dp)) {


            item {
                Space(20)  //与下面提醒文字的间距
                Text(text = "为保证您的账号安全，在您提交的注销申请生效前。须同时满足以下条件：", color = C3, fontSize = 13.sp)   //提醒文字
                Space(10) //space是间隔距离
                Text(text = "1. 账号为正常账号,非封禁账号(违规账号).", color = C3, fontSize = 13.sp) //提醒文字
                Text(text = "2. 7天内无修改密码,找回密码等操作的账号.", color = C3, fontSize = 13.sp) //提醒文字
                Space(10)
                Text(text = "防止误操作，请再次确认是否要注销账号并确认注销后的影响。再此善意提醒:", color = C3, fontSize = 13.sp)  //提醒文字
                Space(10)
                Text(text = "注销示例乐园账号为不可恢复操作,注销后您将无法使用该账号登录示例乐园App.无法查看应用内的发帖,评论,点赞,订阅记录.", color = C3, fontSize = 13.sp)//提醒文字
                Space(10)
                Text(text = "*申请注销后，15天内未登录即可完成样例平台账号注销，15天内登该账号可解除注销申请,这个操作可能很快生效,不要抱着侥幸心理尝试.造成不可逆后果自负.", color = C3, fontSize = 13.sp)//提醒文字
                Space(10)

                // Reading pwdState here makes this item recompose on each edit, which is how Input
                // shows the new text.
                val pwd = pwdState.value

                Input(
                    pwd,
                {

                    pwdState.value = it //输入的密码
                }, textStyle = LocalTextStyle.current.copy(color = C2, fontSize = 13.sp, fontWeight = FontWeight.Bold),
                    placeholder = "请输入密码", placeholderStyle = LocalTextStyle.current.copy(color = C9, fontSize = 12.sp),
                    contentAlignment = Alignment.CenterStart, keyboardOptions = KeyboardOptions(
                        keyboardType = KeyboardType.Password,
                        imeAction = ImeAction.Next
                    ), visualTransformation = PasswordVisualTransformation('*')
                )  //密码输入框
Space(10)
                Row(
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.Start
                ) {   //勾选相关
                    // Toggling the checkbox only flips agreedState. Nothing else reacts until the
                    // button is pressed.
                    Checkbox(checked = agreedState.value, onCheckedChange = {

                        agreedState.value = it //点是或者换成否
                    })
                    VCenterStartText("我已阅读并同意", color = C3, fontSize = 14)
                    VCenterStartText("《注销协议》", color = C3, fontSize = 14,
                        fontWeight = FontWeight.SemiBold, modifier = Modifier.clickable {
                            // Opens the agreement through PrivacyActivity using the static
                            // MainActivity.activity. Tapping the link does not tick the checkbox.
                            PrivacyActivity.jumpPolicy(MainActivity.activity, true)
                        })
                }   //文字加勾选框
                // The button is always enabled, and validation happens inside the click handler.
                Button(onClick = {

                    val pwd = pwdState.value

                    if (pwd.isEmpty()) {
                        // The password is checked before the agreement, so with both missing only
                        // the empty-password Toast appears.
                        Toast("密码不能为空")
                        return@Button  //密码为空的提醒
                    }

                    if (!agreedState.value) {
                        Toast("请同意注销协议")  //注销协议相关的
                        return@Button
                    }

                    model.deleteAccount(pwd) {
                        // Runs from the deleteAccount callback, so whether and when the screen
                        // closes is decided by UserViewModel. With a null stack it does nothing.
                        stack?.pop()
                    }
                }, modifier = Modifier
                    .fillMaxWidth()
                    .height(48.dp)
                ) {
                    Text(
                        text = "确认注销帐号",
                        color = C9,
                        fontSize = 15.sp,
                        fontWeight = FontWeight.SemiBold
                    )
                }   //下面那个确认那个按键
                Space(10)
            }   //space是空间分隔


        }

    }

}
