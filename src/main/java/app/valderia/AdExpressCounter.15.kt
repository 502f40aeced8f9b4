package app.valderia

import android.text.format.Time
import app.prefs.SPUtils
import com.zaltavia.utils.bean.AdConfig2Data
import java.util.ArrayList
import kotlin.jvm.JvmStatic

object AdExpressCounter {
    private var loadedCount: Int = 0
    private var lastLoadTime: Long = 0
    private var drawHourCount: Int = 0
    private var drawDayCount: Int = 0
    private var drawIntervalStartTime: Long = 0

    private var bannerCounter: Int = 0
    private var bannerIndex2: Int = 0
    private var bannerCommentSumCount: Int = 0
    private var bannerHourCount3: Int = 0
    private var bannerDayCount3: Int = 0
    private var bannerCsjCounter: Int = 0

    private var adSplashCount: Int = 0
    private var cachedCountB: Int = 0
    private var adSlotIndex: Int = 0
    private var adSplashTime: Long = 0


    /**
     * Copies one network's hour, day and total counts and interval start into the shared fields.
     * After this call those fields describe only the network at index. The index must be within
     * loadAds, otherwise the lookup throws.
     */
    @JvmStatic
    fun loadSplashCounters(loadAds: ArrayList<AdConfig2Data.Ads>, index: Int) {
        val adId = loadAds[index].ad_id
        // An unknown ad_id leaves the fields holding whatever the previous call loaded.
        when (adId) {
            "1" -> {//穿山甲
                adSplashCount = SPUtils.getInstance()["ad_splash_csj_hour_count", 0] as Int
                cachedCountB = SPUtils.getInstance()["ad_splash_csj_day_count", 0] as Int
                adSlotIndex = SPUtils.getInstance()["ad_splash_csj_sum_count", 0] as Int
                adSplashTime = SPUtils.getInstance()["ad_splash_csj_interval_start_time", 0L] as Long
            }
            "2" -> {//广点通
                adSplashCount = SPUtils.getInstance()["ad_splash_gdt_hour_count", 0] as Int
                cachedCountB = SPUtils.getInstance()["ad_splash_gdt_day_count", 0] as Int
                adSlotIndex = SPUtils.getInstance()["ad_splash_gdt_sum_count", 0] as Int
                adSplashTime = SPUtils.getInstance()["ad_splash_gdt_interval_start_time", 0L] as Long
            }
            "3" -> {//快手
                adSplashCount = SPUtils.getInstance()["ad_splash_ks_hour_count", 0] as Int
                cachedCountB = SPUtils.getInstance()["ad_splash_ks_day_count", 0] as Int
                adSlotIndex = SPUtils.getInstance()["ad_splash_ks_sum_count", 0] as Int
                adSplashTime = SPUtils.getInstance()["ad_splash_ks_interval_start_time", 0L] as Long
            }
            "4" -> {
                adSplashCount = SPUtils.getInstance()["ad_splash_sg_hour_count", 0] as Int
                cachedCountB = SPUtils.getInstance()["ad_splash_sg_day_count", 0] as Int
                adSlotIndex = SPUtils.getInstance()["ad_splash_sg_sum_count", 0] as Int
                adSplashTime = SPUtils.getInstance()["ad_splash_sg_interval_start_time", 0L] as Long
            }
            else -> {
            }
        }
    }


    fun setLoadedAdIndex(index: Int) {
        drawHourCount = index
    }

    private var recommendDayCount = 0
    fun getRequestCount() = recommendDayCount


    private var cachedCountW = 0


    fun getSessionCount(): Int {
        return cachedCountW
    }

    fun setSplashLastLoadTime(currentTimeMillis: Long) {
        drawIntervalStartTime = currentTimeMillis
    }

    fun getLoadFailCount(): Int {
        return drawDayCount
    }

