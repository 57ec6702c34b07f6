/*
 * Creates a JavaScript-enabled WebView and ties it to the host lifecycle: remember keeps one view
 * across recompositions, and a lifecycle observer passes resume, pause and destroy on to it until
 * the effect leaves composition.
 */
package com.generic.sa.utils

import android.annotation.SuppressLint
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.compose.LocalLifecycleOwner

/** A WebView that pauses, resumes and is destroyed with the screen's lifecycle. */
@SuppressLint("SetJavaScriptEnabled")
@Composable
fun rememberWebViewWithLifecycle(): WebView {
    val context = LocalContext.current
    val webView = remember {
        WebView(context).apply {
            settings.javaScriptEnabled = true
            // A plain WebViewClient keeps link navigation inside this view instead of handing URLs
            // to another app.
            webViewClient = WebViewClient()
        }
    }
    val lifecycle = LocalLifecycleOwner.current.lifecycle
    // Keyed on lifecycle and webView, so a new owner registers a fresh observer; onDispose removes
    // the old one so a past lifecycle no longer drives the view.
    DisposableEffect(lifecycle, webView) {
        val observer = LifecycleEventObserver { _, event ->
            when (event) {
                Lifecycle.Event.ON_RESUME -> webView.onResume()
                Lifecycle.Event.ON_PAUSE -> webView.onPause()
                Lifecycle.Event.ON_DESTROY -> webView.destroy()
                else -> {}
            }
        }
        lifecycle.addObserver(observer)
        onDispose { lifecycle.removeObserver(observer) }
    }
    return webView
}
