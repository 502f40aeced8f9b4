/*
 * Shows the floating publish button over an activity with FloatWindow.show and drives it with
 * synthetic touch events, reading its window layout params after each gesture. A drag moves the
 * button, and on release it settles 20 pixels from the nearer screen edge. Only a gesture with no
 * movement counts as a click, and dismiss clears the view that getFloatView returns.
 */
package app.floatwindow

import android.app.Activity
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import app.text.AppContextHolder
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** The draggable publish button. */
@RunWith(RobolectricTestRunner::class)
class FloatWindowTest {
    private fun View.touch(action: Int, x: Float, y: Float) {
        val now = SystemClock.uptimeMillis()
        dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0).apply { setLocation(x, y) })
    }

    /**
     * Presses at (100, 300), moves halfway and then the full dx, releases, and idles one second so
     * any work posted after the release has run.
     */
    private fun View.drag(dx: Float) {
        touch(MotionEvent.ACTION_DOWN, 100f, 300f)
        touch(MotionEvent.ACTION_MOVE, 100f + dx / 2, 300f)
        touch(MotionEvent.ACTION_MOVE, 100f + dx, 300f)
        touch(MotionEvent.ACTION_UP, 100f + dx, 300f)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
    }

    @Test
    fun theButtonMovesWithADragAndSnapsToTheNearestEdge() {
        AppContextHolder.init(RuntimeEnvironment.getApplication())
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        var taps = 0
        assertTrue(FloatWindow.show(activity, object : FloatWindow.ClickListener {
            override fun onClick() { taps++ }
        }))
        // Idling lets the button be attached and measured before its size and position are read.
        shadowOf(Looper.getMainLooper()).idle()
        val button = FloatWindow.getFloatView()!!
        assertTrue(button.isAttachedToWindow)
        val params = button.layoutParams as WindowManager.LayoutParams
        val screen = activity.resources.displayMetrics.widthPixels
        // The button starts at the right edge, measured width plus a 20-pixel margin in from the
        // screen's width.
        assertEquals(screen - button.measuredWidth - 20, params.x)

        button.drag(-(screen / 2f))
        // Dragging half the screen to the left snaps the button to the left margin, and the drag
        // is not counted as a tap.
        assertEquals(20, params.x)
        assertEquals(0, taps)
        button.drag(screen / 2f)
        // Dragging back right snaps it to the right margin again.
        assertEquals(screen - button.measuredWidth - 20, params.x)

        button.drag(0f)
        // A drag of zero length is the only gesture counted as a tap.
        assertEquals(1, taps)
        FloatWindow.dismiss()
        // After dismiss no float view is held.
        assertEquals(null, FloatWindow.getFloatView())
    }
}
