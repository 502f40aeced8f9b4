/*
 * Requests one native express ad whose width is the screen width minus 30dp, converted back to dp,
 * with a height of 0. The request goes through the shared ad manager, and the result goes only to
 * the caller's listener. A null manager means no request and no callback.
 */
package app.ads.gromore

import android.content.Context
import app.valderia.AdSdkManager
import app.text.DensityUtils
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdNative

/**
 * 带padding的原生模板广告加载器
 */
class PaddedNativeExpressAdLoader {

    fun loadPaddedNativeExpressAd(
        context: Context,
        adSlotId: String,
        listener: TTAdNative.NativeExpressAdListener
    ) {
        val displayMetrics = context.resources.displayMetrics
        // 屏幕宽度减去30dp
        val width = displayMetrics.widthPixels - DensityUtils.dp2px(30f)
        // Null when the shared manager is missing, which makes the final load call a no-op.
        val ttAdNative = AdSdkManager.getAdManager()?.createAdNative(context)
        // 传入广告的准备加载尺寸，单位dp，高度为0
        val expressViewWidth = width
        val expressViewHeight = 0f
        val template = AdSlot.Builder()
            .setCodeId(adSlotId)
            .setSupportDeepLink(true)
            //期望广告view的宽、高，单位dp
            .setExpressViewAcceptedSize(DensityUtils.px2dp(expressViewWidth).toFloat(), expressViewHeight)
            .setAdCount(1) //请求广告数量为1
            .build()

        //调用loadNativeExpressAd请求广告，listener监听广告请求结果
        ttAdNative?.loadNativeExpressAd(template, listener)
    }

}
