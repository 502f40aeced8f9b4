/*
 * Builds a GDT unified banner inside a caller's container and reports whether it loaded through
 * one listener held in this object. The listener is a single shared field, so a later setListener
 * also replaces it for banners already built. Results are lost if no listener is set when they
 * arrive.
 */
package app.ads.gdt

import android.app.Activity
import android.widget.FrameLayout
import com.qq.e.ads.banner2.UnifiedBannerADListener
import com.qq.e.ads.banner2.UnifiedBannerView
import com.qq.e.comm.util.AdError

/**
 * 广点通 banner: createBanner 把新 banner 放进容器(调用方再 loadAD), 加载结果交给最后设置的监听
 */
object GdtBannerHelper {

    interface GdtBannerListener {
        fun onSuccess()
        fun onError(error: AdError?)
    }

    private var listener: GdtBannerListener? = null

    @JvmStatic
    fun createBanner(activity: Activity, posId: String, container: FrameLayout): UnifiedBannerView {
        // The callbacks read the listener field when they fire, not when the banner is built.
        val banner = UnifiedBannerView(activity, posId, object : UnifiedBannerADListener {
            override fun onNoAD(error: AdError?) {
                listener?.onError(error)
            }

            override fun onADReceive() {
                listener?.onSuccess()
            }

            override fun onADExposure() {
            }

            // Closing empties the whole container, not only this banner.
            override fun onADClosed() {
                container.removeAllViews()
            }

            override fun onADClicked() {
            }

            override fun onADLeftApplication() {
            }
        })
        // Clearing first leaves only the new banner in the container, and it fills the container
        // in both directions.
        container.removeAllViews()
        container.addView(banner, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))
        return banner
    }

    @JvmStatic
    fun setListener(listener: GdtBannerListener) {
        this.listener = listener
    }

    @JvmStatic
    fun setBannerListener(listener: GdtBannerListener) = setListener(listener)
}
