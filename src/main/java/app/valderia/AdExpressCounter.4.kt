package app.valderia

import android.text.format.Time
import app.prefs.SpUtils
import com.zaltavia.utils.bean.AdConfig2Data

// Banner and detail-click counters for ad slots: their per-hour and per-day resets,
// and the loaders and setters that read and update the cached counts.
object AdExpressCounter {

    private var loadedCount = 0
    private var displayCount = 0
    private var lastShowTime = 0L
    private var lastLoadTime = 0L

    private var bannerIndex2 = 0
    private var bannerIntervalStart2 = 0L

    private var cachedFlagE = 0
    private var expressCacheSlot = 0
    private var bannerCounter = 0
    private var intervalStartTime = 0L

    private var bannerCsjCounter = 0
    private var bannerCommentSumCount = 0



    /**
     * 重置已过小时/天的计数
     */
    @JvmStatic
    fun resetExpiredCounters() {
        //获取各联盟本小时计数的起始时间
        val tempTime1 = SpUtils.getInstance()
            .get("ad_banner_comment_csj_hour_time", 0L)
        // All eight stored markers are read before any reset, so each network is judged only
        // against its own saved values.
        val tempTime2 = SpUtils.getInstance()
            .get("ad_banner_comment_gdt_hour_time", 0L)
        val tempTime3 = SpUtils.getInstance()
            .get("ad_banner_comment_ks_hour_time", 0L)
        val tempTime4 = SpUtils.getInstance()
            .get("ad_banner_comment_sg_hour_time", 0L)
        val dayTime1 = SpUtils.getInstance()
            .get("ad_banner_comment_csj_day_time", "")
        val dayTime2 = SpUtils.getInstance()
            .get("ad_banner_comment_gdt_day_time", "")
        val dayTime3 = SpUtils.getInstance()
            .get("ad_banner_comment_ks_day_time", "")
        val dayTime4 = SpUtils.getInstance()
            .get("ad_banner_comment_sg_day_time", "")
        // The hour window rolls from the last saved reset time, not from the top of the clock
        // hour. The check is strictly greater than 3,600,000 ms, so a call exactly one hour later
        // does not reset. A missing time reads as 0, so the first call always resets.
        if (System.currentTimeMillis() - tempTime1 > 1 * 60 * 60 * 1000) { //距上次重置已超过一小时
            SpUtils.getInstance().put(
                "ad_banner_comment_csj_hour_time",
                System.currentTimeMillis()
            ) //保存本次重置时间
            // The time is saved before the count is cleared, so the next window starts at this
            // call.
            SpUtils.getInstance().put("ad_banner_comment_csj_hour_count", 0)
        }
        if (System.currentTimeMillis() - tempTime2 > 1 * 60 * 60 * 1000) { //距上次重置已超过一小时
            SpUtils.getInstance().put(
                "ad_banner_comment_gdt_hour_time",
                System.currentTimeMillis()
            ) //保存本次重置时间
            SpUtils.getInstance().put("ad_banner_comment_gdt_hour_count", 0)
        }
        if (System.currentTimeMillis() - tempTime3 > 1 * 60 * 60 * 1000) { //距上次重置已超过一小时
            SpUtils.getInstance().put(
                "ad_banner_comment_ks_hour_time",
                System.currentTimeMillis()
            ) //保存本次重置时间
            SpUtils.getInstance().put("ad_banner_comment_ks_hour_count", 0)
        }
        if (System.currentTimeMillis() - tempTime4 > 1 * 60 * 60 * 1000) { //距上次重置已超过一小时
            SpUtils.getInstance().put(
                "ad_banner_comment_sg_hour_time",
                System.currentTimeMillis()
            ) //保存本次重置时间
            SpUtils.getInstance().put("ad_banner_comment_sg_hour_count", 0)
        }
        // Time.setToNow uses the device's current time zone, so the day rolls over at local
        // midnight.
        val t = Time()
        t.setToNow() // 取得系统时间。
        // Time.month is 0-based, so January (0) becomes 1.
        val monthStr = t.month + 1
        // The fields are joined without zero padding, so day 5 is written as "5", not "05". The
        // stored day markers must use this same format or every call will reset.
        val timeStr = t.year.toString() + "年" + monthStr + "月" + t.monthDay + "日"
        // Any difference counts as a new day, including a clock set backwards. An empty stored
        // value never matches, so the first call always resets.
        if (timeStr != dayTime1) { //时间不一样结果为true，一样则为false
            SpUtils.getInstance().put("ad_banner_comment_csj_day_time", timeStr)
            SpUtils.getInstance().put("ad_banner_comment_csj_day_count", 0)
        }
        if (timeStr != dayTime2) { //时间不一样结果为true，一样则为false
            SpUtils.getInstance().put("ad_banner_comment_gdt_day_time", timeStr)
            SpUtils.getInstance().put("ad_banner_comment_gdt_day_count", 0)
        }
        if (timeStr != dayTime3) { //时间不一样结果为true，一样则为false
            SpUtils.getInstance().put("ad_banner_comment_ks_day_time", timeStr)
            SpUtils.getInstance().put("ad_banner_comment_ks_day_count", 0)
        }
        if (timeStr != dayTime4) { //时间不一样结果为true，一样则为false
            SpUtils.getInstance().put("ad_banner_comment_sg_day_time", timeStr)
            SpUtils.getInstance().put("ad_banner_comment_sg_day_count", 0)
        }
    }

