/*
 * Checks the Gromore ad loaders under Robolectric: each test builds a plain activity, starts the
 * ad SDK through AdSdkManager.init where an ad is expected, calls a loader, then drains the main
 * looper before asserting. Express loaders all report through one shared NativeExpressAdListener
 * that adds delivered ads to a list, so the tests count and inspect what reached it. The feed and
 * reward slots come from the JSON array stored under "ad_gromore" in SpUtils, and tests rewrite it
 * between calls to add or remove the entry with the needed type_id. Clearing
 * AdSdkManager.adManager covers the path where no SDK manager exists.
 */
package app.ads.gromore

import android.app.Activity
import android.os.Looper
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import app.prefs.SpUtils
import app.text.AppContextHolder
import app.text.DensityUtils
import app.valderia.AdSdkManager
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTFeedAd
import com.bytedance.sdk.openadsdk.TTNativeExpressAd
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class GromoreLoadersTest {
    private lateinit var activity: Activity
    /**
     * Collects every ad given to expressListener; JUnit makes a new test instance per test method,
     * so the list starts empty in each test and its size counts only that test's requests.
     */
    private val loaded = mutableListOf<TTNativeExpressAd>()
    private val expressListener = object : TTAdNative.NativeExpressAdListener {
        override fun onError(code: Int, message: String?) {}
        // The !! fails the test if a load reports a null list; onError is left empty, so a failed
        // request shows only as a missing entry in loaded.
        override fun onNativeExpressAdLoad(ads: MutableList<TTNativeExpressAd>?) { loaded += ads!! }
    }

    @Before
    fun setUp() {
        // AppContextHolder is given the application before the activity is built and before any
        // loader code runs.
        AppContextHolder.init(RuntimeEnvironment.getApplication())
        activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    }

    /**
     * Load results are asserted only after this drains the queued main-looper work.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun startSdk() {
        // Draining the looper right after init lets setup work it posted finish before the first
        // ad is asked for.
        AdSdkManager.init(RuntimeEnvironment.getApplication(), "5001", "app", "1101", "", "", "")
        idle()
    }

    @Test
    fun bannerExpressSlotsSizeTheirContainerAndDeliverOneAd() {
        val screen = activity.resources.displayMetrics.widthPixels
        val padded = FrameLayout(activity).apply { layoutParams = ViewGroup.LayoutParams(0, 0) }
        val full = FrameLayout(activity).apply { layoutParams = ViewGroup.LayoutParams(0, 0) }
        // With no SDK manager the banner loader must deliver nothing, even once the looper is
        // drained.
        AdSdkManager.adManager = null
        BannerAdLoader().loadBannerAd(activity, "b1", padded, expressListener)
        idle()
        assertTrue("no SDK manager, no request", loaded.isEmpty())

        startSdk()
        // Two requests from two loaders, each expected to add exactly one ad, which gives the
        // count of 2 below.
        BannerAdLoader().loadBannerAd(activity, "b1", padded, expressListener)
        BannerExpressAdLoader().loadBannerExpressAd(activity, full, "b2", expressListener)
        idle()
        // The padded banner spans the screen less 30 dp and keeps a 690:388 ratio; e.g. a 1080 px
        // screen with dp2px(30f) giving 90 yields w = 990 and height 990 * 388 / 690 = 556 after
        // integer division.
        val w = screen - DensityUtils.dp2px(30f)
        assertEquals(w * 388 / 690, padded.layoutParams.height)
        // The full-width banner takes the whole screen width and a 640:100 height, e.g. 1080 * 100
        // / 640 = 168.
        assertEquals(listOf(screen, screen * 100 / 640), listOf(full.layoutParams.width, full.layoutParams.height))
        assertEquals(2, loaded.size)
    }

    @Test
    fun nativeExpressSlotsAskForFullOrPaddedWidth() {
        startSdk()
        val screen = activity.resources.displayMetrics.widthPixels
        FullWidthNativeExpressAdLoader().loadNativeExpressAd(activity, "n1", expressListener)
        FullWidthNativeExpressAdLoaderV2().loadNativeExpressAdAlt(activity, "n2", expressListener)
        FullWidthNativeExpressFeedLoader().loadNativeExpressAdVariant(activity, "n3", expressListener)
        PaddedNativeExpressAdLoader().loadPaddedNativeExpressAd(activity, "n4", expressListener)
        idle()
        // Widths are compared in request order, so the padded loader's ad has to arrive fourth.
        val widths = loaded.map { it.expressAdView.layoutParams.width }
        // The three full-width variants ask for the whole screen; the padded loader uses the same
        // 30 dp inset as the padded banner.
        assertEquals(listOf(screen, screen, screen, screen - DensityUtils.dp2px(30f)), widths)
    }

    @Test
    fun feedAdGoesIntoItsContainerAndDislikeEmptiesIt() {
        val got = mutableListOf<Any?>()
        val callback = object : FeedAdLoader.FeedAdCallback {
            override fun onAdLoaded(ad: TTFeedAd?) { got += ad }
            override fun onError() { got += "error" }
        }
        val container = FrameLayout(activity)
        activity.setContentView(container)
        // The config holds a type_id 3 entry; with skin mode on at step 1, loadFeedAdInto reports
        // onError straight away, before any looper drain.
        SpUtils.getInstance().put("ad_gromore", """[{"type_id":1,"code":"s"},{"type_id":3,"code":"feed"}]""")
        SpUtils.getInstance().put("is_skin", true)
        SpUtils.getInstance().put("skin_current_step", 1)
        FeedAdLoader.loadFeedAdInto(activity, container, 300f, 0f, callback)
        assertEquals(listOf<Any?>("error"), got)

        // At step 2 the same call requests the ad, which arrives after idle() with its view
        // already added to container.
        SpUtils.getInstance().put("skin_current_step", 2)
        FeedAdLoader.loadFeedAdInto(activity, container, 300f, 0f, callback)
        idle()
        val ad = got[1] as TTFeedAd
        assertSame(ad.adView, container.getChildAt(0))
        // isShown holds only when the view and every ancestor up to the activity's window are
        // visible, so the ad view must be attached and visible.
        assertTrue(ad.adView.isShown)
        ((ad.adView as ViewGroup).getChildAt(1) as TextView).performClick()
        // Clicking the ad view's second child removes the ad from container.
        assertEquals(0, container.childCount)

        // With no type_id 3 entry left, loadFeedAd2 ends in onError; got.last() checks only the
        // newest callback.
        SpUtils.getInstance().put("ad_gromore", """[{"type_id":1,"code":"s"}]""")
        FeedAdLoader.loadFeedAd2(activity, 300f, 0f, callback)
        assertEquals("error", got.last())
    }

    @Test
    fun rewardVideoPlaysTheType5SlotAndReportsRewardThenEcpmOnClose() {
        val events = mutableListOf<String>()
        val callback = object : RewardVideoManager.RewardVideoCallback {
            override fun onAdClose(ecpm: String) { events += "close $ecpm" }
            override fun onError() { events += "error" }
            override fun onReward(isReward: Boolean) { events += "reward $isReward" }
            override fun onAdVideoBarClick() { events += "click" }
            override fun onAdSkip() { events += "skip" }
            override fun onAdShow() { events += "show" }
            override fun onAdComplete() { events += "complete" }
        }
        AdSdkManager.adManager = null
        // Without an SDK manager, loadRewardVideo reports onError at once.
        RewardVideoManager.loadRewardVideo(activity, "ignored", callback)
        assertEquals(listOf("error"), events)

        startSdk()
        // The second argument is the same in every call, so each outcome follows the stored config
        // alone: a config with no type_id 5 entry and an empty config add one error each.
        SpUtils.getInstance().put("ad_gromore", """[{"type_id":3,"code":"feed"}]""")
        RewardVideoManager.loadRewardVideo(activity, "ignored", callback)
        SpUtils.getInstance().put("ad_gromore", "")
        RewardVideoManager.loadRewardVideo(activity, "ignored", callback)
        idle()
        assertEquals(listOf("error", "error", "error"), events)

        // With a type_id 5 entry the video loads and plays, giving show, complete and reward true
        // in that order after idle().
        SpUtils.getInstance().put("ad_gromore", """[{"type_id":5,"code":"reward"},{"type_id":3,"code":"feed"}]""")
        RewardVideoManager.loadRewardVideo(activity, "ignored", callback)
        idle()
        assertEquals(listOf("error", "error", "error", "show", "complete", "reward true"), events)
        // The video page is the last child added to the activity's content view; its second child
        // acts as the close control.
        val page = activity.findViewById<ViewGroup>(android.R.id.content).let { it.getChildAt(it.childCount - 1) as ViewGroup }
        (page.getChildAt(1) as TextView).performClick()
        // Closing passes the ad's eCPM to onAdClose, expected here to be "100".
        assertEquals("close 100", events.last())
        // The manager still holds the played ad after the close.
        assertTrue(RewardVideoManager.getRewardVideoAd() != null)
    }
}
