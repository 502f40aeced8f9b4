package app.valderia

import android.text.format.Time
import app.prefs.SPUtils
import com.zaltavia.utils.bean.AdConfig2Data

object AdExpressCounter {

    private var adStatus: Int = 0

    private var adSplashLastTime: Long = 0L

    private var drawHourCount: Int = 0

    private var drawDayCount: Int = 0

    private var drawSumCount: Int = 0

    private var drawIntervalStartTime: Long = 0L

    private var expressDrawCount: Int = 0
    private var expressLimit: Int = 0
    private var expressInteractionTotal: Int = 0
    private var expressDrawTime: Long = 0L

    private var adCounter: Int = 0

    private var adLimit: Int = 0

    private var intervalStartTime: Long = 0L

    private var cachedAdCount: Int = 0
    private var adSlotIndex: Int = 0
    private var adSplashTime: Long = 0L
    private var cachedFlag: Int = 0

    private var bannerCounter: Int = 0
    private var bannerIntervalStart2: Long = 0L
    private var bannerIndex2: Int = 0
    private var bannerCachedCount: Int = 0
    private var loadedCount: Int = 0
    private var lastLoadTime: Long = 0L

    private var bannerCommentHourCount: Int = 0
    private var bannerCommentDayCount: Int = 0
    private var bannerCommentSumCount: Int = 0
    private var bannerCommentIntervalStartTime: Long = 0L

    // 当前激励视频广告源的小时、天、累计展现次数及最近一次展现时间，由 loadRewardCounts 读取
    private var hourCount: Int = 0
    private var dayCount: Int = 0
    private var bannerCsjCounter: Int = 0
    private var intervalStartTime2: Long = 0L
    private var cachedCount: Int = 0
    private var cachedIndex: Int = 0
    private var cachedTotal: Int = 0

    private var pendingGameIndex: Int = 0
    private var cachedTime: Long = 0L
    private var lastCachedTime: Long = 0L
    private var adSplashDayCount: Int = 0
    private var adSplashCount: Int = 0


