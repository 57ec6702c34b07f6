/*
 * Shows a web page under a status bar and an untitled title bar whose back button pops the back
 * stack, hosting the view from rememberWebViewWithLifecycle inside Compose.
 */
package com.generic.sa.page

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView

import com.generic.sa.route.PageRoute
import com.generic.sa.ui.components.CommonTitleBar
import com.generic.sa.ui.components.StatusBar
import com.generic.sa.utils.rememberWebViewWithLifecycle
import com.github.pelmetia.compose.router.BackStack

@Composable
fun WebPage(backStack: BackStack<PageRoute>,url:String){
    val webViewWithLifecycle = rememberWebViewWithLifecycle()

    Column (
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ){
        StatusBar()
        CommonTitleBar(title = "", onBackClick = { backStack.pop() } )

        // The factory returns the instance obtained above rather than building a new one, and
        // update calls loadUrl with url after creation and again whenever Compose reapplies
        // updates.
        AndroidView(
            factory = {
                webViewWithLifecycle
            },
            modifier = Modifier.fillMaxSize(),
            update = { webView ->
                webView.loadUrl(url)
            }
        )
    }
}
