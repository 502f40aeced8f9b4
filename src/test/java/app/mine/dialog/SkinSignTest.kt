/*
 * Robolectric tests for the skin sign-in dialogs, run against LocalBackend. The setup signs a
 * device in, keeps the server-side user for coin checks, starts the ad SDK and stores a reward ad
 * config. Each test opens a dialog, presses 'go complete', plays the reward video through
 * watchVideo and then reopens the dialog. The reopened dialog shows the video count, which is
 * stored under a per-skin SpUtils key. After three videos the sign button sends the sign-in, and
 * the test waits for the award dialog and checks the user's coins on the server.
 */
package app.mine.dialog

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import app.ads.AdConfig
import app.core.frame.base.event.EventMessage
import app.prefs.SpUtils
import app.text.ClickGuard
import app.text.AppContextHolder
import com.zaltavia.module_mine.R
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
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
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.util.DataSource
import server.AppServer
import server.LocalBackend

/** The skin sign-in, three reward videos and then the sign with the token's key. */
@RunWith(RobolectricTestRunner::class)
class SkinSignTest {
    private lateinit var activity: Activity
    /**
     * The server's record for the signed-in token, read directly so coin credits are checked on
     * the backend side rather than in the UI.
     */
    private lateinit var user: AppServer.User

    @Before
    fun start() {
        LocalBackend.pointAppAtIt()
        // Every media source reports a 200 ms duration and no preparation delay, so a video the
        // reward page plays can finish while the main looper idles.
        ShadowMediaPlayer.setMediaInfoProvider { _: DataSource -> ShadowMediaPlayer.MediaInfo(200, 0) }
        val login = LocalBackend.signInDevice()
        user = LocalBackend.server.userOfToken(login.token)
        AppContextHolder.init(RuntimeEnvironment.getApplication())
        AdConfig.initAdSdk()
        // Runs whatever the ad SDK start posted to the main looper before the ad config is written
        // and any dialog is opened.
        shadowOf(Looper.getMainLooper()).idle()
        // One ad entry, type_id 5 with code "reward"; the last test overwrites this key to check
        // that a video with no reward counts nothing.
        SpUtils.getInstance().put("ad_gromore", """[{"type_id":5,"code":"reward"}]""")
        activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    }

    /**
     * Every showSkinSignDialog call shows a new dialog, so the helpers always read from the newest
     * one, not from one an earlier step left open.
     */
    private val shown get() = ShadowDialog.getLatestDialog() as AlertDialog
    private fun view(id: Int) = shown.findViewById<View>(id)!!
    private fun text(id: Int) = (view(id) as TextView).text.toString()

    /** Watches the stand-in's reward video to its end and closes it. */
    private fun watchVideo() {
        shadowOf(Looper.getMainLooper()).idle()
        // The video page is the last child added to the activity's content view; its second child
        // is the TextView clicked below to end and close the video.
        val page = activity.findViewById<ViewGroup>(android.R.id.content).let { it.getChildAt(it.childCount - 1) as ViewGroup }
        (page.getChildAt(1) as TextView).performClick()
    }

