/*
 * Drives AdExpressCounter's per-network impression counters, which are stored through SpUtils.
 * Record calls add to hour, day and total counts kept under keys named after the network. Load
 * calls copy one network's counts into the counter's getters. Each check resets and then loads a
 * network by its index in the four-entry list, so values from earlier steps cannot leak in, and
 * expiry is forced by writing older window starts straight into the preferences. A last test
 * checks that saving ad slots writes each placement's configuration and blanks placements missing
 * from the new list.
 */
package app.valderia

import app.prefs.SpUtils
import app.text.AppContextHolder
import com.zaltavia.utils.bean.AdConfig2Data
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class AdExpressCounterTest {
    /**
     * Four networks carrying only ad ids 1 to 4; the index passed to a load call picks one of
     * them.
     */
    private val networks = arrayListOf("1", "2", "3", "4").map { id -> AdConfig2Data.Ads().apply { ad_id = id } }
        .let { ArrayList(it) }
    /**
     * A getter, so SpUtils is fetched only when used, after setUp has given AppContextHolder the
     * application.
     */
    private val sp get() = SpUtils.getInstance()

    @Before
    fun setUp() = AppContextHolder.init(RuntimeEnvironment.getApplication())

    /** hour, day, total and interval start of network [i] as the mine banner loaders read them */
    private fun mine(i: Int): List<Long> {
        // Clears the previous load, so a network with nothing recorded reads back all zeros, start
        // time included.
        AdExpressCounter.resetMineBannerCounters()
        AdExpressCounter.loadCountersForAd(networks, i)
        return listOf(AdExpressCounter.getHourLimit(), AdExpressCounter.getExpressCacheSlot(), AdExpressCounter.getDayLimit())
            .map { it.toLong() } + AdExpressCounter.getHourStartTime()
    }

    @Test
    fun capsCountPerNetworkAndTheHourWindowResetsOnlyTheHourCount() {
        AdExpressCounter.resetMineBannerCounters()
        val before = System.currentTimeMillis()
        // Three impressions for csj and one for sg; csj reads back at index 0 and sg at index 3.
        repeat(3) { AdExpressCounter.recordMineBannerImpression("csj") }
        AdExpressCounter.recordMineBannerImpression("sg")
        val csj = mine(0)
        assertEquals(listOf(3L, 3L, 3L), csj.take(3))
        // The hour window starts with the first impression, so its start is no earlier than the
        // time taken before recording.
        assertTrue(csj[3] >= before)
        assertEquals(listOf(0L, 0L, 0L, 0L), mine(1))
        assertEquals(listOf(0L, 0L, 0L, 0L), mine(2))
        assertEquals(listOf(1L, 1L, 1L), mine(3).take(3))

        // An hour window started more than an hour ago clears the hour count; day and total stay.
        sp.put("ad_banner_mine_csj_hour_time", System.currentTimeMillis() - 3_600_001L)
        assertEquals(listOf(0L, 3L, 3L), mine(0).take(3))
        // A new day clears the day count; the total never resets.
        sp.put("ad_banner_mine_csj_day_time", "2000年1月1日")
        assertEquals(listOf(0L, 0L, 3L), mine(0).take(3))
        AdExpressCounter.recordMineBannerImpression("csj")
        // After both clears, one new impression counts 1 in the hour and the day, while the total
        // goes from 3 to 4.
        assertEquals(listOf(1L, 1L, 4L), mine(0).take(3))
        // Clearing csj's windows leaves sg's counts untouched, since each network has its own
        // keys.
        assertEquals(listOf(1L, 1L, 1L), mine(3).take(3))
    }

    @Test
    fun eachBannerPlacementReadsBackWhatItsRecorderCounted() {
        val now = System.currentTimeMillis()
        // comment banner (BannerAd)
        AdExpressCounter.resetExpiredCounters()
        repeat(2) { AdExpressCounter.recordBannerImpression("gdt") }
        // Counts recorded just now have not expired, so this second reset keeps them; each
        // placement below follows the same record, reset, load order.
        AdExpressCounter.resetExpiredCounters()
        // gdt reads back at index 1 here, csj at 0 and ks at 2 in the loads that follow.
        AdExpressCounter.loadBannerCommentLimits(networks, 1)
        assertEquals(listOf(2, 2, 2), listOf(AdExpressCounter.getPageSize(), AdExpressCounter.getPageIndex(), AdExpressCounter.getMineBannerCount()))
        assertTrue(AdExpressCounter.getLastLoadTime() >= now)
        // game banner (BannerAdLoader2)
        AdExpressCounter.resetGameTimers()
        repeat(2) { AdExpressCounter.recordGameClick("csj") }
        AdExpressCounter.resetGameTimers()
        AdExpressCounter.loadGameCounts(networks, 0)
        assertEquals(listOf(2, 2, 2), listOf(AdExpressCounter.getDrawExpressCount(), AdExpressCounter.getExpressLimit2(), AdExpressCounter.getExpressInteractionTotal()))
        assertTrue(AdExpressCounter.getDrawExpressTime() >= now)
        // search banner (BannerAdLoader4)
        AdExpressCounter.resetSearchBannerCounters()
        repeat(2) { AdExpressCounter.recordSearchBannerImpression("ks") }
        AdExpressCounter.resetSearchBannerCounters()
        AdExpressCounter.loadSearchCounters(networks, 2)
        assertEquals(listOf(2, 2, 2), listOf(AdExpressCounter.getBannerHourCount(), AdExpressCounter.getBannerDayCount(), AdExpressCounter.getExpressHourCount()))
        assertTrue(AdExpressCounter.getBannerHourTime() >= now)
    }

    @Test
    fun savedAdSlotsReadBackPerPlacementAndStaleOnesBlank() {
        // Builds one slot config: a type id and one style whose only network carries the given
        // code, an hour cap of 3 and an interval of 30.
        fun slot(type: String, code: String) = AdConfig2Data.BusData().apply {
            type_id = type
            styles = arrayListOf(AdConfig2Data.Style().apply {
                style_id = "19"; final_ad_id = "2"; final_ad_code = "f-$code"
                ads = arrayListOf(AdConfig2Data.Ads().apply { ad_id = "1"; this.code = code; hour = 3; interval = 30 })
            })
        }
        AdExpressCounter.saveAdSlots(arrayListOf(slot("1", "splash"), slot("7", "full")))
        // The second save holds only type 2, so it must also blank the placements written by the
        // first save.
        AdExpressCounter.saveAdSlots(arrayListOf(slot("2", "banner")))
        val mine = JsonParser.fromJson(sp.get("ad_banner_mine_new", ""), AdConfig2Data.BusData::class.java)
        val style = mine.styles!![0]
        assertEquals(listOf("19", "f-banner", "banner"), listOf(style.style_id, style.final_ad_code, style.ads!![0].code))
        assertEquals(3, style.ads!![0].hour)
        // Both banner placements are fed from the same type 2 slot and hold identical JSON.
        assertEquals(sp.get("ad_banner_mine_new", ""), sp.get("ad_banner_search_new", ""))
        // The default x is not returned, so the key is kept with an empty value rather than
        // removed.
        assertEquals("", sp.get("ad_splash_new", "x"))
        assertEquals("", sp.get("short_video_full_screen", "x"))
    }
}
