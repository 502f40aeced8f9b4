/*
 * Gathers the literal key strings that the rest of the program reaches through named fields, so
 * each key is spelled in only one place. The class has no methods and no state. Every member is a
 * public static final String set from a literal, which makes each one a compile-time constant.
 * Javac copies such a constant into every class that reads it, so an edited value only reaches
 * callers that are rebuilt. The largest part is a repeated family: for each prefix such as
 * ad_splash or news_list_express, and for each of four short tags such as csj or gdt, six keys
 * built as prefix, tag and metric joined by underscores. The other keys share smaller prefixes
 * such as user_loc_, key_recharge_ or skin4_, grouped loosely by blank lines.
 */
package app.prefs;

/**
 * sp的key
 * */
public class PrefKeys {

    /**
     * Its value, short_video_express, is exactly the text that starts every shortVideoExpress
     * counter key further down. For example, short_video_express followed by _csj_sum_count gives
     * short_video_express_csj_sum_count. The two are still separate literals, so editing this one
     * leaves all of those counter keys as they were.
     */
    public static final String shortVideoExpress = "short_video_express";




    /**
     * The three answer_skin_ keys differ only in their last segment: right_num, error_num and sum.
     * Only the string value is seen outside Java source, so renaming a field keeps the key text
     * the same, while changing the literal gives a new key. The field names are camelCase but
     * these values are snake_case.
     */
    public static final String answerSkinRightNum = "answer_skin_right_num";
    public static final String answerSkinErrorNum = "answer_skin_error_num";
    public static final String answerSkinSum = "answer_skin_sum";


    /**
     * The values here mix styles. entityName and serviceId keep camelCase text, while the others
     * are lower case, with underscores where there is more than one word. String keys are compared
     * character by character, so entityName and entityname would be two different keys.
     */
    public static final String entityName = "entityName";
    public static final String level = "level";
    public static final String headpic = "headpic";
    public static final String serviceId = "serviceId";
    public static final String uid = "uid";
    public static final String phone = "phone";
    public static final String exptime = "exptime";
    /**
     * The values of privacy_yes, privacy_wifi_yes, guide_yes and real_name_yes share the _yes
     * ending, and the field names drop it down to Yes. Any code that builds one of these names by
     * adding the suffix must match the lower-case text exactly.
     */
    public static final String privacyYes = "privacy_yes";
    public static final String privacyWifiYes = "privacy_wifi_yes";
    public static final String guideYes = "guide_yes";
    public static final String realNameYes = "real_name_yes";
    /**
     * Both values end in _times. noLookVideoTimes carries no key_ prefix but keyLoadAdTimes does,
     * so the text of one cannot be derived from the other by swapping a word.
     */
    public static final String noLookVideoTimes = "no_look_video_times";
    public static final String keyLoadAdTimes = "key_load_ad_times";
    /**
     * The X and Y values are two separate strings that differ only in their final letter,
     * float_wnd_x against float_wnd_y. Mixing them up still compiles and simply names the other
     * key.
     */
    public static final String floatWndX = "float_wnd_x";
    public static final String floatWndY = "float_wnd_y";
    /**
     * These three values have no shared prefix, even though they sit together: pop_reward_times,
     * show_reward and is_login. first_watch_new_award follows the same lower-case, underscore
     * style.
     */
    public static final String popRewardTimes = "pop_reward_times";
    public static final String showReward = "show_reward";
    public static final String isLogin = "is_login";
    public static final String firstWatchNewAward = "first_watch_new_award";


    /**
     * The five zjz_ values share that prefix, and only the last word changes: title, content,
     * base64, name and address. A prefix test on zjz_ picks up all five and no other key declared
     * here.
     */
    public static final String zjzTitle = "zjz_title";
    public static final String zjzContent = "zjz_content";
    public static final String zjzBase64 = "zjz_base64";
    public static final String zjzName = "zjz_name";
    public static final String zjzAddress = "zjz_address";

    /**
     * Both the field name and the value are upper case, while the parallel newsCacheTimerTime on
     * the next line uses news_cache_timer_time. The two keys therefore cannot be derived from each
     * other by changing only the leading word.
     */
    public static final String VIDEO_CACHE_TIMER_TIME = "VIDEO_CACHE_TIMER_TIME";
    public static final String newsCacheTimerTime = "news_cache_timer_time";


    /**
     * These two values differ only in the trailing digit, 1 or 2. The digit is part of the
     * literal, so there is no way to reach a third entry except by declaring another constant.
     */
    public static final String keySearchEarnVideoNum1 = "key_search_earn_video_num1";
    public static final String keySearchEarnVideoNum2 = "key_search_earn_video_num2";

    /**
     * The ayl_ pair has only the final word changed, token and content. No other value here starts
     * with ayl_.
     */
    public static final String aylToken = "ayl_token";
    public static final String aylContent = "ayl_content";

    /**
     * Each of the four key_answer_*_ppt_num values puts a tag (ddz, jsz, ttz, kkz) between
     * key_answer_ and _ppt_num. The matching keyPpt keys further down use ddz, kkz and ttz as
     * well, but js rather than jsz.
     */
    public static final String keyAnswerNum = "key_answer_num";
    public static final String keyIdiomNum = "key_idiom_num";
    public static final String keyAnswerDdzPptNum = "key_answer_ddz_ppt_num";
    public static final String keyAnswerJszPptNum = "key_answer_jsz_ppt_num";
    public static final String keyAnswerTtzPptNum = "key_answer_ttz_ppt_num";
    public static final String keyAnswerKkzPptNum = "key_answer_kkz_ppt_num";

    /**
     * These keys continue the key_answer_ prefix with skin_num, date, is_cp and tongguan_is_cp.
     * key_answer_is_cp is a prefix of none of the others, but key_answer_tongguan_is_cp also ends
     * in _is_cp, so a suffix test on _is_cp matches both.
     */
    public static final String keyAnswerSkinNum = "key_answer_skin_num";
    public static final String keyAnswerDate = "key_answer_date";
    public static final String keyAnswerIsCp = "key_answer_is_cp";
    public static final String keyAnswerTongguanIsCp = "key_answer_tongguan_is_cp";
    /**
     * The scratch and round-table values follow the key_<word>_num form of the answer keys above,
     * without the key_answer_ prefix.
     */
    public static final String keyScratchNum = "key_scratch_num";
    public static final String keyRoundTableNum = "key_round_table_num";

    /**
     * This is the only key built from key_operation_. Its value keeps skin and newer_video as
     * separate segments.
     */
    public static final String keyOperationSkinNewerVideo = "key_operation_skin_newer_video";


    /**
     * The three skin4_ values share that prefix with a digit inside it, unlike skinSign1 to
     * skinSign4 below, where the digit sits after sign. The word gradle is spelled as written in
     * both the ring keys.
     */
    public static final String skin4PetInformation = "skin4_pet_information";
    public static final String skin4RingCurrentGradle = "skin4_ring_current_gradle";
    public static final String skin4RingRightGradle = "skin4_ring_right_gradle";

    /**
     * The six numbered values run from key_earn_course_look_video1 to key_earn_course_look_video6,
     * with the digit as the final character. Code that builds one of them by appending a number
     * from 1 to 6 gets exactly these strings, while 0 or 7 gives text that no constant here holds.
     */
    public static final String keyEarnCourseLookVideo1 = "key_earn_course_look_video1";
    public static final String keyEarnCourseLookVideo2 = "key_earn_course_look_video2";
    public static final String keyEarnCourseLookVideo3 = "key_earn_course_look_video3";
    public static final String keyEarnCourseLookVideo4 = "key_earn_course_look_video4";
    public static final String keyEarnCourseLookVideo5 = "key_earn_course_look_video5";
    public static final String keyEarnCourseLookVideo6 = "key_earn_course_look_video6";

    /**
     * keyGameEarnVideoNum ends in _num, like the search keys above, but has no digit.
     */
    public static final String keyGameEarnVideoNum = "key_game_earn_video_num";
    /**
     * The four skin_signN_video_count values put the digit straight after sign. For example,
     * skin_sign3_video_count is skin_sign followed by 3 and then _video_count.
     */
    public static final String skinSign1VideoCount = "skin_sign1_video_count";
    public static final String skinSign2VideoCount = "skin_sign2_video_count";
    public static final String skinSign3VideoCount = "skin_sign3_video_count";
    public static final String skinSign4VideoCount = "skin_sign4_video_count";
    /**
     * is_skin, skin_current_step and is_look_video are plain flags and step names with no key_
     * prefix, unlike the key_ groups around them.
     */
    public static final String isSkin = "is_skin";
    public static final String skinCurrentStep = "skin_current_step";
    public static final String isLookVideo = "is_look_video";

    /**
     * The key_zb_ values share that prefix. key_zb_userID keeps an upper-case ID, so a lower-cased
     * lookup such as key_zb_userid would not match it.
     */
    public static final String keyZbToken = "key_zb_token";
    public static final String keyZbIsVip = "key_zb_is_vip";
    public static final String keyZbVipDay = "key_zb_vip_day";
    public static final String keyZbUserId = "key_zb_userID";
    public static final String keyZbTabPosition = "key_zb_tab_position";