    /**
     * Fresh user: count 0 and no sign button. After three rounds of open, 'go complete' and watch,
     * the count reads 3, 'go complete' is disabled and signing pays 100 coins, which shows in the
     * award dialog and on the server.
     */
    @Test
    fun threeVideosOpenTheSignWhichPaysOncePerDay() {
        SkinSignDialog.showSkinSignDialog(activity)
        assertEquals("0", text(R.id.tv_current_num))
        assertFalse(view(R.id.tv_btn).isClickable)
        // Each round reopens the dialog and counts one watched video.
        repeat(3) {
            SkinSignDialog.showSkinSignDialog(activity)
            view(R.id.tv_complete).performClick()
            watchVideo()
        }
        SkinSignDialog.showSkinSignDialog(activity)
        assertEquals("3", text(R.id.tv_current_num))
        assertFalse(view(R.id.tv_complete).isClickable)
        view(R.id.tv_btn).performClick()
        // The award dialog only appears once the backend answers, so the test polls until a dialog
        // with tv_coin is the latest.
        LocalBackend.waitFor("the award") { shown.findViewById<View>(R.id.tv_coin) != null }
        assertEquals("100", text(R.id.tv_coin))
        assertEquals(100, user.coins)
        view(R.id.iv_close).performClick()
        assertFalse(shown.isShowing)

        // The same skin signs once a day; another skin has its own sign.
        SkinSignDialog.fetchSkinToken(activity)
        // Asking for this skin's token again the same day is refused with a toast, and the coins
        // stay at 100.
        LocalBackend.waitFor("the refusal") { ShadowToast.getTextOfLatestToast()?.toString() == "今日已抢完，请明日再来" }
        assertEquals(100, user.coins)
        // A different skin signs on its own: it adds 66 coins, so 100 + 66 = 166.
        SkinSignHelper.requestToken(SkinSignHelper, activity)
        LocalBackend.waitFor("the second skin") { user.coins == 166 }
    }

    /**
     * Codes of the EventBus messages received while this test object is registered.
     */
    private val posted = mutableListOf<Int>()

    /**
     * Only receives events in skinOneCountsItsOwnThreeVideosThenSigns, the one test that registers
     * this object.
     */
    @Subscribe
    fun onEvent(message: EventMessage<Any>) {
        posted.add(message.code)
    }

    /** Skin 1 counts its own videos (not skin 2's, whose 'go complete' has the same name). */
    @Test
    fun skinOneCountsItsOwnThreeVideosThenSigns() {
        EventBus.getDefault().register(this)
        repeat(3) {
            SkinSignDialog3.showSkinSignDialog(activity)
            assertFalse(view(R.id.tv_btn).isClickable)
            view(R.id.tv_complete).performClick()
            watchVideo()
        }
        // Skin 2's counter is still 0 after three skin-1 videos, so the two dialogs keep separate
        // keys even though their 'go complete' buttons share an id.
        assertEquals(0, SpUtils.getInstance().get("skin_sign2_video_count", 0) as Int)
        SkinSignDialog3.showSkinSignDialog(activity)
        assertEquals("3", text(R.id.tv_current_num))
        assertFalse(view(R.id.tv_complete).isClickable)
        view(R.id.tv_btn).performClick()
        LocalBackend.waitFor("the award") { shown.findViewById<View>(R.id.tv_coins) != null }
        // Skin 1's award is 88 coins, shown in tv_coins and credited on the server.
        assertEquals("88", text(R.id.tv_coins))
        assertEquals(88, user.coins)
        ClickGuard.reset()
        view(R.id.tv_acquire).performClick()
        EventBus.getDefault().unregister(this)
        // Pressing tv_acquire on the award dialog posts exactly one event, code 3009, before the
        // test unregisters.
        assertEquals(listOf(3009), posted)
    }

    /** Skin 4: under three videos 'go complete' plays a video and no sign is sent. */
    @Test
    fun skinFourCompletePlaysAVideoNotTheSign() {
        SkinSignDialog2.showSkinSignDialog(activity)
        view(R.id.tv_complete).performClick()
        watchVideo()
        // One watched video raises skin 4's own counter to 1, and the server has paid nothing, so
        // no sign-in was sent.
        assertEquals(1, SpUtils.getInstance().get("skin_sign4_video_count", 0) as Int)
        assertEquals(0, user.coins)
    }

    @Test
    fun aVideoWithoutItsRewardCountsNothing() {
        // With the ad config cleared, no reward video is set up for 'go complete'.
        SpUtils.getInstance().put("ad_gromore", "")
        SkinSignDialog.showSkinSignDialog(activity)
        val dialog = shown
        view(R.id.tv_complete).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The dialog still closes on 'go complete', but skin_sign3_video_count, the counter this
        // dialog reads, stays at 0.
        assertTrue(!dialog.isShowing)
        assertEquals(0, SpUtils.getInstance().get("skin_sign3_video_count", 0) as Int)
    }
}
