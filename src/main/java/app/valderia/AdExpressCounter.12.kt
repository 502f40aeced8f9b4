package app.valderia

import android.text.format.Time
import app.core.util.prefs.SPUtils
import com.zaltavia.utils.bean.AdConfig2Data
import kotlin.jvm.JvmStatic

// Express ad counters: their hourly and daily resets, and the dialog and news list counts.
object AdExpressCounter {
    
    // ========== Member Fields ==========
    private var expressCount: Int = 0
    private var bannerHourCount = 0
    private var adSplashCount = 0
    private var adSplashTime = 0L
    private var bannerSumCount2 = 0
    private var bannerCounter = 0
    private var bannerCsjCounter = 0
    private var lastHourTime = 0L
    private var bannerCommentSumCount = 0
    private var cachedCountU = 0
    private var cachedCountV = 0
    private var cachedCountW = 0
    private var cachedTimeX = 0L
    private var bannerIndex2 = 0
    private var loadedCount = 0
    private var displayCount = 0
    private var lastLoadTime = 0L
    
    // ========== Properties ==========
    @JvmStatic
    fun getExpressCount() = expressCount

    @JvmStatic
    fun getExpressTotal() = bannerSumCount2
    
    @JvmStatic
    fun setHourCount(value: Int) {
        bannerHourCount = value
    }
    
    @JvmStatic
    fun setSplashShowCount(value: Int) {
        adSplashCount = value
    }
    
    @JvmStatic
    fun setLastTimeStamp(value: Long) {
        lastHourTime = value
    }
    
    @JvmStatic
    fun setSplashTime(value: Long) {
        adSplashTime = value
    }
    
    // ========== Counter Reset and Management ==========
    
    /** Reset express ad timing counters */
    @JvmStatic
    fun resetExpressTimers() {
        // Read current timestamps for each ad source
        val t1 = SPUtils.getInstance().get("news_detail_recommend_express_csj_hour_time", 0L)
        val t2 = SPUtils.getInstance().get("news_detail_recommend_express_gdt_hour_time", 0L)
        val t3 = SPUtils.getInstance().get("news_detail_recommend_express_ks_hour_time", 0L)
        val t4 = SPUtils.getInstance().get("news_detail_recommend_express_sg_hour_time", 0L)
        
        // Read current day strings for each ad source
        val d1 = SPUtils.getInstance().get("news_detail_recommend_express_csj_day_time", "")
        val d2 = SPUtils.getInstance().get("news_detail_recommend_express_gdt_day_time", "")
        val d3 = SPUtils.getInstance().get("news_detail_recommend_express_ks_day_time", "")
        val d4 = SPUtils.getInstance().get("news_detail_recommend_express_sg_day_time", "")
        
        // Check if an hour has passed since the last update (1000 * 60 * 60 = 3600000 ms)
        val currentHourMillis = System.currentTimeMillis()
        // The window restarts at the moment of reset, not at the top of a clock hour. A missing
        // key reads as 0L, so the first call always resets, while a gap of exactly 3600000 ms does
        // not.
        if (currentHourMillis - t1 > 3600000) {
            // The clock is read again here, so the stored time can be a few ms later than the
            // value just compared.
            SPUtils.getInstance().put("news_detail_recommend_express_csj_hour_time", System.currentTimeMillis())
            SPUtils.getInstance().put("news_detail_recommend_express_csj_hour_count", 0)
        }
        val t2HourMillis = System.currentTimeMillis()
        // Each source is checked against its own stored time, so the four sources can roll over at
        // different moments.
        if (t2HourMillis - t2 > 3600000) {
            SPUtils.getInstance().put("news_detail_recommend_express_gdt_hour_time", System.currentTimeMillis())
            SPUtils.getInstance().put("news_detail_recommend_express_gdt_hour_count", 0)
        }
        val t3HourMillis = System.currentTimeMillis()
        if (t3HourMillis - t3 > 3600000) {
            SPUtils.getInstance().put("news_detail_recommend_express_ks_hour_time", System.currentTimeMillis())
            SPUtils.getInstance().put("news_detail_recommend_express_ks_hour_count", 0)
        }
        val t4HourMillis = System.currentTimeMillis()
        if (t4HourMillis - t4 > 3600000) {
            SPUtils.getInstance().put("news_detail_recommend_express_sg_hour_time", System.currentTimeMillis())
            SPUtils.getInstance().put("news_detail_recommend_express_sg_hour_count", 0)
        }
        
        // Get the current date with no time and format it as year-month-day for day-change checks
        val time = Time()
        // setToNow uses the device's current time zone, so a time zone change can move the day
        // boundary.
        time.setToNow()
        // Time.month is zero-based, so the +1 gives calendar months: a month field of 0 becomes 1.
        val month = time.month + 1
        // Parts are not zero-padded, so month 3 day 5 ends in "3月5日". The news list branches build
        // the same format for their day keys.
        val dateStr = "${time.year}年${month}月${time.monthDay}日"
        // This is plain string inequality. A missing key reads as the default, which never matches
        // a built date, so the first call resets. Any date change, forward or back, also resets.
        if (dateStr != d1) {
            SPUtils.getInstance().put("news_detail_recommend_express_csj_day_time", dateStr)
            SPUtils.getInstance().put("news_detail_recommend_express_csj_day_count", 0)
        }
        if (dateStr != d2) {
            SPUtils.getInstance().put("news_detail_recommend_express_gdt_day_time", dateStr)
            SPUtils.getInstance().put("news_detail_recommend_express_gdt_day_count", 0)
        }
        if (dateStr != d3) {
            SPUtils.getInstance().put("news_detail_recommend_express_ks_day_time", dateStr)
            SPUtils.getInstance().put("news_detail_recommend_express_ks_day_count", 0)
        }
        if (dateStr != d4) {
            SPUtils.getInstance().put("news_detail_recommend_express_sg_day_time", dateStr)
            SPUtils.getInstance().put("news_detail_recommend_express_sg_day_count", 0)
        }
    }
    
