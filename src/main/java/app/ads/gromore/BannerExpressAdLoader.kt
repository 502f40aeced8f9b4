/*
 * Stretches a banner container to the full screen width, with a height at a 640:100 ratio. It then
 * requests one express banner ad of that size, converted to dp, through the shared ad manager. The
 * load result goes only to the caller's listener. The container's layout params must exist before
 * the call, since they are read and written back.
 */
package app.ads.gromore

import android.content.Context
import android.widget.FrameLayout
import app.valderia.AdSdkManager
import app.text.DensityUtils
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdNative

/**
 * Banner横幅广告加载器 (模板渲染)
 */
class BannerExpressAdLoader {

    fun loadBannerExpressAd(
        context: Context,
        flBanner: FrameLayout,
        adSlotId: String,
        listener: TTAdNative.NativeExpressAdListener
    ) {
        // 宽为屏幕宽度，高按640:100的比例计算
        val viewWidth = context.resources.displayMetrics.widthPixels
        // Example: a 1080px-wide screen gives a height of 1080*100/640 = 168, with the remainder
        // dropped by integer division.
        val viewHeight = (viewWidth * 100 / 640)
        // 取FrameLayout的LayoutParams并设置宽、高
        val layoutParams = flBanner.layoutParams
        // Unlike BannerAdLoader, the width is also forced, so the container fills the screen even
        // if its layout said otherwise.
        layoutParams.width = viewWidth
        layoutParams.height = viewHeight
        // 设置布局的宽、高
        flBanner.layoutParams = layoutParams
        val adSlot = AdSlot.Builder()
            // 传入广告位ID，宽、高由px转换为dp
            .setCodeId(adSlotId)
            .setSupportDeepLink(true)
            .setAdCount(1)
            .setExpressViewAcceptedSize(DensityUtils.px2dp(viewWidth).toFloat(), DensityUtils.px2dp(viewHeight).toFloat())
            .build()


        // 广告加载
        val ttAdNative = AdSdkManager.getAdManager()?.createAdNative(context)
        // A null ad manager skips the request silently, so the listener gets no callback in that
        // case.
        ttAdNative?.loadBannerExpressAd(adSlot, listener)
    }

}
