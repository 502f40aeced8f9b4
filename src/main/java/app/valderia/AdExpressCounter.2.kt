package app.valderia

import app.prefs.SpUtils
import com.zaltavia.utils.bean.AdConfig2Data
import com.zaltavia.utils.bean.AdConfigData

// The AdExpressCounter object deals with loading ad counters and limits from
// preferences, and with saving ad positions and slots.
object AdExpressCounter {

    var loadedCount: Int = 0

    var bannerLimit2 = 0

    var adSlotIndex = 0
    var adSlotTime = 0L
    var gameIndex = 0
    var cursor = 0
    var lastSyncTime = 0L
    var bannerCommentHourCount = 0
    var bannerCommentDayCount = 0
    var bannerCommentSumCount = 0
    var bannerLimit = 0
    var bannerCounter = 0
    var displayCount = 0
    var bannerCommentIntervalStartTime = 0L
    var lastShowTime = 0L
    var bannerIntervalStartTime2 = 0L
    var bannerHourCount3 = 0
    var bannerDayCount3 = 0
    var bannerSumValue = 0
    var bannerSumCount3 = 0

    /**
     * Reads the stored counters for the ad network chosen by busData[index].ad_id into gameIndex,
     * displayCount, cursor and lastSyncTime, using 0 for any key never written. An index outside
     * busData throws IndexOutOfBoundsException. An ad_id other than "1" to "4" changes nothing, so
     * values from an earlier call stay in place.
     */
    @JvmStatic
    fun loadNewsExpressLimits(busData: ArrayList<AdConfig2Data.Ads>, index: Int) {
        // The four branches differ only in the network part of the key (csj, gdt, ks, sg). For
        // example, ad_id "2" reads news_list_express_gdt_hour_count into gameIndex.
        when(busData[index].ad_id){
            "1"->{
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

    fun setNewsDetailLimit(bannerLimit2 : Int){
        this.bannerLimit2 = bannerLimit2
    }

    /**
     * Returns bannerDayCount3, which only code outside this object can change, since nothing here
     * assigns it.
     */
    fun getExpressLimit() = bannerDayCount3

    fun setLastLoadTime(lastShowTime : Long){
        this.lastShowTime = lastShowTime
    }

    /**
     * Returns bannerHourCount3. Like the other getters here, it reads the field with no preference
     * lookup.
     */
    fun getSplashCount() = bannerHourCount3

    fun setListLimit(listLimit : Int){
        bannerSumValue = listLimit
    }

    fun getVideoLastTime() = bannerIntervalStartTime2

    /**
     * Stores drawCount in the private adSplashHourCount, not in a field named after draw.
     */
    fun setDrawCount(drawCount : Int){
        adSplashHourCount = drawCount
    }

    private var adSplashIntervalStart = 0
    private var adSplashHourCount = 0

    /**
     * An empty list blanks all eleven keys. A non-empty list writes only the keys whose code
     * matches. Keys for codes missing from the list keep their earlier value, and a repeated code
     * means the last entry wins.
     */
    @JvmStatic
    //存储广告位
    fun saveAdPositions(busData: ArrayList<AdConfigData.BusData>) {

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
     * Same pattern as loadNewsExpressLimits, filling the bannerComment fields from the
     * ad_banner_comment keys. The same index and unknown ad_id rules apply.
     */
    @JvmStatic
    //载评论入banner数据
    fun loadBannerCommentLimits(busData: ArrayList<AdConfig2Data.Ads>, index: Int) {
        // No else branch, so an unmatched ad_id leaves all four bannerComment fields as they were.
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

    fun getVideoCount() = bannerSumCount3

    /**
     * Stores interactionCount in the private adSplashIntervalStart.
     */
    fun setInteractionCount(interactionCount : Int){
        adSplashIntervalStart = interactionCount
    }

    @JvmStatic
    //存储广告位
    fun saveAdSlots(busData: ArrayList<AdConfig2Data.BusData>) {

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
            // Every slot key is blanked before the list is applied, so a slot whose type_id no
            // longer appears in the new config ends up empty instead of keeping the JSON from an
            // earlier save. Without this block, stale entries would survive a config change.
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
            // A type_id that occurs more than once overwrites the keys written for earlier
            // entries, so the last matching entry wins. Entries with any other type_id are
            // skipped, and their keys stay blank from the step above.
            busData.forEach {
                when (it.type_id) {
                    "1" -> {
                        SpUtils.getInstance().put("ad_splash_new", JsonParser.toJson(it))
                    }
                    "2" -> {
                        // One type_id fans out to several keys: every banner placement receives
                        // the same serialized entry, so they all share one config.
                        SpUtils.getInstance().put("ad_banner_detail_new", JsonParser.toJson(it))
                        SpUtils.getInstance().put("ad_banner_detail_comment_new", JsonParser.toJson(it))
                        SpUtils.getInstance().put("ad_banner_mine_new", JsonParser.toJson(it))
                        SpUtils.getInstance().put("ad_banner_game_new", JsonParser.toJson(it))
                        SpUtils.getInstance().put("ad_banner_search_new", JsonParser.toJson(it))
                        SpUtils.getInstance().put("short_video_banner", JsonParser.toJson(it))
                        SpUtils.getInstance().put("news_detail_banner", JsonParser.toJson(it))
                    }
                    "3" -> {
                        // Likewise every express placement, including news_list_express, receives
                        // the same serialized entry for type "3".
                        SpUtils.getInstance().put("ad_express_home_page_new", JsonParser.toJson(it))
                        SpUtils.getInstance().put("ad_express_dialog_new", JsonParser.toJson(it))
                        SpUtils.getInstance().put("ad_express_home_page_vertical_new", JsonParser.toJson(it))
                        SpUtils.getInstance().put("short_video_express", JsonParser.toJson(it))
                        SpUtils.getInstance().put("news_list_express", JsonParser.toJson(it))
                        SpUtils.getInstance().put("news_detail_express", JsonParser.toJson(it))
                        SpUtils.getInstance().put("news_detail_recommend_express", JsonParser.toJson(it))
                    }
                    "4" -> {
                        SpUtils.getInstance().put("short_video_interaction", JsonParser.toJson(it))
                    }
                    "5" -> {
                        SpUtils.getInstance().put("ad_video_dialog_new", JsonParser.toJson(it))
                    }
                    "6" -> {
                        SpUtils.getInstance().put("ad_express_draw_new", JsonParser.toJson(it))
                    }
                    "7" -> {
                        SpUtils.getInstance().put("short_video_full_screen", JsonParser.toJson(it))
                    }
                }

            }
        }
    }
}
