package app.valderia

import android.text.format.Time
import app.prefs.SpUtils
import kotlin.jvm.JvmStatic

// Keeps ad display counters. Resets the banner and express counters at each hour
// and day boundary, and records express and recommend-express counts by ad source.
object AdExpressCounter {

    /**
     * These fields live only in memory and start at zero with each process. The per-source counts
     * in SpUtils are kept separately and are not synchronised with them.
     */
    private var bannerHourCount: Int = 0

    private var bannerDayCount: Int = 0

    private var expressHourCount: Int = 0

    private var bannerHourTime: Long = 0

    private var expressDayCount: Int = 0

    private var expressSumCount: Int = 0

    private var expressHourTime: Long = 0

    private var recommendHourCount: Int = 0

    private var recommendDayCount: Int = 0

    private var expressIntervalStart2: Long = 0

    private var bannerCounter: Int = 0

    private var recommendSumCount: Int = 0

    private var bannerIndex: Int = 0

    private var bannerIntervalStart2: Long = 0

    private var bannerIntervalStart: Long = 0

    private var gameIndex: Int = 0

    private var loadedCount: Int = 0

    private var bannerLimit: Int = 0

    private var lastLoadTime: Long = 0

    private var drawSceneId: Int = 0


    @JvmStatic
    fun resetBannerCounters() {
        val bannerCsjHourTime = SpUtils.getInstance().get("news_detail_banner_csj_hour_time", 0L)
        val bannerGdtHourTime = SpUtils.getInstance().get("news_detail_banner_gdt_hour_time", 0L)
        val bannerKsHourTime = SpUtils.getInstance().get("news_detail_banner_ks_hour_time", 0L)
        val bannerSgHourTime = SpUtils.getInstance().get("news_detail_banner_sg_hour_time", 0L)
        val bannerCsjDayTime = SpUtils.getInstance().get("news_detail_banner_csj_day_time", "")
        val bannerGdtDayTime = SpUtils.getInstance().get("news_detail_banner_gdt_day_time", "")
        val bannerKsDayTime = SpUtils.getInstance().get("news_detail_banner_ks_day_time", "")
        val bannerSgDayTime = SpUtils.getInstance().get("news_detail_banner_sg_day_time", "")
        // The hour window runs from the stored timestamp, not from the top of the clock hour. With
        // the default 0L the difference is always larger than 3,600,000 ms, so the first call
        // starts a window. If the window starts at minute 10 and the next call comes 61 minutes
        // later, the count resets and the new window starts at that call. Windows therefore drift
        // with call times.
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
        // Time.month counts from 0, hence the +1; a month field of 8 gives 9. The parts are not
        // zero-padded, so this string is only good for equality checks and must not be sorted or
        // parsed. setToNow uses the device's local time zone.
        val nowDateStr = "" + current.year + "年" + (current.month + 1) + "月" + current.monthDay + "日"
        // Any difference triggers a reset, including the empty default and a clock moved back by a
        // day, so the day count restarts whenever the stored date is not today.
        if (nowDateStr != bannerCsjDayTime) {
            //记录当天时间
            SpUtils.getInstance().put("news_detail_banner_csj_day_time",nowDateStr )
            // The date is written before the count is zeroed. If only the count were written, each
            // later call would still see a stale date and zero it again.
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
     * Returns the in-memory field, not the day counts stored in SpUtils by the reset methods.
     */
    fun getBannerDayCount(): Int {
         return bannerDayCount
    }

    fun getExpressSumCount(): Int {
        return expressSumCount
    }

    /**
     * Only stores the value in memory; nothing here writes it to SpUtils.
     */
    fun setBannerIntervalStart2(bannerIntervalStart2: Long) {
        AdExpressCounter.bannerIntervalStart2 = bannerIntervalStart2
    }

    fun setExpressIntervalStart2(expressIntervalStart2: Long) {
        AdExpressCounter.expressIntervalStart2 = expressIntervalStart2
    }

    /**
     * Adds one to the hour, day and total express counts of the given source in SpUtils. Counts
     * are not capped here, and hour or day rollover happens only in resetExpressCounters.
     */
    @JvmStatic
    fun reportExpressClick(source: String) {
        // Only "csj", "gdt", "ks" and "sg" are handled. Any other source, including an empty
        // string, falls through the when with no else and records nothing.
        when (source) {
            "csj" -> {

                //判断是不是第一次记录这个时间
                val csjHour: Long? = SpUtils.getInstance().get("news_detail_express_csj_hour_time", 0L)
                // Stamping the window start before counting matters: a hour_time left at 0 would
                // make the next resetExpressCounters see an expired hour and zero this click's
                // count. A null read is not equal to 0L, so it starts no window.
                if (csjHour == 0L) {
                    SpUtils.getInstance().put("news_detail_express_csj_hour_time",  System.currentTimeMillis())
                }
                val csjDay = SpUtils.getInstance().get("news_detail_express_csj_day_time", "")
                // Same reason as the hour stamp: an empty day_time never equals today's string, so
                // the next resetExpressCounters would zero the day count. This only fills an empty
                // value and never compares it with today; rolling the day over is left to
                // resetExpressCounters.
                if (csjDay == "") {
                    //获取当前日期
                    val t = Time()
                    t.setToNow()
                    val nowDateStr = "" + t.year + "年" + (t.month + 1) + "月" + t.monthDay + "日"
                    //记录当天时间
                    SpUtils.getInstance().put("news_detail_express_csj_day_time",nowDateStr )
                }

                // The hour, day and running total counts for one source are read and written
                // separately. A missing key counts as 0, so the first click stores 1 in all three.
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
                // Records the time of this click per source, overwritten on every call.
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
     * In-memory field; resetBannerCounters does not touch it.
     */
    fun getBannerHourCount(): Int {
        return bannerHourCount
    }

    /**
     * Returns expressDayCount, the in-memory field, not any per-source count.
     */
    fun getExpressDayCount2(): Int {
        return expressDayCount
    }

    fun setRecommendSumCount(recommendSumCount: Int) {
        AdExpressCounter.recommendSumCount = recommendSumCount
    }

    fun setRecommendDayCount(recommendDayCount: Int) {
        AdExpressCounter.recommendDayCount = recommendDayCount
    }

    @JvmStatic
    fun resetExpressCounters() {
        val expressCsjHourTime= SpUtils.getInstance().get("news_detail_express_csj_hour_time", 0L)
        val expressGdtHourTime = SpUtils.getInstance().get("news_detail_express_gdt_hour_time", 0L)
        val expressKsHourTime= SpUtils.getInstance().get("news_detail_express_ks_hour_time", 0L)
        val expressSgHourTime= SpUtils.getInstance().get("news_detail_express_sg_hour_time", 0L)
        val expressCsjDayTime = SpUtils.getInstance().get("news_detail_express_csj_day_time", "")
        val expressGdtDayTime = SpUtils.getInstance().get("news_detail_express_gdt_day_time", "")
        val expressKsDayTime = SpUtils.getInstance().get("news_detail_express_ks_day_time", "")
        val expressSgDayTime = SpUtils.getInstance().get("news_detail_express_sg_day_time", "")
        // Same drifting hour window as resetBannerCounters, applied to the express keys. Hour and
        // day resets are independent, so a day reset leaves the hour count alone and the reverse
        // also holds.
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

    fun getBannerHourTime(): Long {
        return bannerHourTime
    }

    fun getExpressHourTime(): Long {
        return expressHourTime
    }


    /**
     * Writes bannerDayCount, the same field getBannerDayCount returns, despite the 2 in its name.
     */
    fun setBannerDayCount2(bannerDayCount2: Int) {
        AdExpressCounter.bannerDayCount = bannerDayCount2
    }

    fun setRecommendHourCount(recommendHourCount: Int) {
        AdExpressCounter.recommendHourCount = recommendHourCount
    }

    @JvmStatic
    fun reportRecommendExpressClick(source: String) {
        // Uses the same first-stamp-then-count scheme as reportExpressClick, but on
        // news_detail_recommend_express_* keys, so these counts never touch the express counters
        // and resetExpressCounters does not reset them.
        when (source) {
            "csj" -> {

                //判断是不是第一次记录这个时间
                val recommendExpressCsjHour: Long? = SpUtils.getInstance().get("news_detail_recommend_express_csj_hour_time", 0L)
                // Starting the window here, before incrementing, keeps a zero hour_time from
                // making this key look like an expired window. Only an exact 0L starts it; a null
                // read does not.
                if (recommendExpressCsjHour == 0L) {
                    SpUtils.getInstance().put("news_detail_recommend_express_csj_hour_time",  System.currentTimeMillis())
                }
                val recommendExpressCsjDay  = SpUtils.getInstance().get("news_detail_recommend_express_csj_day_time", "")
                // Fills the day only when it is empty; an old date stays as it is until another
                // code path replaces it.
                if (recommendExpressCsjDay == "") {
                    //获取当前日期
                    val t = Time()
                    t.setToNow()
                    val nowDateStr = "" + t.year + "年" + (t.month + 1) + "月" + t.monthDay + "日"
                    //记录当天时间
                    SpUtils.getInstance().put("news_detail_recommend_express_csj_day_time",nowDateStr )
                }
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
     * In-memory field; resetExpressCounters does not touch it.
     */
    fun getExpressHourCount(): Int {
        return expressHourCount
    }
}
