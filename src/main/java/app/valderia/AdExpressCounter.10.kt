package app.valderia

import android.text.format.Time
import app.prefs.SpUtils

// Records ad shows per ad source for the home page vertical feed and the news detail
// banner, and resets the expired hourly and daily counters.
object AdExpressCounter {
    /**
     * These fields live only in memory and are never written to SpUtils, so every value starts at
     * zero on each process start. The accessors below read and write these fields, not the stored
     * ad counters.
     */
    private var bannerIntervalStartTime: Long = 0L
    private var bannerCounter: Int = 0
    private var cachedFlagE: Int = 0
    private var bannerSumCount: Int = 0
    private var cachedHourValue: Int = 0
    private var bannerHourCount2: Int = 0
    private var bannerIntervalStart2: Long = 0L
    private var expressCacheSlot: Int = 0
    private var expressInteractionTotal: Int = 0
    private var bannerLimit: Int = 0
    private var cachedDayValue: Int = 0
    private var spareCount: Int = 0
    private var spareTime: Long = 0L
    private var spareState: Int = 0
    private var spareIndex: Int = 0
    private var spareFlag: Int = 0
    private var spareTimestamp: Long = 0L
    private var spareValue: Int = 0

    /**
     * Of these setters, only setHourLimit writes a field that a getter here also reads
     * (getHourLimit). Each of the other setters writes a field that nothing in this object reads
     * back.
     */
    fun setNewsBannerLimit(value: Int) { expressCacheSlot = value }

    fun setKsSumCount(value: Int) { expressInteractionTotal = value }
    fun setSgSumCount(value: Int) { bannerLimit = value }

    fun getCsjSumCount(): Int { return bannerHourCount2 }
    fun setNewsBannerSumCount(value: Int) { cachedDayValue = value }
    fun setHourLimit(value: Int) { cachedFlagE = value }

    fun getDayLimit(): Int { return bannerCounter }
    fun setCsjDayCount(value: Int) { cachedHourValue = value }

    fun getIntervalStartTime(): Long { return bannerIntervalStartTime }
    fun getGdtSumCount(): Int { return bannerSumCount }

    fun getHourStartTime(): Long { return bannerIntervalStart2 }
    fun getHourLimit(): Int { return cachedFlagE }

