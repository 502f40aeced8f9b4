package app.valderia

import android.text.format.Time
import app.prefs.SpUtils
import com.zaltavia.utils.bean.AdConfig2Data

// Ad statistics: loads the per-platform draw and home page counters kept in preferences,
// increments the short video banner counters and resets the news list counters.
object AdExpressCounter {

    // Draw信息流

    /**
     * Draw信息流广告当前平台每小时的展示次数
     */
    private var drawHourCount = 0

    /**
     * Draw信息流广告当前平台每天的展示次数
     */
    private var drawDayCount = 0

    /**
     * Draw信息流广告当前平台总展示次数
     */
    private var drawSumCount = 0

    /**
     * Draw信息流广告当前平台间隔开始的时间
     */
    private var drawIntervalStartTime = 0L

    /**
     * 当前Draw信息流广告的位置
     */
    private var drawSceneId = 0

    /**
     * 从存储读取对应平台的Draw信息流广告统计
     */
    @JvmStatic
    fun loadDrawAdCounts(ads: ArrayList<AdConfig2Data.Ads>, position: Int) {
        // ad_id "1" reads the csj keys, "2" gdt, "3" ks and "4" sg. Any other id leaves all four
        // draw fields holding whatever was loaded before, so they are not reset to 0. position
        // must be a valid index into ads, or the lookup throws.
        when (ads[position].ad_id) {
            "1" -> {
                drawHourCount = SpUtils.getInstance().get("ad_express_draw_csj_hour_count", 0)
                drawDayCount = SpUtils.getInstance().get("ad_express_draw_csj_day_count", 0)
                drawSumCount = SpUtils.getInstance().get("ad_express_draw_csj_sum_count", 0)
                // A platform that has never stored an interval start reads 0L here, the same as an
                // unset value.
                drawIntervalStartTime = SpUtils.getInstance().get("ad_express_draw_csj_interval_start_time", 0L)
            }
            "2" -> {
                drawHourCount = SpUtils.getInstance().get("ad_express_draw_gdt_hour_count", 0)
                drawDayCount = SpUtils.getInstance().get("ad_express_draw_gdt_day_count", 0)
                drawSumCount = SpUtils.getInstance().get("ad_express_draw_gdt_sum_count", 0)
                drawIntervalStartTime = SpUtils.getInstance().get("ad_express_draw_gdt_interval_start_time", 0L)
            }
            "3" -> {
                drawHourCount = SpUtils.getInstance().get("ad_express_draw_ks_hour_count", 0)
                drawDayCount = SpUtils.getInstance().get("ad_express_draw_ks_day_count", 0)
                drawSumCount = SpUtils.getInstance().get("ad_express_draw_ks_sum_count", 0)
                drawIntervalStartTime = SpUtils.getInstance().get("ad_express_draw_ks_interval_start_time", 0L)
            }
            "4" -> {
                drawHourCount = SpUtils.getInstance().get("ad_express_draw_sg_hour_count", 0)
                drawDayCount = SpUtils.getInstance().get("ad_express_draw_sg_day_count", 0)
                drawSumCount = SpUtils.getInstance().get("ad_express_draw_sg_sum_count", 0)
                drawIntervalStartTime = SpUtils.getInstance().get("ad_express_draw_sg_interval_start_time", 0L)
            }
        }
    }

    /**
     * 设置当前Draw信息流广告的位置
     */
    @JvmStatic
    fun setDrawSceneId(sceneId: Int) {
        drawSceneId = sceneId
    }

    // 首页

    /**
     * 首页广告当前平台每小时的展示次数
     */
    private var homePageHourCount = 0

    /**
     * 首页广告当前平台每天的展示次数
     */
    private var homePageDayCount = 0

    /**
     * 首页广告当前平台总展示次数
     */
    private var homePageSumCount = 0

    /**
     * 首页广告当前平台间隔开始的时间
     */
    private var homePageIntervalStartTime = 0L

    /**
     * 当前首页广告的位置
     */
    private var adHomeSceneId = 0

