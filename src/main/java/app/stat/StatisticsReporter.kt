/*
 * Logs each event at info level under one tag. The typed reporters add a label and pass through
 * report(code, count), so reportClick("a1", 3) logs "click a1 x3".
 */
package app.stat

import app.text.AppLogger

/** Records the app's statistics events in the log: an event's name, or a code and a count. */
object StatisticsReporter {
    private const val TAG = "StatisticsReporter"

    /**
     * Returns the object itself, which gives Java callers an instance accessor.
     */
    @JvmStatic
    val instance: StatisticsReporter get() = this

    @JvmStatic
    fun report() = AppLogger.log(TAG, "report")

    @JvmStatic
    fun report(event: String) = AppLogger.log(TAG, event)

    @JvmStatic
    fun report(code: String, count: Int) = AppLogger.log(TAG, "$code x$count")

    @JvmStatic
    fun reportSuccess(code: String, count: Int) = report("success $code", count)

    @JvmStatic
    fun reportClick(code: String, count: Int) = report("click $code", count)

    @JvmStatic
    fun reportReward(code: String, count: Int) = report("reward $code", count)

    @JvmStatic
    fun reportVideoReward(code: String, count: Int) = report("video reward $code", count)

    @JvmStatic
    fun reportAd(code: String, count: Int) = report("ad $code", count)

    /**
     * This one and reportCompleted use the name-only form, with no count.
     */
    @JvmStatic
    fun reportVideoAd() = report("video ad")

    @JvmStatic
    fun reportCompleted() = report("completed")
}
