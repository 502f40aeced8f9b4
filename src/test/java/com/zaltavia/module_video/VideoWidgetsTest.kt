/*
 * Exercises the module's dialogs on one plain Activity: the two answer award dialogs, the
 * all-channel picker and the skin video popup. Each test shows a widget through its public entry
 * point and finds the dialog or layer that Robolectric tracks. It then clicks the widget's
 * controls and checks the listener calls it has recorded in a local list. The main looper is idled
 * after steps that post work to it, so that work runs before the checks.
 */
package com.zaltavia.module_video

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.ads.AdConfig
import app.prefs.SpUtils
import app.text.AppContextHolder
import androidx.recyclerview.widget.RecyclerView
import com.zaltavia.frame.api.bean.AnswerAwardData
import com.zaltavia.module_video.data.VideoCategoryData
import com.zaltavia.module_video.widget.AllChannelDialog
import com.zaltavia.module_video.widget.AllChannelShowBinder
import com.zaltavia.module_video.widget.AnswerAwardMoneyAndCoinDialog
import com.zaltavia.module_video.widget.AnswerAwardOnlyCoinDialog
import com.zaltavia.module_video.widget.SkinVideoDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import per.goweii.anylayer.AnyLayer

@RunWith(RobolectricTestRunner::class)
class VideoWidgetsTest {
    /**
     * The activity is built lazily, only when a test first uses it, and each test object builds
     * its own.
     */
    private val activity: Activity by lazy {
        Robolectric.buildActivity(Activity::class.java).setup().get()
    }

    @Test
    fun answerAwardDialogsShowTheAwardAndHandItBackOnClose() {
        // amount and coin are strings, and the checks below expect them shown exactly as given.
        val award = AnswerAwardData().apply { amount = "0.30"; coin = "120" }
        val handed = mutableListOf<AnswerAwardData>()
        AnswerAwardMoneyAndCoinDialog.show(activity, 1, award, object : AnswerAwardMoneyAndCoinDialog.Listen {
            override fun complete(data: AnswerAwardData) { handed += data }
        })
        var dialog = ShadowDialog.getLatestDialog()
        assertEquals("0.30", dialog.findViewById<TextView>(R.id.tv_amount).text.toString())
        assertEquals("120", dialog.findViewById<TextView>(R.id.tv_coin).text.toString())
        // The unit's two hidden words stand as their keys.
        assertEquals("jb_jjb_b", dialog.findViewById<TextView>(R.id.tv_jb).text.toString())
        dialog.findViewById<android.view.View>(R.id.iv_close).performClick()
        assertFalse(dialog.isShowing)
        // Closing hands back the same award object that was passed in, so the list holds it once.
        assertEquals(listOf(award), handed)

        // The same award is shown again. The coins-only dialog also reports it on close, so the
        // list grows to two entries.
        AnswerAwardOnlyCoinDialog.show(activity, 1, award, object : AnswerAwardOnlyCoinDialog.Listen {
            override fun complete(data: AnswerAwardData) { handed += data }
        })
        dialog = ShadowDialog.getLatestDialog()
        // The coins-only dialog's one value field shows the coins.
        assertEquals("120", dialog.findViewById<TextView>(R.id.tv_amount).text.toString())
        dialog.findViewById<android.view.View>(R.id.iv_close).performClick()
        assertFalse(dialog.isShowing)
        assertEquals(listOf(award, award), handed)
    }

    @Test
    fun channelPickerMarksOnlyTheTappedChannelAndReportsIt() {
        // mAdapter is reached through the class, not an instance, so the six channels set here are
        // what the binder shows, and the list outlives this test.
        AllChannelDialog.mAdapter.setList((1..6).map { i -> VideoCategoryData().apply { id = i; name = "频道$i" } })
        // Item 0 starts selected, so the test can check that tapping another channel clears it.
        AllChannelDialog.mAdapter.data[0].setSlect(true)
        val picked = mutableListOf<Int>()
        val listener = object : AllChannelDialog.OnClick {
            override fun onclick(position: Int) { picked += position }
        }
        val layer = AnyLayer.dialog(activity).contentView(R.layout.dialog_all_channel)
        // The binder gets the decor view and the listener. show() posts work, hence the idle that
        // follows.
        layer.bindData(AllChannelShowBinder(activity.window.decorView, listener)).show()
        shadowOf(Looper.getMainLooper()).idle()
        val grid = layer.getView<RecyclerView>(R.id.mRecyclerView)
        // Measuring and laying out by hand makes the grid bind its holders.
        grid.measure(0, 0); grid.layout(0, 0, 1080, 1000)
        assertEquals(6, grid.adapter!!.itemCount)

        // Tapping position 4 reports 4 to the listener, leaves only item 4 selected and hides the
        // layer.
        grid.findViewHolderForAdapterPosition(4)!!.itemView.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf(4), picked)
        assertEquals(listOf(4), AllChannelDialog.mAdapter.data.indices.filter { AllChannelDialog.mAdapter.data[it].isSlect })
        assertFalse(layer.isShow)
    }

    @Test
    fun skinVideoPopupPlaysTheRewardVideoAndHandsOnTheEcpmOrCloses() {
        AppContextHolder.init(RuntimeEnvironment.getApplication())
        // initAdSdk runs after the app context is set and posts work, which the idle below lets
        // finish.
        AdConfig.initAdSdk()
        shadowOf(Looper.getMainLooper()).idle()
        // The stored list pairs type ids with ad codes, one feed entry and one reward entry, and
        // is set before the popup is shown.
        SpUtils.getInstance().put("ad_gromore", """[{"type_id":3,"code":"feed"},{"type_id":5,"code":"reward"}]""")
        val events = mutableListOf<String>()
        val listener = object : SkinVideoDialog.PlayVideo {
            override fun getEcpm(ecpm: String) { events += "ecpm $ecpm" }
            override fun close() { events += "close" }
        }
        SkinVideoDialog.show(activity, true, listener)
        shadowOf(Looper.getMainLooper()).idle()
        // dialog is read from the class itself and holds the popup just shown.
        val dialog = SkinVideoDialog.dialog!!
        // The pop-up's native ad shows in its CSJ frame.
        assertEquals(View.VISIBLE, dialog.findViewById<View>(R.id.fl_layout_csj)!!.visibility)
        // Tapping the acquire area starts the reward video, whose page becomes the last child of
        // the content view.
        dialog.findViewById<View>(R.id.fl_acquire)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The stand-in's video page: its close control ends the shown, rewarded video.
        val page = activity.findViewById<ViewGroup>(android.R.id.content).let { it.getChildAt(it.childCount - 1) as ViewGroup }
        (page.getChildAt(1) as TextView).performClick()
        // Closing the video reports the eCPM, here 100, and dismisses the popup. close() is not
        // called on this path.
        assertEquals(listOf("ecpm 100"), events)
        assertFalse(dialog.isShowing)

        SkinVideoDialog.show(activity, false, listener)
        // The close icon on the second popup calls close() only and reports no eCPM.
        SkinVideoDialog.dialog!!.findViewById<View>(R.id.iv_close)!!.performClick()
        assertEquals(listOf("ecpm 100", "close"), events)
    }
}