    /**
     * 从存储读取对应平台的首页广告统计
     */
    @JvmStatic
    fun loadHomePageAdCounts(ads: ArrayList<AdConfig2Data.Ads>, position: Int) {
        // Uses the same ad_id mapping as loadDrawAdCounts, but with the home_page keys. An unknown
        // id keeps the previous home page values, and an out-of-range position throws.
        when (ads[position].ad_id) {
            "1" -> {
                homePageHourCount = SpUtils.getInstance().get("ad_express_home_page_csj_hour_count", 0)
                homePageDayCount = SpUtils.getInstance().get("ad_express_home_page_csj_day_count", 0)
                homePageSumCount = SpUtils.getInstance().get("ad_express_home_page_csj_sum_count", 0)
                homePageIntervalStartTime =
                    SpUtils.getInstance().get("ad_express_home_page_csj_interval_start_time", 0L)
            }
            "2" -> {
                homePageHourCount = SpUtils.getInstance().get("ad_express_home_page_gdt_hour_count", 0)
                homePageDayCount = SpUtils.getInstance().get("ad_express_home_page_gdt_day_count", 0)
                homePageSumCount = SpUtils.getInstance().get("ad_express_home_page_gdt_sum_count", 0)
                homePageIntervalStartTime =
                    SpUtils.getInstance().get("ad_express_home_page_gdt_interval_start_time", 0L)
            }
            "3" -> {
                homePageHourCount = SpUtils.getInstance().get("ad_express_home_page_ks_hour_count", 0)
                homePageDayCount = SpUtils.getInstance().get("ad_express_home_page_ks_day_count", 0)
                homePageSumCount = SpUtils.getInstance().get("ad_express_home_page_ks_sum_count", 0)
                homePageIntervalStartTime =
                    SpUtils.getInstance().get("ad_express_home_page_ks_interval_start_time", 0L)
            }
            "4" -> {
                homePageHourCount = SpUtils.getInstance().get("ad_express_home_page_sg_hour_count", 0)
                homePageDayCount = SpUtils.getInstance().get("ad_express_home_page_sg_day_count", 0)
                homePageSumCount = SpUtils.getInstance().get("ad_express_home_page_sg_sum_count", 0)
                homePageIntervalStartTime =
                    SpUtils.getInstance().get("ad_express_home_page_sg_interval_start_time", 0L)
            }
        }
    }

    /**
     * 设置当前首页广告的位置
     */
    @JvmStatic
    fun setHomePageScene(sceneId: Int) {
        adHomeSceneId = sceneId
    }

    // 新闻
    /**
     * 当前新闻列表广告的位置
     */
    private var adNewsSceneId = 0

    @JvmStatic
    fun setNewsSceneId(sceneId: Int) {
        adNewsSceneId = sceneId
    }

    // 短视频
    /**
     * 当前短视频的位置
     */
    private var shortVideoSceneId = 0

    @JvmStatic
    fun setShortVideoSceneId(sceneId: Int) {
        shortVideoSceneId = sceneId
    }

    // 其他
    /**
     * 展示次数
     */
    private var showCount = 0

    /**
     * 上次展示的时间
     */
    private var lastShowTime = 0L

    @JvmStatic
    fun getShowCount(): Int {
        return showCount
    }

    @JvmStatic
    fun getLastShowTime(): Long {
        return lastShowTime
    }

