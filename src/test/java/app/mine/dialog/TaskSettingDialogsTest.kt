/*
 * Robolectric tests for the pin (TopTaskSettingDialog) and recommend (RecommendSettingDialog)
 * setting dialogs, run against ZbTaskRoutes. Each test stores a fresh token in login_data_file and
 * then reads and changes the backend account under that token. Settings come from the backend's
 * JSON through Gson, as the posted-task screen would receive them. Paying now takes two steps: a
 * duration, then a purchase sheet that slides in over the setting; confirming there charges the
 * account. A scheduled promotion takes a start time and a duration and is stored unpaid; reopening
 * while it runs only allows a pause. The choreographer is paused, so waitFor and slideToPurchase
 * step the clock in 15 ms slices to let frames and backend replies through.
 */
package app.mine.dialog

import android.app.Activity
import android.content.DialogInterface
import android.view.View
import android.view.ViewGroup
import android.widget.DatePicker
import android.widget.EditText
import android.widget.TextView
import android.widget.TimePicker
import androidx.appcompat.app.AlertDialog
import app.core.frame.base.event.EventMessage
import app.prefs.SpUtils
import com.google.gson.Gson
import com.zaltavia.frame.api.bean.ZbAdUserTaskTopAndRecommendInfoData
import com.zaltavia.module_mine.R
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import server.LocalBackend
import server.ZbTaskRoutes
import java.math.BigDecimal
import java.util.Calendar
import java.util.concurrent.TimeUnit

/** Pin and recommend a posted task: the setting sheets, from their public calls, against the task backend. */
@RunWith(RobolectricTestRunner::class)
class TaskSettingDialogsTest {
    private lateinit var activity: Activity
    /**
     * nanoTime makes the token differ per test instance, so each test starts with its own backend
     * account.
     */
    private val token = "zb-" + System.nanoTime()
    /**
     * A getter, so every use looks the account up again on the backend.
     */
    private val account get() = ZbTaskRoutes.account(token)
    private val events = mutableListOf<Int>()

    @Subscribe
    fun onEvent(message: EventMessage<Any>) {
        events += message.code
    }

    @Before
    fun start() {
        LocalBackend.pointAppAtIt()
        // The pin sheet sets its window's width on every layout, which lays it out again: frames
        // come only as the clock moves, else idling the looper never ends.
        ShadowChoreographer.setPaused(true)
        // The setting dialogs read the token from this preference file, so their requests reach
        // the account under this token.
        SpUtils.getInstance("login_data_file").put("zb_token", token)
        activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // Registered per test and unregistered in stop, so events from one test never reach
        // another.
        EventBus.getDefault().register(this)
    }

    @After
    fun stop() = EventBus.getDefault().unregister(this)

    /** The task's settings as the posted-task screen has them from the backend. */
    private fun settings(task: String, type: Int) =
        Gson().fromJson(ZbTaskRoutes.info(account, task, type), ZbAdUserTaskTopAndRecommendInfoData::class.java)

    /** The dialog on top: the last shown that still shows. */
    private val shown get() = ShadowDialog.getShownDialogs().last { it.isShowing } as AlertDialog
    /**
     * The helpers act on the topmost dialog that still shows, and !! fails the test when the id is
     * missing from it.
     */
    private fun text(id: Int) = shown.findViewById<TextView>(id)!!.text.toString()
    private fun click(id: Int) = shown.findViewById<View>(id)!!.performClick()
    private fun type(id: Int, text: String) = shown.findViewById<EditText>(id)!!.setText(text)
    private fun toast() = ShadowToast.getTextOfLatestToast()?.toString()

    /** Like LocalBackend.waitFor, letting frames pass too: the sheets' relayouts hold other messages back till they run. */
    private fun waitFor(what: String, cond: () -> Boolean) {
        // Ten seconds of wall time, after which check fails with the waited-for name.
        val end = System.currentTimeMillis() + 10_000
        while (!cond()) {
            check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
            // Moves the main looper clock 15 ms so a paused-choreographer frame can run; the sleep
            // gives backend threads time to reply.
            ShadowLooper.idleMainLooper(15, TimeUnit.MILLISECONDS)
            Thread.sleep(10)
        }
    }

    /** Lets frames pass, as the sheet slides out, until the purchase sheet is up over the setting. */
    private fun slideToPurchase(setting: AlertDialog) {
        // At most 200 steps of 15 ms, or 3 seconds of looper time; steps stop once another dialog
        // is on top.
        repeat(200) { if (shown === setting) ShadowLooper.idleMainLooper(15, TimeUnit.MILLISECONDS) }
        assertTrue(shown !== setting)
    }

