package app.valderia

import android.text.format.Time
import app.prefs.SPUtils
import com.zaltavia.utils.bean.AdConfig2Data
import kotlin.jvm.JvmStatic

/**
 * Holds in-memory ad counters and limits. The per-channel express dialog counts live in SPUtils
 * under keys "ad_express_dialog_<channel>_<field>", with channel csj, gdt, ks or sg. The reset and
 * record methods must spell these keys the same way, or counts are never cleared.
 */
object AdExpressCounter {
  private var expressLimit: Int = 0
  private var expressDayCount: Int = 0
  private var expressDayLimit: Int = 0
  private var expressCountIndex: Int = 0
  private var expressSumLimit: Int = 0
  private var expressIntervalStartTime: Long = 0

  private var bannerCounter: Int = 0
  private var bannerHourCount2: Int = 0
  private var bannerDayCount2: Int = 0
  private var bannerSumCount: Int = 0
  private var bannerIntervalStartTime: Long = 0
  private var bannerCommentCounter: Int = 0
  private var bannerIndex: Int = 0

  private var bannerIntervalStart: Long = 0

  private var expressCounter: Int = 0

  @JvmStatic
  fun setBannerIndex(type: Int) {
    bannerIndex = type
  }

  /**
   * Clears the hour and day counters of all four channels whose window has passed. Counts only
   * return to zero here, never when a show is recorded.
   */
  @JvmStatic
  fun resetExpiredCounters2() {
    val csjHourTime = SPUtils.getInstance().get(
        "ad_express_dialog_csj_hour_time",
        0L
    )
    
    val gdtHourTime = SPUtils.getInstance().get(
        "ad_express_dialog_gdt_hour_time",
        0L
    )
    
    val ksHourTime = SPUtils.getInstance().get(
        "ad_express_dialog_ks_hour_time",
        0L
    )
    
    val sgHourTime = SPUtils.getInstance().get(
        "ad_express_dialog_sg_hour_time",
        0L
    )


    
    val csjDayTime = SPUtils.getInstance().get(
        "ad_express_dialog_csj_day_time",
        ""
    )
    
    val gdtDayTime = SPUtils.getInstance().get(
        "ad_express_dialog_gdt_day_time",
        ""
    )
    
    val ksDayTime = SPUtils.getInstance().get(
        "ad_express_dialog_ks_day_time",
        ""
    )
    
    val sgDayTime = SPUtils.getInstance().get(
        "ad_express_dialog_sg_day_time",
        ""
    )


    
    // The hour window is 1*60*60*1000 = 3,600,000 ms measured from the stored start, so it is not
    // aligned to clock hours. A missing start reads as 0, which makes the difference exceed the
    // window, so the first call opens a fresh window at now.
    if (System.currentTimeMillis() - csjHourTime!! > 1 * 60 * 60 * 1000
    ) {
      SPUtils.getInstance()
        .put("ad_express_dialog_csj_hour_time", System.currentTimeMillis())
      SPUtils.getInstance()
        .put("ad_express_dialog_csj_hour_count", 0)
    }

    if (System.currentTimeMillis() - gdtHourTime!! > 1 * 60 * 60 * 1000
    ) {
      SPUtils.getInstance()
        .put("ad_express_dialog_gdt_hour_time", System.currentTimeMillis())
      SPUtils.getInstance()
        .put("ad_express_dialog_gdt_hour_count", 0)
    }


    if (System.currentTimeMillis() - ksHourTime!! > 1 * 60 * 60 * 1000
    ) {
      SPUtils.getInstance()
        .put("ad_express_dialog_ks_hour_time", System.currentTimeMillis())
      SPUtils.getInstance()
        .put("ad_express_dialog_ks_hour_count", 0)
    }

    if (System.currentTimeMillis() - sgHourTime!! > 1 * 60 * 60 * 1000
    ) {
      SPUtils.getInstance()
        .put("ad_express_dialog_sg_hour_time", System.currentTimeMillis())
      SPUtils.getInstance()
        .put("ad_express_dialog_sg_hour_count", 0)
    }



 
    // Time.month is zero-based, hence the +1. The day is kept as a formatted local date string and
    // compared by equality. Changing this format resets every day count once, and it must match
    // the format built in recordExpressShow.
    val today = Time()
    today.setToNow()
    val month = today.month + 1
    val todayTime = (today.year).toString() + "年" + month + "月" + today.monthDay + "日"

    // The day count is zeroed in the same step that stores today's string, so the count always
    // belongs to the stored day.
    if (todayTime != csjDayTime) {
      SPUtils.getInstance().put("ad_express_dialog_csj_day_time", todayTime)
      SPUtils.getInstance().put("ad_express_dialog_csj_day_count", 0)
    }
    
    if (todayTime != gdtDayTime) {
      SPUtils.getInstance().put("ad_express_dialog_gdt_day_time", todayTime)
      SPUtils.getInstance().put("ad_express_dialog_gdt_day_count", 0)
    }

    if (todayTime != ksDayTime) {
      SPUtils.getInstance().put("ad_express_dialog_ks_day_time", todayTime)
      SPUtils.getInstance().put("ad_express_dialog_ks_day_count", 0)
    }

    if (todayTime != sgDayTime) {
      SPUtils.getInstance().put("ad_express_dialog_sg_day_time", todayTime)
      SPUtils.getInstance().put("ad_express_dialog_sg_day_count", 0)
    }

  }



