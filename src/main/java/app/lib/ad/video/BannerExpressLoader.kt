/*
 * show and showBanner feed one loader and differ only in the callback they wire: show reports the
 * ad's display, showBanner the user's dislike choice. load reads the saved config and picks the
 * slot code. It requests one banner through the ad SDK, then wires the callbacks and renders it.
 * The rendered view replaces whatever the layout held.
 */
package app.lib.ad.video

import android.app.Activity
import android.view.View
import android.widget.LinearLayout
import app.prefs.SpUtils
import app.valderia.AdSdkManager
import app.valderia.JsonParser
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdDislike
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTNativeExpressAd
import com.zaltavia.utils.bean.AdGromoreConfigData

/**
 * A CSJ express banner (the type_id 2 slot of the saved "ad_gromore" config) of the given size in
 * dp, put into the layout once rendered; closing it ("not interested") tells the listener.
 */
object BannerExpressLoader {
    interface ShowListener {
        fun onShow()
    }

    interface BannerListener {
        fun onClose()
    }

    @JvmStatic
    fun show(activity: Activity?, layout: LinearLayout, width: Float, height: Float, listener: ShowListener) =
        load(activity, layout, width, height, { listener.onShow() }, {})

    @JvmStatic
    fun showBanner(activity: Activity?, layout: LinearLayout, width: Float, height: Float, listener: BannerListener) =
        load(activity, layout, width, height, {}, { listener.onClose() })

    private fun load(activity: Activity?, layout: LinearLayout, width: Float, height: Float, shown: () -> Unit, closed: () -> Unit) {
        val saved = SpUtils.getInstance()["ad_gromore", ""] as String
        // With no activity or nothing saved, nothing loads and neither callback runs.
        if (activity == null || saved.isEmpty()) return
        // When several entries have type_id 2, the last one wins. With none, or a null code, the
        // load ends silently.
        val code = JsonParser.parseList(saved, AdGromoreConfigData.BusData::class.java).lastOrNull { it.type_id == 2 }?.code ?: return
        // One ad, sized to the caller's width and height in dp.
        val slot = AdSlot.Builder().setCodeId(code).setAdCount(1)
            .setExpressViewAcceptedSize(width, height).build()
        // A missing ad manager or native loader skips the request without error; load errors are
        // ignored as well.
        AdSdkManager.getAdManager()?.createAdNative(activity)?.loadBannerExpressAd(slot, object : TTAdNative.NativeExpressAdListener {
            override fun onError(code: Int, message: String?) {}

            override fun onNativeExpressAdLoad(ads: MutableList<TTNativeExpressAd>?) {
                // Only the first ad of the list is used.
                val ad = ads?.firstOrNull() ?: return
                ad.setExpressInteractionListener(object : TTNativeExpressAd.ExpressAdInteractionListener {
                    override fun onAdClicked(view: View?, type: Int) {}
                    override fun onAdShow(view: View?, type: Int) = shown()
                    override fun onRenderFail(view: View?, msg: String?, code: Int) {}
                    override fun onRenderSuccess(view: View?, w: Float, h: Float) {
                        // Clearing first keeps a single banner in the layout when load runs again
                        // on it.
                        layout.removeAllViews()
                        layout.addView(view)
                    }
                })
                ad.setDislikeCallback(activity, object : TTAdDislike.DislikeInteractionCallback {
                    override fun onShow() {}
                    // Any dislike choice counts as a close, whatever reason was picked; this code
                    // does not remove the banner view.
                    override fun onSelected(position: Int, value: String?, enforce: Boolean) = closed()
                    override fun onCancel() {}
                })
                // The view reaches the layout only in onRenderSuccess, after this call asks for
                // rendering.
                ad.render()
            }
        })
    }
}
