package app.valderia

import android.text.format.Time
import app.prefs.SPUtils
import com.zaltavia.utils.bean.AdConfig2Data

// Keeps the ad display and interaction counters and resets the expired hourly and daily ones.
object AdExpressCounter {

    /** 缓存的视频互动数（小时） */
    private var cachedHourValue = 0

    /** 缓存的视频互动数（天） */
    private var cachedDayValue = 0

    /** 缓存的视频互动数 */
    private var recommendDayCount = 0

    /** 缓存的广告位时间 */
    private var adSlotTime = 0L

    private var expressCacheSlot = 0

    private var bannerSumCount2 = 0

    private var bannerIndex2 = 0

    private var bannerCommentSumCount = 0

    private var expressHomeState = 0

    private var expressDisplayLimit = 0

    private var expressCurrentIndex = 0

    private var expressDrawTime = 0L

    private var expressLastShowTime = 0L

    private var expressInteractionTotal = 0

    private var expressLimit = 0

    private var expressHomeOffset = 0

    private var loadedCount = 0

    private var lastLoadTime = 0L

    private var bannerDayCount2 = 0

    fun setHomePageSlot(homePageSlot: Int) {
        expressLimit = homePageSlot
    }

    fun setExpressCurrentIndex(gdtCurrentIndex: Int) {
        bannerSumCount2 = gdtCurrentIndex
    }