    /**
     * 检查小时和每天的统计
     */
    @JvmStatic
    fun updateNewsListCounts() {
        // 各平台小时统计开始的时间
        val csjHourTimePre: Long? = SpUtils.getInstance().get("news_list_express_csj_hour_time", 0L)
        // Hour start times default to 0L when absent. The first call therefore sees a gap larger
        // than 3,600,000 ms (1 * 60 * 60 * 1000) and resets every platform. The test is strict, so
        // a gap of exactly one hour does not reset. Each reset writes the current time rather than
        // start + 1 hour, so the next window is measured from this check.
        val gdtHourTimePre: Long? = SpUtils.getInstance().get("news_list_express_gdt_hour_time", 0L)
        val ksHourTimePre: Long? = SpUtils.getInstance().get("news_list_express_ks_hour_time", 0L)
        val sgHourTimePre: Long? = SpUtils.getInstance().get("news_list_express_sg_hour_time", 0L)
        // 各平台天统计的日期
        val csjDayTimePre: String? = SpUtils.getInstance().get("news_list_express_csj_day_time", "")
        // Day strings default to "", which never equals a built date. A platform with no stored
        // day is therefore reset on the first call.
        val gdtDayTimePre: String? = SpUtils.getInstance().get("news_list_express_gdt_day_time", "")
        val ksDayTimePre: String? = SpUtils.getInstance().get("news_list_express_ks_day_time", "")
        val sgDayTimePre: String? = SpUtils.getInstance().get("news_list_express_sg_day_time", "")
        // 超过一小时则清空次数
        val timeStamp = System.currentTimeMillis()
        // 穿山甲新闻列表广告小时
        if (timeStamp - csjHourTimePre!! > 1 * 60 * 60 * 1000
        ) {
            // 重置开始的时间
            SpUtils.getInstance().put(
                "news_list_express_csj_hour_time",
                System.currentTimeMillis()
            )
            // 重置穿山甲的展示次数
            SpUtils.getInstance().put(
                "news_list_express_csj_hour_count",
                0
            )
        }
        // 广点通新闻列表广告小时
        if (System.currentTimeMillis() - gdtHourTimePre!! > 1 * 60 * 60 * 1000
        ) {
            // 重置开始的时间
            SpUtils.getInstance().put(
                "news_list_express_gdt_hour_time",
                System.currentTimeMillis()
            )
            // 重置广点通的展示次数
            SpUtils.getInstance().put(
                "news_list_express_gdt_hour_count",
                0
            )
        }
        // 快手新闻列表广告小时
        if (System.currentTimeMillis() - ksHourTimePre!! > 1 * 60 * 60 * 1000
        ) {
            // 重置开始的时间
            SpUtils.getInstance().put(
                "news_list_express_ks_hour_time",
                System.currentTimeMillis()
            )
            // 重置快手的展示次数
            SpUtils.getInstance().put(
                "news_list_express_ks_hour_count",
                0
            )
        }
        // 搜狗新闻列表广告小时
        if (System.currentTimeMillis() - sgHourTimePre!! > 1 * 60 * 60 * 1000
        ) {
            // 重置开始的时间
            SpUtils.getInstance().put(
                "news_list_express_sg_hour_time",
                System.currentTimeMillis()
            )
            // 重置搜狗的展示次数
            SpUtils.getInstance().put(
                "news_list_express_sg_hour_count",
                0
            )
        }
        // 当前时间
        val t = Time()
        // setToNow fills year, month and monthDay in the Time object's zone, which defaults to the
        // device's local zone. The day boundary follows local time.
        t.setToNow()
        val year: Int = t.year
        var month: Int = t.month
        // Time.month runs from 0 to 11, so index 0 becomes 1 in the stored string.
        month += 1
        val day: Int = t.monthDay
        // Numbers are not zero padded. Month 1 and day 5 give "…年1月5日". Day keys are compared with
        // this string by exact equality, so changing the format resets every day count once.
        val timeStr = "${year}年${month}月${day}日"
        // 日期不一样则清空次数
        // 穿山甲新闻列表广告每天
        if (timeStr != csjDayTimePre) {
            // The date key is written before the count is zeroed, so one call resets each platform
            // at most once per date. Hour counts are not touched here.
            SpUtils.getInstance().put(
                "news_list_express_csj_day_time",
                timeStr
            )
            // 重置穿山甲的展示次数
            SpUtils.getInstance().put(
                "news_list_express_csj_day_count",
                0
            )
        }
        // 广点通新闻列表广告每天
        if (timeStr != gdtDayTimePre) {
            SpUtils.getInstance().put(
                "news_list_express_gdt_day_time",
                timeStr
            )
            // 重置广点通的展示次数
            SpUtils.getInstance().put(
                "news_list_express_gdt_day_count",
                0
            )
        }
        // 快手新闻列表广告每天
        if (timeStr != ksDayTimePre) {
            SpUtils.getInstance().put(
                "news_list_express_ks_day_time",
                timeStr
            )
            // 重置快手的展示次数
            SpUtils.getInstance().put(
                "news_list_express_ks_day_count",
                0
            )
        }
        // 搜狗新闻列表广告每天
        if (timeStr != sgDayTimePre) {
            SpUtils.getInstance().put(
                "news_list_express_sg_day_time",
                timeStr
            )
            // 重置搜狗的展示次数
            SpUtils.getInstance().put(
                "news_list_express_sg_day_count",
                0
            )
        }
    }

