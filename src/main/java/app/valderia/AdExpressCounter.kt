package app.valderia

import app.prefs.SpUtils
import com.zaltavia.utils.bean.AdConfig2Data
import java.util.ArrayList

/**
 * Process-wide counters for ad slots, held only in memory. Every field starts at 0 when the
 * process starts and is restored only by the load methods below.
 */
object ValdeRia {

    private var slot3HourCount = 0
    private var slot3SumCount = 0
    //当前的时间间隔起始时间
    private var slot3IntervalStartTime = 0L

    private var bannerShownCount = 0
    private var bannerHourCount = 0
    private var bannerDayCount = 0
    private var bannerSumCount = 0
    //当前的时间间隔起始时间
    private var bannerIntervalStartTime = 0L

    private var expressHourCount = 0
    private var expressDayCount = 0
    private var expressSumCount = 0
    //当前的时间间隔起始时间
    private var expressIntervalStartTime = 0L

    private var recommendHourCount = 0
    private var recommendDayCount = 0
    private var recommendSumCount = 0
    //当前的时间间隔起始时间
    private var recommendIntervalStartTime = 0L

    @JvmStatic
    fun getSlot3HourCount(): Int {
        return slot3HourCount
    }

    @JvmStatic
    fun getSlot3SumCount(): Int {
        return slot3SumCount
    }

    @JvmStatic
    fun setSlot3SumCount(slot3SumCount: Int) {
        // The parameter shadows the field, so the object name is needed to reach the field.
        ValdeRia.slot3SumCount = slot3SumCount
    }

    @JvmStatic
    fun getSlot3IntervalStartTime(): Long {
        return slot3IntervalStartTime
    }

    //计数

    @JvmStatic
    fun getBannerShownCount(): Int {
        return bannerShownCount
    }

    @JvmStatic
    fun setBannerHourCount(bannerHourCount: Int) {
        // Only the in-memory value changes; the preference key is not written here, so the next
        // loadBannerLimits call for a matching ad_id overwrites it with the stored value.
        this.bannerHourCount = bannerHourCount
    }

    @JvmStatic
    fun setBannerDayCount(bannerDayCount: Int) {
        this.bannerDayCount = bannerDayCount
    }

    @JvmStatic
    fun setBannerSumCount(bannerSumCount: Int) {
        this.bannerSumCount = bannerSumCount
    }

    @JvmStatic
    fun setBannerIntervalStartTime(bannerIntervalStartTime: Long) {
        this.bannerIntervalStartTime = bannerIntervalStartTime
    }

    @JvmStatic
    fun setExpressDayCount(expressDayCount: Int) {
        this.expressDayCount = expressDayCount
    }

    //----------------------------------load ------------------------------------------------------

    /**
     * 按 ad_id 从偏好设置读取新闻详情 banner 的计数和时间间隔起始时间,
     * ad_id 为空或未知时不做处理
     *
     * @param ads
     * @param i
     */
    @JvmStatic
    fun loadBannerLimits(ads: ArrayList<AdConfig2Data.Ads>, i: Int) {
        // ads[i] throws IndexOutOfBoundsException when i is outside 0 until ads.size. When no
        // branch matches, the banner fields keep whatever the previous ad_id loaded, so counters
        // from one ad_id can carry over to the next.
        when (ads[i].ad_id) {
            //穿山甲
            "1" -> {
                // Keys follow news_detail_banner_<tag>_<field>, and each ad_id has its own tag, so
                // each ad_id keeps separate counts. A key that was never stored reads as 0.
                bannerHourCount = (SpUtils.getInstance().get("news_detail_banner_csj_hour_count", 0))
                bannerDayCount = (SpUtils.getInstance().get("news_detail_banner_csj_day_count", 0))
                bannerSumCount = (SpUtils.getInstance().get("news_detail_banner_csj_sum_count", 0))
                // The interval start time reads as 0L when nothing is stored. All four fields are
                // replaced together, so the counts and the interval start always come from the
                // same ad_id.
                bannerIntervalStartTime = (SpUtils.getInstance().get("news_detail_banner_csj_interval_start_time", 0L))
            }
            //广点通
            "2" -> {
                bannerHourCount = (SpUtils.getInstance().get("news_detail_banner_gdt_hour_count", 0))
                bannerDayCount = (SpUtils.getInstance().get("news_detail_banner_gdt_day_count", 0))
                bannerSumCount = (SpUtils.getInstance().get("news_detail_banner_gdt_sum_count", 0))
                bannerIntervalStartTime = (SpUtils.getInstance().get("news_detail_banner_gdt_interval_start_time", 0L))
            }
            // 快手
            "3" -> {
                bannerHourCount = (SpUtils.getInstance().get("news_detail_banner_ks_hour_count", 0))
                bannerDayCount = (SpUtils.getInstance().get("news_detail_banner_ks_day_count", 0))
                bannerSumCount = (SpUtils.getInstance().get("news_detail_banner_ks_sum_count", 0))
                bannerIntervalStartTime = (SpUtils.getInstance().get("news_detail_banner_ks_interval_start_time", 0L))
            }
            "4" -> {
                bannerHourCount = (SpUtils.getInstance().get("news_detail_banner_sg_hour_count", 0))
                bannerDayCount = (SpUtils.getInstance().get("news_detail_banner_sg_day_count", 0))
                bannerSumCount = (SpUtils.getInstance().get("news_detail_banner_sg_sum_count", 0))
                bannerIntervalStartTime = (SpUtils.getInstance().get("news_detail_banner_sg_interval_start_time", 0L))
            }

        }

    }

