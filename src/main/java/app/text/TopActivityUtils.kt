/*
 * Reads the top activity from ActivityManager2's stack, the version code from the package manager,
 * and whether an app is installed by looking up its package info. The name, version and install
 * functions each have aliases that only delegate.
 */
package app.text

import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import app.sound.ActivityManager2

/**
 * 当前在最上层的页面; 本应用的版本号; 某应用是否已安装
 */
object TopActivityUtils {

    /** 最上层页面的完整类名, 没有页面时为 "" */
    @JvmStatic
    fun getTopActivityName(): String = ActivityManager2.getInstance().getTopActivity()?.javaClass?.name ?: ""

    @JvmStatic
    fun topActivityName(): String = getTopActivityName()

    @JvmStatic
    fun topClassName(): String = getTopActivityName()

    @JvmStatic
    fun getTopActivity(): Activity = ActivityManager2.getInstance().getTopActivity()

    @JvmStatic
    fun topActivity(): Activity = getTopActivity()

    @Suppress("DEPRECATION")
    @JvmStatic
    fun getVersionCode(): Int {
        val context = AppContextHolder.getContext()
        val info = context.packageManager.getPackageInfo(context.packageName, 0)
        // From API 28 the code is read from longVersionCode, whose long value is converted with
        // toInt.
        return if (Build.VERSION.SDK_INT >= 28) info.longVersionCode.toInt() else info.versionCode
    }

    @JvmStatic
    fun versionCode(): Int = getVersionCode()

    @JvmStatic
    fun isAppInstalled(context: Context?, packageName: String): Boolean = context != null && try {
        // getPackageInfo throws NameNotFoundException for an absent package, which becomes false.
        // A null context gives false before any lookup.
        context.packageManager.getPackageInfo(packageName, 0)
        true
    } catch (e: PackageManager.NameNotFoundException) {
        false
    }

    @JvmStatic
    fun isInstalled(context: Context?, packageName: String): Boolean = context != null && isAppInstalled(context, packageName)
}
