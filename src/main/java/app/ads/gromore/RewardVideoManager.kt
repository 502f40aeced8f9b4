/*
 * Loads a reward video ad using the stored config entry with type id 5, after first checking that
 * the shared ad manager exists. Every setup failure is reported through the callback's onError.
 * The load result goes to RewardVideoLoadListener, which also receives the context. A single
 * TTRewardVideoAd reference is kept here and is reached only through its getter and setter.
 */
package app.ads.gromore

import android.content.Context
import app.valderia.AdSdkManager
import app.prefs.SpUtils
import app.valderia.JsonParser
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTRewardVideoAd
import com.zaltavia.frame.api.http.TokenManager
import com.zaltavia.utils.bean.AdGromoreConfigData

/**
 * 激励视频广告管理器单例
 *
 * 功能包含：
 * - 全局单例
 * - doLoadRewardVideo - 加载激励视频
 */
object RewardVideoManager {

    /**
     * Holds at most one ad at a time. Setting a new one drops the reference to the previous one,
     * and nothing in this object clears it on its own.
     */
    private var rewardVideoAd: TTRewardVideoAd? = null

    /**
     * 广告加载回调接口
     */
    interface RewardVideoCallback {
        fun onAdClose(ecpm: String)
        fun onError()
        fun onReward(isReward: Boolean)
        fun onAdVideoBarClick()
        fun onAdSkip()
        fun onAdShow()
        fun onAdComplete()
    }

    /**
     * 加载激励视频广告
     *
     * @param context 上下文
     * @param codeId 广告位ID
     * @param listener 回调
     */
    fun loadRewardVideo(
        context: Context,
        codeId: String,
        listener: RewardVideoCallback
    ) {
        doLoadRewardVideo(context, codeId, listener)
    }

    /**
     * 内部加载实现
     */
    private fun doLoadRewardVideo(
        context: Context,
        codeId: String,
        listener: RewardVideoCallback
    ) {
        // The check comes first so a missing manager reports onError. Without it, the later safe
        // call would skip the request and give no callback at all.
        if(AdSdkManager.getAdManager() == null) {
            listener.onError()
            return
        }
        val adGromore = SpUtils.getInstance()["ad_gromore", ""] as String
        if(adGromore.isNotEmpty()) {
            val data = JsonParser.parseList(adGromore, AdGromoreConfigData.BusData::class.java)
            var code = ""
            if (data.isNotEmpty()) {
                data.forEach {
                    // When several entries have type id 5, the last one wins.
                    if (it.type_id == 5){
                        code = it.code
                    }
                }
            }
            // If no entry has type id 5, the code stays empty and the method ends in onError.
            if(code != "") {
                val ttAdNative: TTAdNative? = AdSdkManager.getAdManager()?.createAdNative(context)
                val adSlot = AdSlot.Builder()
                    .setCodeId(code)
                    .setUserID(TokenManager.useID.toString())
                    .setOrientation(1)
                    .build()

                // If the manager became null after the check above, the safe call skips the
                // request and no callback fires.
                ttAdNative?.loadRewardVideoAd(adSlot, RewardVideoLoadListener(listener, context))
            } else {
                listener.onError()
            }
        } else {
            listener.onError()
        }
    }

    /**
     * 获取当前缓存的激励视频广告
     */
    fun getRewardVideoAd(): TTRewardVideoAd? = rewardVideoAd

    /**
     * 设置激励视频广告
     */
    fun setRewardVideoAd(ad: TTRewardVideoAd?) {
        // Passing null releases the held ad.
        rewardVideoAd = ad
    }

}