    /**
     * 短视频横幅展示一次：按平台累加小时、每天和总展示次数，并记录间隔开始的时间
     */
    @JvmStatic
    fun addShortVideoBannerCount(platform: String) {
        // Expects the lowercase codes "gdt", "csj", "sg" and "ks", not the "1"–"4" ad_id values
        // used by the loaders. Any other string writes nothing.
        when (platform) {
            "gdt" -> {
                val hourTime: Long? = SpUtils.getInstance().get("short_video_banner_gdt_hour_time", 0L)
                // The hour start is only seeded while it is still 0L. This method never checks
                // whether an hour or day has passed, so the counts keep growing until their keys
                // are zeroed, as updateNewsListCounts does for the news list keys.
                if (hourTime != null && hourTime == 0L) {
                    SpUtils.getInstance().put("short_video_banner_gdt_hour_time", System.currentTimeMillis())
                }
                // The day is seeded only when empty. It uses the same "年月日" format and 0-based
                // month correction as updateNewsListCounts, so the two stay comparable.
                if (SpUtils.getInstance().get("short_video_banner_gdt_day_time", "") == "") {
                    val t = Time()
                    t.setToNow()
                    val month = t.month + 1
                    val timeStr = "${t.year}年${month}月${t.monthDay}日"
                    SpUtils.getInstance().put("short_video_banner_gdt_day_time", timeStr)
                }
                // Each counter defaults to 0 when absent, so the first banner show stores 1 in all
                // three. Each is read and then written back with +1, as separate calls.
                val hourCount = SpUtils.getInstance().get("short_video_banner_gdt_hour_count", 0)
                val dayCount = SpUtils.getInstance().get("short_video_banner_gdt_day_count", 0)
                val sumCount = SpUtils.getInstance().get("short_video_banner_gdt_sum_count", 0)
                SpUtils.getInstance().put("short_video_banner_gdt_hour_count", hourCount + 1)
                SpUtils.getInstance().put("short_video_banner_gdt_day_count", dayCount + 1)
                SpUtils.getInstance().put("short_video_banner_gdt_sum_count", sumCount + 1)
                // Overwritten on every show, so this key holds the time of the latest banner show.
                SpUtils.getInstance().put("short_video_banner_gdt_interval_start_time", System.currentTimeMillis())
            }
            "csj" -> {
                // Same steps as the gdt branch, with the csj keys.
                val hourTime: Long? = SpUtils.getInstance().get("short_video_banner_csj_hour_time", 0L)
                if (hourTime != null && hourTime == 0L) {
                    SpUtils.getInstance().put("short_video_banner_csj_hour_time", System.currentTimeMillis())
                }
                if (SpUtils.getInstance().get("short_video_banner_csj_day_time", "") == "") {
                    val t = Time()
                    t.setToNow()
                    val month = t.month + 1
                    val timeStr = "${t.year}年${month}月${t.monthDay}日"
                    SpUtils.getInstance().put("short_video_banner_csj_day_time", timeStr)
                }
                val hourCount = SpUtils.getInstance().get("short_video_banner_csj_hour_count", 0)
                val dayCount = SpUtils.getInstance().get("short_video_banner_csj_day_count", 0)
                val sumCount = SpUtils.getInstance().get("short_video_banner_csj_sum_count", 0)
                SpUtils.getInstance().put("short_video_banner_csj_hour_count", hourCount + 1)
                SpUtils.getInstance().put("short_video_banner_csj_day_count", dayCount + 1)
                SpUtils.getInstance().put("short_video_banner_csj_sum_count", sumCount + 1)
                SpUtils.getInstance().put("short_video_banner_csj_interval_start_time", System.currentTimeMillis())
            }
            "sg" -> {
                // Same steps as the gdt branch, with the sg keys.
                val hourTime: Long? = SpUtils.getInstance().get("short_video_banner_sg_hour_time", 0L)
                if (hourTime != null && hourTime == 0L) {
                    SpUtils.getInstance().put("short_video_banner_sg_hour_time", System.currentTimeMillis())
                }
                if (SpUtils.getInstance().get("short_video_banner_sg_day_time", "") == "") {
                    val t = Time()
                    t.setToNow()
                    val month = t.month + 1
                    val timeStr = "${t.year}年${month}月${t.monthDay}日"
                    SpUtils.getInstance().put("short_video_banner_sg_day_time", timeStr)
                }
                val hourCount = SpUtils.getInstance().get("short_video_banner_sg_hour_count", 0)
                val dayCount = SpUtils.getInstance().get("short_video_banner_sg_day_count", 0)
                val sumCount = SpUtils.getInstance().get("short_video_banner_sg_sum_count", 0)
                SpUtils.getInstance().put("short_video_banner_sg_hour_count", hourCount + 1)
                SpUtils.getInstance().put("short_video_banner_sg_day_count", dayCount + 1)
                SpUtils.getInstance().put("short_video_banner_sg_sum_count", sumCount + 1)
                SpUtils.getInstance().put("short_video_banner_sg_interval_start_time", System.currentTimeMillis())
            }
            "ks" -> {
                // Same steps as the gdt branch, with the ks keys.
                val hourTime: Long? = SpUtils.getInstance().get("short_video_banner_ks_hour_time", 0L)
                if (hourTime != null && hourTime == 0L) {
                    SpUtils.getInstance().put("short_video_banner_ks_hour_time", System.currentTimeMillis())
                }
                if (SpUtils.getInstance().get("short_video_banner_ks_day_time", "") == "") {
                    val t = Time()
                    t.setToNow()
                    val month = t.month + 1
                    val timeStr = "${t.year}年${month}月${t.monthDay}日"
                    SpUtils.getInstance().put("short_video_banner_ks_day_time", timeStr)
                }
                val hourCount = SpUtils.getInstance().get("short_video_banner_ks_hour_count", 0)
                val dayCount = SpUtils.getInstance().get("short_video_banner_ks_day_count", 0)
                val sumCount = SpUtils.getInstance().get("short_video_banner_ks_sum_count", 0)
                SpUtils.getInstance().put("short_video_banner_ks_hour_count", hourCount + 1)
                SpUtils.getInstance().put("short_video_banner_ks_day_count", dayCount + 1)
                SpUtils.getInstance().put("short_video_banner_ks_sum_count", sumCount + 1)
                SpUtils.getInstance().put("short_video_banner_ks_interval_start_time", System.currentTimeMillis())
            }
        }
    }
}
