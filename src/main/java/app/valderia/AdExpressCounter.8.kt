package app.valderia

import android.text.format.Time
import app.prefs.SpUtils
import com.zaltavia.utils.bean.AdConfig2Data

// Holds the express draw and short-video/full-screen express ad counters, their hourly and
// daily resets, and the loaders that read saved counts for a given ad slot.
@Suppress("unused")
object AdExpressCounter {

    private var expressDrawCount: Int = 0
    private var expressDrawTime: Long = 0

    private var bannerIndex: Int = 0
    private var bannerSumCount: Int = 0
    private var bannerIntervalStart: Long = 0

    private var expressCount: Int = 0
    private var expressDayCount: Int = 0
    private var expressDisplayLimit: Int = 0
    private var bannerSumCount2: Int = 0
    private var bannerLimit: Int = 0
    private var expressLastShowTime: Long = 0

    private var bannerIndex2: Int = 0
    private var loadedCount: Int = 0
    private var lastLoadTime: Long = 0

    private var bannerCommentSumCount: Int = 0
    private var bannerCsjSumCount: Int = 0
    private var bannerCsjIntervalStart: Long = 0

    private var expressIndex: Int = 0

    /**
     * Records one express draw show for the given network in SpUtils, starting its hour and day
     * windows on the first show.
     */
    @JvmStatic
    fun recordExpressDrawShow(ad: String) {
        // Only "ks", "gdt", "sg" and "csj" are counted. Any other value writes nothing.
        when (ad) {
            "ks" -> {
                // The hour start and the day key are written only when still unset (0 or empty).
                // Later shows leave them alone, so the windows keep running from the first show
                // until resetExpressDrawCounts moves them on.
                var hourTime = SpUtils.getInstance().get("ad_express_draw_ks_hour_time", 0L) as Long?
                if (hourTime != null && hourTime == 0L) {
                    hourTime = System.currentTimeMillis()
                    SpUtils.getInstance().put("ad_express_draw_ks_hour_time", hourTime)
                }

                var dayTime = SpUtils.getInstance().get("ad_express_draw_ks_day_time", "") as String?
                if (dayTime == "") {
                    val time = Time()
                    time.setToNow()
                    dayTime = (time.year.toString() + "年" + (time.month + 1) + "月" + time.monthDay + "日")
                    SpUtils.getInstance().put("ad_express_draw_ks_day_time", dayTime)
                }
                // These casts assume the counts were stored as Int. Another stored type throws
                // ClassCastException.
                var hourCount = SpUtils.getInstance().get("ad_express_draw_ks_hour_count", 0) as Int
                var dayCount = SpUtils.getInstance().get("ad_express_draw_ks_day_count", 0) as Int
                var sumCount = SpUtils.getInstance().get("ad_express_draw_ks_sum_count", 0) as Int
                // Each show raises the hour, day and total counts together. resetExpressDrawCounts
                // clears only the hour and day counts, so the total keeps growing across windows.
                hourCount++
                dayCount++
                sumCount++
                SpUtils.getInstance().put("ad_express_draw_ks_hour_count", hourCount)
                SpUtils.getInstance().put("ad_express_draw_ks_day_count", dayCount)
                SpUtils.getInstance().put("ad_express_draw_ks_sum_count", sumCount)
                //记录最后一次出现的时间
                SpUtils.getInstance().put("ad_express_draw_ks_interval_start_time", System.currentTimeMillis())
            }
            "gdt" -> {
                var hourTime = SpUtils.getInstance().get("ad_express_draw_gdt_hour_time", 0L) as Long?
                if (hourTime != null && hourTime == 0L) {
                    hourTime = System.currentTimeMillis()
                    SpUtils.getInstance().put("ad_express_draw_gdt_hour_time", hourTime)
                }

                var dayTime = SpUtils.getInstance().get("ad_express_draw_gdt_day_time", "") as String?
                if (dayTime == "") {
                    val time = Time()
                    time.setToNow()
                    dayTime = (time.year.toString() + "年" + (time.month + 1) + "月" + time.monthDay + "日")
                    SpUtils.getInstance().put("ad_express_draw_gdt_day_time", dayTime)
                }
                var hourCount = SpUtils.getInstance().get("ad_express_draw_gdt_hour_count", 0) as Int
                var dayCount = SpUtils.getInstance().get("ad_express_draw_gdt_day_count", 0) as Int
                var sumCount = SpUtils.getInstance().get("ad_express_draw_gdt_sum_count", 0) as Int
                hourCount++
                dayCount++
                sumCount++
                SpUtils.getInstance().put("ad_express_draw_gdt_hour_count", hourCount)
                SpUtils.getInstance().put("ad_express_draw_gdt_day_count", dayCount)
                SpUtils.getInstance().put("ad_express_draw_gdt_sum_count", sumCount)
                //记录最后一次出现的时间
                SpUtils.getInstance().put("ad_express_draw_gdt_interval_start_time", System.currentTimeMillis())
            }
            "sg" -> {
                var hourTime = SpUtils.getInstance().get("ad_express_draw_sg_hour_time", 0L) as Long?
                if (hourTime != null && hourTime == 0L) {
                    hourTime = System.currentTimeMillis()
                    SpUtils.getInstance().put("ad_express_draw_sg_hour_time", hourTime)
                }

                var dayTime = SpUtils.getInstance().get("ad_express_draw_sg_day_time", "") as String?
                if (dayTime == "") {
                    val time = Time()
                    time.setToNow()
                    dayTime = (time.year.toString() + "年" + (time.month + 1) + "月" + time.monthDay + "日")
                    SpUtils.getInstance().put("ad_express_draw_sg_day_time", dayTime)
                }
                var hourCount = SpUtils.getInstance().get("ad_express_draw_sg_hour_count", 0) as Int
                var dayCount = SpUtils.getInstance().get("ad_express_draw_sg_day_count", 0) as Int
                var sumCount = SpUtils.getInstance().get("ad_express_draw_sg_sum_count", 0) as Int
                hourCount++
                dayCount++
                sumCount++
                SpUtils.getInstance().put("ad_express_draw_sg_hour_count", hourCount)
                SpUtils.getInstance().put("ad_express_draw_sg_day_count", dayCount)
                SpUtils.getInstance().put("ad_express_draw_sg_sum_count", sumCount)
                //记录最后一次出现的时间
                SpUtils.getInstance().put("ad_express_draw_sg_interval_start_time", System.currentTimeMillis())
            }
            "csj" -> {
                var hourTime = SpUtils.getInstance().get("ad_express_draw_csj_hour_time", 0L) as Long?
                if (hourTime != null && hourTime == 0L) {
                    hourTime = System.currentTimeMillis()
                    SpUtils.getInstance().put("ad_express_draw_csj_hour_time", hourTime)
                }

                var dayTime = SpUtils.getInstance().get("ad_express_draw_csj_day_time", "") as String?
                if (dayTime == "") {
                    val time = Time()
                    time.setToNow()
                    dayTime = (time.year.toString() + "年" + (time.month + 1) + "月" + time.monthDay + "日")
                    SpUtils.getInstance().put("ad_express_draw_csj_day_time", dayTime)
                }
                var hourCount = SpUtils.getInstance().get("ad_express_draw_csj_hour_count", 0) as Int
                var dayCount = SpUtils.getInstance().get("ad_express_draw_csj_day_count", 0) as Int
                var sumCount = SpUtils.getInstance().get("ad_express_draw_csj_sum_count", 0) as Int
                hourCount++
                dayCount++
                sumCount++
                SpUtils.getInstance().put("ad_express_draw_csj_hour_count", hourCount)
                SpUtils.getInstance().put("ad_express_draw_csj_day_count", dayCount)
                SpUtils.getInstance().put("ad_express_draw_csj_sum_count", sumCount)
                //记录最后一次出现的时间
                SpUtils.getInstance().put("ad_express_draw_csj_interval_start_time", System.currentTimeMillis())
            }
            else -> {
            }
        }
    }

