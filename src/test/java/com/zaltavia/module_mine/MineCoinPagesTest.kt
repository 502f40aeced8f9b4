/*
 * Opens module_mine's coin-earning activities by route, the same way the app does, and plays them
 * against the local backend. ARouterHelper.navigate records an intent, and open builds the
 * activity from it. Because server calls are asynchronous, the coin counts on the server-side User
 * are polled with waitFor. Timers run on the main looper or, where the test installs it, on a
 * TestScheduler for computation. RxJavaPlugins is reset after each test, so scheduler overrides do
 * not leak into other tests.
 */
package com.zaltavia.module_mine

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.prefs.SpUtils
import app.sound.ARouterHelper
import app.text.ClickGuard
import com.zaltavia.frame.api.config.ConfigManager
import app.valderia.AdSdkManager
import com.zaltavia.module_mine.activity.EarnCourseActivity
import com.zaltavia.module_mine.activity.StealCoinsActivity
import com.zaltavia.module_mine.activity.WebViewVideoActivity
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import io.reactivex.schedulers.TestScheduler
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.util.DataSource
import server.AppServer
import server.LocalBackend
import java.util.concurrent.TimeUnit

/** The module_mine pages that earn coins, each opened by its route with the stand-in server. */
@RunWith(RobolectricTestRunner::class)
class MineCoinPagesTest {
    /**
     * The Robolectric application. Its shadow records the intents started by routing.
     */
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        LocalBackend.pointAppAtIt()
        // Every media source under ShadowMediaPlayer reports a 200 ms duration with no preparation
        // delay, so players the pages create can prepare under the test.
        ShadowMediaPlayer.setMediaInfoProvider { _: DataSource -> ShadowMediaPlayer.MediaInfo(200, 0) }
    }

    /**
     * Undoes the scheduler handlers set by the course test. Other tests rely on the default
     * schedulers.
     */
    @After
    fun tearDown() = RxJavaPlugins.reset()

    /** A user of its own (the other tests' device sign-in shares one). */
    private fun signIn(): AppServer.User {
        // The app id is set before sign-in, as in the other module tests.
        ConfigManager.appId = "37"
        val login = LocalBackend.signInDevice()
        return LocalBackend.server.userOfToken(login.token)
    }

    @Suppress("UNCHECKED_CAST")
    private fun <T : Activity> open(path: String): ActivityController<T> {
        ARouterHelper.navigate(path)
        val intent = shadowOf(app).nextStartedActivity
        return Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<T>, intent).setup()
    }

    /**
     * Advances the main looper's clock and runs every task that falls due, such as delayed
     * re-shows.
     */
    private fun idleFor(seconds: Long) = shadowOf(Looper.getMainLooper()).idleFor(seconds, TimeUnit.SECONDS)

    @Test
    fun stealingABubbleHidesItForAMinuteAndTheSecondNeedsTheRewardVideo() {
        val user = signIn()
        // Sets up the ad SDK, so the second bubble can show its reward video.
        AdSdkManager.init(app, "5001", "app", "1101", "", "", "")
        SpUtils.getInstance().put("ad_gromore", """[{"type_id":5,"code":"reward"}]""")
        val page = open<StealCoinsActivity>("/moduleMine/StealCoinActivity").get()
        val name1 = page.findViewById<TextView>(R.id.tv_name1)
        LocalBackend.waitFor("the neighbours") { name1.text.isNotEmpty() }
        assertEquals("邻居1", name1.text.toString())
        // Each neighbour slot shows its coin amount with this suffix.
        assertTrue(page.findViewById<TextView>(R.id.tv_coin8).text.endsWith("个jb_jjb_b"))

        val coins = user.coins
        val ll1 = page.findViewById<View>(R.id.ll1)
        ll1.performClick()
        // The first bubble pays 100 coins on the server and hides itself.
        LocalBackend.waitFor("the first bubble") { user.coins == coins + 100 && ll1.visibility == View.GONE }
        ShadowDialog.getLatestDialog().dismiss()
        // 58 seconds after the reward dialog closes, the bubble is still hidden. At 61 it is back,
        // so the hide ends in that window.
        idleFor(58)
        assertEquals(View.GONE, ll1.visibility)
        idleFor(3)
        assertEquals(View.VISIBLE, ll1.visibility)

        // The second bubble comes with a reward video; closing it grants the bubble.
        val content = page.findViewById<ViewGroup>(android.R.id.content)
        val ll2 = page.findViewById<View>(R.id.ll2)
        ll2.performClick()
        // The reward video is added to the activity's content view as another child.
        LocalBackend.waitFor("the video") { content.childCount > 1 }
        // Finds the video overlay as a view group whose second child is a TextView. Clicking that
        // TextView closes the video.
        val video = (1 until content.childCount).map { content.getChildAt(it) }.filterIsInstance<ViewGroup>()
            .first { it.childCount > 1 && it.getChildAt(1) is TextView }
        video.getChildAt(1).performClick()
        // Closing the video grants the second bubble, another 100 coins, for 200 above the start.
        LocalBackend.waitFor("the second bubble") { user.coins == coins + 200 && ll2.visibility == View.GONE }

        page.findViewById<View>(R.id.tv_exchange).performClick()
        // The exchange button loads a new batch of neighbours and shows all bubbles again.
        LocalBackend.waitFor("the next batch") { name1.text.toString() == "邻居9" }
        assertEquals(View.VISIBLE, ll2.visibility)
    }

    @Test
    fun watchingAllSixTutorialVideosLetsTheUserClaimTheRewardOnce() {
        val clock = TestScheduler()
        // The watch timer runs on computation, so it moves only when the test advances this clock.
        // Server calls on io run inline.
        RxJavaPlugins.setComputationSchedulerHandler { clock }
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
        val user = signIn()
        val controller = open<EarnCourseActivity>("/moduleMine/EarnCourseActivity")
        val page = controller.get()
        LocalBackend.waitFor("the course config") { page.findViewById<View>(R.id.fl_acquire).visibility == View.VISIBLE }
        // No video has been watched for this user yet, so progress starts at 0% and the claim
        // button is hidden.
        assertEquals("0%", page.findViewById<TextView>(R.id.tv_progress).text.toString())
        assertEquals(View.GONE, page.findViewById<View>(R.id.iv_progress_acquire).visibility)

        page.findViewById<View>(R.id.ll1).performClick()
        val intent = shadowOf(app).nextStartedActivity
        // The first tutorial row opens the video page on the backend's "course/video1.html".
        assertEquals(LocalBackend.server.baseUrl() + "course/video1.html", intent.getStringExtra("url"))
        Robolectric.buildActivity(WebViewVideoActivity::class.java, intent).setup()
        // After 19 seconds the video is not yet counted. The 20th second marks it watched and
        // shows a toast.
        clock.advanceTimeBy(19, TimeUnit.SECONDS)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(false, SpUtils.getInstance().get("key_earn_course_look_video1", false))
        clock.advanceTimeBy(1, TimeUnit.SECONDS)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(true, SpUtils.getInstance().get("key_earn_course_look_video1", false))
        assertEquals("已完成", ShadowToast.getTextOfLatestToast())

        // The other five are marked watched straight in prefs, the same keys the video page
        // writes.
        for (i in 2..6) SpUtils.getInstance().put("key_earn_course_look_video$i", true)
        // Pause and resume make the page read the prefs again, so 6 of 6 shows as 100%.
        controller.pause().resume()
        assertEquals("100%", page.findViewById<TextView>(R.id.tv_progress).text.toString())
        val coins = user.coins
        page.findViewById<View>(R.id.iv_progress_acquire).performClick()
        // The claim adds 500 coins on the server and opens a dialog with an acquire button.
        LocalBackend.waitFor("the reward") { user.coins == coins + 500 && ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.tv_acquire) != null }
        // Clears ClickGuard's state, so the next click straight after is not dropped.
        ClickGuard.reset()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_acquire).performClick()
        // Acquiring reloads the config, and the now-claimed reward hides its container.
        LocalBackend.waitFor("the claimed config") { page.findViewById<View>(R.id.fl_acquire).visibility == View.GONE }

        page.findViewById<View>(R.id.iv_progress_acquire).performClick()
        // A second claim is refused, and the balance stays at the first 500 above the start.
        LocalBackend.waitFor("the refusal") { ShadowToast.getTextOfLatestToast() == "已领取" }
        assertEquals(coins + 500, user.coins)
    }
}
