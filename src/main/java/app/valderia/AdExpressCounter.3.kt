package app.valderia

import android.text.format.Time
import app.prefs.SPUtils
import com.zaltavia.utils.bean.AdConfig2Data
import kotlin.jvm.JvmStatic

// Loads saved banner ad counters per ad network and records banner impressions.
object AdExpressCounter {

    /**
     * Being lazy, the SPUtils instance is fetched on the first counter access rather than when the
     * object is created.
     */
    private val sp by lazy { SPUtils.getInstance() }

    private var lastRequestTime: Long = 0
    private var pendingGameIndex: Int = 0

    private var detailBannerIndex = 0
    private var bannerLimit2 = 0

    private var bannerCsjCounter = 0

    private var loadedCount = 0 // ad_banner_xx_sum_count
    private var cachedDayCount = 0 // ad_banner_xx_day_count

    private var lastLoadTime = 0L // ad_banner_xx_interval_start_time (ms)

    private var bannerCommentSumCount = 0

    private var bannerIndex2 = 0
    private var bannerLimit = 0

    private var adSlotTime = 0L
    private var adSlotIndex = 0
    private var gameLastClicked = 0
    private var adLimit = 0
    private var expressDrawTime = 0L
    private var expressInteractionTotal = 0
    private var expressLimit = 0
    private var expressDrawCount = 0

    @JvmStatic
    fun loadDetailCounts(adsList: ArrayList<AdConfig2Data.Ads>, index: Int) {
        // ad_id "1" to "4" select the csj, gdt, ks and sg keys. Any other id changes nothing, so
        // the four fields keep whatever the previous call loaded. index must be valid for adsList
        // or the lookup throws.
        when (adsList[index].ad_id) {
            "1" -> {
                // The hour count lands in bannerIndex2, the day count in cachedDayCount and the
                // sum in loadedCount. The casts expect these keys to hold an Int, and the interval
                // start time a Long.
                bannerIndex2 = sp.get("ad_banner_detail_csj_hour_count", 0) as Int
                cachedDayCount = sp.get("ad_banner_detail_csj_day_count", 0) as Int
                loadedCount = sp.get("ad_banner_detail_csj_sum_count", 0) as Int
                lastLoadTime = sp.get("ad_banner_detail_csj_interval_start_time", 0L) as Long
            }

            "2" -> {
                bannerIndex2 = sp.get("ad_banner_detail_gdt_hour_count", 0) as Int
                cachedDayCount = sp.get("ad_banner_detail_gdt_day_count", 0) as Int
                loadedCount = sp.get("ad_banner_detail_gdt_sum_count", 0) as Int
                lastLoadTime = sp.get("ad_banner_detail_gdt_interval_start_time", 0L) as Long
            }

            "3" -> {
                bannerIndex2 = sp.get("ad_banner_detail_ks_hour_count", 0) as Int
                cachedDayCount = sp.get("ad_banner_detail_ks_day_count", 0) as Int
                loadedCount = sp.get("ad_banner_detail_ks_sum_count", 0) as Int
                lastLoadTime = sp.get("ad_banner_detail_ks_interval_start_time", 0L) as Long
            }

            "4" -> {
                bannerIndex2 = sp.get("ad_banner_detail_sg_hour_count", 0) as Int
                cachedDayCount = sp.get("ad_banner_detail_sg_day_count", 0) as Int
                loadedCount = sp.get("ad_banner_detail_sg_sum_count", 0) as Int
                lastLoadTime = sp.get("ad_banner_detail_sg_interval_start_time", 0L) as Long
            }
        }
    }

    @JvmStatic
    fun getDetailBannerIndex(): Int = detailBannerIndex

    @JvmStatic
    fun setLastRequestTime(time: Long) {
        lastRequestTime = time
    }

