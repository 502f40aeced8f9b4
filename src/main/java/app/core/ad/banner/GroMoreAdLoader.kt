package app.core.ad.banner

import android.app.Activity
import android.widget.FrameLayout
import app.ads.gromore.CsjAdHelper
import app.prefs.SpUtils
import app.valderia.JsonParser
import com.zaltavia.utils.bean.AdGromoreConfigData

/**
 * A GroMore express banner of the given size (dp) from the banner slot (type_id 2) of the saved
 * "ad_gromore" config, shown in the container once rendered; the listener hears whether one came.
 */
object GroMoreAdLoader {
    /** The load listener of CsjAdHelper under this loader's name. */
    interface BannerListener : CsjAdHelper.CsjLoadListener

    @JvmStatic
    fun showBanner(activity: Activity, container: FrameLayout, width: Float, height: Float, listener: BannerListener) {
        val saved = SpUtils.getInstance()["ad_gromore", ""] as String
        val code = if (saved.isEmpty()) null
        else JsonParser.parseList(saved, AdGromoreConfigData.BusData::class.java).lastOrNull { it.type_id == 2 }?.code
        if (code == null) {
            listener.onError()
            return
        }
        CsjAdHelper.loadBanner(activity, code, width, height, object : CsjAdHelper.CsjLoadListener {
            override fun onSuccess(ad: com.bytedance.sdk.openadsdk.TTNativeExpressAd?) {
                if (ad == null) return listener.onError()
                CsjAdHelper.bindAd(activity, ad, container)
                ad.render()
                listener.onSuccess(ad)
            }

            override fun onError() = listener.onError()
        })
    }
}
