/*
 * Stores the app's per-install settings and looks up per-app resource strings. The plain settings
 * are strings, one Int and one Boolean, and they go to and from SpUtils under fixed key_ names on
 * every access. The backing fields of those settings are written but never returned to a caller.
 * The lookup properties work differently: each one reads appId, compares it in a when against
 * SystemEnum ids, and loads the matching R.string entry through ResourceUtils. The result goes
 * into its backing field and is then returned, so appId must be stored before those lookups
 * resolve to a specific app. is_zb_pay is the only flag held purely in memory, and init clears it.
 */
package com.zaltavia.frame.api.config

import app.text.ResourceUtils
import app.prefs.SpUtils
import com.zaltavia.frame.api.R
import com.zaltavia.frame.api.enum_.SystemEnum

/**
 * A Kotlin object, so one instance exists per process and every caller shares the same backing
 * fields. What a lookup getter returns depends on the appId that SpUtils holds at the moment of
 * the call, not on the appId at some earlier time.
 */
object ConfigManager {

    /**
     * Resets only the in-memory is_zb_pay flag. It does not touch any SpUtils-backed value, so
     * settings saved in an earlier run are still there after init.
     */
    fun init() {
        // is_zb_pay already starts false in a new process. This assignment matters when init runs
        // again in the same process after something has set the flag to true.
        is_zb_pay = false
        SystemEnum.values().joinToString(transform = {
            it.getId()
        })
    }


    /**
     * Every lookup getter below switches on this value. Reads come from SpUtils under key_appId
     * with "" as the fallback, so until a setter call stores an id, each lookup compares that
     * fallback against the SystemEnum ids.
     */
    var appId: String = ""
        get() = SpUtils.getInstance().get("key_appId", "")
        set(value) {
            // The value is written to storage before anything else, so the next read, which
            // ignores the backing field, already sees the new id, and so do the lookup getters
            // that depend on it.
            SpUtils.getInstance().put("key_appId", value)
            // The backing field is set, but the getter never reads it. Whatever SpUtils holds
            // under key_appId is what every read returns, in this process and the next.
            field = value
        }
    /**
     * Stored under key_app_package, not key_app_package_name. Any other code that reads the same
     * preferences must use that exact key to see this value.
     */
    var app_package_name: String = ""
        get() = SpUtils.getInstance().get("key_app_package", "")
        set(value) {
            // Same write-through as appId: storage first, then a field that the getter never
            // consults.
            SpUtils.getInstance().put("key_app_package", value)
            field = value
        }
    /**
     * A plain in-memory flag with no SpUtils key. It starts false in each process, init sets it
     * back to false, and any value set here is lost when the process ends.
     */
    var is_zb_pay: Boolean = false
    /**
     * Persisted under key_browse_state with false as the fallback, so a fresh install reads false
     * until a setter call stores true.
     */
    var browse_state: Boolean = false//浏览模式标识
        get() = SpUtils.getInstance().get("key_browse_state", false)
        set(value) {
            SpUtils.getInstance().put("key_browse_state", value)
            field = value
        }
    /**
     * Stored and returned unchanged as a single string under key_config_navigation, with "" as the
     * fallback. This object does no parsing or checking of its contents.
     */
    var config_navigation: String = ""
        get() = SpUtils.getInstance().get("key_config_navigation", "")
        set(value) {
            SpUtils.getInstance().put("key_config_navigation", value)
            field = value
        }
    /**
     * Persisted under key_wechat_app_id and independent of the appId-based lookups below. Changing
     * appId does not change what this returns.
     */
    var wechat_app_id: String = "" //微信appid
        get() = SpUtils.getInstance().get("key_wechat_app_id", "")
        set(value) {
            SpUtils.getInstance().put("key_wechat_app_id", value)
            field = value
        }

    /**
     * Uses key_qq_number, while qq_number_group uses key_qq_number_group. The two keys are
     * distinct, so setting one never overwrites the other.
     */
    var qq_number: String = ""
        get() = SpUtils.getInstance().get("key_qq_number", "")
        set(value) {
            SpUtils.getInstance().put("key_qq_number", value)
            field = value
        }
    /**
     * Shares the write-through pattern: the SpUtils value under key_qq_number_group is the only
     * one a read ever returns.
     */
    var qq_number_group: String = ""
        get() = SpUtils.getInstance().get("key_qq_number_group", "")
        set(value) {
            SpUtils.getInstance().put("key_qq_number_group", value)
            field = value
        }
    /**
     * The only Int setting. Reads fall back to 1, not 0, when nothing has been stored, so a fresh
     * install reads 1 until a setter call stores something else.
     */
    var first_qq: Int = 1
        get() = SpUtils.getInstance().get("key_first_qq", 1)
        set(value) {
            SpUtils.getInstance().put("key_first_qq", value)
            field = value
        }
    /**
     * wechat_account, wechat_qr_code, login_wechat_qr_code and qq_img all follow this pattern:
     * each is read and written straight through SpUtils under its own key_ name, with "" as the
     * fallback.
     */
    var wechat_account: String = ""
        get() = SpUtils.getInstance().get("key_wechat_account", "")
        set(value) {
            SpUtils.getInstance().put("key_wechat_account", value)
            field = value
        }
    var wechat_qr_code: String = ""
        get() = SpUtils.getInstance().get("key_wechat_qr_code", "")
        set(value) {
            SpUtils.getInstance().put("key_wechat_qr_code", value)
            field = value
        }
    /**
     * The key is key_login_wechat_qr_code, separate from key_wechat_qr_code, so the two values are
     * stored and read independently.
     */
    var login_wechat_qr_code: String = ""
        get() = SpUtils.getInstance().get("key_login_wechat_qr_code", "")
        set(value) {
            SpUtils.getInstance().put("key_login_wechat_qr_code", value)
            field = value
        }
    var qq_img: String = ""
        get() = SpUtils.getInstance().get("key_qq_img", "")
        set(value) {
            SpUtils.getInstance().put("key_qq_img", value)
            field = value
        }

