/*
 * Makes the same request as FullWidthNativeExpressAdLoader: one native express ad as wide as the
 * screen in dp, with a height of 0, through the shared ad manager. The result goes to the caller's
 * listener. A null manager means no request and no callback.
 */
package app.ads.gromore

import android.content.Context
import app.valderia.AdSdkManager
import app.text.DensityUtils
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdNative

/**
 * 全宽度原生模板广告加载器 V2
 */
class FullWidthNativeExpressAdLoaderV2 {

    fun loadNativeExpressAdAlt(
        context: Context,
        adSlotId: String,
        listener: TTAdNative.NativeExpressAdListener
    ) {
        val displayMetrics = context.resources.displayMetrics
        val expressViewWidth = displayMetrics.widthPixels
        val ttAdNative = AdSdkManager.getAdManager()?.createAdNative(context)
        // The height is fixed at 0 and passed as is; only the width depends on the screen.
        val expressViewHeight = 0f
        val template = AdSlot.Builder()
            .setCodeId(adSlotId)
            .setSupportDeepLink(true)
            .setExpressViewAcceptedSize(DensityUtils.px2dp(expressViewWidth).toFloat(), expressViewHeight)
            .setAdCount(1)
            .build()

        // Skipped without any callback when the manager is null.
        ttAdNative?.loadNativeExpressAd(template, listener)
    }

}
