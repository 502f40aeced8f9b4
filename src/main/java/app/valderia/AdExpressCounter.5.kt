package app.valderia

import android.text.format.Time
import app.prefs.SpUtils
import com.zaltavia.utils.bean.AdConfig2Data
import kotlin.jvm.JvmStatic

// Banner ad counters per platform (csj, gdt, ks, sg), kept in SpUtils: loading the
// search counters, resetting the detail and game hour and day windows, and counting game banners.
object AdExpressCounter {

    /**
     * Copies of the search banner counters of the last platform loaded by loadSearchCounters; they
     * are held in memory only and never written back to SpUtils.
     */
    private var searchHourCount = 0
    private var searchDayCount = 0
    private var searchSumCount = 0
    private var searchIntervalStartTime = 0L

    /**
     * In-memory values that only the getters and setters below read or write. They start at zero
     * on each process start and are not persisted.
     */
    private var bannerIndex = 0
    private var searchCount = 0
    private var requestCount = 0
    private var sessionCount = 0
    private var sessionDuration = 0L
    private var cursor = 0
    private var gameIndex = 0
    private var adSplashRequestInterval = 0
    private var lastLoadTime = 0L
    private var lastSyncTime = 0L
    private var loadedCount = 0

    /**
     * Loads the stored search banner counters of the platform of the ad at [index].
     */
    @JvmStatic
    fun loadSearchCounters(ads: ArrayList<AdConfig2Data.Ads>, index: Int) {
        // Throws IndexOutOfBoundsException when index is outside ads. A null ad_id returns early
        // and leaves the four search fields as they were.
        val adId = ads[index].ad_id ?: return

        // Maps the ad_id code to a platform key; an unrecognised code also leaves the previous
        // platform's values in place.
        when (adId) {
            "2" -> { // gdt
                // Cast through Number so a count stored as Int or as Long both load; missing keys
                // give 0, and a missing interval start gives 0L.
                searchHourCount = (SpUtils.getInstance().get("ad_banner_search_gdt_hour_count", 0) as Number).toInt()
                searchDayCount = (SpUtils.getInstance().get("ad_banner_search_gdt_day_count", 0) as Number).toInt()
                searchSumCount = (SpUtils.getInstance().get("ad_banner_search_gdt_sum_count", 0) as Number).toInt()
                searchIntervalStartTime = (SpUtils.getInstance().get("ad_banner_search_gdt_interval_start_time", 0L) as Number).toLong()
            }
            "3" -> { // ks
                searchHourCount = (SpUtils.getInstance().get("ad_banner_search_ks_hour_count", 0) as Number).toInt()
                searchDayCount = (SpUtils.getInstance().get("ad_banner_search_ks_day_count", 0) as Number).toInt()
                searchSumCount = (SpUtils.getInstance().get("ad_banner_search_ks_sum_count", 0) as Number).toInt()
                searchIntervalStartTime = (SpUtils.getInstance().get("ad_banner_search_ks_interval_start_time", 0L) as Number).toLong()
            }
            "1" -> { // csj
                searchHourCount = (SpUtils.getInstance().get("ad_banner_search_csj_hour_count", 0) as Number).toInt()
                searchDayCount = (SpUtils.getInstance().get("ad_banner_search_csj_day_count", 0) as Number).toInt()
                searchSumCount = (SpUtils.getInstance().get("ad_banner_search_csj_sum_count", 0) as Number).toInt()
                searchIntervalStartTime = (SpUtils.getInstance().get("ad_banner_search_csj_interval_start_time", 0L) as Number).toLong()
            }
            "4" -> { // sg
                searchHourCount = (SpUtils.getInstance().get("ad_banner_search_sg_hour_count", 0) as Number).toInt()
                searchDayCount = (SpUtils.getInstance().get("ad_banner_search_sg_day_count", 0) as Number).toInt()
                searchSumCount = (SpUtils.getInstance().get("ad_banner_search_sg_sum_count", 0) as Number).toInt()
                searchIntervalStartTime = (SpUtils.getInstance().get("ad_banner_search_sg_interval_start_time", 0L) as Number).toLong()
            }
        }
    }

