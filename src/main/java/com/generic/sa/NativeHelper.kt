package com.generic.sa

import android.content.Context
import android.content.pm.PackageManager
import com.generic.sa.ext.log
import com.generic.sa.ext.logE
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.Locale

/**
 * Private constructor plus lazy instance gives one shared helper; the companion's init loads the
 * native library once, when the class is first initialized, before any external method runs.
 */
class NativeHelper private constructor() {

    companion object {
        val instance by lazy { NativeHelper() }

        init {
            System.loadLibrary("as277")
        }
    }

    /**
     * The package-name check runs first and returns on failure, so the signature check runs only
     * after the name passes; each failure shows a dialog with an empty callback.
     */
    fun checkNative() {
        val packageName = App.app.packageName
        val r = nativeCheckPackageName(packageName)
        if (!r) {
            logE("包名校验不通过 ${App.app.packageName}")
            MainActivity.activity.showNoPassCheckDlg("包名校验不通过") { }
            return
        }

        logE("包名校验通过")
        val str = getSHA1Signature(App.app)
        // When no fingerprint could be read (null), the signature check is skipped and no dialog
        // appears.
        if (!str.isNullOrEmpty()) {
            logE("未签名")
            str.log()
            val ret = nativeCheckSignature(str.uppercase(Locale.getDefault()))
            if (!ret) {
                logE("签名校验不通过")
                MainActivity.activity.showNoPassCheckDlg("签名校验不通过") { }
            } else {
                logE("签名校验通过")
            }
        }
    }

    /**
     * Both results come from the native library loaded in the companion.
     */
    private external fun nativeCheckPackageName(pkg: String): Boolean
    private external fun nativeCheckSignature(sha1: String): Boolean

    private fun getSHA1Signature(context: Context): String? {
        try {
            //获取包管理器
            val pm = context.packageManager
            //获取当前要获取 SHA1 值的包名，也可以用其他的包名，但需要注意，
            //在用其他包名的前提是，此方法传递的参数 Context 应该是对应包的上下文。
            val packageName = context.packageName
            //返回包括在包中的签名信息
            val flags = PackageManager.GET_SIGNATURES
            // A missing package throws NameNotFoundException, caught below and turned into a null
            // return.
            val packageInfo = pm.getPackageInfo(packageName, flags)
            val signatures = packageInfo.signatures

            //这里的signatures数组实际上一般就只有一个内容
            val sig = signatures!![0].toByteArray()
            //一个很乖巧的类，用来做消息摘要的，可以计算 SHA1 摘要
            val md = MessageDigest.getInstance("SHA1")
            //对签名内容生成数字摘要
            val digest = md.digest(sig)
            val hexString = StringBuilder()
            //字节数组转换为16进制字符串
            for (b in digest) {
                // Masking with 0xFF turns a signed byte such as -1 into 255, giving "FF"; a byte
                // of 10 gives "A", padded to "0A" below.
                val appendString = Integer.toHexString(0xFF and b.toInt())
                    .uppercase(Locale.US)
                if (appendString.length == 1) hexString.append("0")
                hexString.append(appendString)
                // Each byte is followed by a colon, so the trailing one is dropped at return; a
                // 20-byte SHA1 digest yields 59 characters like "0A:FF:...".
                hexString.append(":")
            }
            return hexString.dropLast(1).toString()
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        } catch (e: NoSuchAlgorithmException) {
            e.printStackTrace()
        }
        // Reached only after one of the caught exceptions.
        return null
    }
}
