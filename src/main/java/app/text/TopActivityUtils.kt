package app.text

import android.app.Activity
import app.sound.ActivityManager2

/**
 * 当前在最上层的页面
 */
object TopActivityUtils {

    /** 最上层页面的完整类名, 没有页面时为 "" */
    @JvmStatic
    fun getTopActivityName(): String = ActivityManager2.getInstance().getTopActivity()?.javaClass?.name ?: ""

    @JvmStatic
    fun topActivityName(): String = getTopActivityName()

    @JvmStatic
    fun topClassName(): String = getTopActivityName()

    /** 最上层页面 */
    @JvmStatic
    fun getTopActivity(): Activity = ActivityManager2.getInstance().getTopActivity()

    @JvmStatic
    fun topActivity(): Activity = getTopActivity()
}
