package app.valderia

import android.text.format.Time
import app.prefs.SpUtils
import com.zaltavia.utils.bean.AdConfig2Data

// Loaders, counters and setters for express and banner ad statistics.
object AdExpressCounter {


    /**
     * These fields live only in memory and start at 0 on every process start. Nothing in this
     * object writes them back to SpUtils.
     */
    private var gameLastClicked = 0

    private var cachedHourValue = 0

    private var cachedDayValue = 0

    private var adSlotTime = 0L

    private var loadedCount = 0

    private var lastLoadTime = 0L

    private var bannerSumValue = 0

    private var lastShowTime = 0L

    /**
     * Holds the hour count that loadAdLimits last read.
     */
    private var adCounter = 0

    /**
     * Holds the day count that loadAdLimits last read.
     */
    private var adLimit = 0

    /**
     * Holds the last show time in ms that loadAdLimits last read, 0 if none was stored.
     */
    private var intervalStartTime = 0L

    private var drawDayCount = 0

    private var bannerCsjCounter = 0

    /**
     * Resets the hourly and daily counts for the search banner keys whose window has passed.
     * Counts inside a live window are left as they are, so a second call in the same hour and day
     * changes nothing.
     */
    @JvmStatic
    fun refreshSearchBannerCounters() {
        // Each of the four keys has its own hour stamp and day string, so resetting one never
        // touches another. All stamps are read here, before any write below.
        val searchBannerCsjHourTime = SpUtils.getInstance().get("ad_banner_search_csj_hour_time", 0L) //"搜索横幅广告展示穿山甲时间：单位小时"
        val searchBannerGdtHourTime = SpUtils.getInstance().get("ad_banner_search_gdt_hour_time", 0L) //"搜索横幅广告展示广点通时间：单位小时"
        val searchBannerKsHourTime = SpUtils.getInstance().get("ad_banner_search_ks_hour_time", 0L) //"搜索横幅广告展示快手时间：单位小时"
        val searchBannerSgHourTime = SpUtils.getInstance().get("ad_banner_search_sg_hour_time", 0L) //"搜索横幅广告展示sg时间：单位小时"

        val searchBannerCsjDayTime = SpUtils.getInstance().get("ad_banner_search_csj_day_time", "") //"搜索横幅广告展示穿山甲时间：单位天"
        val searchBannerGdtDayTime = SpUtils.getInstance().get("ad_banner_search_gdt_day_time", "") //"搜索横幅广告展示广点通时间：单位天"
        val searchBannerKsDayTime = SpUtils.getInstance().get("ad_banner_search_ks_day_time", "") //"搜索横幅广告展示快手时间：单位天"
        val searchBannerSgDayTime = SpUtils.getInstance().get("ad_banner_search_sg_day_time", "") //"搜索横幅广告展示sg时间：单位天"

        //穿山甲是否过了一个小时(过了一个小时判断计数是否重置)
        if (System.currentTimeMillis() - searchBannerCsjHourTime > 3600000) {
            // This runs only when more than 3,600,000 ms (one hour) have passed since the stored
            // stamp. A missing stamp reads as 0, so the first call always resets. The new window
            // starts from now, not from the old stamp plus one hour, and at exactly one hour
            // nothing resets.
            SpUtils.getInstance().put("ad_banner_search_csj_hour_time", System.currentTimeMillis())
            //横幅广告展示穿山甲计数：单位小时
            SpUtils.getInstance().put("ad_banner_search_csj_hour_count", 0)
        }
        //广点通是否过了一个小时
        if (System.currentTimeMillis() - searchBannerGdtHourTime > 3600000) {
            SpUtils.getInstance().put("ad_banner_search_gdt_hour_time", System.currentTimeMillis())
            //横幅广告展示广点通计数：单位小时
            SpUtils.getInstance().put("ad_banner_search_gdt_hour_count", 0)
        }
        //快手是否过了一个小时
        if (System.currentTimeMillis() - searchBannerKsHourTime > 3600000) {
            SpUtils.getInstance().put("ad_banner_search_ks_hour_time", System.currentTimeMillis())
            //横幅广告展示快手计数：单位小时
            SpUtils.getInstance().put("ad_banner_search_ks_hour_count", 0)
        }
        //sg是否过了一个小时
        if (System.currentTimeMillis() - searchBannerSgHourTime > 3600000) {
            SpUtils.getInstance().put("ad_banner_search_sg_hour_time", System.currentTimeMillis())
            //横幅广告展示sg计数：单位小时
            SpUtils.getInstance().put("ad_banner_search_sg_hour_count", 0)
        }
        //获取当前天数
        val t = Time()
        // The no-argument Time uses the device's default time zone, so the day changes at local
        // midnight.
        t.setToNow() // 取得系统时间。
        // Time.month counts from 0, so January becomes 1 here.
        val month = t.month + 1
        val year = t.year
        val day = t.monthDay
        // The result is year, 年, month, 月, day, 日 with no zero padding. It is only compared for
        // equality, never parsed.
        val strDay = "$year" + "年" + month + "月" + day + "日"
        //穿山甲是否为第二天
        if (strDay != searchBannerCsjDayTime) {
            // Any difference resets the count, including a clock moved back a day. An empty stored
            // value never equals strDay, so the first call always resets.
            SpUtils.getInstance().put("ad_banner_search_csj_day_time", strDay)
            //横幅广告展示穿山甲计数：单位天
            SpUtils.getInstance().put("ad_banner_search_csj_day_count", 0)
        }
        //广点通是否为第二天
        if (strDay != searchBannerGdtDayTime) {
            SpUtils.getInstance().put("ad_banner_search_gdt_day_time", strDay)
            //横幅广告展示广点通计数：单位天
            SpUtils.getInstance().put("ad_banner_search_gdt_day_count", 0)
        }
        //快手是否为第二天
        if (strDay != searchBannerKsDayTime) {
            SpUtils.getInstance().put("ad_banner_search_ks_day_time", strDay)
            //横幅广告展示快手计数：单位天
            SpUtils.getInstance().put("ad_banner_search_ks_day_count", 0)
        }
        //sg是否为第二天
        if (strDay != searchBannerSgDayTime) {
            SpUtils.getInstance().put("ad_banner_search_sg_day_time", strDay)
            //横幅广告展示sg计数：单位天
            SpUtils.getInstance().put("ad_banner_search_sg_day_count", 0)
        }
    }

