package app.valderia

import android.text.format.Time
import app.prefs.SpUtils

// Per-platform counters for short-video and splash-ad interactions: each interaction is recorded
// in preferences per platform, and the hour and day windows are rolled over when they expire.
object AdExpressCounter {
    /**
     * These in-memory values are separate from the preference keys below. They start at zero in
     * each process and change only through the setters.
     */
    private var cachedCountB = 0
    private var drawHourCount = 0
    private var drawSumCount = 0
    private var drawIntervalStartTime = 0L
    private var adSplashCount = 0
    private var adSplashTime = 0L
    private var adSlotIndex = 0
    private var adSplashHourCount2 = 0
    private var adSplashDayCount = 0
    private var adSplashLastTime = 0L

    // Today's date as stored in the day-time keys, e.g. "2020\u5e741\u67082\u65e5".
    private fun getTodayString(): String {
        val time = Time()
        time.setToNow()
        // Time.month is zero-based, hence the +1. The date follows the default time zone, so day
        // windows turn over at local midnight.
        return "${time.year}\u5e74${time.month + 1}\u6708${time.monthDay}\u65e5"
    }

    /**
     * Adds one to the hour, day and running-total counts for the given platform. Any platform
     * other than csj, gdt, sg or ks is ignored. Expired windows are not checked here: counts drop
     * back to zero only when resetShortVideoCounters runs, so it has to run before recording for
     * the hour and day counts to reflect the current window.
     */
    @JvmStatic
    fun recordShortVideoInteraction(platform: String) {
        when (platform) {
            "csj" -> {
                // An hour_time of 0 means the window was never started. Stamping it here stops the
                // next reset from clearing the count just recorded. An existing stamp is left
                // alone, so the window stays anchored at its first interaction.
                if (SpUtils.getInstance().get("short_video_interaction_csj_hour_time", 0L) == 0L) {
                    SpUtils.getInstance().put("short_video_interaction_csj_hour_time", System.currentTimeMillis())
                }

                val today = getTodayString()
                // An empty day_time marks a day window that was never started. A stored date is
                // kept even when it is stale, since only the reset method compares it with today.
                if (SpUtils.getInstance().get("short_video_interaction_csj_day_time", "") == "") {
                    SpUtils.getInstance().put("short_video_interaction_csj_day_time", today)
                }

                // Absent keys read as 0, so the first interaction stores 1. Each read and its
                // write are separate calls, not one atomic step.
                val hourCount = (SpUtils.getInstance().get("short_video_interaction_csj_hour_count", 0)) + 1
                val dayCount = (SpUtils.getInstance().get("short_video_interaction_csj_day_count", 0)) + 1
                // No code in this object ever clears the sum count.
                val sumCount = (SpUtils.getInstance().get("short_video_interaction_csj_sum_count", 0)) + 1

                SpUtils.getInstance().put("short_video_interaction_csj_hour_count", hourCount)
                SpUtils.getInstance().put("short_video_interaction_csj_day_count", dayCount)
                SpUtils.getInstance().put("short_video_interaction_csj_sum_count", sumCount)
                // This is overwritten on every call, so it holds the time of the latest
                // interaction, not the start of the hour window.
                SpUtils.getInstance().put("short_video_interaction_csj_interval_start_time", System.currentTimeMillis())
            }
            "gdt" -> {
                if (SpUtils.getInstance().get("short_video_interaction_gdt_hour_time", 0L) == 0L) {
                    SpUtils.getInstance().put("short_video_interaction_gdt_hour_time", System.currentTimeMillis())
                }

                val today = getTodayString()
                if (SpUtils.getInstance().get("short_video_interaction_gdt_day_time", "") == "") {
                    SpUtils.getInstance().put("short_video_interaction_gdt_day_time", today)
                }

                val hourCount = (SpUtils.getInstance().get("short_video_interaction_gdt_hour_count", 0)) + 1
                val dayCount = (SpUtils.getInstance().get("short_video_interaction_gdt_day_count", 0)) + 1
                val sumCount = (SpUtils.getInstance().get("short_video_interaction_gdt_sum_count", 0)) + 1

                SpUtils.getInstance().put("short_video_interaction_gdt_hour_count", hourCount)
                SpUtils.getInstance().put("short_video_interaction_gdt_day_count", dayCount)
                SpUtils.getInstance().put("short_video_interaction_gdt_sum_count", sumCount)
                SpUtils.getInstance().put("short_video_interaction_gdt_interval_start_time", System.currentTimeMillis())
            }
            "sg" -> {
                if (SpUtils.getInstance().get("short_video_interaction_sg_hour_time", 0L) == 0L) {
                    SpUtils.getInstance().put("short_video_interaction_sg_hour_time", System.currentTimeMillis())
                }

                val today = getTodayString()
                if (SpUtils.getInstance().get("short_video_interaction_sg_day_time", "") == "") {
                    SpUtils.getInstance().put("short_video_interaction_sg_day_time", today)
                }

                val hourCount = (SpUtils.getInstance().get("short_video_interaction_sg_hour_count", 0)) + 1
                val dayCount = (SpUtils.getInstance().get("short_video_interaction_sg_day_count", 0)) + 1
                val sumCount = (SpUtils.getInstance().get("short_video_interaction_sg_sum_count", 0)) + 1

                SpUtils.getInstance().put("short_video_interaction_sg_hour_count", hourCount)
                SpUtils.getInstance().put("short_video_interaction_sg_day_count", dayCount)
                SpUtils.getInstance().put("short_video_interaction_sg_sum_count", sumCount)
                SpUtils.getInstance().put("short_video_interaction_sg_interval_start_time", System.currentTimeMillis())
            }
            "ks" -> {
                if (SpUtils.getInstance().get("short_video_interaction_ks_hour_time", 0L) == 0L) {
                    SpUtils.getInstance().put("short_video_interaction_ks_hour_time", System.currentTimeMillis())
                }

                val today = getTodayString()
                if (SpUtils.getInstance().get("short_video_interaction_ks_day_time", "") == "") {
                    SpUtils.getInstance().put("short_video_interaction_ks_day_time", today)
                }

                val hourCount = (SpUtils.getInstance().get("short_video_interaction_ks_hour_count", 0)) + 1
                val dayCount = (SpUtils.getInstance().get("short_video_interaction_ks_day_count", 0)) + 1
                val sumCount = (SpUtils.getInstance().get("short_video_interaction_ks_sum_count", 0)) + 1

                SpUtils.getInstance().put("short_video_interaction_ks_hour_count", hourCount)
                SpUtils.getInstance().put("short_video_interaction_ks_day_count", dayCount)
                SpUtils.getInstance().put("short_video_interaction_ks_sum_count", sumCount)
                SpUtils.getInstance().put("short_video_interaction_ks_interval_start_time", System.currentTimeMillis())
            }
        }
    }

