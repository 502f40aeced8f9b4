/*
 * Covers the exit, update, WeChat change, cooperation, countdown notice, log-in-again and
 * publishing-rules popups, each opened through its static call on a Robolectric activity. Delays
 * are driven by idling the paused main looper. The update download goes over real sockets to
 * LocalBackend, or to a refused port, and the test waits on LocalBackend.waitFor until the dialog
 * changes. Two popups store a SpUtils key, so those tests set the key to false first.
 */
package app.dialog2

import android.app.Activity
import android.os.Looper
import android.os.SystemClock
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import app.dialog.ExitDialog
import app.prefs.SpUtils
import com.zaltavia.frame.api.bean.IndexV3Data
import com.zaltavia.view.CustomProgressBar
import com.zaltavia.view.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import server.LocalBackend
import java.io.File
import java.time.Duration

/**
 * Exit retention, update, WeChat change, cooperation contact, notice countdown, log-in-again and
 * publishing-rules popups.
 */
@RunWith(RobolectricTestRunner::class)
class NoticePopupsTest {
    private lateinit var activity: Activity
    private val events = mutableListOf<String>()

    @Before
    fun start() {
        // The app is pointed at the local backend, which serves the apk for the update download.
        LocalBackend.pointAppAtIt()
        activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    }

