/*
 * Drives each coin and cash reward popup through its static show call on a bare Robolectric
 * activity, then reads back the newest dialog and taps its views by id. Listener callbacks append
 * to the shared events list, and each test compares that list at the end, so it checks both which
 * callbacks ran and the order they ran in. Time-gated behaviour is driven in one of two ways: by
 * idling the paused main looper for whole seconds, or, for the Rx countdown, by a TestScheduler
 * installed as the computation scheduler.
 */
package app.dialog2

import android.app.Activity
import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import app.text.AppContextHolder
import app.text.ClickGuard
import com.zaltavia.view.R
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import io.reactivex.schedulers.TestScheduler
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import java.time.Duration
import java.util.concurrent.TimeUnit

/** The coin and cash reward popups, each from its public call. */
@RunWith(RobolectricTestRunner::class)
class CoinPopupsTest {
    private lateinit var activity: Activity
    private val events = mutableListOf<String>()

    @Before
    fun start() {
        // The application context is handed to AppContextHolder before any popup is built.
        AppContextHolder.init(RuntimeEnvironment.getApplication())
        activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // ClickGuard keeps state between tests, so it is reset here to give each test the same
        // starting point.
        ClickGuard.reset()
        // Robolectric's player plays what it is told of: the coin sound, 200 ms long.
        ShadowMediaPlayer.setMediaInfoProvider { _: DataSource -> ShadowMediaPlayer.MediaInfo(200, 0) }
    }

    @After
    fun end() = RxJavaPlugins.reset()

