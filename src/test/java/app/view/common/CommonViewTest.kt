/*
 * Exercises three view helpers: CallbackDispatcher forwarding a value to its callback,
 * ClickableLinkSpan styling link text and passing clicks on, and HomeKeyReceiver turning system
 * broadcasts and activity callbacks into HomeKeyCallback events. Each test records what the helper
 * reports and compares the order.
 */
package app.view.common

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.text.TextPaint
import android.view.View
import android.widget.TextView
import app.text.AppContextHolder
import app.view.common.callback.CallbackDispatcher
import app.view.common.span.ClickableLinkSpan
import app.view.common.system.HomeKeyCallback
import app.view.common.system.HomeKeyReceiver
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class CommonViewTest {
    private val context get() = RuntimeEnvironment.getApplication()

    @Test
    fun dispatcherForwardsToItsCallbackOnly() {
        val got = mutableListOf<String>()
        CallbackDispatcher<String> { got.add(it) }.dispatch("a")
        // A dispatcher built with a null callback drops the value without failing.
        CallbackDispatcher<String>(null).dispatch("b")
        assertEquals(listOf("a"), got)
    }

    @Test
    fun linkSpanDrawsWhite16dpWithoutUnderlineAndClicks() {
        var clicked = 0
        val span = ClickableLinkSpan(context, View.OnClickListener { clicked++ })
        val paint = TextPaint().apply { isUnderlineText = true }
        span.updateDrawState(paint)
        assertEquals(Color.WHITE, paint.color)
        assertFalse(paint.isUnderlineText)
        // The expected size comes from the span's own dp conversion, so the check holds at the
        // test's screen density.
        assertEquals(ClickableLinkSpan.dpToPx(16f).toFloat(), paint.textSize)
        span.onClick(TextView(context))
        assertEquals(1, clicked)
    }

    @Test
    fun homeKeyReceiverReportsHomeAndShowsPerActivity() {
        AppContextHolder.init(context)
        val events = mutableListOf<String>()
        // Broadcasts reach the receiver with no register call in the test, so constructing it
        // registers it; unregister below undoes that.
        val receiver = HomeKeyReceiver(true, arrayOf(Activity::class.java), object : HomeKeyCallback {
            override fun onShow() { events.add("show") }
            override fun onHide() { events.add("hide") }
            override fun onHomeKeyPressed() { events.add("home") }
        })
        // Only the homekey reason counts as a home press; recentapps adds nothing.
        context.sendBroadcast(Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "recentapps"))
        context.sendBroadcast(Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "homekey"))
        // Delivers the queued broadcasts before the activity callbacks run, which keeps home first
        // in the list.
        org.robolectric.shadows.ShadowLooper.idleMainLooper()
        receiver.onActivityResumed(Robolectric.buildActivity(Activity::class.java).get())
        // A focus change with 0 is reported as another home press.
        receiver.onActivityFocusChanged(Robolectric.buildActivity(Activity::class.java).get(), 0)
        receiver.unregister()
        assertEquals(listOf("home", "show", "home"), events)
    }
}
