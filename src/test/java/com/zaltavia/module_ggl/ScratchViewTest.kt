/*
 * Tests NewScratchView by itself. A 400×400 view uses the same drawable as cover and reward, and
 * its listener records every reveal percentage reported and whether onRevealed fired. Swipes
 * across horizontal bands feed it touch events, and after each one the looper and short sleeps let
 * the background coverage measurement report back. One band leaves the share between 0 and 0.5,
 * and a reveal request then does nothing; after three bands the share reaches at least 0.5, the
 * reveal completes and the last share reported is 1.0.
 */
package com.zaltavia.module_ggl

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import com.zaltavia.module_ggl.view.NewScratchView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import server.LocalBackend

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ScratchViewTest {
    /**
     * Reveal shares in the order the listener reports them, so the last entry is the latest
     * measurement.
     */
    private val percents = mutableListOf<Float>()
    private var revealed = false

    /**
     * Measured and laid out at exactly 400 px each way, so each share is of a known 160,000-pixel
     * area, then drawn once off screen before any touch.
     */
    private fun card(): NewScratchView {
        LocalBackend.pointAppAtIt()
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val view = NewScratchView(activity)
        view.setCoverResId(R.drawable.ggk_pic_small_bg)
        view.setRewardResId(R.drawable.ggk_pic_small_bg)
        view.setRevealListener(object : NewScratchView.IRevealListener {
            override fun onRevealPercentChangedListener(view: NewScratchView, percent: Float) { percents += percent }
            override fun onRevealed(view: NewScratchView) { revealed = true }
            override fun onTouchDown(view: NewScratchView) {}
        })
        activity.setContentView(FrameLayout(activity).apply { addView(view, FrameLayout.LayoutParams(400, 400)) })
        view.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY))
        view.layout(0, 0, 400, 400)
        view.draw(Canvas(Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888)))
        return view
    }

    /** Lets the background measurements finish and their answers arrive. */
    private fun settle() = repeat(20) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(25) }

    private fun swipe(view: NewScratchView, y: Float) {
        val t = SystemClock.uptimeMillis()
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 0f, y, 0))
        // Twenty moves, 20 px apart, cross the full 400 px width at height y.
        for (x in 20..400 step 20) view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, x.toFloat(), y, 0))
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 400f, y, 0))
        settle()
        // One more lift with nothing measuring, so the last share is the whole swipe's.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 400f, y, 0))
        settle()
    }

    @Test
    fun lessThanHalfScratchedStaysCoveredMoreThanHalfRevealsTheCard() {
        val view = card()
        // A band along the top edge scratches well under half of the card.
        swipe(view, 0f)
        val first = percents.last()
        assertTrue("scratched share $first", first > 0f && first < 0.5f)
        view.needRevealed()
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1))
        // The share is below 0.5, so the reveal request is expected to leave onRevealed unfired
        // even after a second of looper time.
        assertFalse(revealed)

        swipe(view, 200f)
        // Bands at the top, middle and bottom edge together are expected to pass half the area.
        swipe(view, 400f)
        assertTrue("scratched share ${percents.last()}", percents.last() >= 0.5f)
        view.needRevealed()
        // Stepping the animation to its start and 600 ms on finishes a reveal no longer than that
        // without real time passing.
        view.animation?.let { it.getTransformation(SystemClock.uptimeMillis(), android.view.animation.Transformation()); it.getTransformation(SystemClock.uptimeMillis() + 600, android.view.animation.Transformation()) }
        settle()
        assertTrue(revealed)
        // Once revealed, the view reports the whole card as uncovered.
        assertEquals(1.0f, percents.last())
    }
}
