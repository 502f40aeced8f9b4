package app.text

import android.os.SystemClock

/**
 * 防重复点击: 距上次放行不足 1 秒的点击不放行; reset 后下一次点击必放行
 */
object ClickGuard {
    private const val INTERVAL_MS = 1000L
    private var lastAllowed = -1L

    @JvmStatic
    fun check(): Boolean {
        val now = SystemClock.elapsedRealtime()
        if (lastAllowed >= 0 && now - lastAllowed < INTERVAL_MS) return false
        lastAllowed = now
        return true
    }

    @JvmStatic
    fun canClick(): Boolean = check()

    @JvmStatic
    fun isAllowed(): Boolean = check()

    @JvmStatic
    fun isClickAllowed(): Boolean = check()

    @JvmStatic
    fun allow(): Boolean = check()

    @JvmStatic
    fun isValidClick(): Boolean = check()

    @JvmStatic
    fun reset() {
        lastAllowed = -1L
    }
}
