package app.game.dialog

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import app.ads.AdConfig
import app.prefs.SpUtils
import app.text.AppContextHolder
import com.zaltavia.game_guess_idiom.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** J54: the guess-idiom reward pop-up with its native ad; acquire plays the video, close tells the listener. */
@RunWith(RobolectricTestRunner::class)
class AdRewardDialogTest {
    @Test
    fun theAdShowsAcquireHandsOnTheEcpmAndCloseEndsIt() {
        AppContextHolder.init(RuntimeEnvironment.getApplication())
        AdConfig.initAdSdk()
        shadowOf(Looper.getMainLooper()).idle()
        SpUtils.getInstance().put("ad_gromore", """[{"type_id":3,"code":"feed"},{"type_id":5,"code":"reward"}]""")
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val events = mutableListOf<String>()
        val listener = object : AdRewardDialog.AdRewardListener {
            override fun close() { events += "close" }
            override fun getEcpm(ecpm: String) { events += "ecpm $ecpm" }
        }
        AdRewardDialog.showSpzDialog(activity, true, listener)
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = AdRewardDialog.dialog!!
        assertTrue(dialog.findViewById<FrameLayout>(R.id.fl_container_csj)!!.childCount > 0)
        dialog.findViewById<View>(R.id.fl_acquire)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val page = activity.findViewById<ViewGroup>(android.R.id.content).let { it.getChildAt(it.childCount - 1) as ViewGroup }
        // The stand-in's video page: its close control ends the shown, rewarded video.
        (page.getChildAt(1) as TextView).performClick()
        assertEquals(listOf("ecpm 100"), events)
        assertFalse(dialog.isShowing)

        AdRewardDialog.showSpzDialog(activity, false, listener)
        AdRewardDialog.dialog!!.findViewById<View>(R.id.iv_close)!!.performClick()
        assertEquals(listOf("ecpm 100", "close"), events)
        assertFalse(AdRewardDialog.dialog!!.isShowing)
    }
}
