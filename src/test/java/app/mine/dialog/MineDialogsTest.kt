/*
 * Checks the confirm dialogs, the welfare prize popup and the logout listener from their public
 * calls, reading the newest dialog through ShadowDialog. The confirm callbacks record whether the
 * dialog is still showing when they run, which fixes the order. ConfirmDialog dismisses before
 * calling onConfirm, while ConfirmCancelDialog calls cancel first. LocalBackend is set up before
 * every test; the logout test also signs a device in. It then waits for its dialog to close before
 * checking the server, the stored token and the activity.
 */
package app.mine.dialog

import android.app.Activity
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.zaltavia.frame.api.RetrofitManager
import com.zaltavia.frame.api.http.TokenManager
import com.zaltavia.module_mine.R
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
import server.LocalBackend

/** Confirm dialogs, log out, welfare prize: each from its public call. */
@RunWith(RobolectricTestRunner::class)
class MineDialogsTest {
    private lateinit var activity: Activity
    private val events = mutableListOf<String>()

    @Before
    fun start() {
        LocalBackend.pointAppAtIt()
        activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    }

    /**
     * The cast fails if the newest dialog is not an AlertDialog.
     */
    private fun shown() = ShadowDialog.getLatestDialog() as AlertDialog
    private fun AlertDialog.text(id: Int) = findViewById<TextView>(id)!!.text.toString()
    private fun AlertDialog.click(id: Int) = findViewById<View>(id)!!.performClick()

    /**
     * isShowing is read when the callback runs, so "true" means the listener ran before the dialog
     * closed.
     */
    private val confirmListener = object : ConfirmCancelDialog.ConfirmListener {
        override fun onConfirm() { events += "confirm:" + ShadowDialog.getLatestDialog().isShowing }
        override fun cancel() { events += "cancel:" + ShadowDialog.getLatestDialog().isShowing }
    }

    @Test
    fun confirmClosesBeforeTellingAndCancelTellsBeforeClosing() {
        // Takes a title, then two button texts; the fourth argument is the one that lands on
        // tv_confirm.
        ConfirmDialog.show(activity, "删除?", "否", "是", object : ConfirmDialog.ConfirmListener {
            override fun onConfirm() { events += "confirm:" + shown().isShowing }
            override fun cancel() { events += "cancel:" + shown().isShowing }
        })
        assertEquals("删除?", shown().text(R.id.tv_title))
        assertEquals("是", shown().text(R.id.tv_confirm))
        shown().click(R.id.tv_confirm)
        ConfirmCancelDialog.showConfirmCancel(activity, "12.00", confirmListener)
        assertEquals("12.00", shown().text(R.id.tv_amount))
        assertEquals("至zh_zzh_hye_yye_e中，是否取消发布？", shown().text(R.id.tv_yue))
        shown().click(R.id.tv_cancel)
        // Confirm ran after the dismiss and cancel ran before it. The cancel dialog is still
        // closed in the end.
        assertEquals(listOf("confirm:false", "cancel:true"), events)
        assertFalse(shown().isShowing)
    }

    @Test
    fun welfarePrizeShowsTheAmountAndEitherButtonReportsTheAcquire() {
        val listener = object : WelfareAwardDialog.AwardListener {
            override fun acquire() { events += "acquire" }
        }
        WelfareAwardDialog.showAwardDialog(activity, "0.88", listener)
        assertEquals("0.88", shown().text(R.id.tv_amount))
        assertEquals("rz_rrz_zzf_zzf_f宝", shown().text(R.id.tv_rz1))
        // Both fl_acquire and iv_close call acquire and close the popup, so the two listener calls
        // come from different buttons.
        shown().click(R.id.fl_acquire)
        assertFalse(shown().isShowing)
        WelfareAwardDialog.showAwardDialog(activity, "0.88", listener)
        shown().click(R.id.iv_close)
        assertEquals(listOf("acquire", "acquire"), events)
    }

    @Test
    fun logoutSignsOutOnTheServerForgetsTheTokenAndClosesTheApp() {
        val login = LocalBackend.signInDevice()
        // A plain shown dialog is handed to the listener. Its closing is the signal that the
        // logout call has finished.
        val dialog = AlertDialog.Builder(activity).create().apply { show() }
        // The clicked view is passed as null, so the listener must not read it.
        LogoutClickListener(RetrofitManager.getInstance().commonService, dialog).onClick(null)
        LocalBackend.waitFor("the logout") { !dialog.isShowing }
        // The server no longer maps the old token to a user, and the stored token is cleared to an
        // empty string.
        assertNull(LocalBackend.server.userOfToken(login.token))
        assertEquals("", TokenManager.getToken())
        assertTrue(activity.isFinishing)
    }
}
