/*
 * Checks SkinRewardDialog end to end. With the ad SDK started and a type_id 5 reward slot in the
 * config, showDialog opens the dialog kept in SkinRewardDialog.dialog, acquire plays the reward
 * video, and closing the video passes its eCPM to the listener and dismisses the dialog. A second
 * dialog's close icon calls the listener's close instead, and the ordered event list shows the
 * eCPM first and the close second.
 */
package app.ads.skin

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.ads.AdConfig
import app.prefs.SpUtils
import app.text.AppContextHolder
import com.zaltavia.view.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SkinRewardDialogTest {
    @Test
    fun acquirePlaysTheRewardVideoAndHandsOnTheEcpm() {
        AppContextHolder.init(RuntimeEnvironment.getApplication())
        AdConfig.initAdSdk()
        // SDK setup posted by initAdSdk is drained before the config is written and the dialog
        // shown.
        shadowOf(Looper.getMainLooper()).idle()
        SpUtils.getInstance().put("ad_gromore", """[{"type_id":5,"code":"reward"}]""")
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val events = mutableListOf<String>()
        val listener = object : SkinRewardDialog.RewardDialogListener {
            override fun close() { events += "close" }
            override fun getEcpm(ecpm: String) { events += "ecpm $ecpm" }
        }
        SkinRewardDialog.showDialog(activity, false, listener)
        val dialog = SkinRewardDialog.dialog!!
        assertTrue(dialog.isShowing)
        dialog.findViewById<View>(R.id.fl_acquire)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The stand-in's video page: its close control ends the shown, rewarded video.
        val page = activity.findViewById<ViewGroup>(android.R.id.content).let { it.getChildAt(it.childCount - 1) as ViewGroup }
        (page.getChildAt(1) as TextView).performClick()
        assertEquals(listOf("ecpm 100"), events)
        assertFalse(dialog.isShowing)

        // Shown again, the close icon reports only close and adds no eCPM.
        SkinRewardDialog.showDialog(activity, false, listener)
        SkinRewardDialog.dialog!!.findViewById<View>(R.id.iv_close)!!.performClick()
        assertEquals(listOf("ecpm 100", "close"), events)
    }
}