    /**
     * 按渠道累计短视频全屏展示次数
     */
    @JvmStatic
    fun recordShortVideoFullScreenShow(adNetwork: String) {
        // Only "csj", "gdt", "ks" and "sg" are counted; any other network string is ignored
        // without error. Each show adds 1 to the hour, day and total counts together.
        when (adNetwork) {
            "csj" -> {
                // The hour and day stamps are written only when absent, so a window begins at the
                // first recorded show, not at a fixed boundary.
                val hourTime = SPUtils.getInstance()["short_video_full_screen_csj_hour_time", 0L] as Long?
                if (hourTime == 0L) {
                    SPUtils.getInstance().put("short_video_full_screen_csj_hour_time", System.currentTimeMillis())
                }
                val dayTime = SPUtils.getInstance()["short_video_full_screen_csj_day_time", ""] as String?
                if (dayTime == "") {
                    val mTime = Time()
                    mTime.setToNow() // 取得系统时间
                    val t = (mTime.month + 1)
                    SPUtils.getInstance().put("short_video_full_screen_csj_day_time", "${mTime.year}年${t}月${mTime.monthDay}日")
                }

                // The stored values must be Int; a value of another type makes the cast throw
                // before anything is written.
                var hourCount = SPUtils.getInstance()["short_video_full_screen_csj_hour_count", 0] as Int
                var dayCount = SPUtils.getInstance()["short_video_full_screen_csj_day_count", 0] as Int
                var sumCount = SPUtils.getInstance()["short_video_full_screen_csj_sum_count", 0] as Int
                hourCount++
                dayCount++
                sumCount++
                SPUtils.getInstance().put("short_video_full_screen_csj_hour_count", hourCount)
                SPUtils.getInstance().put("short_video_full_screen_csj_day_count", dayCount)
                SPUtils.getInstance().put("short_video_full_screen_csj_sum_count", sumCount)
                // interval_start_time is overwritten on every show, so it holds the time of the
                // most recent show rather than a window start.
                SPUtils.getInstance().put("short_video_full_screen_csj_interval_start_time", System.currentTimeMillis())
            }
            "gdt" -> {
                val hourTime = SPUtils.getInstance()["short_video_full_screen_gdt_hour_time", 0L] as Long?
                if (hourTime == 0L) {
                    SPUtils.getInstance().put("short_video_full_screen_gdt_hour_time", System.currentTimeMillis())
                }
                val dayTime = SPUtils.getInstance()["short_video_full_screen_gdt_day_time", ""] as String?
                if (dayTime == "") {
                    val mTime = Time()
                    mTime.setToNow() // 取得系统时间
                    val t = (mTime.month + 1)
                    SPUtils.getInstance().put("short_video_full_screen_gdt_day_time", "${mTime.year}年${t}月${mTime.monthDay}日")
                }

                var hourCount = SPUtils.getInstance()["short_video_full_screen_gdt_hour_count", 0] as Int
                var dayCount = SPUtils.getInstance()["short_video_full_screen_gdt_day_count", 0] as Int
                var sumCount = SPUtils.getInstance()["short_video_full_screen_gdt_sum_count", 0] as Int
                hourCount++
                dayCount++
                sumCount++
                SPUtils.getInstance().put("short_video_full_screen_gdt_hour_count", hourCount)
                SPUtils.getInstance().put("short_video_full_screen_gdt_day_count", dayCount)
                SPUtils.getInstance().put("short_video_full_screen_gdt_sum_count", sumCount)
                SPUtils.getInstance().put("short_video_full_screen_gdt_interval_start_time", System.currentTimeMillis())
            }
            "ks" -> {
                val hourTime = SPUtils.getInstance()["short_video_full_screen_ks_hour_time", 0L] as Long?
                if (hourTime == 0L) {
                    SPUtils.getInstance().put("short_video_full_screen_ks_hour_time", System.currentTimeMillis())
                }
                val dayTime = SPUtils.getInstance()["short_video_full_screen_ks_day_time", ""] as String?
                if (dayTime == "") {
                    val mTime = Time()
                    mTime.setToNow() // 取得系统时间
                    val t = (mTime.month + 1)
                    SPUtils.getInstance().put("short_video_full_screen_ks_day_time", "${mTime.year}年${t}月${mTime.monthDay}日")
                }

                var hourCount = SPUtils.getInstance()["short_video_full_screen_ks_hour_count", 0] as Int
                var dayCount = SPUtils.getInstance()["short_video_full_screen_ks_day_count", 0] as Int
                var sumCount = SPUtils.getInstance()["short_video_full_screen_ks_sum_count", 0] as Int
                hourCount++
                dayCount++
                sumCount++
                SPUtils.getInstance().put("short_video_full_screen_ks_hour_count", hourCount)
                SPUtils.getInstance().put("short_video_full_screen_ks_day_count", dayCount)
                SPUtils.getInstance().put("short_video_full_screen_ks_sum_count", sumCount)
                SPUtils.getInstance().put("short_video_full_screen_ks_interval_start_time", System.currentTimeMillis())
            }
            "sg" -> {
                val hourTime = SPUtils.getInstance()["short_video_full_screen_sg_hour_time", 0L] as Long?
                if (hourTime == 0L) {
                    SPUtils.getInstance().put("short_video_full_screen_sg_hour_time", System.currentTimeMillis())
                }
                val dayTime = SPUtils.getInstance()["short_video_full_screen_sg_day_time", ""] as String?
                if (dayTime == "") {
                    val mTime = Time()
                    mTime.setToNow() // 取得系统时间
                    val t = (mTime.month + 1)
                    SPUtils.getInstance().put("short_video_full_screen_sg_day_time", "${mTime.year}年${t}月${mTime.monthDay}日")
                }

                var hourCount = SPUtils.getInstance()["short_video_full_screen_sg_hour_count", 0] as Int
                var dayCount = SPUtils.getInstance()["short_video_full_screen_sg_day_count", 0] as Int
                var sumCount = SPUtils.getInstance()["short_video_full_screen_sg_sum_count", 0] as Int
                hourCount++
                dayCount++
                sumCount++
                SPUtils.getInstance().put("short_video_full_screen_sg_hour_count", hourCount)
                SPUtils.getInstance().put("short_video_full_screen_sg_day_count", dayCount)
                SPUtils.getInstance().put("short_video_full_screen_sg_sum_count", sumCount)
                SPUtils.getInstance().put("short_video_full_screen_sg_interval_start_time", System.currentTimeMillis())
            }

        }
    }


