package app.stat

import app.text.AppLogger

/** Records the app's statistics events in the log. */
object StatisticsReporter {
    @JvmStatic
    fun report() = AppLogger.log("StatisticsReporter", "report")

    /** A reward video of the ad source adId watched (type 1 = rewarded). */
    @JvmStatic
    fun report(adId: String, type: Int) = AppLogger.log("StatisticsReporter", "ad $adId $type")

    @JvmStatic
    fun reportAd(adId: String, type: Int) = report(adId, type)

    @JvmStatic
    fun reportVideoAd() = AppLogger.log("StatisticsReporter", "video ad")
}