  /**
   * Copies the stored short-video banner counts for the channel of ads[typeId] into the fields and
   * writes nothing back. ad_id "1" to "4" selects csj, gdt, ks and sg. Any other id leaves the
   * fields holding whatever was loaded before. A typeId outside the list throws
   * IndexOutOfBoundsException.
   */
  @JvmStatic
  fun loadBannerCounters(ads: ArrayList<AdConfig2Data.Ads>, typeId: Int) {
    // 按渠道 id 读取短视频横幅的计数
    when (ads[typeId].ad_id) {
      "1" -> {
        bannerHourCount2 =
            SPUtils.getInstance().get("short_video_banner_csj_hour_count", 0)
        bannerDayCount2 =
            SPUtils.getInstance().get("short_video_banner_csj_day_count", 0)
        bannerSumCount =
            SPUtils.getInstance().get("short_video_banner_csj_sum_count", 0)
        bannerIntervalStartTime =
            SPUtils.getInstance().get(
                "short_video_banner_csj_interval_start_time",
                0L
            )
      }
      "2" -> {

        bannerHourCount2 =
            SPUtils.getInstance().get("short_video_banner_gdt_hour_count", 0)
        bannerDayCount2 =
            SPUtils.getInstance().get("short_video_banner_gdt_day_count", 0)
        bannerSumCount =
            SPUtils.getInstance().get("short_video_banner_gdt_sum_count", 0)
        bannerIntervalStartTime =
            SPUtils.getInstance().get(
                "short_video_banner_gdt_interval_start_time",
                0L
            )
      }
      "3" -> {
        bannerHourCount2 =
            SPUtils.getInstance().get("short_video_banner_ks_hour_count", 0)
        bannerDayCount2 =
            SPUtils.getInstance().get("short_video_banner_ks_day_count", 0)
        bannerSumCount =
            SPUtils.getInstance().get("short_video_banner_ks_sum_count", 0)
        bannerIntervalStartTime =
            SPUtils.getInstance().get(
                "short_video_banner_ks_interval_start_time",
                0L
            )
      }
      "4" -> {
        bannerHourCount2 =
            SPUtils.getInstance().get("short_video_banner_sg_hour_count", 0)
        bannerDayCount2 =
            SPUtils.getInstance().get("short_video_banner_sg_day_count", 0)
        bannerSumCount =
            SPUtils.getInstance().get("short_video_banner_sg_sum_count", 0)
        bannerIntervalStartTime =
            SPUtils.getInstance().get(
                "short_video_banner_sg_interval_start_time",
                0L
            )
      }
    }
  }

  
  /**
   * Records one express dialog show for the channel named by adType. Any other string is ignored.
   * Hour, day and total counts each rise by one, and the total is never reset in this object.
   */
  @JvmStatic
  fun recordExpressShow(adType: String) {
    when (adType) {
      "csj" -> {
        val csjHourTime = SPUtils.getInstance().get("ad_express_dialog_csj_hour_time", 0L)

        // Seeds the window start only when none is stored, so the first show opens the hour
        // window. After that only resetExpiredCounters2 moves it.
        if (csjHourTime == 0L) {
          SPUtils.getInstance().put("ad_express_dialog_csj_hour_time", System.currentTimeMillis())
        }
        // Seeds the day string in the same format as resetExpiredCounters2, so the later equality
        // check compares like with like.
        if (SPUtils.getInstance()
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
          SPUtils.getInstance().put("ad_express_dialog_csj_day_time", todayTime)
        }

        var csjHourCount =
          SPUtils.getInstance().get("ad_express_dialog_csj_hour_count", 0)
        
        
        var csjDayCount =
          SPUtils.getInstance().get("ad_express_dialog_csj_day_count", 0)
        
        
        var csjSumCount =
          SPUtils.getInstance().get("ad_express_dialog_csj_sum_count", 0)


        
        // Prefix increment writes the new value. For example, stored counts 2, 5 and 40 become 3,
        // 6 and 41. A postfix increment would write the old value back unchanged.
        SPUtils.getInstance().put(
          "ad_express_dialog_csj_hour_count",
          ++csjHourCount
        )
        
        
        SPUtils.getInstance().put(
          "ad_express_dialog_csj_day_count",
          ++csjDayCount
        )
        
        SPUtils.getInstance().put(
          "ad_express_dialog_csj_sum_count",
          ++csjSumCount
        )
        // Overwritten on every show, so this holds the time of the latest show rather than the
        // start of any window.
        SPUtils.getInstance().put(
          "ad_express_dialog_csj_interval_start_time",
          System.currentTimeMillis()
        )

      }
      "gdt" -> {
        val gdtHourTime: Long? = SPUtils.getInstance().get("ad_express_dialog_gdt_hour_time", 0L)
        if (gdtHourTime == 0L) {
          SPUtils.getInstance().put("ad_express_dialog_gdt_hour_time", System.currentTimeMillis())
        }
        if (SPUtils.getInstance()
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
          SPUtils.getInstance().put("ad_express_dialog_gdt_day_time", todayTime)
        }

        var gdtHourCount =
          SPUtils.getInstance().get("ad_express_dialog_gdt_hour_count", 0)
        var gdtDayCount =
          SPUtils.getInstance().get("ad_express_dialog_gdt_day_count", 0)
        var gdtSumCount =
          SPUtils.getInstance().get("ad_express_dialog_gdt_sum_count", 0)


        SPUtils.getInstance().put(
          "ad_express_dialog_gdt_hour_count",
          ++gdtHourCount
        )
        SPUtils.getInstance().put(
          "ad_express_dialog_gdt_day_count",
          ++gdtDayCount
        )
        SPUtils.getInstance().put(
          "ad_express_dialog_gdt_sum_count",
          ++gdtSumCount
        )
        SPUtils.getInstance().put(
          "ad_express_dialog_gdt_interval_start_time",
          System.currentTimeMillis()
        )

      }
      "ks" -> {
        val ksHourTime = SPUtils.getInstance().get("ad_express_dialog_ks_hour_time", 0L)
        if (ksHourTime == 0L) {
          SPUtils.getInstance().put("ad_express_dialog_ks_hour_time", System.currentTimeMillis())
        }
        if (SPUtils.getInstance()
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
          SPUtils.getInstance().put("ad_express_dialog_ks_day_time", todayTime)
        }

        var ksHourCount =
          SPUtils.getInstance().get("ad_express_dialog_ks_hour_count", 0)
        var ksDayCount =
          SPUtils.getInstance().get("ad_express_dialog_ks_day_count", 0)
        var ksSumCount =
          SPUtils.getInstance().get("ad_express_dialog_ks_sum_count", 0)


        SPUtils.getInstance()
          .put(
            "ad_express_dialog_ks_hour_count",
            ++ksHourCount
          )
        SPUtils.getInstance()
          .put(
            "ad_express_dialog_ks_day_count",
            ++ksDayCount
          )
        SPUtils.getInstance()
          .put(
            "ad_express_dialog_ks_sum_count",
            ++ksSumCount
          )
        SPUtils.getInstance()
          .put(
            "ad_express_dialog_ks_interval_start_time",
            System.currentTimeMillis()
          )

      }
      "sg" -> {
        val sgHourTime = SPUtils.getInstance().get("ad_express_dialog_sg_hour_time", 0L)
        if (sgHourTime == 0L) {
          SPUtils.getInstance().put("ad_express_dialog_sg_hour_time", System.currentTimeMillis())
        }
        if (SPUtils.getInstance()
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
          SPUtils.getInstance().put("ad_express_dialog_sg_day_time", todayTime)
        }

        var sgHourCount =
          SPUtils.getInstance().get("ad_express_dialog_sg_hour_count", 0)
        var sgDayCount =
          SPUtils.getInstance().get("ad_express_dialog_sg_day_count", 0)
        var sgSumCount =
          SPUtils.getInstance().get("ad_express_dialog_sg_sum_count", 0)


        SPUtils.getInstance().put(
          "ad_express_dialog_sg_hour_count",
          ++sgHourCount
        )
        SPUtils.getInstance().put(
          "ad_express_dialog_sg_day_count",
          ++sgDayCount
        )
        SPUtils.getInstance().put(
          "ad_express_dialog_sg_sum_count",
          ++sgSumCount
        )
        SPUtils.getInstance().put(
          "ad_express_dialog_sg_interval_start_time",
          System.currentTimeMillis()
        )

      }
    }

  }

  @JvmStatic
  fun getExpressLimit2() = expressLimit

  @JvmStatic
  fun setExpressSumLimit(limit: Int) {
    expressSumLimit = limit
  }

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

  @JvmStatic
  fun setBannerIntervalStart(start: Long) {
      bannerIntervalStart = start
  }

}