    @JvmStatic
    fun getExpressDrawCount(): Int {
        return expressDrawCount
    }

    /**
     * Copies the saved counts of the network behind adArray[i] into memory: ad_id "1" is csj, "2"
     * gdt, "3" ks and "4" sg. Any other id leaves the previous values in place. i must be a valid
     * index of adArray.
     */
    @JvmStatic
    fun loadShortVideoExpressCounts(
        adArray: ArrayList<AdConfig2Data.Ads>,
        i: Int
    ) {
        when (adArray[i].ad_id) {
            "1" -> {
                // bannerIndex gets the hourly count, expressDayCount the daily count,
                // bannerSumCount the total and bannerIntervalStart the last show time.
                bannerIndex = SpUtils.getInstance().get("short_video_express_csj_hour_count", 0) as Int
                expressDayCount = SpUtils.getInstance().get("short_video_express_csj_day_count", 0) as Int
                bannerSumCount = SpUtils.getInstance().get("short_video_express_csj_sum_count", 0) as Int
                bannerIntervalStart = SpUtils.getInstance().get("short_video_express_csj_interval_start_time", 0L) as Long
            }
            "2" -> {
                bannerIndex = SpUtils.getInstance().get("short_video_express_gdt_hour_count", 0) as Int
                expressDayCount = SpUtils.getInstance().get("short_video_express_gdt_day_count", 0) as Int
                bannerSumCount = SpUtils.getInstance().get("short_video_express_gdt_sum_count", 0) as Int
                bannerIntervalStart = SpUtils.getInstance().get("short_video_express_gdt_interval_start_time", 0L) as Long
            }
            "3" -> {
                bannerIndex = SpUtils.getInstance().get("short_video_express_ks_hour_count", 0) as Int
                expressDayCount = SpUtils.getInstance().get("short_video_express_ks_day_count", 0) as Int
                bannerSumCount = SpUtils.getInstance().get("short_video_express_ks_sum_count", 0) as Int
                bannerIntervalStart = SpUtils.getInstance().get("short_video_express_ks_interval_start_time", 0L) as Long
            }
            "4" -> {
                bannerIndex = SpUtils.getInstance().get("short_video_express_sg_hour_count", 0) as Int
                expressDayCount = SpUtils.getInstance().get("short_video_express_sg_day_count", 0) as Int
                bannerSumCount = SpUtils.getInstance().get("short_video_express_sg_sum_count", 0) as Int
                bannerIntervalStart = SpUtils.getInstance().get("short_video_express_sg_interval_start_time", 0L) as Long
            }
        }
    }

