/*
 * Opens the lottery, withdraw, real-name, task and tips popups through their public calls on a
 * Robolectric activity, and reads back the newest dialog's views by id. Listener callbacks append
 * to events, which each test checks in order at the end. Some popups change with their arguments
 * or with a SpUtils key set just before they are shown, such as the watched-video count against
 * the required count or the newcomer video key. A callback that runs when the popup is shown is
 * therefore expected before the one caused by a click.
 */
package app.dialog2

import android.app.Activity
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import app.prefs.SpUtils
import app.text.AppContextHolder
import com.zaltavia.view.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog
import java.util.Calendar

/** Lottery, withdraw, real-name and task popups, each from its public call. */
@RunWith(RobolectricTestRunner::class)
class TaskPopupsTest {
    private lateinit var activity: Activity
    private val events = mutableListOf<String>()

    @Before
    fun start() {
        // The context holder is set before any popup is built.
        AppContextHolder.init(RuntimeEnvironment.getApplication())
        activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    }

    private fun shown() = ShadowDialog.getLatestDialog() as AlertDialog
    private fun AlertDialog.text(id: Int) = findViewById<TextView>(id)!!.text.toString()
    private fun AlertDialog.click(id: Int) = findViewById<View>(id)!!.performClick()
    private fun AlertDialog.visibility(id: Int) = findViewById<View>(id)!!.visibility

    @Test
    fun aLotteryWinShowsThePrizeTimesItsMultipleAndPlaysTheVideo() {
        GameLotterySuccessDialog().show(activity, "", "手机", 3, object : GameLotterySuccessDialog.LotterySuccessCallback {
            override fun playVideo() { events += "video" }
        })
        val dialog = shown()
        // The prize name and the multiple are joined as name, "x", multiple: "手机" and 3 give
        // "手机x3".
        assertEquals("手机x3", dialog.text(R.id.tv_award_title))
        dialog.click(R.id.iv_game_success_acquire)
        assertFalse(dialog.isShowing)
        assertEquals(listOf("video"), events)
    }

    @Test
    fun withdrawPromptPlaysVideosUntilEnoughAreWatched() {
        val listener = object : WithdrawDialog.WithdrawListener {
            override fun acquire() { events += "acquire" }
            override fun playVideo() { events += "video" }
        }
        WithdrawDialog.show(activity, 2, 5, listener)
        // Two of five videos watched: the count and "/5)" are shown, the video icon is visible,
        // and fl_video asks for another video.
        shown().let {
            assertEquals("2", it.text(R.id.tv_count))
            assertEquals("/5)", it.text(R.id.tv_sum))
            assertEquals(View.VISIBLE, it.visibility(R.id.iv_video))
            it.click(R.id.fl_video)
            // Closing calls no listener method.
            it.click(R.id.iv_close)
        }
        WithdrawDialog.show(activity, 5, 5, listener)
        shown().let {
            // Once 5 of 5 are watched the video icon is hidden, and the same button claims
            // instead.
            assertEquals(View.GONE, it.visibility(R.id.iv_video))
            it.click(R.id.fl_video)
        }
        assertEquals(listOf("video", "acquire"), events)
    }

    @Test
    fun anEarlierWithdrawPromptStillClosesAfterItIsShownAgain() {
        val listener = object : WithdrawDialog.WithdrawListener {
            override fun acquire() {}
            override fun playVideo() {}
        }
        WithdrawDialog.show(activity, 2, 5, listener)
        val first = shown()
        WithdrawDialog.show(activity, 3, 5, listener)
        val second = shown()
        // Closing the first prompt through its own button leaves the second one, shown afterwards,
        // still open.
        first.click(R.id.iv_close)
        assertFalse(first.isShowing)
        assertTrue(second.isShowing)
    }

