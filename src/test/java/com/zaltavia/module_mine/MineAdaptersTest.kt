/*
 * Tests module_mine adapter pieces with no host screen. In the first test, the task-result
 * observers are fed Observables directly. Each success is expected to toast and post event 3006,
 * which a test subscriber collects. A failure is expected to toast the error message and post
 * nothing. In the second test, a RecyclerView is measured and laid out by hand, so
 * SkinHomePage2Adapter binds its rows, and the test then reads each row's texts, colours and
 * visibilities.
 */
package com.zaltavia.module_mine

import android.graphics.Color
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.core.frame.base.event.EventMessage
import com.zaltavia.frame.api.bean.SkinConfigData
import com.zaltavia.frame.api.dto.RespDTO
import com.zaltavia.module_mine.adapter.CancelPublishObserver
import com.zaltavia.module_mine.adapter.RefundSuccessObserver
import com.zaltavia.module_mine.adapter.ShelfSuccessObserver
import com.zaltavia.module_mine.adapter.SkinHomePage2Adapter
import io.reactivex.Observable
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowToast
import server.LocalBackend

@RunWith(RobolectricTestRunner::class)
class MineAdaptersTest {
    @Before
    fun setUp() = LocalBackend.pointAppAtIt()

    /**
     * An EventBus subscriber that records every EventMessage code it receives, in order.
     */
    class Codes {
        val seen = mutableListOf<Int>()

        @Subscribe
        fun onEvent(message: EventMessage<Any>) {
            seen.add(message.code)
        }
    }

    @Test
    fun aTaskItemResultToastsAndAsksTheListToReload() {
        val codes = Codes()
        // Registered only for this test and unregistered in finally, so a failed assertion does
        // not leave it on the default bus for later tests.
        EventBus.getDefault().register(codes)
        try {
            // A default RespDTO counts as a success for these observers, and the subscription runs
            // synchronously, so the toast can be checked straight away.
            Observable.just(RespDTO<Any>()).subscribe(CancelPublishObserver())
            assertEquals("取消发布成功", ShadowToast.getTextOfLatestToast())
            Observable.just(RespDTO<Any>()).subscribe(ShelfSuccessObserver())
            assertEquals("上架成功", ShadowToast.getTextOfLatestToast())
            // A failed request reaches no result handler: no reload.
            Observable.error<RespDTO<Any>>(RuntimeException("订单不存在")).subscribe(RefundSuccessObserver())
            assertEquals("订单不存在", ShadowToast.getTextOfLatestToast())
            // Two successes and one failure give exactly two 3006 posts.
            assertEquals(listOf(3006, 3006), codes.seen)
        } finally {
            EventBus.getDefault().unregister(codes)
        }
    }

    /**
     * Builds a menu rule with only an image, a jump id and a name. The adapter derives everything
     * else a row shows from these.
     */
    private fun row(img: String, jumpId: Int, name: String) =
        SkinConfigData.Rule_menu().apply { this.img = img; jump_id = jumpId; this.name = name }

    @Test
    fun taskMenuRowsShowTheirCountsAndOnlyTheHottestPulses() {
        val context = RuntimeEnvironment.getApplication()
        val list = RecyclerView(context).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = SkinHomePage2Adapter(arrayListOf(row("a.png", 58, "看视频"), row("", 54, "答题")))
        }
        // Gives the RecyclerView a parent before it is measured by hand.
        FrameLayout(context).addView(list)
        // A fixed 480 by 2000 size with exact specs lets the list lay out and bind both rows
        // without a window.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 480, 2000)
        val first = list.getChildAt(0)
        val second = list.getChildAt(1)
        // The price, title and completion count for jump id 58 come from the adapter, not from the
        // rule's fields.
        assertEquals("最高+6000jb_jjb_b", first.findViewById<TextView>(R.id.tv_price).text.toString())
        assertEquals("看视频", first.findViewById<TextView>(R.id.tv_title).text.toString())
        assertEquals("已有6506人完成", first.findViewById<TextView>(R.id.tv_sum_people).text.toString())
        assertEquals(View.GONE, first.findViewById<View>(R.id.iv_finger).visibility)
        assertEquals(View.GONE, first.findViewById<View>(R.id.ll2).visibility)
        // No icon: the second row shows its plain part, and jump id 54 the pulsing finger.
        assertEquals(View.GONE, second.findViewById<View>(R.id.ll1).visibility)
        assertEquals("参与热度最高", second.findViewById<TextView>(R.id.tv_sum_people).text.toString())
        assertEquals(Color.parseColor("#FE5E19"), second.findViewById<TextView>(R.id.tv_sum_people).currentTextColor)
        assertEquals(View.VISIBLE, second.findViewById<View>(R.id.iv_finger).visibility)
    }
}