    /**
     * Same rules as refreshSearchBannerCounters, but for the short_video_banner_ keys. These are
     * separate from the short_video_express_ keys that recordExpressAdShow writes.
     */
    @JvmStatic
    fun refreshShortVideoBannerCounters() {
        val shortVideoBannerCsjHourTime = SpUtils.getInstance().get("short_video_banner_csj_hour_time", 0L) //"短视频横幅广告展示穿山甲时间：单位小时"
        val shortVideoBannerGdtHourTime = SpUtils.getInstance().get("short_video_banner_gdt_hour_time", 0L) //"短视频横幅广告展示广点通时间：单位小时"
        val shortVideoBannerKsHourTime = SpUtils.getInstance().get("short_video_banner_ks_hour_time", 0L) //"短视频横幅广告展示快手时间：单位小时"
        val shortVideoBannerSgHourTime = SpUtils.getInstance().get("short_video_banner_sg_hour_time", 0L) //"短视频横幅广告展示sg时间：单位小时"

        val shortVideoBannerCsjDayTime = SpUtils.getInstance().get("short_video_banner_csj_day_time", "") //"短视频横幅广告展示穿山甲时间：单位天"
        val shortVideoBannerGdtDayTime = SpUtils.getInstance().get("short_video_banner_gdt_day_time", "") //"短视频横幅广告展示广点通时间：单位天"
        val shortVideoBannerKsDayTime = SpUtils.getInstance().get("short_video_banner_ks_day_time", "") //"短视频横幅广告展示快手时间：单位天"
        val shortVideoBannerSgDayTime = SpUtils.getInstance().get("short_video_banner_sg_day_time", "") //"短视频横幅广告展示sg时间：单位天"

        //穿山甲是否过了一个小时(过了一个小时判断计数是否重置)
        if (System.currentTimeMillis() - shortVideoBannerCsjHourTime > 3600000) {
            SpUtils.getInstance().put("short_video_banner_csj_hour_time", System.currentTimeMillis())
            //横幅广告展示穿山甲计数：单位小时
            SpUtils.getInstance().put("short_video_banner_csj_hour_count", 0)
        }
        //广点通是否过了一个小时
        if (System.currentTimeMillis() - shortVideoBannerGdtHourTime > 3600000) {
            SpUtils.getInstance().put("short_video_banner_gdt_hour_time", System.currentTimeMillis())
            //横幅广告展示广点通计数：单位小时
            SpUtils.getInstance().put("short_video_banner_gdt_hour_count", 0)
        }
        //快手是否过了一个小时
        if (System.currentTimeMillis() - shortVideoBannerKsHourTime > 3600000) {
            SpUtils.getInstance().put("short_video_banner_ks_hour_time", System.currentTimeMillis())
            //横幅广告展示快手计数：单位小时
            SpUtils.getInstance().put("short_video_banner_ks_hour_count", 0)
        }
        //sg是否过了一个小时
        if (System.currentTimeMillis() - shortVideoBannerSgHourTime > 3600000) {
            SpUtils.getInstance().put("short_video_banner_sg_hour_time", System.currentTimeMillis())
            //横幅广告展示sg计数：单位小时
            SpUtils.getInstance().put("short_video_banner_sg_hour_count", 0)
        }
        //获取当前天数
        val t = Time()
        t.setToNow() // 取得系统时间。
        val month = t.month + 1
        val year = t.year
        val day = t.monthDay
        val strDay = "$year" + "年" + month + "月" + day + "日"
        //穿山甲是否为第二天
        if (strDay != shortVideoBannerCsjDayTime) {
            SpUtils.getInstance().put("short_video_banner_csj_day_time", strDay)
            //横幅广告展示穿山甲计数：单位天
            SpUtils.getInstance().put("short_video_banner_csj_day_count", 0)
        }
        //广点通是否为第二天
        if (strDay != shortVideoBannerGdtDayTime) {
            SpUtils.getInstance().put("short_video_banner_gdt_day_time", strDay)
            //横幅广告展示广点通计数：单位天
            SpUtils.getInstance().put("short_video_banner_gdt_day_count", 0)
        }
        //快手是否为第二天
        if (strDay != shortVideoBannerKsDayTime) {
            SpUtils.getInstance().put("short_video_banner_ks_day_time", strDay)
            //横幅广告展示快手计数：单位天
            SpUtils.getInstance().put("short_video_banner_ks_day_count", 0)
        }
        //sg是否为第二天
        if (strDay != shortVideoBannerSgDayTime) {
            SpUtils.getInstance().put("short_video_banner_sg_day_time", strDay)
            //横幅广告展示sg计数：单位天
            SpUtils.getInstance().put("short_video_banner_sg_day_count", 0)
        }
    }