    /**
     * This value starts with is_, like the other flag-style keys, but is spaced without a blank
     * before the equals sign, in the same way as the wifi1 keys that follow.
     */
    public static final String isAlertNewerWelfare= "is_alert_newer_welfare";
    //wifi1
    public static final String keyWifi1SpeedUpStep= "key_wifi1_speed_up_step";
    /**
     * Every key_wifi1_ value, including the step key just above, shares that prefix with the digit
     * 1 inside it. Only the last segment changes: speed_up_step, wljs, xhzq, baobiao, aqjc and
     * newer.
     */
    public static final String keyWifi1Wljs= "key_wifi1_wljs";
    public static final String keyWifi1Xhzq= "key_wifi1_xhzq";
    public static final String keyWifi1Baobiao= "key_wifi1_baobiao";
    public static final String keyWifi1Aqjc= "key_wifi1_aqjc";
    public static final String keyWifi1Newer= "key_wifi1_newer";

    public static final String isShowService = "is_show_service";                   //是否有客服
    public static final String isWelfareEnterYyhb = "is_welfare_enter_yyhb";    //红包语音弹窗
    /**
     * isShowAd, isFirstIn and isFirstTime use camelCase text as the value itself, while first_pref
     * and the is_ keys around them use underscores. Because matching is exact, is_show_ad would be
     * a different key from isShowAd.
     */
    public static final String isShowAd = "isShowAd";                   //是否有广告
    public static final String isFirstIn = "isFirstIn";                 //是否有点进
    public static final String firstPref = "first_pref";
    public static final String isFirstTime = "isFirstTime";
    public static final String isLookPublishNote = "is_look_publish_note";    //文案发布备注
    public static final String todayDate = "today_date";    //日期
    //QQ
    public static final String keyQqImg = "key_qq_img";
    public static final String keyQqNumber = "key_qq_number";
    public static final String keyQqNumberGroup = "key_qq_number_group";
    /**
     * The keyPpt values take the form key_ppt_<tag>. The tag is ddz, kkz, js or ttz, and each
     * value is separate from the key_answer_*_ppt_num counters above.
     */
    public static final String keyPptDdz = "key_ppt_ddz";
    public static final String keyPptKkz = "key_ppt_kkz";
    public static final String keyPptJs = "key_ppt_js";

    public static final String keyPptTtz = "key_ppt_ttz";
    /**
     * key_first_ is used only by this value in the key_ groups here.
     */
    public static final String keyFirstQq = "key_first_qq";
    /**
     * In these three, the field names and their string values do not match word for word. The
     * values begin key_man_clothes_address, so searching the code for that text finds these fields
     * only through the literals, not through the names.
     */
    public static final String keyDalneMexAddress = "key_man_clothes_address";
    public static final String keyDalneMexAddressName = "key_man_clothes_address_name";
    public static final String keyDalneMexAddressPhoneNumber = "key_man_clothes_address_phone_number";

    /**
     * key_config_navigation is itself the leading text of the next two values. A prefix test on
     * key_config_navigation would therefore match all three.
     */
    public static final String keyConfigNavigation = "key_config_navigation";
    public static final String keyConfigNavigationFirstOpen = "key_config_navigation_first_open";
    public static final String keyConfigNavigationMinePublish = "key_config_navigation_mine_publish";

    /**
     * The three key_findyr_course_tips_ values end in demo, crowdsouring and search, spelled as
     * written. key_dialog_invitation shares none of that prefix.
     */
    public static final String keyFindyrCourseTipsDemo = "key_findyr_course_tips_demo";
    public static final String keyFindyrCourseTipsCrowdsouring = "key_findyr_course_tips_crowdsouring";
    public static final String keyFindyrCourseTipsSearch = "key_findyr_course_tips_search";
    public static final String keyDialogInvitation = "key_dialog_invitation";

    /**
     * These four values take the form key_ttz_<tag>_time, with the tags ks, gdt, csj and bd. That
     * is the same tag set as the fast-award keys below, rather than the ks, csj, sg and gdt set of
     * the ad counter families.
     */
    public static final String keyTtzKsTime = "key_ttz_ks_time";
    public static final String keyTtzGdtTime = "key_ttz_gdt_time";
    public static final String keyTtzCsjTime = "key_ttz_csj_time";
    public static final String keyTtzBdTime = "key_ttz_bd_time";
    /**
     * Most values here are lower-case snake_case. key_activeDay keeps a camelCase tail, so only
     * that exact spelling matches it.
     */
    public static final String keySaveTurntableLockDate = "key_save_turntable_lock_date";
    public static final String keyTurntableAuto = "key_turntable_auto";
    public static final String keyYwGuideShow = "key_yw_guide_show";
    public static final String keyZzgzNotice = "key_zzgz_notice";
    public static final String keyOpenFudai = "key_open_fudai";
    public static final String keyActiveDay = "key_activeDay";

    /**
     * The browse-state key stands alone, with no matching group.
     */
    public static final String keyBrowseState = "key_browse_state";


    /**
     * All five values end in _file. userLoginFile and loginDataFile use different word orders,
     * user_login_file and login_data_file, so neither value is a prefix of the other.
     */
    public static final String userLoginFile = "user_login_file";
    public static final String userDeviceidFile = "user_deviceid_file";
    public static final String userDataFile = "user_data_file";
    public static final String userLocFile = "user_loc_file";
    public static final String loginDataFile = "login_data_file";

    /**
     * The two key_mtzd_ values differ only in their last word, token and param.
     */
    public static final String keyMtzdToken = "key_mtzd_token";
    public static final String keyMtzdParam = "key_mtzd_param";

    /**
     * This value has no key_ prefix and ends in _time.
     */
    public static final String refusePermissionTime = "refuse_permission_time";


    /**
     * The user_loc_ values share that prefix with userLocFile's value, user_loc_file. A prefix
     * test on user_loc_ therefore catches six keys here: the five fields and that file key.
     */
    public static final String deviceid = "deviceid";
    public static final String userLocLat = "user_loc_lat";
    public static final String userLocLon = "user_loc_lon";
    public static final String userLocCity = "user_loc_city";
    public static final String userLocTime = "user_loc_time";
    public static final String userLocAddress = "user_loc_address";
    /**
     * key_userID keeps an upper-case ID, like key_zb_userID. The two differ only by the zb_
     * segment, so neither is a prefix of the other.
     */
    public static final String keyUserId = "key_userID";



    /**
     * key_fast_award_amount is a prefix of every value in this run. key_fast_award_amount1 is in
     * turn a prefix of the eight tagged keys after it. For example, key_fast_award_amount1
     * followed by _ddz_csj gives key_fast_award_amount1_ddz_csj.
     */
    public static final String keyFastAwardAmount = "key_fast_award_amount";
    public static final String keyFastAwardAmount1 = "key_fast_award_amount1";
    /**
     * The four single-tag values use gdt, csj, ks and bd. The four ddz values use those same tags,
     * in the order csj, gdt, ks and bd.
     */
    public static final String keyFastAwardAmount1Gdt = "key_fast_award_amount1_gdt";
    public static final String keyFastAwardAmount1Csj = "key_fast_award_amount1_csj";
    public static final String keyFastAwardAmount1Ks = "key_fast_award_amount1_ks";
    public static final String keyFastAwardAmount1Bd = "key_fast_award_amount1_bd";
    public static final String keyFastAwardAmount1DdzCsj = "key_fast_award_amount1_ddz_csj";
    public static final String keyFastAwardAmount1DdzGdt = "key_fast_award_amount1_ddz_gdt";
    public static final String keyFastAwardAmount1DdzKs = "key_fast_award_amount1_ddz_ks";
    public static final String keyFastAwardAmount1DdzBd = "key_fast_award_amount1_ddz_bd";
    /**
     * These values are mostly lower-case snake_case. key_createTime, key_thirdPartType and
     * key_appId keep camelCase tails, and key_headimgurl runs its words together.
     */
    public static final String keyNickname = "key_nickname";
    public static final String keyHeadimgurl = "key_headimgurl";
    public static final String keyCreateTime = "key_createTime";
    public static final String keyThirdPartType = "key_thirdPartType";
    public static final String keyOpenid = "key_openid";
    public static final String keyUk = "key_uk";
    public static final String keyAndroidId = "key_android_id";
    public static final String keyPushAlias = "key_push_alias";
    public static final String keyToken = "key_token";
    public static final String keyAppPackage = "key_app_package";
    public static final String keyAppId = "key_appId";
    /**
     * key_id is a prefix of no other value here, because the other id keys continue with letters
     * after key_ rather than with id_.
     */
    public static final String keyId = "key_id";
    /**
     * The two splash codeid values differ only in their middle tag, csj or gdt. Neither shares the
     * ad_splash_ prefix of the splash counter family further down.
     */
    public static final String keyCsjSplashCodeid = "key_csj_splash_codeid";
    public static final String keyGdtSplashCodeid = "key_gdt_splash_codeid";
    public static final String keyGdtAppid = "key_gdt_appid";
    public static final String keyGdtAd = "key_gdt_ad";
    /**
     * key_ad_down and key_time_duration are standalone keys with no group.
     */
    public static final String keyAdDown = "key_ad_down";
    public static final String keyTimeDuration = "key_time_duration";
    public static final String keyLoginWechatQrCode = "key_login_wechat_qr_code";
    public static final String keyWechatAppId = "key_wechat_app_id";
    public static final String keyHmsToken = "key_hms_token";
    public static final String keyOppoRegisterid = "key_oppo_registerid";

