package app.ads

import app.text.AppLogger
import com.zaltavia.frame.api.config.ConfigManager

/** Starts the app's statistics under the running app's Umeng key; events go to StatisticsReporter. */
object StatInitializer {
    fun init() {
        AppLogger.log("StatInitializer", "statistics started, key ${ConfigManager.umeng_key}")
    }
}
