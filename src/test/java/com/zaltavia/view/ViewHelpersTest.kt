/*
 * Checks two view helpers, each in a fresh activity: a RecyclerView that reports taps landing on
 * no item, and the home-fragment float icon linker with its global on/off switch. The switch is
 * static and outlives a test, so each test that turns it off turns it back on before it ends. The
 * linker tests fill the app-wide context holder before any linker is made, then drive visibility
 * and clicks through direct calls instead of real layout passes.
 */
package com.zaltavia.view

import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.text.AppContextHolder
import com.zaltavia.view.floatView.HomeFragmentFloatViewLinkerLeft1
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ViewHelpersTest {
    @Test
    fun aTapBesideTheItemsIsReportedAndOneOnAnItemIsNot() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val list = TouchRecyclerView(activity, null)
        list.layoutManager = LinearLayoutManager(activity)
        list.adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
                object : RecyclerView.ViewHolder(TextView(parent.context).apply { layoutParams = ViewGroup.LayoutParams(-1, 100) }) {}
            override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {}
            override fun getItemCount() = 2
        }
        var blankTaps = 0
        list.setOnNoChildClickListener { blankTaps++ }
        // Two rows of 100px in an 800px-high list: y=50 lands on the first row, while y=500 lies
        // below both rows and counts as a blank tap.
        list.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 400, 800)
        // Only ACTION_DOWN is dispatched, so a blank tap is expected to be reported on the down
        // alone.
        fun tap(y: Float) = list.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 10f, y, 0))
        tap(50f)
        assertEquals(0, blankTaps)
        tap(500f)
        assertEquals(1, blankTaps)
    }

    @Test
    fun theFloatIconShowsWithItsFragmentAndGoesWhenSwitchedOff() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        AppContextHolder.init(activity.application)
        val fragment = Fragment(R.layout.dialog_loading)
        // commitNow adds the fragment synchronously, so it is already attached when the linker is
        // given it.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        val content = activity.findViewById<FrameLayout>(android.R.id.content)
        val linker = HomeFragmentFloatViewLinkerLeft1.getOrCreate(activity)
        var clicks = 0
        linker.setFragment(fragment)
        linker.setActivityClass(FragmentActivity::class.java)
        linker.setClickAction { clicks++ }
        shadowOf(android.os.Looper.getMainLooper()).idle()
        // The icon is the last child added to the content frame. It is a FrameLayout whose first
        // child takes the clicks.
        val icon = content.getChildAt(content.childCount - 1) as FrameLayout
        linker.onGlobalLayout()
        assertEquals(View.VISIBLE, icon.visibility)
        icon.getChildAt(0).performClick()
        assertEquals(1, clicks)
        // Switching off globally is expected to remove the existing icon from the content frame at
        // once.
        HomeFragmentFloatViewLinkerLeft1.setGlobalEnabled(false)
        assertEquals(-1, content.indexOfChild(icon))
        HomeFragmentFloatViewLinkerLeft1.setGlobalEnabled(true)
    }

    @Test
    fun aFloatIconTakenWhileSwitchedOffIgnoresCallsOnceSwitchedOn() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        AppContextHolder.init(activity.application)
        // An icon obtained while switched off must stay inert after switching on. Loading an image
        // and a drag state add nothing to the content frame, which holds no children.
        HomeFragmentFloatViewLinkerLeft1.setGlobalEnabled(false)
        val linker = HomeFragmentFloatViewLinkerLeft1.getOrCreate(activity)
        HomeFragmentFloatViewLinkerLeft1.setGlobalEnabled(true)
        linker.loadImage("http://cdn.example/float.png")
        linker.onScrollStateChanged(RecyclerView(activity), RecyclerView.SCROLL_STATE_DRAGGING)
        assertEquals(0, activity.findViewById<FrameLayout>(android.R.id.content).childCount)
    }
}
