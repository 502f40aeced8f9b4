/*
 * Robolectric tests of which network BannerAdLoader takes for the banner saved under
 * ad_banner_mine_new. Each test saves a style config in SpUtils, loads a banner into a new
 * container, drains the main looper and compares the recorded listener events. Together they cover
 * the hourly cap, the interval, a missing style and a config saved at app start.
 */
package app.ad.banner

import android.app.Activity
import android.os.Looper
import android.view.ViewGroup
import android.widget.FrameLayout
import app.prefs.SpUtils
import app.text.AppContextHolder
import app.valderia.AdSdkManager
import app.valderia.JsonParser
import com.zaltavia.core.main.SplashActivity
import com.zaltavia.utils.bean.AdConfig2Data
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import server.LocalBackend

@RunWith(RobolectricTestRunner::class)
class BannerAdLoaderTest {
    private lateinit var activity: Activity
    /**
     * JUnit builds a new instance per test, so each test starts with an empty list.
     */
    private val events = mutableListOf<String>()

    @Before
    fun setUp() {
        AppContextHolder.init(RuntimeEnvironment.getApplication())
        AdSdkManager.init(RuntimeEnvironment.getApplication(), "5001", "app", "1101", "", "", "")
        activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    }

    private fun saveMineConfig(interval: Int) {
        // Each source gets status 1, day and total caps of 10, the given hour cap and the shared
        // interval: csj may show once an hour, gdt five times.
        val ad = { id: String, code: String, hour: Int, interval: Int ->
            AdConfig2Data.Ads().apply { ad_id = id; this.code = code; status = "1"; this.hour = hour; day = 10; max = 10; this.interval = interval }
        }
        val style = AdConfig2Data.Style().apply {
            // 19 is the style the banner looks for; a config holding only another style makes it
            // fail.
            style_id = "19"; final_ad_id = "3"; final_ad_code = "final"
            ads = arrayListOf(ad("1", "csj", 1, interval), ad("2", "gdt", 5, interval))
        }
        SpUtils.getInstance().put("ad_banner_mine_new", JsonParser.toJson(AdConfig2Data.BusData().apply { styles = arrayListOf(style) }))
    }

    /** One page's banner: the network ids it tried, then what it reported. */
    private fun showBanner(): FrameLayout {
        val container = FrameLayout(activity).apply { layoutParams = ViewGroup.LayoutParams(0, 0) }
        // Made the activity's content so the added child sits in a window, which isShown needs
        // before it can be true.
        activity.setContentView(container)
        BannerAdLoader(activity, container).apply {
            // onLoad records each ad_id tried and the other listener the outcome, so events read
            // as tries then result.
            setLoadListener(object : BannerAdLoader.OnLoadListener {
                override fun onLoad(ad_id: String?) { events += "load $ad_id" }
            })
            setListener(object : BannerAdLoader.BannerListener {
                override fun onCsjSuccess() { events += "csj" }
                override fun onGdtSuccess() { events += "gdt" }
                override fun fail() { events += "fail" }
            })
            load()
        }
        // Runs what the load posted to the main thread before the events are read.
        shadowOf(Looper.getMainLooper()).idle()
        return container
    }

    @Test
    fun capsMoveTheBannerToTheNextNetworkAndAnIntervalToTheFinalAd() {
        shadowOf(Looper.getMainLooper()).idle()
        saveMineConfig(interval = 0)
        val first = showBanner()
        assertEquals(listOf("load 1", "csj"), events)
        assertTrue(first.getChildAt(0).isShown)

        // csj has had its one show this hour: the next page takes gdt.
        events.clear()
        showBanner()
        assertEquals(listOf("load 2", "gdt"), events)

        // A new hour lets csj in again, but with a 30 s interval neither network's last show is
        // far enough back: the style's final ad (Kuaishou, only a toast here) is taken.
        SpUtils.getInstance().put("ad_banner_mine_csj_hour_time", System.currentTimeMillis() - 3_600_001L)
        // Only the interval changes, so the csj hour mark written 3,600,001 ms back, just past an
        // hour, is what frees csj from its hourly cap.
        saveMineConfig(interval = 30)
        events.clear()
        showBanner()
        // The final ad's try is recorded, but it reports neither success nor fail.
        assertEquals(listOf("load 3"), events)
        assertEquals("加载快手banner", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun aConfigWithoutTheBannerStyleReportsAFailure() {
        val other = AdConfig2Data.Style().apply { style_id = "12"; ads = arrayListOf() }
        SpUtils.getInstance().put("ad_banner_mine_new", JsonParser.toJson(AdConfig2Data.BusData().apply { styles = arrayListOf(other) }))
        showBanner()
        assertEquals(listOf("fail"), events)
    }

    @Test
    fun aPageBannerLoadsOnTheConfigThatTheStartSaves() {
        // The backend is set and the privacy flag stored before SplashActivity starts; its start
        // saves the ad config awaited below.
        LocalBackend.pointAppAtIt()
        SpUtils.getInstance().put("privacy_yes", 1L)
        Robolectric.buildActivity(SplashActivity::class.java).setup()
        LocalBackend.waitFor("the saved ad config") { SpUtils.getInstance().get("ad_banner_mine_new", "").isNotEmpty() }
        assertTrue(showBanner().getChildAt(0).isShown)
        assertEquals(listOf("load 1", "csj"), events)
    }
}
