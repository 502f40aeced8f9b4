/*
 * Keeps show and click counters for each ad placement and ad source in SpUtils, and copies them
 * into in-memory fields for callers to read. Most placements have three parts. A recorder takes a
 * source string such as "csj", opens an hour window and a day stamp if they are unset, adds one to
 * the hour, day and total counts, and stamps the last show time. A reset method zeroes the hour
 * count once its window is more than 3,600,000 ms old, and the day count once the stored date
 * string differs from today. A loader takes the ad_id "1" to "4" of one config entry and copies
 * that source's four stored values into fields. Recorders never zero anything, so a caller that
 * runs the reset, then the loader, then compares and records sees current numbers. ValdeRia holds
 * the fields for the news detail banner, express and recommend placements; AdExpressCounter holds
 * the rest and also stores each placement's slot config as JSON.
 */
package app.valderia

import android.text.format.Time
import app.prefs.SpUtils
import com.zaltavia.utils.bean.AdConfig2Data
import com.zaltavia.utils.bean.AdConfigData
import java.util.ArrayList
import kotlin.jvm.JvmStatic

/**
 * Singleton holding the in-memory copies of the news detail banner, news detail express and news
 * detail recommend express counters. Its three loaders fill them from the news_detail_* keys that
 * AdExpressCounter's recordNewsBannerAdShow, reportExpressClick and reportRecommendExpressClick
 * increment.
 */
object ValdeRia {

    private var slot3HourCount = 0
    /**
     * Only setSlot3SumCount writes this and getSlot3SumCount reads it; nothing in this object
     * derives it from a stored key.
     */
    private var slot3SumCount = 0
    //当前的时间间隔起始时间
    private var slot3IntervalStartTime = 0L

    private var bannerShownCount = 0
    /**
     * Hour count of the news detail banner for the source last loaded by loadBannerLimits, copied
     * from news_detail_banner_<source>_hour_count; setBannerHourCount can overwrite it afterwards.
     */
    private var bannerHourCount = 0
    /**
     * Day count from news_detail_banner_<source>_day_count; AdExpressCounter.resetBannerCounters
     * zeroes the stored key when the date changes, so this copy is only as fresh as the last load
     * after that reset.
     */
    private var bannerDayCount = 0
    /**
     * Lifetime total from news_detail_banner_<source>_sum_count; no reset method in this file
     * zeroes the total keys, so it only grows.
     */
    private var bannerSumCount = 0
    //当前的时间间隔起始时间
    private var bannerIntervalStartTime = 0L

    /**
     * News detail express hour count from news_detail_express_<source>_hour_count, loaded by
     * loadExpressLimits; this is ValdeRia's own field, separate from the field of the same name in
     * AdExpressCounter.
     */
    private var expressHourCount = 0
    /**
     * News detail express day count from loadExpressLimits; setExpressDayCount can overwrite it
     * until the next load.
     */
    private var expressDayCount = 0
    /**
     * News detail express lifetime total from loadExpressLimits.
     */
    private var expressSumCount = 0
    //当前的时间间隔起始时间
    private var expressIntervalStartTime = 0L