    /**
     * Rolls over each platform's hour and day windows independently. A platform that was never
     * recorded (hour_time 0, day_time empty) counts as expired, so it gets stamped with now and
     * today and a zero count.
     */
    @JvmStatic
    fun resetShortVideoCounters() {
        val csjHourTime = SpUtils.getInstance().get("short_video_interaction_csj_hour_time", 0L)
        val gdtHourTime = SpUtils.getInstance().get("short_video_interaction_gdt_hour_time", 0L)
        val ksHourTime = SpUtils.getInstance().get("short_video_interaction_ks_hour_time", 0L)
        val sgHourTime = SpUtils.getInstance().get("short_video_interaction_sg_hour_time", 0L)
        val csjDayTime = SpUtils.getInstance().get("short_video_interaction_csj_day_time", "")
        val gdtDayTime = SpUtils.getInstance().get("short_video_interaction_gdt_day_time", "")
        val ksDayTime = SpUtils.getInstance().get("short_video_interaction_ks_day_time", "")
        val sgDayTime = SpUtils.getInstance().get("short_video_interaction_sg_day_time", "")
        // 60 * 60 * 1000 ms.
        val hourInMillis = 3600000L

        // The hour window runs from the stamped time, not from the clock hour, and needs strictly
        // more than 3600000 ms. Stamped at 10:20:00.000, the count survives a call at 11:20:00.000
        // and is cleared one millisecond later. The new stamp is the time of this call, so windows
        // start whenever a reset happens to run. If the clock is set back, the difference is
        // negative and nothing resets until the clock is more than an hour past the stamp.
        if (System.currentTimeMillis() - csjHourTime > hourInMillis) {
            SpUtils.getInstance().put("short_video_interaction_csj_hour_time", System.currentTimeMillis())
            SpUtils.getInstance().put("short_video_interaction_csj_hour_count", 0)
        }
        if (System.currentTimeMillis() - gdtHourTime > hourInMillis) {
            SpUtils.getInstance().put("short_video_interaction_gdt_hour_time", System.currentTimeMillis())
            SpUtils.getInstance().put("short_video_interaction_gdt_hour_count", 0)
        }
        if (System.currentTimeMillis() - ksHourTime > hourInMillis) {
            SpUtils.getInstance().put("short_video_interaction_ks_hour_time", System.currentTimeMillis())
            SpUtils.getInstance().put("short_video_interaction_ks_hour_count", 0)
        }
        if (System.currentTimeMillis() - sgHourTime > hourInMillis) {
            SpUtils.getInstance().put("short_video_interaction_sg_hour_time", System.currentTimeMillis())
            SpUtils.getInstance().put("short_video_interaction_sg_hour_count", 0)
        }

        // Days are compared as strings, so any change of date, forward or back, clears the day
        // count.
        val today = getTodayString()
        if (today != csjDayTime) {
            SpUtils.getInstance().put("short_video_interaction_csj_day_time", today)
            SpUtils.getInstance().put("short_video_interaction_csj_day_count", 0)
        }
        if (today != gdtDayTime) {
            SpUtils.getInstance().put("short_video_interaction_gdt_day_time", today)
            SpUtils.getInstance().put("short_video_interaction_gdt_day_count", 0)
        }
        if (today != ksDayTime) {
            SpUtils.getInstance().put("short_video_interaction_ks_day_time", today)
            SpUtils.getInstance().put("short_video_interaction_ks_day_count", 0)
        }
        if (today != sgDayTime) {
            SpUtils.getInstance().put("short_video_interaction_sg_day_time", today)
            SpUtils.getInstance().put("short_video_interaction_sg_day_count", 0)
        }
    }

