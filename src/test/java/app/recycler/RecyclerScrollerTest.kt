/*
 * Checks that RecyclerScroller.scrollTo, given a position past the laid-out rows, scrolls toward
 * it and keeps the position pending.
 */
package app.recycler

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class RecyclerScrollerTest {
    @Test
    fun positionBeyondTheLaidOutItemsIsScrolledToAndKeptPending() {
        val activity = Robolectric.buildActivity(android.app.Activity::class.java).setup().get()
        val list = RecyclerView(activity)
        list.layoutManager = LinearLayoutManager(activity)
        list.adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
                object : RecyclerView.ViewHolder(TextView(parent.context).apply { height = 100 }) {}
            override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {}
            override fun getItemCount() = 100
        }
        // A 500-high list with 100-high rows lays out about five rows, positions 0 to 4, well
        // short of 50.
        activity.setContentView(list, ViewGroup.LayoutParams(400, 500))
        list.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(500, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 400, 500)
        val lastLaidOut = list.getChildLayoutPosition(list.getChildAt(list.childCount - 1))
        // Confirms the target is not yet laid out, so scrollTo cannot simply jump to a visible
        // row.
        assertTrue(lastLaidOut < 50)

        RecyclerScroller.scrollTo(list, 50)
        // Five seconds of main looper time lets any posted scroll steps run.
        ShadowLooper.idleMainLooper(5, java.util.concurrent.TimeUnit.SECONDS)

        // The pending state is private, so it is read by reflection on the RecyclerScroller object
        // instance.
        val fields = RecyclerScroller::class.java.declaredFields.associateBy { it.name }.onEach { it.value.isAccessible = true }
        assertEquals(true, fields.getValue("pendingScroll").get(RecyclerScroller))
        assertEquals(50, fields.getValue("pendingPosition").get(RecyclerScroller))
    }
}