    /**
     * Sets loadedCount in memory only. Nothing is written to SpUtils.
     */
    @JvmStatic
    fun setExpressCursor(k1: Int) {
        loadedCount = k1
    }

    /**
     * Overwrites only the in-memory total from loadShortVideoExpressCounts. The saved sum count is
     * not changed.
     */
    @JvmStatic
    fun setShortVideoSumCount(k1: Int) {
        bannerSumCount = k1
    }

    // Clears the hourly counts once an hour has passed and the daily counts once the date changed.
    @JvmStatic
    fun resetExpressDrawCounts() {
        val csjHourTime = SpUtils.getInstance().get("ad_express_draw_csj_hour_time", 0L) as Long?
        val gdtHourTime = SpUtils.getInstance().get("ad_express_draw_gdt_hour_time", 0L) as Long?
        val ksHourTime = SpUtils.getInstance().get("ad_express_draw_ks_hour_time", 0L) as Long?
        val sgHourTime = SpUtils.getInstance().get("ad_express_draw_sg_hour_time", 0L) as Long?
        val csjDayTime = SpUtils.getInstance().get("ad_express_draw_csj_day_time", "") as String?
        val gdtDayTime = SpUtils.getInstance().get("ad_express_draw_gdt_day_time", "") as String?
        val ksDayTime = SpUtils.getInstance().get("ad_express_draw_ks_day_time", "") as String?
        val sgDayTime = SpUtils.getInstance().get("ad_express_draw_sg_day_time", "") as String?

        if (System.currentTimeMillis() - csjHourTime!! > 3600000) {
            SpUtils.getInstance().put("ad_express_draw_csj_hour_time", System.currentTimeMillis())
            SpUtils.getInstance().put("ad_express_draw_csj_hour_count", 0)
        }
        if (System.currentTimeMillis() - gdtHourTime!! > 3600000) {
            SpUtils.getInstance().put("ad_express_draw_gdt_hour_time", System.currentTimeMillis())
            SpUtils.getInstance().put("ad_express_draw_gdt_hour_count", 0)
        }
        if (System.currentTimeMillis() - ksHourTime!! > 3600000) {
            SpUtils.getInstance().put("ad_express_draw_ks_hour_time", System.currentTimeMillis())
            SpUtils.getInstance().put("ad_express_draw_ks_hour_count", 0)
        }
        if (System.currentTimeMillis() - sgHourTime!! > 3600000) {
            SpUtils.getInstance().put("ad_express_draw_sg_hour_time", System.currentTimeMillis())
            SpUtils.getInstance().put("ad_express_draw_sg_hour_count", 0)
        }

        // Time.month counts from 0, hence the +1. The key joins year, month and day with 年, 月 and
        // 日, the same way recordExpressDrawShow builds it, so an equal string means the same
        // calendar day. Any other stored value, including the empty default, counts as a new day
        // and clears that day count.
        val time = Time()
        time.setToNow()
        val today = (time.year.toString() + "年" + (time.month + 1) + "月" + time.monthDay + "日")
        if (today != csjDayTime) {
            SpUtils.getInstance().put("ad_express_draw_csj_day_time", today)
            SpUtils.getInstance().put("ad_express_draw_csj_day_count", 0)
        }
        if (today != gdtDayTime) {
            SpUtils.getInstance().put("ad_express_draw_gdt_day_time", today)
            SpUtils.getInstance().put("ad_express_draw_gdt_day_count", 0)
        }
        if (today != ksDayTime) {
            SpUtils.getInstance().put("ad_express_draw_ks_day_time", today)
            SpUtils.getInstance().put("ad_express_draw_ks_day_count", 0)
        }
        if (today != sgDayTime) {
            SpUtils.getInstance().put("ad_express_draw_sg_day_time", today)
            SpUtils.getInstance().put("ad_express_draw_sg_day_count", 0)
        }
    }

