package app.startup

import android.app.Activity
import app.text.AppLogger
import me.jessyan.autosize.onAdaptListener

/** Logs each screen that AutoSize adapts to the design width. */
class AdaptListener : onAdaptListener {
    override fun onAdaptBefore(target: Any, activity: Activity) {
        AppLogger.debug("AutoSize", "adapting ${target.javaClass.simpleName}")
    }

    override fun onAdaptAfter(target: Any, activity: Activity) {
        AppLogger.debug("AutoSize", "adapted ${target.javaClass.simpleName}")
    }
}