    /**
     * This is the only value that starts with key_video_.
     */
    public static final String keyVideoPath= "key_video_path";

    /**
     * The four key_sentence_ values end in chn, eng, day and joke. Each is a separate literal with
     * no shared field.
     */
    public static final String keySentenceChn= "key_sentence_chn";
    public static final String keySentenceEng= "key_sentence_eng";
    public static final String keySentenceDay= "key_sentence_day";
    public static final String keySentenceJoke= "key_sentence_joke";

    /**
     * Each key_recharge_ value adds one segment: mkf, wx, gps, clq, watch_video, date, pm or ly.
     * key_recharge3_ on the lines below is a different prefix, because the digit comes before the
     * underscore.
     */
    public static final String keyRechargeMkf= "key_recharge_mkf";
    public static final String keyRechargeWx= "key_recharge_wx";
    public static final String keyRechargeGps= "key_recharge_gps";
    public static final String keyRechargeClq= "key_recharge_clq";
    public static final String keyRechargeWatchVideo= "key_recharge_watch_video";
    public static final String keyRechargeDate= "key_recharge_date";
    public static final String keyRechargePm= "key_recharge_pm";
    public static final String keyRechargeLy= "key_recharge_ly";

    /**
     * key_recharge3_date and key_recharge3_watch_video_num match the date and watch_video parts of
     * the key_recharge_ group, but with the digit 3 inserted into the prefix.
     */
    public static final String keyRecharge3Date= "key_recharge3_date";
    public static final String keyRecharge3WatchVideoNum= "key_recharge3_watch_video_num";

    public static final String keyWechatAccount = "key_wechat_account";
    public static final String keyWechatQrCode = "key_wechat_qr_code";
    /**
     * key_customer_service is the only value here that starts with key_customer_.
     */
    public static final String keyCustomerService = "key_customer_service";


    /**
     * This package key stands apart from keyAppPackage, whose value is key_app_package.
     */
    public static final String keyReceivePackage = "key_receive_package";


    /**
     * The two is_recommend values differ only in the trailing digit, like the numbered pairs
     * above.
     */
    public static final String isRecommend1 = "is_recommend1";
    public static final String isRecommend2 = "is_recommend2";


    /**
     * key_open_real_name and the earlier real_name_yes both contain real_name, but they have
     * different prefixes, so a prefix test does not group them.
     */
    public static final String keyOpenRealName = "key_open_real_name";
    public static final String keyWithdrawalType = "key_withdrawal_type";

    /**
     * invite_phone has no key_ prefix, while key_welfare_from does.
     */
    public static final String invitePhone = "invite_phone";
    public static final String keyWelfareFrom = "key_welfare_from";


    /**
     * Starts the first counter family. For each tag, six values take the form
     * ad_splash_<tag>_<metric>, where metric is sum_count, day_count, hour_count,
     * interval_start_time, hour_time or day_time. For example, tag csj with metric day_count gives
     * ad_splash_csj_day_count. The four tags here are csj, gdt, ks and sg.
     */
    public static final String adSplashCsjSumCount = "ad_splash_csj_sum_count";
    public static final String adSplashCsjDayCount = "ad_splash_csj_day_count";
    public static final String adSplashCsjHourCount = "ad_splash_csj_hour_count";
    public static final String adSplashCsjIntervalStartTime = "ad_splash_csj_interval_start_time";

    /**
     * The two _time metrics come after a blank line, separate from the count metrics, but they
     * belong to the same tag. Each tag's block here runs in the order sum, day and hour counts,
     * then interval start, hour time and day time.
     */
    public static final String adSplashCsjHourTime = "ad_splash_csj_hour_time";
    public static final String adSplashCsjDayTime = "ad_splash_csj_day_time";

    /**
     * The gdt block repeats the csj block's six metrics exactly. Only the tag segment changes:
     * ad_splash_gdt_sum_count against ad_splash_csj_sum_count.
     */
    public static final String adSplashGdtSumCount = "ad_splash_gdt_sum_count";
    public static final String adSplashGdtDayCount = "ad_splash_gdt_day_count";
    public static final String adSplashGdtHourCount = "ad_splash_gdt_hour_count";
    public static final String adSplashGdtIntervalStartTime = "ad_splash_gdt_interval_start_time";

    public static final String adSplashGdtHourTime = "ad_splash_gdt_hour_time";
    public static final String adSplashGdtDayTime = "ad_splash_gdt_day_time";

    /**
     * The ks block follows the same six-metric pattern.
     */
    public static final String adSplashKsSumCount = "ad_splash_ks_sum_count";
    public static final String adSplashKsDayCount = "ad_splash_ks_day_count";
    public static final String adSplashKsHourCount = "ad_splash_ks_hour_count";
    public static final String adSplashKsIntervalStartTime = "ad_splash_ks_interval_start_time";

    public static final String adSplashKsHourTime = "ad_splash_ks_hour_time";
    public static final String adSplashKsDayTime = "ad_splash_ks_day_time";


    /**
     * The sg block completes the four tags for the ad_splash prefix, for 24 splash keys in total.
     */
    public static final String adSplashSgSumCount = "ad_splash_sg_sum_count";
    public static final String adSplashSgDayCount = "ad_splash_sg_day_count";
    public static final String adSplashSgHourCount = "ad_splash_sg_hour_count";
    public static final String adSplashSgIntervalStartTime = "ad_splash_sg_interval_start_time";

    public static final String adSplashSgHourTime = "ad_splash_sg_hour_time";
    public static final String adSplashSgDayTime = "ad_splash_sg_day_time";

    /**
     * key_oaid sits between two counter families but follows the key_ style of the general keys,
     * not the ad_ pattern.
     */
    public static final String keyOaid = "key_oaid";


    /**
     * The banner families use the prefix ad_banner_<page>_. Here the page is mine, and the tags
     * run in the order ks, csj, sg, gdt. For example, ad_banner_mine_ks_hour_time is this prefix,
     * then ks, then hour_time.
     */
    public static final String adBannerMineKsSumCount = "ad_banner_mine_ks_sum_count";
    public static final String adBannerMineKsDayCount = "ad_banner_mine_ks_day_count";
    public static final String adBannerMineKsHourCount = "ad_banner_mine_ks_hour_count";
    public static final String adBannerMineKsIntervalStartTime = "ad_banner_mine_ks_interval_start_time";

    public static final String adBannerMineKsHourTime = "ad_banner_mine_ks_hour_time";
    public static final String adBannerMineKsDayTime = "ad_banner_mine_ks_day_time";

    /**
     * The csj block of the mine banner uses the same six metrics as the ks block above.
     */
    public static final String adBannerMineCsjSumCount = "ad_banner_mine_csj_sum_count";
    public static final String adBannerMineCsjDayCount = "ad_banner_mine_csj_day_count";
    public static final String adBannerMineCsjHourCount = "ad_banner_mine_csj_hour_count";
    public static final String adBannerMineCsjIntervalStartTime = "ad_banner_mine_csj_interval_start_time";

    public static final String adBannerMineCsjHourTime = "ad_banner_mine_csj_hour_time";
    public static final String adBannerMineCsjDayTime = "ad_banner_mine_csj_day_time";

    public static final String adBannerMineSgSumCount = "ad_banner_mine_sg_sum_count";
    public static final String adBannerMineSgDayCount = "ad_banner_mine_sg_day_count";
    public static final String adBannerMineSgHourCount = "ad_banner_mine_sg_hour_count";
    public static final String adBannerMineSgIntervalStartTime = "ad_banner_mine_sg_interval_start_time";

    public static final String adBannerMineSgHourTime = "ad_banner_mine_sg_hour_time";
    public static final String adBannerMineSgDayTime = "ad_banner_mine_sg_day_time";

    public static final String adBannerMineGdtSumCount = "ad_banner_mine_gdt_sum_count";
    public static final String adBannerMineGdtDayCount = "ad_banner_mine_gdt_day_count";
    public static final String adBannerMineGdtHourCount = "ad_banner_mine_gdt_hour_count";
    public static final String adBannerMineGdtIntervalStartTime = "ad_banner_mine_gdt_interval_start_time";

    public static final String adBannerMineGdtHourTime = "ad_banner_mine_gdt_hour_time";
    public static final String adBannerMineGdtDayTime = "ad_banner_mine_gdt_day_time";


    /**
     * For the comment banner, the page segment is comment, in the same ks, csj, sg, gdt order. Its
     * per-page key further down, adBannerCommentNew, has the value ad_banner_detail_comment_new,
     * which contains detail, while these counters start with ad_banner_comment_.
     */
    public static final String adBannerCommentKsSumCount = "ad_banner_comment_ks_sum_count";
    public static final String adBannerCommentKsDayCount = "ad_banner_comment_ks_day_count";
    public static final String adBannerCommentKsHourCount = "ad_banner_comment_ks_hour_count";
    public static final String adBannerCommentKsIntervalStartTime = "ad_banner_comment_ks_interval_start_time";

