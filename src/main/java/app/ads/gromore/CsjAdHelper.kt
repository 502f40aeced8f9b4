/*
 * Loads CSJ express banner ads and puts them into a container in two steps. loadBanner asks for
 * one ad for a slot code and size and hands the first result to the caller's listener. The caller
 * then passes that ad to bindAd, which adds the ad's view to the container once rendering succeeds
 * and empties the container when the user dislikes the ad. load, loadAd, bindView, bindBannerView
 * and the nested CsjAdLoader all forward to these two functions.
 */
package app.ads.gromore

import android.app.Activity
import android.content.Context
import android.view.View
import android.widget.FrameLayout
import app.valderia.AdSdkManager
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdDislike
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTNativeExpressAd

/**
 * 穿山甲模板 banner: 按代码位和宽高(dp)请求一条广告交给监听; 绑定后渲染成功就放进容器, 不喜欢就清空容器
 */
object CsjAdHelper {

    interface CsjLoadListener {
        fun onSuccess(ad: TTNativeExpressAd?)
        fun onError()
    }

    @JvmStatic
    fun loadBanner(activity: Context, code: String?, w: Float, h: Float, listener: CsjLoadListener) {
        // Without an ad manager no request is made, and onError fires at once on the caller's
        // thread.
        val adNative = AdSdkManager.getAdManager()?.createAdNative(activity)
        if (adNative == null) {
            listener.onError()
            return
        }
        // One ad is requested at the given express size, with deep links allowed. A null code is
        // passed to the builder as it is.
        val adSlot = AdSlot.Builder()
            .setCodeId(code)
            .setSupportDeepLink(true)
            .setAdCount(1)
            .setExpressViewAcceptedSize(w, h)
            .build()
        adNative.loadBannerExpressAd(adSlot, object : TTAdNative.NativeExpressAdListener {
            override fun onError(code: Int, message: String?) {
                listener.onError()
            }

            override fun onNativeExpressAdLoad(ads: MutableList<TTNativeExpressAd>?) {
                // A null or empty result counts as an error. Otherwise only the first ad is handed
                // on.
                if (ads.isNullOrEmpty()) listener.onError() else listener.onSuccess(ads[0])
            }
        })
    }

    @JvmStatic
    fun load(activity: Context, code: String?, w: Float, h: Float, listener: CsjLoadListener) = loadBanner(activity, code, w, h, listener)

    @JvmStatic
    fun loadAd(activity: Context, code: String?, w: Float, h: Float, listener: CsjLoadListener) = loadBanner(activity, code, w, h, listener)

    @JvmStatic
    fun bindAd(activity: Context, ad: TTNativeExpressAd, container: FrameLayout) {
        ad.setExpressInteractionListener(object : TTNativeExpressAd.ExpressAdInteractionListener {
            override fun onAdClicked(view: View?, type: Int) {
            }

            override fun onAdShow(view: View?, type: Int) {
            }

            // A failed render leaves the container as it was.
            override fun onRenderFail(view: View?, msg: String?, code: Int) {
            }

            override fun onRenderSuccess(view: View?, width: Float, height: Float) {
                // Clearing first swaps out any earlier ad, so the container holds only the
                // rendered view.
                container.removeAllViews()
                container.addView(view)
            }
        })
        // The context must be an Activity here despite the Context type, or the cast throws.
        ad.setDislikeCallback(activity as Activity, object : TTAdDislike.DislikeInteractionCallback {
            override fun onShow() {
            }

            // Any dislike reason, whether enforced or not, removes the ad by emptying the
            // container.
            override fun onSelected(position: Int, value: String?, enforce: Boolean) {
                container.removeAllViews()
            }

            override fun onCancel() {
            }
        })
    }

    @JvmStatic
    fun bindView(activity: Context, ad: TTNativeExpressAd, container: FrameLayout) = bindAd(activity, ad, container)

    @JvmStatic
    fun bindBannerView(activity: Context, ad: TTNativeExpressAd, container: FrameLayout) = bindAd(activity, ad, container)

    /** The loader's name for the same load and bind. */
    object CsjAdLoader {
        @JvmStatic
        fun load(activity: Context, code: String?, w: Float, h: Float, listener: CsjLoadListener) = loadBanner(activity, code, w, h, listener)

        @JvmStatic
        fun show(activity: Context, ad: TTNativeExpressAd, container: FrameLayout) = bindAd(activity, ad, container)
    }
}
