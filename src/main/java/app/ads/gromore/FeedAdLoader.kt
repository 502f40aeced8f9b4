/*
 * Reads the stored ad config from preferences, picks the code of the entry whose type id is 3, and
 * requests one feed ad with it. Both loaders are gated by a skin flag and a skin step, also read
 * from preferences. loadFeedAdInto renders the ad into a container: it uses ExpressFeedAdListener
 * when the skin flag is set and ContainerFeedAdListener otherwise. loadFeedAd2 only hands the ad
 * over, through SkinFeedAdListener or PlainFeedAdListener chosen the same way. Every unmet
 * precondition ends in onError with no request. bindExpressAd is what the container listeners call
 * to attach render and dislike handling before rendering.
 */
package app.ads.gromore

import android.app.Activity
import android.content.Context
import android.view.ViewGroup
import app.valderia.JsonParser
import app.prefs.SpUtils
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.TTFeedAd
import com.zaltavia.utils.bean.AdGromoreConfigData

/**
 * Feed广告加载器
 *
 * 功能包含：
 * - loadFeedAdInto() → 加载到Container
 * - loadFeedAd2() → 直接获取TTFeedAd
 * - bindExpressAd() → 绑定渲染监听器
 * - destroyAd() → 销毁广告
 * - 不喜欢弹窗处理
 * - 换肤逻辑
 */
object FeedAdLoader {

    /**
     * 广告加载回调接口
     */
    interface FeedAdCallback {
        /**
         * ContainerFeedAdListener and ExpressFeedAdListener call this with the first loaded ad,
         * before they attach its view.
         */
        fun onAdLoaded(ad: TTFeedAd?)
        /**
         * Carries no error detail. The loaders here call it for a missing config, an unmet skin
         * step or a missing type-3 code. The container listeners call it for SDK errors and empty
         * results.
         */
        fun onError()
    }

    /**
     * 加载Feed广告并放入Container，包含换肤逻辑
     *
     * @param context Activity上下文
     * @param clContainer 广告容器
     * @param width 宽度
     * @param height 高度
     * @param callback 回调，成功时传TTFeedAd
     */
    fun loadFeedAdInto(
        context: Context,
        clContainer: ViewGroup,
        width: Float,
        height: Float,
        callback: FeedAdCallback
    ) {
        // With the skin flag set, loading is also gated on the skin step, and only express ads are
        // rendered. Without the flag, any loaded ad is rendered into the container.
        val isSkin = SpUtils.getInstance()["is_skin", false] as Boolean

        if (isSkin) {
            // Example: a stored step of 1 ends in onError right away, while 2 or higher goes on to
            // the config lookup.
            val currentStep = SpUtils.getInstance()["skin_current_step", 0] as Int
            // 换肤进度达到2之后才加载
            if (currentStep >= 2) {
                // With no stored config, the lookup ends in onError and no request is sent.
                val adGromore = SpUtils.getInstance()["ad_gromore", ""] as String

                if (adGromore.isNotEmpty()) {
                    // The stored string is parsed as a JSON list of ad entries, each carrying a
                    // type id and a code.
                    val data = JsonParser.parseList(adGromore, AdGromoreConfigData.BusData::class.java)
                    var codeId = ""

                    if (data.isNotEmpty()) {
                        data.forEach {
                            // The scan keeps overwriting, so when several entries have type id 3
                            // the last one wins. Example: entries with codes A and then B, both of
                            // type 3, give B.
                            if (it.type_id == 3) {
                                codeId = it.code
                            }
                        }
                    }

                    // If no entry has type id 3, codeId stays empty and the method ends in onError
                    // instead of a request.
                    if (codeId != "") {
                        // The width is the caller's value, passed on unchanged, unlike the banner
                        // loaders, which derive it from the screen. The height is sent as 0.
                        val adSlot = AdSlot.Builder()
                            .setCodeId(codeId)
                            .setExpressViewAcceptedSize(width, 0f)
                            .setAdCount(1)
                            .build()
                        //注意：加载Feed广告用TTAdNative（不是TTNativeAd）
                        TTAdSdk.getAdManager().createAdNative(context).loadFeedAd(adSlot, ExpressFeedAdListener(callback, context, clContainer))
                    } else {
                        callback.onError()
                    }
                } else {
                    callback.onError()
                }
            } else {
                callback.onError()
            }
        } else {
            // This branch repeats the same config lookup without the skin step check. Through
            // ContainerFeedAdListener it renders any loaded ad, express or not.
            val adGromore = SpUtils.getInstance()["ad_gromore", ""] as String

            if (adGromore.isNotEmpty()) {
                val data = JsonParser.parseList(adGromore, AdGromoreConfigData.BusData::class.java)
                var codeId = ""

                if (data.isNotEmpty()) {
                    data.forEach {
                        if (it.type_id == 3) {
                            codeId = it.code
                        }
                    }
                }

                if (codeId != "") {
                    val adSlot = AdSlot.Builder()
                        .setCodeId(codeId)
                        .setExpressViewAcceptedSize(width, 0f)
                        .setAdCount(1)
                        .build()
                    //注意：加载Feed广告用TTAdNative（不是TTNativeAd）
                    TTAdSdk.getAdManager().createAdNative(context).loadFeedAd(adSlot, ContainerFeedAdListener(callback, context, clContainer))
                } else {
                    callback.onError()
                }
            } else {
                callback.onError()
            }
        }
    }