    @JvmStatic
    fun recordBannerImpression(source: String) {
        // Only "gdt", "csj", "sg" and "ks" are recorded, and any other source writes nothing.
        // Writes go under ad_banner_comment_ keys, which neither loadDetailCounts nor
        // loadGameCounts reads.
        when (source) {

            "gdt" -> {
                // hour_time keeps the time of the first impression. It is written only while
                // unset, and nothing here resets it.
                if (sp.get("ad_banner_comment_gdt_hour_time", 0L) == 0L)
                    sp.put("ad_banner_comment_gdt_hour_time", System.currentTimeMillis())

                // day_time is also written only once. Time.month is zero-based, hence the +1:
                // month 0 is stored as "1月".
                if (sp.get("ad_banner_comment_gdt_day_time", "") == "") {
                    val time = Time()
                    time.setToNow()
                    val currentDate = "${time.year}年${time.month + 1}月${time.monthDay}日"
                    sp.put("ad_banner_comment_gdt_day_time", currentDate)
                }
                // A missing count reads as 0, so the first impression stores 1 in the hour, day
                // and sum counts alike. Each value is read, incremented and written back as a
                // separate step.
                val hourCount = sp.get("ad_banner_comment_gdt_hour_count", 0) as Int + 1
                val dayCount = sp.get("ad_banner_comment_gdt_day_count", 0) as Int + 1
                val sumCount = sp.get("ad_banner_comment_gdt_sum_count", 0) as Int + 1
                sp.put("ad_banner_comment_gdt_hour_count", hourCount)
                sp.put("ad_banner_comment_gdt_day_count", dayCount)
                sp.put("ad_banner_comment_gdt_sum_count", sumCount)
                // Unlike hour_time, this is overwritten on every impression, so it holds the time
                // of the latest one.
                sp.put("ad_banner_comment_gdt_interval_start_time", System.currentTimeMillis())
            }

            "csj" -> {
                // Same steps as the gdt branch, under csj keys.
                if (sp.get("ad_banner_comment_csj_hour_time", 0L) == 0L)
                    sp.put("ad_banner_comment_csj_hour_time", System.currentTimeMillis())

                if (sp.get("ad_banner_comment_csj_day_time", "") == "") {
                    val time = Time()
                    time.setToNow()
                    val currentDate = "${time.year}年${time.month + 1}月${time.monthDay}日"
                    sp.put("ad_banner_comment_csj_day_time", currentDate)
                }
                val hourCount = sp.get("ad_banner_comment_csj_hour_count", 0) as Int + 1
                val dayCount = sp.get("ad_banner_comment_csj_day_count", 0) as Int + 1
                val sumCount = sp.get("ad_banner_comment_csj_sum_count", 0) as Int + 1
                sp.put("ad_banner_comment_csj_hour_count", hourCount)
                sp.put("ad_banner_comment_csj_day_count", dayCount)
                sp.put("ad_banner_comment_csj_sum_count", sumCount)
                sp.put("ad_banner_comment_csj_interval_start_time", System.currentTimeMillis())
            }

            "sg" -> {
                // Same steps as the gdt branch, under sg keys.
                if (sp.get("ad_banner_comment_sg_hour_time", 0L) == 0L)
                    sp.put("ad_banner_comment_sg_hour_time", System.currentTimeMillis())

                if (sp.get("ad_banner_comment_sg_day_time", "") == "") {
                    val time = Time()
                    time.setToNow()
                    val currentDate = "${time.year}年${time.month + 1}月${time.monthDay}日"
                    sp.put("ad_banner_comment_sg_day_time", currentDate)
                }
                val hourCount = sp.get("ad_banner_comment_sg_hour_count", 0) as Int + 1
                val dayCount = sp.get("ad_banner_comment_sg_day_count", 0) as Int + 1
                val sumCount = sp.get("ad_banner_comment_sg_sum_count", 0) as Int + 1
                sp.put("ad_banner_comment_sg_hour_count", hourCount)
                sp.put("ad_banner_comment_sg_day_count", dayCount)
                sp.put("ad_banner_comment_sg_sum_count", sumCount)
                sp.put("ad_banner_comment_sg_interval_start_time", System.currentTimeMillis())
            }

            "ks" -> {
                // Same steps as the gdt branch, under ks keys.
                if (sp.get("ad_banner_comment_ks_hour_time", 0L) == 0L)
                    sp.put("ad_banner_comment_ks_hour_time", System.currentTimeMillis())

                if (sp.get("ad_banner_comment_ks_day_time", "") == "") {
                    val time = Time()
                    time.setToNow()
                    val currentDate = "${time.year}年${time.month + 1}月${time.monthDay}日"
                    sp.put("ad_banner_comment_ks_day_time", currentDate)
                }
                val hourCount = sp.get("ad_banner_comment_ks_hour_count", 0) as Int + 1
                val dayCount = sp.get("ad_banner_comment_ks_day_count", 0) as Int + 1
                val sumCount = sp.get("ad_banner_comment_ks_sum_count", 0) as Int + 1
                sp.put("ad_banner_comment_ks_hour_count", hourCount)
                sp.put("ad_banner_comment_ks_day_count", dayCount)
                sp.put("ad_banner_comment_ks_sum_count", sumCount)
                sp.put("ad_banner_comment_ks_interval_start_time", System.currentTimeMillis())
            }
        }
    }

    @JvmStatic
    fun loadGameCounts(adsList: ArrayList<AdConfig2Data.Ads>, index: Int) {
        // Same id-to-network mapping as loadDetailCounts, read from the ad_banner_game_ keys.
        // expressDrawCount gets the hour count, expressLimit the day count,
        // expressInteractionTotal the sum and expressDrawTime the interval start. An unknown id
        // leaves all four unchanged.
        when (adsList[index].ad_id) {
            "1" -> {
                expressDrawCount = sp.get("ad_banner_game_csj_hour_count", 0) as Int
                expressLimit = sp.get("ad_banner_game_csj_day_count", 0) as Int
                expressInteractionTotal = sp.get("ad_banner_game_csj_sum_count", 0) as Int
                expressDrawTime = sp.get("ad_banner_game_csj_interval_start_time", 0L) as Long
            }

            "2" -> {
                expressDrawCount = sp.get("ad_banner_game_gdt_hour_count", 0) as Int
                expressLimit = sp.get("ad_banner_game_gdt_day_count", 0) as Int
                expressInteractionTotal = sp.get("ad_banner_game_gdt_sum_count", 0) as Int
                expressDrawTime = sp.get("ad_banner_game_gdt_interval_start_time", 0L) as Long
            }

            "3" -> {
                expressDrawCount = sp.get("ad_banner_game_ks_hour_count", 0) as Int
                expressLimit = sp.get("ad_banner_game_ks_day_count", 0) as Int
                expressInteractionTotal = sp.get("ad_banner_game_ks_sum_count", 0) as Int
                expressDrawTime = sp.get("ad_banner_game_ks_interval_start_time", 0L) as Long
            }

            "4" -> {
                expressDrawCount = sp.get("ad_banner_game_sg_hour_count", 0) as Int
                expressLimit = sp.get("ad_banner_game_sg_day_count", 0) as Int
                expressInteractionTotal = sp.get("ad_banner_game_sg_sum_count", 0) as Int
                expressDrawTime = sp.get("ad_banner_game_sg_interval_start_time", 0L) as Long
            }
        }
    }

    @JvmStatic
    fun getGameBannerIndex(): Int = bannerLimit2

    @JvmStatic
    fun setPendingGameIndex(index: Int) {
        pendingGameIndex = index
    }
}
