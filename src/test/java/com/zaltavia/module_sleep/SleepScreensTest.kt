/*
 * Builds two sleep screens directly and checks how they are set up: the test grid's layout manager
 * and item count, and the article page's web settings. Each test points the app at the local
 * backend first; the article receives its HTML through the obj extra.
 */
package com.zaltavia.module_sleep

import android.content.Intent
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.tencent.smtt.sdk.WebView
import com.zaltavia.module_sleep.activity.SleepArticleDetailActivity
import com.zaltavia.module_sleep.activity.SleepTestActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import server.LocalBackend

@RunWith(RobolectricTestRunner::class)
class SleepScreensTest {
    @Test
    fun testGridShowsItsSevenEntriesInThreeSidewaysRows() {
        LocalBackend.pointAppAtIt()
        val screen = Robolectric.buildActivity(SleepTestActivity::class.java).setup().get()
        val grid = screen.findViewById<RecyclerView>(R.id.mRecyclerView)
        val layout = grid.layoutManager as GridLayoutManager
        // In a horizontal GridLayoutManager the span count is the number of rows, so 7 entries
        // fill three rows that scroll sideways.
        assertEquals(3, layout.spanCount)
        assertEquals(RecyclerView.HORIZONTAL, layout.orientation)
        assertEquals(7, grid.adapter!!.itemCount)
    }

    @Test
    fun articleDetailShowsTheArticleInLargeText() {
        LocalBackend.pointAppAtIt()
        val intent = Intent(RuntimeEnvironment.getApplication(), SleepArticleDetailActivity::class.java)
            .putExtra("obj", "<p>早睡早起</p>")
        val screen = Robolectric.buildActivity(SleepArticleDetailActivity::class.java, intent).setup().get()
        val web = screen.findViewById<WebView>(R.id.webView)
        // textZoom is a percentage, so 300 shows the text at three times its normal size.
        assertEquals(300, web.settings.textZoom)
        assertEquals(true, web.settings.javaScriptEnabled)
    }
}