    /**
     * The declared "0" is only what the first read returns when appId matches no branch. After
     * that, the backing field carries the result of the most recent read into later unmatched
     * reads.
     */
    var umeng_key: String = "0"
        get() {
            // appId is read from SpUtils once per getter call and compared with each SystemEnum id
            // by string equality. when takes the first branch that matches, so if two enum entries
            // shared an id, the earlier branch would decide.
            field = when (appId) {
                // Every read of a matched id repeats the ResourceUtils lookup. Only the else
                // branch reuses the stored field.
                SystemEnum.CAIPU.getId() -> {
                    ResourceUtils.getString(R.string.cp_umeng_appkey)
                }
                SystemEnum.KKZ.getId() -> {
                    ResourceUtils.getString(R.string.kkz_umeng_appkey)
                }
                SystemEnum.YWZ.getId() -> {
                    ResourceUtils.getString(R.string.ywz_umeng_appkey)
                }
                SystemEnum.YYQ.getId() -> {
                    ResourceUtils.getString(R.string.yyq_umeng_appkey)
                }
                SystemEnum.YK.getId() -> {
                    ResourceUtils.getString(R.string.yk_umeng_appkey)
                }
                SystemEnum.YZ.getId() -> {
                    ResourceUtils.getString(R.string.yz_umeng_appkey)
                }
                SystemEnum.ZQB.getId() -> {
                    ResourceUtils.getString(R.string.zqb_umeng_appkey)
                }
                SystemEnum.XZ.getId() -> {
                    ResourceUtils.getString(R.string.xz_umeng_appkey)
                }
                SystemEnum.TJZ.getId() -> {
                    ResourceUtils.getString(R.string.tjz_umeng_appkey)
                }
                SystemEnum.ZZB.getId() -> {
                    ResourceUtils.getString(R.string.zzb_umeng_appkey)
                }
                SystemEnum.YW.getId() -> {
                    ResourceUtils.getString(R.string.yw_umeng_appkey)
                }
                SystemEnum.YXJL.getId() -> {
                    ResourceUtils.getString(R.string.yxjl_umeng_appkey)
                }
                SystemEnum.HBKD.getId() -> {
                    ResourceUtils.getString(R.string.hbkd_umeng_appkey)
                }
                SystemEnum.ZQK.getId() -> {
                    ResourceUtils.getString(R.string.zqk_umeng_appkey)
                }
                SystemEnum.YXJL2.getId() -> {
                    ResourceUtils.getString(R.string.yxjl2_umeng_appkey)
                }
                SystemEnum.HBKD2.getId() -> {
                    ResourceUtils.getString(R.string.hbkd2_umeng_appkey)
                }
                SystemEnum.LSDD.getId() -> {
                    ResourceUtils.getString(R.string.lsdd_umeng_appkey)
                }
                SystemEnum.PIA1.getId() -> {
                    ResourceUtils.getString(R.string.pia1_umeng_appkey)
                }
                SystemEnum.LDL.getId() -> {
                    ResourceUtils.getString(R.string.ldl_umeng_appkey)
                }
                SystemEnum.PIA2.getId() -> {
                    ResourceUtils.getString(R.string.pia2_umeng_appkey)
                }
                SystemEnum.PIA3.getId() -> {
                    ResourceUtils.getString(R.string.pia3_umeng_appkey)
                }
                else -> {
                    // Keeps the previous value instead of resetting it. For example: the first
                    // read with an unmatched appId returns "0". After appId is set to the CAIPU
                    // id, a read returns the cp_umeng_appkey text and stores it. If appId then
                    // changes to an id with no branch, such as KKZ47, the read still returns the
                    // cp text, not "0".
                    field
                }
            }
            // Returns the value just assigned, so the field always holds the result of the latest
            // read, which the else branch above depends on.
            return field
        }


