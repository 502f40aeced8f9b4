/*
 * Initializes the Ks ad SDK with an app id and app name chosen for the host app, and requests a
 * reward video. initSdk compares ConfigManager.appId with SystemEnum ids to pick a matching pair
 * of string resources. It then passes that pair and the context from AppContextHolder to
 * KsAdSDK.init. loadRewardAd uses whatever load manager KsAdSDK returns and sends its results to a
 * new RewardVideoAdListener. No state is kept in this object between the two calls.
 */
package app.ads

import com.kwad.sdk.api.KsAdSDK
import com.kwad.sdk.api.KsScene
import com.kwad.sdk.api.SdkConfig
import com.zaltavia.frame.api.config.ConfigManager
import com.zaltavia.frame.api.enum_.SystemEnum
import com.zaltavia.module_common.R
import app.text.AppContextHolder
import app.text.ResourceUtils

/**
 * 快手SDK
 */
object KsAdManager {

    /**
     * Chooses the credentials in one when and then initializes the SDK. Calling it again calls
     * KsAdSDK.init again, with the same values unless ConfigManager.appId has changed in between.
     */
    fun initSdk() {
        //配置快手SDK
        val appId: String
        val appName: String
        // Branches are compared in order against SystemEnum ids, and the first equal one wins.
        // Each branch reads a pair of ..._ks_appid and ..._ks_appname resources through
        // ResourceUtils. For example, an appId equal to SystemEnum.YZ.id selects yz_ks_appid and
        // yz_ks_appname.
        when (ConfigManager.appId) {
            SystemEnum.CAIPU.id -> {
                appId = ResourceUtils.getString(R.string.jrcp_ks_appid)
                appName = ResourceUtils.getString(R.string.jrcp_ks_appname)
            }
            SystemEnum.YYQ.id -> {
                appId = ResourceUtils.getString(R.string.yyq_ks_appid)
                appName = ResourceUtils.getString(R.string.yyq_ks_appname)
            }
            SystemEnum.YZ.id -> {
                appId = ResourceUtils.getString(R.string.yz_ks_appid)
                appName = ResourceUtils.getString(R.string.yz_ks_appname)
            }
            SystemEnum.ZQB.id -> {
                appId = ResourceUtils.getString(R.string.zqb_ks_appid)
                appName = ResourceUtils.getString(R.string.zqb_ks_appname)
            }
            SystemEnum.TJZ.id -> {
                appId = ResourceUtils.getString(R.string.tjz_ks_appid)
                appName = ResourceUtils.getString(R.string.tjz_ks_appname)
            }
            SystemEnum.YXJL.id -> {
                appId = ResourceUtils.getString(R.string.yxjl_ks_appid)
                appName = ResourceUtils.getString(R.string.yxjl_ks_appname)
            }
            SystemEnum.HBKD.id -> {
                appId = ResourceUtils.getString(R.string.hbkd_ks_appid)
                appName = ResourceUtils.getString(R.string.hbkd_ks_appname)
            }
            SystemEnum.HBKD2.id -> {
                appId = ResourceUtils.getString(R.string.hbkd2_ks_appid)
                appName = ResourceUtils.getString(R.string.hbkd2_ks_appname)
            }
            SystemEnum.LSDD.id -> {
                appId = ResourceUtils.getString(R.string.lsdd_ks_appid)
                appName = ResourceUtils.getString(R.string.lsdd_ks_appname)
            }
            SystemEnum.XKWY.id -> {
                appId = ResourceUtils.getString(R.string.xkwy_ks_appid)
                appName = ResourceUtils.getString(R.string.xkwy_ks_appname)
            }
            SystemEnum.XZMNQ.id -> {
                appId = ResourceUtils.getString(R.string.xzmnq_ks_appid)
                appName = ResourceUtils.getString(R.string.xzmnq_ks_appname)
            }

            SystemEnum.XQ.id -> {
                appId = ResourceUtils.getString(R.string.xq_ks_appid)
                appName = ResourceUtils.getString(R.string.xq_ks_appname)
            }

            SystemEnum.JJXLD.id -> {
                appId = ResourceUtils.getString(R.string.jjxld_ks_appid)
                appName = ResourceUtils.getString(R.string.jjxld_ks_appname)
            }
            SystemEnum.JJLCG.id -> {
                appId = ResourceUtils.getString(R.string.jjlcg_ks_appid)
                appName = ResourceUtils.getString(R.string.jjlcg_ks_appname)
            }
            SystemEnum.MMY.id -> {
                appId = ResourceUtils.getString(R.string.mmy_ks_appid)
                appName = ResourceUtils.getString(R.string.mmy_ks_appname)
            }
            SystemEnum.KXZH.id -> {
                appId = ResourceUtils.getString(R.string.kxzh_ks_appid)
                appName = ResourceUtils.getString(R.string.kxzh_ks_appname)
            }
            SystemEnum.SCZH.id -> {
                appId = ResourceUtils.getString(R.string.sczh_ks_appid)
                appName = ResourceUtils.getString(R.string.sczh_ks_appname)
            }
            SystemEnum.HXDDZ.id -> {
                appId = ResourceUtils.getString(R.string.hxddz_ks_appid)
                appName = ResourceUtils.getString(R.string.hxddz_ks_appname)
            }
            SystemEnum.XQDS.id -> {
                appId = ResourceUtils.getString(R.string.xqds_ks_appid)
                appName = ResourceUtils.getString(R.string.xqds_ks_appname)
            }
            SystemEnum.ZZB.id -> {
                appId = ResourceUtils.getString(R.string.zzb_ks_appid)
                appName = ResourceUtils.getString(R.string.zzb_ks_appname)
            }
            SystemEnum.XZ.id -> {
                appId = ResourceUtils.getString(R.string.xz_ks_appid)
                appName = ResourceUtils.getString(R.string.xz_ks_appname)
            }

            SystemEnum.ZQK.id -> {
                appId = ResourceUtils.getString(R.string.zqk_ks_appid)
                appName = ResourceUtils.getString(R.string.zqk_ks_appname)
            }

            SystemEnum.YW.id -> {
                appId = ResourceUtils.getString(R.string.yw_ks_appid)
                appName = ResourceUtils.getString(R.string.yw_ks_appname)
            }
            SystemEnum.YW.id -> {
                appId = ResourceUtils.getString(R.string.yw_ks_appid)
                appName = ResourceUtils.getString(R.string.yw_ks_appname)
            }
            SystemEnum.WIFIJSGJ.id -> {
                appId = ResourceUtils.getString(R.string.wifijsgj_ks_appid)
                appName = ResourceUtils.getString(R.string.wifijsgj_ks_appname)
            }
            SystemEnum.JKZS.id -> {
                appId = ResourceUtils.getString(R.string.jkzs_ks_appid)
                appName = ResourceUtils.getString(R.string.jkzs_ks_appname)
            }
            SystemEnum.WIFIMMQ.id -> {
                appId = ResourceUtils.getString(R.string.wifimnq_ks_appid)
                appName = ResourceUtils.getString(R.string.wifimnq_ks_appname)
            }

            SystemEnum.TTXXX.id -> {
                appId = ResourceUtils.getString(R.string.ttxxx_ks_appid)
                appName = ResourceUtils.getString(R.string.ttxxx_ks_appname)
            }

            SystemEnum.PIA2.id -> {
                appId = ResourceUtils.getString(R.string.pia2_ks_appid)
                appName = ResourceUtils.getString(R.string.pia2_ks_appname)
            }

            else -> {
                // An app id that matches no branch above falls back to the same credentials as
                // SystemEnum.ZQB, so initialization still runs with a known pair.
                appId = ResourceUtils.getString(R.string.zqb_ks_appid)
                appName = ResourceUtils.getString(R.string.zqb_ks_appname)
            }
        }
        // The SDK gets the context from AppContextHolder. The app id and app name picked above are
        // the only values set on the SdkConfig builder.
        KsAdSDK.init(
            AppContextHolder.getContext(),
            SdkConfig.Builder()
                .appId(appId)
                .appName(appName)
                .build()
        )
    }

    /**
     * Requests a reward video but does not show it and returns nothing to the caller. The outcome
     * arrives only through the RewardVideoAdListener created here.
     */
    fun loadRewardAd(){
        // getLoadManager may yield null, which is handled with ?. below. In that case no request
        // is made and the method returns without any signal.
        val loadManager = KsAdSDK.getLoadManager()
        // The placement id is the same for every host app, unlike the app id that initSdk chooses
        // per app.
        val posId = 9533000001L
        // The KsScene is built only from the placement id, with no other options. A fresh listener
        // is created on each call, so repeated calls do not share one.
        loadManager?.loadRewardVideoAd(KsScene.Builder(posId).build(),RewardVideoAdListener())
    }
}