    /**
     * 按广告类型加载相应的计数。
     */
    @JvmStatic
    fun loadCountersForAd(adList: ArrayList<AdConfig2Data.Ads>, adIndex: Int) {
        // adIndex must be a valid index into adList, or the lookup throws. Only ad_id "1" to "4"
        // load anything. Any other id leaves the cached fields holding the previous call's values.
        when (adList[adIndex].ad_id) {
            "1" -> {
                // cachedFlagE holds the hour count, expressCacheSlot the day count, bannerCounter
                // the total, and intervalStartTime the last recorded time.
                cachedFlagE =
                    SpUtils.getInstance().get("ad_banner_mine_csj_hour_count", 0).toInt()
                expressCacheSlot =
                    SpUtils.getInstance().get("ad_banner_mine_csj_day_count", 0).toInt()
                bannerCounter =
                    SpUtils.getInstance().get("ad_banner_mine_csj_sum_count", 0).toInt()
                intervalStartTime =
                    SpUtils.getInstance().get("ad_banner_mine_csj_interval_start_time", 0L)
                        .toLong()
            }
            "2" -> {
                cachedFlagE =
                    SpUtils.getInstance().get("ad_banner_mine_gdt_hour_count", 0).toInt()
                expressCacheSlot =
                    SpUtils.getInstance().get("ad_banner_mine_gdt_day_count", 0).toInt()
                bannerCounter =
                    SpUtils.getInstance().get("ad_banner_mine_gdt_sum_count", 0).toInt()
                intervalStartTime =
                    SpUtils.getInstance().get("ad_banner_mine_gdt_interval_start_time", 0L)
                        .toLong()
            }
            "3" -> {
                cachedFlagE =
                    SpUtils.getInstance().get("ad_banner_mine_ks_hour_count", 0).toInt()
                expressCacheSlot =
                    SpUtils.getInstance().get("ad_banner_mine_ks_day_count", 0).toInt()
                bannerCounter =
                    SpUtils.getInstance().get("ad_banner_mine_ks_sum_count", 0).toInt()
                intervalStartTime =
                    SpUtils.getInstance().get("ad_banner_mine_ks_interval_start_time", 0L)
                        .toLong()
            }
            "4" -> {
                cachedFlagE =
                    SpUtils.getInstance().get("ad_banner_mine_sg_hour_count", 0)
                        .toInt()
                expressCacheSlot =
                    SpUtils.getInstance().get("ad_banner_mine_sg_day_count", 0).toInt()
                bannerCounter =
                    SpUtils.getInstance().get("ad_banner_mine_sg_sum_count", 0).toInt()
                intervalStartTime =
                    SpUtils.getInstance().get("ad_banner_mine_sg_interval_start_time", 0L)
                        .toLong()
            }
        }
    }
    /**
     * 获取上次广告显示时间
     */
    @JvmStatic
    fun getLastShowTime(): Long {
        return lastShowTime
    }

