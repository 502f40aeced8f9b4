package app.text

import android.os.SystemClock

/** Drops a repeated tap: a click is allowed when the last allowed one lies at least 500 ms back. */
object ClickGuard {
    private const val INTERVAL = 500L
    private var last = -INTERVAL

    @JvmStatic
    fun check(): Boolean {
        val now = SystemClock.uptimeMillis()
        if (now - last < INTERVAL) return false
        last = now
        return true
    }

    @JvmStatic
    fun canClick() = check()

    @JvmStatic
    fun isAllowed() = check()

    @JvmStatic
    fun isClickAllowed() = check()

    @JvmStatic
    fun allow() = check()

    @JvmStatic
    fun isValidClick() = check()

    /** Forgets the last click, so that the next one is allowed. */
    @JvmStatic
    fun reset() {
        last = -INTERVAL
    }
}