    @JvmStatic
    fun recordExpressShow2(key: String) {
        // Keys other than "csj", "sg", "gdt" and "ks" fall through and record nothing.
        when (key) {
            "csj" -> {
                val timeW: Long? = SPUtils.getInstance().get("ad_express_home_page_csj_hour_time", 0L)
                // A stored 0 means no hour window has started yet. Setting the start before the
                // first increment gives resetExpiredExpressCounters a time to measure from, and
                // later calls leave the start alone.
                if (timeW != null && timeW == 0L) {
                    SPUtils.getInstance().put("ad_express_home_page_csj_hour_time", System.currentTimeMillis())
                }
                val currentDayTime: String? = SPUtils.getInstance().get("ad_express_home_page_csj_day_time", "")
                // The empty default means no day has been recorded yet. Once written, the day
                // string changes only in resetExpiredExpressCounters.
                if (currentDayTime == "") {
                    val t = Time()
                    t.setToNow() // 取得系统时间。
                    // Time.month counts from 0, so adding 1 gives the calendar month. Fields are
                    // not zero-padded, but the string is only compared for equality with one built
                    // the same way.
                    val month: Int = t.month + 1
                    val sbHour = StringBuffer()
                    sbHour.append(t.year).append("年")
                        .append(month).append("月")
                        .append(t.monthDay).append("日")
                    SPUtils.getInstance().put("ad_express_home_page_csj_day_time", sbHour.toString())
                }
                // The casts throw if these keys hold a value of another type. The read, increment
                // and three writes are separate steps, so two calls at the same moment can each
                // count only once.
                var hv1: Int = SPUtils.getInstance().get("ad_express_home_page_csj_hour_count", 0) as Int
                var dv1: Int = SPUtils.getInstance().get("ad_express_home_page_csj_day_count", 0) as Int
                var sum1: Int = SPUtils.getInstance().get("ad_express_home_page_csj_sum_count", 0) as Int
                hv1++
                dv1++
                sum1++
                SPUtils.getInstance().put("ad_express_home_page_csj_hour_count", hv1)
                SPUtils.getInstance().put("ad_express_home_page_csj_day_count", dv1)
                SPUtils.getInstance().put("ad_express_home_page_csj_sum_count", sum1)
                // This is written on every show, unlike the hour start time, which is set only
                // when it is unset.
                SPUtils.getInstance().put("ad_express_home_page_csj_interval_start_time", System.currentTimeMillis())
            }
            "sg" -> {
                val timeW: Long? = SPUtils.getInstance().get("ad_express_home_page_sg_hour_time", 0L)
                if (timeW != null && timeW == 0L) {
                    SPUtils.getInstance().put("ad_express_home_page_sg_hour_time", System.currentTimeMillis())
                }
                val currentDayTime: String? = SPUtils.getInstance().get("ad_express_home_page_sg_day_time", "")
                if (currentDayTime == "") {
                    val t = Time()
                    t.setToNow() // 取得系统时间。
                    val month: Int = t.month + 1
                    val sbHour = StringBuffer()
                    sbHour.append(t.year).append("年")
                        .append(month).append("月")
                        .append(t.monthDay).append("日")
                    SPUtils.getInstance().put("ad_express_home_page_sg_day_time", sbHour.toString())
                }
                var hv1: Int = SPUtils.getInstance().get("ad_express_home_page_sg_hour_count", 0) as Int
                var dv1: Int = SPUtils.getInstance().get("ad_express_home_page_sg_day_count", 0) as Int
                var sum1: Int = SPUtils.getInstance().get("ad_express_home_page_sg_sum_count", 0) as Int
                hv1++
                dv1++
                sum1++
                SPUtils.getInstance().put("ad_express_home_page_sg_hour_count", hv1)
                SPUtils.getInstance().put("ad_express_home_page_sg_day_count", dv1)
                SPUtils.getInstance().put("ad_express_home_page_sg_sum_count", sum1)
                SPUtils.getInstance().put("ad_express_home_page_sg_interval_start_time", System.currentTimeMillis())
            }
            "gdt" -> {
                val timeW: Long? = SPUtils.getInstance().get("ad_express_home_page_gdt_hour_time", 0L)
                if (timeW != null && timeW == 0L) {
                    SPUtils.getInstance().put("ad_express_home_page_gdt_hour_time", System.currentTimeMillis())
                }
                val currentDayTime: String? = SPUtils.getInstance().get("ad_express_home_page_gdt_day_time", "")
                if (currentDayTime == "") {
                    val t = Time()
                    t.setToNow() // 取得系统时间。
                    val month: Int = t.month + 1
                    val sbHour = StringBuffer()
                    sbHour.append(t.year).append("年")
                        .append(month).append("月")
                        .append(t.monthDay).append("日")
                    SPUtils.getInstance().put("ad_express_home_page_gdt_day_time", sbHour.toString())
                }
                var hv1: Int = SPUtils.getInstance().get("ad_express_home_page_gdt_hour_count", 0) as Int
                var dv1: Int = SPUtils.getInstance().get("ad_express_home_page_gdt_day_count", 0) as Int
                var sum1: Int = SPUtils.getInstance().get("ad_express_home_page_gdt_sum_count", 0) as Int
                hv1++
                dv1++
                sum1++
                SPUtils.getInstance().put("ad_express_home_page_gdt_hour_count", hv1)
                SPUtils.getInstance().put("ad_express_home_page_gdt_day_count", dv1)
                SPUtils.getInstance().put("ad_express_home_page_gdt_sum_count", sum1)
                SPUtils.getInstance().put("ad_express_home_page_gdt_interval_start_time", System.currentTimeMillis())
            }
            "ks" -> {
                val timeW: Long? = SPUtils.getInstance().get("ad_express_home_page_ks_hour_time", 0L)
                if (timeW != null && timeW == 0L) {
                    SPUtils.getInstance().put("ad_express_home_page_ks_hour_time", System.currentTimeMillis())
                }
                val currentDayTime: String? = SPUtils.getInstance().get("ad_express_home_page_ks_day_time", "")
                if (currentDayTime == "") {
                    val t = Time()
                    t.setToNow() // 取得系统时间。
                    val month: Int = t.month + 1
                    val sbHour = StringBuffer()
                    sbHour.append(t.year).append("年")
                        .append(month).append("月")
                        .append(t.monthDay).append("日")
                    SPUtils.getInstance().put("ad_express_home_page_ks_day_time", sbHour.toString())
                }
                var hv1: Int = SPUtils.getInstance().get("ad_express_home_page_ks_hour_count", 0) as Int
                var dv1: Int = SPUtils.getInstance().get("ad_express_home_page_ks_day_count", 0) as Int
                var sum1: Int = SPUtils.getInstance().get("ad_express_home_page_ks_sum_count", 0) as Int
                hv1++
                dv1++
                sum1++
                SPUtils.getInstance().put("ad_express_home_page_ks_hour_count", hv1)
                SPUtils.getInstance().put("ad_express_home_page_ks_day_count", dv1)
                SPUtils.getInstance().put("ad_express_home_page_ks_sum_count", sum1)
                SPUtils.getInstance().put("ad_express_home_page_ks_interval_start_time", System.currentTimeMillis())
            }
        }
    }