    /**
     * 按广告源累加激励视频的小时、天、累计展现次数，并记录本次展现时间
     */
    @JvmStatic
    fun recordRewardShown(adName: String) {
        // Any name other than csj, gdt, sigmob or rs records nothing.
        when(adName){
            "csj" -> {
                var hourTime = SPUtils.getInstance().get("ad_video_reward_csj_hour_time", 0L) as Long?
                if (hourTime == 0L){
                    SPUtils.getInstance().put("ad_video_reward_csj_hour_time", System.currentTimeMillis())
                }
                var dayTime = SPUtils.getInstance().get("ad_video_reward_csj_day_time", "") as String?
                if (dayTime == ""){
                    val time = Time()
                    time.setToNow()
                    val year = time.year
                    val month = time.month + 1
                    val day = time.monthDay
                    val Tempdate = "$year" + "年" + month + "月" + day + "日"
                    SPUtils.getInstance().put("ad_video_reward_csj_day_time",Tempdate)
                }
                // Each count is a read followed by a separate write of the value plus one. The
                // hour and day counts are never checked for expiry here, so resetExpiredCounts
                // must run first for them to reflect the current window.
                val hourCount = SPUtils.getInstance().get("ad_video_reward_csj_hour_count", 0) as Int
                val dayCount = SPUtils.getInstance().get("ad_video_reward_csj_day_count", 0) as Int
                val sumCount = SPUtils.getInstance().get("ad_video_reward_csj_sum_count", 0) as Int
                SPUtils.getInstance().put("ad_video_reward_csj_hour_count", hourCount + 1)
                SPUtils.getInstance().put("ad_video_reward_csj_day_count", dayCount + 1)
                SPUtils.getInstance().put("ad_video_reward_csj_sum_count", sumCount + 1)
                // This stores the time of this show. loadRewardCounts exposes it through
                // getIntervalStartTime2.
                SPUtils.getInstance().put("ad_video_reward_csj_interval_start_time", System.currentTimeMillis())
            }
            "gdt" -> {
                var hourTime = SPUtils.getInstance().get("ad_video_reward_gdt_hour_time", 0L) as Long?
                if (hourTime == 0L){
                    SPUtils.getInstance().put("ad_video_reward_gdt_hour_time", System.currentTimeMillis())
                }
                var dayTime = SPUtils.getInstance().get("ad_video_reward_gdt_day_time", "") as String?
                if (dayTime == ""){
                    val time = Time()
                    time.setToNow()
                    val year = time.year
                    val month = time.month + 1
                    val day = time.monthDay
                    val Tempdate = "$year" + "年" + month + "月" + day + "日"
                    SPUtils.getInstance().put("ad_video_reward_gdt_day_time",Tempdate)
                }
                val hourCount = SPUtils.getInstance().get("ad_video_reward_gdt_hour_count", 0) as Int
                val dayCount = SPUtils.getInstance().get("ad_video_reward_gdt_day_count", 0) as Int
                val sumCount = SPUtils.getInstance().get("ad_video_reward_gdt_sum_count", 0) as Int
                SPUtils.getInstance().put("ad_video_reward_gdt_hour_count", hourCount + 1)
                SPUtils.getInstance().put("ad_video_reward_gdt_day_count", dayCount + 1)
                SPUtils.getInstance().put("ad_video_reward_gdt_sum_count", sumCount + 1)
                SPUtils.getInstance().put("ad_video_reward_gdt_interval_start_time", System.currentTimeMillis())
            }
            "sigmob" -> {
                var hourTime = SPUtils.getInstance().get("ad_video_reward_sigmob_hour_time", 0L) as Long?
                if (hourTime == 0L){
                    SPUtils.getInstance().put("ad_video_reward_sigmob_hour_time", System.currentTimeMillis())
                }
                var dayTime = SPUtils.getInstance().get("ad_video_reward_sigmob_day_time", "") as String?
                if (dayTime == ""){
                    val time = Time()
                    time.setToNow()
                    val year = time.year
                    val month = time.month + 1
                    val day = time.monthDay
                    val Tempdate = "$year" + "年" + month + "月" + day + "日"
                    SPUtils.getInstance().put("ad_video_reward_sigmob_day_time",Tempdate)
                }
                val hourCount = SPUtils.getInstance().get("ad_video_reward_sigmob_hour_count", 0) as Int
                val dayCount = SPUtils.getInstance().get("ad_video_reward_sigmob_day_count", 0) as Int
                val sumCount = SPUtils.getInstance().get("ad_video_reward_sigmob_sum_count", 0) as Int
                SPUtils.getInstance().put("ad_video_reward_sigmob_hour_count", hourCount + 1)
                SPUtils.getInstance().put("ad_video_reward_sigmob_day_count", dayCount + 1)
                SPUtils.getInstance().put("ad_video_reward_sigmob_sum_count", sumCount + 1)
                SPUtils.getInstance().put("ad_video_reward_sigmob_interval_start_time", System.currentTimeMillis())
            }
            "rs" -> {
                var hourTime = SPUtils.getInstance().get("ad_video_reward_rs_hour_time", 0L) as Long?
                if (hourTime == 0L){
                    SPUtils.getInstance().put("ad_video_reward_rs_hour_time", System.currentTimeMillis())
                }
                var dayTime = SPUtils.getInstance().get("ad_video_reward_rs_day_time", "") as String?
                if (dayTime == ""){
                    val time = Time()
                    time.setToNow()
                    val year = time.year
                    val month = time.month + 1
                    val day = time.monthDay
                    val Tempdate = "$year" + "年" + month + "月" + day + "日"
                    SPUtils.getInstance().put("ad_video_reward_rs_day_time",Tempdate)
                }
                val hourCount = SPUtils.getInstance().get("ad_video_reward_rs_hour_count", 0) as Int
                val dayCount = SPUtils.getInstance().get("ad_video_reward_rs_day_count", 0) as Int
                val sumCount = SPUtils.getInstance().get("ad_video_reward_rs_sum_count", 0) as Int
                SPUtils.getInstance().put("ad_video_reward_rs_hour_count", hourCount + 1)
                SPUtils.getInstance().put("ad_video_reward_rs_day_count", dayCount + 1)
                SPUtils.getInstance().put("ad_video_reward_rs_sum_count", sumCount + 1)
                SPUtils.getInstance().put("ad_video_reward_rs_interval_start_time", System.currentTimeMillis())
            }
        }
    }