    /**
     * Copies the stored statistics of the home page vertical slot into the in-memory fields.
     * adCounter gets the hour count, adLimit the day count, gameLastClicked the sum count and
     * intervalStartTime the last show time.
     */
    @JvmStatic
    fun loadAdLimits(list: ArrayList<AdConfig2Data.Ads>, position: Int) {
        // position must be a valid index, otherwise list[position] throws
        // IndexOutOfBoundsException. An ad_id other than "1" to "4" matches no branch and leaves
        // all four fields holding values from an earlier call.
        when (list[position].ad_id) {
            "1" -> {
                //首页竖版广告展示穿山甲计数：单位小时
                adCounter = SpUtils.getInstance().get("ad_express_home_page_vertical_csj_hour_count", 0)
                //首页竖版广告展示穿山甲计数：单位天
                adLimit = SpUtils.getInstance().get("ad_express_home_page_vertical_csj_day_count", 0)
                //首页竖版广告展示穿山甲历史总计数
                gameLastClicked = SpUtils.getInstance().get("ad_express_home_page_vertical_csj_sum_count", 0)
                //首页竖版广告穿山甲展示时间
                intervalStartTime = SpUtils.getInstance().get("ad_express_home_page_vertical_csj_interval_start_time", 0L)
            }

            "2" -> {
                //首页竖版广告展示广点通计数：单位小时
                adCounter = SpUtils.getInstance().get("ad_express_home_page_vertical_gdt_hour_count", 0)
                //首页竖版广告展示广点通计数：单位天
                adLimit = SpUtils.getInstance().get("ad_express_home_page_vertical_gdt_day_count", 0)
                //首页竖版广告展示广点通历史总计数
                gameLastClicked = SpUtils.getInstance().get("ad_express_home_page_vertical_gdt_sum_count", 0)
                //首页竖版广告广点通展示时间
                intervalStartTime = SpUtils.getInstance().get("ad_express_home_page_vertical_gdt_interval_start_time", 0L)
            }

            "3" -> {
                //首页竖版广告展示快手计数：单位小时
                adCounter = SpUtils.getInstance().get(
                    "ad_express_home_page_vertical_ks_hour_count",
                    0
                )
                //首页竖版广告展示快手计数：单位天
                adLimit = SpUtils.getInstance()
                    .get("ad_express_home_page_vertical_ks_day_count", 0)
                //首页竖版广告展示快手历史总计数
                gameLastClicked = SpUtils.getInstance().get("ad_express_home_page_vertical_ks_sum_count", 0)
                //首页竖版广告快手展示时间
                intervalStartTime = SpUtils.getInstance().get(
                    "ad_express_home_page_vertical_ks_interval_start_time",
                    0L
                )
            }

            "4" -> {
                //首页竖版广告展示sg计数：单位小时
                adCounter = SpUtils.getInstance().get(
                    "ad_express_home_page_vertical_sg_hour_count",
                    0
                )
                //首页竖版广告展示sg计数：单位天
                adLimit = SpUtils.getInstance()
                    .get("ad_express_home_page_vertical_sg_day_count", 0)
                //首页竖版广告展示sg历史总计数
                gameLastClicked = SpUtils.getInstance().get("ad_express_home_page_vertical_sg_sum_count", 0)
                //首页竖版广告sg展示时间
                intervalStartTime = SpUtils.getInstance().get(
                    "ad_express_home_page_vertical_sg_interval_start_time",
                    0L
                )
            }
        }
    }

