package app.ads.gromore

import android.app.Activity
import android.content.Context
import app.base.ad.coin.CoinListener
import app.prefs.SpUtils
import app.text.TopActivityUtils
import app.valderia.AdSdkManager
import app.valderia.JsonParser
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdConstant
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd
import com.zaltavia.utils.bean.AdGromoreConfigData

/**
 * The full-screen video of the coin pages (exchange, steal coins, sign-in, the debris game): loads
 * the GroMore full-screen video of the saved "ad_gromore" config's type_id 4 slot (the code passed
 * in when the config names none), shows it on the calling activity and reports show, close or
 * failure. loadAdCodes hands over the saved slot codes instead of loading.
 */
class CoinService {

    interface CoinAdListener {
        fun onAdShow()
        fun onCloseAd()
        fun onFail()
    }

    /** complete(1) once the video is closed, complete(0) when none could be shown. */
    open class CoinServiceCallback {
        open fun complete(i: Int) {}
    }

    fun loadAd(context: Context?, codeId: String?, listener: CoinAdListener) {
        val native: TTAdNative? = context?.let { AdSdkManager.getAdManager()?.createAdNative(it) }
        if (native == null) {
            listener.onFail()
            return
        }
        val slot = AdSlot.Builder()
            .setCodeId(slotCode(4) ?: codeId ?: "")
            .setOrientation(TTAdConstant.VERTICAL)
            .build()
        native.loadFullScreenVideoAd(slot, object : TTAdNative.FullScreenVideoAdListener {
            override fun onError(code: Int, message: String?) {
                listener.onFail()
            }

            override fun onFullScreenVideoAdLoad(ad: TTFullScreenVideoAd?) {
                if (ad == null) {
                    listener.onFail()
                    return
                }
                ad.setFullScreenVideoAdInteractionListener(object : TTFullScreenVideoAd.FullScreenVideoAdInteractionListener {
                    override fun onAdShow() = listener.onAdShow()
                    override fun onAdVideoBarClick() {}
                    override fun onAdClose() = listener.onCloseAd()
                    override fun onVideoComplete() {}
                    override fun onSkippedVideo() {}
                })
                ad.showFullScreenVideoAd(context as? Activity ?: TopActivityUtils.getTopActivity())
            }

            override fun onFullScreenVideoCached() {}

            override fun onFullScreenVideoCached(ad: TTFullScreenVideoAd?) {}
        })
    }

    fun load(context: Context?, codeId: String?, listener: CoinAdListener) = loadAd(context, codeId, listener)

    fun start(context: Context?, codeId: String?, callback: CoinServiceCallback) =
        loadAd(context, codeId, object : CoinAdListener {
            override fun onAdShow() {}
            override fun onCloseAd() = callback.complete(1)
            override fun onFail() = callback.complete(0)
        })

    fun init(context: Context?, codeId: String?, callback: CoinServiceCallback) = start(context, codeId, callback)

    /** Full-screen (type 4, else the code passed in) and reward (5) codes; the config with the interstitial code (4); splash (1). */
    fun loadAdCodes(context: Context?, codeId: String?, listener: CoinListener) {
        listener.coinFullData(slotCode(4) ?: codeId, slotCode(5))
        listener.coinData(SpUtils.getInstance()["ad_gromore", ""] as String, slotCode(4))
        listener.coinSplashData(slotCode(1))
    }

    /** The last saved code of that type, null when none is saved or it is blank. */
    private fun slotCode(type: Int): String? {
        val saved = SpUtils.getInstance()["ad_gromore", ""] as String
        if (saved.isEmpty()) return null
        return JsonParser.parseList(saved, AdGromoreConfigData.BusData::class.java)
            .lastOrNull { it.type_id == type }?.code?.takeIf { it.isNotEmpty() }
    }
}
