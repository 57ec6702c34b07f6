/*
 * Acts as the app's entry activity and keeps a static reference to the live instance. Companion
 * helpers use that reference to hide the keyboard, start activities, open links and receive
 * image-selection results. On creation it stores the saved state and runs the native and
 * login-resume calls. It then shows the privacy dialog until the user has agreed once, and after
 * that it sets the Compose content directly. Back presses go first to a shared handler, and the
 * system handles them only when that handler does not consume them.
 */
package com.generic.sa

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.app.Dialog
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Log
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.graphics.Color
import androidx.core.view.WindowCompat
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.RegexUtils
import com.generic.sa.databinding.DlgPrivacyBinding
import com.generic.sa.ext.showToast
import com.generic.sa.page.user.m.resumeLogin
import com.generic.sa.ui.theme.AppTheme
import com.github.pelmetia.compose.backpress.BackPressHandler
import com.github.pelmetia.compose.backpress.LocalBackPressHandler
import com.github.pelmetia.compose.savedinstancestate.BundleScope
import com.google.accompanist.insets.ProvideWindowInsets
import com.google.accompanist.systemuicontroller.rememberSystemUiController
import kotlin.system.exitProcess

class MainActivity : ComponentActivity() {
    companion object {
        /**
         * Assigned in onCreate, so any companion helper called before then throws
         * UninitializedPropertyAccessException.
         */
        lateinit var activity: MainActivity
        fun hideSoftInput() {
            KeyboardUtils.hideSoftInput(activity)
        }

        /**
         * Set and cleared by LoginActivity; null whenever no login screen exists.
         */
        var loginActivity: LoginActivity? = null
        /**
         * Lives in the companion, so it is shared by every MainActivity instance, and
         * onBackPressed asks it first.
         */
        private val backPressHandler = BackPressHandler()
        fun <T> jumpActivity(activityClass: Class<T>) {
            activity.startActivity(Intent(activity, activityClass))
        }

        private fun openBrowser(url: String) {
            val intent = Intent(Intent.ACTION_VIEW)
            intent.data = Uri.parse(url)
            activity.startActivity(intent)
        }

        fun jumpBrowser(link: String?) {
            link?.let {
                Log.e("TEST", "DO jump $link")
                if (link.endsWith("&type=cps")) {
                    val url = App.bannerUrl.value
                    if (RegexUtils.isURL(url)) {
                        openBrowser(url)
                    } else if (RegexUtils.isURL(link)) {
                        openBrowser(link)
                    }
                } else if (RegexUtils.isURL(link)) {
                    openBrowser(link)
                }
            }
        }

        const val REQUEST_CODE_IMAGE_SELECT = 0x9999
        /**
         * Receives the "select_result" paths, or an empty list, whenever a result arrives with
         * REQUEST_CODE_IMAGE_SELECT and non-null data, whatever the resultCode.
         */
        var onImageSelect: ((ArrayList<String>) -> Unit)? = null
    }

    /**
     * Holds the saved state so that showContent, which may run later from the privacy dialog, can
     * still pass it to BundleScope.
     */
    private var bundle: Bundle? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        bundle = savedInstanceState
        activity = this
        NativeHelper.instance.checkNative()
        resumeLogin()
        WindowCompat.setDecorFitsSystemWindows(window, false)
        // The flag is stored only after the user agrees, so the dialog comes back on every launch
        // until then.
        if (!App.kv.getBoolean("init_alert_privacy", false)) {
            showPrivacyDialog()
        } else {
            showContent()
        }
    }

    fun showContent() {
        setContent {
            val systemUiController = rememberSystemUiController()
            AppTheme {
                ProvideWindowInsets {
                    systemUiController.setStatusBarColor(
                        color = Color.Transparent,
                        darkIcons = true
                    )
                    CompositionLocalProvider(
                        LocalBackPressHandler provides backPressHandler
                    ) {
                        BundleScope(bundle) {
                            MainPage()
                        }
                    }
                }
            }
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_CODE_IMAGE_SELECT && data != null) onImageSelect?.invoke(
            data.getStringArrayListExtra("select_result") ?: arrayListOf()
        )
    }

    /**
     * The lint check is suppressed because super runs only when the shared handler returns false
     * from handle().
     */
    @SuppressLint("MissingSuperCall")
    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        if (!backPressHandler.handle()) {
            super.onBackPressed()
        }
    }

    fun showPrivacyDialog() {
        val dlg = Dialog(this)
        val vb = DlgPrivacyBinding.inflate(layoutInflater)
        // Agreeing works only with the checkbox ticked, and it persists the flag before the
        // content is set. Without a tick, a toast is shown and the dialog stays open.
        vb.tvAgree.setOnClickListener {
            if (vb.cbPrivacy.isChecked) {
                dlg.dismiss()
                App.kv.putBoolean("init_alert_privacy", true)
                showContent()
            } else
                "请先点勾选我已阅读并同意隐私协议".showToast()
        }
        // Declining ends the activity and terminates the process with exit status 1.
        vb.tvUnAgree.setOnClickListener {
            dlg.dismiss()
            finish()
            exitProcess(1)
        }
        vb.tvP.setOnClickListener {
            PrivacyActivity.jumpPrivacy(this@MainActivity, true)
        }
        dlg.setContentView(vb.root)
        // The dialog cannot be dismissed by Back or by an outside touch, so one of the two buttons
        // has to be pressed.
        dlg.setCancelable(false)
        dlg.setCanceledOnTouchOutside(false)
        dlg.show()

    }

    /**
     * Shows a non-cancelable alert with msg appended to the fixed text; its only button dismisses
     * the alert.
     */
    fun showNoPassCheckDlg(msg: String, cb: () -> Unit) {
        val alertDialog = AlertDialog.Builder(this).run {
            setTitle("友情提示")
            setMessage("亲爱的用户,您好\n我们发现您的包经过篡改,并非我们的官方包,请立即退出并卸载,请从各大应用商店下载正版软件,谨防盗版软件,避免隐私泄露.\n$msg")
            setPositiveButton("关闭程序") { dialog, _ -> dialog.dismiss() }
            // Runs cb on every dismissal, including the button press, so the caller decides what
            // happens after the alert closes.
            setOnDismissListener {
                cb()
            }
            setCancelable(false)
            create()
        }
        alertDialog.setCanceledOnTouchOutside(false)
        alertDialog.show()
    }
}

/** The app's content: the routes from the splash on, with the overlay pages of App.vm.lceState. */
@Composable
fun MainPage() = ComposableSingletonsMainActivity.surface(Bundle())
