/*
 * Requests one native express ad as wide as the screen, with the width converted from pixels to dp
 * and the height sent as 0. The request goes through the shared ad manager, and results go only to
 * the caller's listener. When the manager is null, no request is made and the listener is never
 * called.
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
class FullWidthNativeExpressAdLoader {

    fun loadNativeExpressAd(
        context: Context,
        adSlotId: String,
        listener: TTAdNative.NativeExpressAdListener
    ) {
        val displayMetrics = context.resources.displayMetrics
        // This width is in pixels; it is converted to dp when the slot is built.
        val expressViewWidth = displayMetrics.widthPixels
        val ttAdNative = AdSdkManager.getAdManager()?.createAdNative(context)

        val template = AdSlot.Builder()
            .setCodeId(adSlotId)
            .setSupportDeepLink(true)
            .setExpressViewAcceptedSize(DensityUtils.px2dp(expressViewWidth).toFloat(), 0f)
            .setAdCount(1)
            .build()

        ttAdNative?.loadNativeExpressAd(template, listener)
    }

}
