/*
 * Shows one of two bundled text documents, chosen by the shared isPrivacy flag, as a styled
 * scrolling list under a title bar. The jumpPrivacy and jumpPolicy helpers set the companion flags
 * and then start the activity. onCreate, the parser and onKeyDown all read those same flags, so
 * the flags must be set before launch. The parser turns marker-prefixed asset lines into PInfo
 * records, and the list picks a text style from each record's type. When isNeedSure is set, a
 * confirm button at the end of the list stores a read flag in App.kv and closes the screen, while
 * the hardware back key is blocked.
 */
package com.generic.sa

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.SideEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.view.WindowCompat
import com.generic.sa.data.PInfo
import com.generic.sa.ext.showToast
import com.generic.sa.ui.components.CenterText
import com.generic.sa.ui.components.CommonTitleBar
import com.generic.sa.ui.components.StatusBar
import com.generic.sa.ui.components.VCenterStartText
import com.generic.sa.ui.theme.AppTheme
import com.generic.sa.ui.theme.C2
import com.generic.sa.ui.theme.C3
import com.generic.sa.ui.theme.CF3
import com.generic.sa.utils.rememberWebViewWithLifecycle
import com.google.accompanist.systemuicontroller.rememberSystemUiController

class PrivacyActivity : ComponentActivity() {
    // Each line of the asset starts with a three-character type marker (#0# .. #3#)
    private fun getDataList(): List<PInfo> {
        val list = mutableListOf<PInfo>()

        // When isPrivacy is true this reads privacy.txt, otherwise delete.txt; the whole asset is
        // decoded as UTF-8 and split on newline characters.
        val content = assets.open(if(isPrivacy) "privacy.txt" else "delete.txt").use { it.readBytes() }.toString(Charsets.UTF_8)
        content.split("\n").forEach {
            // Lines shorter than three characters add nothing to the list, and neither do lines
            // whose first three characters match none of the four markers.
            if(it.length> 2) {
                val type = it.substring(0, 3)
                // replace removes every occurrence of the marker in the line, not just the leading
                // one; for example "#3#Item" gives type "#3#" and text "Item".
                val c = it.replace(type, "")
                when(type){
                    "#0#" -> list.add(PInfo(0,c))
                    "#1#" -> list.add(PInfo(1,c))
                    "#2#" -> list.add(PInfo(2,c))
                    "#3#" -> list.add(PInfo(3,c))
                }
            }
        }

        return list
    }
    /**
     * These flags live in the companion rather than in the Intent, so they hold whatever the
     * latest jumpPrivacy or jumpPolicy call set and are shared by every instance of this activity.
     */
    companion object{
        var isPrivacy = true
        var isNeedSure = false

        /**
         * Sets isPrivacy to true; needSure defaults to false, which leaves the back key working
         * and hides the confirm button.
         */
        fun jumpPrivacy(activity: Activity, needSure: Boolean = false) {
            isPrivacy = true
            isNeedSure = needSure
            activity.startActivity(Intent(activity,PrivacyActivity::class.java))
        }

        /**
         * Works like jumpPrivacy but sets isPrivacy to false, so the screen loads delete.txt and
         * shows the second title.
         */
        fun jumpPolicy(activity: Activity, needSure: Boolean = false) {
            isPrivacy = false
            isNeedSure = needSure
            activity.startActivity(Intent(activity,PrivacyActivity::class.java))
        }
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Content draws under the system bars, so StatusBar at the top of the column takes up the
        // status bar area, and the SideEffect makes that bar transparent with dark icons after
        // each composition.
        WindowCompat.setDecorFitsSystemWindows(window, false)

        setContent {
            val systemUiController = rememberSystemUiController()
            AppTheme {
                SideEffect {
                    systemUiController.setStatusBarColor(Color.Transparent, darkIcons = true)
                }
                Column(
                    modifier = Modifier
                        .fillMaxSize()
                        .background(color = CF3),
                ) {
                    StatusBar()
                    CommonTitleBar(if (isPrivacy) "隐私保护协议" else "权限使用说明", onBackClick = { finish() })
                    // The asset is read and parsed inside the composition, on the main thread.
                    val privacyContent =  getDataList()

                    LazyColumn(Modifier.fillMaxSize()) {
                        privacyContent.forEach {
                            // Type 1 becomes a centered extra-bold 18 sp heading, type 2 a
                            // semibold 15 sp line, and type 3 a plain 14 sp line; any other type
                            // gets no item.
                            when(it.type) {
                                1 -> {
                                    item {
                                        CenterText(
                                            text = it.text,
                                            color = C2,
                                            size = 18,
                                            fontWeight = FontWeight.ExtraBold) }
                                }
                                2->{
                                    item {
                                        VCenterStartText(
                                            text = it.text,
                                            color = C3,
                                            fontSize = 15,
                                            fontWeight = FontWeight.SemiBold)
                                    }
                                }
                                3->{
                                    item {
                                        VCenterStartText(
                                            text = it.text,
                                            color = C3,
                                            fontSize = 14)
                                    }
                                }
                            }
                        }
                        // The button is the last item in the list, so the user can only reach it
                        // by scrolling to the end of the document.
                        if (isNeedSure) {
                            item {
                                // The stored key follows isPrivacy, so each document keeps its own
                                // read flag.
                                Button(onClick = {
                                    // Remember that the user has read this document
                                    App.kv.putBoolean(if (isPrivacy) "read_privacy" else "read_delete", true)
                                    finish()
                                }) {
                                    Text(text = "我已阅读")
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    @Composable
    fun PrivacyPage() {
        val webView = rememberWebViewWithLifecycle()
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(color = CF3),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            StatusBar()
            CommonTitleBar("隐私保护协议", onBackClick = { finish() })
            AndroidView(
                factory = { webView },
                modifier = Modifier.fillMaxSize(),
                update = { },
            )
        }
    }

    /**
     * While isNeedSure is set, the back key is consumed and a toast asks the user to scroll to the
     * bottom and press the button; otherwise default handling applies. The title bar's back action
     * still calls finish either way.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (isNeedSure && keyCode == KeyEvent.KEYCODE_BACK) {
            showToast("请滑动到底部,并点击按钮返回")
            return true
        }
        return super.onKeyDown(keyCode, event)
    }
}