    public static final String adBannerCommentKsHourTime = "ad_banner_comment_ks_hour_time";
    public static final String adBannerCommentKsDayTime = "ad_banner_comment_ks_day_time";

    public static final String adBannerCommentCsjSumCount = "ad_banner_comment_csj_sum_count";
    public static final String adBannerCommentCsjDayCount = "ad_banner_comment_csj_day_count";
    public static final String adBannerCommentCsjHourCount = "ad_banner_comment_csj_hour_count";
    public static final String adBannerCommentCsjIntervalStartTime = "ad_banner_comment_csj_interval_start_time";

    public static final String adBannerCommentCsjHourTime = "ad_banner_comment_csj_hour_time";
    public static final String adBannerCommentCsjDayTime = "ad_banner_comment_csj_day_time";

    public static final String adBannerCommentSgSumCount = "ad_banner_comment_sg_sum_count";
    public static final String adBannerCommentSgDayCount = "ad_banner_comment_sg_day_count";
    public static final String adBannerCommentSgHourCount = "ad_banner_comment_sg_hour_count";
    public static final String adBannerCommentSgIntervalStartTime = "ad_banner_comment_sg_interval_start_time";

    public static final String adBannerCommentSgHourTime = "ad_banner_comment_sg_hour_time";
    public static final String adBannerCommentSgDayTime = "ad_banner_comment_sg_day_time";

    public static final String adBannerCommentGdtSumCount = "ad_banner_comment_gdt_sum_count";
    public static final String adBannerCommentGdtDayCount = "ad_banner_comment_gdt_day_count";
    public static final String adBannerCommentGdtHourCount = "ad_banner_comment_gdt_hour_count";
    public static final String adBannerCommentGdtIntervalStartTime = "ad_banner_comment_gdt_interval_start_time";

    public static final String adBannerCommentGdtHourTime = "ad_banner_comment_gdt_hour_time";
    public static final String adBannerCommentGdtDayTime = "ad_banner_comment_gdt_day_time";


    /**
     * For the detail banner, the page segment is detail. ad_banner_detail_ is also the start of
     * the comment banner's new key text, so a prefix test on ad_banner_detail_ matches that key as
     * well as these 24.
     */
    public static final String adBannerDetailKsSumCount = "ad_banner_detail_ks_sum_count";
    public static final String adBannerDetailKsDayCount = "ad_banner_detail_ks_day_count";
    public static final String adBannerDetailKsHourCount = "ad_banner_detail_ks_hour_count";
    public static final String adBannerDetailKsIntervalStartTime = "ad_banner_detail_ks_interval_start_time";

    public static final String adBannerDetailKsHourTime = "ad_banner_detail_ks_hour_time";
    public static final String adBannerDetailKsDayTime = "ad_banner_detail_ks_day_time";

    public static final String adBannerDetailCsjSumCount = "ad_banner_detail_csj_sum_count";
    public static final String adBannerDetailCsjDayCount = "ad_banner_detail_csj_day_count";
    public static final String adBannerDetailCsjHourCount = "ad_banner_detail_csj_hour_count";
    public static final String adBannerDetailCsjIntervalStartTime = "ad_banner_detail_csj_interval_start_time";

    public static final String adBannerDetailCsjHourTime = "ad_banner_detail_csj_hour_time";
    public static final String adBannerDetailCsjDayTime = "ad_banner_detail_csj_day_time";

    public static final String adBannerDetailSgSumCount = "ad_banner_detail_sg_sum_count";
    public static final String adBannerDetailSgDayCount = "ad_banner_detail_sg_day_count";
    public static final String adBannerDetailSgHourCount = "ad_banner_detail_sg_hour_count";
    public static final String adBannerDetailSgIntervalStartTime = "ad_banner_detail_sg_interval_start_time";

    public static final String adBannerDetailSgHourTime = "ad_banner_detail_sg_hour_time";
    public static final String adBannerDetailSgDayTime = "ad_banner_detail_sg_day_time";

    public static final String adBannerDetailGdtSumCount = "ad_banner_detail_gdt_sum_count";
    public static final String adBannerDetailGdtDayCount = "ad_banner_detail_gdt_day_count";
    public static final String adBannerDetailGdtHourCount = "ad_banner_detail_gdt_hour_count";
    public static final String adBannerDetailGdtIntervalStartTime = "ad_banner_detail_gdt_interval_start_time";

    public static final String adBannerDetailGdtHourTime = "ad_banner_detail_gdt_hour_time";
    public static final String adBannerDetailGdtDayTime = "ad_banner_detail_gdt_day_time";


    /**
     * For the search banner, the page segment is search, with the same tag order and six metrics
     * per tag.
     */
    public static final String adBannerSearchKsSumCount = "ad_banner_search_ks_sum_count";
    public static final String adBannerSearchKsDayCount = "ad_banner_search_ks_day_count";
    public static final String adBannerSearchKsHourCount = "ad_banner_search_ks_hour_count";
    public static final String adBannerSearchKsIntervalStartTime = "ad_banner_search_ks_interval_start_time";

    public static final String adBannerSearchKsHourTime = "ad_banner_search_ks_hour_time";
    public static final String adBannerSearchKsDayTime = "ad_banner_search_ks_day_time";

    public static final String adBannerSearchCsjSumCount = "ad_banner_search_csj_sum_count";
    public static final String adBannerSearchCsjDayCount = "ad_banner_search_csj_day_count";
    public static final String adBannerSearchCsjHourCount = "ad_banner_search_csj_hour_count";
    public static final String adBannerSearchCsjIntervalStartTime = "ad_banner_search_csj_interval_start_time";

    public static final String adBannerSearchCsjHourTime = "ad_banner_search_csj_hour_time";
    public static final String adBannerSearchCsjDayTime = "ad_banner_search_csj_day_time";

    public static final String adBannerSearchSgSumCount = "ad_banner_search_sg_sum_count";
    public static final String adBannerSearchSgDayCount = "ad_banner_search_sg_day_count";
    public static final String adBannerSearchSgHourCount = "ad_banner_search_sg_hour_count";
    public static final String adBannerSearchSgIntervalStartTime = "ad_banner_search_sg_interval_start_time";

    public static final String adBannerSearchSgHourTime = "ad_banner_search_sg_hour_time";
    public static final String adBannerSearchSgDayTime = "ad_banner_search_sg_day_time";

    public static final String adBannerSearchGdtSumCount = "ad_banner_search_gdt_sum_count";
    public static final String adBannerSearchGdtDayCount = "ad_banner_search_gdt_day_count";
    public static final String adBannerSearchGdtHourCount = "ad_banner_search_gdt_hour_count";
    public static final String adBannerSearchGdtIntervalStartTime = "ad_banner_search_gdt_interval_start_time";

    public static final String adBannerSearchGdtHourTime = "ad_banner_search_gdt_hour_time";
    public static final String adBannerSearchGdtDayTime = "ad_banner_search_gdt_day_time";


    /**
     * For the game banner, the page segment is game. It completes the five banner pages: mine,
     * comment, detail, search and game.
     */
    public static final String adBannerGameKsSumCount = "ad_banner_game_ks_sum_count";
    public static final String adBannerGameKsDayCount = "ad_banner_game_ks_day_count";
    public static final String adBannerGameKsHourCount = "ad_banner_game_ks_hour_count";
    public static final String adBannerGameKsIntervalStartTime = "ad_banner_game_ks_interval_start_time";

    public static final String adBannerGameKsHourTime = "ad_banner_game_ks_hour_time";
    public static final String adBannerGameKsDayTime = "ad_banner_game_ks_day_time";

    public static final String adBannerGameCsjSumCount = "ad_banner_game_csj_sum_count";
    public static final String adBannerGameCsjDayCount = "ad_banner_game_csj_day_count";
    public static final String adBannerGameCsjHourCount = "ad_banner_game_csj_hour_count";
    public static final String adBannerGameCsjIntervalStartTime = "ad_banner_game_csj_interval_start_time";

    public static final String adBannerGameCsjHourTime = "ad_banner_game_csj_hour_time";
    public static final String adBannerGameCsjDayTime = "ad_banner_game_csj_day_time";

    public static final String adBannerGameSgSumCount = "ad_banner_game_sg_sum_count";
    public static final String adBannerGameSgDayCount = "ad_banner_game_sg_day_count";
    public static final String adBannerGameSgHourCount = "ad_banner_game_sg_hour_count";
    public static final String adBannerGameSgIntervalStartTime = "ad_banner_game_sg_interval_start_time";

    public static final String adBannerGameSgHourTime = "ad_banner_game_sg_hour_time";
    public static final String adBannerGameSgDayTime = "ad_banner_game_sg_day_time";

    public static final String adBannerGameGdtSumCount = "ad_banner_game_gdt_sum_count";
    public static final String adBannerGameGdtDayCount = "ad_banner_game_gdt_day_count";
    public static final String adBannerGameGdtHourCount = "ad_banner_game_gdt_hour_count";
    public static final String adBannerGameGdtIntervalStartTime = "ad_banner_game_gdt_interval_start_time";