    /** 加载弹窗计数 */
    @JvmStatic
    fun loadDialogCounts(adConfig: ArrayList<AdConfig2Data.Ads>, index: Int) {
        // This throws IndexOutOfBoundsException if index is outside adConfig.
        val expressValue = adConfig[index].ad_id
        if (expressValue != null) {
            // Only ad_id "1" to "4" load counts, for csj, gdt, ks and sg in that order. Any other
            // id, or null, leaves the four cached fields holding their previous values. Missing
            // keys read as 0.
            when (expressValue) {
                "1" -> {
                    cachedCountU = SPUtils.getInstance().get("ad_express_dialog_csj_hour_count", 0)
                    cachedCountV = SPUtils.getInstance().get("ad_express_dialog_csj_day_count", 0)
                    cachedCountW = SPUtils.getInstance().get("ad_express_dialog_csj_sum_count", 0)
                    cachedTimeX = SPUtils.getInstance().get("ad_express_dialog_csj_interval_start_time", 0L)
                }
                "2" -> {
                    cachedCountU = SPUtils.getInstance().get("ad_express_dialog_gdt_hour_count", 0)
                    cachedCountV = SPUtils.getInstance().get("ad_express_dialog_gdt_day_count", 0)
                    cachedCountW = SPUtils.getInstance().get("ad_express_dialog_gdt_sum_count", 0)
                    cachedTimeX = SPUtils.getInstance().get("ad_express_dialog_gdt_interval_start_time", 0L)
                }
                "3" -> {
                    cachedCountU = SPUtils.getInstance().get("ad_express_dialog_ks_hour_count", 0)
                    cachedCountV = SPUtils.getInstance().get("ad_express_dialog_ks_day_count", 0)
                    cachedCountW = SPUtils.getInstance().get("ad_express_dialog_ks_sum_count", 0)
                    cachedTimeX = SPUtils.getInstance().get("ad_express_dialog_ks_interval_start_time", 0L)
                }
                "4" -> {
                    cachedCountU = SPUtils.getInstance().get("ad_express_dialog_sg_hour_count", 0)
                    cachedCountV = SPUtils.getInstance().get("ad_express_dialog_sg_day_count", 0)
                    cachedCountW = SPUtils.getInstance().get("ad_express_dialog_sg_sum_count", 0)
                    cachedTimeX = SPUtils.getInstance().get("ad_express_dialog_sg_interval_start_time", 0L)
                }
            }
        }
    }
    