    /**
     * 直接加载Feed广告，回调传TTFeedAd对象
     *
     * @param context 上下文
     * @param width 宽度
     * @param height 高度
     * @param callback 回调，成功时传TTFeedAd
     */
    fun loadFeedAd2(
        context: Context,
        width: Float,
        height: Float,
        callback: FeedAdCallback
    ) {
        // Applies the same gating and type-3 lookup as loadFeedAdInto, but with no container: the
        // ad is only delivered through the chosen listener, skin or plain.
        val isSkin = SpUtils.getInstance()["is_skin", false] as Boolean
        if (isSkin) {
            val currentStep = SpUtils.getInstance()["skin_current_step", 0] as Int
            // 换肤进度达到2之后才加载
            if (currentStep >= 2) {
                val adGromore = SpUtils.getInstance()["ad_gromore", ""] as String

                if (adGromore.isNotEmpty()) {
                    val data = JsonParser.parseList(adGromore, AdGromoreConfigData.BusData::class.java)
                    var codeId = ""

                    if (data.isNotEmpty()) {
                        data.forEach {
                            if (it.type_id == 3) {
                                codeId = it.code
                            }
                        }
                    }

                    if (codeId != "") {
                        val adSlot = AdSlot.Builder()
                            .setCodeId(codeId)
                            .setExpressViewAcceptedSize(width, 0f)
                            .setAdCount(1)
                            .build()
                        //注意：加载Feed广告用TTAdNative（不是TTNativeAd）
                        TTAdSdk.getAdManager().createAdNative(context).loadFeedAd(adSlot, SkinFeedAdListener(callback))
                    } else {
                        callback.onError()
                    }
                } else {
                    callback.onError()
                }
            } else {
                callback.onError()
            }
        } else {
            val adGromore = SpUtils.getInstance()["ad_gromore", ""] as String

            if (adGromore.isNotEmpty()) {
                val data = JsonParser.parseList(adGromore, AdGromoreConfigData.BusData::class.java)
                var codeId = ""

                if (data.isNotEmpty()) {
                    data.forEach {
                        if (it.type_id == 3) {
                            codeId = it.code
                        }
                    }
                }

                // As in the other branches, the request goes through TTAdSdk's manager directly,
                // not AdSdkManager, so there is no null check on the manager here.
                if (codeId != "") {
                    val adSlot = AdSlot.Builder()
                        .setCodeId(codeId)
                        .setExpressViewAcceptedSize(width, 0f)
                        .setAdCount(1)
                        .build()
                    //注意：加载Feed广告用TTAdNative（不是TTNativeAd）
                    TTAdSdk.getAdManager().createAdNative(context).loadFeedAd(adSlot, PlainFeedAdListener(callback))
                } else {
                    callback.onError()
                }
            } else {
                callback.onError()
            }
        }
    }

    /**
     * 绑定广告渲染监听器
     */
    fun bindExpressAd(activity: Activity, ad: TTFeedAd, clContainer: ViewGroup) {
        // Called by the container listeners before they call render(), so render events reach a
        // new ExpressRenderListener each time.
        ad.setExpressRenderListener(ExpressRenderListener())
        // customStyle is passed as false, so the dislike callback tied to this container is always
        // installed.
        setupDislike(activity, ad, clContainer, false)
    }

    /**
     * 配置不喜欢弹框
     */
    private fun setupDislike(activity: Activity, ad: TTFeedAd, clContainer: ViewGroup, customStyle: Boolean) {
        // With customStyle true nothing would be set; only false is passed from within this
        // object.
        if (!customStyle) {
            ad.setDislikeCallback(activity, DislikeCallback(clContainer))
        }
    }

    /**
     * 销毁广告
     */
    fun destroyAd(ad: TTFeedAd?) {
        // A null ad is ignored.
        ad?.destroy()
    }

}