    /**
     * Adds one to the hour, day and total counters of the given source for the home page vertical
     * feed. Any type other than "gdt", "csj", "sg" or "ks" matches no branch and changes nothing.
     * Nothing here checks whether the hour or day window has expired, so counts keep growing until
     * resetExpiredCounters3 clears them.
     */
    @JvmStatic
    fun recordVerticalAdShow(type: String) {
        when (type) {
            "gdt" -> {
                // The hour window start is written only when none is stored yet. Later shows never
                // move it, so the hour window is fixed from its start, not sliding.
                val time = SpUtils.getInstance().get<Long>("ad_express_home_page_vertical_gdt_hour_time", 0L)
                if(time == 0L) SpUtils.getInstance().put("ad_express_home_page_vertical_gdt_hour_time", System.currentTimeMillis())
                // The day key is written only when missing. After that it changes only in
                // resetExpiredCounters3.
                if (SpUtils.getInstance().get<String>("ad_express_home_page_vertical_gdt_day_time", "") == "") {
                    val now = Time()
                    now.setToNow()
                    // Time.month counts from 0, so January gives 1 after the +1. Month and day are
                    // not zero-padded. This string must be built exactly as in
                    // resetExpiredCounters3, because that method compares the two with plain
                    // equality.
                    val year = now.year.toString() + "年" + (now.month + 1) + "月" + now.monthDay + "日"
                    SpUtils.getInstance().put("ad_express_home_page_vertical_gdt_day_time", year)
                }
                // Each counter is read, incremented and written back as separate SpUtils calls.
                var hour_count = SpUtils.getInstance().get("ad_express_home_page_vertical_gdt_hour_count", 0)
                var day_count = SpUtils.getInstance().get("ad_express_home_page_vertical_gdt_day_count", 0)
                var sum_count = SpUtils.getInstance().get("ad_express_home_page_vertical_gdt_sum_count", 0)
                hour_count += 1
                day_count += 1
                // The total count is never reset by this object, so it grows with every show of
                // this source.
                sum_count += 1
                SpUtils.getInstance().put<Int>("ad_express_home_page_vertical_gdt_hour_count", hour_count)
                SpUtils.getInstance().put<Int>("ad_express_home_page_vertical_gdt_day_count", day_count)
                SpUtils.getInstance().put<Int>("ad_express_home_page_vertical_gdt_sum_count", sum_count)
                // Despite its key name, this value is overwritten on every show, so it holds the
                // time of the most recent show.
                SpUtils.getInstance().put<Long>("ad_express_home_page_vertical_gdt_interval_start_time", System.currentTimeMillis())
            }
            "csj" -> {
                val time = SpUtils.getInstance().get<Long>("ad_express_home_page_vertical_csj_hour_time", 0L)
                if(time == 0L) SpUtils.getInstance().put("ad_express_home_page_vertical_csj_hour_time", System.currentTimeMillis())
                if (SpUtils.getInstance().get<String>("ad_express_home_page_vertical_csj_day_time", "") == "") {
                    val now = Time()
                    now.setToNow()
                    val year = now.year.toString() + "年" + (now.month + 1) + "月" + now.monthDay + "日"
                    SpUtils.getInstance().put("ad_express_home_page_vertical_csj_day_time", year)
                }
                var hour_count = SpUtils.getInstance().get("ad_express_home_page_vertical_csj_hour_count", 0)
                var day_count = SpUtils.getInstance().get("ad_express_home_page_vertical_csj_day_count", 0)
                var sum_count = SpUtils.getInstance().get("ad_express_home_page_vertical_csj_sum_count", 0)
                hour_count += 1
                day_count += 1
                sum_count += 1
                SpUtils.getInstance().put<Int>("ad_express_home_page_vertical_csj_hour_count", hour_count)
                SpUtils.getInstance().put<Int>("ad_express_home_page_vertical_csj_day_count", day_count)
                SpUtils.getInstance().put<Int>("ad_express_home_page_vertical_csj_sum_count", sum_count)
                SpUtils.getInstance().put<Long>("ad_express_home_page_vertical_csj_interval_start_time", System.currentTimeMillis())
            }
            "sg" -> {
                val time = SpUtils.getInstance().get<Long>("ad_express_home_page_vertical_sg_hour_time", 0L)
                if(time == 0L) SpUtils.getInstance().put("ad_express_home_page_vertical_sg_hour_time", System.currentTimeMillis())
                if (SpUtils.getInstance().get<String>("ad_express_home_page_vertical_sg_day_time", "") == "") {
                    val now = Time()
                    now.setToNow()
                    val year = now.year.toString() + "年" + (now.month + 1) + "月" + now.monthDay + "日"
                    SpUtils.getInstance().put("ad_express_home_page_vertical_sg_day_time", year)
                }
                var hour_count = SpUtils.getInstance().get("ad_express_home_page_vertical_sg_hour_count", 0)
                var day_count = SpUtils.getInstance().get("ad_express_home_page_vertical_sg_day_count", 0)
                var sum_count = SpUtils.getInstance().get("ad_express_home_page_vertical_sg_sum_count", 0)
                hour_count += 1
                day_count += 1
                sum_count += 1
                SpUtils.getInstance().put<Int>("ad_express_home_page_vertical_sg_hour_count", hour_count)
                SpUtils.getInstance().put<Int>("ad_express_home_page_vertical_sg_day_count", day_count)
                SpUtils.getInstance().put<Int>("ad_express_home_page_vertical_sg_sum_count", sum_count)
                SpUtils.getInstance().put<Long>("ad_express_home_page_vertical_sg_interval_start_time", System.currentTimeMillis())
            }
            "ks" -> {
                val time = SpUtils.getInstance().get<Long>("ad_express_home_page_vertical_ks_hour_time", 0L)
                if(time == 0L) SpUtils.getInstance().put("ad_express_home_page_vertical_ks_hour_time", System.currentTimeMillis())
                if (SpUtils.getInstance().get<String>("ad_express_home_page_vertical_ks_day_time", "") == "") {
                    val now = Time()
                    now.setToNow()
                    val year = now.year.toString() + "年" + (now.month + 1) + "月" + now.monthDay + "日"
                    SpUtils.getInstance().put("ad_express_home_page_vertical_ks_day_time", year)
                }
                var hour_count = SpUtils.getInstance().get("ad_express_home_page_vertical_ks_hour_count", 0)
                var day_count = SpUtils.getInstance().get("ad_express_home_page_vertical_ks_day_count", 0)
                var sum_count = SpUtils.getInstance().get("ad_express_home_page_vertical_ks_sum_count", 0)
                hour_count += 1
                day_count += 1
                sum_count += 1
                SpUtils.getInstance().put<Int>("ad_express_home_page_vertical_ks_hour_count", hour_count)
                SpUtils.getInstance().put<Int>("ad_express_home_page_vertical_ks_day_count", day_count)
                SpUtils.getInstance().put<Int>("ad_express_home_page_vertical_ks_sum_count", sum_count)
                SpUtils.getInstance().put<Long>("ad_express_home_page_vertical_ks_interval_start_time", System.currentTimeMillis())
            }
        }
    }