    /** 统计新闻列表广告 */
    @JvmStatic
    fun countNewsListExpress(adConfig: String) {
        // Any other source name is ignored and nothing is written.
        when (adConfig) {
            "csj" -> {
                val hourTime1 = SPUtils.getInstance().get("news_list_express_csj_hour_time", 0L)
                // The hour and day stamps are only seeded when absent. This method never rolls
                // them over or resets any count.
                if (hourTime1 == 0L) {
                    SPUtils.getInstance().put("news_list_express_csj_hour_time", System.currentTimeMillis())
                }
                val dayTime1 = SPUtils.getInstance().get("news_list_express_csj_day_time", "")
                if (dayTime1 == "") {
                    val time = Time()
                    time.setToNow()
                    val month = time.month + 1
                    val dateStr = "${time.year}年${month}月${time.monthDay}日"
                    SPUtils.getInstance().put("news_list_express_csj_day_time", dateStr)
                }
                // All three counts are read before any is written, and each grows by one per call.
                val hourCount1 = SPUtils.getInstance().get("news_list_express_csj_hour_count", 0)
                val dayCount1 = SPUtils.getInstance().get("news_list_express_csj_day_count", 0)
                val sumCount1 = SPUtils.getInstance().get("news_list_express_csj_sum_count", 0)
                SPUtils.getInstance().put("news_list_express_csj_hour_count", hourCount1 + 1)
                SPUtils.getInstance().put("news_list_express_csj_day_count", dayCount1 + 1)
                SPUtils.getInstance().put("news_list_express_csj_sum_count", sumCount1 + 1)
                // This is overwritten on every call, so it holds the time of the latest count, not
                // the first.
                SPUtils.getInstance().put("news_list_express_csj_interval_start_time", System.currentTimeMillis())
            }
            "gdt" -> {
                // These are the same steps as the csj branch, using gdt keys.
                val hourTime2 = SPUtils.getInstance().get("news_list_express_gdt_hour_time", 0L)
                if (hourTime2 == 0L) {
                    SPUtils.getInstance().put("news_list_express_gdt_hour_time", System.currentTimeMillis())
                }
                val dayTime2 = SPUtils.getInstance().get("news_list_express_gdt_day_time", "")
                if (dayTime2 == "") {
                    val time2 = Time()
                    time2.setToNow()
                    val month2 = time2.month + 1
                    val dateStr2 = "${time2.year}年${month2}月${time2.monthDay}日"
                    SPUtils.getInstance().put("news_list_express_gdt_day_time", dateStr2)
                }
                val hourCount2 = SPUtils.getInstance().get("news_list_express_gdt_hour_count", 0)
                val dayCount2 = SPUtils.getInstance().get("news_list_express_gdt_day_count", 0)
                val sumCount2 = SPUtils.getInstance().get("news_list_express_gdt_sum_count", 0)
                SPUtils.getInstance().put("news_list_express_gdt_hour_count", hourCount2 + 1)
                SPUtils.getInstance().put("news_list_express_gdt_day_count", dayCount2 + 1)
                SPUtils.getInstance().put("news_list_express_gdt_sum_count", sumCount2 + 1)
                SPUtils.getInstance().put("news_list_express_gdt_interval_start_time", System.currentTimeMillis())
            }
            "ks" -> {
                val hourTime3 = SPUtils.getInstance().get("news_list_express_ks_hour_time", 0L)
                if (hourTime3 == 0L) {
                    SPUtils.getInstance().put("news_list_express_ks_hour_time", System.currentTimeMillis())
                }
                val dayTime3 = SPUtils.getInstance().get("news_list_express_ks_day_time", "")
                if (dayTime3 == "") {
                    val time3 = Time()
                    time3.setToNow()
                    val month3 = time3.month + 1
                    val dateStr3 = "${time3.year}年${month3}月${time3.monthDay}日"
                    SPUtils.getInstance().put("news_list_express_ks_day_time", dateStr3)
                }
                val hourCount3 = SPUtils.getInstance().get("news_list_express_ks_hour_count", 0)
                val dayCount3 = SPUtils.getInstance().get("news_list_express_ks_day_count", 0)
                val sumCount3 = SPUtils.getInstance().get("news_list_express_ks_sum_count", 0)
                SPUtils.getInstance().put("news_list_express_ks_hour_count", hourCount3 + 1)
                SPUtils.getInstance().put("news_list_express_ks_day_count", dayCount3 + 1)
                SPUtils.getInstance().put("news_list_express_ks_sum_count", sumCount3 + 1)
                SPUtils.getInstance().put("news_list_express_ks_interval_start_time", System.currentTimeMillis())
            }
            "sg" -> {
                val hourTime4 = SPUtils.getInstance().get("news_list_express_sg_hour_time", 0L)
                if (hourTime4 == 0L) {
                    SPUtils.getInstance().put("news_list_express_sg_hour_time", System.currentTimeMillis())
                }
                val dayTime4 = SPUtils.getInstance().get("news_list_express_sg_day_time", "")
                if (dayTime4 == "") {
                    val time4 = Time()
                    time4.setToNow()
                    val month4 = time4.month + 1
                    val dateStr4 = "${time4.year}年${month4}月${time4.monthDay}日"
                    SPUtils.getInstance().put("news_list_express_sg_day_time", dateStr4)
                }
                val hourCount4 = SPUtils.getInstance().get("news_list_express_sg_hour_count", 0)
                val dayCount4 = SPUtils.getInstance().get("news_list_express_sg_day_count", 0)
                val sumCount4 = SPUtils.getInstance().get("news_list_express_sg_sum_count", 0)
                SPUtils.getInstance().put("news_list_express_sg_hour_count", hourCount4 + 1)
                SPUtils.getInstance().put("news_list_express_sg_day_count", dayCount4 + 1)
                SPUtils.getInstance().put("news_list_express_sg_sum_count", sumCount4 + 1)
                SPUtils.getInstance().put("news_list_express_sg_interval_start_time", System.currentTimeMillis())
            }
        }
    }
    
}
