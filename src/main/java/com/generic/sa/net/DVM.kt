package com.generic.sa.net

import android.content.Intent
import android.net.Uri
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.generic.sa.App
import com.generic.sa.MainActivity
import com.generic.sa.data.http.ApiHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import java.io.File
import java.io.IOException

/** Downloads a game's APK with its progress. */
class DVM : ViewModel() {
    val progressState = MutableStateFlow(0f)
    val textState = MutableStateFlow("下载")
    private var job: Job? = null

    /** The APK of game [id] in the app's files; it exists only once fully downloaded. */
    private fun apk(id: String) = File(App.app.filesDir, "$id.apk")

    /** The state of game [id]'s file: 下载 before, 安装 when it is there; a running download keeps its own. */
    fun ready(id: String, url: String) {
        if (job?.isActive == true) return
        val done = apk(id).exists()
        progressState.value = if (done) 1f else 0f
        textState.value = if (done) "安装" else "下载"
    }

    /** Downloads [url] from the server into game [gameId]'s file, or installs the file when it is there. */
    fun download(gameId: Int, url: String) {
        val file = apk(gameId.toString())
        if (file.exists()) return install(file)
        if (job?.isActive == true) return
        job = viewModelScope.launch(Dispatchers.IO) {
            val part = File(file.path + ".part")
            try {
                ApiHelper.open(url).use { resp ->
                    if (!resp.isSuccessful) throw IOException("HTTP ${resp.code}")
                    val body = resp.body!!
                    val total = body.contentLength()
                    var read = 0L
                    body.byteStream().use { input ->
                        part.outputStream().use { out ->
                            val buf = ByteArray(8192)
                            while (true) {
                                val n = input.read(buf)
                                if (n < 0) break
                                out.write(buf, 0, n)
                                read += n
                                if (total > 0) {
                                    progressState.value = read.toFloat() / total
                                    textState.value = "${read * 100 / total}%"
                                }
                            }
                        }
                    }
                }
                part.renameTo(file)
                progressState.value = 1f
                textState.value = "安装"
            } catch (e: Exception) {
                part.delete()
                progressState.value = 0f
                textState.value = "下载"
            }
        }
    }

    /** Asks the system to install [file]. */
    private fun install(file: File) {
        MainActivity.activity.startActivity(
            Intent(Intent.ACTION_VIEW).setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive")
        )
    }
}