    /**
     * Windows only roll over when this runs; recording a show never checks expiry. Callers that
     * want hour or day counts to reflect the current window must call this before reading or
     * recording them.
     */
    @JvmStatic
    fun resetExpiredCounters4() {
        // 超过一小时或跨天时重置各渠道全屏视频计数
        val hourTimeCsj =
            SPUtils.getInstance()["short_video_full_screen_csj_hour_time", 0L] as Long?
        val hourTimeGdt =
            SPUtils.getInstance()["short_video_full_screen_gdt_hour_time", 0L] as Long?
        val hourTimeKs =
            SPUtils.getInstance()["short_video_full_screen_ks_hour_time", 0L] as Long?
        val hourTimeSg =
            SPUtils.getInstance()["short_video_full_screen_sg_hour_time", 0L] as Long?

        val dayTimeCsj =
            SPUtils.getInstance()["short_video_full_screen_csj_day_time", ""] as String?
        val dayTimeGdt =
            SPUtils.getInstance()["short_video_full_screen_gdt_day_time", ""] as String?
        val dayTimeKs =
            SPUtils.getInstance()["short_video_full_screen_ks_day_time", ""] as String?
        val dayTimeSg =
            SPUtils.getInstance()["short_video_full_screen_sg_day_time", ""] as String?

        val mTime = Time()
        // Time.setToNow uses the device's local time zone, so the day boundary follows local
        // midnight, not UTC.
        mTime.setToNow()
        val t = (mTime.month + 1)
        // Time.month counts from 0, hence the + 1. Fields are not zero-padded, so month index 2,
        // day 5 gives "3月5日" after the year. This format must match the one written in
        // recordShortVideoFullScreenShow, or every call would reset the day count.
        val tt = "${mTime.year}年${t}月${mTime.monthDay}日"


        // The hour window is rolling, not a clock hour. It starts at the stored hour_time and
        // expires once more than 3600 * 1000 = 3,600,000 ms have passed. When that happens the
        // count goes to 0 and a new window starts now. If the stamp is 0 (never set), the
        // difference is always over the limit, so the first call resets and stamps. A null stored
        // value throws here before any later network is checked.
        if (System.currentTimeMillis() - (hourTimeCsj ?: throw NullPointerException()) > 3600 * 1000) {
            SPUtils.getInstance().put("short_video_full_screen_csj_hour_time", System.currentTimeMillis())
            SPUtils.getInstance().put("short_video_full_screen_csj_hour_count", 0)
        }

        if (System.currentTimeMillis() - (hourTimeGdt ?: throw NullPointerException()) > 3600 * 1000) {
            SPUtils.getInstance().put("short_video_full_screen_gdt_hour_time", System.currentTimeMillis())
            SPUtils.getInstance().put("short_video_full_screen_gdt_hour_count", 0)
        }

        if (System.currentTimeMillis() - (hourTimeKs ?: throw NullPointerException()) > 3600 * 1000) {
            SPUtils.getInstance().put("short_video_full_screen_ks_hour_time", System.currentTimeMillis())
            SPUtils.getInstance().put("short_video_full_screen_ks_hour_count", 0)
        }

        if (System.currentTimeMillis() - (hourTimeSg ?: throw NullPointerException()) > 3600 * 1000) {
            SPUtils.getInstance().put("short_video_full_screen_sg_hour_time", System.currentTimeMillis())
            SPUtils.getInstance().put("short_video_full_screen_sg_hour_count", 0)
        }


        // The day rule compares formatted strings, not timestamps. Any stored text that differs
        // from today's string, including a missing stamp, resets the day count and stores today.
        // The hour and day resets are independent of each other, and each network is reset on its
        // own.
        if (tt != dayTimeCsj) {
            SPUtils.getInstance().put("short_video_full_screen_csj_day_time", tt)
            SPUtils.getInstance().put("short_video_full_screen_csj_day_count", 0)
        }
        if (tt != dayTimeGdt) {
            SPUtils.getInstance().put("short_video_full_screen_gdt_day_time", tt)
            SPUtils.getInstance().put("short_video_full_screen_gdt_day_count", 0)
        }
        if (tt != dayTimeKs) {
            SPUtils.getInstance().put("short_video_full_screen_ks_day_time", tt)
            SPUtils.getInstance().put("short_video_full_screen_ks_day_count", 0)
        }
        if (tt != dayTimeSg) {
            SPUtils.getInstance().put("short_video_full_screen_sg_day_time", tt)
            SPUtils.getInstance().put("short_video_full_screen_sg_day_count", 0)
        }

    }
}
