/*
 * Checks small helpers on Android under Robolectric. It covers DateUtils arithmetic, comparison,
 * formatting and parsing; NotificationHelper posting, updating and cancelling, read back from the
 * shadow NotificationManager by notification id; and RadioGroupHelper keeping a set of
 * RadioButtons exclusive.
 */
package app.text

import android.app.NotificationManager
import android.content.Context
import android.widget.RadioButton
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.text.SimpleDateFormat
import java.util.Calendar

@RunWith(RobolectricTestRunner::class)
class TextHelpersTest {
    /**
     * Parses and formats in the JVM's default time zone, so each expected string is local
     * wall-clock time.
     */
    private val fmt = SimpleDateFormat("yyyy-MM-dd HH:mm")

    @Test
    fun dateRules() {
        // A month step lands on the 1st, so Jan 31 plus one month is Feb 1, not March.
        assertEquals("2024-02-01 10:00", fmt.format(DateUtils.addToDate(1, fmt.parse("2024-01-31 10:00"), Calendar.MONTH)))
        // Two hours after 23:00 on a month's last day crosses both day and month, landing at 01:00
        // on the next month's first.
        assertEquals("2024-02-01 01:00", fmt.format(DateUtils.addToDate(2, fmt.parse("2024-01-31 23:00"), Calendar.HOUR_OF_DAY)))
        // Days compare without the time of day; the later first date gives -1.
        assertEquals(0, DateUtils.compareDay(fmt.parse("2024-03-01 23:59"), fmt.parse("2024-03-01 00:01")))
        assertEquals(-1, DateUtils.compareDay(fmt.parse("2024-03-02 00:00"), fmt.parse("2024-03-01 23:59")))
        // The second time of day is an hour earlier than the first, yet the result is 29, so the
        // count is of calendar days in a leap-year February and not of whole 24-hour spans, which
        // would give 28.
        assertEquals(29, DateUtils.daysBetween(fmt.parse("2024-02-01 08:00"), fmt.parse("2024-03-01 07:00")))
        assertEquals("09:05", DateUtils.format(fmt.parse("2024-03-01 09:05"), "HH:mm"))
        // The string is parsed with the first pattern and written with the second, so the time
        // part is dropped.
        assertEquals("2024-03-01", DateUtils.convertDate("2024-03-01 09:05", DateUtils.DateFormatType.yyyyMMddHHmm, DateUtils.DateFormatType.yyyyMMdd))
        // Unparseable text yields null rather than an exception.
        assertNull(DateUtils.parseDateTime("not a date"))
        // Gives the Chinese short weekday name; the sample day is a Friday.
        assertEquals("周五", DateUtils.weekdayName(fmt.parse("2024-03-01 09:05")))
    }

    @Test
    fun notificationIsShownOnItsChannelAndCancelled() {
        val context = RuntimeEnvironment.getApplication()
        // The id also names the channel, as the channelId check below shows.
        val helper = NotificationHelper(context, 7, android.R.drawable.ic_dialog_info, "Title", "Body")
        helper.show()
        val manager = shadowOf(context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
        val notification = manager.getNotification(7)
        assertEquals("7", notification.channelId)
        assertEquals("Title", notification.extras.getString("android.title"))
        helper.cancelNotification(7)
        assertNull(manager.getNotification(7))
    }

    @Test
    fun cancellingBeforeAnythingWasPostedDoesNothing() {
        val context = RuntimeEnvironment.getApplication()
        // Cancelling an id that was never posted must neither throw nor leave anything under that
        // id.
        NotificationHelper(context, 9, android.R.drawable.ic_dialog_info, "Title", "Body").cancelNotification(9)
        val manager = shadowOf(context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
        assertNull(manager.getNotification(9))
    }

    @Test
    fun progressAndContentReachThePostedNotification() {
        val context = RuntimeEnvironment.getApplication()
        val helper = NotificationHelper(context, 8, android.R.drawable.ic_dialog_info, "Title", "Body")
        val manager = shadowOf(context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
        // No show() comes first, so updating the progress alone posts the notification under id 8.
        helper.updateProgress(3, 10, "Loading", "3 of 10")
        val extras = manager.getNotification(8).extras
        assertEquals(listOf(3, 10), listOf(extras.getInt("android.progress"), extras.getInt("android.progressMax")))
        // Content alone replaces the texts and drops the bar.
        helper.setContent("Done", "All 10")
        val done = manager.getNotification(8).extras
        // A progress maximum of 0 means the bar is gone.
        assertEquals(listOf("Done", "All 10", 0), listOf(done.getString("android.title"), done.getString("android.text"), done.getInt("android.progressMax")))
    }

    @Test
    fun radioButtonsExcludeEachOtherAndReportTheSelection() {
        val context = RuntimeEnvironment.getApplication()
        val buttons = (1..3).map { RadioButton(context).apply { id = it } }
        val selected = mutableListOf<Int>()
        // The first argument is checked at the start; the lambda receives each button that becomes
        // checked.
        RadioGroupHelper.setupRadioGroup(buttons[1], { selected.add(it.id) }, *buttons.toTypedArray())
        assertTrue(buttons[1].isChecked)
        buttons[2].isChecked = true
        assertFalse(buttons[1].isChecked)
        assertFalse(buttons[0].isChecked)
        // The initial check of the button with id 2 is reported too, followed by the switch to id
        // 3.
        assertEquals(listOf(2, 3), selected)
    }
}
