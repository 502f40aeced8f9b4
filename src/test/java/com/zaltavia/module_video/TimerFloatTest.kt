/*
 * Drives the timer reward float on a video page under Robolectric, with the app pointed at the
 * local backend and the main looper's clock moved by hand. Each test attaches the float to the
 * fragment that start() adds to a fresh activity, so the float's life follows that activity. The
 * first test follows 30-second rounds: the progress bar fills, coins are paid each round, pausing
 * freezes the count, and destroying the activity removes the window. The others check the browse
 * switch, the daily cap and which float a late callback hears.
 */
package com.zaltavia.module_video

import android.os.Looper
import androidx.fragment.app.FragmentActivity
import app.view.common.system.FloatWindowManager
import com.dinuscxj.progressbar.CircleProgressBar
import com.zaltavia.frame.api.config.ConfigManager
import com.zaltavia.frame.common.mvvm.BaseFragment
import com.zaltavia.module_video.view.timerReward.ITimerFloat
import com.zaltavia.module_video.view.timerReward.TimerRewardFloatNewWindow
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowToast
import server.AppServer
import server.LocalBackend
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class TimerFloatTest {
    /** A browsed video page: the float sits on it. */
    class VideoPage : BaseFragment() {
        /**
         * The page reuses the timer layout so it has a real view, and its init hooks do nothing,
         * so the float is the only behaviour on it.
         */
        override fun getLayoutId() = R.layout.layout_timer
        override fun initView() {}
        override fun initData() {}
        override fun initListener() {}
    }

    private lateinit var user: AppServer.User
    private lateinit var screen: ActivityController<FragmentActivity>
    /**
     * JUnit makes a new test object for each test, so each test gets its own page.
     */
    private val page = VideoPage()

    @Before
    fun start() {
        // Runs before the sign-in below, so the sign-in and the float's payouts reach the local
        // backend.
        LocalBackend.pointAppAtIt()
        // What the start (AppInitializer) does for the floats.
        FloatWindowManager.init(RuntimeEnvironment.getApplication())
        val login = LocalBackend.signInDevice()
        // Reads the server-side user, so coin balances can be checked directly rather than through
        // the app.
        user = LocalBackend.server.userOfToken(login.token)
        screen = Robolectric.buildActivity(FragmentActivity::class.java).setup()
        // commitNow adds the fragment at once, so its view exists before any test calls attach.
        screen.get().supportFragmentManager.beginTransaction().add(android.R.id.content, page).commitNow()
    }

    /**
     * Moves the paused main looper's clock on by n seconds and runs every task due in that span;
     * the float's timer advances through this. For example, seconds(10) into a 30-second round
     * puts the bar at 10 000 of 30 000.
     */
    private fun seconds(n: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(n))

    @Test
    fun theFloatCountsWhileThePageIsOnTopPaysEachRoundAndGoesWithThePage() {
        // The browse switch is set before attach; the second test shows that with it off, no
        // window is made.
        ConfigManager.browse_state = true
        // A fresh id keeps this float apart from any window that another test left in
        // FloatWindowManager.
        val id = "video-" + System.nanoTime()
        val float = TimerRewardFloatNewWindow.attach(page, id) as TimerRewardFloatNewWindow
        assertTrue(FloatWindowManager.get(id)!!.isShowing)
        val bar = float.getView(id)!!.findViewById<CircleProgressBar>(R.id.progress)
        // The bar counts milliseconds, so one round is 30 s.
        assertEquals(30_000, bar.max)

        seconds(10)
        assertEquals(10_000, bar.progress)
        val before = user.coins
        // 10 s plus 20 s completes the first round, which sends the payout request.
        seconds(20)
        // The payout arrives asynchronously, so the test polls for the toast instead of asserting
        // at once.
        LocalBackend.waitFor("the round's coins") { ShadowToast.getTextOfLatestToast() == "+10金币" }
        assertEquals(before + 10, user.coins)

        seconds(5)
        screen.pause()
        // The page is five seconds into the second round. After 60 s paused, the bar still reads 5
        // 000 and no coins have come, so the count stops while the host is paused.
        seconds(60)
        assertEquals(5_000, bar.progress)
        assertEquals(before + 10, user.coins)
        screen.resume()
        // 25 s after resuming completes the round from 5 s, because the counted time was kept and
        // not reset.
        seconds(25)
        LocalBackend.waitFor("the second round's coins") { ShadowToast.shownToastCount() == 2 }
        assertEquals(before + 20, user.coins)

        // Destroying the host activity by itself removes the window from the manager, with no
        // explicit dismiss.
        screen.pause().stop().destroy()
        assertNull(FloatWindowManager.get(id))
    }

    @Test
    fun noFloatWhileBrowsingIsOffAndTheFloatEndsWhenTheDaysTimerCoinsAreUsedUp() {
        ConfigManager.browse_state = false
        // With browsing off, attach registers no window under the id.
        TimerRewardFloatNewWindow.attach(page, "off")
        assertNull(FloatWindowManager.get("off"))

        ConfigManager.browse_state = true
        val id = "video-" + System.nanoTime()
        TimerRewardFloatNewWindow.attach(page, id)
        // Five paid rounds give one toast each. The wait compares the toast count with the round
        // number, so a missed or doubled payout fails the match.
        for (round in 1..5) {
            seconds(30)
            LocalBackend.waitFor("round $round's coins") { ShadowToast.shownToastCount() == round }
        }
        // The server refuses a sixth round, and the float then closes itself and shows the refusal
        // text.
        seconds(30)
        LocalBackend.waitFor("the refusal") { FloatWindowManager.get(id) == null }
        assertEquals("timer coins used up today", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun aCallbackRegisteredAfterAttachHearsTheLatestFloat() {
        ConfigManager.browse_state = true
        val first = "video-a-" + System.nanoTime()
        val latest = "video-b-" + System.nanoTime()
        TimerRewardFloatNewWindow.attach(page, first)
        // There are two floats on the same page, and the callback is registered on the second only
        // after both are attached.
        val float = TimerRewardFloatNewWindow.attach(page, latest)
        val heard = mutableListOf<String>()
        float.registerCallback(object : ITimerFloat.Callback {
            override fun onAttach(id: String) {}
            override fun onShown(id: String) {}
            override fun onDismiss(id: String) { heard += "dismiss $id" }
            override fun onDispatch(id: String) { heard += "dispatch $id" }
        })
        // dismiss and dispatch each report the latest id in call order, and the first float's id
        // never appears.
        float.dismiss()
        float.dispatch()
        assertEquals(listOf("dismiss $latest", "dispatch $latest"), heard)
        screen.pause().stop().destroy()
    }
}