    @JvmStatic
    fun getExpressDrawTime(): Long {
        return expressDrawTime
    }

    /**
     * Same mapping as loadShortVideoExpressCounts, but for the short_video_full_screen_* keys, and
     * into a separate set of fields.
     */
    @JvmStatic
    fun loadFullScreenExpressCounts(
        adArray: ArrayList<AdConfig2Data.Ads>,
        i: Int
    ) {
        when (adArray[i].ad_id) {
            "1" -> {
                // bannerCommentSumCount gets the hourly count, bannerCsjSumCount the daily count,
                // bannerSumCount2 the total and bannerCsjIntervalStart the last show time.
                bannerCommentSumCount = SpUtils.getInstance().get("short_video_full_screen_csj_hour_count", 0) as Int
                bannerCsjSumCount = SpUtils.getInstance().get("short_video_full_screen_csj_day_count", 0) as Int
                bannerSumCount2 = SpUtils.getInstance().get("short_video_full_screen_csj_sum_count", 0) as Int
                bannerCsjIntervalStart = SpUtils.getInstance().get("short_video_full_screen_csj_interval_start_time", 0L) as Long
            }
            "2" -> {
                bannerCommentSumCount = SpUtils.getInstance().get("short_video_full_screen_gdt_hour_count", 0) as Int
                bannerCsjSumCount = SpUtils.getInstance().get("short_video_full_screen_gdt_day_count", 0)as Int
                bannerSumCount2 = SpUtils.getInstance().get("short_video_full_screen_gdt_sum_count", 0) as Int
                bannerCsjIntervalStart = SpUtils.getInstance().get("short_video_full_screen_gdt_interval_start_time", 0L) as Long
            }
            "3" -> {
                bannerCommentSumCount = SpUtils.getInstance().get("short_video_full_screen_ks_hour_count", 0)  as Int
                bannerCsjSumCount = SpUtils.getInstance().get("short_video_full_screen_ks_day_count", 0) as Int
                bannerSumCount2 = SpUtils.getInstance().get("short_video_full_screen_ks_sum_count", 0) as Int
                bannerCsjIntervalStart = SpUtils.getInstance().get("short_video_full_screen_ks_interval_start_time", 0L) as Long
            }
            "4" -> {
                bannerCommentSumCount = SpUtils.getInstance().get("short_video_full_screen_sg_hour_count", 0) as Int
                bannerCsjSumCount = SpUtils.getInstance().get("short_video_full_screen_sg_day_count", 0) as Int
                bannerSumCount2 = SpUtils.getInstance().get("short_video_full_screen_sg_sum_count", 0) as Int
                bannerCsjIntervalStart = SpUtils.getInstance().get("short_video_full_screen_sg_interval_start_time", 0L) as Long
            }
        }
    }
}