    /**
     * The latest shown dialog is cast to AlertDialog, so a popup of any other type fails here with
     * a ClassCastException.
     */
    private fun shown() = ShadowDialog.getLatestDialog() as AlertDialog
    private fun AlertDialog.text(id: Int) = findViewById<TextView>(id)!!.text.toString()
    private fun AlertDialog.click(id: Int) = findViewById<View>(id)!!.performClick()
    private fun AlertDialog.visibility(id: Int) = findViewById<View>(id)!!.visibility
    /**
     * idleFor advances the main looper's clock by the given span and runs every task posted for
     * that window, which drives the popups' delayed steps.
     */
    private fun later(seconds: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds))

    @Test
    fun creditedCoinsShowAndCloseAppearsAfterFourSeconds() {
        // showNativeExpress runs while the popup is shown and complete runs only on close, so the
        // expected order is ads, then complete.
        DoubleAccountDialog.showDoubleAccountDialog(activity, 1, "120", object : DoubleAccountDialog.DoubleAccountListener {
            override fun showNativeExpress(fl_layout: FrameLayout, fl_container: FrameLayout, fl_layout_csj: FrameLayout, fl_container_csj: FrameLayout) {
                events += "ads"
            }
            override fun complete() { events += "complete" }
        })
        val dialog = shown()
        assertEquals("120", dialog.text(R.id.tv_coins))
        assertEquals("jb_jjb_b", dialog.text(R.id.tv_unit))
        assertFalse(dialog.findViewById<View>(R.id.tv_go_multiple)!!.isShown)
        // One second in, the close button is still hidden and the countdown label reads 2.
        later(1)
        assertEquals(View.GONE, dialog.visibility(R.id.iv_close))
        assertEquals("2", dialog.text(R.id.tv_count_down))
        // By five seconds in total the close button is visible, and tapping it closes the dialog.
        later(4)
        assertEquals(View.VISIBLE, dialog.visibility(R.id.iv_close))
        dialog.click(R.id.iv_close)
        assertEquals(listOf("ads", "complete"), events)
        assertFalse(dialog.isShowing)
    }

    /**
     * The listener is shared by both multiplier dialogs in a test, so their callbacks land in one
     * ordered events list.
     */
    private val doubleListener = object : DoubleAccountNewDialog.DoubleAccountListener {
        override fun clickAcquire() { events += "acquire" }
        override fun clickDouble() { events += "double" }
        override fun clickErrorRate() { events += "error rate" }
        override fun showNativeExpress(fl_layout: FrameLayout, fl_container: FrameLayout, fl_layout_csj: FrameLayout, fl_container_csj: FrameLayout) {}
    }

    @Test
    fun closingTheMultiplierPopupFallsIntoTheErrorRateTrapAtItsRate() {
        // With the rate argument at 100, tapping close goes to clickErrorRate and the dialog stays
        // open; the claim button then reports a double.
        val trapped = DoubleAccountNewDialog.showNewDoubleDialog(activity, 1, "50", 3, 100, doubleListener)
        assertEquals("3 ", trapped.text(R.id.tv_multiple))
        later(5)
        trapped.click(R.id.iv_close)
        assertEquals(listOf("error rate"), events)
        assertTrue(trapped.isShowing)
        later(1)
        trapped.click(R.id.iv_acquire)
        assertEquals(listOf("error rate", "double"), events)

        // The same amount with a rate of 0 lets close claim the single amount: acquire is reported
        // and the dialog closes.
        val free = DoubleAccountDialog4.showDoubleAccount(activity, 1, "50", 2, 0, doubleListener)
        assertEquals("x2", free.text(R.id.tv_multiple))
        // The claim label multiplies the amount: 50 × 2 = 100.
        assertEquals("领100jb_jjb_b", free.text(R.id.tv_go_multiple))
        later(5)
        free.click(R.id.iv_close)
        assertEquals(listOf("error rate", "double", "acquire"), events)
        assertFalse(free.isShowing)
    }

    @Test
    fun theSingleClaimBesideTheMultiplierClaimsAndCloses() {
        val dialog = DoubleAccountDialog4.showDoubleAccount(activity, 1, "50", 2, 0, doubleListener)
        later(1)
        // The single-claim button beside the multiplier reports acquire and closes the popup.
        dialog.click(R.id.tv_acquire)
        assertEquals(listOf("acquire"), events)
        assertFalse(dialog.isShowing)
    }

    @Test
    fun storedCoinsNoticeCountsThreeSecondsDownAndCloses() {
        val clock = TestScheduler()
        // The TestScheduler stands in for the computation scheduler, so the countdown only moves
        // when the test advances it; io work runs inline.
        RxJavaPlugins.setComputationSchedulerHandler { clock }
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
        AccountResultDialog.show(activity, 100)
        val dialog = shown()
        assertTrue(dialog.text(R.id.tv_account_result_content).startsWith("恭喜！您获得的100jb_jjb_b"))
        clock.advanceTimeBy(2, TimeUnit.SECONDS)
        // Idling the main looper runs whatever the scheduler ticks posted there, which is how the
        // label change becomes visible.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("2S", dialog.text(R.id.tv_count_down))
        clock.advanceTimeBy(2, TimeUnit.SECONDS)
        shadowOf(Looper.getMainLooper()).idle()
        // After 2 virtual seconds the label reads 2S, and by 4 the notice has closed itself.
        assertFalse(dialog.isShowing)
    }

    @Test
    fun cardAndCashPopupsShowTheAmountAndHandOnTheClaim() {
        DoubleCardDialog.showDoubleCard(activity, "0.30", true, object : DoubleCardDialog.AcquireListener {
            override fun acquire() { events += "double card" }
        })
        shown().let {
            assertEquals("0.30", it.text(R.id.tv_amount))
            assertEquals(View.VISIBLE, it.visibility(R.id.iv_video))
            it.click(R.id.fl_video)
        }
        CardResultDialog.showCardResult(activity, "0.60", object : CardResultDialog.CardAcquireListener {
            override fun acquire() { events += "card result" }
        })
        shown().let {
            assertEquals("0.60", it.text(R.id.tv_amount))
            it.click(R.id.fl_acquire)
        }
        CashPackageDialog.showCashPackage(activity, "1.5", object : CashPackageDialog.CashPackageListener {
            override fun acquire() { events += "cash" }
        })
        shown().let {
            assertEquals("1.5", it.text(R.id.tv_amount))
            // Closing the cash package popup calls no listener, so "cash" never appears in the
            // expected events.
            it.click(R.id.iv_close)
            assertFalse(it.isShowing)
        }
        AwardDialog2.showAwardDialog(activity, "8.8", object : AwardDialog2.AwardListener {
            override fun acquire() { events += "award" }
        })
        shown().let {
            assertEquals("8.8", it.text(R.id.tv_amount))
            it.click(R.id.fl_acquire)
        }
        assertEquals(listOf("double card", "card result", "award"), events)
    }

    @Test
    fun newcomerResultHandsOnTheRemindChoice() {
        val listener = object : RemindResultDialog.RemindListener {
            override fun onRemindChoice(isRemind: Boolean) { events += "remind $isRemind" }
        }
        RemindResultDialog.showOperationResult(activity, "0.3", "5", listener)
        shown().let {
            assertEquals("0.3", it.text(R.id.tv_amount1))
            assertEquals("5", it.text(R.id.tv_amount3))
            // Claiming without touching fl_xz reports true; in the second popup, tapping fl_xz
            // first turns the choice to false.
            it.click(R.id.fl_acquire)
        }
        RemindResultDialog.showOperationResult(activity, "0.3", "5", listener)
        shown().let {
            it.click(R.id.fl_xz)
            it.click(R.id.fl_acquire)
        }
        assertEquals(listOf("remind true", "remind false"), events)
    }

    @Test
    fun luckyBagPromptJumpsToTheNewcomerBag() {
        JumpLuckyBagDialog.showJumpLuckyBag(activity, object : JumpLuckyBagDialog.JumpListener {
            override fun jump() { events += "jump" }
        })
        val dialog = shown()
        assertEquals("请先领取新人专属fd_ffd_d", dialog.text(R.id.tv_fd))
        // The jump button both closes the prompt and calls jump.
        dialog.click(R.id.tv_jump_luckyBag)
        assertFalse(dialog.isShowing)
        assertEquals(listOf("jump"), events)
    }
}
