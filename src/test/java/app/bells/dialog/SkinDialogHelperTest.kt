package app.bells.dialog

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import app.ads.AdConfig
import app.prefs.SpUtils
import app.text.AppContextHolder
import com.zaltavia.module_bells.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** J17: the skin reward pop-up with its native ad; acquire plays the video, close tells the listener. */
@RunWith(RobolectricTestRunner::class)
class SkinDialogHelperTest {
    @Test
    fun theAdShowsAcquireHandsOnTheEcpmAndCloseEndsIt() {
        AppContextHolder.init(RuntimeEnvironment.getApplication())
        AdConfig.initAdSdk()
        shadowOf(Looper.getMainLooper()).idle()
        SpUtils.getInstance().put("ad_gromore", """[{"type_id":3,"code":"feed"},{"type_id":5,"code":"reward"}]""")
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val events = mutableListOf<String>()
        val listener = object : SkinDialogHelper.DialogListener {
            override fun close() { events += "close" }
            override fun getEcpm(ecpm: String) { events += "ecpm $ecpm" }
        }
        SkinDialogHelper.showDialog(activity, true, listener)
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = SkinDialogHelper.dialog!!
        assertTrue(dialog.findViewById<FrameLayout>(R.id.fl_container_csj)!!.childCount > 0)
        dialog.findViewById<View>(R.id.fl_acquire)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The stand-in's video page: its close control ends the shown, rewarded video.
        val page = activity.findViewById<ViewGroup>(android.R.id.content).let { it.getChildAt(it.childCount - 1) as ViewGroup }
        (page.getChildAt(1) as TextView).performClick()
        assertEquals(listOf("ecpm 100"), events)
        assertFalse(dialog.isShowing)

        SkinDialogHelper.showDialog(activity, false, listener)
        SkinDialogHelper.dialog!!.findViewById<View>(R.id.iv_close)!!.performClick()
        assertEquals(listOf("ecpm 100", "close"), events)
        assertFalse(SkinDialogHelper.dialog!!.isShowing)
    }
}
