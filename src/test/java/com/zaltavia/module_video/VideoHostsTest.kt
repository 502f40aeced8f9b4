/*
 * Opens the video list through the page jump router and follows a tap on a row to the details
 * screen. Robolectric records a started intent but does not launch it, so each screen is built by
 * hand from the intent taken from the shadow application.
 */
package com.zaltavia.module_video

import android.os.Looper
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.ads.PageJumpRouter
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import server.LocalBackend

/** The video list, opened by jump 52, and a video's details, opened by a row of it. */
@RunWith(RobolectricTestRunner::class)
class VideoHostsTest {
    @Test
    fun jump52ListsTheVideosAndARowOpensItsDetails() {
        LocalBackend.pointAppAtIt()
        val app = shadowOf(RuntimeEnvironment.getApplication())
        // The jump only records an intent for the list screen, which nextStartedActivity then
        // returns.
        PageJumpRouter.jump(52)
        val list = Robolectric.buildActivity(VideoMainListActivity::class.java, app.nextStartedActivity).setup().get()
        val rows = list.findViewById<RecyclerView>(R.id.recycler)
        LocalBackend.waitFor("the videos") { rows.adapter!!.itemCount == 10 }
        // Measuring and laying out the RecyclerView by hand makes it bind view holders. Without
        // this, findViewHolderForAdapterPosition returns null.
        rows.measure(0, 0); rows.layout(0, 0, 1080, 1920)
        rows.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val details = Robolectric.buildActivity(VideoMainActivity::class.java, app.nextStartedActivity).setup().get()
        // Position 1 is the second row, so the details title shows the second video's name.
        assertEquals("推荐 2", details.findViewById<TextView>(R.id.tv_title).text.toString())
    }
}
