package com.zaltavia.module_video

import android.app.Activity
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.CheckBox
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import app.ads.AdConfig
import app.ads.KsAdManager
import app.prefs.SpUtils
import app.sound.ARouterHelper
import app.text.ClickGuard
import com.zaltavia.frame.api.http.TokenManager
import com.zaltavia.module_login.activivty.LoginActivity1
import com.zaltavia.module_video.view.widgets.RecyclerPagerView
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import io.reactivex.schedulers.TestScheduler
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import app.valderia.AdExpressCounter
import app.data.remote.ApiRepository
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import server.LocalBackend
import java.time.Duration
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class DrawVideoTest {
    /** The feed's one-second timers run on this clock. */
    private val clock = TestScheduler()

    @Before
    fun setUp() {
        LocalBackend.pointAppAtIt()
        RxJavaPlugins.setComputationSchedulerHandler { clock }
        // Subscribed in place, the feed's timers start in the order it writes them.
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
        // The double dialog's coin sound.
        ShadowMediaPlayer.setMediaInfoProvider { _: DataSource -> ShadowMediaPlayer.MediaInfo(200, 0) }
        // A first start: no ad ids yet; the sign-in's version check sets them.
        AdConfig::class.java.getDeclaredField("drawExpressId").apply { isAccessible = true }.set(AdConfig, "")
        val login = Robolectric.buildActivity(LoginActivity1::class.java).setup().get()
        login.findViewById<CheckBox>(com.zaltavia.view.R.id.cb).isChecked = true
        login.findViewById<ImageView>(com.zaltavia.view.R.id.iv_login_btn).performClick()
        LocalBackend.waitFor("the login") { login.isFinishing }
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities()
        // The sign-in's tap stands in ClickGuard's memory; the feed's claims come later.
        ClickGuard.reset()
    }

    @After
    fun tearDown() = RxJavaPlugins.reset()

    private fun frames() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))

    private fun seconds(n: Int) = repeat(n) {
        clock.advanceTimeBy(1, TimeUnit.SECONDS)
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** The draw-ad config as the start saves it: Kuaishou draw ads, one page a code. */
    private fun kuaishouDrawAds() {
        SpUtils.getInstance().put("ad_express_draw_new",
            """{"type_id":"9","styles":[{"style_id":"42","ads":[{"ad_id":"5","code":"9000","remark":["9001","9002","9003","9004"]}]}]}""")
        KsAdManager.initSdk()
    }

    /** The user's finger pulling the view up. */
    private fun pullUp(view: View) {
        val t = SystemClock.uptimeMillis()
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100f, 400f, 0))
        for (i in 1..10) view.dispatchTouchEvent(MotionEvent.obtain(t, t + 16L * i, MotionEvent.ACTION_MOVE, 100f, 400f - 30 * i, 0))
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, 100f, 100f, 0))
        frames()
    }

    private fun coins() = LocalBackend.server.userOfToken(TokenManager.getToken()).coins

    private fun <T : Activity> openRoute(path: String, type: Class<T>) = run {
        ARouterHelper.navigate(path)
        val intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(type.name, intent.component!!.className)
        Robolectric.buildActivity(type, intent).setup()
    }

    @Test
    fun feedCountsRoundsOnlyOnTopAndGrantsTheCoinsOnceTheRoundsAreDone() {
        kuaishouDrawAds()
        val page = openRoute("/moduleCoreVideo/DrawVideoActivity", DrawVideoActivity::class.java)
        val feed = page.get()
        frames()
        // The first page's video starts; the feed asks the server for its rules (15 s a round, 3 rounds).
        LocalBackend.waitFor("the award rules") { feed.findViewById<TextView>(R.id.tv_sum_num)?.text == "3" }
        val done = feed.findViewById<TextView>(R.id.tv_current_num)
        val pager = feed.findViewById<RecyclerPagerView>(R.id.recycler_pager_view)
        // The first page was on before the rules came: rounds count from the next page on.
        pager.scrollToPosition(1)
        frames()
        seconds(14)
        assertEquals("0", done.text.toString())
        seconds(1)
        assertEquals("1", done.text.toString())
        // One round a page: the next seconds count nothing until the user swipes on.
        seconds(15)
        assertEquals("1", done.text.toString())

        pager.scrollToPosition(2)
        frames()
        // Another page on top: the feed's seconds don't count.
        page.pause()
        val other = Robolectric.buildActivity(Activity::class.java).setup()
        seconds(20)
        assertEquals("1", done.text.toString())
        other.pause().stop().destroy()
        page.resume()
        seconds(15)
        assertEquals("2", done.text.toString())

        // One round short of the rounds: the double tip shows on the next page; a tap on its ad
        // marks the reward to be claimed as soon as the last round is done.
        pager.scrollToPosition(3)
        frames()
        assertEquals(View.VISIBLE, feed.findViewById<View>(R.id.ll_double1).visibility)
        val before = coins()
        (pager.findViewHolderForAdapterPosition(3)!!.itemView.findViewById<FrameLayout>(R.id.video_parent)).getChildAt(0).performClick()
        seconds(15)
        LocalBackend.waitFor("the award") { ShadowDialog.getLatestDialog()?.isShowing == true }
        assertEquals(before + 50, coins())
        assertEquals("0", done.text.toString())
        // The reward is once a round: further seconds on the page claim nothing more.
        seconds(30)
        frames()
        assertEquals(before + 50, coins())
    }

    /** The draw slots that the start saves from the server fill the feed with its ads. */
    @Test
    fun theStartsDrawSlotsFillTheFeed() {
        object : ApiRepository(RuntimeEnvironment.getApplication()) {}.fetchAdConfig2().subscribe { AdExpressCounter.saveAdSlots(it.data.busData!!) }
        LocalBackend.waitFor("the saved slots") { SpUtils.getInstance().get("ad_express_draw_new", "").isNotEmpty() }
        val page = openRoute("/moduleCoreVideo/DrawVideoActivity", DrawVideoActivity::class.java)
        frames()
        assertTrue(page.get().findViewById<RecyclerPagerView>(R.id.recycler_pager_view).adapter!!.itemCount > 0)
        page.pause().stop().destroy()
    }

    /** A draw config whose style has no Kuaishou entry: the feed opens on its other ads. */
    @Test
    fun theFeedOpensOnADrawConfigWithoutAKuaishouCode() {
        SpUtils.getInstance().put("ad_express_draw_new",
            """{"type_id":"9","styles":[{"style_id":"42","ads":[{"ad_id":"2","code":"8000","remark":["8001"]}]}]}""")
        val page = openRoute("/moduleCoreVideo/DrawVideoActivity", DrawVideoActivity::class.java)
        frames()
        assertTrue(!page.get().isFinishing)
        page.pause().stop().destroy()
    }

    @Test
    fun answerFeedGetsItsAwardFromTheServerForEachRound() {
        AdConfig.initAdSdk()
        frames()
        val feed = openRoute("/moduleCoreVideo/DrawVideoAnswerGromoreActivity", DrawVideoAnswerGromoreActivity::class.java).get()
        frames()
        // The first page shows: the feed asks for its rules, then counts.
        LocalBackend.waitFor("the award rules") { feed.findViewById<TextView>(R.id.tv_tips1)?.text == "等待计时完成" }
        val user = LocalBackend.server.userOfToken(TokenManager.getToken())
        val (coins, balance) = user.coins to user.balance
        seconds(15)
        LocalBackend.waitFor("the answer award") { user.coins > coins }
        assertEquals(coins + 50, user.coins)
        assertEquals(balance + 0.01, user.balance, 1e-9)
        seconds(30)
        frames()
        assertEquals(coins + 50, user.coins)
        assertTrue(feed.findViewById<View>(R.id.fl_progress).visibility == View.VISIBLE)
        // A pull at the last page loads the next ad: its page earns the next round.
        pullUp(feed.findViewById(R.id.refresh))
        feed.findViewById<RecyclerPagerView>(R.id.recycler_pager_view).scrollToPosition(1)
        frames()
        seconds(15)
        LocalBackend.waitFor("the second round's award") { user.coins > coins + 50 }
        assertEquals(coins + 100, user.coins)
    }

    @Test
    fun skinBubbleFeedIsPaidItsBubbleOnceTheRoundsAreDone() {
        kuaishouDrawAds()
        val feed = openRoute("/moduleCoreVideo/DrawVideoSkinBubbleActivity", DrawVideoSkinBubbleActivity::class.java).get()
        LocalBackend.waitFor("the award rules") { frames(); feed.findViewById<TextView>(R.id.tv_sum_num)?.text == "3" }
        val pager = feed.findViewById<RecyclerPagerView>(R.id.recycler_pager_view)
        // The first page was on before the rules came: a round on each of the next three pages,
        // the double tip's ad tapped on the last, and the bubble is claimed as the rounds end.
        val before = coins()
        for (page in 1..3) {
            pager.scrollToPosition(page)
            frames()
            if (page == 3) (pager.findViewHolderForAdapterPosition(3)!!.itemView.findViewById<FrameLayout>(R.id.video_parent)).getChildAt(0).performClick()
            seconds(15)
        }
        LocalBackend.waitFor("the bubble") { ShadowDialog.getLatestDialog()?.isShowing == true }
        assertEquals(before + 50, coins())
    }
}
