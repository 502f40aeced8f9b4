package app.text

import app.sound.ActivityManager2

/**
 * 当前在最上层的页面
 */
object TopActivityUtils {

    /** 最上层页面的完整类名, 没有页面时为 "" */
    @JvmStatic
    fun getTopActivityName(): String = ActivityManager2.getInstance().getTopActivity()?.javaClass?.name ?: ""
}