    public static final String adBannerGameGdtHourTime = "ad_banner_game_gdt_hour_time";
    public static final String adBannerGameGdtDayTime = "ad_banner_game_gdt_day_time";


    /**
     * The express families use the prefix ad_express_<page>_. Here the page is dialog, in the tag
     * order ks, csj, sg, gdt.
     */
    public static final String adExpressDialogKsSumCount = "ad_express_dialog_ks_sum_count";
    public static final String adExpressDialogKsDayCount = "ad_express_dialog_ks_day_count";
    public static final String adExpressDialogKsHourCount = "ad_express_dialog_ks_hour_count";
    public static final String adExpressDialogKsIntervalStartTime = "ad_express_dialog_ks_interval_start_time";

    public static final String adExpressDialogKsHourTime = "ad_express_dialog_ks_hour_time";
    public static final String adExpressDialogKsDayTime = "ad_express_dialog_ks_day_time";

    public static final String adExpressDialogCsjSumCount = "ad_express_dialog_csj_sum_count";
    public static final String adExpressDialogCsjDayCount = "ad_express_dialog_csj_day_count";
    public static final String adExpressDialogCsjHourCount = "ad_express_dialog_csj_hour_count";
    public static final String adExpressDialogCsjIntervalStartTime = "ad_express_dialog_csj_interval_start_time";

    public static final String adExpressDialogCsjHourTime = "ad_express_dialog_csj_hour_time";
    public static final String adExpressDialogCsjDayTime = "ad_express_dialog_csj_day_time";

    public static final String adExpressDialogSgSumCount = "ad_express_dialog_sg_sum_count";
    public static final String adExpressDialogSgDayCount = "ad_express_dialog_sg_day_count";
    public static final String adExpressDialogSgHourCount = "ad_express_dialog_sg_hour_count";
    public static final String adExpressDialogSgIntervalStartTime = "ad_express_dialog_sg_interval_start_time";

    public static final String adExpressDialogSgHourTime = "ad_express_dialog_sg_hour_time";
    public static final String adExpressDialogSgDayTime = "ad_express_dialog_sg_day_time";

    public static final String adExpressDialogGdtSumCount = "ad_express_dialog_gdt_sum_count";
    public static final String adExpressDialogGdtDayCount = "ad_express_dialog_gdt_day_count";
    public static final String adExpressDialogGdtHourCount = "ad_express_dialog_gdt_hour_count";
    public static final String adExpressDialogGdtIntervalStartTime = "ad_express_dialog_gdt_interval_start_time";

    public static final String adExpressDialogGdtHourTime = "ad_express_dialog_gdt_hour_time";
    public static final String adExpressDialogGdtDayTime = "ad_express_dialog_gdt_day_time";



    /**
     * For the draw family, the page segment is draw. Its layout is the same as the dialog family:
     * four tags with six metrics each.
     */
    public static final String adExpressDrawKsSumCount = "ad_express_draw_ks_sum_count";
    public static final String adExpressDrawKsDayCount = "ad_express_draw_ks_day_count";
    public static final String adExpressDrawKsHourCount = "ad_express_draw_ks_hour_count";
    public static final String adExpressDrawKsIntervalStartTime = "ad_express_draw_ks_interval_start_time";

    public static final String adExpressDrawKsHourTime = "ad_express_draw_ks_hour_time";
    public static final String adExpressDrawKsDayTime = "ad_express_draw_ks_day_time";

    public static final String adExpressDrawCsjSumCount = "ad_express_draw_csj_sum_count";
    public static final String adExpressDrawCsjDayCount = "ad_express_draw_csj_day_count";
    public static final String adExpressDrawCsjHourCount = "ad_express_draw_csj_hour_count";
    public static final String adExpressDrawCsjIntervalStartTime = "ad_express_draw_csj_interval_start_time";

    public static final String adExpressDrawCsjHourTime = "ad_express_draw_csj_hour_time";
    public static final String adExpressDrawCsjDayTime = "ad_express_draw_csj_day_time";

    public static final String adExpressDrawSgSumCount = "ad_express_draw_sg_sum_count";
    public static final String adExpressDrawSgDayCount = "ad_express_draw_sg_day_count";
    public static final String adExpressDrawSgHourCount = "ad_express_draw_sg_hour_count";
    public static final String adExpressDrawSgIntervalStartTime = "ad_express_draw_sg_interval_start_time";

    public static final String adExpressDrawSgHourTime = "ad_express_draw_sg_hour_time";
    public static final String adExpressDrawSgDayTime = "ad_express_draw_sg_day_time";

    public static final String adExpressDrawGdtSumCount = "ad_express_draw_gdt_sum_count";
    public static final String adExpressDrawGdtDayCount = "ad_express_draw_gdt_day_count";
    public static final String adExpressDrawGdtHourCount = "ad_express_draw_gdt_hour_count";
    public static final String adExpressDrawGdtIntervalStartTime = "ad_express_draw_gdt_interval_start_time";

    public static final String adExpressDrawGdtHourTime = "ad_express_draw_gdt_hour_time";
    public static final String adExpressDrawGdtDayTime = "ad_express_draw_gdt_day_time";




    /**
     * The page segment here is home_page_vertical. Every value also starts with
     * ad_express_home_page_, the prefix of the plain home-page family that follows, so a prefix
     * test on ad_express_home_page_ matches both families.
     */
    public static final String adExpressHomePageVerticalKsSumCount = "ad_express_home_page_vertical_ks_sum_count";
    public static final String adExpressHomePageVerticalKsDayCount = "ad_express_home_page_vertical_ks_day_count";
    public static final String adExpressHomePageVerticalKsHourCount = "ad_express_home_page_vertical_ks_hour_count";
    public static final String adExpressHomePageVerticalKsIntervalStartTime = "ad_express_home_page_vertical_ks_interval_start_time";

    public static final String adExpressHomePageVerticalKsHourTime = "ad_express_home_page_vertical_ks_hour_time";
    public static final String adExpressHomePageVerticalKsDayTime = "ad_express_home_page_vertical_ks_day_time";

    public static final String adExpressHomePageVerticalCsjSumCount = "ad_express_home_page_vertical_csj_sum_count";
    public static final String adExpressHomePageVerticalCsjDayCount = "ad_express_home_page_vertical_csj_day_count";
    public static final String adExpressHomePageVerticalCsjHourCount = "ad_express_home_page_vertical_csj_hour_count";
    public static final String adExpressHomePageVerticalCsjIntervalStartTime = "ad_express_home_page_vertical_csj_interval_start_time";

    public static final String adExpressHomePageVerticalCsjHourTime = "ad_express_home_page_vertical_csj_hour_time";
    public static final String adExpressHomePageVerticalCsjDayTime = "ad_express_home_page_vertical_csj_day_time";

    public static final String adExpressHomePageVerticalSgSumCount = "ad_express_home_page_vertical_sg_sum_count";
    public static final String adExpressHomePageVerticalSgDayCount = "ad_express_home_page_vertical_sg_day_count";
    public static final String adExpressHomePageVerticalSgHourCount = "ad_express_home_page_vertical_sg_hour_count";
    public static final String adExpressHomePageVerticalSgIntervalStartTime = "ad_express_home_page_vertical_sg_interval_start_time";

    public static final String adExpressHomePageVerticalSgHourTime = "ad_express_home_page_vertical_sg_hour_time";
    public static final String adExpressHomePageVerticalSgDayTime = "ad_express_home_page_vertical_sg_day_time";

    public static final String adExpressHomePageVerticalGdtSumCount = "ad_express_home_page_vertical_gdt_sum_count";
    public static final String adExpressHomePageVerticalGdtDayCount = "ad_express_home_page_vertical_gdt_day_count";
    public static final String adExpressHomePageVerticalGdtHourCount = "ad_express_home_page_vertical_gdt_hour_count";
    public static final String adExpressHomePageVerticalGdtIntervalStartTime = "ad_express_home_page_vertical_gdt_interval_start_time";

    public static final String adExpressHomePageVerticalGdtHourTime = "ad_express_home_page_vertical_gdt_hour_time";
    public static final String adExpressHomePageVerticalGdtDayTime = "ad_express_home_page_vertical_gdt_day_time";





    /**
     * The plain home-page family starts with its csj block. Its ks, sg and gdt blocks follow, so
     * the tag order differs from the families above while the value pattern stays the same.
     */
    public static final String adExpressHomePageCsjSumCount = "ad_express_home_page_csj_sum_count";
    public static final String adExpressHomePageCsjDayCount = "ad_express_home_page_csj_day_count";
    public static final String adExpressHomePageCsjHourCount = "ad_express_home_page_csj_hour_count";
    public static final String adExpressHomePageCsjIntervalStartTime = "ad_express_home_page_csj_interval_start_time";

    public static final String adExpressHomePageCsjHourTime = "ad_express_home_page_csj_hour_time";
    public static final String adExpressHomePageCsjDayTime = "ad_express_home_page_csj_day_time";



