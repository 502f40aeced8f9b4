/*
 * Robolectric tests for the bind-phone, buy-refresh and pin-purchase dialogs, run against
 * ZbTaskRoutes. As in the setting tests, a per-test token is stored in login_data_file, and the
 * backend account under it is seeded and then checked. The purchase sheets apply the bounty only
 * after iv_bounty is tapped. When the price after bounty is more than the balance passed to the
 * sheet, confirm opens another dialog and no request is sent. Otherwise the backend charges the
 * account and may still refuse. Successful actions post EventBus codes (3004 bind, 3006 pin, 3007
 * refresh), which the test collects.
 */
package app.mine.dialog

import android.app.Activity
import android.view.View
import android.view.animation.Transformation
import android.widget.LinearLayout
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import app.core.frame.base.event.EventMessage
import app.prefs.SpUtils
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
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import server.LocalBackend
import server.ZbTaskRoutes
import java.math.BigDecimal
import java.util.concurrent.TimeUnit

/** Bind phone and buy refresh times, from their public calls, against the task backend. */
@RunWith(RobolectricTestRunner::class)
class ZbTaskDialogsTest {
    private lateinit var activity: Activity
    /**
     * A unique token per test instance gives each test a fresh account.
     */
    private val token = "zb-" + System.nanoTime()
    private val account get() = ZbTaskRoutes.account(token)
    private val events = mutableListOf<Int>()

    @Subscribe
    fun onEvent(message: EventMessage<Any>) {
        events += message.code
    }

    @Before
    fun start() {
        LocalBackend.pointAppAtIt()
        SpUtils.getInstance("login_data_file").put("zb_token", token)
        activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        EventBus.getDefault().register(this)
    }

    @After
    fun stop() = EventBus.getDefault().unregister(this)

    /**
     * The newest dialog, cast to AlertDialog; a dialog of another type fails the cast.
     */
    private val shown get() = ShadowDialog.getLatestDialog() as AlertDialog
    private fun text(id: Int) = shown.findViewById<TextView>(id)!!.text.toString()
    private fun click(id: Int) = shown.findViewById<View>(id)!!.performClick()
    private fun type(id: Int, text: String) = shown.findViewById<EditText>(id)!!.setText(text)
    private fun toast() = ShadowToast.getTextOfLatestToast()?.toString()

    /**
     * The number is checked locally: empty and 10-digit numbers get toasts and no code is sent. An
     * 11-digit number gets a code and a 60-second countdown, during which the button is not
     * clickable. A wrong code is refused and the dialog stays; the sent code binds the phone and
     * posts 3004.
     */
    @Test
    fun bindPhoneChecksTheNumberCountsDownAndBindsWithTheSentCode() {
        BindPhoneDialog.showBindPhoneDialog(activity)
        val dialog = shown
        click(R.id.tv_acquire_code)
        assertEquals("请输入手机号", toast())
        type(R.id.et_phone_number, "1380013800")
        click(R.id.tv_acquire_code)
        assertEquals("手机号码有误，请重新输入", toast())
        // The backend has no code for this token, so the malformed number never reached it.
        assertNull(ZbTaskRoutes.sentCode(token))

        type(R.id.et_phone_number, "13800138000")
        click(R.id.tv_acquire_code)
        // Either 60 or 59, depending on whether a tick has passed before the check.
        LocalBackend.waitFor("the code") { text(R.id.tv_acquire_code) == "59" || text(R.id.tv_acquire_code) == "60" }
        val getCode = shown.findViewById<View>(R.id.tv_acquire_code)!!
        assertFalse(getCode.isClickable)
        // 61 seconds of looper time passes the whole countdown, and the button becomes clickable
        // again.
        ShadowLooper.idleMainLooper(61, TimeUnit.SECONDS)
        assertTrue(getCode.isClickable)

        // The sent code with a character in front is always wrong.
        type(R.id.et_sms_code, "x" + ZbTaskRoutes.sentCode(token))
        click(R.id.tv_verify)
        LocalBackend.waitFor("the refusal") { toast() == "验证码错误" }
        assertTrue(dialog.isShowing)
        type(R.id.et_sms_code, ZbTaskRoutes.sentCode(token))
        click(R.id.tv_verify)
        LocalBackend.waitFor("the binding") { !dialog.isShowing }
        assertEquals("13800138000", account.phone)
        assertEquals(listOf(3004), events)
    }