    @JvmStatic
    fun getBannerIndex(): Int = bannerIndex

    @JvmStatic
    fun setSearchCount(count: Int) {
        searchCount = count
    }

    /**
     * Resets the detail banner hour counters after an hour and the day counters on a new day.
     */
    @JvmStatic
    fun syncCounters() {
        // All eight stamps are read before any write. Later checks therefore compare against the
        // values from this call's start, not the ones just put.
        val sp = SpUtils.getInstance()
        val bannerSearchCsjHourTime = sp.get("ad_banner_detail_csj_hour_time", 0L)
        val bannerSearchGdtHourTime = SpUtils.getInstance().get("ad_banner_detail_gdt_hour_time", 0L)
        val bannerSearchKsHourTime = SpUtils.getInstance().get("ad_banner_detail_ks_hour_time", 0L)
        val sgBannerSearchHourTime = SpUtils.getInstance().get("ad_banner_detail_sg_hour_time", 0L)
        val bannerSearchCSJDayTime = SpUtils.getInstance().get("ad_banner_detail_csj_day_time", "")
        val bannerSearchGdtDayTime = SpUtils.getInstance().get("ad_banner_detail_gdt_day_time", "")
        val bannerSearchKsDayTime = SpUtils.getInstance().get("ad_banner_detail_ks_day_time", "")
        val sgBannerSearchDayTime = SpUtils.getInstance().get("ad_banner_detail_sg_day_time", "")
        // Stops with NullPointerException if the store hands back null for a stamp, before the
        // arithmetic below unboxes it.
        if (bannerSearchCsjHourTime == null) throw NullPointerException()
        // The window length is 60 * 60 * 1000 = 3,600,000 ms, and the test is strict. A stamp at t
        // is reset by a call at t + 3,600,001 but not at t + 3,600,000. A stamp of 0 (never
        // written) always passes, so the first call starts the window and zeroes the count.
        if (System.currentTimeMillis() - bannerSearchCsjHourTime > 60L * 60L * 1000) {
            SpUtils.getInstance().put("ad_banner_detail_csj_hour_time", System.currentTimeMillis())
            SpUtils.getInstance().put("ad_banner_detail_csj_hour_count", 0)
        }
        if (bannerSearchGdtHourTime == null) throw NullPointerException()
        if (System.currentTimeMillis() - bannerSearchGdtHourTime > 60L * 60L * 1000) {
            SpUtils.getInstance().put("ad_banner_detail_gdt_hour_time", System.currentTimeMillis())
            SpUtils.getInstance().put("ad_banner_detail_gdt_hour_count", 0)
        }
        if (bannerSearchKsHourTime == null) throw NullPointerException()
        if (System.currentTimeMillis() - bannerSearchKsHourTime > 60L * 60L * 1000) {
            SpUtils.getInstance().put("ad_banner_detail_ks_hour_time", System.currentTimeMillis())
            SpUtils.getInstance().put("ad_banner_detail_ks_hour_count", 0)
        }
        if (sgBannerSearchHourTime == null) throw NullPointerException()
        if (System.currentTimeMillis() - sgBannerSearchHourTime > 60L * 60L * 1000) {
            SpUtils.getInstance().put("ad_banner_detail_sg_hour_time", System.currentTimeMillis())
            SpUtils.getInstance().put("ad_banner_detail_sg_hour_count", 0)
        }
        val time = Time()
        time.setToNow()
        // Time.month is zero-based, hence the + 1; a month field of 0 gives "1月". The parts are
        // not zero-padded, and Time uses the device's local zone, so "new day" means local
        // midnight.
        val currentDate = time.year.toString() + "年" + (time.month + 1) + "月" + time.monthDay + "日"
        // A stored empty string never equals the built date, so the first call on a device stamps
        // today and zeroes the day count. The compare is exact string equality, so every writer of
        // the "_day_time" keys must build the date the same way.
        if (currentDate != bannerSearchCSJDayTime) {
            SpUtils.getInstance().put("ad_banner_detail_csj_day_time", currentDate)
            SpUtils.getInstance().put("ad_banner_detail_csj_day_count", 0)
        }
        if (currentDate != bannerSearchGdtDayTime) {
            SpUtils.getInstance().put("ad_banner_detail_gdt_day_time", currentDate)
            SpUtils.getInstance().put("ad_banner_detail_gdt_day_count", 0)
        }
        if (currentDate != bannerSearchKsDayTime) {
            SpUtils.getInstance().put("ad_banner_detail_ks_day_time", currentDate)
            SpUtils.getInstance().put("ad_banner_detail_ks_day_count", 0)
        }
        if (currentDate != sgBannerSearchDayTime) {
            SpUtils.getInstance().put("ad_banner_detail_sg_day_time", currentDate)
            SpUtils.getInstance().put("ad_banner_detail_sg_day_count", 0)
        }
    }