    /**
     * This is the home-page ks block. Its values take the form ad_express_home_page_ks_<metric>.
     */
    public static final String adExpressHomePageKsSumCount = "ad_express_home_page_ks_sum_count";
    public static final String adExpressHomePageKsDayCount = "ad_express_home_page_ks_day_count";
    public static final String adExpressHomePageKsHourCount = "ad_express_home_page_ks_hour_count";
    public static final String adExpressHomePageKsIntervalStartTime = "ad_express_home_page_ks_interval_start_time";

    public static final String adExpressHomePageKsHourTime = "ad_express_home_page_ks_hour_time";
    public static final String adExpressHomePageKsDayTime = "ad_express_home_page_ks_day_time";

    public static final String adExpressHomePageSgSumCount = "ad_express_home_page_sg_sum_count";
    public static final String adExpressHomePageSgDayCount = "ad_express_home_page_sg_day_count";
    public static final String adExpressHomePageSgHourCount = "ad_express_home_page_sg_hour_count";
    public static final String adExpressHomePageSgIntervalStartTime = "ad_express_home_page_sg_interval_start_time";

    public static final String adExpressHomePageSgHourTime = "ad_express_home_page_sg_hour_time";
    public static final String adExpressHomePageSgDayTime = "ad_express_home_page_sg_day_time";

    public static final String adExpressHomePageGdtSumCount = "ad_express_home_page_gdt_sum_count";
    public static final String adExpressHomePageGdtDayCount = "ad_express_home_page_gdt_day_count";
    public static final String adExpressHomePageGdtHourCount = "ad_express_home_page_gdt_hour_count";
    public static final String adExpressHomePageGdtIntervalStartTime = "ad_express_home_page_gdt_interval_start_time";

    public static final String adExpressHomePageGdtHourTime = "ad_express_home_page_gdt_hour_time";
    public static final String adExpressHomePageGdtDayTime = "ad_express_home_page_gdt_day_time";


    /**
     * These two gdt reward keys are declared apart from the other four gdt reward keys further
     * down. Together they give the usual six metrics for the tag gdt under the prefix
     * ad_video_reward_.
     */
    public static final String adVideoRewardGdtDayTime = "ad_video_reward_gdt_day_time";
    public static final String adVideoRewardGdtIntervalStartTime = "ad_video_reward_gdt_interval_start_time";



    /**
     * The reward family uses the tags csj, sigmob, gdt and rs, not the sg and ks of the other
     * families. The value form is still ad_video_reward_<tag>_<metric>.
     */
    public static final String adVideoRewardCsjSumCount = "ad_video_reward_csj_sum_count";
    public static final String adVideoRewardCsjDayCount = "ad_video_reward_csj_day_count";
    public static final String adVideoRewardCsjHourCount = "ad_video_reward_csj_hour_count";
    public static final String adVideoRewardCsjIntervalStartTime = "ad_video_reward_csj_interval_start_time";

    public static final String adVideoRewardCsjHourTime = "ad_video_reward_csj_hour_time";
    public static final String adVideoRewardCsjDayTime = "ad_video_reward_csj_day_time";

    /**
     * sigmob is written out as a longer tag but builds values the same way. For example,
     * ad_video_reward_sigmob_hour_count is the prefix, then sigmob, then hour_count.
     */
    public static final String adVideoRewardSigmobSumCount = "ad_video_reward_sigmob_sum_count";
    public static final String adVideoRewardSigmobDayCount = "ad_video_reward_sigmob_day_count";
    public static final String adVideoRewardSigmobHourCount = "ad_video_reward_sigmob_hour_count";
    public static final String adVideoRewardSigmobIntervalStartTime = "ad_video_reward_sigmob_interval_start_time";

    public static final String adVideoRewardSigmobHourTime = "ad_video_reward_sigmob_hour_time";
    public static final String adVideoRewardSigmobDayTime = "ad_video_reward_sigmob_day_time";



    /**
     * These are the remaining four gdt reward metrics. The interval start and day time for gdt sit
     * with the two keys declared earlier.
     */
    public static final String adVideoRewardGdtSumCount = "ad_video_reward_gdt_sum_count";
    public static final String adVideoRewardGdtDayCount = "ad_video_reward_gdt_day_count";
    public static final String adVideoRewardGdtHourCount = "ad_video_reward_gdt_hour_count";

    public static final String adVideoRewardGdtHourTime = "ad_video_reward_gdt_hour_time";

    /**
     * The rs block has all six metrics declared together.
     */
    public static final String adVideoRewardRsSumCount = "ad_video_reward_rs_sum_count";
    public static final String adVideoRewardRsDayCount = "ad_video_reward_rs_day_count";
    public static final String adVideoRewardRsHourCount = "ad_video_reward_rs_hour_count";
    public static final String adVideoRewardRsIntervalStartTime = "ad_video_reward_rs_interval_start_time";

    public static final String adVideoRewardRsHourTime = "ad_video_reward_rs_hour_time";
    public static final String adVideoRewardRsDayTime = "ad_video_reward_rs_day_time";


    /**
     * Each value here names one placement, with no tag or metric. Most end in _new and share the
     * start of a counter family, for example ad_splash_new and ad_splash_. adBannerCommentNew's
     * value starts ad_banner_detail_, unlike its comment counters.
     */
    public static final String adVideoDialogNew = "ad_video_dialog_new";
    /**
     * adGromore's value has no counter family or _new ending among the keys here.
     */
    public static final String adGromore = "ad_gromore";
    public static final String adExpressDialogNew = "ad_express_dialog_new";
    public static final String adExpressDrawNew = "ad_express_draw_new";
    public static final String adBannerSearchNew = "ad_banner_search_new";
    public static final String adBannerGameNew = "ad_banner_game_new";
    public static final String adBannerMineNew = "ad_banner_mine_new";
    public static final String adBannerCommentNew = "ad_banner_detail_comment_new";
    public static final String adBannerDetailNew = "ad_banner_detail_new";
    public static final String adExpressHomePageNew = "ad_express_home_page_new";
    public static final String adExpressHomePageVerticalNew = "ad_express_home_page_vertical_new";
    /**
     * From here on, the per-placement values drop both the ad_ prefix and the _new ending. They
     * equal the exact prefix of their counter families, for example news_list_express.
     */
    public static final String newsListExpress = "news_list_express";
    public static final String newsDetailExpress = "news_detail_express";
    public static final String newsDetailRecommendExpress = "news_detail_recommend_express";
    public static final String newsDetailBanner = "news_detail_banner";
    public static final String shortVideoBanner = "short_video_banner";
    public static final String shortVideoFullScreen = "short_video_full_screen";
    public static final String shortVideoInteraction = "short_video_interaction";
    public static final String adSplashNew = "ad_splash_new";




    /**
     * The short-video banner family has no ad_ prefix. Its values take the form
     * short_video_banner_<tag>_<metric>, with the tags in the order csj, sg, gdt, ks.
     */
    public static final String shortVideoBannerCsjSumCount = "short_video_banner_csj_sum_count";
    public static final String shortVideoBannerCsjDayCount = "short_video_banner_csj_day_count";
    public static final String shortVideoBannerCsjHourCount = "short_video_banner_csj_hour_count";
    public static final String shortVideoBannerCsjIntervalStartTime = "short_video_banner_csj_interval_start_time";

    public static final String shortVideoBannerCsjHourTime = "short_video_banner_csj_hour_time";
    public static final String shortVideoBannerCsjDayTime = "short_video_banner_csj_day_time";

    public static final String shortVideoBannerSgSumCount = "short_video_banner_sg_sum_count";
    public static final String shortVideoBannerSgDayCount = "short_video_banner_sg_day_count";
    public static final String shortVideoBannerSgHourCount = "short_video_banner_sg_hour_count";
    public static final String shortVideoBannerSgIntervalStartTime = "short_video_banner_sg_interval_start_time";

    public static final String shortVideoBannerSgHourTime = "short_video_banner_sg_hour_time";
    public static final String shortVideoBannerSgDayTime = "short_video_banner_sg_day_time";

    public static final String shortVideoBannerGdtSumCount = "short_video_banner_gdt_sum_count";
    public static final String shortVideoBannerGdtDayCount = "short_video_banner_gdt_day_count";
    public static final String shortVideoBannerGdtHourCount = "short_video_banner_gdt_hour_count";
    public static final String shortVideoBannerGdtIntervalStartTime = "short_video_banner_gdt_interval_start_time";

    public static final String shortVideoBannerGdtHourTime = "short_video_banner_gdt_hour_time";
    public static final String shortVideoBannerGdtDayTime = "short_video_banner_gdt_day_time";

    public static final String shortVideoBannerKsSumCount = "short_video_banner_ks_sum_count";
    public static final String shortVideoBannerKsDayCount = "short_video_banner_ks_day_count";
    public static final String shortVideoBannerKsHourCount = "short_video_banner_ks_hour_count";
    public static final String shortVideoBannerKsIntervalStartTime = "short_video_banner_ks_interval_start_time";

    public static final String shortVideoBannerKsHourTime = "short_video_banner_ks_hour_time";
    public static final String shortVideoBannerKsDayTime = "short_video_banner_ks_day_time";