    /**
     * Clears expired hour and day counters for the home page vertical feed only. The
     * news_detail_banner keys are not touched here. The total counts and interval start times stay
     * as they are.
     */
    @JvmStatic
    fun resetExpiredCounters3() {
        val prefs = SpUtils.getInstance()
        val csjHourTime: Long = prefs.get<Long>("ad_express_home_page_vertical_csj_hour_time", 0L)
        val gdtHourTime: Long = SpUtils.getInstance().get<Long>("ad_express_home_page_vertical_gdt_hour_time", 0L)
        val ksHourTime: Long = SpUtils.getInstance().get<Long>("ad_express_home_page_vertical_ks_hour_time", 0L)
        val sgHourTime: Long = SpUtils.getInstance().get<Long>("ad_express_home_page_vertical_sg_hour_time", 0L)
        
        // A missing day key reads as "". It never equals the built date string, so the first call
        // always resets that day count to 0 and stores today's key.
        val csjDayTime: String? = SpUtils.getInstance().get<String>("ad_express_home_page_vertical_csj_day_time", "")
        val gdtDayTime: String? = SpUtils.getInstance().get<String>("ad_express_home_page_vertical_gdt_day_time", "")
        val ksDayTime: String? = SpUtils.getInstance().get<String>("ad_express_home_page_vertical_ks_day_time", "")
        val sgDayTime: String? = SpUtils.getInstance().get<String>("ad_express_home_page_vertical_sg_day_time", "")
        
        // One hour in milliseconds: 60 * 60 * 1000 = 3600000.
        val millis: Long = 3600000L
        
        // A stored start of 0 (never recorded) always counts as expired here. This first pass
        // writes the current time and a count of 0, so it also sets up the window. The test is
        // strict: exactly 3600000 ms after the start does not reset yet. 3600001 ms does.
        if ((System.currentTimeMillis() - csjHourTime) > millis) {
            // The new window starts at the moment of the reset, not at the old start plus one
            // hour. So the gap between two windows depends on when this method runs.
            SpUtils.getInstance().put<Long>("ad_express_home_page_vertical_csj_hour_time", System.currentTimeMillis())
            SpUtils.getInstance().put("ad_express_home_page_vertical_csj_hour_count", 0)
        }
        
        if ((System.currentTimeMillis() - gdtHourTime) > millis) {
            SpUtils.getInstance().put<Long>("ad_express_home_page_vertical_gdt_hour_time", System.currentTimeMillis())
            SpUtils.getInstance().put("ad_express_home_page_vertical_gdt_hour_count", 0)
        }
        
        if ((System.currentTimeMillis() - ksHourTime) > millis) {
            SpUtils.getInstance().put<Long>("ad_express_home_page_vertical_ks_hour_time", System.currentTimeMillis())
            SpUtils.getInstance().put("ad_express_home_page_vertical_ks_hour_count", 0)
        }
        
        if ((System.currentTimeMillis() - sgHourTime) > millis) {
            SpUtils.getInstance().put<Long>("ad_express_home_page_vertical_sg_hour_time", System.currentTimeMillis())
            SpUtils.getInstance().put("ad_express_home_page_vertical_sg_hour_count", 0)
        }
        
        val now = Time()
        now.setToNow()
        // This must match the format written in recordVerticalAdShow. Any change to one side makes
        // every comparison below unequal, and the day counts would reset on every call.
        val year = now.year.toString() + "年" + (now.month + 1) + "月" + now.monthDay + "日"
        
        // The day rolls over by comparing strings, not by elapsed time. The counts reset on the
        // first call after the local calendar date changes, however much time has passed.
        if (year != csjDayTime) {
            SpUtils.getInstance().put<String>("ad_express_home_page_vertical_csj_day_time", year)
            SpUtils.getInstance().put("ad_express_home_page_vertical_csj_day_count", 0)
        }
        if (year != gdtDayTime) {
            SpUtils.getInstance().put<String>("ad_express_home_page_vertical_gdt_day_time", year)
            SpUtils.getInstance().put("ad_express_home_page_vertical_gdt_day_count", 0)
        }
        if (year != ksDayTime) {
            SpUtils.getInstance().put<String>("ad_express_home_page_vertical_ks_day_time", year)
            SpUtils.getInstance().put("ad_express_home_page_vertical_ks_day_count", 0)
        }
        if (year != sgDayTime) {
            SpUtils.getInstance().put<String>("ad_express_home_page_vertical_sg_day_time", year)
            SpUtils.getInstance().put("ad_express_home_page_vertical_sg_day_count", 0)
        }
    }