    private fun shown() = ShadowDialog.getLatestDialog() as AlertDialog
    private fun AlertDialog.text(id: Int) = findViewById<TextView>(id)!!.text.toString()
    private fun AlertDialog.click(id: Int) = findViewById<View>(id)!!.performClick()
    private fun AlertDialog.visibility(id: Int) = findViewById<View>(id)!!.visibility
    /**
     * idleFor advances the main looper's clock and runs each task due within that span.
     */
    private fun later(seconds: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds))

    @Test
    fun exitRetentionShowsTheBalanceAndBackLeaves() {
        val data = IndexV3Data().apply {
            showMsgDetail.amount = "0.30"
            showMsgDetail.ruleRemindString = "再签到1天"
            showMsgDetail.amountRemindString = "还差0.2元"
        }
        ExitDialog.showExitDialog(activity, data)
        val dialog = shown()
        assertEquals("0.30", dialog.text(R.id.tv_amount))
        // The dialog shows amount in tv_amount and amountRemindString in tv_step3.
        assertEquals("还差0.2元", dialog.text(R.id.tv_step3))
        dialog.click(R.id.iv_close)
        assertFalse(dialog.isShowing)
        // The close button only dismisses the popup; the activity keeps running.
        assertFalse(activity.isFinishing)

        ExitDialog.showExitDialog(activity, data)
        val again = shown()
        // Back is sent as a down then an up event; together they close the popup and finish the
        // activity.
        again.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
        again.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK))
        assertFalse(again.isShowing)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun aForcedUpdateDownloadsWithProgressAndShowsAgain() {
        val url = LocalBackend.server.baseUrl() + "apk/app-2.0.apk"
        // With the last argument 0 the close button is hidden, so the only way forward is the
        // update button.
        UpdateDialog.show(activity, "新版本", "v2.0", 20, "修复问题", url, 0)
        val dialog = shown()
        assertEquals("v2.0", dialog.text(R.id.tv_versions))
        assertEquals(View.GONE, dialog.visibility(R.id.iv_close))
        dialog.click(R.id.tv_update)
        val bar = dialog.findViewById<CustomProgressBar>(R.id.progress)!!
        assertEquals(View.VISIBLE, bar.visibility)
        // Tapping update swaps the button for the progress bar.
        assertEquals(View.GONE, dialog.visibility(R.id.tv_update))
        // This blocks until a newer dialog replaces the one under test, which is the sign that the
        // download has ended.
        LocalBackend.waitFor("the apk") { shown() !== dialog }
        assertEquals(100, bar.progress)
        // After the download the bar is at 100 progress and state 102.
        assertEquals(102, bar.state)
        assertFalse(dialog.isShowing)
        assertEquals(View.VISIBLE, shown().visibility(R.id.tv_update))
        // The file name is built from the version code 20, and the file sits under the app's
        // external files directory; its size of more than 64 KiB shows the response body was
        // written.
        val apk = File(activity.getExternalFilesDir(null), "apk/20_kkz.apk")
        assertTrue(apk.length() > 64 * 1024)
    }

    @Test
    fun aFailedDownloadSaysSoAndCloses() {
        // Nothing listens on port 1: the connection is refused.
        UpdateDialog.show(activity, "新版本", "v2.1", 21, "修复问题", "http://127.0.0.1:1/app.apk", 1)
        val dialog = shown()
        dialog.click(R.id.tv_update)
        // With the last argument 1, a failed download closes the popup and shows the network
        // toast.
        LocalBackend.waitFor("the failure") { !dialog.isShowing }
        assertEquals("下载失败，请检查网络情况", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun aFailedForcedDownloadShowsTheUpdateAgain() {
        UpdateDialog.show(activity, "新版本", "v2.1", 21, "修复问题", "http://127.0.0.1:1/app.apk", 0)
        val dialog = shown()
        dialog.click(R.id.tv_update)
        // With the last argument 0, a failed download closes this popup and shows a new update
        // popup instead.
        LocalBackend.waitFor("the failure") { shown() !== dialog }
        assertFalse(dialog.isShowing)
        assertTrue(shown().isShowing)
    }

    @Test
    fun changeWechatHandsOnTheChoice() {
        ChangeWechatDialog.show(activity, object : ChangeWechatDialog.ChangeWechatListener {
            override fun onLoginOrigin() { events += "origin" }
            override fun onChangeWechat() { events += "change" }
        })
        val dialog = shown()
        dialog.click(R.id.tv_login_origin)
        // Choosing the original login reports it but keeps the dialog open; choosing to change
        // WeChat closes it.
        assertTrue(dialog.isShowing)
        dialog.click(R.id.tv_change_wx)
        assertFalse(dialog.isShowing)
        assertEquals(listOf("origin", "change"), events)
    }

    @Test
    fun cooperationSheetShowsTheAccountAndHandsOnSaveAndCopy() {
        CooperationDialog.show(activity, "zaltavia_service", "qr/wechat.png", object : CooperationDialog.CooperationListener {
            override fun onSave() { events += "save" }
            override fun onCopy() { events += "copy" }
        })
        val sheet = ShadowDialog.getLatestDialog()
        // The account text is shown after a fixed label prefix.
        assertEquals("官方wx_wwx_x：zaltavia_service", sheet.findViewById<TextView>(R.id.tv_wechat_account).text.toString())
        sheet.findViewById<View>(R.id.tv_save).performClick()
        sheet.findViewById<View>(R.id.tv_copy).performClick()
        sheet.findViewById<View>(R.id.iv_close).performClick()
        // The close button dismisses the sheet without calling either listener method.
        assertFalse(sheet.isShowing)
        assertEquals(listOf("save", "copy"), events)
    }

    /**
     * The tap is sent as real touch events rather than performClick, so touch handling on the view
     * sees the gesture; idling then runs any work it posted.
     */
    private fun View.tap() {
        val now = SystemClock.uptimeMillis()
        dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1f, 1f, 0))
        dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1f, 1f, 0))
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun theNoticeButtonStaysLockedForFiveSecondsThenStoresTheKey() {
        // The key starts at false so the later assertion proves the popup itself wrote it.
        SpUtils.getInstance().put("key_zzgz_notice", false)
        ImageCountdownDialog.show(activity, "", object : ImageCountdownDialog.CountdownListener {
            override fun onCountdownFinished() { events += "seen" }
        })
        val dialog = shown()
        val button = dialog.findViewById<View>(R.id.fl)!!
        later(4)
        // At four seconds the tap is ignored: the seconds label is still shown, the popup stays
        // open and the key is unchanged.
        button.tap()
        assertEquals(View.VISIBLE, dialog.visibility(R.id.tv_second))
        assertTrue(dialog.isShowing)
        assertFalse(SpUtils.getInstance().get("key_zzgz_notice", false) as Boolean)
        later(1)
        // At five seconds the seconds label is hidden, and the next tap closes the popup, stores
        // the key and reports once.
        assertEquals(View.GONE, dialog.visibility(R.id.tv_second))
        button.tap()
        assertFalse(dialog.isShowing)
        assertTrue(SpUtils.getInstance().get("key_zzgz_notice", false) as Boolean)
        assertEquals(listOf("seen"), events)
    }

    @Test
    fun logInAgainNoticeClosesItselfAfterFourSeconds() {
        RestartLoginDialog.showRestartLogin(activity)
        val dialog = shown()
        // The notice is still open at three seconds and has closed itself by four.
        later(3)
        assertTrue(dialog.isShowing)
        later(1)
        assertFalse(dialog.isShowing)
    }

    @Test
    fun publishingRulesUnlockAfterThreeMinutesAndTheFinishStoresTheKey() {
        // The key is cleared first so the stored true can only come from finishing the rules.
        SpUtils.getInstance().put("is_look_publish_note", false)
        PublishNoticeDialog.showNoticeDialog(activity, object : PublishNoticeDialog.OnCompleteListener {
            override fun complete() { events += "complete" }
        })
        val notice = shown()
        later(1)
        // Whole seconds left, counted down from 180.
        assertTrue(notice.text(R.id.tv_count_down).matches(Regex("17[89]s后继续")))
        assertEquals(View.GONE, notice.visibility(R.id.tv_continue))
        // 1 + 178 = 179 seconds, so the continue button is still hidden; one more second reaches
        // 180 and shows it.
        later(178)
        assertEquals(View.GONE, notice.visibility(R.id.tv_continue))
        later(1)
        assertEquals(View.VISIBLE, notice.visibility(R.id.tv_continue))
        // Continue replaces the rules with a separate finish dialog and stores the key; the finish
        // dialog's own continue calls complete.
        notice.click(R.id.tv_continue)
        val finish = shown()
        assertNotSame(notice, finish)
        assertFalse(notice.isShowing)
        assertTrue(SpUtils.getInstance().get("is_look_publish_note", false) as Boolean)
        finish.click(R.id.tv_continue)
        assertEquals(listOf("complete"), events)
    }
}