    /**
     * The full-screen family uses short_video_full_screen_ as its prefix, with the tags in the
     * order ks, gdt, sg, csj.
     */
    public static final String shortVideoFullScreenKsSumCount = "short_video_full_screen_ks_sum_count";
    public static final String shortVideoFullScreenKsDayCount = "short_video_full_screen_ks_day_count";
    public static final String shortVideoFullScreenKsHourCount = "short_video_full_screen_ks_hour_count";
    public static final String shortVideoFullScreenKsIntervalStartTime = "short_video_full_screen_ks_interval_start_time";

    public static final String shortVideoFullScreenKsHourTime = "short_video_full_screen_ks_hour_time";
    public static final String shortVideoFullScreenKsDayTime = "short_video_full_screen_ks_day_time";

    public static final String shortVideoFullScreenGdtSumCount = "short_video_full_screen_gdt_sum_count";
    public static final String shortVideoFullScreenGdtDayCount = "short_video_full_screen_gdt_day_count";
    public static final String shortVideoFullScreenGdtHourCount = "short_video_full_screen_gdt_hour_count";
    public static final String shortVideoFullScreenGdtIntervalStartTime = "short_video_full_screen_gdt_interval_start_time";

    public static final String shortVideoFullScreenGdtHourTime = "short_video_full_screen_gdt_hour_time";
    public static final String shortVideoFullScreenGdtDayTime = "short_video_full_screen_gdt_day_time";


    public static final String shortVideoFullScreenSgSumCount = "short_video_full_screen_sg_sum_count";
    public static final String shortVideoFullScreenSgDayCount = "short_video_full_screen_sg_day_count";
    public static final String shortVideoFullScreenSgHourCount = "short_video_full_screen_sg_hour_count";
    public static final String shortVideoFullScreenSgIntervalStartTime = "short_video_full_screen_sg_interval_start_time";

    public static final String shortVideoFullScreenSgHourTime = "short_video_full_screen_sg_hour_time";
    public static final String shortVideoFullScreenSgDayTime = "short_video_full_screen_sg_day_time";


    /**
     * The csj block completes the four full-screen tags, for 24 keys under
     * short_video_full_screen_.
     */
    public static final String shortVideoFullScreenCsjSumCount = "short_video_full_screen_csj_sum_count";
    public static final String shortVideoFullScreenCsjDayCount = "short_video_full_screen_csj_day_count";
    public static final String shortVideoFullScreenCsjHourCount = "short_video_full_screen_csj_hour_count";
    public static final String shortVideoFullScreenCsjIntervalStartTime = "short_video_full_screen_csj_interval_start_time";

    public static final String shortVideoFullScreenCsjHourTime = "short_video_full_screen_csj_hour_time";
    public static final String shortVideoFullScreenCsjDayTime = "short_video_full_screen_csj_day_time";


    /**
     * The interaction family uses short_video_interaction_. Its csj and ks blocks are separated by
     * blank lines, while the sg and gdt blocks run on with no gap, but all four have the six
     * metrics.
     */
    public static final String shortVideoInteractionCsjSumCount = "short_video_interaction_csj_sum_count";
    public static final String shortVideoInteractionCsjDayCount = "short_video_interaction_csj_day_count";
    public static final String shortVideoInteractionCsjHourCount = "short_video_interaction_csj_hour_count";
    public static final String shortVideoInteractionCsjIntervalStartTime = "short_video_interaction_csj_interval_start_time";

    public static final String shortVideoInteractionCsjHourTime = "short_video_interaction_csj_hour_time";
    public static final String shortVideoInteractionCsjDayTime = "short_video_interaction_csj_day_time";


    public static final String shortVideoInteractionKsSumCount = "short_video_interaction_ks_sum_count";
    public static final String shortVideoInteractionKsDayCount = "short_video_interaction_ks_day_count";
    public static final String shortVideoInteractionKsHourCount = "short_video_interaction_ks_hour_count";
    public static final String shortVideoInteractionKsIntervalStartTime = "short_video_interaction_ks_interval_start_time";

    public static final String shortVideoInteractionKsHourTime = "short_video_interaction_ks_hour_time";
    public static final String shortVideoInteractionKsDayTime = "short_video_interaction_ks_day_time";
    /**
     * The sg interaction block starts right after the ks block's day time. The missing blank line
     * has no effect on the constants.
     */
    public static final String shortVideoInteractionSgSumCount = "short_video_interaction_sg_sum_count";
    public static final String shortVideoInteractionSgDayCount = "short_video_interaction_sg_day_count";
    public static final String shortVideoInteractionSgHourCount = "short_video_interaction_sg_hour_count";
    public static final String shortVideoInteractionSgIntervalStartTime = "short_video_interaction_sg_interval_start_time";
    public static final String shortVideoInteractionSgHourTime = "short_video_interaction_sg_hour_time";
    public static final String shortVideoInteractionSgDayTime = "short_video_interaction_sg_day_time";
    /**
     * The gdt interaction block completes the four interaction tags.
     */
    public static final String shortVideoInteractionGdtSumCount = "short_video_interaction_gdt_sum_count";
    public static final String shortVideoInteractionGdtDayCount = "short_video_interaction_gdt_day_count";
    public static final String shortVideoInteractionGdtHourCount = "short_video_interaction_gdt_hour_count";
    public static final String shortVideoInteractionGdtIntervalStartTime = "short_video_interaction_gdt_interval_start_time";
    public static final String shortVideoInteractionGdtHourTime = "short_video_interaction_gdt_hour_time";
    public static final String shortVideoInteractionGdtDayTime = "short_video_interaction_gdt_day_time";

    /**
     * The short-video express family shares its prefix with the value of shortVideoExpress at the
     * top, short_video_express. Tag blocks run csj, sg, gdt, ks with no blank lines between them.
     */
    public static final String shortVideoExpressCsjSumCount = "short_video_express_csj_sum_count";
    public static final String shortVideoExpressCsjDayCount = "short_video_express_csj_day_count";
    public static final String shortVideoExpressCsjHourCount = "short_video_express_csj_hour_count";
    public static final String shortVideoExpressCsjIntervalStartTime = "short_video_express_csj_interval_start_time";
    public static final String shortVideoExpressCsjHourTime = "short_video_express_csj_hour_time";
    public static final String shortVideoExpressCsjDayTime = "short_video_express_csj_day_time";
    public static final String shortVideoExpressSgSumCount = "short_video_express_sg_sum_count";
    public static final String shortVideoExpressSgDayCount = "short_video_express_sg_day_count";
    public static final String shortVideoExpressSgHourCount = "short_video_express_sg_hour_count";
    public static final String shortVideoExpressSgIntervalStartTime = "short_video_express_sg_interval_start_time";
    public static final String shortVideoExpressSgHourTime = "short_video_express_sg_hour_time";
    public static final String shortVideoExpressSgDayTime = "short_video_express_sg_day_time";
    public static final String shortVideoExpressGdtSumCount = "short_video_express_gdt_sum_count";
    public static final String shortVideoExpressGdtDayCount = "short_video_express_gdt_day_count";
    public static final String shortVideoExpressGdtHourCount = "short_video_express_gdt_hour_count";
    public static final String shortVideoExpressGdtIntervalStartTime = "short_video_express_gdt_interval_start_time";
    public static final String shortVideoExpressGdtHourTime = "short_video_express_gdt_hour_time";
    public static final String shortVideoExpressGdtDayTime = "short_video_express_gdt_day_time";
    public static final String shortVideoExpressKsSumCount = "short_video_express_ks_sum_count";
    public static final String shortVideoExpressKsDayCount = "short_video_express_ks_day_count";
    public static final String shortVideoExpressKsHourCount = "short_video_express_ks_hour_count";
    public static final String shortVideoExpressKsIntervalStartTime = "short_video_express_ks_interval_start_time";
    public static final String shortVideoExpressKsHourTime = "short_video_express_ks_hour_time";
    public static final String shortVideoExpressKsDayTime = "short_video_express_ks_day_time";