    /**
     * Price 1.00 with balance 0.50 is too much without the bounty, so confirm opens another
     * dialog. With the 0.80 bounty on, 1.00 − 0.80 = 0.20 is paid, leaving 0.30 and no bounty, and
     * the purchase posts 3007. A sheet that believes the balance is 5.00 is refused by the server.
     */
    @Test
    fun refreshTimesArePaidWithTheBountyFirstAndRefusedWhenTheBalanceIsShort() {
        account.balance = BigDecimal("0.50")
        account.bounty = BigDecimal("0.80")
        // The arguments after the task id and count are price, bounty and balance, as the later
        // assertions show.
        BuyRefreshDialog.showBuyRefreshDialog(activity, "t1", 10, "1.00", "0.80", "0.50")
        val sheet = shown
        assertEquals("-0.80", text(R.id.tv_bounty_price))
        click(R.id.tv_confirm)
        assertTrue(shown !== sheet)
        click(R.id.tv_cancel)

        sheet.findViewById<View>(R.id.iv_bounty)!!.performClick()
        assertEquals("0.20", sheet.findViewById<TextView>(R.id.tv_final_price)!!.text.toString())
        sheet.findViewById<View>(R.id.tv_confirm)!!.performClick()
        // Success opens a new dialog over the sheet; its cancel closes the sheet too.
        LocalBackend.waitFor("the purchase") { shown !== sheet && shown.isShowing }
        assertEquals(10, account.refreshTimes["t1"])
        assertEquals(BigDecimal("0.30"), account.balance)
        assertEquals(BigDecimal("0.00"), account.bounty)
        click(R.id.tv_cancel)
        assertFalse(sheet.isShowing)
        assertEquals(listOf(3007), events)

        // The app thinks the balance suffices; the server knows better.
        BuyRefreshDialog.showBuyRefreshDialog(activity, "t1", 10, "1.00", "0", "5.00")
        click(R.id.tv_confirm)
        LocalBackend.waitFor("the refusal") { toast() == "余额不足" }
        assertEquals(10, account.refreshTimes["t1"])
    }

    /**
     * Two hours with balance 1.50 and bounty 1.00: with the bounty on, 1.00 is paid, leaving
     * balance 0.50 and bounty 0. Both the sheet and the setting dialog close, and 3006 is posted.
     * A later sheet with no bounty and balance 0.50 opens the top-up dialog and pins nothing.
     */
    @Test
    fun pinningNowChargesTheHoursAndIsRefusedWhenTheBalanceIsShort() {
        account.balance = BigDecimal("1.50")
        account.bounty = BigDecimal("1.00")
        // A plain shown dialog serves as the setting dialog the sheet must close on success.
        val setting = AlertDialog.Builder(activity).create().apply { show() }
        val data = com.zaltavia.frame.api.bean.ZbAdUserTaskTopAndRecommendInfoData().apply { task_id = "t2" }
        BuyTopDialog.showBuyTopDialog(activity, data, android.widget.LinearLayout(activity), setting, 2, 2, "1.50", "1.00")
        val sheet = shown
        assertEquals("-1.00", text(R.id.tv_bounty_price))
        click(R.id.iv_bounty)
        assertEquals("1.00", text(R.id.tv_final_price))
        click(R.id.tv_confirm)
        LocalBackend.waitFor("the pin") { !sheet.isShowing }
        assertFalse(setting.isShowing)
        // The sheet pins as type 1, so the promotion is keyed "t2/1".
        assertEquals(2, account.promotedHours["t2/1"])
        assertEquals(BigDecimal("0.50"), account.balance)
        assertEquals(BigDecimal("0.00"), account.bounty)
        assertEquals(listOf(3006), events)

        // Without the bounty the sheet itself sends the employer to top up.
        BuyTopDialog.showBuyTopDialog(activity, data, android.widget.LinearLayout(activity), setting, 2, 2, "0.50", "0")
        val second = shown
        click(R.id.tv_confirm)
        assertTrue(shown !== second)
        assertEquals(2, account.promotedHours["t2/1"])
    }

    /**
     * For both purchase sheets, the back button starts an animation on the panel passed in, and
     * once that animation has run its end state has zero x translation, so the panel is back in
     * view.
     */
    @Test
    fun goingBackFromAPurchaseSheetSlidesTheSettingsPanelBackIntoView() {
        val data = com.zaltavia.frame.api.bean.ZbAdUserTaskTopAndRecommendInfoData().apply { task_id = "t3" }
        val setting = AlertDialog.Builder(activity).create().apply { show() }
        for (open in listOf<(LinearLayout) -> Unit>(
            { BuyTopDialog.showBuyTopDialog(activity, data, it, setting, 2, 2, "1.50", "0") },
            { TaskBuyDialog.showTaskBuyDialog(activity, data, it, setting, 2, 2, "1.50", "0") })) {
            val panel = LinearLayout(activity)
            open(panel)
            click(R.id.iv_back)
            // Where the panel rests once the slide is over (the panel's parent 1000 wide).
            val slide = panel.animation.apply { initialize(100, 100, 1000, 1000) }
            val rest = Transformation()
            // Steps the animation in 16 ms frames up to 2000 ms, and rest keeps the state of the
            // last frame.
            for (frame in 0..2_000L step 16) slide.getTransformation(frame, rest)
            assertEquals(0f, FloatArray(9).also { rest.matrix.getValues(it) }[android.graphics.Matrix.MTRANS_X])
        }
    }
}
