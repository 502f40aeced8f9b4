/*
 * Requests a splash ad using the stored config entry with type id 1, sized to the full display in
 * pixels. The outcome goes to a SplashAdLoadListener that wraps the caller's callback. A missing
 * config or a missing type-1 code calls onFail without sending a request. The ad slot's code is
 * always taken from the stored config.
 */
package app.ads.gromore

import android.content.Context
import android.view.ViewGroup
import android.widget.ImageView
import app.valderia.JsonParser
import app.prefs.SpUtils
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.CSJSplashAd
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.zaltavia.utils.bean.AdGromoreConfigData

/**
 * Holds no state, so one instance can serve repeated loads.
 */
class SplashAdLoader {
    /**
     * 广告加载回调接口
     */
    interface SplashAdCallback {
        fun onSplashAdLoaded(mTTSplashAd: CSJSplashAd?)
        fun onFail()
        fun onCloseAd()
    }

    /**
     * 加载广告
     *
     * @param context 上下文
     * @param listener 回调
     */
    fun loadSplashAd(context: Context, codeid: String, splash_container: ImageView, listener: SplashAdCallback) {
        val adGromore = SpUtils.getInstance()["ad_gromore", ""] as String
        if(adGromore.isNotEmpty()){
            val data = JsonParser.parseList(adGromore, AdGromoreConfigData.BusData::class.java)
            var code = ""
            if(data.isNotEmpty()){
                data.forEach {
                    // When several entries have type id 1, the last one wins.
                    if(it.type_id == 1){
                        code = it.code
                    }
                }
            }
            if(code != ""){
                //测量广告容器
                splash_container.measure(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
                // The requested image size comes from the display metrics, not from the
                // container's measured size.
                val metrics = context.resources.displayMetrics
                val width = metrics.widthPixels
                splash_container.measure(0, 0)

                // The height is the full display height in pixels. Example: a 1080x2340 display
                // requests a 1080 by 2340 image.
                val height = (metrics.heightPixels * 1).toInt()
                //创建开屏广告请求参数AdSlot
                val adSlot = AdSlot.Builder()
                    .setCodeId(code)
                    .setImageAcceptedSize(width, height)
                    .setOrientation(1)
                    .build()
                //请求开屏广告，超时2500毫秒
                TTAdSdk.getAdManager().createAdNative(context)
                    ?.loadSplashAd(adSlot, SplashAdLoadListener(listener), 2500)
            }else{
                // If no entry has type id 1, the method ends in onFail without measuring the
                // container.
                listener.onFail()
            }
        }else{
            // With no stored config, the method ends in onFail before any measuring or request.
            listener.onFail()
        }
    }
}