    /**
     * Depth-first: returns the view itself if it has the type, otherwise the first match among its
     * descendants in child order.
     */
    private fun <T : View> find(view: View, type: Class<T>): T? {
        if (type.isInstance(view)) return type.cast(view)
        if (view is ViewGroup) for (i in 0 until view.childCount) find(view.getChildAt(i), type)?.let { return it }
        return null
    }

    /** Picks a start time on the picker that the start-time row opens. */
    private fun pickStartTime(hour: Int, minute: Int, day: Calendar? = null) {
        click(R.id.fl_start_time)
        val picker = shown
        val root = picker.window!!.decorView
        // A one-day schedule's picker must have a DatePicker for the given day; a daily one must
        // have none.
        if (day != null) find(root, DatePicker::class.java)!!.updateDate(day[Calendar.YEAR], day[Calendar.MONTH], day[Calendar.DAY_OF_MONTH])
        else assertNull(find(root, DatePicker::class.java))
        find(root, TimePicker::class.java)!!.apply { this.hour = hour; this.minute = minute }
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // The positive button closes the picker; waiting lets the chosen time reach the setting's
        // tv_start_time row.
        waitFor("the picker to close") { !picker.isShowing }
    }

    /**
     * Pin now: with balance 3.00, a 2-hour pin costs 2 and leaves 1.00. A daily schedule is stored
     * at 08:30 for 3 hours and is not charged. Reopened while running, the dialog only pauses, and
     * each of the three actions posts 3006.
     */
    @Test
    fun pinningNowGoesThroughThePurchaseSheetAndARunningScheduleIsPausedNotCharged() {
        account.balance = BigDecimal("3.00")
        TopTaskSettingDialog.showDialog(activity, settings("p1", 1))
        val setting = shown
        click(R.id.tv_now_confirm)
        // Confirming with no duration is refused by a toast before any sheet opens.
        assertEquals("请输入置顶时长", toast())
        type(R.id.et_top_duration1, "2")
        // The summed price is updated as the duration is typed: 2 hours shows "2".
        assertEquals("2", text(R.id.tv_top_sum_amount1))
        click(R.id.tv_now_confirm)
        slideToPurchase(setting)
        assertEquals("2", text(R.id.tv_price))
        click(R.id.tv_confirm)
        waitFor("the pin") { !setting.isShowing }
        // The backend keys promotions as "task/type", so type 1 of p1 is "p1/1".
        assertEquals(2, account.promotedHours["p1/1"])
        assertEquals(BigDecimal("1.00"), account.balance)
        assertEquals(listOf(3006), events)

        // Scheduled: daily at a time of day, kept for its start and not paid now.
        TopTaskSettingDialog.showDialog(activity, settings("p1", 1))
        val scheduled = shown
        click(R.id.iv_timing)
        // The timing toggle reveals the schedule section.
        assertEquals(View.VISIBLE, scheduled.findViewById<View>(R.id.ll_timing)!!.visibility)
        click(R.id.tv_timing_confirm)
        assertEquals("请选择置顶开始时间", toast())
        pickStartTime(8, 30)
        assertEquals("08:30", text(R.id.tv_start_time))
        type(R.id.et_top_duration2, "3")
        click(R.id.tv_timing_confirm)
        waitFor("the schedule") { !scheduled.isShowing }
        val schedule = account.schedules["p1/1"]!!
        // Hour count 3, repeat 1 for daily, status 1 for running.
        assertEquals(listOf(3, 1, 1), listOf(schedule.hour, schedule.repeat, schedule.status))
        assertEquals("08:30", schedule.start_time)
        assertEquals(BigDecimal("1.00"), account.balance)

        // While it runs it can only be paused.
        TopTaskSettingDialog.showDialog(activity, settings("p1", 1))
        val running = shown
        // A running schedule turns the timing button into 暂停 (pause).
        assertEquals("暂停", text(R.id.tv_timing_confirm))
        // Tapping the form area while running only shows the toast asking for a pause first.
        click(R.id.view_click)
        assertEquals("请暂停后再修改！", toast())
        click(R.id.tv_timing_confirm)
        // The pause asks for confirmation in a second dialog; its tv_confirm sends the pause.
        click(R.id.tv_confirm)
        // After the backend pauses it, the button text returns to 确定.
        waitFor("the pause") { running.findViewById<TextView>(R.id.tv_timing_confirm)!!.text.toString() == "确定" }
        assertEquals(0, schedule.status)
        assertEquals("置顶已暂停", toast())
        // Pin, schedule and pause each post one 3006 event.
        assertEquals(listOf(3006, 3006, 3006), events)
    }

