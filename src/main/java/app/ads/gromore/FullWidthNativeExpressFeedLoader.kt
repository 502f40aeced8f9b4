/*
 * Requests one native express ad at the full screen width, converted to dp, with a height of 0,
 * through the shared ad manager. The listener receives the load result. If the manager is null,
 * the safe calls skip the request and the listener hears nothing.
 */
package app.ads.gromore

import android.content.Context
import app.valderia.AdSdkManager
import app.text.DensityUtils
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdNative

/**
 * 全宽度原生模板广告加载器
 */
class FullWidthNativeExpressFeedLoader {

    fun loadNativeExpressAdVariant(
        context: Context,
        adSlotId: String,
        listener: TTAdNative.NativeExpressAdListener
    ) {
        // 传入广告的准备加载尺寸
        val displayMetrics = context.resources.displayMetrics
        // The width is in raw pixels here; the conversion to dp happens in
        // setExpressViewAcceptedSize below.
        val expressViewWidth = displayMetrics.widthPixels

        //获取广告Manager
        val ttAdNative = AdSdkManager.getAdManager()?.createAdNative(context)

        // One ad is requested, and the template's height of 0 leaves the width as the only fixed
        // size.
        val template = AdSlot.Builder()
            .setCodeId(adSlotId)
            .setSupportDeepLink(true)
            .setExpressViewAcceptedSize(DensityUtils.px2dp(expressViewWidth).toFloat(), 0f)
            .setAdCount(1)
            .build()

        //请求广告
        ttAdNative?.loadNativeExpressAd(template, listener)
    }

}