    /**
     * News detail recommend express hour count from
     * news_detail_recommend_express_<source>_hour_count, loaded by loadRecommendExpressLimits.
     */
    private var recommendHourCount = 0
    /**
     * Recommend express day count from loadRecommendExpressLimits.
     */
    private var recommendDayCount = 0
    /**
     * Recommend express lifetime total from loadRecommendExpressLimits.
     */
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
        // Overwrites the value loadBannerLimits copied in; the next loadBannerLimits call replaces
        // it again, and none of these setters writes anything back to SpUtils.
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
        // Expects a millisecond timestamp in the same unit as the interval_start_time keys, which
        // the recorders fill with System.currentTimeMillis().
        this.bannerIntervalStartTime = bannerIntervalStartTime
    }

    @JvmStatic
    fun setExpressDayCount(expressDayCount: Int) {
        // Only changes the in-memory copy; the stored news_detail_express day count stays as the
        // recorder and reset left it.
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
        // ads[i] throws IndexOutOfBoundsException when i is outside 0 until ads.size. An ad_id
        // that matches no branch leaves all four fields holding the previous load's values rather
        // than zeroing them, so a caller switching to an unknown source still sees the old
        // source's numbers.
        when (ads[i].ad_id) {
            //穿山甲
            "1" -> {
                // Branch "1" reads the csj keys. These are the keys recordNewsBannerAdShow("csj")
                // increments and resetBannerCounters zeroes, so running resetBannerCounters first
                // makes the hour and day values current for this load.
                bannerHourCount = (SpUtils.getInstance().get("news_detail_banner_csj_hour_count", 0))
                bannerDayCount = (SpUtils.getInstance().get("news_detail_banner_csj_day_count", 0))
                bannerSumCount = (SpUtils.getInstance().get("news_detail_banner_csj_sum_count", 0))
                // Last show time in ms, restamped on every recordNewsBannerAdShow call for this
                // source; the default passed here is 0L.
                bannerIntervalStartTime = (SpUtils.getInstance().get("news_detail_banner_csj_interval_start_time", 0L))
            }
            //广点通
            "2" -> {
                // ad_id "2" maps to the gdt keys, "3" to ks and "4" to sg. Every loader in this
                // file uses the same mapping except loadRewardCounts.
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
        // Same shape as loadBannerLimits, but on the news_detail_express_ keys that
        // AdExpressCounter.reportExpressClick increments and resetExpressCounters rolls over. The
        // index and unknown-id rules are the same.
        when (ads[i].ad_id) {
            //穿山甲
            "1" -> {
                expressHourCount = (SpUtils.getInstance().get("news_detail_express_csj_hour_count", 0))
                expressDayCount = (SpUtils.getInstance().get("news_detail_express_csj_day_count", 0))
                expressSumCount = (SpUtils.getInstance().get("news_detail_express_csj_sum_count", 0))
                // Latest news detail express event time in ms, read with a 0L default.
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
        // Same shape again, on the news_detail_recommend_express_ keys written by
        // reportRecommendExpressClick and rolled over by resetExpressTimers.
        when (ads[i].ad_id) {
            //穿山甲
            "1" -> {
                recommendHourCount = (SpUtils.getInstance().get("news_detail_recommend_express_csj_hour_count", 0))
                recommendDayCount = (SpUtils.getInstance().get("news_detail_recommend_express_csj_day_count", 0))
                recommendSumCount = (SpUtils.getInstance().get("news_detail_recommend_express_csj_sum_count", 0))
                // Latest recommend express event time in ms for csj.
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

/**
 * Ad display counters per placement and ad source (csj, gdt, ks, sg), kept in SpUtils: the loaders
 * copy one source's hour, day and total counts and interval start into fields, the recorders count
 * a show or click, the resets roll the hour and day windows over, and saveAdSlots stores the ad
 * slot config per placement.
 */
object AdExpressCounter {
    /**
     * Copy of ad_banner_detail_<source>_sum_count from loadDetailCounts. setLoadedCount,
     * setExpressCursor and setLoadRetryCount all write this same field, so whichever of the four
     * runs last decides its value.
     */
    private var loadedCount: Int = 0
    /**
     * Written by setNewsDetailLimit and returned by getGameBannerIndex; no loader touches it.
     */
    private var bannerLimit2 = 0
    /**
     * Splash lifetime total ad_splash_<source>_sum_count from loadSplashCounters, returned by
     * getAdSplashSumCount.
     */
    private var adSlotIndex = 0
    /**
     * Last show time of the short video interaction ad from loadVideoInteractionCounts.
     * setIntervalTime overwrites it and getCachedIntervalTime returns it.
     */
    private var adSlotTime = 0L
    /**
     * News list express hour count news_list_express_<source>_hour_count, copied by
     * loadNewsExpressLimits and returned by getGameIndex.
     */
    private var gameIndex = 0
    /**
     * News list express lifetime total from loadNewsExpressLimits, returned by getCursor.
     */
    private var cursor = 0
    /**
     * News list express last show time in ms from loadNewsExpressLimits, returned by
     * getLastSyncTime.
     */
    private var lastSyncTime = 0L
    /**
     * Holds ad_banner_comment_<source>_hour_count, which recordBannerImpression increments and
     * resetExpiredCounters zeroes once the hour window is over.
     */
    private var bannerCommentHourCount = 0
    /**
     * Holds ad_banner_comment_<source>_day_count; resetExpiredCounters zeroes the stored key when
     * the stored day string differs from today.
     */
    private var bannerCommentDayCount = 0
    /**
     * loadBannerCommentLimits fills this with the comment banner total, and
     * loadFullScreenExpressCounts writes the full screen hour count into it as well.
     * getMineBannerCount therefore returns whichever of the two loads ran last.
     */
    private var bannerCommentSumCount = 0
    private var bannerLimit = 0
    /**
     * Mine banner lifetime total ad_banner_mine_<source>_sum_count from loadCountersForAd,
     * returned by getDayLimit.
     */
    private var bannerCounter = 0
    /**
     * News list express day count from loadNewsExpressLimits; setDisplayCount overwrites it.
     */
    private var displayCount = 0
    /**
     * Comment banner last show time in ms from loadBannerCommentLimits, returned by
     * getLastLoadTime.
     */
    private var bannerCommentIntervalStartTime = 0L
    /**
     * Written by setLastLoadTime and read by getLastShowTime; it is never loaded from SpUtils.
     */
    private var lastShowTime = 0L
    private var bannerIntervalStartTime2 = 0L
    private var bannerHourCount3 = 0
    private var bannerDayCount3 = 0
    /**
     * Written by setListLimit and returned by getCachedSumValue.
     */
    private var bannerSumValue = 0
    private var bannerSumCount3 = 0
    private var adSplashIntervalStart = 0
    private var adSplashHourCount = 0
    /**
     * Being lazy, the SpUtils instance is fetched on the first counter access rather than when the
     * object is created.
     */
    private val sp by lazy { SpUtils.getInstance() }
    private var lastRequestTime: Long = 0
    private var pendingGameIndex: Int = 0
    private var detailBannerIndex = 0
    /**
     * Written by setExpressShowCount, and also by loadRewardCounts, which puts the reward video
     * total ad_video_reward_<source>_sum_count here.
     */
    private var bannerCsjCounter = 0
    private var cachedDayCount = 0 // ad_banner_xx_day_count
    /**
     * setSessionStartTime also writes this field, so the loaded detail banner time only lasts
     * until that call.
     */
    private var lastLoadTime = 0L // ad_banner_xx_interval_start_time (ms)
    /**
     * Detail banner hour count ad_banner_detail_<source>_hour_count from loadDetailCounts.
     */
    private var bannerIndex2 = 0
    /**
     * Vertical home page lifetime total ad_express_home_page_vertical_<source>_sum_count from
     * loadAdLimits.
     */
    private var gameLastClicked = 0
    /**
     * Vertical home page day count from loadAdLimits; setAdLimit overwrites it and getAdLimit
     * returns it.
     */
    private var adLimit = 0
    /**
     * Game banner last show time ad_banner_game_<source>_interval_start_time from loadGameCounts.
     * setExpressSessionStart overwrites it and getDrawExpressTime returns it.
     */
    private var expressDrawTime = 0L
    /**
     * Game banner lifetime total from loadGameCounts; setKsSumCount overwrites it and
     * getExpressInteractionTotal returns it.
     */
    private var expressInteractionTotal = 0
    /**
     * Game banner day count from loadGameCounts; setHomePageSlot overwrites it and
     * getExpressLimit2 returns it.
     */
    private var expressLimit = 0
    /**
     * Game banner hour count from loadGameCounts, returned by getDrawExpressCount.
     */
    private var expressDrawCount = 0
    private var bannerIntervalStart2 = 0L
    /**
     * Mine banner hour count ad_banner_mine_<source>_hour_count from loadCountersForAd;
     * setHourLimit and getHourLimit write and read it.
     */
    private var cachedFlagE = 0
    /**
     * Mine banner day count from loadCountersForAd; setNewsBannerLimit overwrites it and
     * getExpressCacheSlot returns it.
     */
    private var expressCacheSlot = 0
    /**
     * Written in three places: loadCountersForAd stores the mine banner last show time,
     * loadAdLimits stores the vertical home page last show time, and setLastShowTime writes it
     * directly. getHourStartTime returns the latest of these writes.
     */
    private var intervalStartTime = 0L
    /**
     * Search banner counters copied by loadSearchCounters. getBannerHourCount, getBannerDayCount,
     * getExpressHourCount and getBannerHourTime return the hour, day, total and time fields.
     */
    private var searchHourCount = 0
    private var searchDayCount = 0
    private var searchSumCount = 0
    /**
     * In ms, as stamped by recordSearchBannerImpression on each show.
     */
    private var searchIntervalStartTime = 0L
    /**
     * Short video express hour count from loadShortVideoExpressCounts. setBannerIndex overwrites
     * it and getBannerIndex returns it.
     */
    private var bannerIndex = 0
    private var searchCount = 0
    private var requestCount = 0
    private var sessionDuration = 0L
    private var adSplashRequestInterval = 0
    private var bannerHourCount = 0
    /**
     * Written by two loaders: loadBannerCounters puts the short video banner total here and
     * loadShortVideoExpressCounts puts the short video express total. setShortVideoSumCount also
     * writes it, and getGdtSumCount returns the latest value.
     */
    private var bannerSumCount = 0
  /**
   * Short video express day count from loadShortVideoExpressCounts; both getExpressDayCount and
   * getExpressDayCount2 return it.
   */
  private var expressDayCount: Int = 0
  private var expressDayLimit: Int = 0
  private var expressCountIndex: Int = 0
  private var expressSumLimit: Int = 0
  private var expressIntervalStartTime: Long = 0
  /**
   * Short video banner hour count from loadBannerCounters, returned by getCsjSumCount.
   */
  private var bannerHourCount2: Int = 0
  /**
   * Short video banner day count from loadBannerCounters, returned by getExpressWindowCount.
   */
  private var bannerDayCount2: Int = 0
  /**
   * Short video banner last show time from loadBannerCounters, returned by getIntervalStartTime.
   */
  private var bannerIntervalStartTime: Long = 0
  private var bannerCommentCounter: Int = 0
  /**
   * Short video express last show time from loadShortVideoExpressCounts; setBannerIntervalStart
   * overwrites it.
   */
  private var bannerIntervalStart: Long = 0
  private var expressCounter: Int = 0
    private var expressCount: Int = 0
    private var expressDisplayLimit: Int = 0
    /**
     * Full screen lifetime total short_video_full_screen_<source>_sum_count from
     * loadFullScreenExpressCounts. setExpressCurrentIndex overwrites it and getExpressTotal
     * returns it.
     */
    private var bannerSumCount2: Int = 0
    private var expressLastShowTime: Long = 0
    /**
     * Full screen day count from loadFullScreenExpressCounts.
     */
    private var bannerCsjSumCount: Int = 0
    /**
     * Full screen last show time from loadFullScreenExpressCounts.
     */
    private var bannerCsjIntervalStart: Long = 0
    private var expressIndex: Int = 0
    /** 缓存的视频互动数（小时） */
    private var cachedHourValue = 0
    /** 缓存的视频互动数（天） */
    private var cachedDayValue = 0
    /** 缓存的视频互动数 */
    private var recommendDayCount = 0
    private var expressHomeState = 0
    private var expressCurrentIndex = 0
    private var expressHomeOffset = 0
    private var spareCount: Int = 0
    private var spareTime: Long = 0L
    private var spareState: Int = 0
    private var spareIndex: Int = 0
    private var spareFlag: Int = 0
    private var spareTimestamp: Long = 0L
    private var spareValue: Int = 0
    private var bannerDayCount: Int = 0
    private var expressHourCount: Int = 0
    private var bannerHourTime: Long = 0
    private var expressSumCount: Int = 0
    private var expressHourTime: Long = 0
    private var recommendHourCount: Int = 0
    private var expressIntervalStart2: Long = 0
    private var recommendSumCount: Int = 0
    private var drawSceneId: Int = 0
    /**
     * Splash hour count ad_splash_<source>_hour_count from loadSplashCounters. setSplashShowCount
     * overwrites it and getAdSplashCount returns it.
     */
    private var adSplashCount = 0
    /**
     * Splash last show time from loadSplashCounters; setSplashTime overwrites it and
     * getAdSplashTime returns it.
     */
    private var adSplashTime = 0L
    private var lastHourTime = 0L
    /**
     * Dialog express hour count ad_express_dialog_<source>_hour_count from loadDialogCounts.
     * setDayQuota overwrites it and getDayQuota returns it.
     */
    private var cachedCountU = 0
    /**
     * Dialog express day count from loadDialogCounts, returned by getHourQuota.
     */
    private var cachedCountV = 0
    /**
     * Dialog express lifetime total from loadDialogCounts.
     */
    private var cachedCountW = 0
    /**
     * Dialog express last show time in ms from loadDialogCounts.
     */
    private var cachedTimeX = 0L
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
    // 新闻
    /**
     * 当前新闻列表广告的位置
     */
    private var adNewsSceneId = 0
    // 短视频
    /**
     * 当前短视频的位置
     */
    private var shortVideoSceneId = 0
    // 其他
    /**
     * 展示次数
     */
    private var showCount = 0
    /**
     * Vertical home page hour count from loadAdLimits; setAdCounter overwrites it.
     */
    private var adCounter = 0
    /**
     * Splash day count ad_splash_<source>_day_count from loadSplashCounters, returned by
     * getShortVideoDayCount.
     */
    private var cachedCountB: Int = 0
    private var adSplashHourCount2 = 0
    /**
     * Written by setAdSplashDayCount and returned by both getAdSplashDayCount and getRewardFlag.
     */
    private var adSplashDayCount = 0
    /**
     * Written by setAdSplashLastTime and returned by getCacheTime.
     */
    private var adSplashLastTime = 0L
    private var adStatus: Int = 0
    private var cachedAdCount: Int = 0
    private var cachedFlag: Int = 0
    private var bannerCachedCount: Int = 0
    // 当前激励视频广告源的小时、天、累计展现次数及最近一次展现时间，由 loadRewardCounts 读取
    private var hourCount: Int = 0
    /**
     * Reward video day count from loadRewardCounts, returned by getDayCount.
     */
    private var dayCount: Int = 0
    /**
     * Reward video last show time in ms from loadRewardCounts, returned by getIntervalStartTime2.
     */
    private var intervalStartTime2: Long = 0L
    private var cachedCount: Int = 0
    private var cachedIndex: Int = 0
    private var cachedTotal: Int = 0
    private var cachedTime: Long = 0L
    private var lastCachedTime: Long = 0L

    /**
     * Copies the news list express counters of one source into gameIndex (hour), displayCount
     * (day), cursor (total) and lastSyncTime (last show, ms). countNewsListExpress writes these
     * keys and updateNewsListCounts rolls them over. An ad_id outside "1" to "4" leaves the four
     * fields unchanged; an index outside the list throws IndexOutOfBoundsException.
     */
    @JvmStatic
    fun loadNewsExpressLimits(busData: ArrayList<AdConfig2Data.Ads>, index: Int) {
        when(busData[index].ad_id){
            "1"->{
                // Branch "1" reads the csj keys; the other branches differ only in the source
                // segment of each key.
                gameIndex = SpUtils.getInstance().get("news_list_express_csj_hour_count",0)
                displayCount = SpUtils.getInstance().get("news_list_express_csj_day_count",0)
                cursor = SpUtils.getInstance().get("news_list_express_csj_sum_count",0)
                lastSyncTime = SpUtils.getInstance().get("news_list_express_csj_interval_start_time",0L)
            }
            "2"->{
                gameIndex = SpUtils.getInstance().get("news_list_express_gdt_hour_count",0)
                displayCount = SpUtils.getInstance().get("news_list_express_gdt_day_count",0)
                cursor = SpUtils.getInstance().get("news_list_express_gdt_sum_count",0)
                lastSyncTime = SpUtils.getInstance().get("news_list_express_gdt_interval_start_time",0L)
            }
            "3"->{
                gameIndex = SpUtils.getInstance().get("news_list_express_ks_hour_count",0)
                displayCount = SpUtils.getInstance().get("news_list_express_ks_day_count",0)
                cursor = SpUtils.getInstance().get("news_list_express_ks_sum_count",0)
                lastSyncTime = SpUtils.getInstance().get("news_list_express_ks_interval_start_time",0L)
            }
            "4"->{
                gameIndex = SpUtils.getInstance().get("news_list_express_sg_hour_count",0)
                displayCount = SpUtils.getInstance().get("news_list_express_sg_day_count",0)
                cursor = SpUtils.getInstance().get("news_list_express_sg_sum_count",0)
                lastSyncTime = SpUtils.getInstance().get("news_list_express_sg_interval_start_time",0L)
            }
        }
    }

    /**
     * Sets bannerLimit2, the field getGameBannerIndex returns; nothing here persists it.
     */
    fun setNewsDetailLimit(bannerLimit2 : Int){
        this.bannerLimit2 = bannerLimit2
    }

    /**
     * Returns bannerDayCount3, which nothing in this object assigns.
     */
    fun getExpressLimit() = bannerDayCount3

    /**
     * Stores into lastShowTime, which getLastShowTime returns; unlike the loaders, this touches no
     * SpUtils key.
     */
    fun setLastLoadTime(lastShowTime : Long){
        this.lastShowTime = lastShowTime
    }

    fun getSplashCount() = bannerHourCount3

    /**
     * Stores into bannerSumValue, which getCachedSumValue reads back.
     */
    fun setListLimit(listLimit : Int){
        bannerSumValue = listLimit
    }

    fun getVideoLastTime() = bannerIntervalStartTime2

    fun setDrawCount(drawCount : Int){
        adSplashHourCount = drawCount
    }

    /**
     * Writes each BusData entry's JSON under one of eleven placement keys, chosen by its code
     * "0001" to "0011"; an empty list blanks those eleven keys instead. With a non-empty list
     * nothing is blanked first, so a placement whose code is absent keeps what was stored before.
     * A code seen twice keeps the last entry's JSON, because forEach runs in list order.
     */
    @JvmStatic
    //存储广告位
    fun saveAdPositions(busData: ArrayList<AdConfigData.BusData>) {

        // The empty case writes "" rather than removing the keys, so each placement key holds an
        // empty string afterwards.
        if(busData.isEmpty()) {
            SpUtils.getInstance().put("ad_splash_new", "")
            SpUtils.getInstance().put("ad_express_home_page_new", "")
            SpUtils.getInstance().put("ad_banner_detail_new", "")
            SpUtils.getInstance().put("ad_banner_detail_comment_new", "")
            SpUtils.getInstance().put("ad_banner_mine_new", "")
            SpUtils.getInstance().put("ad_video_dialog_new", "")
            SpUtils.getInstance().put("ad_express_dialog_new", "")
            SpUtils.getInstance().put("ad_express_draw_new", "")
            SpUtils.getInstance().put("ad_banner_game_new", "")
            SpUtils.getInstance().put("ad_express_home_page_vertical_new", "")
            SpUtils.getInstance().put("ad_banner_search_new", "")
        } else {
            // A code outside "0001" to "0011" matches no branch and its entry is skipped.
            busData.forEach {
                when (it.code) {
                    "0001" -> {
                        SpUtils.getInstance().put("ad_splash_new", JsonParser.toJson(it))
                    }
                    "0002" -> {
                        SpUtils.getInstance().put("ad_express_home_page_new", JsonParser.toJson(it))
                    }
                    "0003" -> {
                        SpUtils.getInstance().put("ad_banner_detail_new", JsonParser.toJson(it))
                    }
                    "0004" -> {
                        SpUtils.getInstance().put("ad_banner_detail_comment_new", JsonParser.toJson(it))
                    }
                    "0005" -> {
                        SpUtils.getInstance().put("ad_banner_mine_new", JsonParser.toJson(it))
                    }
                    "0006" -> {
                        SpUtils.getInstance().put("ad_video_dialog_new", JsonParser.toJson(it))
                    }
                    "0007" -> {
                        SpUtils.getInstance().put("ad_express_dialog_new", JsonParser.toJson(it))
                    }
                    "0008" -> {
                        SpUtils.getInstance().put("ad_express_draw_new", JsonParser.toJson(it))
                    }
                    "0009" -> {
                        SpUtils.getInstance().put("ad_banner_game_new", JsonParser.toJson(it))
                    }
                    "0010" -> {
                        SpUtils.getInstance().put("ad_express_home_page_vertical_new", JsonParser.toJson(it))
                    }
                    "0011" -> {
                        SpUtils.getInstance().put("ad_banner_search_new", JsonParser.toJson(it))
                    }
                }

            }
        }
    }

    /**
     * Copies the comment banner counters of one source into the bannerComment* fields.
     * recordBannerImpression writes the keys and resetExpiredCounters rolls them over, so calling
     * that reset first gives current hour and day values.
     */
    @JvmStatic
    //载评论入banner数据
    fun loadBannerCommentLimits(busData: ArrayList<AdConfig2Data.Ads>, index: Int) {
        // An unknown or null ad_id leaves all four fields as the previous load set them;
        // ads[index] throws IndexOutOfBoundsException for a bad index.
        when(busData[index].ad_id){
            "1"->{
                bannerCommentHourCount = SpUtils.getInstance().get("ad_banner_comment_csj_hour_count",0)
                bannerCommentDayCount = SpUtils.getInstance().get("ad_banner_comment_csj_day_count",0)
                bannerCommentSumCount = SpUtils.getInstance().get("ad_banner_comment_csj_sum_count",0)
                bannerCommentIntervalStartTime = SpUtils.getInstance().get("ad_banner_comment_csj_interval_start_time",0L)
            }
            "2"->{
                bannerCommentHourCount = SpUtils.getInstance().get("ad_banner_comment_gdt_hour_count",0)
                bannerCommentDayCount = SpUtils.getInstance().get("ad_banner_comment_gdt_day_count",0)
                bannerCommentSumCount = SpUtils.getInstance().get("ad_banner_comment_gdt_sum_count",0)
                bannerCommentIntervalStartTime = SpUtils.getInstance().get("ad_banner_comment_gdt_interval_start_time",0L)
            }
            "3"->{
                bannerCommentHourCount = SpUtils.getInstance().get("ad_banner_comment_ks_hour_count",0)
                bannerCommentDayCount = SpUtils.getInstance().get("ad_banner_comment_ks_day_count",0)
                bannerCommentSumCount = SpUtils.getInstance().get("ad_banner_comment_ks_sum_count",0)
                bannerCommentIntervalStartTime = SpUtils.getInstance().get("ad_banner_comment_ks_interval_start_time",0L)
            }
            "4"->{
                bannerCommentHourCount = SpUtils.getInstance().get("ad_banner_comment_sg_hour_count",0)
                bannerCommentDayCount = SpUtils.getInstance().get("ad_banner_comment_sg_day_count",0)
                bannerCommentSumCount = SpUtils.getInstance().get("ad_banner_comment_sg_sum_count",0)
                bannerCommentIntervalStartTime = SpUtils.getInstance().get("ad_banner_comment_sg_interval_start_time",0L)
            }
        }
    }

    /** 评论 banner 当前广告源的小时计数 (loadBannerCommentLimits 读入) */
    @JvmStatic
    fun getPageSize(): Int = bannerCommentHourCount

    /** 评论 banner 当前广告源的当天计数 */
    @JvmStatic
    fun getPageIndex(): Int = bannerCommentDayCount

    /** 评论 banner 当前广告源的总计数 */
    @JvmStatic
    fun getMineBannerCount(): Int = bannerCommentSumCount

    fun getVideoCount() = bannerSumCount3

    fun setInteractionCount(interactionCount : Int){
        adSplashIntervalStart = interactionCount
    }

    /**
     * Replaces the stored slot config of all nineteen placement keys from the grouped BusData
     * list. Every key is blanked first, then each entry's JSON is written under the keys of its
     * type_id. Because the blanking runs in both branches, a placement whose type_id is missing
     * from the list ends up empty rather than keeping old JSON.
     */
    @JvmStatic
    //存储广告位
    fun saveAdSlots(busData: ArrayList<AdConfig2Data.BusData>) {

        // Both branches blank the same nineteen keys; the else branch then fills them.
        if(busData.isEmpty()) {
            SpUtils.getInstance().put("ad_splash_new", "")
            SpUtils.getInstance().put("ad_express_home_page_new", "")
            SpUtils.getInstance().put("ad_banner_detail_new", "")
            SpUtils.getInstance().put("ad_banner_detail_comment_new", "")
            SpUtils.getInstance().put("ad_banner_mine_new", "")
            SpUtils.getInstance().put("ad_video_dialog_new", "")
            SpUtils.getInstance().put("ad_express_dialog_new", "")
            SpUtils.getInstance().put("ad_express_draw_new", "")
            SpUtils.getInstance().put("ad_banner_game_new", "")
            SpUtils.getInstance().put("ad_express_home_page_vertical_new", "")
            SpUtils.getInstance().put("ad_banner_search_new", "")
            SpUtils.getInstance().put("short_video_banner", "")
            SpUtils.getInstance().put("news_detail_banner", "")
            SpUtils.getInstance().put("short_video_express", "")
            SpUtils.getInstance().put("short_video_full_screen", "")
            SpUtils.getInstance().put("news_list_express", "")
            SpUtils.getInstance().put("news_detail_express", "")
            SpUtils.getInstance().put("news_detail_recommend_express", "")
            SpUtils.getInstance().put("short_video_interaction", "")
        } else {
            SpUtils.getInstance().put("ad_splash_new", "")
            SpUtils.getInstance().put("ad_express_home_page_new", "")
            SpUtils.getInstance().put("ad_banner_detail_new", "")
            SpUtils.getInstance().put("ad_banner_detail_comment_new", "")
            SpUtils.getInstance().put("ad_banner_mine_new", "")
            SpUtils.getInstance().put("ad_video_dialog_new", "")
            SpUtils.getInstance().put("ad_express_dialog_new", "")
            SpUtils.getInstance().put("ad_express_draw_new", "")
            SpUtils.getInstance().put("ad_banner_game_new", "")
            SpUtils.getInstance().put("ad_express_home_page_vertical_new", "")
            SpUtils.getInstance().put("ad_banner_search_new", "")
            SpUtils.getInstance().put("short_video_banner", "")
            SpUtils.getInstance().put("news_detail_banner", "")
            SpUtils.getInstance().put("short_video_express", "")
            SpUtils.getInstance().put("short_video_full_screen", "")
            SpUtils.getInstance().put("news_list_express", "")
            SpUtils.getInstance().put("news_detail_express", "")
            SpUtils.getInstance().put("news_detail_recommend_express", "")
            SpUtils.getInstance().put("short_video_interaction", "")
            // Entries run in list order, so with two entries of the same type_id the later entry's
            // JSON overwrites the earlier one under every key that type writes.
            busData.forEach {
                when (it.type_id) {
                    "1" -> {
                        // type_id "1" feeds only the splash key.
                        SpUtils.getInstance().put("ad_splash_new", JsonParser.toJson(it))
                    }
                    "2" -> {
                        // type_id "2" is shared by seven banner placements, so one banner entry
                        // configures the detail, comment, mine, game, search, short video and news
                        // detail banners at once.
                        SpUtils.getInstance().put("ad_banner_detail_new", JsonParser.toJson(it))
                        SpUtils.getInstance().put("ad_banner_detail_comment_new", JsonParser.toJson(it))
                        SpUtils.getInstance().put("ad_banner_mine_new", JsonParser.toJson(it))
                        SpUtils.getInstance().put("ad_banner_game_new", JsonParser.toJson(it))
                        SpUtils.getInstance().put("ad_banner_search_new", JsonParser.toJson(it))
                        SpUtils.getInstance().put("short_video_banner", JsonParser.toJson(it))
                        SpUtils.getInstance().put("news_detail_banner", JsonParser.toJson(it))
                    }
                    "3" -> {
                        // type_id "3" is shared by seven express placements: home page, dialog,
                        // vertical home page, short video, news list, news detail and news detail
                        // recommend.
                        SpUtils.getInstance().put("ad_express_home_page_new", JsonParser.toJson(it))
                        SpUtils.getInstance().put("ad_express_dialog_new", JsonParser.toJson(it))
                        SpUtils.getInstance().put("ad_express_home_page_vertical_new", JsonParser.toJson(it))
                        SpUtils.getInstance().put("short_video_express", JsonParser.toJson(it))
                        SpUtils.getInstance().put("news_list_express", JsonParser.toJson(it))
                        SpUtils.getInstance().put("news_detail_express", JsonParser.toJson(it))
                        SpUtils.getInstance().put("news_detail_recommend_express", JsonParser.toJson(it))
                    }
                    "4" -> {
                        // type_id "4" feeds only the short video interaction key; "5", "6" and "7"
                        // likewise each feed a single placement.
                        SpUtils.getInstance().put("short_video_interaction", JsonParser.toJson(it))
                    }
                    "5" -> {
                        SpUtils.getInstance().put("ad_video_dialog_new", JsonParser.toJson(it))
                    }
                    "6" -> {
                        SpUtils.getInstance().put("ad_express_draw_new", JsonParser.toJson(it))
                    }
                    "7" -> {
                        // Any type_id other than "1" to "7" matches no branch, so that entry is
                        // dropped and the keys keep the blank written above.
                        SpUtils.getInstance().put("short_video_full_screen", JsonParser.toJson(it))
                    }
                }

            }
        }
    }

    /**
     * Copies the detail banner counters of one source, through the lazy sp, into bannerIndex2
     * (hour), cachedDayCount (day), loadedCount (total) and lastLoadTime (ms). recordDetailClick
     * writes these keys and syncCounters rolls them over.
     */
    @JvmStatic
    fun loadDetailCounts(adsList: ArrayList<AdConfig2Data.Ads>, index: Int) {
        when (adsList[index].ad_id) {
            "1" -> {
                // The as Int and as Long casts throw ClassCastException when the returned value
                // has another type, for example a Long stored under a count key.
                bannerIndex2 = sp.get("ad_banner_detail_csj_hour_count", 0) as Int
                cachedDayCount = sp.get("ad_banner_detail_csj_day_count", 0) as Int
                loadedCount = sp.get("ad_banner_detail_csj_sum_count", 0) as Int
                lastLoadTime = sp.get("ad_banner_detail_csj_interval_start_time", 0L) as Long
            }

            "2" -> {
                bannerIndex2 = sp.get("ad_banner_detail_gdt_hour_count", 0) as Int
                cachedDayCount = sp.get("ad_banner_detail_gdt_day_count", 0) as Int
                loadedCount = sp.get("ad_banner_detail_gdt_sum_count", 0) as Int
                lastLoadTime = sp.get("ad_banner_detail_gdt_interval_start_time", 0L) as Long
            }

            "3" -> {
                bannerIndex2 = sp.get("ad_banner_detail_ks_hour_count", 0) as Int
                cachedDayCount = sp.get("ad_banner_detail_ks_day_count", 0) as Int
                loadedCount = sp.get("ad_banner_detail_ks_sum_count", 0) as Int
                lastLoadTime = sp.get("ad_banner_detail_ks_interval_start_time", 0L) as Long
            }

            "4" -> {
                bannerIndex2 = sp.get("ad_banner_detail_sg_hour_count", 0) as Int
                cachedDayCount = sp.get("ad_banner_detail_sg_day_count", 0) as Int
                loadedCount = sp.get("ad_banner_detail_sg_sum_count", 0) as Int
                lastLoadTime = sp.get("ad_banner_detail_sg_interval_start_time", 0L) as Long
            }
        }
    }

    @JvmStatic
    fun getDetailBannerIndex(): Int = detailBannerIndex

    @JvmStatic
    fun setLastRequestTime(time: Long) {
        lastRequestTime = time
    }

    /**
     * Counts one comment banner show for "gdt", "csj", "sg" or "ks" through the lazy sp; any other
     * string changes nothing. Each branch opens the hour window and day stamp only when unset,
     * adds one to the hour, day and total counts, and stamps the interval start with the current
     * time. Moving windows on and zeroing counts is left entirely to resetExpiredCounters.
     */
    @JvmStatic
    fun recordBannerImpression(source: String) {
        when (source) {

            "gdt" -> {
                // A stored 0 means the window was never opened. The first show starts it at now;
                // later shows leave it alone even after an hour, until resetExpiredCounters
                // replaces it.
                if (sp.get("ad_banner_comment_gdt_hour_time", 0L) == 0L)
                    sp.put("ad_banner_comment_gdt_hour_time", System.currentTimeMillis())

                // The day stamp is written only when empty. It uses time.month + 1 because
                // Time.month runs 0 to 11, which keeps the string equal to the one
                // resetExpiredCounters builds for today.
                if (sp.get("ad_banner_comment_gdt_day_time", "") == "") {
                    val time = Time()
                    time.setToNow()
                    val currentDate = "${time.year}年${time.month + 1}月${time.monthDay}日"
                    sp.put("ad_banner_comment_gdt_day_time", currentDate)
                }
                // Read, add one, write back: with stored hour 2, day 7 and total 40, the keys end
                // as 3, 8 and 41. The as Int cast throws ClassCastException if the read is not an
                // Int.
                val hourCount = sp.get("ad_banner_comment_gdt_hour_count", 0) as Int + 1
                val dayCount = sp.get("ad_banner_comment_gdt_day_count", 0) as Int + 1
                val sumCount = sp.get("ad_banner_comment_gdt_sum_count", 0) as Int + 1
                sp.put("ad_banner_comment_gdt_hour_count", hourCount)
                sp.put("ad_banner_comment_gdt_day_count", dayCount)
                sp.put("ad_banner_comment_gdt_sum_count", sumCount)
                // Overwritten on every show, so this key holds the latest show time, not the start
                // of any window; loadBannerCommentLimits copies it into
                // bannerCommentIntervalStartTime.
                sp.put("ad_banner_comment_gdt_interval_start_time", System.currentTimeMillis())
            }

            "csj" -> {
                // Same steps for csj. The key's source segment is the only difference between the
                // four branches, so a new source needs its keys here, in resetExpiredCounters and
                // in loadBannerCommentLimits.
                if (sp.get("ad_banner_comment_csj_hour_time", 0L) == 0L)
                    sp.put("ad_banner_comment_csj_hour_time", System.currentTimeMillis())

                if (sp.get("ad_banner_comment_csj_day_time", "") == "") {
                    val time = Time()
                    time.setToNow()
                    val currentDate = "${time.year}年${time.month + 1}月${time.monthDay}日"
                    sp.put("ad_banner_comment_csj_day_time", currentDate)
                }
                val hourCount = sp.get("ad_banner_comment_csj_hour_count", 0) as Int + 1
                val dayCount = sp.get("ad_banner_comment_csj_day_count", 0) as Int + 1
                val sumCount = sp.get("ad_banner_comment_csj_sum_count", 0) as Int + 1
                sp.put("ad_banner_comment_csj_hour_count", hourCount)
                sp.put("ad_banner_comment_csj_day_count", dayCount)
                sp.put("ad_banner_comment_csj_sum_count", sumCount)
                sp.put("ad_banner_comment_csj_interval_start_time", System.currentTimeMillis())
            }

            "sg" -> {
                if (sp.get("ad_banner_comment_sg_hour_time", 0L) == 0L)
                    sp.put("ad_banner_comment_sg_hour_time", System.currentTimeMillis())

                if (sp.get("ad_banner_comment_sg_day_time", "") == "") {
                    val time = Time()
                    time.setToNow()
                    val currentDate = "${time.year}年${time.month + 1}月${time.monthDay}日"
                    sp.put("ad_banner_comment_sg_day_time", currentDate)
                }
                val hourCount = sp.get("ad_banner_comment_sg_hour_count", 0) as Int + 1
                val dayCount = sp.get("ad_banner_comment_sg_day_count", 0) as Int + 1
                val sumCount = sp.get("ad_banner_comment_sg_sum_count", 0) as Int + 1
                sp.put("ad_banner_comment_sg_hour_count", hourCount)
                sp.put("ad_banner_comment_sg_day_count", dayCount)
                sp.put("ad_banner_comment_sg_sum_count", sumCount)
                sp.put("ad_banner_comment_sg_interval_start_time", System.currentTimeMillis())
            }

            "ks" -> {
                if (sp.get("ad_banner_comment_ks_hour_time", 0L) == 0L)
                    sp.put("ad_banner_comment_ks_hour_time", System.currentTimeMillis())

                if (sp.get("ad_banner_comment_ks_day_time", "") == "") {
                    val time = Time()
                    time.setToNow()
                    val currentDate = "${time.year}年${time.month + 1}月${time.monthDay}日"
                    sp.put("ad_banner_comment_ks_day_time", currentDate)
                }
                val hourCount = sp.get("ad_banner_comment_ks_hour_count", 0) as Int + 1
                val dayCount = sp.get("ad_banner_comment_ks_day_count", 0) as Int + 1
                val sumCount = sp.get("ad_banner_comment_ks_sum_count", 0) as Int + 1
                sp.put("ad_banner_comment_ks_hour_count", hourCount)
                sp.put("ad_banner_comment_ks_day_count", dayCount)
                sp.put("ad_banner_comment_ks_sum_count", sumCount)
                sp.put("ad_banner_comment_ks_interval_start_time", System.currentTimeMillis())
            }
        }
    }

    /**
     * Copies the game banner counters of one source into expressDrawCount (hour), expressLimit
     * (day), expressInteractionTotal (total) and expressDrawTime (ms). recordGameClick writes
     * these keys and resetGameTimers rolls them over.
     */
    @JvmStatic
    fun loadGameCounts(adsList: ArrayList<AdConfig2Data.Ads>, index: Int) {
        when (adsList[index].ad_id) {
            "1" -> {
                expressDrawCount = sp.get("ad_banner_game_csj_hour_count", 0) as Int
                expressLimit = sp.get("ad_banner_game_csj_day_count", 0) as Int
                expressInteractionTotal = sp.get("ad_banner_game_csj_sum_count", 0) as Int
                expressDrawTime = sp.get("ad_banner_game_csj_interval_start_time", 0L) as Long
            }

            "2" -> {
                expressDrawCount = sp.get("ad_banner_game_gdt_hour_count", 0) as Int
                expressLimit = sp.get("ad_banner_game_gdt_day_count", 0) as Int
                expressInteractionTotal = sp.get("ad_banner_game_gdt_sum_count", 0) as Int
                expressDrawTime = sp.get("ad_banner_game_gdt_interval_start_time", 0L) as Long
            }

            "3" -> {
                expressDrawCount = sp.get("ad_banner_game_ks_hour_count", 0) as Int
                expressLimit = sp.get("ad_banner_game_ks_day_count", 0) as Int
                expressInteractionTotal = sp.get("ad_banner_game_ks_sum_count", 0) as Int
                expressDrawTime = sp.get("ad_banner_game_ks_interval_start_time", 0L) as Long
            }

            "4" -> {
                expressDrawCount = sp.get("ad_banner_game_sg_hour_count", 0) as Int
                expressLimit = sp.get("ad_banner_game_sg_day_count", 0) as Int
                expressInteractionTotal = sp.get("ad_banner_game_sg_sum_count", 0) as Int
                expressDrawTime = sp.get("ad_banner_game_sg_interval_start_time", 0L) as Long
            }
        }
    }

    /**
     * Returns bannerLimit2 as set by setNewsDetailLimit; no game banner key feeds it.
     */
    @JvmStatic
    fun getGameBannerIndex(): Int = bannerLimit2

    @JvmStatic
    fun setPendingGameIndex(index: Int) {
        pendingGameIndex = index
    }

    /**
     * 重置已过小时/天的计数
     */
    @JvmStatic
    fun resetExpiredCounters() {
        //获取各联盟本小时计数的起始时间
        val tempTime1 = SpUtils.getInstance()
            .get("ad_banner_comment_csj_hour_time", 0L)
        // All eight values are read before any write, so the day checks below compare against the
        // day strings as they were on entry.
        val tempTime2 = SpUtils.getInstance()
            .get("ad_banner_comment_gdt_hour_time", 0L)
        val tempTime3 = SpUtils.getInstance()
            .get("ad_banner_comment_ks_hour_time", 0L)
        val tempTime4 = SpUtils.getInstance()
            .get("ad_banner_comment_sg_hour_time", 0L)
        // An empty day string never equals today's string, so a source that was never recorded
        // gets today's stamp and a zeroed day count on the first reset.
        val dayTime1 = SpUtils.getInstance()
            .get("ad_banner_comment_csj_day_time", "")
        val dayTime2 = SpUtils.getInstance()
            .get("ad_banner_comment_gdt_day_time", "")
        val dayTime3 = SpUtils.getInstance()
            .get("ad_banner_comment_ks_day_time", "")
        val dayTime4 = SpUtils.getInstance()
            .get("ad_banner_comment_sg_day_time", "")
        // 1 * 60 * 60 * 1000 is 3,600,000 ms and the test is strict: a window started at t resets
        // only once now exceeds t + 3,600,000, so a call exactly one hour later keeps the count. A
        // never-set time of 0 always passes, which starts the window at now and writes a 0 count.
        if (System.currentTimeMillis() - tempTime1 > 1 * 60 * 60 * 1000) { //距上次重置已超过一小时
            SpUtils.getInstance().put(
                "ad_banner_comment_csj_hour_time",
                System.currentTimeMillis()
            ) //保存本次重置时间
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
        // One Time snapshot serves all four day checks, so every source is compared against the
        // same date string even if the call straddles midnight.
        val t = Time()
        t.setToNow() // 取得系统时间。
        val monthStr = t.month + 1
        // Format is year, 年, month + 1, 月, day of month, 日, with no zero padding: a Time.month of
        // 0 and monthDay of 5 give 1月5日 after the year. The recorders write the same format, so an
        // unchanged date compares equal and keeps the day count.
        val timeStr = t.year.toString() + "年" + monthStr + "月" + t.monthDay + "日"
        // On a mismatch both the stamp and the count are replaced, so the first reset of a new day
        // zeroes yesterday's count even if no show has happened yet today.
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
        // Copies the mine banner counters of one source into cachedFlagE (hour), expressCacheSlot
        // (day), bannerCounter (total) and intervalStartTime (ms). recordMineBannerImpression
        // writes these keys and resetMineBannerCounters rolls them over. loadAdLimits also writes
        // intervalStartTime, so the later of the two loads decides what getHourStartTime returns.
        when (adList[adIndex].ad_id) {
            "1" -> {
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
        AdExpressCounter.displayCount = displayCount
    }

    /**
     * 记录不同广告类型的点击统计数据
     */
    @JvmStatic
    fun recordDetailClick(adType: String) {
        // Counts one detail banner event for "csj", "gdt", "ks" or "sg" on the ad_banner_detail_
        // keys; any other string changes nothing. loadDetailCounts reads what this writes, and
        // syncCounters rolls the hour and day windows over.
        when (adType) {
            "csj" -> {
                //按广告类型记录点击次数 按日 按小时 总
                //获取首次点击广告时间，判断某天是否为首次点击时间
                var tempTime11 =
                    SpUtils.getInstance().get("ad_banner_detail_csj_hour_time", 0L)
                // Only a stored 0 opens the window; an existing window is never moved here, even
                // when it is more than an hour old.
                if (tempTime11 == 0L) {//首次点击?
                    tempTime11 = System.currentTimeMillis()
                    SpUtils.getInstance().put("ad_banner_detail_csj_hour_time", tempTime11)
                }
                //获取首次点击广告时间，判断天
                var tempTime11_1 =
                    SpUtils.getInstance().get("ad_banner_detail_csj_day_time", "")
                // The day stamp is set only when empty, so a stamp from an earlier day stays until
                // syncCounters replaces it and zeroes the day count.
                if (tempTime11_1 == "") {//首次点击?
                    val t = Time()
                    t.setToNow() // 取得系统时间。
                    val monthStr = t.month + 1
                    val timeStr = t.year.toString() + "年" + monthStr + "月" + t.monthDay + "日"
                    SpUtils.getInstance().put("ad_banner_detail_csj_day_time", timeStr)
                }
                // Example: stored hour 0, day 4 and total 25 are written back below as 1, 5 and
                // 26.
                var adHourCount =
                    SpUtils.getInstance().get("ad_banner_detail_csj_hour_count", 0)
                var adDayCount =
                    SpUtils.getInstance().get("ad_banner_detail_csj_day_count", 0)
                var sumCount =
                    SpUtils.getInstance().get("ad_banner_detail_csj_sum_count", 0)
                //角标+1
                adHourCount += 1
                adDayCount += 1
                sumCount += 1
                //保存这次的角标
                SpUtils.getInstance().put("ad_banner_detail_csj_hour_count", adHourCount)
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
                // gdt branch: the same steps as csj on the ad_banner_detail_gdt_ keys.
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

    /**
     * Loads the stored search banner counters of the platform of the ad at [index].
     */
    @JvmStatic
    fun loadSearchCounters(ads: ArrayList<AdConfig2Data.Ads>, index: Int) {
        // The elvis return skips the whole load when ad_id is null, leaving the search fields
        // unchanged; an index outside the list still throws IndexOutOfBoundsException from
        // ads[index].
        val adId = ads[index].ad_id ?: return

        // The branch order differs from the other loaders, but the mapping is the same: "1" csj,
        // "2" gdt, "3" ks, "4" sg.
        when (adId) {
            "2" -> { // gdt
                // Casting to Number and then calling toInt() or toLong() accepts any numeric type
                // returned, so a count stored as a Long still loads; a non-number throws
                // ClassCastException.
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
        // This local sp shadows the lazy property; only the csj hour read uses it, and the
        // remaining reads call SpUtils.getInstance() again.
        val sp = SpUtils.getInstance()
        val bannerSearchCsjHourTime = sp.get("ad_banner_detail_csj_hour_time", 0L)
        val bannerSearchGdtHourTime = SpUtils.getInstance().get("ad_banner_detail_gdt_hour_time", 0L)
        val bannerSearchKsHourTime = SpUtils.getInstance().get("ad_banner_detail_ks_hour_time", 0L)
        val sgBannerSearchHourTime = SpUtils.getInstance().get("ad_banner_detail_sg_hour_time", 0L)
        val bannerSearchCSJDayTime = SpUtils.getInstance().get("ad_banner_detail_csj_day_time", "")
        val bannerSearchGdtDayTime = SpUtils.getInstance().get("ad_banner_detail_gdt_day_time", "")
        val bannerSearchKsDayTime = SpUtils.getInstance().get("ad_banner_detail_ks_day_time", "")
        val sgBannerSearchDayTime = SpUtils.getInstance().get("ad_banner_detail_sg_day_time", "")
        // If the csj hour time comes back null, this throws NullPointerException before any key is
        // written, so no source is reset on that call.
        if (bannerSearchCsjHourTime == null) throw NullPointerException()
        // 60L * 60L * 1000 is 3,600,000 ms as a Long. Example: a window opened at 1,000,000 ms
        // resets once the clock passes 4,600,000 ms; at exactly 4,600,000 it does not.
        if (System.currentTimeMillis() - bannerSearchCsjHourTime > 60L * 60L * 1000) {
            SpUtils.getInstance().put("ad_banner_detail_csj_hour_time", System.currentTimeMillis())
            SpUtils.getInstance().put("ad_banner_detail_csj_hour_count", 0)
        }
        // A null here throws after the csj hour reset may already have been written, so a failing
        // call can leave some sources rolled over and others not.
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
        // The date string is built like the one recordDetailClick stamps, year then month + 1 then
        // day of month, so an unchanged date compares equal.
        val time = Time()
        time.setToNow()
        val currentDate = time.year.toString() + "年" + (time.month + 1) + "月" + time.monthDay + "日"
        // An empty stored stamp also differs from today, so the first sync after a source was
        // first recorded stamps today and zeroes its day count.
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

    /**
     * Returns cachedCountW: the dialog express total from loadDialogCounts, or the value
     * setSumQuota stored after it.
     */
    @JvmStatic
    fun getSessionCount(): Int = cachedCountW

    @JvmStatic
    fun setSessionDuration(duration: Long) {
        sessionDuration = duration
    }

    /**
     * Counts one more game banner of the given platform, starting its hour and day windows if unset.
     */
    @JvmStatic
    fun recordGameClick(platform: String) {
        // Only "gdt", "csj", "sg" and "ks" are handled; any other platform string records nothing.
        when (platform) {
            "gdt" -> {
                val hourTime = SpUtils.getInstance().get("ad_banner_game_gdt_hour_time", 0L)
                // The hour window is only opened here when it was never set. Moving it forward
                // after an hour is left to resetGameTimers, which also zeroes the hour count.
                if (hourTime == 0L) {
                    SpUtils.getInstance().put("ad_banner_game_gdt_hour_time", System.currentTimeMillis())
                }
                // Same rule for the day stamp: only written when empty. Rollover to a new day and
                // the day-count reset happen in resetGameTimers.
                if (SpUtils.getInstance().get("ad_banner_game_gdt_day_time", "") == "") {
                    val time = Time()
                    time.setToNow()
                    val currentDate = time.year.toString() + "年" + (time.month + 1) + "月" + time.monthDay + "日"
                    SpUtils.getInstance().put("ad_banner_game_gdt_day_time", currentDate)
                }
                // Example: stored hour 4, day 9 and total 120 become 5, 10 and 121; loadGameCounts
                // then copies them into expressDrawCount, expressLimit and
                // expressInteractionTotal.
                val hourCount = SpUtils.getInstance().get("ad_banner_game_gdt_hour_count", 0)
                val dayCount = SpUtils.getInstance().get("ad_banner_game_gdt_day_count", 0)
                val sumCount = SpUtils.getInstance().get("ad_banner_game_gdt_sum_count", 0)
                val newHourCount = hourCount + 1
                val newDayCount = dayCount + 1
                val newSumCount = sumCount + 1
                SpUtils.getInstance().put("ad_banner_game_gdt_hour_count", newHourCount)
                SpUtils.getInstance().put("ad_banner_game_gdt_day_count", newDayCount)
                SpUtils.getInstance().put("ad_banner_game_gdt_sum_count", newSumCount)
                // Stamped on every call, so this key holds the latest game banner show time, which
                // loadGameCounts copies into expressDrawTime.
                SpUtils.getInstance().put("ad_banner_game_gdt_interval_start_time", System.currentTimeMillis())
            }
            "csj" -> {
                // The csj, sg and ks branches repeat the gdt steps on their own keys;
                // resetGameTimers lists the same four sources, so their windows roll over too.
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

    /**
     * Returns cursor, the news list express total from loadNewsExpressLimits.
     */
    @JvmStatic
    fun getCursor(): Int = cursor

    /**
     * Returns gameIndex, which loadNewsExpressLimits fills with the news list express hour count.
     */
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
    fun resetGameTimers() {
        // This local sp shadows the lazy property and is used only for the csj hour read.
        val sp = SpUtils.getInstance()
        val csjHourTime = sp.get("ad_banner_game_csj_hour_time", 0L)
        val gdtHourTime = SpUtils.getInstance().get("ad_banner_game_gdt_hour_time", 0L)
        val ksHourTime = SpUtils.getInstance().get("ad_banner_game_ks_hour_time", 0L)
        val sgHourTime = SpUtils.getInstance().get("ad_banner_game_sg_hour_time", 0L)
        val csjDayTime = SpUtils.getInstance().get("ad_banner_game_csj_day_time", "")
        val gdtDayTime = SpUtils.getInstance().get("ad_banner_game_gdt_day_time", "")
        val ksDayTime = SpUtils.getInstance().get("ad_banner_game_ks_day_time", "")
        val sgDayTime = SpUtils.getInstance().get("ad_banner_game_sg_day_time", "")
        // Throws NullPointerException when the csj hour read is null, before any reset; the later
        // checks can throw after earlier sources were already reset.
        if (csjHourTime == null) throw NullPointerException()
        // Same hour rule as syncCounters, but on the "ad_banner_game_" keys, which
        // recordGameClick fills.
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
        // Built the same way as the day stamp in recordGameClick, so a stamp written there
        // today compares equal and keeps its count.
        val currentDate = time.year.toString() + "年" + (time.month + 1) + "月" + time.monthDay + "日"
        // Any mismatch, including the empty default, stamps today and zeroes that source's day
        // count. The hour and day checks are independent, so one call can reset either, both or
        // neither.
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

    /**
     * Returns the comment banner last show time from loadBannerCommentLimits.
     */
    @JvmStatic
    fun getLastLoadTime(): Long = bannerCommentIntervalStartTime

    /**
     * Returns the news list express last show time from loadNewsExpressLimits.
     */
    @JvmStatic
    fun getLastSyncTime(): Long = lastSyncTime

    @JvmStatic
    fun setRequestCount(count: Int) {
        requestCount = count
    }

    /**
     * Writes loadedCount, the same field that setExpressCursor and setLoadRetryCount write and
     * loadDetailCounts fills.
     */
    @JvmStatic
    fun setLoadedCount(count: Int) {
        loadedCount = count
    }

    /**
     * Counts one mine banner show for "ks", "gdt", "csj" or "sg" on the ad_banner_mine_ keys that
     * loadCountersForAd reads; other codes record nothing. This method only opens the hour window
     * and day stamp when unset; resetMineBannerCounters is what moves them on.
     */
    @JvmStatic
    fun recordMineBannerImpression(platformCode: String){
        when(platformCode){
            //快手
            "ks"->{
                // 1.获取当前时间，存入sharedPreferences中key为 ad_banner_mine_ks_hour_time
                val ksHourTimestamp = SpUtils.getInstance().get("ad_banner_mine_ks_hour_time", 0.toLong())
                // 0.toLong() is 0L; the window start is written only when the stored value equals
                // it.
                if( ksHourTimestamp == 0.toLong()){
                    SpUtils.getInstance().put("ad_banner_mine_ks_hour_time", System.currentTimeMillis())
                }
                // 2.获取当前时间，存入sharedPreferences中key为 ad_banner_mine_ks_day_time的年月日
                val ksDatestamp = SpUtils.getInstance().get("ad_banner_mine_ks_day_time", "") as String
                // The as String cast above throws if the returned day value is null or not a
                // String, and it does so before any count is changed.
                if(ksDatestamp == ""){
                    val nowTimeFormat = Time()
                    nowTimeFormat.setToNow()
                    val month = nowTimeFormat.month+1
                    val str = "${nowTimeFormat.year}年${month}月${nowTimeFormat.monthDay}日"
                    SpUtils.getInstance().put("ad_banner_mine_ks_day_time",str)
                }
                // 3.获取key为 ad_banner_mine_ks_hour_count 的值和 key为 ad_banner_mine_ks_day_count 的值，并分别+1，再存入key中
                val ksHourCount = SpUtils.getInstance().get("ad_banner_mine_ks_hour_count", 0)
                // Example: hour 0, day 3 and total 10 are stored back as 1, 4 and 11.
                val ksDayCount = SpUtils.getInstance().get("ad_banner_mine_ks_day_count", 0)
                val ksSumCount = SpUtils.getInstance().get("ad_banner_mine_ks_sum_count", 0)
                val ksHourCountPlus = ksHourCount +1
                val ksDayCountPlus = ksDayCount +1
                val ksSumCountPlus = ksSumCount +1
                SpUtils.getInstance().put("ad_banner_mine_ks_hour_count", ksHourCountPlus)
                SpUtils.getInstance().put("ad_banner_mine_ks_day_count", ksDayCountPlus)
                SpUtils.getInstance().put("ad_banner_mine_ks_sum_count", ksSumCountPlus)

                // 6.在这里存入 ad_banner_mine_ks_interval_start_time
                SpUtils.getInstance().put("ad_banner_mine_ks_interval_start_time", System.currentTimeMillis())

                }
            //优量汇
            "gdt"->{
                // 1.获取当前时间，存入sharedPreferences中key为 ad_banner_mine_gdt_hour_time
                val gdtHourTimestamp = SpUtils.getInstance().get("ad_banner_mine_gdt_hour_time", 0.toLong())
                // gdt: the same steps on the ad_banner_mine_gdt_ keys.
                if(gdtHourTimestamp == 0.toLong()){
                    SpUtils.getInstance().put("ad_banner_mine_gdt_hour_time", System.currentTimeMillis())
                }
                // 2.获取当前时间，存入sharedPreferences中key为 ad_banner_mine_gdt_day_time的年月日
                val gdtDatestamp = SpUtils.getInstance().get("ad_banner_mine_gdt_day_time", "") as String
                if(gdtDatestamp == ""){
                    val nowTimeFormat = Time()
                    nowTimeFormat.setToNow()
                    val month = nowTimeFormat.month+1
                    val str = "${nowTimeFormat.year}年${month}月${nowTimeFormat.monthDay}日"
                    SpUtils.getInstance().put("ad_banner_mine_gdt_day_time",str)
                }
                // 3.获取key为 ad_banner_mine_gdt_hour_count 的值和 key为 ad_banner_mine_gdt_day_count 的值，并分别+1，再存入key中
                val gdtHourCount = SpUtils.getInstance().get("ad_banner_mine_gdt_hour_count", 0)
                val gdtDayCount = SpUtils.getInstance().get("ad_banner_mine_gdt_day_count", 0)
                val gdtSumCount = SpUtils.getInstance().get("ad_banner_mine_gdt_sum_count", 0)
                val gdtHourCountPlus = gdtHourCount +1
                val gdtDayCountPlus = gdtDayCount +1
                val gdtSumCountPlus = gdtSumCount +1
                SpUtils.getInstance().put("ad_banner_mine_gdt_hour_count", gdtHourCountPlus)
                SpUtils.getInstance().put("ad_banner_mine_gdt_day_count", gdtDayCountPlus)
                SpUtils.getInstance().put("ad_banner_mine_gdt_sum_count", gdtSumCountPlus)

                // 6.在这里存入 ad_banner_mine_gdt_interval_start_time
                SpUtils.getInstance().put("ad_banner_mine_gdt_interval_start_time", System.currentTimeMillis())
            }
            //穿山甲
            "csj"->{
                // 1.获取当前时间，存入sharedPreferences中key为 ad_banner_mine_csj_hour_time
                val csjHourTimestamp = SpUtils.getInstance().get("ad_banner_mine_csj_hour_time", 0.toLong())
                if(csjHourTimestamp == 0.toLong()){
                    SpUtils.getInstance().put("ad_banner_mine_csj_hour_time", System.currentTimeMillis())
                }
                // 2.获取当前时间，存入sharedPreferences中key为 ad_banner_mine_csj_day_time的年月日
                val csjDatestamp = SpUtils.getInstance().get("ad_banner_mine_csj_day_time", "") as String
                if(csjDatestamp == ""){
                    val nowTimeFormat = Time()
                    nowTimeFormat.setToNow()
                    val month = nowTimeFormat.month+1
                    val str = "${nowTimeFormat.year}年${month}月${nowTimeFormat.monthDay}日"
                    SpUtils.getInstance().put("ad_banner_mine_csj_day_time",str)
                }
                // 3.获取key为 ad_banner_mine_csj_hour_count 的值和 key为 ad_banner_mine_csj_day_count 的值，并分别+1，再存入key中
                val csjHourCount = SpUtils.getInstance().get("ad_banner_mine_csj_hour_count", 0)
                val csjDayCount = SpUtils.getInstance().get("ad_banner_mine_csj_day_count", 0)
                val csjSumCount = SpUtils.getInstance().get("ad_banner_mine_csj_sum_count", 0)
                val csjHourCountPlus = csjHourCount +1
                val csjDayCountPlus = csjDayCount +1
                val csjSumCountPlus = csjSumCount +1
                SpUtils.getInstance().put("ad_banner_mine_csj_hour_count", csjHourCountPlus)
                SpUtils.getInstance().put("ad_banner_mine_csj_day_count", csjDayCountPlus)
                SpUtils.getInstance().put("ad_banner_mine_csj_sum_count", csjSumCountPlus)

                // 6.在这里存入 ad_banner_mine_csj_interval_start_time
                SpUtils.getInstance().put("ad_banner_mine_csj_interval_start_time", System.currentTimeMillis())
            }





            "sg"->{
                // 1.获取当前时间，存入sharedPreferences中key为 ad_banner_mine_sg_hour_time
                val sgHourTimestamp = SpUtils.getInstance().get("ad_banner_mine_sg_hour_time", 0.toLong())
                if(sgHourTimestamp == 0.toLong()){
                    SpUtils.getInstance().put("ad_banner_mine_sg_hour_time", System.currentTimeMillis())
                }
                // 2.获取当前时间，存入sharedPreferences中key为 ad_banner_mine_sg_day_time的年月日
                val sgDatestamp = SpUtils.getInstance().get("ad_banner_mine_sg_day_time", "") as String
                if(sgDatestamp == ""){
                    val nowTimeFormat = Time()
                    nowTimeFormat.setToNow()
                    val month = nowTimeFormat.month+1
                    val str = "${nowTimeFormat.year}年${month}月${nowTimeFormat.monthDay}日"
                    SpUtils.getInstance().put("ad_banner_mine_sg_day_time",str)
                }
                // 3.获取key为 ad_banner_mine_sg_hour_count 的值和 key为 ad_banner_mine_sg_day_count 的值，并分别+1，再存入key中
                val sgHourCount = SpUtils.getInstance().get("ad_banner_mine_sg_hour_count", 0)
                val sgDayCount = SpUtils.getInstance().get("ad_banner_mine_sg_day_count", 0)
                val sgSumCount = SpUtils.getInstance().get("ad_banner_mine_sg_sum_count", 0)
                val sgHourCountPlus = sgHourCount +1
                val sgDayCountPlus = sgDayCount +1
                val sgSumCountPlus = sgSumCount +1
                SpUtils.getInstance().put("ad_banner_mine_sg_hour_count", sgHourCountPlus)
                SpUtils.getInstance().put("ad_banner_mine_sg_day_count", sgDayCountPlus)
                SpUtils.getInstance().put("ad_banner_mine_sg_sum_count", sgSumCountPlus)

                // 6.在这里存入 ad_banner_mine_sg_interval_start_time
                SpUtils.getInstance().put("ad_banner_mine_sg_interval_start_time", System.currentTimeMillis())
            }
        }
    }

    //重置计数器
    @JvmStatic
    fun resetMineBannerCounters(){
        // 1.查询  ad_banner_mine_csj_hour_time  ad_banner_mine_gdt_hour_time  ad_banner_mine_ks_hour_time ad_banner_mine_sg_hour_time
        val csjHourTimestamp = SpUtils.getInstance().get("ad_banner_mine_csj_hour_time", 0.toLong())
        // The four hour stamps, then the four day strings, are all read before any reset, so the
        // later comparisons use the values as they were on entry.
        val gdtHourTimestamp = SpUtils.getInstance().get("ad_banner_mine_gdt_hour_time", 0.toLong())
        val ksHourTimestamp = SpUtils.getInstance().get("ad_banner_mine_ks_hour_time", 0.toLong())
        val sgHourTimestamp = SpUtils.getInstance().get("ad_banner_mine_sg_hour_time", 0.toLong())
        // 2.查询  ad_banner_mine_csj_day_time  ad_banner_mine_gdt_day_time  ad_banner_mine_ks_day_time ad_banner_mine_sg_day_time
        val csjDayTimestamp = SpUtils.getInstance().get("ad_banner_mine_csj_day_time", "") as String
        // These as String casts throw if a stored day value is null or not a String, before any
        // key is written.
        val gdtDayTimestamp = SpUtils.getInstance().get("ad_banner_mine_gdt_day_time", "") as String
        val ksDayTimestamp = SpUtils.getInstance().get("ad_banner_mine_ks_day_time", "") as String
        val sgDayTimestamp = SpUtils.getInstance().get("ad_banner_mine_sg_day_time", "") as String

        // 3.比较  ad_banner_mine_csj_hour_time 现在的时间戳，判断是否大于1小时，如果大于一小时，则将  ad_banner_mine_csj_hour_time 更新为当前时间，并将 ad_banner_mine_csj_hour_count 重置为0
        val csjHourTimestampNow = System.currentTimeMillis() - csjHourTimestamp!!
        // The !! above throws NullPointerException if the read returned null; otherwise the
        // difference is compared strictly against 1000 * 60 * 60 = 3,600,000 ms. A never-opened
        // window (0) always passes, so the first reset opens it at now.
        if(csjHourTimestampNow > 1000 * 60 * 60){
            SpUtils.getInstance().put("ad_banner_mine_csj_hour_time", System.currentTimeMillis())
            SpUtils.getInstance().put("ad_banner_mine_csj_hour_count", 0)
        }
        // 4.比较  ad_banner_mine_gdt_hour_time 现在的时间戳，判断是否大于1小时，如果大于一小时，则将  ad_banner_mine_gdt_hour_time 更新为当前时间，并将 ad_banner_mine_gdt_hour_count 重置为0
        val gdtHourTimestampNow = System.currentTimeMillis() - gdtHourTimestamp!!
        if(gdtHourTimestampNow > 1000 * 60 * 60){
            SpUtils.getInstance().put("ad_banner_mine_gdt_hour_time", System.currentTimeMillis())
            SpUtils.getInstance().put("ad_banner_mine_gdt_hour_count", 0)
        }
        // 5.比较  ad_banner_mine_ks_hour_time 现在的时间戳，判断是否大于1小时，如果大于一小时，则将  ad_banner_mine_ks_hour_time 更新为当前时间，并将 ad_banner_mine_ks_hour_count 重置为0
        val ksHourTimestampNow = System.currentTimeMillis() - ksHourTimestamp!!
        if(ksHourTimestampNow > 1000 * 60 * 60){
            SpUtils.getInstance().put("ad_banner_mine_ks_hour_time", System.currentTimeMillis())
            SpUtils.getInstance().put("ad_banner_mine_ks_hour_count", 0)
        }
        // 6.比较  ad_banner_mine_sg_hour_time 现在的时间戳，判断是否大于1小时，如果大于一小时，则将  ad_banner_mine_sg_hour_time 更新为当前时间，并将 ad_banner_mine_sg_hour_count 重置为0
        val sgHourTimestampNow = System.currentTimeMillis() - sgHourTimestamp!!
        if(sgHourTimestampNow > 1000 * 60 * 60){
            SpUtils.getInstance().put("ad_banner_mine_sg_hour_time", System.currentTimeMillis())
            SpUtils.getInstance().put("ad_banner_mine_sg_hour_count", 0)
        }


        // 7.获取现在的时间，并转换为年月日，如果与  ad_banner_mine_csj_day_time  相同，则不做处理，如果不同，则将  ad_banner_mine_csj_day_time存入新的年月日 ，并将 ad_banner_mine_csj_day_count 清零
        val nowTimeFormat = Time()
        // The date string is built once and compared with all four stored stamps, so every source
        // uses the same today.
        nowTimeFormat.setToNow()

        val month = nowTimeFormat.month+1
        // Example: a Time.month of 0 and monthDay of 9 give 1月9日 after the year and 年.
        // recordMineBannerImpression builds the identical string, so a same-day reset keeps the
        // day count.
        val str = "${nowTimeFormat.year}年${month}月${nowTimeFormat.monthDay}日"
        // A different or empty stamp is replaced with today and that source's day count zeroed;
        // the three checks below do the same for gdt, ks and sg.
        if(str != csjDayTimestamp){
            SpUtils.getInstance().put("ad_banner_mine_csj_day_time",str)
            SpUtils.getInstance().put("ad_banner_mine_csj_day_count", 0)
        }
        //8.获取现在的时间，并转换为年月日，如果与  ad_banner_mine_gdt_day_time  相同，则不做处理，如果不同，则将  ad_banner_mine_gdt_day_time存入新的年月日 ，并将 ad_banner_mine_gdt_day_count 清零
        if(str != gdtDayTimestamp){
            SpUtils.getInstance().put("ad_banner_mine_gdt_day_time",str)
            SpUtils.getInstance().put("ad_banner_mine_gdt_day_count", 0)
        }
        //9.获取现在的时间，并转换为年月日，如果与  ad_banner_mine_ks_day_time  相同，则不做处理，如果不同，则将  ad_banner_mine_ks_day_time存入新的年月日 ，并将 ad_banner_mine_ks_day_count 清零
        if(str != ksDayTimestamp){
            SpUtils.getInstance().put("ad_banner_mine_ks_day_time",str)
            SpUtils.getInstance().put("ad_banner_mine_ks_day_count", 0)
        }
        //10.获取现在的时间，并转换为年月日，如果与  ad_banner_mine_sg_day_time  相同，则不做处理，如果不同，则将  ad_banner_mine_sg_day_time存入新的年月日 ，并将 ad_banner_mine_sg_day_count 清零
        if(str != sgDayTimestamp){
            SpUtils.getInstance().put("ad_banner_mine_sg_day_time",str)
            SpUtils.getInstance().put("ad_banner_mine_sg_day_count", 0)
        }

    }

    @JvmStatic
    fun recordSearchBannerImpression(platformCode: String){
        // Counts one search banner show for "ks", "gdt", "csj" or "sg" on the ad_banner_search_
        // keys. loadSearchCounters reads them, and both resetSearchBannerCounters and
        // refreshSearchBannerCounters roll them over with the same hour and date rules.
        when(platformCode){
            //快手
            "ks"->{
                //1 查询 ad_banner_search_ks_hour_time 如果为0，则将系统时间存入 ad_banner_search_ks_hour_time中
                val ksHourTimestamp = SpUtils.getInstance().get("ad_banner_search_ks_hour_time", 0.toLong())
                // The window start is set only when the stored value is 0, so calling this never
                // extends or restarts a running window.
                if( ksHourTimestamp == 0.toLong()){
                    SpUtils.getInstance().put("ad_banner_search_ks_hour_time", System.currentTimeMillis())
                }
                //2 查询 ad_banner_search_ks_day_time 如果为空，则将系统年月日存入 ad_banner_search_ks_day_time
                val ksDatestamp = SpUtils.getInstance().get("ad_banner_search_ks_day_time", "") as String
                // A cast failure on the line above throws before this check runs; an empty stamp
                // gets today's date in the format both search reset methods compare against.
                if(ksDatestamp == ""){
                    val nowTimeFormat = Time()
                    nowTimeFormat.setToNow()
                    val month = nowTimeFormat.month+1
                    val str = "${nowTimeFormat.year}年${month}月${nowTimeFormat.monthDay}日"
                    SpUtils.getInstance().put("ad_banner_search_ks_day_time",str)
                }

                // 获取key为 ad_banner_search_ks_hour_count 的值和 key为 ad_banner_search_ks_day_count 的值，并分别+1，再存入key中
                val ksHourCount = SpUtils.getInstance().get("ad_banner_search_ks_hour_count", 0)
                // Example: hour 5, day 12 and total 300 become 6, 13 and 301.
                val ksDayCount = SpUtils.getInstance().get("ad_banner_search_ks_day_count", 0)
                val ksSumCount = SpUtils.getInstance().get("ad_banner_search_ks_sum_count", 0)
                val ksHourCountPlus = ksHourCount +1
                val ksDayCountPlus = ksDayCount +1
                val ksSumCountPlus = ksSumCount +1
                SpUtils.getInstance().put("ad_banner_search_ks_hour_count", ksHourCountPlus)
                SpUtils.getInstance().put("ad_banner_search_ks_day_count", ksDayCountPlus)
                SpUtils.getInstance().put("ad_banner_search_ks_sum_count", ksSumCountPlus)

                // 在这里存入 ad_banner_search_ks_interval_start_time
                SpUtils.getInstance().put("ad_banner_search_ks_interval_start_time", System.currentTimeMillis())

            }
            //优量汇
            "gdt"->{
                //1 查询 ad_banner_search_gdt_hour_time 如果为0，则将系统时间存入 ad_banner_search_gdt_hour_time中
                val gdtHourTimestamp = SpUtils.getInstance().get("ad_banner_search_gdt_hour_time", 0.toLong())
                if( gdtHourTimestamp == 0.toLong()){
                    SpUtils.getInstance().put("ad_banner_search_gdt_hour_time", System.currentTimeMillis())
                }
                //2 查询 ad_banner_search_gdt_day_time 如果为空，则将系统年月日存入 ad_banner_search_gdt_day_time
                val gdtDatestamp = SpUtils.getInstance().get("ad_banner_search_gdt_day_time", "") as String
                if(gdtDatestamp == ""){
                    val nowTimeFormat = Time()
                    nowTimeFormat.setToNow()
                    val month = nowTimeFormat.month+1
                    val str = "${nowTimeFormat.year}年${month}月${nowTimeFormat.monthDay}日"
                    SpUtils.getInstance().put("ad_banner_search_gdt_day_time",str)
                }

                // 获取key为 ad_banner_search_gdt_hour_count 的值和 key为 ad_banner_search_gdt_day_count 的值，并分别+1，再存入key中
                val gdtHourCount = SpUtils.getInstance().get("ad_banner_search_gdt_hour_count", 0)
                val gdtDayCount = SpUtils.getInstance().get("ad_banner_search_gdt_day_count", 0)
                val gdtSumCount = SpUtils.getInstance().get("ad_banner_search_gdt_sum_count", 0)
                val gdtHourCountPlus = gdtHourCount +1
                val gdtDayCountPlus = gdtDayCount +1
                val gdtSumCountPlus = gdtSumCount +1
                SpUtils.getInstance().put("ad_banner_search_gdt_hour_count", gdtHourCountPlus)
                SpUtils.getInstance().put("ad_banner_search_gdt_day_count", gdtDayCountPlus)
                SpUtils.getInstance().put("ad_banner_search_gdt_sum_count", gdtSumCountPlus)
                // 在这里存入 ad_banner_search_gdt_interval_start_time
                SpUtils.getInstance().put("ad_banner_search_gdt_interval_start_time", System.currentTimeMillis())

            }
            //穿山甲
            "csj"->{
                //1 查询 ad_banner_search_csj_hour_time 如果为0，则将系统时间存入 ad_banner_search_csj_hour_time中
                val csjHourTimestamp = SpUtils.getInstance().get("ad_banner_search_csj_hour_time", 0.toLong())
                if( csjHourTimestamp == 0.toLong()){
                    SpUtils.getInstance().put("ad_banner_search_csj_hour_time", System.currentTimeMillis())
                }
                //2 查询 ad_banner_search_csj_day_time 如果为空，则将系统年月日存入 ad_banner_search_csj_day_time
                val csjDatestamp = SpUtils.getInstance().get("ad_banner_search_csj_day_time", "") as String
                if(csjDatestamp == ""){
                    val nowTimeFormat = Time()
                    nowTimeFormat.setToNow()
                    val month = nowTimeFormat.month+1
                    val str = "${nowTimeFormat.year}年${month}月${nowTimeFormat.monthDay}日"
                    SpUtils.getInstance().put("ad_banner_search_csj_day_time",str)
                }
                // 获取key为 ad_banner_search_csj_hour_count 的值和 key为 ad_banner_search_csj_day_count 的值，并分别+1，再存入key中
                val csjHourCount = SpUtils.getInstance().get("ad_banner_search_csj_hour_count", 0)
                val csjDayCount = SpUtils.getInstance().get("ad_banner_search_csj_day_count", 0)
                val csjSumCount = SpUtils.getInstance().get("ad_banner_search_csj_sum_count", 0)
                val csjHourCountPlus = csjHourCount +1
                val csjDayCountPlus = csjDayCount +1
                val csjSumCountPlus = csjSumCount +1
                SpUtils.getInstance().put("ad_banner_search_csj_hour_count", csjHourCountPlus)
                SpUtils.getInstance().put("ad_banner_search_csj_day_count", csjDayCountPlus)
                SpUtils.getInstance().put("ad_banner_search_csj_sum_count", csjSumCountPlus)
                // Latest csj search banner show in ms; loadSearchCounters copies it into
                // searchIntervalStartTime.
                SpUtils.getInstance().put("ad_banner_search_csj_interval_start_time", System.currentTimeMillis())
            }
            "sg"->{

                //1 查询 ad_banner_search_sg_hour_time 如果为0，则将系统时间存入 ad_banner_search_sg_hour_time中
                val sgHourTimestamp = SpUtils.getInstance().get("ad_banner_search_sg_hour_time", 0.toLong())
                if( sgHourTimestamp == 0.toLong()){
                    SpUtils.getInstance().put("ad_banner_search_sg_hour_time", System.currentTimeMillis())
                }
                //2 查询 ad_banner_search_sg_day_time 如果为空，则将系统年月日存入 ad_banner_search_sg_day_time
                val sgDatestamp = SpUtils.getInstance().get("ad_banner_search_sg_day_time", "") as String
                if(sgDatestamp == ""){
                    val nowTimeFormat = Time()
                    nowTimeFormat.setToNow()
                    val month = nowTimeFormat.month+1
                    val str = "${nowTimeFormat.year}年${month}月${nowTimeFormat.monthDay}日"
                    SpUtils.getInstance().put("ad_banner_search_sg_day_time",str)
                }

                // 获取key为 ad_banner_search_sg_hour_count 的值和 key为 ad_banner_search_sg_day_count 的值，并分别+1，再存入key中
                val sgHourCount = SpUtils.getInstance().get("ad_banner_search_sg_hour_count", 0)
                val sgDayCount = SpUtils.getInstance().get("ad_banner_search_sg_day_count", 0)
                val sgSumCount = SpUtils.getInstance().get("ad_banner_search_sg_sum_count", 0)
                val sgHourCountPlus = sgHourCount +1
                val sgDayCountPlus = sgDayCount +1
                val sgSumCountPlus = sgSumCount +1
                SpUtils.getInstance().put("ad_banner_search_sg_hour_count", sgHourCountPlus)
                SpUtils.getInstance().put("ad_banner_search_sg_day_count", sgDayCountPlus)
                SpUtils.getInstance().put("ad_banner_search_sg_sum_count", sgSumCountPlus)
// 在这里存入 ad_banner_search_sg_interval_start_time
                SpUtils.getInstance().put("ad_banner_search_sg_interval_start_time", System.currentTimeMillis())
            }
        }
    }

    @JvmStatic
    fun resetSearchBannerCounters(){
        // 1.查询 ad_banner_search_csj_hour_time ad_banner_search_gdt_hour_time  ad_banner_search_ks_hour_time ad_banner_search_sg_hour_time
        val csjHourTimestamp = SpUtils.getInstance().get("ad_banner_search_csj_hour_time", 0.toLong())
        // The as String casts on the day reads run before any write. The !! on each hour time runs
        // just before its own check, so a null for gdt, ks or sg throws after the earlier sources
        // were already reset.
        val gdtHourTimestamp = SpUtils.getInstance().get("ad_banner_search_gdt_hour_time", 0.toLong())
        val ksHourTimestamp = SpUtils.getInstance().get("ad_banner_search_ks_hour_time", 0.toLong())
        val sgHourTimestamp = SpUtils.getInstance().get("ad_banner_search_sg_hour_time", 0.toLong())
        // 2.查询 ad_banner_search_csj_day_time  ad_banner_search_gdt_day_time  ad_banner_search_ks_day_time ad_banner_search_sg_day_time
        val csjDayTimestamp = SpUtils.getInstance().get("ad_banner_search_csj_day_time", "") as String
        val gdtDayTimestamp = SpUtils.getInstance().get("ad_banner_search_gdt_day_time", "") as String
        val ksDayTimestamp = SpUtils.getInstance().get("ad_banner_search_ks_day_time", "") as String
        val sgDayTimestamp = SpUtils.getInstance().get("ad_banner_search_sg_day_time", "") as String

        // 3.比较 ad_banner_search_csj_hour_time 现在的时间戳，判断是否大于1小时，如果大于一小时，则将 ad_banner_search_csj_hour_time 更新为当前时间，并将 ad_banner_search_csj_hour_count 重置为0
        val csjHourTimestampNow = System.currentTimeMillis() - csjHourTimestamp!!
        // Strict test against 3,600,000 ms. A 0 stamp always passes, which opens the window at now
        // and writes 0 to the count.
        if(csjHourTimestampNow > 1000 * 60 * 60){
            SpUtils.getInstance().put("ad_banner_search_csj_hour_time", System.currentTimeMillis())
            SpUtils.getInstance().put("ad_banner_search_csj_hour_count", 0)
        }
        // 4.比较 ad_banner_search_gdt_hour_time 现在的时间戳，判断是否大于1小时，如果大于一小时，则将 ad_banner_search_gdt_hour_time 更新为当前时间，并将 ad_banner_search_gdt_hour_count 重置为0
        val gdtHourTimestampNow = System.currentTimeMillis() - gdtHourTimestamp!!
        if(gdtHourTimestampNow > 1000 * 60 * 60){
            SpUtils.getInstance().put("ad_banner_search_gdt_hour_time", System.currentTimeMillis())
            SpUtils.getInstance().put("ad_banner_search_gdt_hour_count", 0)
        }
        // 5.比较 ad_banner_search_ks_hour_time 现在的时间戳，判断是否大于1小时，如果大于一小时，则将 ad_banner_search_ks_hour_time 更新为当前时间，并将 ad_banner_search_ks_hour_count 重置为0
        val ksHourTimestampNow = System.currentTimeMillis() - ksHourTimestamp!!
        if(ksHourTimestampNow > 1000 * 60 * 60){
            SpUtils.getInstance().put("ad_banner_search_ks_hour_time", System.currentTimeMillis())
            SpUtils.getInstance().put("ad_banner_search_ks_hour_count", 0)
        }
        // 6.比较 ad_banner_search_sg_hour_time 现在的时间戳，判断是否大于1小时，如果大于一小时，则将 ad_banner_search_sg_hour_time 更新为当前时间，并将 ad_banner_search_sg_hour_count 重置为0
        val sgHourTimestampNow = System.currentTimeMillis() - sgHourTimestamp!!
        if(sgHourTimestampNow > 1000 * 60 * 60){
            SpUtils.getInstance().put("ad_banner_search_sg_hour_time", System.currentTimeMillis())
            SpUtils.getInstance().put("ad_banner_search_sg_hour_count", 0)
        }


        // 7.获取现在的时间，并转换为年月日，如果与 ad_banner_search_csj_day_time 相同，则不做处理，如果不同，则将 ad_banner_search_csj_day_time存入新的年月日 ，并将 ad_banner_search_csj_day_count 清零
        val nowTimeFormat = Time()
        // The date string is built once for all four sources and matches the stamp format
        // recordSearchBannerImpression writes.
        nowTimeFormat.setToNow()

        val month = nowTimeFormat.month+1
        val str = "${nowTimeFormat.year}年${month}月${nowTimeFormat.monthDay}日"

        // A mismatch, including the empty string of a never-recorded source, stamps today and
        // zeroes that day count.
        if(str != csjDayTimestamp){
            SpUtils.getInstance().put("ad_banner_search_csj_day_time",str)
            SpUtils.getInstance().put("ad_banner_search_csj_day_count", 0)
        }
        //8.获取现在的时间，并转换为年月日，如果与 ad_banner_search_gdt_day_time 相同，则不做处理，如果不同，则将 ad_banner_search_gdt_day_time存入新的年月日 ，并将 ad_banner_search_gdt_day_count 清零
        if(str != gdtDayTimestamp){
            SpUtils.getInstance().put("ad_banner_search_gdt_day_time",str)
            SpUtils.getInstance().put("ad_banner_search_gdt_day_count", 0)
        }
        //9.获取现在的时间，并转换为年月日，如果与 ad_banner_search_ks_day_time 相同，则不做处理，如果不同，则将 ad_banner_search_ks_day_time存入新的年月日 ，并将 ad_banner_search_ks_day_count 清零
        if(str != ksDayTimestamp){
            SpUtils.getInstance().put("ad_banner_search_ks_day_time",str)
            SpUtils.getInstance().put("ad_banner_search_ks_day_count", 0)
        }
        //10.获取现在的时间，并转换为年月日，如果与 ad_banner_search_sg_day_time 相同，则不做处理，如果不同，则将 ad_banner_search_sg_day_time存入新的年月日 ，并将 ad_banner_search_sg_day_count 清零
        if(str != sgDayTimestamp){
            SpUtils.getInstance().put("ad_banner_search_sg_day_time",str)
            SpUtils.getInstance().put("ad_banner_search_sg_day_count", 0)
        }
    }

  /**
   * Overwrites bannerIndex, where loadShortVideoExpressCounts stores the short video express hour
   * count; getBannerIndex returns the last write of either.
   */
  @JvmStatic
  fun setBannerIndex(type: Int) {
    bannerIndex = type
  }

  /**
   * Rolls over the dialog express counters that recordExpressShow increments. An hour count is
   * zeroed once its window is more than 3,600,000 ms old, and a day count once its stamp differs
   * from today. Run it before loadDialogCounts so cachedCountU and cachedCountV hold current
   * values.
   */
  @JvmStatic
  fun resetExpressDialogCounters() {
    // Reads come first for all four sources, so the checks use the stamps as they were on entry.
    val csjHourTime = SpUtils.getInstance().get(
        "ad_express_dialog_csj_hour_time",
        0L
    )
    
    val gdtHourTime = SpUtils.getInstance().get(
        "ad_express_dialog_gdt_hour_time",
        0L
    )
    
    val ksHourTime = SpUtils.getInstance().get(
        "ad_express_dialog_ks_hour_time",
        0L
    )
    
    val sgHourTime = SpUtils.getInstance().get(
        "ad_express_dialog_sg_hour_time",
        0L
    )


    
    val csjDayTime = SpUtils.getInstance().get(
        "ad_express_dialog_csj_day_time",
        ""
    )
    
    val gdtDayTime = SpUtils.getInstance().get(
        "ad_express_dialog_gdt_day_time",
        ""
    )
    
    val ksDayTime = SpUtils.getInstance().get(
        "ad_express_dialog_ks_day_time",
        ""
    )
    
    val sgDayTime = SpUtils.getInstance().get(
        "ad_express_dialog_sg_day_time",
        ""
    )


    
    // The !! throws NullPointerException if the read returned null. 1 * 60 * 60 * 1000 is the Int
    // 3,600,000, widened to Long for the comparison; a stamp of 0 always passes.
    if (System.currentTimeMillis() - csjHourTime!! > 1 * 60 * 60 * 1000
    ) {
      SpUtils.getInstance()
        .put("ad_express_dialog_csj_hour_time", System.currentTimeMillis())
      SpUtils.getInstance()
        .put("ad_express_dialog_csj_hour_count", 0)
    }

    if (System.currentTimeMillis() - gdtHourTime!! > 1 * 60 * 60 * 1000
    ) {
      SpUtils.getInstance()
        .put("ad_express_dialog_gdt_hour_time", System.currentTimeMillis())
      SpUtils.getInstance()
        .put("ad_express_dialog_gdt_hour_count", 0)
    }


    if (System.currentTimeMillis() - ksHourTime!! > 1 * 60 * 60 * 1000
    ) {
      SpUtils.getInstance()
        .put("ad_express_dialog_ks_hour_time", System.currentTimeMillis())
      SpUtils.getInstance()
        .put("ad_express_dialog_ks_hour_count", 0)
    }

    if (System.currentTimeMillis() - sgHourTime!! > 1 * 60 * 60 * 1000
    ) {
      SpUtils.getInstance()
        .put("ad_express_dialog_sg_hour_time", System.currentTimeMillis())
      SpUtils.getInstance()
        .put("ad_express_dialog_sg_hour_count", 0)
    }



 
    // A single date snapshot serves all four comparisons.
    val today = Time()
    today.setToNow()
    val month = today.month + 1
    // Same year, month + 1, day format that recordExpressShow writes, so today's stamp compares
    // equal and keeps its count.
    val todayTime = (today.year).toString() + "年" + month + "月" + today.monthDay + "日"

    // Also true for an empty stamp, which is then set to today with a 0 count.
    if (todayTime != csjDayTime) {
      SpUtils.getInstance().put("ad_express_dialog_csj_day_time", todayTime)
      SpUtils.getInstance().put("ad_express_dialog_csj_day_count", 0)
    }
    
    if (todayTime != gdtDayTime) {
      SpUtils.getInstance().put("ad_express_dialog_gdt_day_time", todayTime)
      SpUtils.getInstance().put("ad_express_dialog_gdt_day_count", 0)
    }

    if (todayTime != ksDayTime) {
      SpUtils.getInstance().put("ad_express_dialog_ks_day_time", todayTime)
      SpUtils.getInstance().put("ad_express_dialog_ks_day_count", 0)
    }

    if (todayTime != sgDayTime) {
      SpUtils.getInstance().put("ad_express_dialog_sg_day_time", todayTime)
      SpUtils.getInstance().put("ad_express_dialog_sg_day_count", 0)
    }

  }

  /**
   * Copies the short video banner counters of one source into bannerHourCount2, bannerDayCount2,
   * bannerSumCount and bannerIntervalStartTime. addShortVideoBannerCount writes these keys and
   * refreshShortVideoBannerCounters rolls them over. typeId is used only as the list index.
   * bannerSumCount is also written by loadShortVideoExpressCounts, so the later load decides what
   * getGdtSumCount returns.
   */
  @JvmStatic
  fun loadBannerCounters(ads: ArrayList<AdConfig2Data.Ads>, typeId: Int) {
    // 按渠道 id 读取短视频横幅的计数
    when (ads[typeId].ad_id) {
      "1" -> {
        bannerHourCount2 =
            SpUtils.getInstance().get("short_video_banner_csj_hour_count", 0)
        bannerDayCount2 =
            SpUtils.getInstance().get("short_video_banner_csj_day_count", 0)
        bannerSumCount =
            SpUtils.getInstance().get("short_video_banner_csj_sum_count", 0)
        bannerIntervalStartTime =
            SpUtils.getInstance().get(
                "short_video_banner_csj_interval_start_time",
                0L
            )
      }
      "2" -> {

        bannerHourCount2 =
            SpUtils.getInstance().get("short_video_banner_gdt_hour_count", 0)
        bannerDayCount2 =
            SpUtils.getInstance().get("short_video_banner_gdt_day_count", 0)
        bannerSumCount =
            SpUtils.getInstance().get("short_video_banner_gdt_sum_count", 0)
        bannerIntervalStartTime =
            SpUtils.getInstance().get(
                "short_video_banner_gdt_interval_start_time",
                0L
            )
      }
      "3" -> {
        bannerHourCount2 =
            SpUtils.getInstance().get("short_video_banner_ks_hour_count", 0)
        bannerDayCount2 =
            SpUtils.getInstance().get("short_video_banner_ks_day_count", 0)
        bannerSumCount =
            SpUtils.getInstance().get("short_video_banner_ks_sum_count", 0)
        bannerIntervalStartTime =
            SpUtils.getInstance().get(
                "short_video_banner_ks_interval_start_time",
                0L
            )
      }
      "4" -> {
        bannerHourCount2 =
            SpUtils.getInstance().get("short_video_banner_sg_hour_count", 0)
        bannerDayCount2 =
            SpUtils.getInstance().get("short_video_banner_sg_day_count", 0)
        bannerSumCount =
            SpUtils.getInstance().get("short_video_banner_sg_sum_count", 0)
        bannerIntervalStartTime =
            SpUtils.getInstance().get(
                "short_video_banner_sg_interval_start_time",
                0L
            )
      }
    }
  }

  /**
   * Counts one dialog express show for "csj", "gdt", "ks" or "sg" on the ad_express_dialog_ keys,
   * which loadDialogCounts reads and resetExpressDialogCounters rolls over; other strings record
   * nothing.
   */
  @JvmStatic
  fun recordExpressShow(adType: String) {
    when (adType) {
      "csj" -> {
        // Only a stored 0 opens the hour window; a running window is left for
        // resetExpressDialogCounters to move.
        val csjHourTime = SpUtils.getInstance().get("ad_express_dialog_csj_hour_time", 0L)

        if (csjHourTime == 0L) {
          SpUtils.getInstance().put("ad_express_dialog_csj_hour_time", System.currentTimeMillis())
        }
        // Read with an explicit String type argument. The day stamp is written only when empty, in
        // the year, month + 1, day format the reset compares against.
        if (SpUtils.getInstance()
            .get<String>(
                "ad_express_dialog_csj_day_time",
                ""
            ) == ""
        ) {
          val today = Time()
          today.setToNow()
          val month = today.month + 1
          val todayTime =
            (today.year).toString() + "年" + month + "月" + today.monthDay + "日"
          SpUtils.getInstance().put("ad_express_dialog_csj_day_time", todayTime)
        }

        // The prefix ++ in the put calls below adds one before the value is stored: a stored 7 is
        // written back as 8.
        var csjHourCount =
          SpUtils.getInstance().get("ad_express_dialog_csj_hour_count", 0)
        
        
        var csjDayCount =
          SpUtils.getInstance().get("ad_express_dialog_csj_day_count", 0)
        
        
        var csjSumCount =
          SpUtils.getInstance().get("ad_express_dialog_csj_sum_count", 0)


        
        SpUtils.getInstance().put(
          "ad_express_dialog_csj_hour_count",
          ++csjHourCount
        )
        
        
        SpUtils.getInstance().put(
          "ad_express_dialog_csj_day_count",
          ++csjDayCount
        )
        
        SpUtils.getInstance().put(
          "ad_express_dialog_csj_sum_count",
          ++csjSumCount
        )
        // Latest show time in ms; loadDialogCounts copies it into cachedTimeX.
        SpUtils.getInstance().put(
          "ad_express_dialog_csj_interval_start_time",
          System.currentTimeMillis()
        )

      }
      "gdt" -> {
        // Declared Long?, so a null read is allowed here; null is not equal to 0L, so no window is
        // opened for it.
        val gdtHourTime: Long? = SpUtils.getInstance().get("ad_express_dialog_gdt_hour_time", 0L)
        if (gdtHourTime == 0L) {
          SpUtils.getInstance().put("ad_express_dialog_gdt_hour_time", System.currentTimeMillis())
        }
        if (SpUtils.getInstance()
            .get<String>(
                "ad_express_dialog_gdt_day_time",
                ""
            ) == ""
        ) {
          val today = Time()
          today.setToNow()
          val month = today.month + 1
          val todayTime =
            (today.year).toString() + "年" + month + "月" + today.monthDay + "日"
          SpUtils.getInstance().put("ad_express_dialog_gdt_day_time", todayTime)
        }

        var gdtHourCount =
          SpUtils.getInstance().get("ad_express_dialog_gdt_hour_count", 0)
        var gdtDayCount =
          SpUtils.getInstance().get("ad_express_dialog_gdt_day_count", 0)
        var gdtSumCount =
          SpUtils.getInstance().get("ad_express_dialog_gdt_sum_count", 0)


        SpUtils.getInstance().put(
          "ad_express_dialog_gdt_hour_count",
          ++gdtHourCount
        )
        SpUtils.getInstance().put(
          "ad_express_dialog_gdt_day_count",
          ++gdtDayCount
        )
        SpUtils.getInstance().put(
          "ad_express_dialog_gdt_sum_count",
          ++gdtSumCount
        )
        SpUtils.getInstance().put(
          "ad_express_dialog_gdt_interval_start_time",
          System.currentTimeMillis()
        )

      }
      "ks" -> {
        val ksHourTime = SpUtils.getInstance().get("ad_express_dialog_ks_hour_time", 0L)
        if (ksHourTime == 0L) {
          SpUtils.getInstance().put("ad_express_dialog_ks_hour_time", System.currentTimeMillis())
        }
        if (SpUtils.getInstance()
            .get<String>(
                "ad_express_dialog_ks_day_time",
                ""
            ) == ""
        ) {
          val today = Time()
          today.setToNow()
          val month = today.month + 1
          val todayTime =
            (today.year).toString() + "年" + month + "月" + today.monthDay + "日"
          SpUtils.getInstance().put("ad_express_dialog_ks_day_time", todayTime)
        }

        var ksHourCount =
          SpUtils.getInstance().get("ad_express_dialog_ks_hour_count", 0)
        var ksDayCount =
          SpUtils.getInstance().get("ad_express_dialog_ks_day_count", 0)
        var ksSumCount =
          SpUtils.getInstance().get("ad_express_dialog_ks_sum_count", 0)


        SpUtils.getInstance()
          .put(
            "ad_express_dialog_ks_hour_count",
            ++ksHourCount
          )
        SpUtils.getInstance()
          .put(
            "ad_express_dialog_ks_day_count",
            ++ksDayCount
          )
        SpUtils.getInstance()
          .put(
            "ad_express_dialog_ks_sum_count",
            ++ksSumCount
          )
        SpUtils.getInstance()
          .put(
            "ad_express_dialog_ks_interval_start_time",
            System.currentTimeMillis()
          )

      }
      "sg" -> {
        val sgHourTime = SpUtils.getInstance().get("ad_express_dialog_sg_hour_time", 0L)
        if (sgHourTime == 0L) {
          SpUtils.getInstance().put("ad_express_dialog_sg_hour_time", System.currentTimeMillis())
        }
        if (SpUtils.getInstance()
            .get<String>(
                "ad_express_dialog_sg_day_time",
                ""
            ) == ""
        ) {
          val today = Time()
          today.setToNow()
          val month = today.month + 1
          val todayTime =
            (today.year).toString() + "年" + month + "月" + today.monthDay + "日"
          SpUtils.getInstance().put("ad_express_dialog_sg_day_time", todayTime)
        }

        var sgHourCount =
          SpUtils.getInstance().get("ad_express_dialog_sg_hour_count", 0)
        var sgDayCount =
          SpUtils.getInstance().get("ad_express_dialog_sg_day_count", 0)
        var sgSumCount =
          SpUtils.getInstance().get("ad_express_dialog_sg_sum_count", 0)


        SpUtils.getInstance().put(
          "ad_express_dialog_sg_hour_count",
          ++sgHourCount
        )
        SpUtils.getInstance().put(
          "ad_express_dialog_sg_day_count",
          ++sgDayCount
        )
        SpUtils.getInstance().put(
          "ad_express_dialog_sg_sum_count",
          ++sgSumCount
        )
        SpUtils.getInstance().put(
          "ad_express_dialog_sg_interval_start_time",
          System.currentTimeMillis()
        )

      }
    }

  }

  /**
   * Returns expressLimit: the game banner day count from loadGameCounts, unless setHomePageSlot
   * wrote it later.
   */
  @JvmStatic
  fun getExpressLimit2() = expressLimit

  @JvmStatic
  fun setExpressSumLimit(limit: Int) {
    expressSumLimit = limit
  }

  /**
   * Returns the short video express day count from loadShortVideoExpressCounts.
   */
  @JvmStatic
  fun getExpressDayCount() = expressDayCount

  @JvmStatic
  fun getExpressDayLimit() = expressDayLimit

  @JvmStatic
  fun setExpressCountIndex(type: Int) {
    expressCountIndex = type
  }

  @JvmStatic
  fun setExpressIntervalStart(start: Long) {
    expressIntervalStartTime = start
  }

  /**
   * Overwrites bannerIntervalStart, which loadShortVideoExpressCounts also fills.
   */
  @JvmStatic
  fun setBannerIntervalStart(start: Long) {
      bannerIntervalStart = start
  }

    /**
     * Counts one draw express show for "ks", "gdt", "sg" or "csj" on the ad_express_draw_ keys.
     * loadDrawAdCounts reads them and resetExpressDrawCounts rolls them over; the empty else
     * branch makes any other string a no-op.
     */
    @JvmStatic
    fun recordExpressDrawShow(ad: String) {
        when (ad) {
            "ks" -> {
                // The cast to Long? tolerates a null read, and the null check keeps a null from
                // opening a window; only an exact 0 does.
                var hourTime = SpUtils.getInstance().get("ad_express_draw_ks_hour_time", 0L) as Long?
                if (hourTime != null && hourTime == 0L) {
                    hourTime = System.currentTimeMillis()
                    SpUtils.getInstance().put("ad_express_draw_ks_hour_time", hourTime)
                }

                // A null day read is not equal to "", so no stamp is written for it.
                var dayTime = SpUtils.getInstance().get("ad_express_draw_ks_day_time", "") as String?
                if (dayTime == "") {
                    val time = Time()
                    time.setToNow()
                    dayTime = (time.year.toString() + "年" + (time.month + 1) + "月" + time.monthDay + "日")
                    SpUtils.getInstance().put("ad_express_draw_ks_day_time", dayTime)
                }
                // These as Int casts throw ClassCastException if the read is not an Int. Example:
                // hour 1, day 1 and total 1 become 2, 2 and 2.
                var hourCount = SpUtils.getInstance().get("ad_express_draw_ks_hour_count", 0) as Int
                var dayCount = SpUtils.getInstance().get("ad_express_draw_ks_day_count", 0) as Int
                var sumCount = SpUtils.getInstance().get("ad_express_draw_ks_sum_count", 0) as Int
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

    /**
     * Returns expressDrawCount, which loadGameCounts fills with the game banner hour count.
     */
    @JvmStatic
    fun getDrawExpressCount(): Int {
        return expressDrawCount
    }

    /**
     * Copies the short video express counters of one source into bannerIndex (hour),
     * expressDayCount (day), bannerSumCount (total) and bannerIntervalStart (ms);
     * recordExpressAdShow writes these keys. bannerIndex and bannerSumCount are shared with
     * setBannerIndex, loadBannerCounters and setShortVideoSumCount, so the latest writer wins.
     */
    @JvmStatic
    fun loadShortVideoExpressCounts(
        adArray: ArrayList<AdConfig2Data.Ads>,
        i: Int
    ) {
        // The as Int and as Long casts throw ClassCastException when the read value has another
        // type; an unknown ad_id leaves all four fields unchanged.
        when (adArray[i].ad_id) {
            "1" -> {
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
     * Writes loadedCount, the same field as setLoadedCount and setLoadRetryCount.
     */
    @JvmStatic
    fun setExpressCursor(k1: Int) {
        loadedCount = k1
    }

    /**
     * Writes bannerSumCount, which loadBannerCounters and loadShortVideoExpressCounts also fill.
     */
    @JvmStatic
    fun setShortVideoSumCount(k1: Int) {
        bannerSumCount = k1
    }

    // Clears the hourly counts once an hour has passed and the daily counts once the date changed.
    @JvmStatic
    fun resetExpressDrawCounts() {
        // Reads the four hour stamps and four day stamps first. The casts to Long? and String?
        // accept nulls here, but the !! below throws NullPointerException for a null hour stamp.
        val csjHourTime = SpUtils.getInstance().get("ad_express_draw_csj_hour_time", 0L) as Long?
        val gdtHourTime = SpUtils.getInstance().get("ad_express_draw_gdt_hour_time", 0L) as Long?
        val ksHourTime = SpUtils.getInstance().get("ad_express_draw_ks_hour_time", 0L) as Long?
        val sgHourTime = SpUtils.getInstance().get("ad_express_draw_sg_hour_time", 0L) as Long?
        val csjDayTime = SpUtils.getInstance().get("ad_express_draw_csj_day_time", "") as String?
        val gdtDayTime = SpUtils.getInstance().get("ad_express_draw_gdt_day_time", "") as String?
        val ksDayTime = SpUtils.getInstance().get("ad_express_draw_ks_day_time", "") as String?
        val sgDayTime = SpUtils.getInstance().get("ad_express_draw_sg_day_time", "") as String?

        if (System.currentTimeMillis() - csjHourTime!! > 3600000) {
            // Reaching here means the window started more than 3,600,000 ms ago or was never
            // opened (0), so a new window starts now and the hour count restarts at 0.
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

        // A null day stamp is not equal to today's string, so it is replaced just like an empty
        // one.
        val time = Time()
        time.setToNow()
        // Same format as the day stamp recordExpressDrawShow writes.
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

    /**
     * Returns expressDrawTime, set by loadGameCounts from the game banner last show time or by
     * setExpressSessionStart.
     */
    @JvmStatic
    fun getDrawExpressTime(): Long {
        return expressDrawTime
    }

    /**
     * Copies the full screen counters of one source: the hour count into bannerCommentSumCount,
     * the day count into bannerCsjSumCount, the total into bannerSumCount2 and the last show time
     * into bannerCsjIntervalStart. recordShortVideoFullScreenShow writes these keys and
     * resetExpiredCounters4 rolls them over.
     */
    @JvmStatic
    fun loadFullScreenExpressCounts(
        adArray: ArrayList<AdConfig2Data.Ads>,
        i: Int
    ) {
        // The as Int and as Long casts throw ClassCastException on a value of another type; an
        // unknown ad_id leaves the fields untouched.
        when (adArray[i].ad_id) {
            "1" -> {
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

    /**
     * Writes expressLimit, which loadGameCounts also fills and getExpressLimit2 returns.
     */
    fun setHomePageSlot(homePageSlot: Int) {
        expressLimit = homePageSlot
    }

    /**
     * Writes bannerSumCount2, the full screen total that getExpressTotal returns.
     */
    fun setExpressCurrentIndex(gdtCurrentIndex: Int) {
        bannerSumCount2 = gdtCurrentIndex
    }

    /**
     * Counts one home page express show for "csj", "sg", "gdt" or "ks" on the
     * ad_express_home_page_ keys, which loadHomePageAdCounts reads and resetExpiredExpressCounters
     * rolls over; other keys record nothing.
     */
    @JvmStatic
    fun recordExpressShow2(key: String) {
        when (key) {
            "csj" -> {
                // The null check keeps a null read out, so only a stored 0 opens the window.
                val timeW: Long? = SpUtils.getInstance().get("ad_express_home_page_csj_hour_time", 0L)
                if (timeW != null && timeW == 0L) {
                    SpUtils.getInstance().put("ad_express_home_page_csj_hour_time", System.currentTimeMillis())
                }
                val currentDayTime: String? = SpUtils.getInstance().get("ad_express_home_page_csj_day_time", "")
                if (currentDayTime == "") {
                    val t = Time()
                    t.setToNow() // 取得系统时间。
                    val month: Int = t.month + 1
                    // StringBuffer builds the same year, month + 1, day string the other recorders
                    // build with templates. Appending an Int writes its decimal form, so month 3
                    // gives 3月 with no leading zero.
                    val sbHour = StringBuffer()
                    sbHour.append(t.year).append("年")
                        .append(month).append("月")
                        .append(t.monthDay).append("日")
                    SpUtils.getInstance().put("ad_express_home_page_csj_day_time", sbHour.toString())
                }
                // Example: hour 0, day 0 and total 0 become 1, 1 and 1 on the first show of a new
                // source.
                var hv1: Int = SpUtils.getInstance().get("ad_express_home_page_csj_hour_count", 0) as Int
                var dv1: Int = SpUtils.getInstance().get("ad_express_home_page_csj_day_count", 0) as Int
                var sum1: Int = SpUtils.getInstance().get("ad_express_home_page_csj_sum_count", 0) as Int
                hv1++
                dv1++
                sum1++
                SpUtils.getInstance().put("ad_express_home_page_csj_hour_count", hv1)
                SpUtils.getInstance().put("ad_express_home_page_csj_day_count", dv1)
                SpUtils.getInstance().put("ad_express_home_page_csj_sum_count", sum1)
                SpUtils.getInstance().put("ad_express_home_page_csj_interval_start_time", System.currentTimeMillis())
            }
            "sg" -> {
                val timeW: Long? = SpUtils.getInstance().get("ad_express_home_page_sg_hour_time", 0L)
                if (timeW != null && timeW == 0L) {
                    SpUtils.getInstance().put("ad_express_home_page_sg_hour_time", System.currentTimeMillis())
                }
                val currentDayTime: String? = SpUtils.getInstance().get("ad_express_home_page_sg_day_time", "")
                if (currentDayTime == "") {
                    val t = Time()
                    t.setToNow() // 取得系统时间。
                    val month: Int = t.month + 1
                    val sbHour = StringBuffer()
                    sbHour.append(t.year).append("年")
                        .append(month).append("月")
                        .append(t.monthDay).append("日")
                    SpUtils.getInstance().put("ad_express_home_page_sg_day_time", sbHour.toString())
                }
                var hv1: Int = SpUtils.getInstance().get("ad_express_home_page_sg_hour_count", 0) as Int
                var dv1: Int = SpUtils.getInstance().get("ad_express_home_page_sg_day_count", 0) as Int
                var sum1: Int = SpUtils.getInstance().get("ad_express_home_page_sg_sum_count", 0) as Int
                hv1++
                dv1++
                sum1++
                SpUtils.getInstance().put("ad_express_home_page_sg_hour_count", hv1)
                SpUtils.getInstance().put("ad_express_home_page_sg_day_count", dv1)
                SpUtils.getInstance().put("ad_express_home_page_sg_sum_count", sum1)
                SpUtils.getInstance().put("ad_express_home_page_sg_interval_start_time", System.currentTimeMillis())
            }
            "gdt" -> {
                val timeW: Long? = SpUtils.getInstance().get("ad_express_home_page_gdt_hour_time", 0L)
                if (timeW != null && timeW == 0L) {
                    SpUtils.getInstance().put("ad_express_home_page_gdt_hour_time", System.currentTimeMillis())
                }
                val currentDayTime: String? = SpUtils.getInstance().get("ad_express_home_page_gdt_day_time", "")
                if (currentDayTime == "") {
                    val t = Time()
                    t.setToNow() // 取得系统时间。
                    val month: Int = t.month + 1
                    val sbHour = StringBuffer()
                    sbHour.append(t.year).append("年")
                        .append(month).append("月")
                        .append(t.monthDay).append("日")
                    SpUtils.getInstance().put("ad_express_home_page_gdt_day_time", sbHour.toString())
                }
                var hv1: Int = SpUtils.getInstance().get("ad_express_home_page_gdt_hour_count", 0) as Int
                var dv1: Int = SpUtils.getInstance().get("ad_express_home_page_gdt_day_count", 0) as Int
                var sum1: Int = SpUtils.getInstance().get("ad_express_home_page_gdt_sum_count", 0) as Int
                hv1++
                dv1++
                sum1++
                SpUtils.getInstance().put("ad_express_home_page_gdt_hour_count", hv1)
                SpUtils.getInstance().put("ad_express_home_page_gdt_day_count", dv1)
                SpUtils.getInstance().put("ad_express_home_page_gdt_sum_count", sum1)
                SpUtils.getInstance().put("ad_express_home_page_gdt_interval_start_time", System.currentTimeMillis())
            }
            "ks" -> {
                val timeW: Long? = SpUtils.getInstance().get("ad_express_home_page_ks_hour_time", 0L)
                if (timeW != null && timeW == 0L) {
                    SpUtils.getInstance().put("ad_express_home_page_ks_hour_time", System.currentTimeMillis())
                }
                val currentDayTime: String? = SpUtils.getInstance().get("ad_express_home_page_ks_day_time", "")
                if (currentDayTime == "") {
                    val t = Time()
                    t.setToNow() // 取得系统时间。
                    val month: Int = t.month + 1
                    val sbHour = StringBuffer()
                    sbHour.append(t.year).append("年")
                        .append(month).append("月")
                        .append(t.monthDay).append("日")
                    SpUtils.getInstance().put("ad_express_home_page_ks_day_time", sbHour.toString())
                }
                var hv1: Int = SpUtils.getInstance().get("ad_express_home_page_ks_hour_count", 0) as Int
                var dv1: Int = SpUtils.getInstance().get("ad_express_home_page_ks_day_count", 0) as Int
                var sum1: Int = SpUtils.getInstance().get("ad_express_home_page_ks_sum_count", 0) as Int
                hv1++
                dv1++
                sum1++
                SpUtils.getInstance().put("ad_express_home_page_ks_hour_count", hv1)
                SpUtils.getInstance().put("ad_express_home_page_ks_day_count", dv1)
                SpUtils.getInstance().put("ad_express_home_page_ks_sum_count", sum1)
                SpUtils.getInstance().put("ad_express_home_page_ks_interval_start_time", System.currentTimeMillis())
            }
        }
    }

    /**
     * Returns the game banner total loaded by loadGameCounts or set by setKsSumCount.
     */
    fun getExpressInteractionTotal(): Int {
        return expressInteractionTotal
    }

    /**
     * 加载视频互动数
     */
    @JvmStatic
    fun loadVideoInteractionCounts(ads: java.util.ArrayList<AdConfig2Data.Ads>, position: Int) {
        // Copies the short video interaction counters of one source into cachedHourValue,
        // cachedDayValue, recommendDayCount (the total) and adSlotTime.
        // recordShortVideoInteraction writes these keys and resetShortVideoCounters rolls them
        // over.
        val ad_id = ads[position].ad_id
        // A null ad_id is skipped by let and any unknown id matches no branch; either way the
        // fields keep their previous values.
        ad_id?.let { id ->
            when (id) {
                "1" -> {
                    cachedHourValue = SpUtils.getInstance().get("short_video_interaction_csj_hour_count", 0) as Int
                    cachedDayValue = SpUtils.getInstance().get("short_video_interaction_csj_day_count", 0) as Int
                    recommendDayCount = SpUtils.getInstance().get("short_video_interaction_csj_sum_count", 0) as Int
                    adSlotTime = SpUtils.getInstance().get("short_video_interaction_csj_interval_start_time", 0L) as Long
                }
                "2" -> {
                    cachedHourValue = SpUtils.getInstance().get("short_video_interaction_gdt_hour_count", 0) as Int
                    cachedDayValue = SpUtils.getInstance().get("short_video_interaction_gdt_day_count", 0) as Int
                    recommendDayCount = SpUtils.getInstance().get("short_video_interaction_gdt_sum_count", 0) as Int
                    adSlotTime = SpUtils.getInstance().get("short_video_interaction_gdt_interval_start_time", 0L) as Long
                }
                "3" -> {
                    cachedHourValue = SpUtils.getInstance().get("short_video_interaction_ks_hour_count", 0) as Int
                    cachedDayValue = SpUtils.getInstance().get("short_video_interaction_ks_day_count", 0) as Int
                    recommendDayCount = SpUtils.getInstance().get("short_video_interaction_ks_sum_count", 0) as Int
                    adSlotTime = SpUtils.getInstance().get("short_video_interaction_ks_interval_start_time", 0L) as Long
                }
                "4" -> {
                    cachedHourValue = SpUtils.getInstance().get("short_video_interaction_sg_hour_count", 0) as Int
                    cachedDayValue = SpUtils.getInstance().get("short_video_interaction_sg_day_count", 0) as Int
                    recommendDayCount = SpUtils.getInstance().get("short_video_interaction_sg_sum_count", 0) as Int
                    adSlotTime = SpUtils.getInstance().get("short_video_interaction_sg_interval_start_time", 0L) as Long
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
        // Reads all eight home page express stamps before any write; they are declared nullable,
        // but the !! checks below throw NullPointerException on a null hour stamp.
        val thour1: Long? = SpUtils.getInstance().get("ad_express_home_page_csj_hour_time", 0L)
        val thour2: Long? = SpUtils.getInstance().get("ad_express_home_page_gdt_hour_time", 0L)
        val thour3: Long? = SpUtils.getInstance().get("ad_express_home_page_ks_hour_time", 0L)
        val thour4: Long? = SpUtils.getInstance().get("ad_express_home_page_sg_hour_time", 0L)
        val tday1: String? = SpUtils.getInstance().get("ad_express_home_page_csj_day_time", "")
        val tday2: String? = SpUtils.getInstance().get("ad_express_home_page_gdt_day_time", "")
        val tday3: String? = SpUtils.getInstance().get("ad_express_home_page_ks_day_time", "")
        val tday4: String? = SpUtils.getInstance().get("ad_express_home_page_sg_day_time", "")
        // Strict test against 3,600,000 ms: a stamp at t resets once now exceeds t + 3,600,000,
        // and a 0 stamp always does.
        if (System.currentTimeMillis() - thour1!! > 3600000) {
            //如果时间间隔大于一小时 ，新起时间
            SpUtils.getInstance().put("ad_express_home_page_csj_hour_time", System.currentTimeMillis())
            //更改当前小时数量为 0
            SpUtils.getInstance().put("ad_express_home_page_csj_hour_count", 0)
        }
        if (System.currentTimeMillis() - thour2!! > 3600000) {
            //如果时间间隔大于一小时 ，新起时间
            SpUtils.getInstance().put("ad_express_home_page_gdt_hour_time", System.currentTimeMillis())
            //更改当前小时数量为 0
            SpUtils.getInstance().put("ad_express_home_page_gdt_hour_count", 0)
        }
        if (System.currentTimeMillis() - thour3!! > 3600000) {
            //如果时间间隔大于一小时 ，新起时间
            SpUtils.getInstance().put("ad_express_home_page_ks_hour_time", System.currentTimeMillis())
            //更改当前小时数量为 0
            SpUtils.getInstance().put("ad_express_home_page_ks_hour_count", 0)
        }
        if (System.currentTimeMillis() - thour4!! > 3600000) {
            //如果时间间隔大于一小时 ，新起时间
            SpUtils.getInstance().put("ad_express_home_page_sg_hour_time", System.currentTimeMillis())
            //更改当前小时数量为 0
            SpUtils.getInstance().put("ad_express_home_page_sg_hour_count", 0)
        }
        val t = Time()
        t.setToNow() // 取得系统时间。
        val month: Int = t.month + 1
        // The date is appended once into one StringBuffer; each toString() call below gives the
        // same text, matching the stamp recordExpressShow2 writes.
        val sbDay = StringBuffer()
        sbDay.append(t.year).append("年")
            .append(month).append("月")
            .append(t.monthDay).append("日")
        // A mismatch or empty stamp: stamp today and zero that source's day count.
        if (sbDay.toString() != tday1) {
            SpUtils.getInstance().put("ad_express_home_page_csj_day_time", sbDay.toString())
            SpUtils.getInstance().put("ad_express_home_page_csj_day_count", 0)
        }
        if (sbDay.toString() != tday2) {
            SpUtils.getInstance().put("ad_express_home_page_gdt_day_time", sbDay.toString())
            SpUtils.getInstance().put("ad_express_home_page_gdt_day_count", 0)
        }
        if (sbDay.toString() != tday3) {
            SpUtils.getInstance().put("ad_express_home_page_ks_day_time", sbDay.toString())
            SpUtils.getInstance().put("ad_express_home_page_ks_day_count", 0)
        }
        if (sbDay.toString() != tday4) {
            SpUtils.getInstance().put("ad_express_home_page_sg_day_time", sbDay.toString())
            SpUtils.getInstance().put("ad_express_home_page_sg_day_count", 0)
        }
    }

    /**
     * Returns the mine banner day count from loadCountersForAd, or whatever setNewsBannerLimit
     * wrote after it.
     */
    fun getExpressCacheSlot(): Int {
        return expressCacheSlot
    }

    /**
     * Returns the short video banner day count from loadBannerCounters.
     */
    fun getExpressWindowCount(): Int {
        return bannerDayCount2
    }

    /**
     * Writes expressDrawTime, the field loadGameCounts fills with the game banner last show time.
     */
    fun setExpressSessionStart(expressDrawTime: Long) {
        this.expressDrawTime = expressDrawTime
    }

    fun setExpressLastShowTime(expressLastShowTime: Long) {
        this.expressLastShowTime = expressLastShowTime
    }

    /**
     * Setters of in-memory fields that the loaders also fill (setHourLimit pairs with getHourLimit).
     */
    fun setNewsBannerLimit(value: Int) { expressCacheSlot = value }

    /**
     * Writes expressInteractionTotal, which getExpressInteractionTotal returns.
     */
    fun setKsSumCount(value: Int) { expressInteractionTotal = value }

    fun setSgSumCount(value: Int) { bannerLimit = value }

    /**
     * Returns bannerHourCount2, the short video banner hour count from loadBannerCounters.
     */
    fun getCsjSumCount(): Int { return bannerHourCount2 }

    /**
     * Writes cachedDayValue, the interaction day count that getCachedDayValue returns.
     */
    fun setNewsBannerSumCount(value: Int) { cachedDayValue = value }

    fun setHourLimit(value: Int) { cachedFlagE = value }

    /**
     * Returns bannerCounter, the mine banner total from loadCountersForAd.
     */
    fun getDayLimit(): Int { return bannerCounter }

    /**
     * Writes cachedHourValue, the interaction hour count that getCachedHourValue returns.
     */
    fun setCsjDayCount(value: Int) { cachedHourValue = value }

    /**
     * Returns the short video banner last show time from loadBannerCounters.
     */
    fun getIntervalStartTime(): Long { return bannerIntervalStartTime }

    /**
     * Returns bannerSumCount, last written by loadBannerCounters, loadShortVideoExpressCounts or
     * setShortVideoSumCount.
     */
    fun getGdtSumCount(): Int { return bannerSumCount }

    /**
     * Returns intervalStartTime, last written by loadCountersForAd, loadAdLimits or
     * setLastShowTime.
     */
    fun getHourStartTime(): Long { return intervalStartTime }

    /**
     * Returns the mine banner hour count from loadCountersForAd, unless setHourLimit wrote it
     * later.
     */
    fun getHourLimit(): Int { return cachedFlagE }

    /**
     * Counts one vertical home page show for "gdt", "csj", "sg" or "ks" on the
     * ad_express_home_page_vertical_ keys. loadAdLimits reads them and resetExpiredCounters3 rolls
     * them over.
     */
    @JvmStatic
    fun recordVerticalAdShow(type: String) {
        when (type) {
            "gdt" -> {
                // Read with a 0L default; the window opens only when the value read equals 0.
                val time = SpUtils.getInstance().get<Long>("ad_express_home_page_vertical_gdt_hour_time", 0L)
                if(time == 0L) SpUtils.getInstance().put("ad_express_home_page_vertical_gdt_hour_time", System.currentTimeMillis())
                if (SpUtils.getInstance().get<String>("ad_express_home_page_vertical_gdt_day_time", "") == "") {
                    val now = Time()
                    now.setToNow()
                    // The local named year holds the whole date string, not just the year.
                    val year = now.year.toString() + "年" + (now.month + 1) + "月" + now.monthDay + "日"
                    SpUtils.getInstance().put("ad_express_home_page_vertical_gdt_day_time", year)
                }
                // Example: hour 2, day 6 and total 50 become 3, 7 and 51.
                var hour_count = SpUtils.getInstance().get("ad_express_home_page_vertical_gdt_hour_count", 0)
                var day_count = SpUtils.getInstance().get("ad_express_home_page_vertical_gdt_day_count", 0)
                var sum_count = SpUtils.getInstance().get("ad_express_home_page_vertical_gdt_sum_count", 0)
                hour_count += 1
                day_count += 1
                sum_count += 1
                SpUtils.getInstance().put<Int>("ad_express_home_page_vertical_gdt_hour_count", hour_count)
                SpUtils.getInstance().put<Int>("ad_express_home_page_vertical_gdt_day_count", day_count)
                SpUtils.getInstance().put<Int>("ad_express_home_page_vertical_gdt_sum_count", sum_count)
                // Latest show time in ms; loadAdLimits copies it into intervalStartTime, which
                // loadCountersForAd also writes.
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

    @JvmStatic
    fun resetExpiredCounters3() {
        // Only the csj read goes through prefs; the other reads call SpUtils.getInstance()
        // directly.
        val prefs = SpUtils.getInstance()
        val csjHourTime: Long = prefs.get<Long>("ad_express_home_page_vertical_csj_hour_time", 0L)
        val gdtHourTime: Long = SpUtils.getInstance().get<Long>("ad_express_home_page_vertical_gdt_hour_time", 0L)
        val ksHourTime: Long = SpUtils.getInstance().get<Long>("ad_express_home_page_vertical_ks_hour_time", 0L)
        val sgHourTime: Long = SpUtils.getInstance().get<Long>("ad_express_home_page_vertical_sg_hour_time", 0L)
        
        val csjDayTime: String? = SpUtils.getInstance().get<String>("ad_express_home_page_vertical_csj_day_time", "")
        val gdtDayTime: String? = SpUtils.getInstance().get<String>("ad_express_home_page_vertical_gdt_day_time", "")
        val ksDayTime: String? = SpUtils.getInstance().get<String>("ad_express_home_page_vertical_ks_day_time", "")
        val sgDayTime: String? = SpUtils.getInstance().get<String>("ad_express_home_page_vertical_sg_day_time", "")
        
        // One hour in ms; the strict > keeps a window that is exactly 3,600,000 ms old.
        val millis: Long = 3600000L
        
        // A 0 stamp from a never-recorded source always passes, so its window opens at now and its
        // count is written as 0.
        if ((System.currentTimeMillis() - csjHourTime) > millis) {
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
        // Named year, but it holds the full date string, built in the same format
        // recordVerticalAdShow stamps.
        val year = now.year.toString() + "年" + (now.month + 1) + "月" + now.monthDay + "日"
        
        // The stored values are String?, so a null also differs from today and is replaced.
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
     * Counts one news detail banner show for "gdt", "csj", "sg" or "ks". ValdeRia.loadBannerLimits
     * reads these news_detail_banner_ keys into ValdeRia's fields, and resetBannerCounters rolls
     * them over.
     */
    @JvmStatic
    fun recordNewsBannerAdShow(type: String) {
        when (type) {
            "gdt" -> {
                // The window opens only on a stored 0; later shows leave its start alone.
                val time = SpUtils.getInstance().get<Long>("news_detail_banner_gdt_hour_time", 0L)
                if(time == 0L) SpUtils.getInstance().put("news_detail_banner_gdt_hour_time", System.currentTimeMillis())
                if (SpUtils.getInstance().get<String>("news_detail_banner_gdt_day_time", "") == "") {
                    val now = Time()
                    now.setToNow()
                    val year = now.year.toString() + "年" + (now.month + 1) + "月" + now.monthDay + "日"
                    SpUtils.getInstance().put("news_detail_banner_gdt_day_time", year)
                }
                // Example: hour 9, day 20 and total 500 become 10, 21 and 501.
                var hour_count = SpUtils.getInstance().get("news_detail_banner_gdt_hour_count", 0)
                var day_count = SpUtils.getInstance().get("news_detail_banner_gdt_day_count", 0)
                var sum_count = SpUtils.getInstance().get("news_detail_banner_gdt_sum_count", 0)
                hour_count += 1
                day_count += 1
                sum_count += 1
                SpUtils.getInstance().put<Int>("news_detail_banner_gdt_hour_count", hour_count)
                SpUtils.getInstance().put<Int>("news_detail_banner_gdt_day_count", day_count)
                SpUtils.getInstance().put<Int>("news_detail_banner_gdt_sum_count", sum_count)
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

    @JvmStatic
    fun resetBannerCounters() {
        // Rolls over the news detail banner counters that ValdeRia.loadBannerLimits reads; all
        // eight stamps are read before any write.
        val bannerCsjHourTime = SpUtils.getInstance().get("news_detail_banner_csj_hour_time", 0L)
        val bannerGdtHourTime = SpUtils.getInstance().get("news_detail_banner_gdt_hour_time", 0L)
        val bannerKsHourTime = SpUtils.getInstance().get("news_detail_banner_ks_hour_time", 0L)
        val bannerSgHourTime = SpUtils.getInstance().get("news_detail_banner_sg_hour_time", 0L)
        val bannerCsjDayTime = SpUtils.getInstance().get("news_detail_banner_csj_day_time", "")
        val bannerGdtDayTime = SpUtils.getInstance().get("news_detail_banner_gdt_day_time", "")
        val bannerKsDayTime = SpUtils.getInstance().get("news_detail_banner_ks_day_time", "")
        val bannerSgDayTime = SpUtils.getInstance().get("news_detail_banner_sg_day_time", "")
        // The !! throws on a null hour stamp. 60 * 60 * 1000 is 3,600,000 ms as an Int, compared
        // after widening; a 0 stamp always passes.
        if (System.currentTimeMillis() - bannerCsjHourTime!! > 60 * 60 * 1000) {
            SpUtils.getInstance().put("news_detail_banner_csj_hour_time",  System.currentTimeMillis())
            SpUtils.getInstance().put("news_detail_banner_csj_hour_count",  0)
        }
        if (System.currentTimeMillis() - bannerGdtHourTime!! > 60 * 60 * 1000) {
            SpUtils.getInstance().put("news_detail_banner_gdt_hour_time",  System.currentTimeMillis())
            SpUtils.getInstance().put("news_detail_banner_gdt_hour_count",  0)
        }
        if (System.currentTimeMillis() - bannerKsHourTime!! > 60 * 60 * 1000) {
            SpUtils.getInstance().put("news_detail_banner_ks_hour_time",  System.currentTimeMillis())
            SpUtils.getInstance().put("news_detail_banner_ks_hour_count",  0)
        }
        if (System.currentTimeMillis() - bannerSgHourTime!! > 60 * 60 * 1000) {
            SpUtils.getInstance().put("news_detail_banner_sg_hour_time",  System.currentTimeMillis())
            SpUtils.getInstance().put("news_detail_banner_sg_hour_count",  0)
        }
        val current = Time()
        current.setToNow()
        // The leading "" makes the + chain a String concatenation from the start, so year, month +
        // 1 and monthDay are appended as text; month + 1 is computed first because it is in
        // parentheses.
        val nowDateStr = "" + current.year + "年" + (current.month + 1) + "月" + current.monthDay + "日"
        // A mismatch, including an empty stamp, writes today and zeroes the day count.
        if (nowDateStr != bannerCsjDayTime) {
            //记录当天时间
            SpUtils.getInstance().put("news_detail_banner_csj_day_time",nowDateStr )
            SpUtils.getInstance().put("news_detail_banner_csj_day_count",  0)
        }
        if (nowDateStr != bannerGdtDayTime) {
            //记录当天时间
            SpUtils.getInstance().put("news_detail_banner_gdt_day_time",nowDateStr )
            SpUtils.getInstance().put("news_detail_banner_gdt_day_count",  0)
        }
        if (nowDateStr != bannerKsDayTime) {
            //记录当天时间
            SpUtils.getInstance().put("news_detail_banner_ks_day_time",nowDateStr )
            SpUtils.getInstance().put("news_detail_banner_ks_day_count",  0)
        }
        if (nowDateStr != bannerSgDayTime) {
            //记录当天时间
            SpUtils.getInstance().put("news_detail_banner_sg_day_time",nowDateStr )
            SpUtils.getInstance().put("news_detail_banner_sg_day_count",  0)
        }
    }

    /**
     * Returns the search banner day count loaded by loadSearchCounters, not the day counts stored in
     * SpUtils by the reset methods.
     */
    fun getBannerDayCount(): Int {
         return searchDayCount
    }

    fun getExpressSumCount(): Int {
        return expressSumCount
    }

    fun setBannerIntervalStart2(bannerIntervalStart2: Long) {
        AdExpressCounter.bannerIntervalStart2 = bannerIntervalStart2
    }

    fun setExpressIntervalStart2(expressIntervalStart2: Long) {
        AdExpressCounter.expressIntervalStart2 = expressIntervalStart2
    }

    /**
     * Counts one news detail express event for "csj", "gdt", "ks" or "sg"; other strings do
     * nothing. ValdeRia.loadExpressLimits reads these news_detail_express_ keys, and
     * resetExpressCounters rolls them over.
     */
    @JvmStatic
    fun reportExpressClick(source: String) {
        when (source) {
            "csj" -> {

                //判断是不是第一次记录这个时间
                val csjHour: Long? = SpUtils.getInstance().get("news_detail_express_csj_hour_time", 0L)
                // csjHour is Long?; a null is not equal to 0L, so no window is opened for it.
                if (csjHour == 0L) {
                    SpUtils.getInstance().put("news_detail_express_csj_hour_time",  System.currentTimeMillis())
                }
                val csjDay = SpUtils.getInstance().get("news_detail_express_csj_day_time", "")
                if (csjDay == "") {
                    //获取当前日期
                    val t = Time()
                    t.setToNow()
                    val nowDateStr = "" + t.year + "年" + (t.month + 1) + "月" + t.monthDay + "日"
                    //记录当天时间
                    SpUtils.getInstance().put("news_detail_express_csj_day_time",nowDateStr )
                }

                // Example: hour 1, day 4 and total 16 become 2, 5 and 17.
                val csjHourCount = SpUtils.getInstance().get("news_detail_express_csj_hour_count", 0)
                val csjDayCount = SpUtils.getInstance().get("news_detail_express_csj_day_count", 0)
                val csjSumCount = SpUtils.getInstance().get("news_detail_express_csj_sum_count", 0)
                //广告次数累加
                val newCsjHourCount = csjHourCount + 1
                val newCsjDayCount = csjDayCount + 1
                val newCsjSumCount = csjSumCount + 1
                SpUtils.getInstance().put("news_detail_express_csj_hour_count", newCsjHourCount)
                SpUtils.getInstance().put("news_detail_express_csj_day_count", newCsjDayCount)
                SpUtils.getInstance().put("news_detail_express_csj_sum_count", newCsjSumCount)
                // Latest event time in ms, which ValdeRia.loadExpressLimits copies into its
                // expressIntervalStartTime.
                SpUtils.getInstance().put("news_detail_express_csj_interval_start_time",  System.currentTimeMillis())
            }
            "gdt" -> {
                //判断是不是第一次记录这个时间
                val gdtHour: Long? = SpUtils.getInstance().get("news_detail_express_gdt_hour_time", 0L)
                if (gdtHour == 0L) {
                    SpUtils.getInstance().put("news_detail_express_gdt_hour_time",  System.currentTimeMillis())
                }
                val gdtDay = SpUtils.getInstance().get("news_detail_express_gdt_day_time", "")
                if (gdtDay == "") {
                    //获取当前日期
                    val t = Time()
                    t.setToNow()
                    val nowDateStr = "" + t.year + "年" + (t.month + 1) + "月" + t.monthDay + "日"
                    //记录当天时间
                    SpUtils.getInstance().put("news_detail_express_gdt_day_time",nowDateStr )
                }

                val gdtHourCount = SpUtils.getInstance().get("news_detail_express_gdt_hour_count", 0)
                val gdtDayCount = SpUtils.getInstance().get("news_detail_express_gdt_day_count", 0)
                val gdtSumCount = SpUtils.getInstance().get("news_detail_express_gdt_sum_count", 0)
                //广告次数累加
                val newGdtHourCount = gdtHourCount + 1
                val newGdtDayCount = gdtDayCount + 1
                val newGdtSumCount = gdtSumCount + 1
                SpUtils.getInstance().put("news_detail_express_gdt_hour_count", newGdtHourCount)
                SpUtils.getInstance().put("news_detail_express_gdt_day_count", newGdtDayCount)
                SpUtils.getInstance().put("news_detail_express_gdt_sum_count", newGdtSumCount)

                SpUtils.getInstance().put("news_detail_express_gdt_interval_start_time",  System.currentTimeMillis())
            }

            "ks" -> {
                //判断是不是第一次记录这个时间
                val ksHour: Long? = SpUtils.getInstance().get("news_detail_express_ks_hour_time", 0L)
                if (ksHour == 0L) {
                    SpUtils.getInstance().put("news_detail_express_ks_hour_time",  System.currentTimeMillis())
                }
                val ksDay = SpUtils.getInstance().get("news_detail_express_ks_day_time", "")
                if (ksDay == "") {
                    //获取当前日期
                    val t = Time()
                    t.setToNow()
                    val nowDateStr = "" + t.year + "年" + (t.month + 1) + "月" + t.monthDay + "日"
                    //记录当天时间
                    SpUtils.getInstance().put("news_detail_express_ks_day_time",nowDateStr )
                }

                val ksHourCount = SpUtils.getInstance().get("news_detail_express_ks_hour_count", 0)
                val ksDayCount = SpUtils.getInstance().get("news_detail_express_ks_day_count", 0)
                val ksSumCount = SpUtils.getInstance().get("news_detail_express_ks_sum_count", 0)
                //广告次数累加
                val newKsHourCount = ksHourCount + 1
                val newKsDayCount = ksDayCount + 1
                val newKsSumCount = ksSumCount + 1
                SpUtils.getInstance().put("news_detail_express_ks_hour_count", newKsHourCount)
                SpUtils.getInstance().put("news_detail_express_ks_day_count", newKsDayCount)
                SpUtils.getInstance().put("news_detail_express_ks_sum_count", newKsSumCount)
                SpUtils.getInstance().put("news_detail_express_ks_interval_start_time",  System.currentTimeMillis())
            }
            "sg" -> {
                //判断是不是第一次记录这个时间
                val sgHour: Long? = SpUtils.getInstance().get("news_detail_express_sg_hour_time", 0L)
                if (sgHour == 0L) {
                    SpUtils.getInstance().put("news_detail_express_sg_hour_time",  System.currentTimeMillis())
                }
                val sgDay = SpUtils.getInstance().get("news_detail_express_sg_day_time", "")
                if (sgDay == "") {
                    //获取当前日期
                    val t = Time()
                    t.setToNow()
                    val nowDateStr = "" + t.year + "年" + (t.month + 1) + "月" + t.monthDay + "日"
                    //记录当天时间
                    SpUtils.getInstance().put("news_detail_express_sg_day_time",nowDateStr )
                }

                val sgHourCount = SpUtils.getInstance().get("news_detail_express_sg_hour_count", 0)
                val sgDayCount = SpUtils.getInstance().get("news_detail_express_sg_day_count", 0)
                val sgSumCount = SpUtils.getInstance().get("news_detail_express_sg_sum_count", 0)
                //广告次数累加
                val newSgHourCount = sgHourCount + 1
                val newSgDayCount = sgDayCount + 1
                val newSgSumCount = sgSumCount + 1
                SpUtils.getInstance().put("news_detail_express_sg_hour_count", newSgHourCount)
                SpUtils.getInstance().put("news_detail_express_sg_day_count", newSgDayCount)
                SpUtils.getInstance().put("news_detail_express_sg_sum_count", newSgSumCount)
                SpUtils.getInstance().put("news_detail_express_sg_interval_start_time",  System.currentTimeMillis())
            }
        }

    }

    /**
     * The search banner hour count loaded by loadSearchCounters; resetBannerCounters does not touch it.
     */
    fun getBannerHourCount(): Int {
        return searchHourCount
    }

    /**
     * Returns the same field as getExpressDayCount: the short video express day count.
     */
    fun getExpressDayCount2(): Int {
        return expressDayCount
    }

    fun setRecommendSumCount(recommendSumCount: Int) {
        AdExpressCounter.recommendSumCount = recommendSumCount
    }

    /**
     * Writes recommendDayCount, which loadVideoInteractionCounts fills with the interaction total.
     */
    fun setRecommendDayCount(recommendDayCount: Int) {
        AdExpressCounter.recommendDayCount = recommendDayCount
    }

    @JvmStatic
    fun resetExpressCounters() {
        // Rolls over the news detail express counters of all four sources, reading every stamp
        // before any write.
        val expressCsjHourTime= SpUtils.getInstance().get("news_detail_express_csj_hour_time", 0L)
        val expressGdtHourTime = SpUtils.getInstance().get("news_detail_express_gdt_hour_time", 0L)
        val expressKsHourTime= SpUtils.getInstance().get("news_detail_express_ks_hour_time", 0L)
        val expressSgHourTime= SpUtils.getInstance().get("news_detail_express_sg_hour_time", 0L)
        val expressCsjDayTime = SpUtils.getInstance().get("news_detail_express_csj_day_time", "")
        val expressGdtDayTime = SpUtils.getInstance().get("news_detail_express_gdt_day_time", "")
        val expressKsDayTime = SpUtils.getInstance().get("news_detail_express_ks_day_time", "")
        val expressSgDayTime = SpUtils.getInstance().get("news_detail_express_sg_day_time", "")
        // !! throws on a null hour stamp. Example: a window opened at 5,000,000 ms and a clock at
        // 8,600,001 ms give a difference of 3,600,001, which exceeds 3,600,000, so the stamp
        // becomes now and the hour count 0.
        if (System.currentTimeMillis() - expressCsjHourTime!! > 60 * 60 * 1000) {
            SpUtils.getInstance().put("news_detail_express_csj_hour_time",  System.currentTimeMillis())
            SpUtils.getInstance().put("news_detail_express_csj_hour_count",  0)
        }
        if (System.currentTimeMillis() - expressGdtHourTime!! > 60 * 60 * 1000) {
            SpUtils.getInstance().put("news_detail_express_gdt_hour_time",  System.currentTimeMillis())
            SpUtils.getInstance().put("news_detail_express_gdt_hour_count",  0)
        }
        if (System.currentTimeMillis() - expressKsHourTime!! > 60 * 60 * 1000) {
            SpUtils.getInstance().put("news_detail_express_ks_hour_time",  System.currentTimeMillis())
            SpUtils.getInstance().put("news_detail_express_ks_hour_count",  0)
        }
        if (System.currentTimeMillis() - expressSgHourTime!! > 60 * 60 * 1000) {
            SpUtils.getInstance().put("news_detail_express_sg_hour_time",  System.currentTimeMillis())
            SpUtils.getInstance().put("news_detail_express_sg_hour_count",  0)
        }
        val current = Time()
        current.setToNow()
        // Same day format as reportExpressClick's stamp, so a same-day call keeps each day count.
        val nowDateStr = "" + current.year + "年" + (current.month + 1) + "月" + current.monthDay + "日"
        if (nowDateStr != expressCsjDayTime) {
            //记录当天时间
            SpUtils.getInstance().put("news_detail_express_csj_day_time",nowDateStr )
            SpUtils.getInstance().put("news_detail_express_csj_day_count",  0)
        }
        if (nowDateStr != expressGdtDayTime) {
            //记录当天时间
            SpUtils.getInstance().put("news_detail_express_gdt_day_time",nowDateStr )
            SpUtils.getInstance().put("news_detail_express_gdt_day_count",  0)
        }
        if (nowDateStr != expressKsDayTime) {
            //记录当天时间
            SpUtils.getInstance().put("news_detail_express_ks_day_time",nowDateStr )
            SpUtils.getInstance().put("news_detail_express_ks_day_count",  0)
        }
        if (nowDateStr != expressSgDayTime) {
            //记录当天时间
            SpUtils.getInstance().put("news_detail_express_sg_day_time",nowDateStr )
            SpUtils.getInstance().put("news_detail_express_sg_day_count",  0)
        }
    }

    /**
     * Returns the search banner last show time from loadSearchCounters.
     */
    fun getBannerHourTime(): Long {
        return searchIntervalStartTime
    }

    fun getExpressHourTime(): Long {
        return expressHourTime
    }

    fun setBannerDayCount2(bannerDayCount2: Int) {
        AdExpressCounter.bannerDayCount = bannerDayCount2
    }

    fun setRecommendHourCount(recommendHourCount: Int) {
        AdExpressCounter.recommendHourCount = recommendHourCount
    }

    /**
     * Counts one news detail recommend express event for "csj", "gdt", "ks" or "sg".
     * ValdeRia.loadRecommendExpressLimits reads these keys, and resetExpressTimers rolls them
     * over.
     */
    @JvmStatic
    fun reportRecommendExpressClick(source: String) {
        when (source) {
            "csj" -> {

                //判断是不是第一次记录这个时间
                val recommendExpressCsjHour: Long? = SpUtils.getInstance().get("news_detail_recommend_express_csj_hour_time", 0L)
                // Only an exact 0 opens the window; a null read from the Long? does not.
                if (recommendExpressCsjHour == 0L) {
                    SpUtils.getInstance().put("news_detail_recommend_express_csj_hour_time",  System.currentTimeMillis())
                }
                val recommendExpressCsjDay  = SpUtils.getInstance().get("news_detail_recommend_express_csj_day_time", "")
                if (recommendExpressCsjDay == "") {
                    //获取当前日期
                    val t = Time()
                    t.setToNow()
                    val nowDateStr = "" + t.year + "年" + (t.month + 1) + "月" + t.monthDay + "日"
                    //记录当天时间
                    SpUtils.getInstance().put("news_detail_recommend_express_csj_day_time",nowDateStr )
                }
                // Example: hour 0, day 2 and total 8 become 1, 3 and 9.
                val recommendExpressCsjHourCount = SpUtils.getInstance().get("news_detail_recommend_express_csj_hour_count", 0)
                val recommendExpressCsjDayCount = SpUtils.getInstance().get("news_detail_recommend_express_csj_day_count", 0)
                val recommendExpressCsjSumCount = SpUtils.getInstance().get("news_detail_recommend_express_csj_sum_count", 0)
                //广告次数累加
                val newRecommendExpressCsjHourCount = recommendExpressCsjHourCount + 1
                val newRecommendExpressCsjDayCount = recommendExpressCsjDayCount + 1
                val newRecommendExpressCsjSumCount = recommendExpressCsjSumCount + 1
                SpUtils.getInstance().put("news_detail_recommend_express_csj_hour_count", newRecommendExpressCsjHourCount)
                SpUtils.getInstance().put("news_detail_recommend_express_csj_day_count", newRecommendExpressCsjDayCount)
                SpUtils.getInstance().put("news_detail_recommend_express_csj_sum_count", newRecommendExpressCsjSumCount)
                // Latest event time in ms, which ValdeRia.loadRecommendExpressLimits copies into
                // recommendIntervalStartTime.
                SpUtils.getInstance().put("news_detail_recommend_express_csj_interval_start_time",  System.currentTimeMillis())
            }
            "gdt" -> {
                //判断是不是第一次记录这个时间
                val recommendExpressGdtHour: Long? = SpUtils.getInstance().get("news_detail_recommend_express_gdt_hour_time", 0L)
                if (recommendExpressGdtHour == 0L) {
                    SpUtils.getInstance().put("news_detail_recommend_express_gdt_hour_time", System.currentTimeMillis())
                }
                val recommendExpressGdtDay = SpUtils.getInstance().get("news_detail_recommend_express_gdt_day_time", "")
                if (recommendExpressGdtDay == "") {
                    //获取当前日期
                    val t = Time()
                    t.setToNow()
                    val nowDateStr = "" + t.year + "年" + (t.month + 1) + "月" + t.monthDay + "日"
                    //记录当天时间
                    SpUtils.getInstance().put("news_detail_recommend_express_gdt_day_time", nowDateStr)
                }
                val recommendExpressGdtHourCount = SpUtils.getInstance().get("news_detail_recommend_express_gdt_hour_count", 0)
                val recommendExpressGdtDayCount = SpUtils.getInstance().get("news_detail_recommend_express_gdt_day_count", 0)
                val recommendExpressGdtSumCount = SpUtils.getInstance().get("news_detail_recommend_express_gdt_sum_count", 0)
                //广告次数累加
                val newRecommendExpressGdtHourCount = recommendExpressGdtHourCount + 1
                val newRecommendExpressGdtDayCount = recommendExpressGdtDayCount + 1
                val newRecommendExpressGdtSumCount = recommendExpressGdtSumCount + 1
                SpUtils.getInstance().put("news_detail_recommend_express_gdt_hour_count", newRecommendExpressGdtHourCount)
                SpUtils.getInstance().put("news_detail_recommend_express_gdt_day_count", newRecommendExpressGdtDayCount)
                SpUtils.getInstance().put("news_detail_recommend_express_gdt_sum_count", newRecommendExpressGdtSumCount)
                SpUtils.getInstance().put("news_detail_recommend_express_gdt_interval_start_time", System.currentTimeMillis())
            }
            "ks" -> {
                //判断是不是第一次记录这个时间
                val recommendExpressKsHour: Long? = SpUtils.getInstance().get("news_detail_recommend_express_ks_hour_time", 0L)
                if (recommendExpressKsHour == 0L) {
                    SpUtils.getInstance().put("news_detail_recommend_express_ks_hour_time", System.currentTimeMillis())
                }
                val recommendExpressKsDay = SpUtils.getInstance().get("news_detail_recommend_express_ks_day_time", "")
                if (recommendExpressKsDay == "") {
                    //获取当前日期
                    val t = Time()
                    t.setToNow()
                    val nowDateStr = "" + t.year + "年" + (t.month + 1) + "月" + t.monthDay + "日"
                    //记录当天时间
                    SpUtils.getInstance().put("news_detail_recommend_express_ks_day_time", nowDateStr)
                }
                val recommendExpressKsHourCount = SpUtils.getInstance().get("news_detail_recommend_express_ks_hour_count", 0)
                val recommendExpressKsDayCount = SpUtils.getInstance().get("news_detail_recommend_express_ks_day_count", 0)
                val recommendExpressKsSumCount = SpUtils.getInstance().get("news_detail_recommend_express_ks_sum_count", 0)
                //广告次数累加
                val newRecommendExpressKsHourCount = recommendExpressKsHourCount + 1
                val newRecommendExpressKsDayCount = recommendExpressKsDayCount + 1
                val newRecommendExpressKsSumCount = recommendExpressKsSumCount + 1
                SpUtils.getInstance().put("news_detail_recommend_express_ks_hour_count", newRecommendExpressKsHourCount)
                SpUtils.getInstance().put("news_detail_recommend_express_ks_day_count", newRecommendExpressKsDayCount)
                SpUtils.getInstance().put("news_detail_recommend_express_ks_sum_count", newRecommendExpressKsSumCount)
                SpUtils.getInstance().put("news_detail_recommend_express_ks_interval_start_time", System.currentTimeMillis())
            }
            "sg" -> {
                //判断是不是第一次记录这个时间
                val sgHour: Long? = SpUtils.getInstance().get("news_detail_recommend_express_sg_hour_time", 0L)
                if (sgHour == 0L) {
                    SpUtils.getInstance().put("news_detail_recommend_express_sg_hour_time", System.currentTimeMillis())
                }
                val sgDay = SpUtils.getInstance().get("news_detail_recommend_express_sg_day_time", "")
                if (sgDay == "") {
                    //获取当前日期
                    val t = Time()
                    t.setToNow()
                    val nowDateStr = "" + t.year + "年" + (t.month + 1) + "月" + t.monthDay + "日"
                    //记录当天时间
                    SpUtils.getInstance().put("news_detail_recommend_express_sg_day_time", nowDateStr)
                }
                val sgHourCount = SpUtils.getInstance().get("news_detail_recommend_express_sg_hour_count", 0)
                val sgDayCount = SpUtils.getInstance().get("news_detail_recommend_express_sg_day_count", 0)
                val sgSumCount= SpUtils.getInstance().get("news_detail_recommend_express_sg_sum_count", 0)
                //广告次数累加
                val newSgHourCount = sgHourCount + 1
                val newSgDayCount = sgDayCount + 1
                val newSgSumCount = sgSumCount + 1
                SpUtils.getInstance().put("news_detail_recommend_express_sg_hour_count", newSgHourCount)
                SpUtils.getInstance().put("news_detail_recommend_express_sg_day_count", newSgDayCount)
                SpUtils.getInstance().put("news_detail_recommend_express_sg_sum_count", newSgSumCount)
                SpUtils.getInstance().put("news_detail_recommend_express_sg_interval_start_time", System.currentTimeMillis())
            }
        }
    }

    /**
     * The search banner total loaded by loadSearchCounters; resetExpressCounters does not touch it.
     */
    fun getExpressHourCount(): Int {
        return searchSumCount
    }

    // ========== Properties ==========
    @JvmStatic
    fun getExpressCount() = expressCount

    /**
     * Returns bannerSumCount2: the full screen total from loadFullScreenExpressCounts, or the
     * value setExpressCurrentIndex wrote.
     */
    @JvmStatic
    fun getExpressTotal() = bannerSumCount2

    @JvmStatic
    fun setHourCount(value: Int) {
        bannerHourCount = value
    }

    /**
     * Writes adSplashCount, the splash hour count that loadSplashCounters fills and
     * getAdSplashCount returns.
     */
    @JvmStatic
    fun setSplashShowCount(value: Int) {
        adSplashCount = value
    }

    @JvmStatic
    fun setLastTimeStamp(value: Long) {
        lastHourTime = value
    }

    /**
     * Writes adSplashTime, which getAdSplashTime returns.
     */
    @JvmStatic
    fun setSplashTime(value: Long) {
        adSplashTime = value
    }

    // ========== Counter Reset and Management ==========
    
    /** Reset express ad timing counters */
    @JvmStatic
    fun resetExpressTimers() {
        // Read current timestamps for each ad source
        val t1 = SpUtils.getInstance().get("news_detail_recommend_express_csj_hour_time", 0L)
        // These are the news_detail_recommend_express_ keys that reportRecommendExpressClick
        // writes.
        val t2 = SpUtils.getInstance().get("news_detail_recommend_express_gdt_hour_time", 0L)
        val t3 = SpUtils.getInstance().get("news_detail_recommend_express_ks_hour_time", 0L)
        val t4 = SpUtils.getInstance().get("news_detail_recommend_express_sg_hour_time", 0L)
        
        // Read current day strings for each ad source
        val d1 = SpUtils.getInstance().get("news_detail_recommend_express_csj_day_time", "")
        val d2 = SpUtils.getInstance().get("news_detail_recommend_express_gdt_day_time", "")
        val d3 = SpUtils.getInstance().get("news_detail_recommend_express_ks_day_time", "")
        val d4 = SpUtils.getInstance().get("news_detail_recommend_express_sg_day_time", "")
        
        // Check if an hour has passed since the last update (1000 * 60 * 60 = 3600000 ms)
        val currentHourMillis = System.currentTimeMillis()
        // The subtraction promotes the stored value to a plain Long; a 0 stamp always passes,
        // opening the window at now with a 0 count.
        if (currentHourMillis - t1 > 3600000) {
            SpUtils.getInstance().put("news_detail_recommend_express_csj_hour_time", System.currentTimeMillis())
            SpUtils.getInstance().put("news_detail_recommend_express_csj_hour_count", 0)
        }
        // Each source takes its own clock reading, so the four checks can see times a few ms
        // apart.
        val t2HourMillis = System.currentTimeMillis()
        if (t2HourMillis - t2 > 3600000) {
            SpUtils.getInstance().put("news_detail_recommend_express_gdt_hour_time", System.currentTimeMillis())
            SpUtils.getInstance().put("news_detail_recommend_express_gdt_hour_count", 0)
        }
        val t3HourMillis = System.currentTimeMillis()
        if (t3HourMillis - t3 > 3600000) {
            SpUtils.getInstance().put("news_detail_recommend_express_ks_hour_time", System.currentTimeMillis())
            SpUtils.getInstance().put("news_detail_recommend_express_ks_hour_count", 0)
        }
        val t4HourMillis = System.currentTimeMillis()
        if (t4HourMillis - t4 > 3600000) {
            SpUtils.getInstance().put("news_detail_recommend_express_sg_hour_time", System.currentTimeMillis())
            SpUtils.getInstance().put("news_detail_recommend_express_sg_hour_count", 0)
        }
        
        // Get the current date with no time and format it as year-month-day for day-change checks
        val time = Time()
        time.setToNow()
        val month = time.month + 1
        // Same year, month + 1, day format the recorder stamps, so an unchanged date keeps the
        // count.
        val dateStr = "${time.year}年${month}月${time.monthDay}日"
        // A mismatch, including an empty stamp, writes today and zeroes the day count.
        if (dateStr != d1) {
            SpUtils.getInstance().put("news_detail_recommend_express_csj_day_time", dateStr)
            SpUtils.getInstance().put("news_detail_recommend_express_csj_day_count", 0)
        }
        if (dateStr != d2) {
            SpUtils.getInstance().put("news_detail_recommend_express_gdt_day_time", dateStr)
            SpUtils.getInstance().put("news_detail_recommend_express_gdt_day_count", 0)
        }
        if (dateStr != d3) {
            SpUtils.getInstance().put("news_detail_recommend_express_ks_day_time", dateStr)
            SpUtils.getInstance().put("news_detail_recommend_express_ks_day_count", 0)
        }
        if (dateStr != d4) {
            SpUtils.getInstance().put("news_detail_recommend_express_sg_day_time", dateStr)
            SpUtils.getInstance().put("news_detail_recommend_express_sg_day_count", 0)
        }
    }

    /** 加载弹窗计数 */
    @JvmStatic
    fun loadDialogCounts(adConfig: ArrayList<AdConfig2Data.Ads>, index: Int) {
        // Copies the dialog express counters of one source into cachedCountU (hour), cachedCountV
        // (day), cachedCountW (total) and cachedTimeX (ms). recordExpressShow writes these keys
        // and resetExpressDialogCounters rolls them over.
        val expressValue = adConfig[index].ad_id
        // A null ad_id skips the load and any unknown id matches no branch, leaving the fields as
        // they were.
        if (expressValue != null) {
            when (expressValue) {
                "1" -> {
                    cachedCountU = SpUtils.getInstance().get("ad_express_dialog_csj_hour_count", 0)
                    cachedCountV = SpUtils.getInstance().get("ad_express_dialog_csj_day_count", 0)
                    cachedCountW = SpUtils.getInstance().get("ad_express_dialog_csj_sum_count", 0)
                    cachedTimeX = SpUtils.getInstance().get("ad_express_dialog_csj_interval_start_time", 0L)
                }
                "2" -> {
                    cachedCountU = SpUtils.getInstance().get("ad_express_dialog_gdt_hour_count", 0)
                    cachedCountV = SpUtils.getInstance().get("ad_express_dialog_gdt_day_count", 0)
                    cachedCountW = SpUtils.getInstance().get("ad_express_dialog_gdt_sum_count", 0)
                    cachedTimeX = SpUtils.getInstance().get("ad_express_dialog_gdt_interval_start_time", 0L)
                }
                "3" -> {
                    cachedCountU = SpUtils.getInstance().get("ad_express_dialog_ks_hour_count", 0)
                    cachedCountV = SpUtils.getInstance().get("ad_express_dialog_ks_day_count", 0)
                    cachedCountW = SpUtils.getInstance().get("ad_express_dialog_ks_sum_count", 0)
                    cachedTimeX = SpUtils.getInstance().get("ad_express_dialog_ks_interval_start_time", 0L)
                }
                "4" -> {
                    cachedCountU = SpUtils.getInstance().get("ad_express_dialog_sg_hour_count", 0)
                    cachedCountV = SpUtils.getInstance().get("ad_express_dialog_sg_day_count", 0)
                    cachedCountW = SpUtils.getInstance().get("ad_express_dialog_sg_sum_count", 0)
                    cachedTimeX = SpUtils.getInstance().get("ad_express_dialog_sg_interval_start_time", 0L)
                }
            }
        }
    }

    /** 统计新闻列表广告 */
    @JvmStatic
    fun countNewsListExpress(adConfig: String) {
        // Counts one news list express show for "csj", "gdt", "ks" or "sg". loadNewsExpressLimits
        // reads these keys, and updateNewsListCounts rolls them over.
        when (adConfig) {
            "csj" -> {
                val hourTime1 = SpUtils.getInstance().get("news_list_express_csj_hour_time", 0L)
                // Opens the hour window only when the stored start is 0.
                if (hourTime1 == 0L) {
                    SpUtils.getInstance().put("news_list_express_csj_hour_time", System.currentTimeMillis())
                }
                val dayTime1 = SpUtils.getInstance().get("news_list_express_csj_day_time", "")
                if (dayTime1 == "") {
                    val time = Time()
                    time.setToNow()
                    val month = time.month + 1
                    val dateStr = "${time.year}年${month}月${time.monthDay}日"
                    SpUtils.getInstance().put("news_list_express_csj_day_time", dateStr)
                }
                // The values are written as read + 1 with no local increment: hour 3, day 8 and
                // total 90 are stored as 4, 9 and 91.
                val hourCount1 = SpUtils.getInstance().get("news_list_express_csj_hour_count", 0)
                val dayCount1 = SpUtils.getInstance().get("news_list_express_csj_day_count", 0)
                val sumCount1 = SpUtils.getInstance().get("news_list_express_csj_sum_count", 0)
                SpUtils.getInstance().put("news_list_express_csj_hour_count", hourCount1 + 1)
                SpUtils.getInstance().put("news_list_express_csj_day_count", dayCount1 + 1)
                SpUtils.getInstance().put("news_list_express_csj_sum_count", sumCount1 + 1)
                // Latest show time in ms; loadNewsExpressLimits copies it into lastSyncTime.
                SpUtils.getInstance().put("news_list_express_csj_interval_start_time", System.currentTimeMillis())
            }
            "gdt" -> {
                val hourTime2 = SpUtils.getInstance().get("news_list_express_gdt_hour_time", 0L)
                if (hourTime2 == 0L) {
                    SpUtils.getInstance().put("news_list_express_gdt_hour_time", System.currentTimeMillis())
                }
                val dayTime2 = SpUtils.getInstance().get("news_list_express_gdt_day_time", "")
                if (dayTime2 == "") {
                    val time2 = Time()
                    time2.setToNow()
                    val month2 = time2.month + 1
                    val dateStr2 = "${time2.year}年${month2}月${time2.monthDay}日"
                    SpUtils.getInstance().put("news_list_express_gdt_day_time", dateStr2)
                }
                val hourCount2 = SpUtils.getInstance().get("news_list_express_gdt_hour_count", 0)
                val dayCount2 = SpUtils.getInstance().get("news_list_express_gdt_day_count", 0)
                val sumCount2 = SpUtils.getInstance().get("news_list_express_gdt_sum_count", 0)
                SpUtils.getInstance().put("news_list_express_gdt_hour_count", hourCount2 + 1)
                SpUtils.getInstance().put("news_list_express_gdt_day_count", dayCount2 + 1)
                SpUtils.getInstance().put("news_list_express_gdt_sum_count", sumCount2 + 1)
                SpUtils.getInstance().put("news_list_express_gdt_interval_start_time", System.currentTimeMillis())
            }
            "ks" -> {
                val hourTime3 = SpUtils.getInstance().get("news_list_express_ks_hour_time", 0L)
                if (hourTime3 == 0L) {
                    SpUtils.getInstance().put("news_list_express_ks_hour_time", System.currentTimeMillis())
                }
                val dayTime3 = SpUtils.getInstance().get("news_list_express_ks_day_time", "")
                if (dayTime3 == "") {
                    val time3 = Time()
                    time3.setToNow()
                    val month3 = time3.month + 1
                    val dateStr3 = "${time3.year}年${month3}月${time3.monthDay}日"
                    SpUtils.getInstance().put("news_list_express_ks_day_time", dateStr3)
                }
                val hourCount3 = SpUtils.getInstance().get("news_list_express_ks_hour_count", 0)
                val dayCount3 = SpUtils.getInstance().get("news_list_express_ks_day_count", 0)
                val sumCount3 = SpUtils.getInstance().get("news_list_express_ks_sum_count", 0)
                SpUtils.getInstance().put("news_list_express_ks_hour_count", hourCount3 + 1)
                SpUtils.getInstance().put("news_list_express_ks_day_count", dayCount3 + 1)
                SpUtils.getInstance().put("news_list_express_ks_sum_count", sumCount3 + 1)
                SpUtils.getInstance().put("news_list_express_ks_interval_start_time", System.currentTimeMillis())
            }
            "sg" -> {
                val hourTime4 = SpUtils.getInstance().get("news_list_express_sg_hour_time", 0L)
                if (hourTime4 == 0L) {
                    SpUtils.getInstance().put("news_list_express_sg_hour_time", System.currentTimeMillis())
                }
                val dayTime4 = SpUtils.getInstance().get("news_list_express_sg_day_time", "")
                if (dayTime4 == "") {
                    val time4 = Time()
                    time4.setToNow()
                    val month4 = time4.month + 1
                    val dateStr4 = "${time4.year}年${month4}月${time4.monthDay}日"
                    SpUtils.getInstance().put("news_list_express_sg_day_time", dateStr4)
                }
                val hourCount4 = SpUtils.getInstance().get("news_list_express_sg_hour_count", 0)
                val dayCount4 = SpUtils.getInstance().get("news_list_express_sg_day_count", 0)
                val sumCount4 = SpUtils.getInstance().get("news_list_express_sg_sum_count", 0)
                SpUtils.getInstance().put("news_list_express_sg_hour_count", hourCount4 + 1)
                SpUtils.getInstance().put("news_list_express_sg_day_count", dayCount4 + 1)
                SpUtils.getInstance().put("news_list_express_sg_sum_count", sumCount4 + 1)
                SpUtils.getInstance().put("news_list_express_sg_interval_start_time", System.currentTimeMillis())
            }
        }
    }

    /**
     * 从存储读取对应平台的Draw信息流广告统计
     */
    @JvmStatic
    fun loadDrawAdCounts(ads: ArrayList<AdConfig2Data.Ads>, position: Int) {
        // Copies the draw express counters of one source into the draw* fields;
        // recordExpressDrawShow writes the keys and resetExpressDrawCounts rolls them over.
        // setLoadedAdIndex, setPendingIndex, setShortVideoHourCount and setSplashLastLoadTime
        // write these same four fields, and getShortVideoCount, getLoadFailCount,
        // getAdSplashHourCount and getShortVideoTime read them back.
        when (ads[position].ad_id) {
            "1" -> {
                drawHourCount = SpUtils.getInstance().get("ad_express_draw_csj_hour_count", 0)
                drawDayCount = SpUtils.getInstance().get("ad_express_draw_csj_day_count", 0)
                drawSumCount = SpUtils.getInstance().get("ad_express_draw_csj_sum_count", 0)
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

    /**
     * 从存储读取对应平台的首页广告统计
     */
    @JvmStatic
    fun loadHomePageAdCounts(ads: ArrayList<AdConfig2Data.Ads>, position: Int) {
        // Copies the home page express counters of one source into the homePage* fields;
        // recordExpressShow2 writes these keys and resetExpiredExpressCounters rolls them over.
        // Unknown ids and an out-of-range position behave as in the other loaders.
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

    @JvmStatic
    fun setNewsSceneId(sceneId: Int) {
        adNewsSceneId = sceneId
    }

    @JvmStatic
    fun setShortVideoSceneId(sceneId: Int) {
        shortVideoSceneId = sceneId
    }

    @JvmStatic
    fun getShowCount(): Int {
        return showCount
    }

    /**
     * 检查小时和每天的统计
     */
    @JvmStatic
    fun updateNewsListCounts() {
        // 各平台小时统计开始的时间
        val csjHourTimePre: Long? = SpUtils.getInstance().get("news_list_express_csj_hour_time", 0L)
        // All eight news list stamps are read before any write. The csj hour check uses one
        // captured timeStamp, while the other three read the clock again; each !! throws
        // NullPointerException on a null stamp.
        val gdtHourTimePre: Long? = SpUtils.getInstance().get("news_list_express_gdt_hour_time", 0L)
        val ksHourTimePre: Long? = SpUtils.getInstance().get("news_list_express_ks_hour_time", 0L)
        val sgHourTimePre: Long? = SpUtils.getInstance().get("news_list_express_sg_hour_time", 0L)
        // 各平台天统计的日期
        val csjDayTimePre: String? = SpUtils.getInstance().get("news_list_express_csj_day_time", "")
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
        // A single date snapshot is used for all four day comparisons.
        t.setToNow()
        val year: Int = t.year
        // Time.month counts from 0, hence the increment on the next line: 0 becomes 1.
        var month: Int = t.month
        month += 1
        val day: Int = t.monthDay
        // Same format countNewsListExpress stamps, so a same-day call keeps the day counts.
        val timeStr = "${year}年${month}月${day}日"
        // 日期不一样则清空次数
        // 穿山甲新闻列表广告每天
        if (timeStr != csjDayTimePre) {
            // Replaces a different or empty stamp with today; the day count is zeroed just after.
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
        // Handles gdt, csj, sg and ks; anything else records nothing. loadBannerCounters reads
        // these keys, and refreshShortVideoBannerCounters rolls them over.
        when (platform) {
            "gdt" -> {
                val hourTime: Long? = SpUtils.getInstance().get("short_video_banner_gdt_hour_time", 0L)
                // Only an exact 0 opens the window; a null read is skipped by the null check.
                if (hourTime != null && hourTime == 0L) {
                    SpUtils.getInstance().put("short_video_banner_gdt_hour_time", System.currentTimeMillis())
                }
                if (SpUtils.getInstance().get("short_video_banner_gdt_day_time", "") == "") {
                    val t = Time()
                    t.setToNow()
                    val month = t.month + 1
                    val timeStr = "${t.year}年${month}月${t.monthDay}日"
                    SpUtils.getInstance().put("short_video_banner_gdt_day_time", timeStr)
                }
                // Example: hour 0, day 5 and total 12 are written as 1, 6 and 13.
                val hourCount = SpUtils.getInstance().get("short_video_banner_gdt_hour_count", 0)
                val dayCount = SpUtils.getInstance().get("short_video_banner_gdt_day_count", 0)
                val sumCount = SpUtils.getInstance().get("short_video_banner_gdt_sum_count", 0)
                SpUtils.getInstance().put("short_video_banner_gdt_hour_count", hourCount + 1)
                SpUtils.getInstance().put("short_video_banner_gdt_day_count", dayCount + 1)
                SpUtils.getInstance().put("short_video_banner_gdt_sum_count", sumCount + 1)
                SpUtils.getInstance().put("short_video_banner_gdt_interval_start_time", System.currentTimeMillis())
            }
            "csj" -> {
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

    @JvmStatic
    fun refreshSearchBannerCounters() {
        // Does the same roll-over as resetSearchBannerCounters on the same ad_banner_search_ keys,
        // without the !! and as String checks. Calling both in a row leaves the second with
        // nothing left to reset, because the first already moved the stamps.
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
            // Reached when the csj window is more than 3,600,000 ms old or was never opened (0).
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
        t.setToNow() // 取得系统时间。
        val month = t.month + 1
        val year = t.year
        val day = t.monthDay
        // Same date format as recordSearchBannerImpression; "$year" turns the Int into a String so
        // that the + chain concatenates.
        val strDay = "$year" + "年" + month + "月" + day + "日"
        //穿山甲是否为第二天
        if (strDay != searchBannerCsjDayTime) {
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

    @JvmStatic
    fun refreshShortVideoBannerCounters() {
        // Rolls over the short video banner counters that addShortVideoBannerCount increments and
        // loadBannerCounters reads, reading all eight stamps before any write.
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
            // The window is older than 3,600,000 ms or was never opened: restart it at now with a
            // 0 hour count.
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
        // Matches the stamp format addShortVideoBannerCount writes, so a same-day call keeps each
        // day count.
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

    @JvmStatic
    fun loadAdLimits(list: ArrayList<AdConfig2Data.Ads>, position: Int) {
        // Copies the vertical home page counters of one source into adCounter (hour), adLimit
        // (day), gameLastClicked (total) and intervalStartTime (ms). recordVerticalAdShow writes
        // these keys and resetExpiredCounters3 rolls them over. loadCountersForAd also fills
        // intervalStartTime, so the later of the two loads decides what getHourStartTime returns.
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
     * Counts one short video express show for "gdt", "sg", "csj" or "ks";
     * loadShortVideoExpressCounts reads these short_video_express_ keys into bannerIndex,
     * expressDayCount, bannerSumCount and bannerIntervalStart.
     */
    @JvmStatic
    fun recordExpressAdShow(from: String) {
        when (from) {
            "gdt" -> {
                // The window opens only when the stored start is 0.
                if (SpUtils.getInstance().get("short_video_express_gdt_hour_time", 0L) == 0L) {
                    SpUtils.getInstance().put("short_video_express_gdt_hour_time", System.currentTimeMillis())
                }
                if (
                    SpUtils.getInstance().get("short_video_express_gdt_day_time", "") == "") {
                    val t = Time()
                    t.setToNow() // 取得系统时间。
                    val month = t.month + 1
                    val year = t.year
                    val day = t.monthDay
                    // Same year, month + 1, day format the other recorders use for their day
                    // stamps.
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
                // sg: the same steps on the short_video_express_sg_ keys.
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
     * Returns cachedCountU: the dialog express hour count from loadDialogCounts, unless
     * setDayQuota wrote it later.
     */
    fun getDayQuota(): Int {
        return cachedCountU
    }

    /**
     * Returns cachedCountV, the dialog express day count loaded by loadDialogCounts.
     */
    fun getHourQuota(): Int {
        return cachedCountV
    }

    /**
     * Stores into cachedCountW, which getSessionCount returns.
     */
    fun setSumQuota(limit: Int) {
        cachedCountW = limit
    }

    /**
     * Writes adSlotTime, the interaction last show time that getCachedIntervalTime returns.
     */
    fun setIntervalTime(intervalTime: Long) {
        adSlotTime = intervalTime
    }

    /**
     * Interaction hour count from loadVideoInteractionCounts or setCsjDayCount.
     */
    fun getCachedHourValue(): Int {
        return cachedHourValue
    }

    /**
     * Interaction day count from loadVideoInteractionCounts or setNewsBannerSumCount.
     */
    fun getCachedDayValue(): Int {
        return cachedDayValue
    }

    /**
     * Returns bannerSumValue, written only by setListLimit.
     */
    fun getCachedSumValue(): Int {
        return bannerSumValue
    }

    fun getCachedIntervalTime(): Long {
        return adSlotTime
    }

    fun setDayQuota(limit: Int) {
        cachedCountU = limit
    }

    /**
     * Writes drawDayCount, which getLoadFailCount returns and loadDrawAdCounts fills.
     */
    fun setPendingIndex(index: Int) {
        drawDayCount = index
    }

    /**
     * Writes loadedCount, shared with setLoadedCount and setExpressCursor.
     */
    fun setLoadRetryCount(index: Int) {
        loadedCount = index
    }

    /**
     * Writes lastLoadTime, the field loadDetailCounts fills with the detail banner last show time.
     */
    fun setSessionStartTime(time: Long) {
        lastLoadTime = time
    }

    /**
     * Writes bannerCsjCounter, which loadRewardCounts fills with the reward video total.
     */
    fun setExpressShowCount(count: Int) {
        bannerCsjCounter = count
    }

    @JvmStatic
    fun loadSplashCounters(loadAds: ArrayList<AdConfig2Data.Ads>, index: Int) {
        // Copies the splash counters of one source into adSplashCount (hour), cachedCountB (day),
        // adSlotIndex (total) and adSplashTime (ms). recordAdSplashInteraction writes these keys
        // and resetAdSplashCounters rolls them over; the empty else leaves the fields unchanged
        // for other ids.
        val adId = loadAds[index].ad_id
        when (adId) {
            "1" -> {//穿山甲
                // The [key, default] form calls the get operator; the as Int casts throw
                // ClassCastException if the value is not an Int.
                adSplashCount = SpUtils.getInstance()["ad_splash_csj_hour_count", 0] as Int
                cachedCountB = SpUtils.getInstance()["ad_splash_csj_day_count", 0] as Int
                adSlotIndex = SpUtils.getInstance()["ad_splash_csj_sum_count", 0] as Int
                adSplashTime = SpUtils.getInstance()["ad_splash_csj_interval_start_time", 0L] as Long
            }
            "2" -> {//广点通
                adSplashCount = SpUtils.getInstance()["ad_splash_gdt_hour_count", 0] as Int
                cachedCountB = SpUtils.getInstance()["ad_splash_gdt_day_count", 0] as Int
                adSlotIndex = SpUtils.getInstance()["ad_splash_gdt_sum_count", 0] as Int
                adSplashTime = SpUtils.getInstance()["ad_splash_gdt_interval_start_time", 0L] as Long
            }
            "3" -> {//快手
                adSplashCount = SpUtils.getInstance()["ad_splash_ks_hour_count", 0] as Int
                cachedCountB = SpUtils.getInstance()["ad_splash_ks_day_count", 0] as Int
                adSlotIndex = SpUtils.getInstance()["ad_splash_ks_sum_count", 0] as Int
                adSplashTime = SpUtils.getInstance()["ad_splash_ks_interval_start_time", 0L] as Long
            }
            "4" -> {
                adSplashCount = SpUtils.getInstance()["ad_splash_sg_hour_count", 0] as Int
                cachedCountB = SpUtils.getInstance()["ad_splash_sg_day_count", 0] as Int
                adSlotIndex = SpUtils.getInstance()["ad_splash_sg_sum_count", 0] as Int
                adSplashTime = SpUtils.getInstance()["ad_splash_sg_interval_start_time", 0L] as Long
            }
            else -> {
            }
        }
    }

    /**
     * Writes drawHourCount, which getShortVideoCount returns.
     */
    fun setLoadedAdIndex(index: Int) {
        drawHourCount = index
    }

    /**
     * Writes drawIntervalStartTime, which getShortVideoTime returns.
     */
    fun setSplashLastLoadTime(currentTimeMillis: Long) {
        drawIntervalStartTime = currentTimeMillis
    }

    /**
     * Returns drawDayCount, the draw express day count from loadDrawAdCounts or setPendingIndex.
     */
    fun getLoadFailCount(): Int {
        return drawDayCount
    }

    /**
     * 按渠道累计短视频全屏展示次数
     */
    @JvmStatic
    fun recordShortVideoFullScreenShow(adNetwork: String) {
        // Handles "csj", "gdt", "ks" and "sg"; loadFullScreenExpressCounts reads these keys and
        // resetExpiredCounters4 rolls them over.
        when (adNetwork) {
            "csj" -> {
                // Read as Long?; the test below opens the window only for an exact 0, not for
                // null.
                val hourTime = SpUtils.getInstance()["short_video_full_screen_csj_hour_time", 0L] as Long?
                if (hourTime == 0L) {
                    SpUtils.getInstance().put("short_video_full_screen_csj_hour_time", System.currentTimeMillis())
                }
                val dayTime = SpUtils.getInstance()["short_video_full_screen_csj_day_time", ""] as String?
                if (dayTime == "") {
                    val mTime = Time()
                    mTime.setToNow() // 取得系统时间
                    val t = (mTime.month + 1)
                    // Stamps today as year, month + 1, day, matching the string
                    // resetExpiredCounters4 compares against.
                    SpUtils.getInstance().put("short_video_full_screen_csj_day_time", "${mTime.year}年${t}月${mTime.monthDay}日")
                }

                // Example: hour 2, day 2 and total 2 become 3, 3 and 3; the as Int casts throw if
                // a value is not an Int.
                var hourCount = SpUtils.getInstance()["short_video_full_screen_csj_hour_count", 0] as Int
                var dayCount = SpUtils.getInstance()["short_video_full_screen_csj_day_count", 0] as Int
                var sumCount = SpUtils.getInstance()["short_video_full_screen_csj_sum_count", 0] as Int
                hourCount++
                dayCount++
                sumCount++
                SpUtils.getInstance().put("short_video_full_screen_csj_hour_count", hourCount)
                SpUtils.getInstance().put("short_video_full_screen_csj_day_count", dayCount)
                SpUtils.getInstance().put("short_video_full_screen_csj_sum_count", sumCount)
                SpUtils.getInstance().put("short_video_full_screen_csj_interval_start_time", System.currentTimeMillis())
            }
            "gdt" -> {
                val hourTime = SpUtils.getInstance()["short_video_full_screen_gdt_hour_time", 0L] as Long?
                if (hourTime == 0L) {
                    SpUtils.getInstance().put("short_video_full_screen_gdt_hour_time", System.currentTimeMillis())
                }
                val dayTime = SpUtils.getInstance()["short_video_full_screen_gdt_day_time", ""] as String?
                if (dayTime == "") {
                    val mTime = Time()
                    mTime.setToNow() // 取得系统时间
                    val t = (mTime.month + 1)
                    SpUtils.getInstance().put("short_video_full_screen_gdt_day_time", "${mTime.year}年${t}月${mTime.monthDay}日")
                }

                var hourCount = SpUtils.getInstance()["short_video_full_screen_gdt_hour_count", 0] as Int
                var dayCount = SpUtils.getInstance()["short_video_full_screen_gdt_day_count", 0] as Int
                var sumCount = SpUtils.getInstance()["short_video_full_screen_gdt_sum_count", 0] as Int
                hourCount++
                dayCount++
                sumCount++
                SpUtils.getInstance().put("short_video_full_screen_gdt_hour_count", hourCount)
                SpUtils.getInstance().put("short_video_full_screen_gdt_day_count", dayCount)
                SpUtils.getInstance().put("short_video_full_screen_gdt_sum_count", sumCount)
                SpUtils.getInstance().put("short_video_full_screen_gdt_interval_start_time", System.currentTimeMillis())
            }
            "ks" -> {
                val hourTime = SpUtils.getInstance()["short_video_full_screen_ks_hour_time", 0L] as Long?
                if (hourTime == 0L) {
                    SpUtils.getInstance().put("short_video_full_screen_ks_hour_time", System.currentTimeMillis())
                }
                val dayTime = SpUtils.getInstance()["short_video_full_screen_ks_day_time", ""] as String?
                if (dayTime == "") {
                    val mTime = Time()
                    mTime.setToNow() // 取得系统时间
                    val t = (mTime.month + 1)
                    SpUtils.getInstance().put("short_video_full_screen_ks_day_time", "${mTime.year}年${t}月${mTime.monthDay}日")
                }

                var hourCount = SpUtils.getInstance()["short_video_full_screen_ks_hour_count", 0] as Int
                var dayCount = SpUtils.getInstance()["short_video_full_screen_ks_day_count", 0] as Int
                var sumCount = SpUtils.getInstance()["short_video_full_screen_ks_sum_count", 0] as Int
                hourCount++
                dayCount++
                sumCount++
                SpUtils.getInstance().put("short_video_full_screen_ks_hour_count", hourCount)
                SpUtils.getInstance().put("short_video_full_screen_ks_day_count", dayCount)
                SpUtils.getInstance().put("short_video_full_screen_ks_sum_count", sumCount)
                SpUtils.getInstance().put("short_video_full_screen_ks_interval_start_time", System.currentTimeMillis())
            }
            "sg" -> {
                val hourTime = SpUtils.getInstance()["short_video_full_screen_sg_hour_time", 0L] as Long?
                if (hourTime == 0L) {
                    SpUtils.getInstance().put("short_video_full_screen_sg_hour_time", System.currentTimeMillis())
                }
                val dayTime = SpUtils.getInstance()["short_video_full_screen_sg_day_time", ""] as String?
                if (dayTime == "") {
                    val mTime = Time()
                    mTime.setToNow() // 取得系统时间
                    val t = (mTime.month + 1)
                    SpUtils.getInstance().put("short_video_full_screen_sg_day_time", "${mTime.year}年${t}月${mTime.monthDay}日")
                }

                var hourCount = SpUtils.getInstance()["short_video_full_screen_sg_hour_count", 0] as Int
                var dayCount = SpUtils.getInstance()["short_video_full_screen_sg_day_count", 0] as Int
                var sumCount = SpUtils.getInstance()["short_video_full_screen_sg_sum_count", 0] as Int
                hourCount++
                dayCount++
                sumCount++
                SpUtils.getInstance().put("short_video_full_screen_sg_hour_count", hourCount)
                SpUtils.getInstance().put("short_video_full_screen_sg_day_count", dayCount)
                SpUtils.getInstance().put("short_video_full_screen_sg_sum_count", sumCount)
                SpUtils.getInstance().put("short_video_full_screen_sg_interval_start_time", System.currentTimeMillis())
            }

        }
    }

    @JvmStatic
    fun resetExpiredCounters4() {
        // 超过一小时或跨天时重置各渠道全屏视频计数
        val hourTimeCsj =
            SpUtils.getInstance()["short_video_full_screen_csj_hour_time", 0L] as Long?
        val hourTimeGdt =
            SpUtils.getInstance()["short_video_full_screen_gdt_hour_time", 0L] as Long?
        val hourTimeKs =
            SpUtils.getInstance()["short_video_full_screen_ks_hour_time", 0L] as Long?
        val hourTimeSg =
            SpUtils.getInstance()["short_video_full_screen_sg_hour_time", 0L] as Long?

        val dayTimeCsj =
            SpUtils.getInstance()["short_video_full_screen_csj_day_time", ""] as String?
        val dayTimeGdt =
            SpUtils.getInstance()["short_video_full_screen_gdt_day_time", ""] as String?
        val dayTimeKs =
            SpUtils.getInstance()["short_video_full_screen_ks_day_time", ""] as String?
        val dayTimeSg =
            SpUtils.getInstance()["short_video_full_screen_sg_day_time", ""] as String?

        val mTime = Time()
        // The date string tt is built before the hour checks, so the day comparisons use the date
        // seen at this point.
        mTime.setToNow()
        val t = (mTime.month + 1)
        val tt = "${mTime.year}年${t}月${mTime.monthDay}日"


        // ?: throw NullPointerException() rejects a null stamp. For csj this happens before any
        // write; for later sources it can happen after earlier ones were already reset. A 0 stamp
        // passes and opens the window at now.
        if (System.currentTimeMillis() - (hourTimeCsj ?: throw NullPointerException()) > 3600 * 1000) {
            SpUtils.getInstance().put("short_video_full_screen_csj_hour_time", System.currentTimeMillis())
            SpUtils.getInstance().put("short_video_full_screen_csj_hour_count", 0)
        }

        if (System.currentTimeMillis() - (hourTimeGdt ?: throw NullPointerException()) > 3600 * 1000) {
            SpUtils.getInstance().put("short_video_full_screen_gdt_hour_time", System.currentTimeMillis())
            SpUtils.getInstance().put("short_video_full_screen_gdt_hour_count", 0)
        }

        if (System.currentTimeMillis() - (hourTimeKs ?: throw NullPointerException()) > 3600 * 1000) {
            SpUtils.getInstance().put("short_video_full_screen_ks_hour_time", System.currentTimeMillis())
            SpUtils.getInstance().put("short_video_full_screen_ks_hour_count", 0)
        }

        if (System.currentTimeMillis() - (hourTimeSg ?: throw NullPointerException()) > 3600 * 1000) {
            SpUtils.getInstance().put("short_video_full_screen_sg_hour_time", System.currentTimeMillis())
            SpUtils.getInstance().put("short_video_full_screen_sg_hour_count", 0)
        }


        // dayTimeCsj is String?, so a null also differs and is replaced with today and a 0 count.
        if (tt != dayTimeCsj) {
            SpUtils.getInstance().put("short_video_full_screen_csj_day_time", tt)
            SpUtils.getInstance().put("short_video_full_screen_csj_day_count", 0)
        }
        if (tt != dayTimeGdt) {
            SpUtils.getInstance().put("short_video_full_screen_gdt_day_time", tt)
            SpUtils.getInstance().put("short_video_full_screen_gdt_day_count", 0)
        }
        if (tt != dayTimeKs) {
            SpUtils.getInstance().put("short_video_full_screen_ks_day_time", tt)
            SpUtils.getInstance().put("short_video_full_screen_ks_day_count", 0)
        }
        if (tt != dayTimeSg) {
            SpUtils.getInstance().put("short_video_full_screen_sg_day_time", tt)
            SpUtils.getInstance().put("short_video_full_screen_sg_day_count", 0)
        }

    }

    // Today's date as stored in the day-time keys, e.g. "2020\u5e741\u67082\u65e5".
    private fun getTodayString(): String {
        // A fresh Time is set to now on each call; Time.month runs 0 to 11, hence the + 1.
        val time = Time()
        time.setToNow()
        // Both the short video interaction and splash recorders, and their resets, take their day
        // string from this one function, so the stamps they write and compare are built the same
        // way.
        return "${time.year}\u5e74${time.month + 1}\u6708${time.monthDay}\u65e5"
    }

    @JvmStatic
    fun recordShortVideoInteraction(platform: String) {
        // Handles "csj", "gdt", "sg" and "ks"; loadVideoInteractionCounts reads these keys and
        // resetShortVideoCounters rolls them over.
        when (platform) {
            "csj" -> {
                // The window opens only when the stored start is 0.
                if (SpUtils.getInstance().get("short_video_interaction_csj_hour_time", 0L) == 0L) {
                    SpUtils.getInstance().put("short_video_interaction_csj_hour_time", System.currentTimeMillis())
                }

                // today is computed even when the day stamp is already set; it is written only
                // when the stamp is empty.
                val today = getTodayString()
                if (SpUtils.getInstance().get("short_video_interaction_csj_day_time", "") == "") {
                    SpUtils.getInstance().put("short_video_interaction_csj_day_time", today)
                }

                // Example: hour 0, day 1 and total 30 become 1, 2 and 31.
                val hourCount = (SpUtils.getInstance().get("short_video_interaction_csj_hour_count", 0)) + 1
                val dayCount = (SpUtils.getInstance().get("short_video_interaction_csj_day_count", 0)) + 1
                val sumCount = (SpUtils.getInstance().get("short_video_interaction_csj_sum_count", 0)) + 1

                SpUtils.getInstance().put("short_video_interaction_csj_hour_count", hourCount)
                SpUtils.getInstance().put("short_video_interaction_csj_day_count", dayCount)
                SpUtils.getInstance().put("short_video_interaction_csj_sum_count", sumCount)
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

    @JvmStatic
    fun resetShortVideoCounters() {
        // Reads all eight interaction stamps first, so the comparisons use the values as they were
        // on entry.
        val csjHourTime = SpUtils.getInstance().get("short_video_interaction_csj_hour_time", 0L)
        val gdtHourTime = SpUtils.getInstance().get("short_video_interaction_gdt_hour_time", 0L)
        val ksHourTime = SpUtils.getInstance().get("short_video_interaction_ks_hour_time", 0L)
        val sgHourTime = SpUtils.getInstance().get("short_video_interaction_sg_hour_time", 0L)
        val csjDayTime = SpUtils.getInstance().get("short_video_interaction_csj_day_time", "")
        val gdtDayTime = SpUtils.getInstance().get("short_video_interaction_gdt_day_time", "")
        val ksDayTime = SpUtils.getInstance().get("short_video_interaction_ks_day_time", "")
        val sgDayTime = SpUtils.getInstance().get("short_video_interaction_sg_day_time", "")
        // One hour in ms; the test is strict, so a window exactly this old is kept.
        val hourInMillis = 3600000L

        // A 0 stamp always passes, opening the window at now with a 0 count.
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

        // Built by getTodayString, the same function recordShortVideoInteraction uses for its
        // stamp, so an unchanged date compares equal.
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

    @JvmStatic
    fun recordAdSplashInteraction(platform: String) {
        // Handles "csj", "gdt", "sg" and "ks"; loadSplashCounters reads these ad_splash_ keys and
        // resetAdSplashCounters rolls them over.
        when (platform) {
            "csj" -> {
                if (SpUtils.getInstance().get("ad_splash_csj_hour_time", 0L) == 0L) {
                    SpUtils.getInstance().put("ad_splash_csj_hour_time", System.currentTimeMillis())
                }

                val today = getTodayString()
                if (SpUtils.getInstance().get("ad_splash_csj_day_time", "") == "") {
                    SpUtils.getInstance().put("ad_splash_csj_day_time", today)
                }

                // Example: hour 1, day 3 and total 9 become 2, 4 and 10.
                val hourCount = (SpUtils.getInstance().get("ad_splash_csj_hour_count", 0)) + 1
                val dayCount = (SpUtils.getInstance().get("ad_splash_csj_day_count", 0)) + 1
                val sumCount = (SpUtils.getInstance().get("ad_splash_csj_sum_count", 0)) + 1

                SpUtils.getInstance().put("ad_splash_csj_hour_count", hourCount)
                SpUtils.getInstance().put("ad_splash_csj_day_count", dayCount)
                SpUtils.getInstance().put("ad_splash_csj_sum_count", sumCount)
                // Latest splash show time in ms; loadSplashCounters copies it into adSplashTime.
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

    @JvmStatic
    fun resetAdSplashCounters() {
        // Reads all eight splash stamps before any write.
        val csjHourTime = SpUtils.getInstance().get("ad_splash_csj_hour_time", 0L)
        val gdtHourTime = SpUtils.getInstance().get("ad_splash_gdt_hour_time", 0L)
        val ksHourTime = SpUtils.getInstance().get("ad_splash_ks_hour_time", 0L)
        val sgHourTime = SpUtils.getInstance().get("ad_splash_sg_hour_time", 0L)
        val csjDayTime = SpUtils.getInstance().get("ad_splash_csj_day_time", "")
        val gdtDayTime = SpUtils.getInstance().get("ad_splash_gdt_day_time", "")
        val ksDayTime = SpUtils.getInstance().get("ad_splash_ks_day_time", "")
        val sgDayTime = SpUtils.getInstance().get("ad_splash_sg_day_time", "")
        val hourInMillis = 3600000L

        // Strict test against 3,600,000 ms; a 0 stamp always passes.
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

        // getTodayString gives the same format recordAdSplashInteraction stamps.
        val today = getTodayString()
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

    /**
     * Returns cachedCountB, the splash day count from loadSplashCounters.
     */
    @JvmStatic
    fun getShortVideoDayCount(): Int = cachedCountB

    /**
     * Writes drawSumCount, which getAdSplashHourCount returns.
     */
    @JvmStatic
    fun setShortVideoHourCount(count: Int) {
        drawSumCount = count
    }

    /**
     * Returns drawHourCount, the draw express hour count from loadDrawAdCounts or
     * setLoadedAdIndex.
     */
    @JvmStatic
    fun getShortVideoCount(): Int = drawHourCount

    /**
     * Returns drawIntervalStartTime, from loadDrawAdCounts or setSplashLastLoadTime.
     */
    @JvmStatic
    fun getShortVideoTime(): Long = drawIntervalStartTime

    /**
     * Returns the splash hour count from loadSplashCounters or setSplashShowCount.
     */
    @JvmStatic
    fun getAdSplashCount(): Int = adSplashCount

    /**
     * Returns drawSumCount, the draw express total from loadDrawAdCounts or
     * setShortVideoHourCount.
     */
    @JvmStatic
    fun getAdSplashHourCount(): Int = drawSumCount

    /**
     * Returns the splash lifetime total from loadSplashCounters.
     */
    @JvmStatic
    fun getAdSplashSumCount(): Int = adSlotIndex

    /**
     * Splash last show time from loadSplashCounters or setSplashTime.
     */
    @JvmStatic
    fun getAdSplashTime(): Long = adSplashTime

    @JvmStatic
    fun setAdSplashHourCount(count: Int) {
        adSplashHourCount2 = count
    }

    /**
     * Writes adSplashDayCount, which getRewardFlag also returns.
     */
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

    /**
     * 按广告源累加激励视频的小时、天、累计展现次数，并记录本次展现时间
     */
    @JvmStatic
    fun recordRewardShown(adName: String) {
        // Counts one reward video show for the four source strings of the branches below;
        // loadRewardCounts reads these ad_video_reward_ keys and resetExpiredCounts rolls them
        // over. The third and fourth branches take strings other than "ks" and "sg", so a "ks" or
        // "sg" string records nothing here.
        when(adName){
            "csj" -> {
                // Only a stored 0 opens the window; a null read does not.
                var hourTime = SpUtils.getInstance().get("ad_video_reward_csj_hour_time", 0L) as Long?
                if (hourTime == 0L){
                    SpUtils.getInstance().put("ad_video_reward_csj_hour_time", System.currentTimeMillis())
                }
                var dayTime = SpUtils.getInstance().get("ad_video_reward_csj_day_time", "") as String?
                if (dayTime == ""){
                    val time = Time()
                    time.setToNow()
                    val year = time.year
                    val month = time.month + 1
                    val day = time.monthDay
                    // Same year, month + 1, day format that resetExpiredCounts compares against.
                    val Tempdate = "$year" + "年" + month + "月" + day + "日"
                    SpUtils.getInstance().put("ad_video_reward_csj_day_time",Tempdate)
                }
                // Example: hour 0, day 0 and total 0 become 1, 1 and 1; the as Int casts throw if
                // a value is not an Int.
                val hourCount = SpUtils.getInstance().get("ad_video_reward_csj_hour_count", 0) as Int
                val dayCount = SpUtils.getInstance().get("ad_video_reward_csj_day_count", 0) as Int
                val sumCount = SpUtils.getInstance().get("ad_video_reward_csj_sum_count", 0) as Int
                SpUtils.getInstance().put("ad_video_reward_csj_hour_count", hourCount + 1)
                SpUtils.getInstance().put("ad_video_reward_csj_day_count", dayCount + 1)
                SpUtils.getInstance().put("ad_video_reward_csj_sum_count", sumCount + 1)
                SpUtils.getInstance().put("ad_video_reward_csj_interval_start_time", System.currentTimeMillis())
            }
            "gdt" -> {
                var hourTime = SpUtils.getInstance().get("ad_video_reward_gdt_hour_time", 0L) as Long?
                if (hourTime == 0L){
                    SpUtils.getInstance().put("ad_video_reward_gdt_hour_time", System.currentTimeMillis())
                }
                var dayTime = SpUtils.getInstance().get("ad_video_reward_gdt_day_time", "") as String?
                if (dayTime == ""){
                    val time = Time()
                    time.setToNow()
                    val year = time.year
                    val month = time.month + 1
                    val day = time.monthDay
                    val Tempdate = "$year" + "年" + month + "月" + day + "日"
                    SpUtils.getInstance().put("ad_video_reward_gdt_day_time",Tempdate)
                }
                val hourCount = SpUtils.getInstance().get("ad_video_reward_gdt_hour_count", 0) as Int
                val dayCount = SpUtils.getInstance().get("ad_video_reward_gdt_day_count", 0) as Int
                val sumCount = SpUtils.getInstance().get("ad_video_reward_gdt_sum_count", 0) as Int
                SpUtils.getInstance().put("ad_video_reward_gdt_hour_count", hourCount + 1)
                SpUtils.getInstance().put("ad_video_reward_gdt_day_count", dayCount + 1)
                SpUtils.getInstance().put("ad_video_reward_gdt_sum_count", sumCount + 1)
                SpUtils.getInstance().put("ad_video_reward_gdt_interval_start_time", System.currentTimeMillis())
            }
            "sigmob" -> {
                var hourTime = SpUtils.getInstance().get("ad_video_reward_sigmob_hour_time", 0L) as Long?
                if (hourTime == 0L){
                    SpUtils.getInstance().put("ad_video_reward_sigmob_hour_time", System.currentTimeMillis())
                }
                var dayTime = SpUtils.getInstance().get("ad_video_reward_sigmob_day_time", "") as String?
                if (dayTime == ""){
                    val time = Time()
                    time.setToNow()
                    val year = time.year
                    val month = time.month + 1
                    val day = time.monthDay
                    val Tempdate = "$year" + "年" + month + "月" + day + "日"
                    SpUtils.getInstance().put("ad_video_reward_sigmob_day_time",Tempdate)
                }
                val hourCount = SpUtils.getInstance().get("ad_video_reward_sigmob_hour_count", 0) as Int
                val dayCount = SpUtils.getInstance().get("ad_video_reward_sigmob_day_count", 0) as Int
                val sumCount = SpUtils.getInstance().get("ad_video_reward_sigmob_sum_count", 0) as Int
                SpUtils.getInstance().put("ad_video_reward_sigmob_hour_count", hourCount + 1)
                SpUtils.getInstance().put("ad_video_reward_sigmob_day_count", dayCount + 1)
                SpUtils.getInstance().put("ad_video_reward_sigmob_sum_count", sumCount + 1)
                SpUtils.getInstance().put("ad_video_reward_sigmob_interval_start_time", System.currentTimeMillis())
            }
            "rs" -> {
                var hourTime = SpUtils.getInstance().get("ad_video_reward_rs_hour_time", 0L) as Long?
                if (hourTime == 0L){
                    SpUtils.getInstance().put("ad_video_reward_rs_hour_time", System.currentTimeMillis())
                }
                var dayTime = SpUtils.getInstance().get("ad_video_reward_rs_day_time", "") as String?
                if (dayTime == ""){
                    val time = Time()
                    time.setToNow()
                    val year = time.year
                    val month = time.month + 1
                    val day = time.monthDay
                    val Tempdate = "$year" + "年" + month + "月" + day + "日"
                    SpUtils.getInstance().put("ad_video_reward_rs_day_time",Tempdate)
                }
                val hourCount = SpUtils.getInstance().get("ad_video_reward_rs_hour_count", 0) as Int
                val dayCount = SpUtils.getInstance().get("ad_video_reward_rs_day_count", 0) as Int
                val sumCount = SpUtils.getInstance().get("ad_video_reward_rs_sum_count", 0) as Int
                SpUtils.getInstance().put("ad_video_reward_rs_hour_count", hourCount + 1)
                SpUtils.getInstance().put("ad_video_reward_rs_day_count", dayCount + 1)
                SpUtils.getInstance().put("ad_video_reward_rs_sum_count", sumCount + 1)
                SpUtils.getInstance().put("ad_video_reward_rs_interval_start_time", System.currentTimeMillis())
            }
        }
    }

    /**
     * Returns adSplashDayCount, written only by setAdSplashDayCount; no reward key feeds it.
     */
    @JvmStatic
    fun getRewardFlag(): Int {
        return adSplashDayCount
    }

    /**
     * 读取指定广告源的激励视频统计数据
     * @param adsList 广告配置列表，ad_id 为 "1" csj、"2" gdt、"3" sigmob、"4" rs
     * @param index 要读取的广告在列表中的位置
     */
    @JvmStatic
    fun loadRewardCounts(adsList: ArrayList<AdConfig2Data.Ads>, index: Int) {
        // Copies the reward video counters into hourCount, dayCount, bannerCsjCounter (the total)
        // and intervalStartTime2; setExpressShowCount also writes bannerCsjCounter. Unknown ids
        // leave all four fields unchanged.
        when (adsList[index].ad_id){
            "1" -> {
                hourCount = SpUtils.getInstance().get("ad_video_reward_csj_hour_count", 0)
                dayCount = SpUtils.getInstance().get("ad_video_reward_csj_day_count", 0)
                bannerCsjCounter = SpUtils.getInstance().get("ad_video_reward_csj_sum_count", 0)
                intervalStartTime2 = SpUtils.getInstance().get("ad_video_reward_csj_interval_start_time", 0L)
            }
            "2" -> {
                hourCount = SpUtils.getInstance().get("ad_video_reward_gdt_hour_count", 0)
                dayCount = SpUtils.getInstance().get("ad_video_reward_gdt_day_count", 0)
                bannerCsjCounter = SpUtils.getInstance().get("ad_video_reward_gdt_sum_count", 0)
                intervalStartTime2 = SpUtils.getInstance().get("ad_video_reward_gdt_interval_start_time", 0L)
            }
            "3" -> {
                hourCount = SpUtils.getInstance().get("ad_video_reward_sigmob_hour_count", 0)
                dayCount = SpUtils.getInstance().get("ad_video_reward_sigmob_day_count", 0)
                bannerCsjCounter = SpUtils.getInstance().get("ad_video_reward_sigmob_sum_count", 0)
                intervalStartTime2 = SpUtils.getInstance().get("ad_video_reward_sigmob_interval_start_time", 0L)
            }
            "4" -> {
                hourCount = SpUtils.getInstance().get("ad_video_reward_rs_hour_count", 0)
                dayCount = SpUtils.getInstance().get("ad_video_reward_rs_day_count", 0)
                bannerCsjCounter = SpUtils.getInstance().get("ad_video_reward_rs_sum_count", 0)
                intervalStartTime2 = SpUtils.getInstance().get("ad_video_reward_rs_interval_start_time", 0L)
            }
        }
    }

    @JvmStatic
    fun setAdStatus(adStatus: Int) {
        AdExpressCounter.adStatus = adStatus
    }

    /**
     * 激励视频统计过期清零：
     * 距上次记录超过一小时的广告源，小时计数清零；
     * 日期变化后，天计数清零。
     */
    @JvmStatic
    fun resetExpiredCounts() {
        // Reads all eight reward stamps first. The casts to Long? and String? accept nulls, but
        // the !! below throws on a null hour stamp.
        val csjHourTime = SpUtils.getInstance().get("ad_video_reward_csj_hour_time", 0L) as Long?
        val gdtHourTime = SpUtils.getInstance().get("ad_video_reward_gdt_hour_time", 0L) as Long?
        val sigmobHourTime = SpUtils.getInstance().get("ad_video_reward_sigmob_hour_time", 0L) as Long?
        val rsHourTime = SpUtils.getInstance().get("ad_video_reward_rs_hour_time", 0L) as Long?
        val csjDayTime = SpUtils.getInstance().get("ad_video_reward_csj_day_time", "") as String?
        val gdtDayTime = SpUtils.getInstance().get("ad_video_reward_gdt_day_time", "") as String?
        val sigmobDayTime = SpUtils.getInstance().get("ad_video_reward_sigmob_day_time", "") as String?
        val rsDayTime = SpUtils.getInstance().get("ad_video_reward_rs_day_time", "") as String?
        //一小时后 1小时=60分钟=3600秒=3600000毫秒
        if (System.currentTimeMillis() - csjHourTime!! > 3600000){
            // Reached when the window is more than 3,600,000 ms old or was never opened (0):
            // restart it at now with a 0 count.
            SpUtils.getInstance().put("ad_video_reward_csj_hour_time", System.currentTimeMillis())
            SpUtils.getInstance().put("ad_video_reward_csj_hour_count", 0)
        }
        if (System.currentTimeMillis() - gdtHourTime!! > 3600000){
            SpUtils.getInstance().put("ad_video_reward_gdt_hour_time", System.currentTimeMillis())
            SpUtils.getInstance().put("ad_video_reward_gdt_hour_count", 0)
        }
        if (System.currentTimeMillis() - sigmobHourTime!! > 3600000){
            SpUtils.getInstance().put("ad_video_reward_sigmob_hour_time", System.currentTimeMillis())
            SpUtils.getInstance().put("ad_video_reward_sigmob_hour_count", 0)
        }
        if (System.currentTimeMillis() - rsHourTime!! > 3600000){
            SpUtils.getInstance().put("ad_video_reward_rs_hour_time", System.currentTimeMillis())
            SpUtils.getInstance().put("ad_video_reward_rs_hour_count", 0)
        }
        val time = Time()
        time.setToNow()
        val year = time.year
        val month = time.month + 1
        val day = time.monthDay
        // Same format recordRewardShown stamps; a null or empty stored stamp differs and is
        // replaced.
        val Tempdate = "$year" + "年" + month + "月" + day + "日"
        if (Tempdate != csjDayTime){
            SpUtils.getInstance().put("ad_video_reward_csj_day_time",Tempdate)
            SpUtils.getInstance().put("ad_video_reward_csj_day_count", 0)
        }
        if (Tempdate != gdtDayTime){
            SpUtils.getInstance().put("ad_video_reward_gdt_day_time",Tempdate)
            SpUtils.getInstance().put("ad_video_reward_gdt_day_count", 0)
        }
        if (Tempdate != sigmobDayTime){
            SpUtils.getInstance().put("ad_video_reward_sigmob_day_time",Tempdate)
            SpUtils.getInstance().put("ad_video_reward_sigmob_day_count", 0)
        }
        if (Tempdate != rsDayTime){
            SpUtils.getInstance().put("ad_video_reward_rs_day_time",Tempdate)
            SpUtils.getInstance().put("ad_video_reward_rs_day_count", 0)
        }
    }

    /**
     * Returns adSplashLastTime, written by setAdSplashLastTime.
     */
    @JvmStatic
    fun getCacheTime(): Long {
        return adSplashLastTime
    }

    /**
     * Reward day count from loadRewardCounts.
     */
    @JvmStatic
    fun getDayCount(): Int {
        return dayCount
    }

    /**
     * Overwrites adLimit, which loadAdLimits fills with the vertical home page day count.
     */
    @JvmStatic
    fun setAdLimit(adLimit: Int) {
        AdExpressCounter.adLimit = adLimit
    }

    @JvmStatic
    fun getAdStatus(): Int {
        return adStatus
    }

    /**
     * Reward hour count from loadRewardCounts.
     */
    @JvmStatic
    fun getHourCount(): Int {
        return hourCount
    }

    /**
     * Overwrites adCounter, which loadAdLimits fills with the vertical home page hour count.
     */
    @JvmStatic
    fun setAdCounter(adCounter: Int) {
        AdExpressCounter.adCounter = adCounter
    }

    @JvmStatic
    fun getAdLimit(): Int {
        return adLimit
    }

    @JvmStatic
    fun getIntervalStartTime2(): Long {
        return intervalStartTime2
    }

    @JvmStatic
    fun setLastShowTime(lastShowTime: Long) {
        // Writes intervalStartTime, which getHourStartTime returns.
        AdExpressCounter.intervalStartTime = lastShowTime
    }
}