    /**
     * Uses the same scheme as recordShortVideoInteraction under the ad_splash_ keys: unknown
     * platforms are ignored, stamps are set only when unset, and expiry is left to
     * resetAdSplashCounters.
     */
    @JvmStatic
    fun recordAdSplashInteraction(platform: String) {
        when (platform) {
            "csj" -> {
                // This stamp prevents the next reset from treating a freshly recorded platform as
                // expired and zeroing its first count.
                if (SpUtils.getInstance().get("ad_splash_csj_hour_time", 0L) == 0L) {
                    SpUtils.getInstance().put("ad_splash_csj_hour_time", System.currentTimeMillis())
                }

                val today = getTodayString()
                if (SpUtils.getInstance().get("ad_splash_csj_day_time", "") == "") {
                    SpUtils.getInstance().put("ad_splash_csj_day_time", today)
                }

                val hourCount = (SpUtils.getInstance().get("ad_splash_csj_hour_count", 0)) + 1
                val dayCount = (SpUtils.getInstance().get("ad_splash_csj_day_count", 0)) + 1
                val sumCount = (SpUtils.getInstance().get("ad_splash_csj_sum_count", 0)) + 1

                SpUtils.getInstance().put("ad_splash_csj_hour_count", hourCount)
                SpUtils.getInstance().put("ad_splash_csj_day_count", dayCount)
                SpUtils.getInstance().put("ad_splash_csj_sum_count", sumCount)
                // This holds the time of the latest splash interaction, not the window start.
                SpUtils.getInstance().put("ad_splash_csj_interval_start_time", System.currentTimeMillis())
            }
            "gdt" -> {
                if (SpUtils.getInstance().get("ad_splash_gdt_hour_time", 0L) == 0L) {
                    SpUtils.getInstance().put("ad_splash_gdt_hour_time", System.currentTimeMillis())
                }

                val today = getTodayString()
                if (SpUtils.getInstance().get("ad_splash_gdt_day_time", "") == "") {
                    SpUtils.getInstance().put("ad_splash_gdt_day_time", today)
                }

                val hourCount = (SpUtils.getInstance().get("ad_splash_gdt_hour_count", 0)) + 1
                val dayCount = (SpUtils.getInstance().get("ad_splash_gdt_day_count", 0)) + 1
                val sumCount = (SpUtils.getInstance().get("ad_splash_gdt_sum_count", 0)) + 1

                SpUtils.getInstance().put("ad_splash_gdt_hour_count", hourCount)
                SpUtils.getInstance().put("ad_splash_gdt_day_count", dayCount)
                SpUtils.getInstance().put("ad_splash_gdt_sum_count", sumCount)
                SpUtils.getInstance().put("ad_splash_gdt_interval_start_time", System.currentTimeMillis())
            }
            "sg" -> {
                if (SpUtils.getInstance().get("ad_splash_sg_hour_time", 0L) == 0L) {
                    SpUtils.getInstance().put("ad_splash_sg_hour_time", System.currentTimeMillis())
                }

                val today = getTodayString()
                if (SpUtils.getInstance().get("ad_splash_sg_day_time", "") == "") {
                    SpUtils.getInstance().put("ad_splash_sg_day_time", today)
                }

                val hourCount = (SpUtils.getInstance().get("ad_splash_sg_hour_count", 0)) + 1
                val dayCount = (SpUtils.getInstance().get("ad_splash_sg_day_count", 0)) + 1
                val sumCount = (SpUtils.getInstance().get("ad_splash_sg_sum_count", 0)) + 1

                SpUtils.getInstance().put("ad_splash_sg_hour_count", hourCount)
                SpUtils.getInstance().put("ad_splash_sg_day_count", dayCount)
                SpUtils.getInstance().put("ad_splash_sg_sum_count", sumCount)
                SpUtils.getInstance().put("ad_splash_sg_interval_start_time", System.currentTimeMillis())
            }
            "ks" -> {
                if (SpUtils.getInstance().get("ad_splash_ks_hour_time", 0L) == 0L) {
                    SpUtils.getInstance().put("ad_splash_ks_hour_time", System.currentTimeMillis())
                }

                val today = getTodayString()
                if (SpUtils.getInstance().get("ad_splash_ks_day_time", "") == "") {
                    SpUtils.getInstance().put("ad_splash_ks_day_time", today)
                }

                val hourCount = (SpUtils.getInstance().get("ad_splash_ks_hour_count", 0)) + 1
                val dayCount = (SpUtils.getInstance().get("ad_splash_ks_day_count", 0)) + 1
                val sumCount = (SpUtils.getInstance().get("ad_splash_ks_sum_count", 0)) + 1

                SpUtils.getInstance().put("ad_splash_ks_hour_count", hourCount)
                SpUtils.getInstance().put("ad_splash_ks_day_count", dayCount)
                SpUtils.getInstance().put("ad_splash_ks_sum_count", sumCount)
                SpUtils.getInstance().put("ad_splash_ks_interval_start_time", System.currentTimeMillis())
            }
        }
    }