    /**
     * Unlike umeng_key, the else branch here yields the literal "0" rather than the previous
     * field. Any unmatched appId reads "0" no matter what earlier reads returned.
     */
    var qq_app_id: String = "0"
        get() {
            // Recognizes a different set of ids from umeng_key. For example, YW, YXJL2 and the PIA
            // entries have no branch here, while XQDS, TTXXX and HCYTF have no branch in
            // umeng_key.
            field = when (appId) {
                SystemEnum.CAIPU.getId() -> {
                    ResourceUtils.getString(R.string.cp_qq_appid)
                }
                SystemEnum.YWZ.getId() -> {
                    ResourceUtils.getString(R.string.ywz_qq_appid)
                }
                SystemEnum.YYQ.getId() -> {
                    ResourceUtils.getString(R.string.yyq_qq_appid)
                }
                SystemEnum.YZ.getId() -> {
                    ResourceUtils.getString(R.string.yz_qq_appid)
                }
                SystemEnum.YK.getId() -> {
                    ResourceUtils.getString(R.string.yk_qq_appid)
                }
                SystemEnum.ZQB.getId() -> {
                    ResourceUtils.getString(R.string.zqb_qq_appid)
                }
                SystemEnum.KKZ.getId() -> {
                    ResourceUtils.getString(R.string.kkz_qq_appid)
                }
                SystemEnum.XZ.getId() -> {
                    ResourceUtils.getString(R.string.xz_qq_appid)
                }
                SystemEnum.ZZB.getId() -> {
                    ResourceUtils.getString(R.string.zzb_qq_appid)
                }
                SystemEnum.HBKD.getId() -> {
                    ResourceUtils.getString(R.string.hbkd_qq_appid)
                }
                SystemEnum.HBKD2.getId() -> {
                    ResourceUtils.getString(R.string.hbkd2_qq_appid)
                }
                // JJXLD has a branch here and in qq_app_key, but none in umeng_key or
                // csj_splash_codeid. A new app therefore has to be added to each lookup that
                // should recognize it, one property at a time.
                SystemEnum.JJXLD.getId() -> {
                    ResourceUtils.getString(R.string.jjxld_qq_appid)
                }
                SystemEnum.YXJL.getId() -> {
                    ResourceUtils.getString(R.string.yxjl_qq_appid)
                }
                SystemEnum.TJZ.getId() -> {
                    ResourceUtils.getString(R.string.tjz_qq_appid)
                }
                SystemEnum.LSDD.getId() -> {
                    ResourceUtils.getString(R.string.lsdd_qq_appid)
                }
                SystemEnum.JJLCG.getId() -> {
                    ResourceUtils.getString(R.string.jjlcg_qq_appid)
                }
                SystemEnum.HXDDZ.getId() -> {
                    ResourceUtils.getString(R.string.hxddz_qq_appid)
                }
                SystemEnum.XKWY.getId() -> {
                    ResourceUtils.getString(R.string.xkwy_qq_appid)
                }
                SystemEnum.ZQK.getId() -> {
                    ResourceUtils.getString(R.string.zqk_qq_appid)
                }
                // XZMNQ appears here, in qq_app_key, drawAdId and gdtXitiaoCodeid, but not in
                // umeng_key. Its umeng_key read falls through to else.
                SystemEnum.XZMNQ.getId() -> {
                    ResourceUtils.getString(R.string.xzmnq_qq_appid)
                }
                SystemEnum.MMY.getId() -> {
                    ResourceUtils.getString(R.string.mmy_qq_appid)
                }
                SystemEnum.KXZH.getId() -> {
                    ResourceUtils.getString(R.string.kxzh_qq_appid)
                }
                SystemEnum.SCZH.getId() -> {
                    ResourceUtils.getString(R.string.sczh_qq_appid)
                }
                SystemEnum.XQDS.getId() -> {
                    ResourceUtils.getString(R.string.xqds_qq_appid)
                }
                SystemEnum.XQ.getId() -> {
                    ResourceUtils.getString(R.string.xq_qq_appid)
                }
                SystemEnum.TTXXX.getId() -> {
                    ResourceUtils.getString(R.string.ttxxx_qq_appid)
                }
                SystemEnum.CNSLM.getId() -> {
                    ResourceUtils.getString(R.string.cnslm_qq_appid)
                }
                SystemEnum.HCYTF.getId() -> {
                    ResourceUtils.getString(R.string.hcytf_qq_appid)
                }
                else -> {
                    "0"
                }
            }
            // The field has just been overwritten, so it never holds a stale value from an earlier
            // appId.
            return field
        }

    /**
     * Matches qq_app_id branch for branch, reading the _qq_appkey resource wherever qq_app_id
     * reads _qq_appid. If an id is added to only one of the two, that app gets a real value on one
     * side and "0" on the other.
     */
    var qq_app_key: String = "0"
        get() {
            // With appId equal to SystemEnum.YW's id, no branch here matches, so qq_app_key and
            // qq_app_id both read "0", even though umeng_key has a YW branch.
            field = when (appId) {
                SystemEnum.CAIPU.getId() -> {
                    ResourceUtils.getString(R.string.cp_qq_appkey)
                }
                SystemEnum.YWZ.getId() -> {
                    ResourceUtils.getString(R.string.ywz_qq_appkey)
                }
                SystemEnum.YYQ.getId() -> {
                    ResourceUtils.getString(R.string.yyq_qq_appkey)
                }
                SystemEnum.YZ.getId() -> {
                    ResourceUtils.getString(R.string.yz_qq_appkey)
                }
                SystemEnum.YK.getId() -> {
                    ResourceUtils.getString(R.string.yk_qq_appkey)
                }
                SystemEnum.ZQB.getId() -> {
                    ResourceUtils.getString(R.string.zqb_qq_appkey)
                }
                SystemEnum.KKZ.getId() -> {
                    ResourceUtils.getString(R.string.kkz_qq_appkey)
                }
                SystemEnum.XZ.getId() -> {
                    ResourceUtils.getString(R.string.xz_qq_appkey)
                }
                SystemEnum.ZZB.getId() -> {
                    ResourceUtils.getString(R.string.zzb_qq_appkey)
                }
                SystemEnum.HBKD.getId() -> {
                    ResourceUtils.getString(R.string.hbkd_qq_appkey)
                }
                SystemEnum.HBKD2.getId() -> {
                    ResourceUtils.getString(R.string.hbkd2_qq_appkey)
                }
                SystemEnum.JJXLD.getId() -> {
                    ResourceUtils.getString(R.string.jjxld_qq_appkey)
                }
                SystemEnum.YXJL.getId() -> {
                    ResourceUtils.getString(R.string.yxjl_qq_appkey)
                }
                SystemEnum.TJZ.getId() -> {
                    ResourceUtils.getString(R.string.tjz_qq_appkey)
                }
                SystemEnum.LSDD.getId() -> {
                    ResourceUtils.getString(R.string.lsdd_qq_appkey)
                }
                SystemEnum.JJLCG.getId() -> {
                    ResourceUtils.getString(R.string.jjlcg_qq_appkey)
                }
                SystemEnum.HXDDZ.getId() -> {
                    ResourceUtils.getString(R.string.hxddz_qq_appkey)
                }
                SystemEnum.XKWY.getId() -> {
                    ResourceUtils.getString(R.string.xkwy_qq_appkey)
                }
                SystemEnum.ZQK.getId() -> {
                    ResourceUtils.getString(R.string.zqk_qq_appkey)
                }
                SystemEnum.XZMNQ.getId() -> {
                    ResourceUtils.getString(R.string.xzmnq_qq_appkey)
                }
                SystemEnum.MMY.getId() -> {
                    ResourceUtils.getString(R.string.mmy_qq_appkey)
                }
                SystemEnum.KXZH.getId() -> {
                    ResourceUtils.getString(R.string.kxzh_qq_appkey)
                }
                SystemEnum.SCZH.getId() -> {
                    ResourceUtils.getString(R.string.sczh_qq_appkey)
                }
                SystemEnum.XQDS.getId() -> {
                    ResourceUtils.getString(R.string.xqds_qq_appkey)
                }
                SystemEnum.XQ.getId() -> {
                    ResourceUtils.getString(R.string.xq_qq_appkey)
                }
                SystemEnum.TTXXX.getId() -> {
                    ResourceUtils.getString(R.string.ttxxx_qq_appkey)
                }
                SystemEnum.CNSLM.getId() -> {
                    ResourceUtils.getString(R.string.cnslm_qq_appkey)
                }
                SystemEnum.HCYTF.getId() -> {
                    ResourceUtils.getString(R.string.hcytf_qq_appkey)
                }
                else -> {
                    "0"
                }
            }
            // As in qq_app_id, the else result is a fixed "0", so this return never carries over a
            // key from a previous appId.
            return field
        }

