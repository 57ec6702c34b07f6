package com.generic.sa

import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.test.ext.junit.runners.AndroidJUnit4
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The start (not one of the tests; see README): MainActivity in Robolectric against the back-end
 * stand-in, the privacy dialog agreed, the splash waited out, each tab tapped, and a PNG of each
 * screen written to target/screens/.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h800dp")
@RunWith(AndroidJUnit4::class)
class StartApp : AppTest() {
    @Test
    fun start() {
        val scenario = launchToMain()
        listOf("首页", "游戏", "礼包", "我的").forEachIndexed { i, tab ->
            click(tab)
            Thread.sleep(500)
            rule.waitForIdle()
            scenario.onActivity {
                val view = it.window.decorView
                val bmp = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
                view.draw(Canvas(bmp))
                val file = File("target/screens/tab${i + 1}.png")
                file.parentFile!!.mkdirs()
                file.outputStream().use { out -> bmp.compress(Bitmap.CompressFormat.PNG, 100, out) }
                println("screen $tab -> ${file.absolutePath}")
            }
        }
    }
}