    @JvmStatic
    fun getRequestCount(): Int = requestCount

    @JvmStatic
    fun getSessionCount(): Int = sessionCount

    @JvmStatic
    fun setSessionDuration(duration: Long) {
        sessionDuration = duration
    }

    /**
     * Counts one more game banner of the given platform, starting its hour and day windows if unset.
     */
    @JvmStatic
    fun increaseGameBannerCount(platform: String) {
        // Platforms other than "gdt", "csj", "sg" and "ks" fall through and change nothing.
        when (platform) {
            "gdt" -> {
                val hourTime = SpUtils.getInstance().get("ad_banner_game_gdt_hour_time", 0L)
                // The hour window is only opened here when it was never set. Moving it forward
                // after an hour is left to syncGameCounters, which also zeroes the hour count.
                if (hourTime == 0L) {
                    SpUtils.getInstance().put("ad_banner_game_gdt_hour_time", System.currentTimeMillis())
                }
                // Same rule for the day stamp: only written when empty. Rollover to a new day and
                // the day-count reset happen in syncGameCounters.
                if (SpUtils.getInstance().get("ad_banner_game_gdt_day_time", "") == "") {
                    val time = Time()
                    time.setToNow()
                    val currentDate = time.year.toString() + "年" + (time.month + 1) + "月" + time.monthDay + "日"
                    SpUtils.getInstance().put("ad_banner_game_gdt_day_time", currentDate)
                }
                // Read, add one, write back; each of the three counters keeps its own key, and the
                // sum count is never reset by the sync methods.
                val hourCount = SpUtils.getInstance().get("ad_banner_game_gdt_hour_count", 0)
                val dayCount = SpUtils.getInstance().get("ad_banner_game_gdt_day_count", 0)
                val sumCount = SpUtils.getInstance().get("ad_banner_game_gdt_sum_count", 0)
                val newHourCount = hourCount + 1
                val newDayCount = dayCount + 1
                val newSumCount = sumCount + 1
                SpUtils.getInstance().put("ad_banner_game_gdt_hour_count", newHourCount)
                SpUtils.getInstance().put("ad_banner_game_gdt_day_count", newDayCount)
                SpUtils.getInstance().put("ad_banner_game_gdt_sum_count", newSumCount)
                // Restamped on every call, so this holds the time of the most recent game banner
                // of this platform, not the start of any window.
                SpUtils.getInstance().put("ad_banner_game_gdt_interval_start_time", System.currentTimeMillis())
            }
            "csj" -> {
                val hourTime = SpUtils.getInstance().get("ad_banner_game_csj_hour_time", 0L)
                if (hourTime == 0L) {
                    SpUtils.getInstance().put("ad_banner_game_csj_hour_time", System.currentTimeMillis())
                }
                if (SpUtils.getInstance().get("ad_banner_game_csj_day_time", "") == "") {
                    val time = Time()
                    time.setToNow()
                    val currentDate = time.year.toString() + "年" + (time.month + 1) + "月" + time.monthDay + "日"
                    SpUtils.getInstance().put("ad_banner_game_csj_day_time", currentDate)
                }
                val hourCount = SpUtils.getInstance().get("ad_banner_game_csj_hour_count", 0)
                val dayCount = SpUtils.getInstance().get("ad_banner_game_csj_day_count", 0)
                val sumCount = SpUtils.getInstance().get("ad_banner_game_csj_sum_count", 0)
                val newHourCount = hourCount + 1
                val newDayCount = dayCount + 1
                val newSumCount = sumCount + 1
                SpUtils.getInstance().put("ad_banner_game_csj_hour_count", newHourCount)
                SpUtils.getInstance().put("ad_banner_game_csj_day_count", newDayCount)
                SpUtils.getInstance().put("ad_banner_game_csj_sum_count", newSumCount)
                SpUtils.getInstance().put("ad_banner_game_csj_interval_start_time", System.currentTimeMillis())
            }
            "sg" -> {
                val hourTime = SpUtils.getInstance().get("ad_banner_game_sg_hour_time", 0L)
                if (hourTime == 0L) {
                    SpUtils.getInstance().put("ad_banner_game_sg_hour_time", System.currentTimeMillis())
                }
                if (SpUtils.getInstance().get("ad_banner_game_sg_day_time", "") == "") {
                    val time = Time()
                    time.setToNow()
                    val currentDate = time.year.toString() + "年" + (time.month + 1) + "月" + time.monthDay + "日"
                    SpUtils.getInstance().put("ad_banner_game_sg_day_time", currentDate)
                }
                val hourCount = SpUtils.getInstance().get("ad_banner_game_sg_hour_count", 0)
                val dayCount = SpUtils.getInstance().get("ad_banner_game_sg_day_count", 0)
                val sumCount = SpUtils.getInstance().get("ad_banner_game_sg_sum_count", 0)
                val newHourCount = hourCount + 1
                val newDayCount = dayCount + 1
                val newSumCount = sumCount + 1
                SpUtils.getInstance().put("ad_banner_game_sg_hour_count", newHourCount)
                SpUtils.getInstance().put("ad_banner_game_sg_day_count", newDayCount)
                SpUtils.getInstance().put("ad_banner_game_sg_sum_count", newSumCount)
                SpUtils.getInstance().put("ad_banner_game_sg_interval_start_time", System.currentTimeMillis())
            }
            "ks" -> {
                val hourTime = SpUtils.getInstance().get("ad_banner_game_ks_hour_time", 0L)
                if (hourTime == 0L) {
                    SpUtils.getInstance().put("ad_banner_game_ks_hour_time", System.currentTimeMillis())
                }
                if (SpUtils.getInstance().get("ad_banner_game_ks_day_time", "") == "") {
                    val time = Time()
                    time.setToNow()
                    val currentDate = time.year.toString() + "年" + (time.month + 1) + "月" + time.monthDay + "日"
                    SpUtils.getInstance().put("ad_banner_game_ks_day_time", currentDate)
                }
                val hourCount = SpUtils.getInstance().get("ad_banner_game_ks_hour_count", 0)
                val dayCount = SpUtils.getInstance().get("ad_banner_game_ks_day_count", 0)
                val sumCount = SpUtils.getInstance().get("ad_banner_game_ks_sum_count", 0)
                val newHourCount = hourCount + 1
                val newDayCount = dayCount + 1
                val newSumCount = sumCount + 1
                SpUtils.getInstance().put("ad_banner_game_ks_hour_count", newHourCount)
                SpUtils.getInstance().put("ad_banner_game_ks_day_count", newDayCount)
                SpUtils.getInstance().put("ad_banner_game_ks_sum_count", newSumCount)
                SpUtils.getInstance().put("ad_banner_game_ks_interval_start_time", System.currentTimeMillis())
            }
        }
    }