    //穿山甲开屏id
    var csj_splash_codeid: String = "0"
        get() {
            // Recognizes the same appIds as umeng_key and keeps the previous field in its else
            // branch. An unmatched id therefore reads "0" only until some matched read has stored
            // a value.
            field = when (appId) {
                SystemEnum.CAIPU.getId() -> {
                    ResourceUtils.getString(R.string.cp_csj_splash_codeid)
                }
                SystemEnum.KKZ.getId() -> {
                    ResourceUtils.getString(R.string.kkz_csj_splash_codeid)
                }
                SystemEnum.YWZ.getId() -> {
                    ResourceUtils.getString(R.string.ywz_csj_splash_codeid)
                }
                SystemEnum.YYQ.getId() -> {
                    ResourceUtils.getString(R.string.yyq_csj_splash_codeid)
                }
                SystemEnum.YK.getId() -> {
                    ResourceUtils.getString(R.string.yk_csj_splash_codeid)
                }
                SystemEnum.YZ.getId() -> {
                    ResourceUtils.getString(R.string.yz_csj_splash_codeid)
                }
                SystemEnum.ZQB.getId() -> {
                    ResourceUtils.getString(R.string.zqb_csj_splash_codeid)
                }
                SystemEnum.XZ.getId() -> {
                    ResourceUtils.getString(R.string.xz_csj_splash_codeid)
                }
                SystemEnum.TJZ.getId() -> {
                    ResourceUtils.getString(R.string.tjz_csj_splash_codeid)
                }
                SystemEnum.ZZB.getId() -> {
                    ResourceUtils.getString(R.string.zzb_csj_splash_codeid)
                }
                SystemEnum.YW.getId() -> {
                    ResourceUtils.getString(R.string.yw_csj_splash_codeid)
                }
                SystemEnum.YXJL.getId() -> {
                    ResourceUtils.getString(R.string.yxjl_csj_splash_codeid)
                }
                SystemEnum.HBKD.getId() -> {
                    ResourceUtils.getString(R.string.hbkd_csj_splash_codeid)
                }
                SystemEnum.ZQK.getId() -> {
                    ResourceUtils.getString(R.string.zqk_csj_splash_codeid)
                }
                SystemEnum.YXJL2.getId() -> {
                    ResourceUtils.getString(R.string.yxjl2_csj_splash_codeid)
                }
                SystemEnum.HBKD2.getId() -> {
                    ResourceUtils.getString(R.string.hbkd2_csj_splash_codeid)
                }
                SystemEnum.LSDD.getId() -> {
                    ResourceUtils.getString(R.string.lsdd_csj_splash_codeid)
                }
                SystemEnum.PIA1.getId() -> {
                    ResourceUtils.getString(R.string.pia1_csj_splash_codeid)
                }
                SystemEnum.LDL.getId() -> {
                    ResourceUtils.getString(R.string.ldl_csj_splash_codeid)
                }
                SystemEnum.PIA2.getId() -> {
                    ResourceUtils.getString(R.string.pia2_csj_splash_codeid)
                }
                SystemEnum.PIA3.getId() -> {
                    ResourceUtils.getString(R.string.pia3_csj_splash_codeid)
                }
                else -> {
                    // Keeps whatever the last matched read stored. After a read under YK, for
                    // example, an unmatched appId keeps returning yk_csj_splash_codeid's text.
                    field
                }
            }
            // The stored value is what the next unmatched read will return.
            return field
        }
    //穿山甲视频id
    var drawAdId: String = "0"
        get() {
            // Covers more ids than csj_splash_codeid, including WIFIMMQ, MLBBGL, WIFIJSGJ, JJXLD
            // and CNSLM. An app can therefore get a value here while its csj_splash_codeid read
            // falls through to else.
            field = when (appId) {
                SystemEnum.CAIPU.getId() -> {
                    ResourceUtils.getString(R.string.cp_csj_draw_video)
                }
                SystemEnum.KKZ.getId() -> {
                    ResourceUtils.getString(R.string.kkz_csj_draw_video)
                }
                SystemEnum.YWZ.getId() -> {
                    ResourceUtils.getString(R.string.ywz_csj_draw_video)
                }
                SystemEnum.YYQ.getId() -> {
                    ResourceUtils.getString(R.string.yyq_csj_draw_video)
                }
                SystemEnum.YK.getId() -> {
                    ResourceUtils.getString(R.string.yk_csj_draw_video)
                }
                SystemEnum.YZ.getId() -> {
                    ResourceUtils.getString(R.string.yz_csj_draw_video)
                }
                SystemEnum.ZQB.getId() -> {
                    ResourceUtils.getString(R.string.zqb_csj_draw_video)
                }
                SystemEnum.XZ.getId() -> {
                    ResourceUtils.getString(R.string.xz_csj_draw_video)
                }
                SystemEnum.TJZ.getId() -> {
                    ResourceUtils.getString(R.string.tjz_csj_draw_video)
                }
                SystemEnum.ZZB.getId() -> {
                    ResourceUtils.getString(R.string.zzb_csj_draw_video)
                }
                SystemEnum.YW.getId() -> {
                    ResourceUtils.getString(R.string.yw_csj_draw_video)
                }
                SystemEnum.YXJL.getId() -> {
                    ResourceUtils.getString(R.string.yxjl_csj_draw_video)
                }
                SystemEnum.HBKD.getId() -> {
                    ResourceUtils.getString(R.string.hbkd_csj_draw_video)
                }
                SystemEnum.ZQK.getId() -> {
                    ResourceUtils.getString(R.string.zqk_csj_draw_video)
                }
                SystemEnum.YXJL2.getId() -> {
                    ResourceUtils.getString(R.string.yxjl2_csj_draw_video)
                }
                SystemEnum.HBKD2.getId() -> {
                    ResourceUtils.getString(R.string.hbkd2_csj_draw_video)
                }
                SystemEnum.LSDD.getId() -> {
                    ResourceUtils.getString(R.string.lsdd_csj_draw_video)
                }
                SystemEnum.PIA1.getId() -> {
                    ResourceUtils.getString(R.string.pia1_csj_draw_video)
                }
                SystemEnum.LDL.getId() -> {
                    ResourceUtils.getString(R.string.ldl_csj_draw_video)
                }
                SystemEnum.PIA2.getId() -> {
                    ResourceUtils.getString(R.string.pia2_csj_draw_video)
                }
                SystemEnum.PIA3.getId() -> {
                    ResourceUtils.getString(R.string.pia3_csj_draw_video)
                }
                // WIFIMMQ and WIFIJSGJ appear only in drawAdId and gdtXitiaoCodeid. Their other
                // lookups fall through to else.
                SystemEnum.WIFIMMQ.getId() -> {
                    ResourceUtils.getString(R.string.wifimmq_csj_draw_video)
                }
                SystemEnum.XKWY.getId() -> {
                    ResourceUtils.getString(R.string.xkwy_csj_draw_video)
                }
                SystemEnum.XZMNQ.getId() -> {
                    ResourceUtils.getString(R.string.xzmnq_csj_draw_video)
                }
                SystemEnum.XQ.getId() -> {
                    ResourceUtils.getString(R.string.xq_csj_draw_video)
                }
                SystemEnum.MLBBGL.getId() -> {
                    ResourceUtils.getString(R.string.mlbbgl_csj_draw_video)
                }
                SystemEnum.JJXLD.getId() -> {
                    ResourceUtils.getString(R.string.jjxld_csj_draw_video)
                }
                SystemEnum.JJLCG.getId() -> {
                    ResourceUtils.getString(R.string.jjlcg_csj_draw_video)
                }
                SystemEnum.WIFIJSGJ.getId() -> {
                    ResourceUtils.getString(R.string.wifijsgj_csj_draw_video)
                }
                SystemEnum.CNSLM.getId() -> {
                    ResourceUtils.getString(R.string.cnslm_csj_draw_video)
                }
                SystemEnum.MMY.getId() -> {
                    ResourceUtils.getString(R.string.mmy_csj_draw_video)
                }
                SystemEnum.KXZH.getId() -> {
                    ResourceUtils.getString(R.string.kxzh_csj_draw_video)
                }
                SystemEnum.SCZH.getId() -> {
                    ResourceUtils.getString(R.string.sczh_csj_draw_video)
                }
                else -> {
                    // Same carry-over rule as umeng_key: an unmatched id returns the last matched
                    // drawAdId text, or "0" if no read has matched yet.
                    field
                }
            }
            return field
        }

