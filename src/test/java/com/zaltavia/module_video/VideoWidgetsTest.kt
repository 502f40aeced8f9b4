package com.zaltavia.module_video

import android.app.Activity
import android.os.Looper
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zaltavia.frame.api.bean.AnswerAwardData
import com.zaltavia.module_video.data.VideoCategoryData
import com.zaltavia.module_video.widget.AllChannelDialog
import com.zaltavia.module_video.widget.AllChannelShowBinder
import com.zaltavia.module_video.widget.AnswerAwardMoneyAndCoinDialog
import com.zaltavia.module_video.widget.AnswerAwardOnlyCoinDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import per.goweii.anylayer.AnyLayer

@RunWith(RobolectricTestRunner::class)
class VideoWidgetsTest {
    private val activity: Activity by lazy {
        Robolectric.buildActivity(Activity::class.java).setup().get()
    }

    @Test
    fun answerAwardDialogsShowTheAwardAndHandItBackOnClose() {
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
        assertEquals(listOf(award), handed)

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
        AllChannelDialog.mAdapter.setList((1..6).map { i -> VideoCategoryData().apply { id = i; name = "频道$i" } })
        AllChannelDialog.mAdapter.data[0].setSlect(true)
        val picked = mutableListOf<Int>()
        val listener = object : AllChannelDialog.OnClick {
            override fun onclick(position: Int) { picked += position }
        }
        val layer = AnyLayer.dialog(activity).contentView(R.layout.dialog_all_channel)
        layer.bindData(AllChannelShowBinder(activity.window.decorView, listener)).show()
        shadowOf(Looper.getMainLooper()).idle()
        val grid = layer.getView<RecyclerView>(R.id.mRecyclerView)
        grid.measure(0, 0); grid.layout(0, 0, 1080, 1000)
        assertEquals(6, grid.adapter!!.itemCount)

        grid.findViewHolderForAdapterPosition(4)!!.itemView.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf(4), picked)
        assertEquals(listOf(4), AllChannelDialog.mAdapter.data.indices.filter { AllChannelDialog.mAdapter.data[it].isSlect })
        assertFalse(layer.isShow)
    }
}
