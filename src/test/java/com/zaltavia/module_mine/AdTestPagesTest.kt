package com.zaltavia.module_mine

import android.os.Looper
import androidx.recyclerview.widget.RecyclerView
import app.sound.ARouterHelper
import com.zaltavia.module_mine.activity.AdTest8Activity
import com.zaltavia.module_mine.adapter.AdAdapter3
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import server.LocalBackend

/** The ad test screens, opened by their routes, with the stand-in ad SDKs. */
@RunWith(RobolectricTestRunner::class)
class AdTestPagesTest {
    @Before
    fun setUp() = LocalBackend.pointAppAtIt()

    @Test
    fun gdtNativeTestFillsItsFiveGridsWithTenAdsEach() {
        ARouterHelper.navigate("/moduleMine/AdTest8Activity")
        val page = Robolectric.buildActivity(AdTest8Activity::class.java,
            shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        for ((i, id) in listOf(R.id.recycler1, R.id.recycler2, R.id.recycler3, R.id.recycler4, R.id.recycler5).withIndex()) {
            val adapter = page.findViewById<RecyclerView>(id).adapter as AdAdapter3
            assertEquals(10, adapter.data.size)
            assertEquals("广告 YOUR_POS_ID_${i + 1}", adapter.data[0].title)
        }
    }
}
