package app.stat

import app.text.AppLogger

/** Records the app's statistics events in the log. */
object StatisticsReporter {
    @JvmStatic
    fun report() = AppLogger.log("StatisticsReporter", "report")

    /** Records the named event. */
    @JvmStatic
    fun report(event: String) = AppLogger.log("StatisticsReporter", event)

    @JvmStatic
    val instance: StatisticsReporter
        get() = this
}
