/*
 * Sizes a banner container to the screen width minus 30dp, with a 690:388 width-to-height ratio.
 * It then requests one express banner ad of that size through the shared ad manager. The load
 * result goes straight to the caller's listener. The container must already have layout params,
 * because they are read and changed before the request.
 */
package app.ads.gromore

import android.content.Context
import android.widget.FrameLayout
import app.valderia.AdSdkManager
import app.text.DensityUtils
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdNative

/**
 * Banner广告加载器
 */
class BannerAdLoader {

    fun loadBannerAd(
        context: Context,
        adSlotId: String,
        bannerContainer: FrameLayout,
        listener: TTAdNative.NativeExpressAdListener
    ) {
        val layoutParams = bannerContainer.layoutParams
        val viewWidth = context.resources.displayMetrics.widthPixels - DensityUtils.dp2px(30f)
        // Example: on a 1080px screen where 30dp is 90px, the width is 990 and the height is
        // 990*388/690 = 556, with the remainder dropped by integer division.
        val viewHeight = viewWidth * 388 / 690

        layoutParams.height = viewHeight
        bannerContainer.layoutParams = layoutParams

        val adSlot = AdSlot.Builder()
            .setCodeId(adSlotId)
            .setSupportDeepLink(true)
            .setAdCount(1)
            .setExpressViewAcceptedSize(DensityUtils.px2dp(viewWidth), DensityUtils.px2dp(viewHeight))
            .build()

        // 广告加载
        val ttAdNative = AdSdkManager.getAdManager()?.createAdNative(context)
        // If the ad manager is null, no request is made and the listener is never called.
        ttAdNative?.loadBannerExpressAd(adSlot, listener)
    }

}