    //广点通id
    var gdtXitiaoCodeid: String = ""
        get() {
            // The declared default here is "", not "0". An unmatched appId reads "" until a
            // matched read stores a resource, and after that it returns that stored text.
            field = when (appId) {
                SystemEnum.CAIPU.getId() -> {
                    ResourceUtils.getString(R.string.cp_gdt_xitiao_codeid)
                }
                // KKZ47 shares KKZ's resource here and in zql_saleId and zql_key. In the other
                // lookups it has no branch, so, for example, its umeng_key read falls through to
                // else.
                SystemEnum.KKZ.getId(), SystemEnum.KKZ47.getId() -> {
                    ResourceUtils.getString(R.string.kkz_gdt_xitiao_codeid)
                }
                SystemEnum.YWZ.getId() -> {
                    ResourceUtils.getString(R.string.ywz_gdt_xitiao_codeid)
                }
                SystemEnum.YYQ.getId() -> {
                    ResourceUtils.getString(R.string.yyq_gdt_xitiao_codeid)
                }
                SystemEnum.YK.getId() -> {
                    ResourceUtils.getString(R.string.yk_gdt_xitiao_codeid)
                }
                SystemEnum.YZ.getId() -> {
                    ResourceUtils.getString(R.string.yz_gdt_xitiao_codeid)
                }
                SystemEnum.ZQB.getId() -> {
                    ResourceUtils.getString(R.string.zqb_gdt_xitiao_codeid)
                }
                SystemEnum.XZ.getId() -> {
                    ResourceUtils.getString(R.string.xz_gdt_xitiao_codeid)
                }
                SystemEnum.TJZ.getId() -> {
                    ResourceUtils.getString(R.string.tjz_gdt_xitiao_codeid)
                }
                SystemEnum.ZZB.getId() -> {
                    ResourceUtils.getString(R.string.zzb_gdt_xitiao_codeid)
                }
                SystemEnum.YW.getId() -> {
                    ResourceUtils.getString(R.string.yw_gdt_xitiao_codeid)
                }
                SystemEnum.YXJL.getId() -> {
                    ResourceUtils.getString(R.string.yxjl_gdt_xitiao_codeid)
                }
                SystemEnum.HBKD.getId() -> {
                    ResourceUtils.getString(R.string.hbkd_gdt_xitiao_codeid)
                }
                SystemEnum.ZQK.getId() -> {
                    ResourceUtils.getString(R.string.zqk_gdt_xitiao_codeid)
                }
                SystemEnum.YXJL2.getId() -> {
                    ResourceUtils.getString(R.string.yxjl2_gdt_xitiao_codeid)
                }
                SystemEnum.HBKD2.getId() -> {
                    ResourceUtils.getString(R.string.hbkd2_gdt_xitiao_codeid)
                }
                SystemEnum.LSDD.getId() -> {
                    ResourceUtils.getString(R.string.lsdd_gdt_xitiao_codeid)
                }
                SystemEnum.PIA1.getId() -> {
                    ResourceUtils.getString(R.string.pia1_gdt_xitiao_codeid)
                }
                SystemEnum.LDL.getId() -> {
                    ResourceUtils.getString(R.string.ldl_gdt_xitiao_codeid)
                }
                SystemEnum.PIA2.getId() -> {
                    ResourceUtils.getString(R.string.pia2_gdt_xitiao_codeid)
                }
                SystemEnum.PIA3.getId() -> {
                    ResourceUtils.getString(R.string.pia3_gdt_xitiao_codeid)
                }
                SystemEnum.WIFIMMQ.getId() -> {
                    ResourceUtils.getString(R.string.wifimmq_gdt_xitiao_codeid)
                }
                SystemEnum.XKWY.getId() -> {
                    ResourceUtils.getString(R.string.xkwy_gdt_xitiao_codeid)
                }
                SystemEnum.XZMNQ.getId() -> {
                    ResourceUtils.getString(R.string.xzmnq_gdt_xitiao_codeid)
                }
                SystemEnum.XQ.getId() -> {
                    ResourceUtils.getString(R.string.xq_gdt_xitiao_codeid)
                }
                SystemEnum.MLBBGL.getId() -> {
                    ResourceUtils.getString(R.string.mlbbgl_gdt_xitiao_codeid)
                }
                SystemEnum.JJXLD.getId() -> {
                    ResourceUtils.getString(R.string.jjxld_gdt_xitiao_codeid)
                }
                SystemEnum.JJLCG.getId() -> {
                    ResourceUtils.getString(R.string.jjlcg_gdt_xitiao_codeid)
                }
                SystemEnum.WIFIJSGJ.getId() -> {
                    ResourceUtils.getString(R.string.wifijsgj_gdt_xitiao_codeid)
                }
                SystemEnum.CNSLM.getId() -> {
                    ResourceUtils.getString(R.string.cnslm_gdt_xitiao_codeid)
                }
                SystemEnum.MMY.getId() -> {
                    ResourceUtils.getString(R.string.mmy_gdt_xitiao_codeid)
                }
                SystemEnum.KXZH.getId() -> {
                    ResourceUtils.getString(R.string.kxzh_gdt_xitiao_codeid)
                }
                SystemEnum.SCZH.getId() -> {
                    ResourceUtils.getString(R.string.sczh_gdt_xitiao_codeid)
                }
                else -> {
                    // Keeps the previous field, so the first unmatched read returns "" and later
                    // ones return the last matched code.
                    field
                }
            }
            return field
        }

