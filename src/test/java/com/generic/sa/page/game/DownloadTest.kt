/*
 * Robolectric tests of the download button on the detail of game 1001. One test lets the download
 * finish, then checks the saved file's size and that tapping 安装 starts an ACTION_VIEW on that
 * file. The other blanks the game's download URL and checks that a tap leaves no flag, file,
 * progress or started activity behind.
 */
package com.generic.sa.page.game

import android.content.Intent
import android.net.Uri
import androidx.lifecycle.ViewModelProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.generic.sa.App
import com.generic.sa.AppTest
import com.generic.sa.MainActivity
import com.generic.sa.net.DVM
import com.generic.sa.page.main.game.m.GameData
import com.generic.sa.page.main.game.v.GamePageState
import com.generic.sa.page.main.game.vm.GameViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import java.io.File

@RunWith(AndroidJUnit4::class)
class DownloadTest : AppTest() {
    private val apk get() = File(App.app.filesDir, "1001.apk")
    /**
     * ViewModelProvider hands back the one DVM kept for the activity, so every read sees the same
     * progress state.
     */
    private val dvm get() = ViewModelProvider(MainActivity.activity)[DVM::class.java]

    /** The detail of 龙之谷幻境 with download control 2, set once the splash has read the market's. */
    @Before
    fun openDownloadDetail() {
        GamePageState.pageId = 0
        openDetail("龙之谷幻境")
        waitFor { App.downloadControl.value == 1 }
        App.downloadControl.value = 2
    }

    @Test
    fun tapDownloadsTheApkThenInstallsIt() {
        click("下载")
        // Allows 10 seconds for the whole body to arrive; a progress of 1f is taken as a finished
        // download.
        waitFor(10000) { dvm.progressState.value == 1f }
        waitForText("安装")
        // 65536 is StubServer.APK_SIZE, the length its download route serves for a known game.
        assertEquals(65536L, apk.length())
        click("安装")
        val intent = shadowOf(MainActivity.activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, intent.action)
        assertEquals(Uri.fromFile(apk), intent.data)
    }

    @Test
    fun blankUrlDoesNothing() {
        val vm = ViewModelProvider(MainActivity.activity)[GameViewModel::class.java]
        // Waits for the loaded data first, so that the late answer cannot replace the blank-URL
        // data set on the next line.
        waitFor { vm.gameData.value?.gameid == 1001 }
        vm.gameData.value = GameData(gameid = 1001, gameDownloadUrl = "")
        click("下载")
        assertFalse(App.kv.getBoolean("1001", false))
        assertFalse(apk.exists())
        assertEquals(0f, dvm.progressState.value)
        assertNull(shadowOf(MainActivity.activity).nextStartedActivity)
    }
}