    fun getExpressInteractionTotal(): Int {
        return expressInteractionTotal
    }

    /**
     * 加载视频互动数
     */
    @JvmStatic
    fun loadVideoInteractionCounts(ads: java.util.ArrayList<AdConfig2Data.Ads>, position: Int) {
        // A position outside ads throws IndexOutOfBoundsException. A null ad_id, or an id other
        // than "1" to "4", leaves the cached values from the previous load in place.
        val ad_id = ads[position].ad_id
        ad_id?.let { id ->
            when (id) {
                "1" -> {
                    cachedHourValue = SPUtils.getInstance().get("short_video_interaction_csj_hour_count", 0) as Int
                    cachedDayValue = SPUtils.getInstance().get("short_video_interaction_csj_day_count", 0) as Int
                    recommendDayCount = SPUtils.getInstance().get("short_video_interaction_csj_sum_count", 0) as Int
                    // The casts throw ClassCastException if the stored value under these keys has
                    // a different type.
                    adSlotTime = SPUtils.getInstance().get("short_video_interaction_csj_interval_start_time", 0L) as Long
                }
                "2" -> {
                    cachedHourValue = SPUtils.getInstance().get("short_video_interaction_gdt_hour_count", 0) as Int
                    cachedDayValue = SPUtils.getInstance().get("short_video_interaction_gdt_day_count", 0) as Int
                    recommendDayCount = SPUtils.getInstance().get("short_video_interaction_gdt_sum_count", 0) as Int
                    adSlotTime = SPUtils.getInstance().get("short_video_interaction_gdt_interval_start_time", 0L) as Long
                }
                "3" -> {
                    cachedHourValue = SPUtils.getInstance().get("short_video_interaction_ks_hour_count", 0) as Int
                    cachedDayValue = SPUtils.getInstance().get("short_video_interaction_ks_day_count", 0) as Int
                    recommendDayCount = SPUtils.getInstance().get("short_video_interaction_ks_sum_count", 0) as Int
                    adSlotTime = SPUtils.getInstance().get("short_video_interaction_ks_interval_start_time", 0L) as Long
                }
                "4" -> {
                    cachedHourValue = SPUtils.getInstance().get("short_video_interaction_sg_hour_count", 0) as Int
                    cachedDayValue = SPUtils.getInstance().get("short_video_interaction_sg_day_count", 0) as Int
                    recommendDayCount = SPUtils.getInstance().get("short_video_interaction_sg_sum_count", 0) as Int
                    adSlotTime = SPUtils.getInstance().get("short_video_interaction_sg_interval_start_time", 0L) as Long
                }
            }
        }
    }

    fun setExpressHomeState(expressHomeState: Int) {
        this.expressHomeState = expressHomeState
    }

    fun setExpressDisplayLimit(expressDisplayLimit: Int) {
        this.expressDisplayLimit = expressDisplayLimit
    }