    @JvmStatic
    fun getCursor(): Int = cursor

    @JvmStatic
    fun getGameIndex(): Int = gameIndex

    @JvmStatic
    fun setAdSplashRequestInterval(interval: Int) {
        adSplashRequestInterval = interval
    }

    /**
     * Resets the game banner hour counters after an hour and the day counters on a new day.
     */
    @JvmStatic
    fun syncGameCounters() {
        val sp = SpUtils.getInstance()
        val csjHourTime = sp.get("ad_banner_game_csj_hour_time", 0L)
        val gdtHourTime = SpUtils.getInstance().get("ad_banner_game_gdt_hour_time", 0L)
        val ksHourTime = SpUtils.getInstance().get("ad_banner_game_ks_hour_time", 0L)
        val sgHourTime = SpUtils.getInstance().get("ad_banner_game_sg_hour_time", 0L)
        val csjDayTime = SpUtils.getInstance().get("ad_banner_game_csj_day_time", "")
        val gdtDayTime = SpUtils.getInstance().get("ad_banner_game_gdt_day_time", "")
        val ksDayTime = SpUtils.getInstance().get("ad_banner_game_ks_day_time", "")
        val sgDayTime = SpUtils.getInstance().get("ad_banner_game_sg_day_time", "")
        if (csjHourTime == null) throw NullPointerException()
        // Same hour rule as syncCounters, but on the "ad_banner_game_" keys, which
        // increaseGameBannerCount fills.
        if (System.currentTimeMillis() - csjHourTime > 60L * 60L * 1000) {
            SpUtils.getInstance().put("ad_banner_game_csj_hour_time", System.currentTimeMillis())
            SpUtils.getInstance().put("ad_banner_game_csj_hour_count", 0)
        }
        if (gdtHourTime == null) throw NullPointerException()
        if (System.currentTimeMillis() - gdtHourTime > 60L * 60L * 1000) {
            SpUtils.getInstance().put("ad_banner_game_gdt_hour_time", System.currentTimeMillis())
            SpUtils.getInstance().put("ad_banner_game_gdt_hour_count", 0)
        }
        if (ksHourTime == null) throw NullPointerException()
        if (System.currentTimeMillis() - ksHourTime > 60L * 60L * 1000) {
            SpUtils.getInstance().put("ad_banner_game_ks_hour_time", System.currentTimeMillis())
            SpUtils.getInstance().put("ad_banner_game_ks_hour_count", 0)
        }
        if (sgHourTime == null) throw NullPointerException()
        if (System.currentTimeMillis() - sgHourTime > 60L * 60L * 1000) {
            SpUtils.getInstance().put("ad_banner_game_sg_hour_time", System.currentTimeMillis())
            SpUtils.getInstance().put("ad_banner_game_sg_hour_count", 0)
        }
        val time = Time()
        time.setToNow()
        // Built the same way as the day stamp in increaseGameBannerCount, so a stamp written there
        // today compares equal and keeps its count.
        val currentDate = time.year.toString() + "年" + (time.month + 1) + "月" + time.monthDay + "日"
        if (currentDate != csjDayTime) {
            SpUtils.getInstance().put("ad_banner_game_csj_day_time", currentDate)
            SpUtils.getInstance().put("ad_banner_game_csj_day_count", 0)
        }
        if (currentDate != gdtDayTime) {
            SpUtils.getInstance().put("ad_banner_game_gdt_day_time", currentDate)
            SpUtils.getInstance().put("ad_banner_game_gdt_day_count", 0)
        }
        if (currentDate != ksDayTime) {
            SpUtils.getInstance().put("ad_banner_game_ks_day_time", currentDate)
            SpUtils.getInstance().put("ad_banner_game_ks_day_count", 0)
        }
        if (currentDate != sgDayTime) {
            SpUtils.getInstance().put("ad_banner_game_sg_day_time", currentDate)
            SpUtils.getInstance().put("ad_banner_game_sg_day_count", 0)
        }
    }

    @JvmStatic
    fun getLastLoadTime(): Long = lastLoadTime

    @JvmStatic
    fun getLastSyncTime(): Long = lastSyncTime

    @JvmStatic
    fun setRequestCount(count: Int) {
        requestCount = count
    }

    @JvmStatic
    fun setLoadedCount(count: Int) {
        loadedCount = count
    }
}
