/*
 * Initializes the ad SDKs. init configures TTAdSdk with mediation and multi-process support,
 * starts it asynchronously, then initializes GDTAdSdk, while initSigmob starts WindAds on its own.
 * adManager stays null until the start callback runs.
 */
package app.valderia

import android.app.Application
import app.text.AppContextHolder
import com.bytedance.sdk.openadsdk.TTAdConfig
import com.bytedance.sdk.openadsdk.TTAdManager
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.qq.e.comm.managers.GDTAdSdk
import com.sigmob.windad.WindAdOptions
import com.sigmob.windad.WindAds

object AdSdkManager {

    val tag = "AdUtils"
    /**
     * Gives the getter the JVM name adManager, so it does not clash with the explicit
     * getAdManager() below.
     */
    @get:JvmName("adManager")
    var adManager: TTAdManager? = null

    @JvmStatic
    fun getAdManager(): TTAdManager? = adManager

    @JvmStatic
    fun init(context: Application, csjAppid: String, csjAppname: String, gdtAppid: String, sigmobAppid: String, sigmobAppkey: String,ruishiAppid:String){

        //初始化头条
        TTAdSdk.init(
            context,
            TTAdConfig.Builder()
                .appId(csjAppid)
                .appName(csjAppname)
                .useTextureView(true)
                .titleBarTheme(0)
                .allowShowNotify(true)
                .debug(false)
                .directDownloadNetworkType(
                    4,
                    5,
                    3
                ) //允许直接下载的网络状态集合
                .supportMultiProcess(true)
                .useMediation(true)
                .build()
        )
        TTAdSdk.start(object : TTAdSdk.Callback {
            override fun success() {
                adManager = TTAdSdk.getAdManager()
            }
            // Failure also stores the manager, so callers get whatever TTAdSdk.getAdManager
            // returns even after a failed start.
            override fun fail(p0: Int, p1: String?) {
                adManager = TTAdSdk.getAdManager()
            }
        })

        //初始化广点通
        GDTAdSdk.init(context,gdtAppid)

    }

    /**
     * Takes its context from AppContextHolder rather than from a parameter.
     */
    fun initSigmob(sigmobAppid: String, sigmobAppkey: String){
        val options = WindAdOptions(sigmobAppid,sigmobAppkey)
        WindAds.sharedAds().startWithOptions(AppContextHolder.getContext(), options)
    }

}