    /**
     * Records one show for the given key ("gdt", "sg", "csj" or "ks"); any other value does
     * nothing. Each show adds one to the hour, day and sum counts and sets the interval start to
     * now.
     */
    @JvmStatic
    fun recordExpressAdShow(from: String) {
        when (from) {
            "gdt" -> {
                // The hour stamp is written only when none is stored (0). A show inside an open
                // window therefore does not move the window start, which stays where the last
                // reset put it.
                if (SpUtils.getInstance().get("short_video_express_gdt_hour_time", 0L) == 0L) {
                    SpUtils.getInstance().put("short_video_express_gdt_hour_time", System.currentTimeMillis())
                }
                // Same rule for the day string, with "" meaning not yet set. The string is built
                // in the same format the refresh methods compare against.
                if (
                    SpUtils.getInstance().get("short_video_express_gdt_day_time", "") == "") {
                    val t = Time()
                    t.setToNow() // 取得系统时间。
                    val month = t.month + 1
                    val year = t.year
                    val day = t.monthDay
                    val strDay = "$year" + "年" + month + "月" + day + "日"
                    SpUtils.getInstance().put("short_video_express_gdt_day_time", strDay)
                }
                // 获取小时计数
                val hourCount =
                    SpUtils.getInstance().get("short_video_express_gdt_hour_count", 0)
                // 获取天计数
                val dayCount =
                    SpUtils.getInstance().get("short_video_express_gdt_day_count", 0)
                //展示广点通历史总计数
                val historyCount =
                    SpUtils.getInstance().get("short_video_express_gdt_sum_count", 0)
                //展示广点通计数保存：单位小时
                SpUtils.getInstance().put(
                    "short_video_express_gdt_hour_count",
                    hourCount + 1
                )
                //展示广点通计数保存：单位天
                SpUtils.getInstance().put(
                    "short_video_express_gdt_day_count",
                    dayCount + 1
                )
                //展示广点通历史总计数保存
                SpUtils.getInstance().put(
                    "short_video_express_gdt_sum_count",
                    historyCount + 1
                )
                //保存广点通展示时间
                SpUtils.getInstance().put(
                    "short_video_express_gdt_interval_start_time",
                    System.currentTimeMillis()
                )
            }

            "sg" -> {
                // Same steps as the gdt branch, using the sg keys.
                if (SpUtils.getInstance().get("short_video_express_sg_hour_time", 0L) == 0L) {
                    SpUtils.getInstance().put(
                        "short_video_express_sg_hour_time",
                        System.currentTimeMillis()
                    )
                }
                if (
                    SpUtils.getInstance().get("short_video_express_sg_day_time", "") == "") {
                    val t = Time()
                    t.setToNow() // 取得系统时间。
                    val month = t.month + 1
                    val year = t.year
                    val day = t.monthDay
                    val strDay = "$year" + "年" + month + "月" + day + "日"
                    SpUtils.getInstance().put("short_video_express_sg_day_time", strDay)
                }
                // 获取小时计数
                val hourCount = SpUtils.getInstance().get("short_video_express_sg_hour_count", 0)
                // 获取天计数
                val dayCount = SpUtils.getInstance().get("short_video_express_sg_day_count", 0)
                //展示sg历史总计数
                val historyCount =
                    SpUtils.getInstance().get("short_video_express_sg_sum_count", 0)
                //展示sg计数保存：单位小时
                SpUtils.getInstance().put(
                    "short_video_express_sg_hour_count",
                    hourCount + 1
                )
                //展示sg计数保存：单位天
                SpUtils.getInstance().put(
                    "short_video_express_sg_day_count",
                    dayCount + 1
                )
                //展示sg历史总计数保存
                SpUtils.getInstance().put(
                    "short_video_express_sg_sum_count",
                    historyCount + 1
                )
                //保存sg展示时间
                SpUtils.getInstance().put(
                    "short_video_express_sg_interval_start_time",
                    System.currentTimeMillis()
                )
            }

            "csj" -> {
                // Same steps as the gdt branch, using the csj keys.
                if (SpUtils.getInstance().get("short_video_express_csj_hour_time", 0L) == 0L) {
                    SpUtils.getInstance().put(
                        "short_video_express_csj_hour_time",
                        System.currentTimeMillis()
                    )
                }
                if (
                    SpUtils.getInstance().get("short_video_express_csj_day_time", "") == "") {
                    val t = Time()
                    t.setToNow() // 取得系统时间。
                    val month = t.month + 1
                    val year = t.year
                    val day = t.monthDay
                    val strDay = "$year" + "年" + month + "月" + day + "日"
                    SpUtils.getInstance().put("short_video_express_csj_day_time", strDay)
                }
                // 获取小时计数
                val hourCount = SpUtils.getInstance().get("short_video_express_csj_hour_count", 0)
                // 获取天计数
                val dayCount = SpUtils.getInstance().get("short_video_express_csj_day_count", 0)
                //展示穿山甲历史总计数
                val historyCount = SpUtils.getInstance().get("short_video_express_csj_sum_count", 0)
                //展示穿山甲计数保存：单位小时
                SpUtils.getInstance().put(
                    "short_video_express_csj_hour_count",
                    hourCount + 1
                )
                //展示穿山甲计数保存：单位天
                SpUtils.getInstance().put(
                    "short_video_express_csj_day_count",
                    dayCount + 1
                )
                //展示穿山甲历史总计数保存
                SpUtils.getInstance().put(
                    "short_video_express_csj_sum_count",
                    historyCount + 1
                )
                //保存穿山甲展示时间
                SpUtils.getInstance().put(
                    "short_video_express_csj_interval_start_time",
                    System.currentTimeMillis()
                )
            }

            "ks" -> {
                // Same steps as the gdt branch, using the ks keys.
                if (SpUtils.getInstance().get("short_video_express_ks_hour_time", 0L) == 0L) {
                    SpUtils.getInstance().put(
                        "short_video_express_ks_hour_time",
                        System.currentTimeMillis()
                    )
                }
                if (
                    SpUtils.getInstance().get("short_video_express_ks_day_time", "") == "") {
                    val t = Time()
                    t.setToNow() // 取得系统时间。
                    val month = t.month + 1
                    val year = t.year
                    val day = t.monthDay
                    val strDay = "$year" + "年" + month + "月" + day + "日"
                    SpUtils.getInstance().put("short_video_express_ks_day_time", strDay)
                }
                // 获取小时计数
                val hourCount = SpUtils.getInstance().get("short_video_express_ks_hour_count", 0)
                // 获取天计数
                val dayCount = SpUtils.getInstance().get("short_video_express_ks_day_count", 0)
                //展示快手历史总计数
                val historyCount =
                    SpUtils.getInstance().get("short_video_express_ks_sum_count", 0)
                //展示快手计数保存：单位小时
                SpUtils.getInstance().put(
                    "short_video_express_ks_hour_count",
                    hourCount + 1
                )
                //展示快手计数保存：单位天
                SpUtils.getInstance().put(
                    "short_video_express_ks_day_count",
                    dayCount + 1
                )
                //展示快手历史总计数保存
                SpUtils.getInstance().put(
                    "short_video_express_ks_sum_count",
                    historyCount + 1
                )
                //保存快手展示时间
                SpUtils.getInstance().put(
                    "short_video_express_ks_interval_start_time",
                    System.currentTimeMillis()
                )
            }
        }
    }


