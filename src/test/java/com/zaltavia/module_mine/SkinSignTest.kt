/*
 * Runs two daily sign-in fragments against the local backend and compares the server's coin count
 * before and after a claim. signIn resets ClickGuard and gives every MediaPlayer source a 200 ms
 * fake media, so sounds can play. It also signs the device in, keeps that server user and sets up
 * the ad SDK with stored slot config. Two tests mount a fragment as the only main-screen tab
 * through ConfigManager.config_navigation and poll the backend for each state change. The other
 * swaps the RxJava io scheduler for a TestScheduler, so replies arrive only after the fragment is
 * gone; tearDown undoes that swap.
 */
package com.zaltavia.module_mine

import android.os.Looper
import android.view.View
import androidx.fragment.app.FragmentActivity
import android.widget.TextView
import app.prefs.SpUtils
import app.text.ClickGuard
import app.valderia.AdSdkManager
import com.zaltavia.core.main.MainActivity
import com.zaltavia.frame.api.config.ConfigManager
import com.zaltavia.module_mine.fragment.SkinSign2Fragment
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.TestScheduler
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.After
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

/** The skin-3 and skin-2 daily sign-ins as main-screen tabs; today's reward is claimed once. */
@RunWith(RobolectricTestRunner::class)
class SkinSignTest {
    /**
     * The server-side record of the signed-in user, read directly so the coin totals come from the
     * backend rather than the screen.
     */
    private lateinit var user: AppServer.User

    @Before
    fun signIn() {
        LocalBackend.pointAppAtIt()
        // ClickGuard keeps its memory between tests; clearing it makes a tap from an earlier test
        // unable to count against the claim taps here.
        ClickGuard.reset()
        // MediaInfo(200, 0) means a 200 ms duration and no preparation delay, so any sound the
        // claim dialog plays can prepare and finish.
        ShadowMediaPlayer.setMediaInfoProvider { _: DataSource -> ShadowMediaPlayer.MediaInfo(200, 0) }
        val token = LocalBackend.signInDevice().token
        user = LocalBackend.server.userOfToken(token)
        AdSdkManager.init(RuntimeEnvironment.getApplication(), "5001", "app", "1101", "", "", "")
        SpUtils.getInstance().put("ad_gromore", """[{"type_id":4,"code":"full"},{"type_id":5,"code":"reward"}]""")
    }

    /**
     * Resets both the io scheduler handler and the error handler, which would otherwise leak into
     * the next test in the same process.
     */
    @After
    fun tearDown() = RxJavaPlugins.reset()

    @Test
    fun leavingSkinTwoBeforeItsSignStateArrivesIsHarmless() {
        // Work scheduled on io now waits in this TestScheduler until triggerActions, which lets
        // the fragment be added and removed before any reply comes.
        val requests = TestScheduler()
        RxJavaPlugins.setIoSchedulerHandler { requests }
        // An exception thrown in an answer's handler on the main thread ends up here (in the app, a crash).
        val crashes = mutableListOf<Throwable>()
        RxJavaPlugins.setErrorHandler { crashes.add(it) }
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup()
        val page = SkinSign2Fragment.newInstance()
        host.get().supportFragmentManager.beginTransaction().add(android.R.id.content, page).commitNow()
        // The fragment is removed while its request is still queued. The reply then reaches a
        // fragment with no view.
        host.get().supportFragmentManager.beginTransaction().remove(page).commitNow()
        requests.triggerActions()
        // Idling delivers whatever the released requests posted back to the main thread, which is
        // where a handler touching the removed view would throw.
        shadowOf(Looper.getMainLooper()).idle()
        // Any throwable routed to the error handler would fail this, so an empty list shows the
        // late reply was dropped without error.
        assertEquals(emptyList<Throwable>(), crashes)
        host.destroy()
    }

    @Test
    fun todaysRewardIsClaimedOnceThenTheButtonSaysSo() {
        // A one-entry navigation config makes MainActivity show exactly this fragment in
        // fl_container, found by id on the next lines.
        ConfigManager.config_navigation = """[{"master_id":1,"title":"签到","path":"/moduleMine/SkinSign3Fragment"}]"""
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val page = main.supportFragmentManager.findFragmentById(com.zaltavia.view.R.id.fl_container)!!
        val button = page.requireView().findViewById<TextView>(R.id.tv_go_sign)
        // The label comes from the server's sign state, so it is polled until the unclaimed text
        // appears before the coin baseline is taken.
        LocalBackend.waitFor("the sign state") { button.text.toString() == "领取今日jl_jjl_l" }
        val coins = user.coins

        button.performClick()
        // ?. covers the moments before any dialog, or a dialog without tv_coins, exists. The loop
        // ends only when the reward dialog shows 100.
        LocalBackend.waitFor("the claim") { ShadowDialog.getLatestDialog()?.findViewById<TextView>(R.id.tv_coins)?.text?.toString() == "100" }
        assertEquals(coins + 100, user.coins)
        ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.tv_acquire).performClick()
        // Closing the dialog makes the page fetch its state again; the button then reads as
        // claimed and stops taking clicks.
        LocalBackend.waitFor("the state again") { button.text.toString() == "已领取今日jl_jjl_l" }
        assertFalse(button.isClickable)
        // After one claim the streak counter reads 1.
        assertEquals("1", page.requireView().findViewById<TextView>(R.id.tv_continue_day).text.toString())
    }

    @Test
    fun skinTwoClaimsOnceThenTheButtonShowsTheCoinsAndTheServerRefuses() {
        // Same single-tab setup, this time routing to the skin-2 fragment, which uses tv_sign and
        // ll_sign instead of tv_go_sign.
        ConfigManager.config_navigation = """[{"master_id":1,"title":"签到","path":"/moduleMine/SkinSign2Fragment"}]"""
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val page = main.supportFragmentManager.findFragmentById(com.zaltavia.view.R.id.fl_container)!!
        val sign = page.requireView().findViewById<TextView>(R.id.tv_sign)
        val button = page.requireView().findViewById<View>(R.id.ll_sign)
        LocalBackend.waitFor("the sign state") { sign.text.toString() == "立即签到" }
        val coins = user.coins

        button.performClick()
        LocalBackend.waitFor("the claim") { ShadowDialog.getLatestDialog()?.findViewById<TextView>(R.id.tv_coins)?.text?.toString() == "66" }
        assertEquals(coins + 66, user.coins)
        ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.tv_acquire).performClick()
        // After the claim the label shows the coins earned, 66, instead of the sign prompt.
        LocalBackend.waitFor("the state again") { sign.text.toString() == "jb_jjb_bsy_ssy_y66个" }
        assertFalse(button.isClickable)

        // The old listener stays on the button; a second claim today is refused by the server.
        button.performClick()
        // The page does not block the second tap; the backend answers with the refusal toast, so
        // the loop waits for that text.
        LocalBackend.waitFor("the refusal") { ShadowToast.getTextOfLatestToast()?.toString() == "今日已抢完，请明日再来" }
        // The refused claim leaves the total at the baseline plus the single 66.
        assertEquals(coins + 66, user.coins)
    }
}