    /**
     * With balance 1.00 a 2-hour pin (cost 2) sends the sheet's confirm to a top-up dialog, whose
     * confirm closes the sheet and the setting and pins nothing. When the settings claim a balance
     * of 5.00, the sheet lets the purchase through, but the backend refuses it with 余额不足.
     */
    @Test
    fun aPinWithTooLittleBalanceIsSentToTopUpOrRefusedByTheBackend() {
        account.balance = BigDecimal("1.00")
        TopTaskSettingDialog.showDialog(activity, settings("p2", 1))
        val setting = shown
        type(R.id.et_top_duration1, "2")
        click(R.id.tv_now_confirm)
        slideToPurchase(setting)
        val sheet = shown
        click(R.id.tv_confirm)
        // A separate dialog opens on top of the sheet; nothing was sent to the backend.
        val topUp = shown
        assertTrue(topUp !== sheet)
        click(R.id.tv_confirm)
        assertFalse(sheet.isShowing)
        assertFalse(setting.isShowing)
        assertNull(account.promotedHours["p2/1"])

        // The sheet was given an old balance; the backend knows better.
        TopTaskSettingDialog.showDialog(activity, settings("p2", 1).apply { balance = "5.00" })
        // The settings just opened carry a balance of 5.00 in place of the account's real 1.00.
        val stale = shown
        type(R.id.et_top_duration1, "2")
        click(R.id.tv_now_confirm)
        slideToPurchase(stale)
        click(R.id.tv_confirm)
        waitFor("the refusal") { toast() == "余额不足" }
        assertNull(account.promotedHours["p2/1"])
        // The refusal leaves the account unchanged.
        assertEquals(BigDecimal("1.00"), account.balance)
    }

    /**
     * Recommend now: 3 hours costs 3; turning the bounty on takes 2.00 off, leaving 1.00, which
     * empties both balance and bounty. A one-day schedule needs a date as well as a time, and a
     * running one is paused as with pins.
     */
    @Test
    fun recommendingNowIsPaidWithTheBountyAndAOneDayScheduleNeedsItsDate() {
        account.balance = BigDecimal("1.00")
        account.bounty = BigDecimal("2.00")
        RecommendSettingDialog.showRecommendDialog(activity, settings("r1", 2))
        val setting = shown
        type(R.id.et_recommend_duration1, "3")
        assertEquals("3", text(R.id.tv_recommend_sum_amount1))
        click(R.id.tv_now_confirm)
        slideToPurchase(setting)
        val sheet = shown
        // The bounty line shows the full bounty, 2.00, as a deduction.
        assertEquals("-2.00", text(R.id.tv_bounty_price))
        // Clicking the bounty toggle applies it: 3.00 − 2.00 = 1.00.
        click(R.id.iv_bounty)
        assertEquals("1.00", text(R.id.tv_final_price))
        click(R.id.tv_confirm)
        waitFor("the recommendation") { !sheet.isShowing }
        assertFalse(setting.isShowing)
        assertEquals(3, account.promotedHours["r1/2"])
        assertEquals(BigDecimal("0.00"), account.balance)
        assertEquals(BigDecimal("0.00"), account.bounty)
        assertEquals("推荐设置成功", toast())

        // That day only: the start needs its date.
        RecommendSettingDialog.showRecommendDialog(activity, settings("r1", 2))
        val scheduled = shown
        click(R.id.iv_timing)
        // The second repeat option is the one-day schedule (repeat 2), so the picker also asks for
        // a date.
        click(R.id.iv_repeat2)
        val day = Calendar.getInstance().apply { add(Calendar.DAY_OF_MONTH, 1) }
        pickStartTime(20, 5, day)
        // %tF formats the day as yyyy-MM-dd, for example tomorrow at 20:05 as "yyyy-MM-dd 20:05".
        val start = String.format("%tF 20:05", day)
        assertEquals(start, text(R.id.tv_start_time))
        type(R.id.et_recommend_duration2, "4")
        click(R.id.tv_timing_confirm)
        waitFor("the schedule") { !scheduled.isShowing }
        val schedule = account.schedules["r1/2"]!!
        // Hour count 4, repeat 2 for one day, status 1 for running.
        assertEquals(listOf(4, 2, 1), listOf(schedule.hour, schedule.repeat, schedule.status))
        assertEquals(start, schedule.start_time)

        RecommendSettingDialog.showRecommendDialog(activity, settings("r1", 2))
        val running = shown
        click(R.id.tv_timing_confirm)
        click(R.id.tv_confirm)
        waitFor("the pause") { running.findViewById<TextView>(R.id.tv_timing_confirm)!!.text.toString() == "确定" }
        assertEquals(0, schedule.status)
        assertEquals(listOf(3006, 3006, 3006), events)
    }
}