    /**
     * Applies the same rollover rules as resetShortVideoCounters to the ad_splash_ keys. Each
     * platform's windows are checked and restarted on their own.
     */
    @JvmStatic
    fun resetAdSplashCounters() {
        val csjHourTime = SpUtils.getInstance().get("ad_splash_csj_hour_time", 0L)
        val gdtHourTime = SpUtils.getInstance().get("ad_splash_gdt_hour_time", 0L)
        val ksHourTime = SpUtils.getInstance().get("ad_splash_ks_hour_time", 0L)
        val sgHourTime = SpUtils.getInstance().get("ad_splash_sg_hour_time", 0L)
        val csjDayTime = SpUtils.getInstance().get("ad_splash_csj_day_time", "")
        val gdtDayTime = SpUtils.getInstance().get("ad_splash_gdt_day_time", "")
        val ksDayTime = SpUtils.getInstance().get("ad_splash_ks_day_time", "")
        val sgDayTime = SpUtils.getInstance().get("ad_splash_sg_day_time", "")
        val hourInMillis = 3600000L

        // This requires more than 3600000 ms since the stamp. An unset stamp of 0 always passes,
        // so the window starts now with a zero count.
        if (System.currentTimeMillis() - csjHourTime > hourInMillis) {
            SpUtils.getInstance().put("ad_splash_csj_hour_time", System.currentTimeMillis())
            SpUtils.getInstance().put("ad_splash_csj_hour_count", 0)
        }
        if (System.currentTimeMillis() - gdtHourTime > hourInMillis) {
            SpUtils.getInstance().put("ad_splash_gdt_hour_time", System.currentTimeMillis())
            SpUtils.getInstance().put("ad_splash_gdt_hour_count", 0)
        }
        if (System.currentTimeMillis() - ksHourTime > hourInMillis) {
            SpUtils.getInstance().put("ad_splash_ks_hour_time", System.currentTimeMillis())
            SpUtils.getInstance().put("ad_splash_ks_hour_count", 0)
        }
        if (System.currentTimeMillis() - sgHourTime > hourInMillis) {
            SpUtils.getInstance().put("ad_splash_sg_hour_time", System.currentTimeMillis())
            SpUtils.getInstance().put("ad_splash_sg_hour_count", 0)
        }

        val today = getTodayString()
        // An empty or earlier-dated day_time differs from today, so the count restarts at zero and
        // today is stored.
        if (today != csjDayTime) {
            SpUtils.getInstance().put("ad_splash_csj_day_time", today)
            SpUtils.getInstance().put("ad_splash_csj_day_count", 0)
        }
        if (today != gdtDayTime) {
            SpUtils.getInstance().put("ad_splash_gdt_day_time", today)
            SpUtils.getInstance().put("ad_splash_gdt_day_count", 0)
        }
        if (today != ksDayTime) {
            SpUtils.getInstance().put("ad_splash_ks_day_time", today)
            SpUtils.getInstance().put("ad_splash_ks_day_count", 0)
        }
        if (today != sgDayTime) {
            SpUtils.getInstance().put("ad_splash_sg_day_time", today)
            SpUtils.getInstance().put("ad_splash_sg_day_count", 0)
        }
    }

    @JvmStatic
    fun getShortVideoDayCount(): Int = cachedCountB

    @JvmStatic
    fun setShortVideoHourCount(count: Int) {
        drawSumCount = count
    }

    @JvmStatic
    fun getShortVideoCount(): Int = drawHourCount

    @JvmStatic
    fun getShortVideoTime(): Long = drawIntervalStartTime

    @JvmStatic
    fun getAdSplashCount(): Int = adSplashCount

    @JvmStatic
    fun getAdSplashHourCount(): Int = drawSumCount

    @JvmStatic
    fun getAdSplashSumCount(): Int = adSlotIndex

    @JvmStatic
    fun getAdSplashTime(): Long = adSplashTime

    @JvmStatic
    fun setAdSplashHourCount(count: Int) {
        adSplashHourCount2 = count
    }

    @JvmStatic
    fun setAdSplashDayCount(count: Int) {
        adSplashDayCount = count
    }

    @JvmStatic
    fun getAdSplashDayCount(): Int = adSplashDayCount

    @JvmStatic
    fun setAdSplashLastTime(time: Long) {
        adSplashLastTime = time
    }
}