    /**
     * 设置展示计数器状态
     */
    @JvmStatic
    fun setDisplayCount(displayCount: Int) {
        // The parameter shadows the property, so the object name is needed to assign the field.
        AdExpressCounter.displayCount = displayCount
    }

    /**
     * 记录不同广告类型的点击统计数据
     */
    @JvmStatic
    fun recordDetailClick(adType: String) {
        // Only "csj", "gdt", "ks" and "sg" are recorded. Any other type is ignored without error.
        when (adType) {
            "csj" -> {
                //按广告类型记录点击次数 按日 按小时 总
                //获取首次点击广告时间，判断某天是否为首次点击时间
                var tempTime11 =
                    SpUtils.getInstance().get("ad_banner_detail_csj_hour_time", 0L)
                // The hour start time is written only when none is stored. Later clicks keep the
                // first value, so this method never moves the hour window.
                if (tempTime11 == 0L) {//首次点击?
                    tempTime11 = System.currentTimeMillis()
                    SpUtils.getInstance().put("ad_banner_detail_csj_hour_time", tempTime11)
                }
                //获取首次点击广告时间，判断天
                var tempTime11_1 =
                    SpUtils.getInstance().get("ad_banner_detail_csj_day_time", "")
                // The day marker is written only when it is empty. It uses the same unpadded
                // format as resetExpiredCounters, so the two can be compared.
                if (tempTime11_1 == "") {//首次点击?
                    val t = Time()
                    t.setToNow() // 取得系统时间。
                    val monthStr = t.month + 1
                    val timeStr = t.year.toString() + "年" + monthStr + "月" + t.monthDay + "日"
                    SpUtils.getInstance().put("ad_banner_detail_csj_day_time", timeStr)
                }
                var adHourCount =
                    SpUtils.getInstance().get("ad_banner_detail_csj_hour_count", 0)
                var adDayCount =
                    SpUtils.getInstance().get("ad_banner_detail_csj_day_count", 0)
                var sumCount =
                    SpUtils.getInstance().get("ad_banner_detail_csj_sum_count", 0)
                //角标+1
                adHourCount += 1
                adDayCount += 1
                // The total is never reset in this object. Only hour and day counts have reset
                // rules.
                sumCount += 1
                //保存这次的角标
                SpUtils.getInstance().put("ad_banner_detail_csj_hour_count", adHourCount)
                // The three counts are saved as separate writes, each adding one per call.
                SpUtils.getInstance().put("ad_banner_detail_csj_day_count", adDayCount)
                SpUtils.getInstance().put("ad_banner_detail_csj_sum_count", sumCount)
                //最新广告时间
                SpUtils.getInstance().put(
                    "ad_banner_detail_csj_interval_start_time",
                    System.currentTimeMillis()
                )
            }
            "gdt" -> {
                //按广告类型记录点击次数 按日 按小时 总
                //获取首次点击广告时间，判断某天是否为首次点击时间
                var tempTime22 =
                    SpUtils.getInstance().get("ad_banner_detail_gdt_hour_time", 0L)
                if (tempTime22 == 0L) {//首次点击?
                    tempTime22 = System.currentTimeMillis()
                    SpUtils.getInstance().put("ad_banner_detail_gdt_hour_time", tempTime22)
                }
                //获取首次点击广告时间，判断天
                var tempTime22_1 =
                    SpUtils.getInstance().get("ad_banner_detail_gdt_day_time", "")
                if (tempTime22_1 == "") {//首次点击?
                    val t = Time()
                    t.setToNow() // 取得系统时间。
                    val monthStr = t.month + 1
                    val timeStr = t.year.toString() + "年" + monthStr + "月" + t.monthDay + "日"
                    SpUtils.getInstance().put("ad_banner_detail_gdt_day_time", timeStr)
                }

                var adHourCount =
                    SpUtils.getInstance().get("ad_banner_detail_gdt_hour_count", 0)
                var adDayCount =
                    SpUtils.getInstance().get("ad_banner_detail_gdt_day_count", 0)
                var sumCount =
                    SpUtils.getInstance().get("ad_banner_detail_gdt_sum_count", 0)
                adHourCount += 1
                adDayCount += 1
                sumCount += 1
                SpUtils.getInstance().put("ad_banner_detail_gdt_hour_count", adHourCount)
                SpUtils.getInstance().put("ad_banner_detail_gdt_day_count", adDayCount)
                SpUtils.getInstance().put("ad_banner_detail_gdt_sum_count", sumCount)
                //最新广告时间
                SpUtils.getInstance().put(
                    "ad_banner_detail_gdt_interval_start_time",
                    System.currentTimeMillis()
                )
            }
            "ks" -> {
                //按广告类型记录点击次数 按日 按小时 总
                //获取首次点击广告时间，判断某天是否为首次点击时间
                var tempTime33 =
                    SpUtils.getInstance().get("ad_banner_detail_ks_hour_time", 0L)
                if (tempTime33 == 0L) {//首次点击?
                    tempTime33 = System.currentTimeMillis()
                    SpUtils.getInstance().put("ad_banner_detail_ks_hour_time", tempTime33)
                }
                //获取首次点击广告时间，判断天
                var tempTime33_1 =
                    SpUtils.getInstance().get("ad_banner_detail_ks_day_time", "")
                if (tempTime33_1 == "") {//首次点击?
                    val t = Time()
                    t.setToNow() // 取得系统时间。
                    val monthStr = t.month + 1
                    val timeStr = t.year.toString() + "年" + monthStr + "月" + t.monthDay + "日"
                    SpUtils.getInstance().put("ad_banner_detail_ks_day_time", timeStr)
                }
                var adHourCount =
                    SpUtils.getInstance().get("ad_banner_detail_ks_hour_count", 0)
                var adDayCount =
                    SpUtils.getInstance().get("ad_banner_detail_ks_day_count", 0)
                var sumCount =
                    SpUtils.getInstance().get("ad_banner_detail_ks_sum_count", 0)
                adHourCount += 1
                adDayCount += 1
                sumCount += 1
                SpUtils.getInstance().put("ad_banner_detail_ks_hour_count", adHourCount)
                SpUtils.getInstance().put("ad_banner_detail_ks_day_count", adDayCount)
                SpUtils.getInstance().put("ad_banner_detail_ks_sum_count", sumCount)
                //最新广告时间
                SpUtils.getInstance().put(
                    "ad_banner_detail_ks_interval_start_time",
                    System.currentTimeMillis()
                )
            }
            "sg" -> {
                //按广告类型记录点击次数 按日 按小时 总
                //获取首次点击广告时间，判断某天是否为首次点击时间
                var tempTime44 =
                    SpUtils.getInstance().get("ad_banner_detail_sg_hour_time", 0L)
                if (tempTime44 == 0L) {//首次点击?
                    tempTime44 = System.currentTimeMillis()
                    SpUtils.getInstance().put("ad_banner_detail_sg_hour_time", tempTime44)
                }
                //获取首次点击广告时间，判断天
                var tempTime44_1 =
                    SpUtils.getInstance().get("ad_banner_detail_sg_day_time", "")
                if (tempTime44_1 == "") {//首次点击?
                    val t = Time()
                    t.setToNow() // 取得系统时间。
                    val monthStr = t.month + 1
                    val timeStr = t.year.toString() + "年" + monthStr + "月" + t.monthDay + "日"
                    SpUtils.getInstance().put("ad_banner_detail_sg_day_time", timeStr)
                }
                var adHourCount =
                    SpUtils.getInstance().get("ad_banner_detail_sg_hour_count", 0)
                var adDayCount =
                    SpUtils.getInstance().get("ad_banner_detail_sg_day_count", 0)
                var sumCount =
                    SpUtils.getInstance().get("ad_banner_detail_sg_sum_count", 0)
                adHourCount += 1
                adDayCount += 1
                sumCount += 1
                SpUtils.getInstance().put("ad_banner_detail_sg_hour_count", adHourCount)
                SpUtils.getInstance().put("ad_banner_detail_sg_day_count", adDayCount)
                SpUtils.getInstance().put("ad_banner_detail_sg_sum_count", sumCount)
                //最新广告时间
                SpUtils.getInstance().put(
                    "ad_banner_detail_sg_interval_start_time",
                    System.currentTimeMillis()
                )
            }
        }
    }
}
