/*
 * Checks SkinDialog's two ways out and the water record sheet. The acquire button starts a
 * rewarded video through the ad SDK. Closing that video passes its eCPM to the listener and
 * dismisses the dialog, while the close icon only reports close. The ad SDK is initialised, and a
 * reward placement is stored in preferences, before the dialog is shown.
 */
package belvalin

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.ads.AdConfig
import app.prefs.SpUtils
import app.text.AppContextHolder
import androidx.recyclerview.widget.RecyclerView
import belvalin.dialog.SkinDialog
import belvalin.dialog.WaterRecordDialog
import com.zaltavia.module_earn_health.data.WaterRecordData
import org.robolectric.shadows.ShadowDialog
import com.zaltavia.module_earn_health.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class HealthDialogsTest {
    @Test
    fun acquireHandsOnTheVideosEcpmAndCloseTellsTheListener() {
        AppContextHolder.init(RuntimeEnvironment.getApplication())
        AdConfig.initAdSdk()
        // Lets the SDK's posted initialisation work finish before any ad is requested.
        shadowOf(Looper.getMainLooper()).idle()
        // One placement of type 5 with code reward, in the list form stored under ad_gromore.
        SpUtils.getInstance().put("ad_gromore", """[{"type_id":5,"code":"reward"}]""")
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val events = mutableListOf<String>()
        val listener = object : SkinDialog.Listener {
            override fun close() { events += "close" }
            override fun getEcpm(ecpm: String) { events += "ecpm $ecpm" }
        }
        SkinDialog.showSkinDialog(activity, false, listener)
        // getDialog returns the dialog made by the latest showSkinDialog call.
        val dialog = SkinDialog.getDialog()!!
        dialog.findViewById<View>(R.id.fl_acquire)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The stand-in's video page: its close control ends the shown, rewarded video.
        val page = activity.findViewById<ViewGroup>(android.R.id.content).let { it.getChildAt(it.childCount - 1) as ViewGroup }
        (page.getChildAt(1) as TextView).performClick()
        // There is one ecpm event with value 100 and no close event, so the acquire path does not
        // call close.
        assertEquals(listOf("ecpm 100"), events)
        assertFalse(dialog.isShowing)

        SkinDialog.showSkinDialog(activity, false, listener)
        SkinDialog.getDialog()!!.findViewById<View>(R.id.iv_close)!!.performClick()
        assertEquals(listOf("ecpm 100", "close"), events)
        // The close icon dismisses the dialog as well as reporting close.
        assertFalse(SkinDialog.getDialog()!!.isShowing)
    }

    @Test
    fun waterRecordSheetListsTheRecordsHandedToItAndCloses() {
        AppContextHolder.init(RuntimeEnvironment.getApplication())
        val activity = Robolectric.buildActivity(androidx.appcompat.app.AppCompatActivity::class.java).setup().get()
        // Two records, each a time string and a water amount.
        WaterRecordDialog.show(activity, arrayListOf(WaterRecordData("08:00", 250), WaterRecordData("10:30", 300)))
        val sheet = ShadowDialog.getLatestDialog()
        assertEquals(2, sheet.findViewById<RecyclerView>(R.id.record_recycle).adapter!!.itemCount)
        sheet.findViewById<View>(R.id.iv_close).performClick()
        assertFalse(sheet.isShowing)
    }
}
