/*
 * Drives the quiz reward popups and the grade popup through their static show calls on a bare
 * Activity, reading the newest dialog back through ShadowDialog. Each popup is checked for its
 * text and for controls that only appear after the main looper is moved on three seconds. The
 * tests also check which listener method a click calls. events keeps the calls in order, so the
 * final assertions check the whole sequence across several popups.
 */
package app.mine.dialog

import android.app.Activity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.zaltavia.frame.api.bean.AnswerAwardData
import com.zaltavia.module_mine.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import java.util.concurrent.TimeUnit

/** The quiz reward popups and the grade popup, from their public calls. */
@RunWith(RobolectricTestRunner::class)
class AnswerPopupsTest {
    private lateinit var activity: Activity
    private val events = mutableListOf<String>()
    /**
     * Cash "0.30" and coins "120" make it clear which field each award popup shows.
     */
    private val award = AnswerAwardData().apply { amount = "0.30"; coin = "120" }

    @Before
    fun start() {
        // ShadowMediaPlayer needs media info for a data source before it can play it. Every sound
        // the popups start is given 200 ms, so playback does not fail.
        ShadowMediaPlayer.setMediaInfoProvider { _: DataSource -> ShadowMediaPlayer.MediaInfo(200, 0) }
        activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    }

    /**
     * This is always the newest dialog, so once another popup shows, view() and text() read that
     * one. The cast fails if the newest dialog is not an AlertDialog.
     */
    private val shown get() = ShadowDialog.getLatestDialog() as AlertDialog
    private fun view(id: Int) = shown.findViewById<View>(id)!!
    private fun text(id: Int) = (view(id) as TextView).text.toString()

    @Test
    fun moneyPopupOffersDoubleAndAcquireAfterThreeSeconds() {
        val listener = object : AnswerMoneyDialog.AnswerListener {
            override fun onDouble() { events += "double" }
            override fun acquire() { events += "acquire" }
        }
        AnswerMoneyDialog.showAnswerDialog(activity, "0.30", listener)
        assertEquals("0.30", text(R.id.tv_amount))
        // Just after showing, acquire is hidden but keeps its space. The controls appear only
        // after three seconds of looper time.
        assertEquals(View.INVISIBLE, view(R.id.tv_acquire).visibility)
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS)
        assertEquals(View.VISIBLE, view(R.id.iv_close).visibility)
        // Double closes this popup and calls onDouble. The doubled popup is then shown by hand
        // with "0.60".
        view(R.id.iv_double).performClick()
        assertFalse(shown.isShowing)
        DoubleMoneyDialog.showDoubleDialog(activity, "0.60", object : DoubleMoneyDialog.DialogCloseListener {
            override fun close() { events += "closed" }
        })
        assertEquals("0.60", text(R.id.tv_amount))
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS)
        // Closing the double popup calls close. A fresh money popup is then shown so its acquire
        // can be reached after the same three-second wait.
        view(R.id.iv_close).performClick()
        AnswerMoneyDialog.showAnswerDialog(activity, "0.30", listener)
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS)
        view(R.id.tv_acquire).performClick()
        assertEquals(listOf("double", "closed", "acquire"), events)
    }

    @Test
    fun awardPopupsShowCashAndCoinsAndHandTheAwardBack() {
        AnswerAwardDialog.showAnswerAward(activity, 1, award, object : AnswerAwardDialog.AwardListener {
            override fun complete(data: AnswerAwardData) { events += "award " + data.coin }
        })
        assertEquals("120", text(R.id.tv_coin))
        view(R.id.iv_close).performClick()
        AnswerBannerDialog.showBannerAward(activity, 1, award, object : AnswerBannerDialog.BannerAwardListener {
            override fun complete(data: AnswerAwardData) { events += "banner " + data.amount }
        })
        // In the banner popup, close starts as GONE, not INVISIBLE, and appears only after the
        // wait.
        assertEquals(View.GONE, view(R.id.iv_close).visibility)
        // No feed ad is set up, so the banner goes.
        assertEquals(View.GONE, view(R.id.fl_banner).visibility)
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS)
        view(R.id.iv_close).performClick()
        // AnswerAwardDialog4 takes no listener, so closing it adds nothing to events.
        AnswerAwardDialog4.showAnswerAwardDialog(activity, award)
        assertEquals("0.30", text(R.id.tv_amount))
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS)
        view(R.id.iv_close).performClick()
        assertFalse(shown.isShowing)
        // Each listener popup has passed the award back once: the coin popup gives its coins and
        // the banner popup gives its cash.
        assertEquals(listOf("award 120", "banner 0.30"), events)
    }

    @Test
    fun gradePopupShowsTheGradeBadgeAndFallsBackToTheTopOne() {
        AnswerRankDialog.showRankDialog(activity, 3)
        // Grade 3 shows the v3 badge, matched by the resource the drawable came from.
        assertEquals(R.mipmap.answer_rank_v3, shadowOf((view(R.id.iv_rank) as ImageView).drawable).createdFromResId)
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS)
        view(R.id.iv_close).performClick()
        assertFalse(shown.isShowing)
        AnswerRankDialog.showRankDialog(activity, 0)
        // Grade 0 has no badge of its own and shows the top badge, v9.
        assertEquals(R.mipmap.answer_rank_v9, shadowOf((view(R.id.iv_rank) as ImageView).drawable).createdFromResId)
    }
}