    var zql_saleId: String = ""
        get() {
            // Never returns the declared "" default: every path, including else, loads a resource.
            // Unmatched or unset appIds therefore get the zqb_zql_saleId text.
            field = when (appId) {
                SystemEnum.CAIPU.getId() -> {
                    ResourceUtils.getString(R.string.cp_zql_saleId)
                }
                SystemEnum.KKZ.getId(), SystemEnum.KKZ47.getId() -> {
                    ResourceUtils.getString(R.string.kkz_zql_saleId)
                }
                SystemEnum.YWZ.getId() -> {
                    ResourceUtils.getString(R.string.ywz_zql_saleId)
                }
                SystemEnum.YYQ.getId() -> {
                    ResourceUtils.getString(R.string.yyq_zql_saleId)
                }
                SystemEnum.YK.getId() -> {
                    ResourceUtils.getString(R.string.yk_zql_saleId)
                }
                SystemEnum.YZ.getId() -> {
                    ResourceUtils.getString(R.string.yz_zql_saleId)
                }
                SystemEnum.ZQB.getId() -> {
                    ResourceUtils.getString(R.string.zqb_zql_saleId)
                }
                SystemEnum.XZ.getId() -> {
                    ResourceUtils.getString(R.string.xz_zql_saleId)
                }
                SystemEnum.TJZ.getId() -> {
                    ResourceUtils.getString(R.string.tjz_zql_saleId)
                }
                SystemEnum.ZZB.getId() -> {
                    ResourceUtils.getString(R.string.zzb_zql_saleId)
                }
                SystemEnum.YW.getId() -> {
                    ResourceUtils.getString(R.string.yw_zql_saleId)
                }
                SystemEnum.YXJL.getId() -> {
                    ResourceUtils.getString(R.string.yxjl_zql_saleId)
                }
                SystemEnum.HBKD.getId() -> {
                    ResourceUtils.getString(R.string.hbkd_zql_saleId)
                }
                SystemEnum.ZQK.getId() -> {
                    ResourceUtils.getString(R.string.zqk_zql_saleId)
                }
                // YXJL2, HBKD2, LSDD, PIA1, LDL, PIA2 and PIA3 all read zqb_zql_saleId, the same
                // resource that ZQB and the else branch use. Giving one of them a value of its own
                // means changing its branch here.
                SystemEnum.YXJL2.getId() -> {
                    ResourceUtils.getString(R.string.zqb_zql_saleId)
                }
                SystemEnum.HBKD2.getId() -> {
                    ResourceUtils.getString(R.string.zqb_zql_saleId)
                }
                SystemEnum.LSDD.getId() -> {
                    ResourceUtils.getString(R.string.zqb_zql_saleId)
                }
                SystemEnum.PIA1.getId() -> {
                    ResourceUtils.getString(R.string.zqb_zql_saleId)
                }
                SystemEnum.LDL.getId() -> {
                    ResourceUtils.getString(R.string.zqb_zql_saleId)
                }
                SystemEnum.PIA2.getId() -> {
                    ResourceUtils.getString(R.string.zqb_zql_saleId)
                }
                SystemEnum.PIA3.getId() -> {
                    ResourceUtils.getString(R.string.zqb_zql_saleId)
                }
                else -> {
                    // Every id without its own branch, including ids that are listed in other
                    // lookups such as XKWY or JJXLD, resolves to ZQB's sale id.
                    ResourceUtils.getString(R.string.zqb_zql_saleId)
                }
            }
            // The field is always reassigned from a resource before this return, so it never
            // carries a value over between appIds.
            return field
        }
    var zql_key: String = ""
        get() {
            // Same shape as zql_saleId, reading _zql_key resources. KKZ and KKZ47 share
            // kkz_zql_key, and the ids from YXJL2 onward, along with else, read zqb_zql_key.
            field = when (appId) {
                SystemEnum.CAIPU.getId() -> {
                    ResourceUtils.getString(R.string.cp_zql_key)
                }
                SystemEnum.KKZ.getId(), SystemEnum.KKZ47.getId()  -> {
                    ResourceUtils.getString(R.string.kkz_zql_key)
                }
                SystemEnum.YWZ.getId() -> {
                    ResourceUtils.getString(R.string.ywz_zql_key)
                }
                SystemEnum.YYQ.getId() -> {
                    ResourceUtils.getString(R.string.yyq_zql_key)
                }
                SystemEnum.YK.getId() -> {
                    ResourceUtils.getString(R.string.yk_zql_key)
                }
                SystemEnum.YZ.getId() -> {
                    ResourceUtils.getString(R.string.yz_zql_key)
                }
                SystemEnum.ZQB.getId() -> {
                    ResourceUtils.getString(R.string.zqb_zql_key)
                }
                SystemEnum.XZ.getId() -> {
                    ResourceUtils.getString(R.string.xz_zql_key)
                }
                SystemEnum.TJZ.getId() -> {
                    ResourceUtils.getString(R.string.tjz_zql_key)
                }
                SystemEnum.ZZB.getId() -> {
                    ResourceUtils.getString(R.string.zzb_zql_key)
                }
                SystemEnum.YW.getId() -> {
                    ResourceUtils.getString(R.string.yw_zql_key)
                }
                SystemEnum.YXJL.getId() -> {
                    ResourceUtils.getString(R.string.yxjl_zql_key)
                }
                SystemEnum.HBKD.getId() -> {
                    ResourceUtils.getString(R.string.hbkd_zql_key)
                }
                SystemEnum.ZQK.getId() -> {
                    ResourceUtils.getString(R.string.zqk_zql_key)
                }
                // Like the sale-id lookup, this branch and those after it point at zqb_zql_key.
                // zql_saleId and zql_key need matching edits when one of these apps gets its own
                // pair.
                SystemEnum.YXJL2.getId() -> {
                    ResourceUtils.getString(R.string.zqb_zql_key)
                }
                SystemEnum.HBKD2.getId() -> {
                    ResourceUtils.getString(R.string.zqb_zql_key)
                }
                SystemEnum.LSDD.getId() -> {
                    ResourceUtils.getString(R.string.zqb_zql_key)
                }
                SystemEnum.PIA1.getId() -> {
                    ResourceUtils.getString(R.string.zqb_zql_key)
                }
                SystemEnum.LDL.getId() -> {
                    ResourceUtils.getString(R.string.zqb_zql_key)
                }
                SystemEnum.PIA2.getId() -> {
                    ResourceUtils.getString(R.string.zqb_zql_key)
                }
                SystemEnum.PIA3.getId() -> {
                    ResourceUtils.getString(R.string.zqb_zql_key)
                }
                else -> {
                    // Any appId not matched above, including one that has never been set, reads
                    // zqb_zql_key.
                    ResourceUtils.getString(R.string.zqb_zql_key)
                }
            }
            return field
        }

