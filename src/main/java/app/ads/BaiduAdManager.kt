/*
 * Holds one Baidu rewarded-video ad for the whole app and sets up the Baidu ad SDK. initBaiduSdk
 * maps the current ConfigManager.appId to that app's Baidu app id and app name, read from string
 * resources, and initialises the SDK with them; AppInitializer.init calls it during startup.
 * loadRewardVideoAd then builds and loads a fresh ad on the top activity. The getter and setter
 * let other code read, replace or clear that one shared reference.
 */
package app.ads

import com.baidu.mobads.sdk.api.BDAdConfig
import com.baidu.mobads.sdk.api.RewardVideoAd
import com.zaltavia.frame.api.config.ConfigManager
import com.zaltavia.frame.api.enum_.SystemEnum
import com.zaltavia.module_common.R
import app.sound.ActivityManager2
import app.text.AppContextHolder
import app.text.ResourceUtils

object BaiduAdManager {

    /**
     * Shared by every caller of this object. Each loadRewardVideoAd call overwrites it, so an ad
     * handed out earlier is no longer the one tracked here.
     */
    private var rewardVideoAd: RewardVideoAd? = null
    fun getRewardVideoAd(): RewardVideoAd? {
        return rewardVideoAd
    }

    /**
     * Reads ConfigManager.appId once and looks up both strings for the matching app. An id with no
     * branch leaves both values at their starting values, and the SDK is still configured and
     * initialised with them.
     */
    fun initBaiduSdk() {
        var appId = ""
        var appName = ""
        // Each branch reads a pair of resources keyed by the same app prefix; for example
        // SystemEnum.YZ selects yz_baidu_appid and yz_baidu_appname. As with any Kotlin when, only
        // the first matching branch runs.
        when (ConfigManager.appId) {
            SystemEnum.CAIPU.id -> {
                appId = ResourceUtils.getString(R.string.jrcp_baidu_appid)
                appName = ResourceUtils.getString(R.string.jrcp_baidu_appname)
            }
            SystemEnum.YZ.id -> {
                appId = ResourceUtils.getString(R.string.yz_baidu_appid)
                appName = ResourceUtils.getString(R.string.yz_baidu_appname)
            }
            SystemEnum.ZQB.id -> {
                appId = ResourceUtils.getString(R.string.zqb_baidu_appid)
                appName = ResourceUtils.getString(R.string.zqb_baidu_appname)
            }
            SystemEnum.TJZ.id -> {
                appId = ResourceUtils.getString(R.string.tjz_baidu_appid)
                appName = ResourceUtils.getString(R.string.tjz_baidu_appname)
            }
            SystemEnum.YXJL.id -> {
                appId = ResourceUtils.getString(R.string.yxjl_baidu_appid)
                appName = ResourceUtils.getString(R.string.yxjl_baidu_appname)
            }
            SystemEnum.HBKD.id -> {
                appId = ResourceUtils.getString(R.string.hbkd_baidu_appid)
                appName = ResourceUtils.getString(R.string.hbkd_baidu_appname)
            }
            SystemEnum.HBKD2.id -> {
                appId = ResourceUtils.getString(R.string.hbkd2_baidu_appid)
                appName = ResourceUtils.getString(R.string.hbkd2_baidu_appname)
            }
            SystemEnum.LSDD.id -> {
                appId = ResourceUtils.getString(R.string.lsdd_baidu_appid)
                appName = ResourceUtils.getString(R.string.lsdd_baidu_appname)
            }
            SystemEnum.XKWY.id -> {
                appId = ResourceUtils.getString(R.string.xkwy_baidu_appid)
                appName = ResourceUtils.getString(R.string.xkwy_baidu_appname)
            }
            SystemEnum.XZMNQ.id -> {
                appId = ResourceUtils.getString(R.string.xzmnq_baidu_appid)
                appName = ResourceUtils.getString(R.string.xzmnq_baidu_appname)
            }
            SystemEnum.XQ.id -> {
                appId = ResourceUtils.getString(R.string.xq_baidu_appid)
                appName = ResourceUtils.getString(R.string.xq_baidu_appname)
            }
            SystemEnum.JJXLD.id -> {
                appId = ResourceUtils.getString(R.string.jjxld_baidu_appid)
                appName = ResourceUtils.getString(R.string.jjxld_baidu_appname)
            }
            SystemEnum.JJLCG.id -> {
                appId = ResourceUtils.getString(R.string.jjlcg_baidu_appid)
                appName = ResourceUtils.getString(R.string.jjlcg_baidu_appname)
            }
            SystemEnum.MMY.id -> {
                appId = ResourceUtils.getString(R.string.mmy_baidu_appid)
                appName = ResourceUtils.getString(R.string.mmy_baidu_appname)
            }
            SystemEnum.KXZH.id -> {
                appId = ResourceUtils.getString(R.string.kxzh_baidu_appid)
                appName = ResourceUtils.getString(R.string.kxzh_baidu_appname)
            }
            SystemEnum.HXDDZ.id -> {
                appId = ResourceUtils.getString(R.string.hxddz_baidu_appid)
                appName = ResourceUtils.getString(R.string.hxddz_baidu_appname)
            }
            SystemEnum.XQDS.id -> {
                appId = ResourceUtils.getString(R.string.xqds_baidu_appid)
                appName = ResourceUtils.getString(R.string.xqds_baidu_appname)
            }
            SystemEnum.ZQB.id -> {
                appId = ResourceUtils.getString(R.string.zqb_baidu_appid)
                appName = ResourceUtils.getString(R.string.zqb_baidu_appname)
            }
        }
        // The config is built with the application context rather than an activity, so it does not
        // depend on any screen being alive. init() then applies it.
        val bdAdConfig = BDAdConfig.Builder()
            .setAppName(appName)
            .setAppsid(appId)
            .build(AppContextHolder.getAppContext())

        bdAdConfig.init()
    }

    /**
     * Creates a new ad on every call instead of reusing the stored one. The ad is attached to
     * whatever activity ActivityManager2 reports as top at that moment, and it uses a fixed
     * placement id string and a new RewardAdListener.
     */
    fun loadRewardVideoAd() {
        rewardVideoAd = RewardVideoAd(ActivityManager2.getInstance().getTopActivity(), "BAIDU_REWARD_AD_PLACE_ID",
            RewardAdListener()
        )
        // Starts loading the ad that was just stored. If another caller clears the field in
        // between, the safe call skips the load.
        rewardVideoAd?.load()
    }

    /**
     * Lets callers swap in a different ad or clear the shared one. Passing null makes
     * getRewardVideoAd return null until loadRewardVideoAd runs again.
     */
    fun setRewardVideoAd(rewardVideoAd: RewardVideoAd?) {
        this.rewardVideoAd = rewardVideoAd
    }

}
