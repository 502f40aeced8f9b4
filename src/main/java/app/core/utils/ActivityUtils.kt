package app.core.utils

import android.app.Activity

/** Whether an activity can still be worked on. */
object ActivityUtils {
    @JvmStatic
    fun isAlive(activity: Activity?): Boolean = activity != null && !activity.isFinishing && !activity.isDestroyed
}