    /**
     * cachedCountU is the value behind setDayQuota and getDayQuota.
     */
    private var cachedCountU = 0

    private var cachedCountV = 0

    private var cachedCountW = 0

    /**
     * Returns the last value passed to setDayQuota, or 0 if it has not been called since the
     * process started.
     */
    fun getDayQuota(): Int {
        return cachedCountU
    }

    /**
     * Returns cachedCountV. No method in this object assigns it, so it keeps its starting value of
     * 0.
     */
    fun getHourQuota(): Int {
        return cachedCountV
    }

    /**
     * Stores into cachedCountW, which no getter here returns.
     */
    fun setSumQuota(limit: Int) {
        cachedCountW = limit
    }

    /**
     * getCachedIntervalTime returns this same value.
     */
    fun setIntervalTime(intervalTime: Long) {
        adSlotTime = intervalTime
    }

    fun getCachedHourValue(): Int {
        return cachedHourValue
    }

    fun getCachedDayValue(): Int {
        return cachedDayValue
    }

    fun getCachedSumValue(): Int {
        return bannerSumValue
    }

    fun getLastShowTime(): Long {
        return lastShowTime
    }

    fun getCachedIntervalTime(): Long {
        return adSlotTime
    }

    fun setDayQuota(limit: Int) {
        cachedCountU = limit
    }

    /**
     * Stores into drawDayCount, despite the parameter name.
     */
    fun setPendingIndex(index: Int) {
        drawDayCount = index
    }

    /**
     * Stores into loadedCount.
     */
    fun setLoadRetryCount(index: Int) {
        loadedCount = index
    }

    /**
     * Stores into lastLoadTime. getLastShowTime reads a different field, lastShowTime.
     */
    fun setSessionStartTime(time: Long) {
        lastLoadTime = time
    }

    /**
     * Stores into bannerCsjCounter.
     */
    fun setExpressShowCount(count: Int) {
        bannerCsjCounter = count
    }
}