    var mogu_appid: String = ""
        get() {
            // Only ZQB, YW, YXJL, HBKD and ZQK have resources of their own. Every other appId,
            // including one that has never been set, reads zqb_mogu_appid.
            field = when (appId) {
                SystemEnum.ZQB.getId() -> {
                    ResourceUtils.getString(R.string.zqb_mogu_appid)
                }
                SystemEnum.YW.getId() -> {
                    ResourceUtils.getString(R.string.yw_mogu_appid)
                }
                SystemEnum.YXJL.getId() -> {
                    ResourceUtils.getString(R.string.yxjl_mogu_appid)
                }
                SystemEnum.HBKD.getId() -> {
                    ResourceUtils.getString(R.string.hbkd_mogu_appid)
                }
                SystemEnum.ZQK.getId() -> {
                    ResourceUtils.getString(R.string.zqk_mogu_appid)
                }
                SystemEnum.YXJL2.getId() -> {
                    ResourceUtils.getString(R.string.zqb_mogu_appid)
                }
                SystemEnum.HBKD2.getId() -> {
                    ResourceUtils.getString(R.string.zqb_mogu_appid)
                }
                SystemEnum.LSDD.getId() -> {
                    ResourceUtils.getString(R.string.zqb_mogu_appid)
                }
                SystemEnum.PIA1.getId() -> {
                    ResourceUtils.getString(R.string.zqb_mogu_appid)
                }
                SystemEnum.LDL.getId() -> {
                    ResourceUtils.getString(R.string.zqb_mogu_appid)
                }
                SystemEnum.PIA2.getId() -> {
                    ResourceUtils.getString(R.string.zqb_mogu_appid)
                }
                SystemEnum.PIA3.getId() -> {
                    ResourceUtils.getString(R.string.zqb_mogu_appid)
                }
                else -> {
                    // The else branch loads a resource too, so this getter never returns the
                    // declared "".
                    ResourceUtils.getString(R.string.zqb_mogu_appid)
                }
            }
            return field
        }
    var mogu_key: String = ""
        get() {
            // Mirrors mogu_appid branch for branch, but reads the _mogu_appkey resources. The
            // property name drops the "app" that the resource names keep.
            field = when (appId) {
                SystemEnum.ZQB.getId() -> {
                    ResourceUtils.getString(R.string.zqb_mogu_appkey)
                }
                SystemEnum.YW.getId() -> {
                    ResourceUtils.getString(R.string.yw_mogu_appkey)
                }
                SystemEnum.YXJL.getId() -> {
                    ResourceUtils.getString(R.string.yxjl_mogu_appkey)
                }
                SystemEnum.HBKD.getId() -> {
                    ResourceUtils.getString(R.string.hbkd_mogu_appkey)
                }
                SystemEnum.ZQK.getId() -> {
                    ResourceUtils.getString(R.string.zqk_mogu_appkey)
                }
                SystemEnum.YXJL2.getId() -> {
                    ResourceUtils.getString(R.string.zqb_mogu_appkey)
                }
                SystemEnum.HBKD2.getId() -> {
                    ResourceUtils.getString(R.string.zqb_mogu_appkey)
                }
                SystemEnum.LSDD.getId() -> {
                    ResourceUtils.getString(R.string.zqb_mogu_appkey)
                }
                SystemEnum.PIA1.getId() -> {
                    ResourceUtils.getString(R.string.zqb_mogu_appkey)
                }
                SystemEnum.LDL.getId() -> {
                    ResourceUtils.getString(R.string.zqb_mogu_appkey)
                }
                SystemEnum.PIA2.getId() -> {
                    ResourceUtils.getString(R.string.zqb_mogu_appkey)
                }
                SystemEnum.PIA3.getId() -> {
                    ResourceUtils.getString(R.string.zqb_mogu_appkey)
                }
                else -> {
                    // As with mogu_appid, any id outside the five with their own resources reads
                    // ZQB's key, so the appid and key always come from the same app's pair.
                    ResourceUtils.getString(R.string.zqb_mogu_appkey)
                }
            }
            return field
        }


    /**
     * Prints the names of every entry of enum T to standard output. It must be inline with a
     * reified T for enumValues<T>() to compile.
     */
    inline fun <reified T : Enum<T>> printAllValues() {
        // joinToString with no separator argument uses ", ", so an enum with entries A and B
        // prints "A, B". print adds no trailing newline.
        print(enumValues<T>().joinToString {
            it.name
        })
    }

    /** The channel and token pair that ChannelSelector picks for this app; "" until it has run. */
    var jxw_channel: String = ""
        get() = SpUtils.getInstance().get("key_jxw_channel", "")
        set(value) {
            // Persisted under key_jxw_channel. Like the other write-through setters, storage is
            // updated first and the getter reads only from SpUtils.
            SpUtils.getInstance().put("key_jxw_channel", value)
            field = value
        }
    /**
     * Stored under its own key, key_jxw_token, so it can be set or cleared independently of
     * jxw_channel. Reads fall back to "".
     */
    var jxw_token: String = ""
        get() = SpUtils.getInstance().get("key_jxw_token", "")
        set(value) {
            // The value goes to SpUtils before the field. A read right after this call returns the
            // new token, because the getter reads only from storage.
            SpUtils.getInstance().put("key_jxw_token", value)
            field = value
        }
}