    //判断time是否在当前日期内的小时
    @JvmStatic
    fun resetExpiredExpressCounters() {
        // Each network keeps its own hour and day state, so the four are checked one after another
        // with no shared window.
        val thour1: Long? = SPUtils.getInstance().get("ad_express_home_page_csj_hour_time", 0L)
        val thour2: Long? = SPUtils.getInstance().get("ad_express_home_page_gdt_hour_time", 0L)
        val thour3: Long? = SPUtils.getInstance().get("ad_express_home_page_ks_hour_time", 0L)
        val thour4: Long? = SPUtils.getInstance().get("ad_express_home_page_sg_hour_time", 0L)
        val tday1: String? = SPUtils.getInstance().get("ad_express_home_page_csj_day_time", "")
        val tday2: String? = SPUtils.getInstance().get("ad_express_home_page_gdt_day_time", "")
        val tday3: String? = SPUtils.getInstance().get("ad_express_home_page_ks_day_time", "")
        val tday4: String? = SPUtils.getInstance().get("ad_express_home_page_sg_day_time", "")
        // A key that was never written reads as 0, so the difference is always over the limit and
        // the first call only starts the window and zeroes the count. 3600000 ms is one hour, and
        // the test is strict, so a gap of exactly one hour keeps the count. The window runs from
        // its own start time, not from the top of the clock hour.
        if (System.currentTimeMillis() - thour1!! > 3600000) {
            //如果时间间隔大于一小时 ，新起时间
            SPUtils.getInstance().put("ad_express_home_page_csj_hour_time", System.currentTimeMillis())
            //更改当前小时数量为 0
            SPUtils.getInstance().put("ad_express_home_page_csj_hour_count", 0)
        }
        if (System.currentTimeMillis() - thour2!! > 3600000) {
            //如果时间间隔大于一小时 ，新起时间
            SPUtils.getInstance().put("ad_express_home_page_gdt_hour_time", System.currentTimeMillis())
            //更改当前小时数量为 0
            SPUtils.getInstance().put("ad_express_home_page_gdt_hour_count", 0)
        }
        if (System.currentTimeMillis() - thour3!! > 3600000) {
            //如果时间间隔大于一小时 ，新起时间
            SPUtils.getInstance().put("ad_express_home_page_ks_hour_time", System.currentTimeMillis())
            //更改当前小时数量为 0
            SPUtils.getInstance().put("ad_express_home_page_ks_hour_count", 0)
        }
        if (System.currentTimeMillis() - thour4!! > 3600000) {
            //如果时间间隔大于一小时 ，新起时间
            SPUtils.getInstance().put("ad_express_home_page_sg_hour_time", System.currentTimeMillis())
            //更改当前小时数量为 0
            SPUtils.getInstance().put("ad_express_home_page_sg_hour_count", 0)
        }
        // The day key is rebuilt the same way as in recordExpressShow2. The two must stay
        // identical, because any difference in format would reset the daily counts on every call.
        val t = Time()
        t.setToNow() // 取得系统时间。
        val month: Int = t.month + 1
        val sbDay = StringBuffer()
        sbDay.append(t.year).append("年")
            .append(month).append("月")
            .append(t.monthDay).append("日")
        // Any stored string other than today's, including the empty default, starts a new day and
        // zeroes the daily count. The sum count is never reset here.
        if (sbDay.toString() != tday1) {
            SPUtils.getInstance().put("ad_express_home_page_csj_day_time", sbDay.toString())
            SPUtils.getInstance().put("ad_express_home_page_csj_day_count", 0)
        }
        if (sbDay.toString() != tday2) {
            SPUtils.getInstance().put("ad_express_home_page_gdt_day_time", sbDay.toString())
            SPUtils.getInstance().put("ad_express_home_page_gdt_day_count", 0)
        }
        if (sbDay.toString() != tday3) {
            SPUtils.getInstance().put("ad_express_home_page_ks_day_time", sbDay.toString())
            SPUtils.getInstance().put("ad_express_home_page_ks_day_count", 0)
        }
        if (sbDay.toString() != tday4) {
            SPUtils.getInstance().put("ad_express_home_page_sg_day_time", sbDay.toString())
            SPUtils.getInstance().put("ad_express_home_page_sg_day_count", 0)
        }
    }

    fun getExpressCacheSlot(): Int {
        return expressCacheSlot
    }

    fun getExpressWindowCount(): Int {
        return bannerDayCount2
    }

    fun setExpressSessionStart(expressDrawTime: Long) {
        this.expressDrawTime = expressDrawTime
    }

    fun setExpressLastShowTime(expressLastShowTime: Long) {
        this.expressLastShowTime = expressLastShowTime
    }
}