    @Test
    fun withdrawSuccessNamesTomorrowAsTheArrivalDay() {
        WithdrawSuccessDialog.showWithdrawSuccess(activity, 0, object : WithdrawSuccessDialog.WithdrawSuccessListener {
            override fun clickDismiss() { events += "dismiss" }
            override fun showNativeExpress(fl_banner: LinearLayout) { events += "banner" }
        })
        val dialog = shown()
        // Tomorrow is computed the same way the label is expected to show it; Calendar months
        // start at 0, hence the + 1.
        val tomorrow = Calendar.getInstance().apply { add(Calendar.DATE, 1) }
        assertEquals("${tomorrow.get(Calendar.MONTH) + 1}月${tomorrow.get(Calendar.DAY_OF_MONTH)}日", dialog.text(R.id.dialog_desc))
        assertEquals(View.GONE, dialog.visibility(R.id.ll_auto))
        dialog.click(R.id.tv_confirm)
        assertFalse(dialog.isShowing)
        // The banner callback runs while the popup is shown, before the confirm tap reports
        // dismiss.
        assertEquals(listOf("banner", "dismiss"), events)
    }

    @Test
    fun exchangedCoinsShowTheBalanceGained() {
        ExchangeSuccessDialog.showExchangeSuccess(activity, 0.5, 5000)
        val dialog = shown()
        // The balance 0.5 is shown with a plus sign and a unit suffix; the coins are shown as
        // given.
        assertEquals("+0.5元", dialog.text(R.id.tv_exchange_balance))
        assertEquals("5000", dialog.text(R.id.tv_exchange_coins))
    }

    @Test
    fun realNameAndNewcomerTaskPromptsCallTheirListeners() {
        RealNameDialog.show(activity, object : RealNameDialog.RealNameListener {
            override fun confirm() { events += "real name" }
        })
        shown().click(R.id.tv_confirm)

        // With this key set to true the video icon is hidden, and claiming leaves the task popup
        // open.
        SpUtils.getInstance().put("key_operation_skin_newer_video", true)
        OperationDialog.showOperationDialog(activity, "0.3", object : OperationDialog.OperationListener {
            override fun acquire() { events += "task" }
        })
        shown().let {
            assertEquals("0.3", it.text(R.id.tv_amount))
            assertEquals(View.GONE, it.visibility(R.id.iv_video_icon))
            it.click(R.id.fl_acquire)
            assertTrue(it.isShowing)
        }
        TaskAwardDialog.showTaskAward(activity, 1, "0.3", "1.3", object : TaskAwardDialog.TaskAwardListener {
            override fun acquire() { events += "award" }
        })
        shown().let {
            // With the int argument 1 the extra line is hidden.
            assertEquals("xj_xxj_jhb_hhb_b变大成功", it.text(R.id.tv_title))
            assertEquals(View.GONE, it.visibility(R.id.tv_extra))
            it.click(R.id.tv_confirm)
        }
        assertEquals(listOf("real name", "task", "award"), events)
    }

    @Test
    fun theNewcomerTaskNoticeClosesOnBack() {
        SimpleOperationDialog.show(activity)
        val dialog = shown()
        // Back closes the newcomer task notice.
        dialog.onBackPressed()
        assertFalse(dialog.isShowing)
    }

    @Test
    fun auditAndCplTipsCloseAndStart() {
        SubmitSuccessDialog.showSubmitSuccessDialog(activity, object : SubmitSuccessDialog.SubmitSuccessListener {
            // Confirming closes the audit tip without calling acquire, so "never" must not appear
            // in events.
            override fun acquire() { events += "never" }
        })
        shown().let {
            it.click(R.id.tv_confirm)
            assertFalse(it.isShowing)
        }
        CplTaskTipsDialog.show(activity, "12", "0.5", "1", "t1", "t2", object : CplTaskTipsDialog.CplTaskTipsListener {
            override fun onBannerShown(flBanner: FrameLayout) { events += "banner" }
            override fun onStartClicked() { events += "start" }
        })
        shown().let {
            // The amount "12" is shown with a yuan suffix.
            assertEquals("12元", it.text(R.id.tv_sum))
            it.click(R.id.btnStart)
        }
        // onBannerShown runs while the tips popup is shown, before the start tap.
        assertEquals(listOf("banner", "start"), events)
    }
}
