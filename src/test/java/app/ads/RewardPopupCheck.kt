package app.ads

import android.app.Activity
import android.app.Dialog
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import app.prefs.SpUtils
import app.text.AppContextHolder
import com.zaltavia.module_bells.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * What the reward pop-ups with a native ad share: shown with the ad, the ad fills its
 * container and acquire plays the video, whose close hands on the eCPM and ends the pop-up; shown
 * again, close tells the listener. [show] opens the pop-up (with or without its ad) and gives it;
 * its listener writes "ecpm x" and "close" into [events]. (The app's R classes share one id table.)
 */
object RewardPopupCheck {
    fun acquireThenClose(events: List<String>, show: (Activity, Boolean) -> Dialog) {
        AppContextHolder.init(RuntimeEnvironment.getApplication())
        AdConfig.initAdSdk()
        shadowOf(Looper.getMainLooper()).idle()
        SpUtils.getInstance().put("ad_gromore", """[{"type_id":3,"code":"feed"},{"type_id":5,"code":"reward"}]""")
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val dialog = show(activity, true)
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(dialog.findViewById<FrameLayout>(R.id.fl_container_csj)!!.childCount > 0)
        dialog.findViewById<View>(R.id.fl_acquire)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The stand-in's video page: its close control ends the shown, rewarded video.
        val page = activity.findViewById<ViewGroup>(android.R.id.content).let { it.getChildAt(it.childCount - 1) as ViewGroup }
        (page.getChildAt(1) as TextView).performClick()
        assertEquals(listOf("ecpm 100"), events)
        assertFalse(dialog.isShowing)

        val again = show(activity, false)
        again.findViewById<View>(R.id.iv_close)!!.performClick()
        assertEquals(listOf("ecpm 100", "close"), events)
        assertFalse(again.isShowing)
    }
}