    /**
     * Same counting as recordVerticalAdShow, but under the news_detail_banner keys.
     * resetExpiredCounters3 does not clear these hour and day counters.
     */
    @JvmStatic
    fun recordNewsBannerAdShow(type: String) {
        when (type) {
            "gdt" -> {
                val time = SpUtils.getInstance().get<Long>("news_detail_banner_gdt_hour_time", 0L)
                // As in the vertical feed, the hour window start is set only on the first show.
                // Later shows leave it unchanged.
                if(time == 0L) SpUtils.getInstance().put("news_detail_banner_gdt_hour_time", System.currentTimeMillis())
                if (SpUtils.getInstance().get<String>("news_detail_banner_gdt_day_time", "") == "") {
                    val now = Time()
                    now.setToNow()
                    val year = now.year.toString() + "年" + (now.month + 1) + "月" + now.monthDay + "日"
                    SpUtils.getInstance().put("news_detail_banner_gdt_day_time", year)
                }
                var hour_count = SpUtils.getInstance().get("news_detail_banner_gdt_hour_count", 0)
                var day_count = SpUtils.getInstance().get("news_detail_banner_gdt_day_count", 0)
                var sum_count = SpUtils.getInstance().get("news_detail_banner_gdt_sum_count", 0)
                hour_count += 1
                day_count += 1
                sum_count += 1
                SpUtils.getInstance().put<Int>("news_detail_banner_gdt_hour_count", hour_count)
                SpUtils.getInstance().put<Int>("news_detail_banner_gdt_day_count", day_count)
                SpUtils.getInstance().put<Int>("news_detail_banner_gdt_sum_count", sum_count)
                // Overwritten on every show, so this holds the time of the latest news banner show
                // of this source.
                SpUtils.getInstance().put<Long>("news_detail_banner_gdt_interval_start_time", System.currentTimeMillis())
            }
            "csj" -> {
                val time = SpUtils.getInstance().get<Long>("news_detail_banner_csj_hour_time", 0L)
                if(time == 0L) SpUtils.getInstance().put("news_detail_banner_csj_hour_time", System.currentTimeMillis())
                if (SpUtils.getInstance().get<String>("news_detail_banner_csj_day_time", "") == "") {
                    val now = Time()
                    now.setToNow()
                    val year = now.year.toString() + "年" + (now.month + 1) + "月" + now.monthDay + "日"
                    SpUtils.getInstance().put("news_detail_banner_csj_day_time", year)
                }
                var hour_count = SpUtils.getInstance().get("news_detail_banner_csj_hour_count", 0)
                var day_count = SpUtils.getInstance().get("news_detail_banner_csj_day_count", 0)
                var sum_count = SpUtils.getInstance().get("news_detail_banner_csj_sum_count", 0)
                hour_count += 1
                day_count += 1
                sum_count += 1
                SpUtils.getInstance().put<Int>("news_detail_banner_csj_hour_count", hour_count)
                SpUtils.getInstance().put<Int>("news_detail_banner_csj_day_count", day_count)
                SpUtils.getInstance().put<Int>("news_detail_banner_csj_sum_count", sum_count)
                SpUtils.getInstance().put<Long>("news_detail_banner_csj_interval_start_time", System.currentTimeMillis())
            }
            "sg" -> {
                val time = SpUtils.getInstance().get<Long>("news_detail_banner_sg_hour_time", 0L)
                if(time == 0L) SpUtils.getInstance().put("news_detail_banner_sg_hour_time", System.currentTimeMillis())
                if (SpUtils.getInstance().get<String>("news_detail_banner_sg_day_time", "") == "") {
                    val now = Time()
                    now.setToNow()
                    val year = now.year.toString() + "年" + (now.month + 1) + "月" + now.monthDay + "日"
                    SpUtils.getInstance().put("news_detail_banner_sg_day_time", year)
                }
                var hour_count = SpUtils.getInstance().get("news_detail_banner_sg_hour_count", 0)
                var day_count = SpUtils.getInstance().get("news_detail_banner_sg_day_count", 0)
                var sum_count = SpUtils.getInstance().get("news_detail_banner_sg_sum_count", 0)
                hour_count += 1
                day_count += 1
                sum_count += 1
                SpUtils.getInstance().put<Int>("news_detail_banner_sg_hour_count", hour_count)
                SpUtils.getInstance().put<Int>("news_detail_banner_sg_day_count", day_count)
                SpUtils.getInstance().put<Int>("news_detail_banner_sg_sum_count", sum_count)
                SpUtils.getInstance().put<Long>("news_detail_banner_sg_interval_start_time", System.currentTimeMillis())
            }
            "ks" -> {
                val time = SpUtils.getInstance().get<Long>("news_detail_banner_ks_hour_time", 0L)
                if(time == 0L) SpUtils.getInstance().put("news_detail_banner_ks_hour_time", System.currentTimeMillis())
                if (SpUtils.getInstance().get<String>("news_detail_banner_ks_day_time", "") == "") {
                    val now = Time()
                    now.setToNow()
                    val year = now.year.toString() + "年" + (now.month + 1) + "月" + now.monthDay + "日"
                    SpUtils.getInstance().put("news_detail_banner_ks_day_time", year)
                }
                var hour_count = SpUtils.getInstance().get("news_detail_banner_ks_hour_count", 0)
                var day_count = SpUtils.getInstance().get("news_detail_banner_ks_day_count", 0)
                var sum_count = SpUtils.getInstance().get("news_detail_banner_ks_sum_count", 0)
                hour_count += 1
                day_count += 1
                sum_count += 1
                SpUtils.getInstance().put<Int>("news_detail_banner_ks_hour_count", hour_count)
                SpUtils.getInstance().put<Int>("news_detail_banner_ks_day_count", day_count)
                SpUtils.getInstance().put<Int>("news_detail_banner_ks_sum_count", sum_count)
                SpUtils.getInstance().put<Long>("news_detail_banner_ks_interval_start_time", System.currentTimeMillis())
            }
        }
    }

}