    /**
     * 按 ad_id 从偏好设置读取新闻详情信息流的计数和时间间隔起始时间,
     * ad_id 为空或未知时不做处理
     *
     * @param ads
     * @param i
     */
    @JvmStatic
    fun loadExpressLimits(ads: ArrayList<AdConfig2Data.Ads>, i: Int) {
        // This follows the same rules as loadBannerLimits but uses
        // news_detail_express_<tag>_<field> keys. An unmatched ad_id leaves the express fields
        // from the last match unchanged.
        when (ads[i].ad_id) {
            //穿山甲
            "1" -> {
                expressHourCount = (SpUtils.getInstance().get("news_detail_express_csj_hour_count", 0))
                expressDayCount = (SpUtils.getInstance().get("news_detail_express_csj_day_count", 0))
                expressSumCount = (SpUtils.getInstance().get("news_detail_express_csj_sum_count", 0))
                expressIntervalStartTime = (SpUtils.getInstance().get("news_detail_express_csj_interval_start_time", 0L))
            }
            //广点通
            "2" -> {
                expressHourCount = (SpUtils.getInstance().get("news_detail_express_gdt_hour_count", 0))
                expressDayCount = (SpUtils.getInstance().get("news_detail_express_gdt_day_count", 0))
                expressSumCount = (SpUtils.getInstance().get("news_detail_express_gdt_sum_count", 0))
                expressIntervalStartTime = (SpUtils.getInstance().get("news_detail_express_gdt_interval_start_time", 0L))
            }
            // 快手
            "3" -> {
                expressHourCount = (SpUtils.getInstance().get("news_detail_express_ks_hour_count", 0))
                expressDayCount = (SpUtils.getInstance().get("news_detail_express_ks_day_count", 0))
                expressSumCount = (SpUtils.getInstance().get("news_detail_express_ks_sum_count", 0))
                expressIntervalStartTime = (SpUtils.getInstance().get("news_detail_express_ks_interval_start_time", 0L))
            }
            "4" -> {
                expressHourCount = (SpUtils.getInstance().get("news_detail_express_sg_hour_count", 0))
                expressDayCount = (SpUtils.getInstance().get("news_detail_express_sg_day_count", 0))
                expressSumCount = (SpUtils.getInstance().get("news_detail_express_sg_sum_count", 0))
                expressIntervalStartTime = (SpUtils.getInstance().get("news_detail_express_sg_interval_start_time", 0L))
            }

        }
    }

    /**
     * 按 ad_id 从偏好设置读取新闻详情推荐信息流的计数和时间间隔起始时间,
     * ad_id 为空或未知时不做处理
     *
     * @param ads
     * @param i
     */
    @JvmStatic
    fun loadRecommendExpressLimits(ads: ArrayList<AdConfig2Data.Ads>, i: Int) {
        // The key prefix here is news_detail_recommend_express, which is separate from
        // news_detail_express, so recommend counts never mix with the plain express counts for the
        // same ad_id.
        when (ads[i].ad_id) {
            //穿山甲
            "1" -> {
                recommendHourCount = (SpUtils.getInstance().get("news_detail_recommend_express_csj_hour_count", 0))
                recommendDayCount = (SpUtils.getInstance().get("news_detail_recommend_express_csj_day_count", 0))
                recommendSumCount = (SpUtils.getInstance().get("news_detail_recommend_express_csj_sum_count", 0))
                recommendIntervalStartTime = (SpUtils.getInstance().get("news_detail_recommend_express_csj_interval_start_time", 0L))
            }
            //广点通
            "2" -> {
                recommendHourCount = (SpUtils.getInstance().get("news_detail_recommend_express_gdt_hour_count", 0))
                recommendDayCount = (SpUtils.getInstance().get("news_detail_recommend_express_gdt_day_count", 0))
                recommendSumCount = (SpUtils.getInstance().get("news_detail_recommend_express_gdt_sum_count", 0))
                recommendIntervalStartTime = (SpUtils.getInstance().get("news_detail_recommend_express_gdt_interval_start_time", 0L))
            }
            // 快手
            "3" -> {
                recommendHourCount = (SpUtils.getInstance().get("news_detail_recommend_express_ks_hour_count", 0))
                recommendDayCount = (SpUtils.getInstance().get("news_detail_recommend_express_ks_day_count", 0))
                recommendSumCount = (SpUtils.getInstance().get("news_detail_recommend_express_ks_sum_count", 0))
                recommendIntervalStartTime = (SpUtils.getInstance().get("news_detail_recommend_express_ks_interval_start_time", 0L))
            }
            "4" -> {
                recommendHourCount = (SpUtils.getInstance().get("news_detail_recommend_express_sg_hour_count", 0))
                recommendDayCount = (SpUtils.getInstance().get("news_detail_recommend_express_sg_day_count", 0))
                recommendSumCount = (SpUtils.getInstance().get("news_detail_recommend_express_sg_sum_count", 0))
                recommendIntervalStartTime = (SpUtils.getInstance().get("news_detail_recommend_express_sg_interval_start_time", 0L))
            }

        }
    }

}
