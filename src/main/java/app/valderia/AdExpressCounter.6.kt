package app.valderia

import android.text.format.Time
import app.prefs.SpUtils

// Keeps the ad banner counters and time windows for the mine and search pages,
// records impressions for each ad source, and resets the hourly and daily counts
// when their windows pass.
object AdExpressCounter {


    private var bannerCounter = 0
    private var bannerIndex = 0
    private var bannerIndex2 = 0

    private var bannerHourCount = 0
    private var bannerSumCount = 0


    /**
     * Counts one banner impression on the mine page for the given ad source code: "ks", "gdt",
     * "csj" or "sg". Any other code matches no branch and records nothing. Each source has its own
     * keys, so no two sources share a count.
     */
    @JvmStatic
    fun recordMineBannerImpression(platformCode: String){
        // Every branch runs the same steps in the same order: start the hour window, start the day
        // window, add one to the three counts, then write the interval time. A new source needs
        // all of these steps and matching checks in resetMineBannerCounters.
        when(platformCode){
            //快手
            "ks"->{
                // 1.获取当前时间，存入sharedPreferences中key为 ad_banner_mine_ks_hour_time
                val ksHourTimestamp = SpUtils.getInstance().get("ad_banner_mine_ks_hour_time", 0.toLong())
                // Zero means the hour window was never started. Once it is set, this method never
                // moves it; only resetMineBannerCounters restarts it. So the first window begins
                // at the first impression recorded for this source.
                if( ksHourTimestamp == 0.toLong()){
                    SpUtils.getInstance().put("ad_banner_mine_ks_hour_time", System.currentTimeMillis())
                }
                // 2.获取当前时间，存入sharedPreferences中key为 ad_banner_mine_ks_day_time的年月日
                val ksDatestamp = SpUtils.getInstance().get("ad_banner_mine_ks_day_time", "") as String
                // An empty string means no day has been stored yet. A stored day is kept here even
                // if it is stale; moving it to today is left to resetMineBannerCounters.
                if(ksDatestamp == ""){
                    val nowTimeFormat = Time()
                    nowTimeFormat.setToNow()
                    // Time.month runs from 0 to 11, so the +1 gives the calendar month; for
                    // example, 0 becomes 1.
                    val month = nowTimeFormat.month+1
                    // This text must be built exactly as in resetMineBannerCounters, because the
                    // reset compares the stored day by plain string equality. Month and day are
                    // not zero padded. Changing the format in one place only would make every
                    // stored day look stale and clear the day counts.
                    val str = "${nowTimeFormat.year}年${month}月${nowTimeFormat.monthDay}日"
                    SpUtils.getInstance().put("ad_banner_mine_ks_day_time",str)
                }
                // 3.获取key为 ad_banner_mine_ks_hour_count 的值和 key为 ad_banner_mine_ks_day_count 的值，并分别+1，再存入key中
                val ksHourCount = SpUtils.getInstance().get("ad_banner_mine_ks_hour_count", 0)
                val ksDayCount = SpUtils.getInstance().get("ad_banner_mine_ks_day_count", 0)
                // Neither reset method clears the sum count, so it keeps growing across hours and
                // days.
                val ksSumCount = SpUtils.getInstance().get("ad_banner_mine_ks_sum_count", 0)
                val ksHourCountPlus = ksHourCount +1
                val ksDayCountPlus = ksDayCount +1
                val ksSumCountPlus = ksSumCount +1
                // The counts are read and written back with no window check. The hour and day
                // counts only go back to zero when resetMineBannerCounters runs, so call the reset
                // before reading them if they must match the current window.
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
        // All stored window stamps are read once here, before any of them is rewritten below.
        val gdtHourTimestamp = SpUtils.getInstance().get("ad_banner_mine_gdt_hour_time", 0.toLong())
        val ksHourTimestamp = SpUtils.getInstance().get("ad_banner_mine_ks_hour_time", 0.toLong())
        val sgHourTimestamp = SpUtils.getInstance().get("ad_banner_mine_sg_hour_time", 0.toLong())
        // 2.查询  ad_banner_mine_csj_day_time  ad_banner_mine_gdt_day_time  ad_banner_mine_ks_day_time ad_banner_mine_sg_day_time
        val csjDayTimestamp = SpUtils.getInstance().get("ad_banner_mine_csj_day_time", "") as String
        // The as String cast throws if a value of another type is stored under a day key.
        val gdtDayTimestamp = SpUtils.getInstance().get("ad_banner_mine_gdt_day_time", "") as String
        val ksDayTimestamp = SpUtils.getInstance().get("ad_banner_mine_ks_day_time", "") as String
        val sgDayTimestamp = SpUtils.getInstance().get("ad_banner_mine_sg_day_time", "") as String

        // 3.比较  ad_banner_mine_csj_hour_time 现在的时间戳，判断是否大于1小时，如果大于一小时，则将  ad_banner_mine_csj_hour_time 更新为当前时间，并将 ad_banner_mine_csj_hour_count 重置为0
        val csjHourTimestampNow = System.currentTimeMillis() - csjHourTimestamp!!
        // 1000 * 60 * 60 is 3,600,000 ms, one hour. The test is strictly greater, so a window
        // exactly one hour old is kept. A stamp that was never set is 0, so the difference is the
        // whole epoch time; the first reset then starts the window and zeroes the count. If the
        // clock is set back, the difference turns negative and nothing resets until the clock
        // passes the stored stamp by more than an hour.
        if(csjHourTimestampNow > 1000 * 60 * 60){
            // The new window starts when this reset runs, not when the old window ended. For
            // example, a window stamped at 10:00 and checked at 11:30 restarts at 11:30, so each
            // counted hour shifts with how often the reset is called.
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
        // Time() uses the default time zone, so the day changes at local midnight. The string is
        // built once and shared by all four sources, so they always move to the same day together,
        // even if this call runs across midnight.
        nowTimeFormat.setToNow()

        val month = nowTimeFormat.month+1
        // Must match the format written by recordMineBannerImpression, since the checks below use
        // plain string equality.
        val str = "${nowTimeFormat.year}年${month}月${nowTimeFormat.monthDay}日"
        // A day that was never set reads as the empty string, which never equals today. The first
        // reset therefore writes today and zeroes the day count. Any change of day, forward or
        // back, clears the count.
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

    /**
     * Works like recordMineBannerImpression but under the ad_banner_search_ keys, so search and
     * mine counts never touch each other. resetSearchBannerCounters is the matching reset. Unknown
     * codes record nothing.
     */
    @JvmStatic
    fun recordSearchBannerImpression(platformCode: String){
        when(platformCode){
            //快手
            "ks"->{
                //1 查询 ad_banner_search_ks_hour_time 如果为0，则将系统时间存入 ad_banner_search_ks_hour_time中
                val ksHourTimestamp = SpUtils.getInstance().get("ad_banner_search_ks_hour_time", 0.toLong())
                // Zero means the hour window was never started. Only resetSearchBannerCounters
                // moves it after this.
                if( ksHourTimestamp == 0.toLong()){
                    SpUtils.getInstance().put("ad_banner_search_ks_hour_time", System.currentTimeMillis())
                }
                //2 查询 ad_banner_search_ks_day_time 如果为空，则将系统年月日存入 ad_banner_search_ks_day_time
                val ksDatestamp = SpUtils.getInstance().get("ad_banner_search_ks_day_time", "") as String
                if(ksDatestamp == ""){
                    val nowTimeFormat = Time()
                    nowTimeFormat.setToNow()
                    // Time.month runs from 0 to 11, hence the +1.
                    val month = nowTimeFormat.month+1
                    // Must be built exactly as in resetSearchBannerCounters, because that method
                    // compares stored days by string equality.
                    val str = "${nowTimeFormat.year}年${month}月${nowTimeFormat.monthDay}日"
                    SpUtils.getInstance().put("ad_banner_search_ks_day_time",str)
                }

                // 获取key为 ad_banner_search_ks_hour_count 的值和 key为 ad_banner_search_ks_day_count 的值，并分别+1，再存入key中
                val ksHourCount = SpUtils.getInstance().get("ad_banner_search_ks_hour_count", 0)
                val ksDayCount = SpUtils.getInstance().get("ad_banner_search_ks_day_count", 0)
                // Neither reset method clears the sum count.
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
                // As in every branch, this is written on each impression, so it holds the time of
                // the latest impression, not the first.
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
    /**
     * Does the same as resetMineBannerCounters for the ad_banner_search_ keys, with the same
     * strict one-hour test and local day check. The mine keys are left untouched.
     */
    @JvmStatic
    fun resetSearchBannerCounters(){
        // 1.查询 ad_banner_search_csj_hour_time ad_banner_search_gdt_hour_time  ad_banner_search_ks_hour_time ad_banner_search_sg_hour_time
        val csjHourTimestamp = SpUtils.getInstance().get("ad_banner_search_csj_hour_time", 0.toLong())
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
        // 3,600,000 ms is one hour, and the test is strictly greater. A stamp of 0 always passes,
        // so the first reset starts the window. The new window starts at this call, not at the end
        // of the old one.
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
        // A single date string is shared by all four sources, so they change day together.
        nowTimeFormat.setToNow()

        val month = nowTimeFormat.month+1
        // Must match the format written by recordSearchBannerImpression, because the checks below
        // use plain string equality.
        val str = "${nowTimeFormat.year}年${month}月${nowTimeFormat.monthDay}日"

        // A day that was never set is the empty string and never equals today. The first reset
        // writes today and zeroes the day count.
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

}