    /**
     * The prefix is news_detail_recommend_express_. It starts with news_detail_ like the two
     * families after it, but news_detail_express_ is not a prefix of these values, because
     * recommend comes first.
     */
    public static final String newsDetailRecommendExpressCsjSumCount = "news_detail_recommend_express_csj_sum_count";
    public static final String newsDetailRecommendExpressCsjDayCount = "news_detail_recommend_express_csj_day_count";
    public static final String newsDetailRecommendExpressCsjHourCount = "news_detail_recommend_express_csj_hour_count";
    public static final String newsDetailRecommendExpressCsjIntervalStartTime = "news_detail_recommend_express_csj_interval_start_time";
    public static final String newsDetailRecommendExpressCsjHourTime = "news_detail_recommend_express_csj_hour_time";
    public static final String newsDetailRecommendExpressCsjDayTime = "news_detail_recommend_express_csj_day_time";
    public static final String newsDetailRecommendExpressSgSumCount = "news_detail_recommend_express_sg_sum_count";
    public static final String newsDetailRecommendExpressSgDayCount = "news_detail_recommend_express_sg_day_count";
    public static final String newsDetailRecommendExpressSgHourCount = "news_detail_recommend_express_sg_hour_count";
    public static final String newsDetailRecommendExpressSgIntervalStartTime = "news_detail_recommend_express_sg_interval_start_time";
    public static final String newsDetailRecommendExpressSgHourTime = "news_detail_recommend_express_sg_hour_time";
    public static final String newsDetailRecommendExpressSgDayTime = "news_detail_recommend_express_sg_day_time";
    public static final String newsDetailRecommendExpressGdtSumCount = "news_detail_recommend_express_gdt_sum_count";
    public static final String newsDetailRecommendExpressGdtDayCount = "news_detail_recommend_express_gdt_day_count";
    public static final String newsDetailRecommendExpressGdtHourCount = "news_detail_recommend_express_gdt_hour_count";
    public static final String newsDetailRecommendExpressGdtIntervalStartTime = "news_detail_recommend_express_gdt_interval_start_time";
    public static final String newsDetailRecommendExpressGdtHourTime = "news_detail_recommend_express_gdt_hour_time";
    public static final String newsDetailRecommendExpressGdtDayTime = "news_detail_recommend_express_gdt_day_time";
    public static final String newsDetailRecommendExpressKsSumCount = "news_detail_recommend_express_ks_sum_count";
    public static final String newsDetailRecommendExpressKsDayCount = "news_detail_recommend_express_ks_day_count";
    public static final String newsDetailRecommendExpressKsHourCount = "news_detail_recommend_express_ks_hour_count";
    public static final String newsDetailRecommendExpressKsIntervalStartTime = "news_detail_recommend_express_ks_interval_start_time";
    public static final String newsDetailRecommendExpressKsHourTime = "news_detail_recommend_express_ks_hour_time";
    public static final String newsDetailRecommendExpressKsDayTime = "news_detail_recommend_express_ks_day_time";


    /**
     * The news-detail express values take the form news_detail_express_<tag>_<metric>, with the
     * tags in the order csj, sg, ks, gdt.
     */
    public static final String newsDetailExpressCsjSumCount = "news_detail_express_csj_sum_count";
    public static final String newsDetailExpressCsjDayCount = "news_detail_express_csj_day_count";
    public static final String newsDetailExpressCsjHourCount = "news_detail_express_csj_hour_count";
    public static final String newsDetailExpressCsjIntervalStartTime = "news_detail_express_csj_interval_start_time";
    public static final String newsDetailExpressCsjHourTime = "news_detail_express_csj_hour_time";
    public static final String newsDetailExpressCsjDayTime = "news_detail_express_csj_day_time";

    public static final String newsDetailExpressSgSumCount = "news_detail_express_sg_sum_count";
    public static final String newsDetailExpressSgDayCount = "news_detail_express_sg_day_count";
    public static final String newsDetailExpressSgHourCount = "news_detail_express_sg_hour_count";
    public static final String newsDetailExpressSgIntervalStartTime = "news_detail_express_sg_interval_start_time";
    public static final String newsDetailExpressSgHourTime = "news_detail_express_sg_hour_time";
    public static final String newsDetailExpressSgDayTime = "news_detail_express_sg_day_time";

    public static final String newsDetailExpressKsSumCount = "news_detail_express_ks_sum_count";
    public static final String newsDetailExpressKsDayCount = "news_detail_express_ks_day_count";
    public static final String newsDetailExpressKsHourCount = "news_detail_express_ks_hour_count";
    public static final String newsDetailExpressKsIntervalStartTime = "news_detail_express_ks_interval_start_time";
    public static final String newsDetailExpressKsHourTime = "news_detail_express_ks_hour_time";
    public static final String newsDetailExpressKsDayTime = "news_detail_express_ks_day_time";

    public static final String newsDetailExpressGdtSumCount = "news_detail_express_gdt_sum_count";
    public static final String newsDetailExpressGdtDayCount = "news_detail_express_gdt_day_count";
    public static final String newsDetailExpressGdtHourCount = "news_detail_express_gdt_hour_count";
    public static final String newsDetailExpressGdtIntervalStartTime = "news_detail_express_gdt_interval_start_time";
    public static final String newsDetailExpressGdtHourTime = "news_detail_express_gdt_hour_time";
    public static final String newsDetailExpressGdtDayTime = "news_detail_express_gdt_day_time";

    /**
     * The news-detail banner family uses the prefix news_detail_banner_. A prefix test on
     * news_detail_ matches this family and the two express families above.
     */
    public static final String newsDetailBannerCsjSumCount = "news_detail_banner_csj_sum_count";
    public static final String newsDetailBannerCsjDayCount = "news_detail_banner_csj_day_count";
    public static final String newsDetailBannerCsjHourCount = "news_detail_banner_csj_hour_count";
    public static final String newsDetailBannerCsjIntervalStartTime = "news_detail_banner_csj_interval_start_time";
    public static final String newsDetailBannerCsjHourTime = "news_detail_banner_csj_hour_time";
    public static final String newsDetailBannerCsjDayTime = "news_detail_banner_csj_day_time";
    public static final String newsDetailBannerSgSumCount = "news_detail_banner_sg_sum_count";
    public static final String newsDetailBannerSgDayCount = "news_detail_banner_sg_day_count";
    public static final String newsDetailBannerSgHourCount = "news_detail_banner_sg_hour_count";
    public static final String newsDetailBannerSgIntervalStartTime = "news_detail_banner_sg_interval_start_time";
    public static final String newsDetailBannerSgHourTime = "news_detail_banner_sg_hour_time";
    public static final String newsDetailBannerSgDayTime = "news_detail_banner_sg_day_time";
    public static final String newsDetailBannerGdtSumCount = "news_detail_banner_gdt_sum_count";
    public static final String newsDetailBannerGdtDayCount = "news_detail_banner_gdt_day_count";
    public static final String newsDetailBannerGdtHourCount = "news_detail_banner_gdt_hour_count";
    public static final String newsDetailBannerGdtIntervalStartTime = "news_detail_banner_gdt_interval_start_time";
    public static final String newsDetailBannerGdtHourTime = "news_detail_banner_gdt_hour_time";
    public static final String newsDetailBannerGdtDayTime = "news_detail_banner_gdt_day_time";
    public static final String newsDetailBannerKsSumCount = "news_detail_banner_ks_sum_count";
    public static final String newsDetailBannerKsDayCount = "news_detail_banner_ks_day_count";
    public static final String newsDetailBannerKsHourCount = "news_detail_banner_ks_hour_count";
    public static final String newsDetailBannerKsIntervalStartTime = "news_detail_banner_ks_interval_start_time";
    public static final String newsDetailBannerKsHourTime = "news_detail_banner_ks_hour_time";
    public static final String newsDetailBannerKsDayTime = "news_detail_banner_ks_day_time";


    /**
     * The news-list express family follows the same six-metric pattern under news_list_express_.
     * That prefix matches the value of newsListExpress among the per-placement keys.
     */
    public static final String newsListExpressCsjSumCount = "news_list_express_csj_sum_count";
    public static final String newsListExpressCsjDayCount = "news_list_express_csj_day_count";
    public static final String newsListExpressCsjHourCount = "news_list_express_csj_hour_count";
    public static final String newsListExpressCsjIntervalStartTime = "news_list_express_csj_interval_start_time";

    public static final String newsListExpressCsjHourTime = "news_list_express_csj_hour_time";
    public static final String newsListExpressCsjDayTime = "news_list_express_csj_day_time";
    public static final String newsListExpressSgSumCount = "news_list_express_sg_sum_count";
    public static final String newsListExpressSgDayCount = "news_list_express_sg_day_count";
    public static final String newsListExpressSgHourCount = "news_list_express_sg_hour_count";
    public static final String newsListExpressSgIntervalStartTime = "news_list_express_sg_interval_start_time";
    public static final String newsListExpressSgHourTime = "news_list_express_sg_hour_time";
    public static final String newsListExpressSgDayTime = "news_list_express_sg_day_time";
    public static final String newsListExpressGdtSumCount = "news_list_express_gdt_sum_count";
    public static final String newsListExpressGdtDayCount = "news_list_express_gdt_day_count";
    public static final String newsListExpressGdtHourCount = "news_list_express_gdt_hour_count";
    public static final String newsListExpressGdtIntervalStartTime = "news_list_express_gdt_interval_start_time";
    public static final String newsListExpressGdtHourTime = "news_list_express_gdt_hour_time";
    public static final String newsListExpressGdtDayTime = "news_list_express_gdt_day_time";
    public static final String newsListExpressKsSumCount = "news_list_express_ks_sum_count";
    public static final String newsListExpressKsDayCount = "news_list_express_ks_day_count";
    public static final String newsListExpressKsHourCount = "news_list_express_ks_hour_count";
    public static final String newsListExpressKsIntervalStartTime = "news_list_express_ks_interval_start_time";
    public static final String newsListExpressKsHourTime = "news_list_express_ks_hour_time";
    /**
     * This last ks day-time key ends the final family. Every family from the splash keys onward
     * gives each of its four tags the same six metric endings.
     */
    public static final String newsListExpressKsDayTime = "news_list_express_ks_day_time";

}
