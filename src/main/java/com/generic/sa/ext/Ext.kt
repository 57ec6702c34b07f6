/*
 * Small helpers shared across the app: toasts that can be called from any thread, logging under
 * one tag, and Compose modifiers plus a time formatter used by the pages.
 */
package com.generic.sa.ext

import android.os.Handler
import android.os.Looper
import android.util.Log
import android.widget.Toast
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.generic.sa.App
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

private const val TAG = "SA"

fun showToast(msg: String) {
    // A toast must be shown on the main looper. From any other thread the call reposts itself
    // there and then takes this first branch.
    if (Looper.myLooper() == Looper.getMainLooper()) Toast.makeText(App.app, msg, Toast.LENGTH_SHORT).show()
    else Handler(Looper.getMainLooper()).post { showToast(msg) }
}

/**
 * Without the JvmName, this extension and the top-level showToast(String) would compile to the
 * same JVM signature and clash.
 */
@JvmName("showToastOf")
fun String.showToast() = showToast(this)

fun toastShort(msg: String) = showToast(msg)

fun String.log() = Log.d(TAG, this)

fun logE(msg: String) = Log.e(TAG, msg)

@JvmName("logEOf")
fun String.logE() = logE(this)

/** The orange gradient of the app's buttons, in a rounded shape of [radius] dp. */
fun Modifier.gradientShape(radius: Int) = background(
    Brush.linearGradient(listOf(Color(0xffff8101), Color(0xffffaf27))),
    RoundedCornerShape(radius.dp)
)

/** Formats a time in milliseconds (as the server sends it) with [pattern]. */
fun Long.parseTime(pattern: String): String = SimpleDateFormat(pattern, Locale.CHINA).format(Date(this))

/**
 * fillMaxWidth takes the parent's full width, and wrapContentWidth then lets the content keep its
 * own width, centred within that span.
 */
fun Modifier.centerHorizontalInParent() = fillMaxWidth().wrapContentWidth(Alignment.CenterHorizontally)