    @JvmStatic
    fun getRewardFlag(): Int {
        // Returns adSplashDayCount, which nothing in this object assigns.
        return adSplashDayCount
    }

    /**
     * 读取指定广告源的激励视频统计数据
     * @param adsList 广告配置列表，ad_id 为 "1" csj、"2" gdt、"3" sigmob、"4" rs
     * @param index 要读取的广告在列表中的位置
     */
    @JvmStatic
    fun loadRewardCounts(adsList: ArrayList<AdConfig2Data.Ads>, index: Int) {
        // An index outside adsList throws. An ad_id other than "1" to "4" leaves all four fields
        // holding the values from the previous call.
        when (adsList[index].ad_id){
            "1" -> {
                hourCount = SPUtils.getInstance().get("ad_video_reward_csj_hour_count", 0)
                dayCount = SPUtils.getInstance().get("ad_video_reward_csj_day_count", 0)
                // The cumulative count for any source lands in bannerCsjCounter, not in a
                // sum-named field.
                bannerCsjCounter = SPUtils.getInstance().get("ad_video_reward_csj_sum_count", 0)
                intervalStartTime2 = SPUtils.getInstance().get("ad_video_reward_csj_interval_start_time", 0L)
            }
            "2" -> {
                hourCount = SPUtils.getInstance().get("ad_video_reward_gdt_hour_count", 0)
                dayCount = SPUtils.getInstance().get("ad_video_reward_gdt_day_count", 0)
                bannerCsjCounter = SPUtils.getInstance().get("ad_video_reward_gdt_sum_count", 0)
                intervalStartTime2 = SPUtils.getInstance().get("ad_video_reward_gdt_interval_start_time", 0L)
            }
            "3" -> {
                hourCount = SPUtils.getInstance().get("ad_video_reward_sigmob_hour_count", 0)
                dayCount = SPUtils.getInstance().get("ad_video_reward_sigmob_day_count", 0)
                bannerCsjCounter = SPUtils.getInstance().get("ad_video_reward_sigmob_sum_count", 0)
                intervalStartTime2 = SPUtils.getInstance().get("ad_video_reward_sigmob_interval_start_time", 0L)
            }
            "4" -> {
                hourCount = SPUtils.getInstance().get("ad_video_reward_rs_hour_count", 0)
                dayCount = SPUtils.getInstance().get("ad_video_reward_rs_day_count", 0)
                bannerCsjCounter = SPUtils.getInstance().get("ad_video_reward_rs_sum_count", 0)
                intervalStartTime2 = SPUtils.getInstance().get("ad_video_reward_rs_interval_start_time", 0L)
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
        // The defaults are non-null, so the !! below only fails if a null was stored under these
        // keys.
        val csjHourTime = SPUtils.getInstance().get("ad_video_reward_csj_hour_time", 0L) as Long?
        val gdtHourTime = SPUtils.getInstance().get("ad_video_reward_gdt_hour_time", 0L) as Long?
        val sigmobHourTime = SPUtils.getInstance().get("ad_video_reward_sigmob_hour_time", 0L) as Long?
        val rsHourTime = SPUtils.getInstance().get("ad_video_reward_rs_hour_time", 0L) as Long?
        val csjDayTime = SPUtils.getInstance().get("ad_video_reward_csj_day_time", "") as String?
        val gdtDayTime = SPUtils.getInstance().get("ad_video_reward_gdt_day_time", "") as String?
        val sigmobDayTime = SPUtils.getInstance().get("ad_video_reward_sigmob_day_time", "") as String?
        val rsDayTime = SPUtils.getInstance().get("ad_video_reward_rs_day_time", "") as String?
        //一小时后 1小时=60分钟=3600秒=3600000毫秒
        if (System.currentTimeMillis() - csjHourTime!! > 3600000){
            SPUtils.getInstance().put("ad_video_reward_csj_hour_time", System.currentTimeMillis())
            SPUtils.getInstance().put("ad_video_reward_csj_hour_count", 0)
        }
        if (System.currentTimeMillis() - gdtHourTime!! > 3600000){
            SPUtils.getInstance().put("ad_video_reward_gdt_hour_time", System.currentTimeMillis())
            SPUtils.getInstance().put("ad_video_reward_gdt_hour_count", 0)
        }
        if (System.currentTimeMillis() - sigmobHourTime!! > 3600000){
            SPUtils.getInstance().put("ad_video_reward_sigmob_hour_time", System.currentTimeMillis())
            SPUtils.getInstance().put("ad_video_reward_sigmob_hour_count", 0)
        }
        if (System.currentTimeMillis() - rsHourTime!! > 3600000){
            SPUtils.getInstance().put("ad_video_reward_rs_hour_time", System.currentTimeMillis())
            SPUtils.getInstance().put("ad_video_reward_rs_hour_count", 0)
        }
        val time = Time()
        time.setToNow()
        val year = time.year
        val month = time.month + 1
        val day = time.monthDay
        val Tempdate = "$year" + "年" + month + "月" + day + "日"
        // This is plain string equality on the local year年month月day日 text. Any change clears the
        // day count, including a clock set backwards. An empty stored value never matches, so the
        // first call writes today's date.
        if (Tempdate != csjDayTime){
            SPUtils.getInstance().put("ad_video_reward_csj_day_time",Tempdate)
            SPUtils.getInstance().put("ad_video_reward_csj_day_count", 0)
        }
        if (Tempdate != gdtDayTime){
            SPUtils.getInstance().put("ad_video_reward_gdt_day_time",Tempdate)
            SPUtils.getInstance().put("ad_video_reward_gdt_day_count", 0)
        }
        if (Tempdate != sigmobDayTime){
            SPUtils.getInstance().put("ad_video_reward_sigmob_day_time",Tempdate)
            SPUtils.getInstance().put("ad_video_reward_sigmob_day_count", 0)
        }
        if (Tempdate != rsDayTime){
            SPUtils.getInstance().put("ad_video_reward_rs_day_time",Tempdate)
            SPUtils.getInstance().put("ad_video_reward_rs_day_count", 0)
        }
    }

    @JvmStatic
    fun getCacheTime(): Long {
        // Returns adSplashLastTime, which nothing in this object assigns.
        return adSplashLastTime
    }

    @JvmStatic
    fun getDayCount(): Int {
        // Returns the day count as read by the last loadRewardCounts. Later shows or resets are
        // not seen until it is called again.
        return dayCount
    }

    @JvmStatic
    fun setAdLimit(adLimit: Int) {
        AdExpressCounter.adLimit = adLimit
    }

    @JvmStatic
    fun getAdStatus(): Int {
        return adStatus
    }


    @JvmStatic
    fun getHourCount(): Int {
        // Returns the hour count as read by the last loadRewardCounts, not the current stored
        // value.
        return hourCount
    }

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
        // Returns the last show time of the source read by loadRewardCounts. It is separate from
        // the value setLastShowTime writes.
        return intervalStartTime2
    }

    @JvmStatic
    fun setLastShowTime(lastShowTime: Long) {
        // Writes intervalStartTime, which no getter in this object returns.
        AdExpressCounter.intervalStartTime = lastShowTime
    }
}
