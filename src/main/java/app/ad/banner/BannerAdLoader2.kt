/*
 * Shows one banner ad in the given container, picking an ad network from a JSON config stored in
 * preferences and falling back when a load fails. startLoading reads the "ad_banner_game_new"
 * preference, takes the style whose id is "18", and walks its ad list, checking usage counters
 * against limits scaled by three factors. It then calls loadAd, which sends ad id "1" to the CSJ
 * loader and "2" to the GDT loader. Each loader resizes the container, destroys its previous ad
 * and reports through BannerCallback. Set the callback and load listener before startLoading, or
 * its early results are lost.
 */
package app.ad.banner

import android.app.Activity
import android.view.View
import android.widget.FrameLayout
import app.ads.gromore.CsjAdHelper
import app.ads.gdt.GdtBannerHelper
import app.valderia.AdExpressCounter
import app.valderia.JsonParser
import app.text.DensityUtils
import app.text.ToastUtils
import app.prefs.SpUtils
import com.bytedance.sdk.openadsdk.TTNativeExpressAd
import com.qq.e.ads.banner2.UnifiedBannerView
import com.qq.e.comm.util.AdError
import com.zaltavia.utils.bean.AdConfig2Data

/**
 * Holds at most one CSJ ad and one GDT banner at a time; the limit factors below live as long as
 * the instance, so they carry across startLoading calls.
 */
class BannerAdLoader2(
    val activity: Activity,
    val container: FrameLayout
) {

    var bannerView: UnifiedBannerView? = null
    var csjAd: TTNativeExpressAd? = null

    interface BannerCallback {
        fun onCsjSuccess()
        fun onGdtSuccess()
        fun fail()
    }

    interface LoadListener {
        fun onLoad(adType: String?)
    }

    private var callback: BannerCallback? = null
    private var loadListener: LoadListener? = null

    /**
     * Multipliers on each ad's hour, day and max limits; startLoading raises them when the last ad
     * in the list is over a limit and nothing here resets them.
     */
    private var hourFactor = 1
    private var dayFactor = 1
    private var maxFactor = 1
    /**
     * Keeps the round loop in startLoading going; it is set false once a load has been started.
     */
    private var canLoad = true

    private fun loadCsj(showImmediately: Boolean, codeId: String?) {
        val dm = activity.resources.displayMetrics
        // Width is the screen width minus 30dp and height keeps a 640:100 ratio with integer
        // division, e.g. a 1080px screen at density 3 gives 990px by 154px.
        val widthPx = dm.widthPixels - DensityUtils.dp2px(30f)
        val lp = container.layoutParams
        lp.width = widthPx
        lp.height = widthPx * 100 / 640
        container.layoutParams = lp

        // The old ad is destroyed before the request, but the field is only replaced on success,
        // so a failed load can leave a destroyed ad referenced.
        csjAd?.destroy()

        CsjAdHelper.load(
            activity,
            codeId!!,
            DensityUtils.px2dp(widthPx),
            DensityUtils.px2dp(widthPx * 100 / 640),
            object : CsjAdHelper.CsjLoadListener {
                override fun onError() {
                    if (showImmediately) {
                        container.visibility = View.GONE
                        callback?.fail()
                    } else {
                        // Fallback path: counters are reset and the style's final ad is loaded
                        // with showImmediately true, so a failing fallback ends in fail instead of
                        // another fallback.
                        AdExpressCounter.resetGameTimers()
                        var json = SpUtils.getInstance()["ad_banner_game_new", ""] as String?
                        if (!json.isNullOrEmpty()) {
                            val data = JsonParser.parse(json!!, AdConfig2Data.BusData::class.java)
                            val styles = data.styles
                            if (styles != null) {
                                for (i in styles.indices) {
                                    if (styles[i].style_id == "18") {
                                        // This runs for every style with id "18", so several
                                        // matching styles start several loads.
                                        loadAd(true, styles[i].final_ad_id, styles[i].final_ad_code)
                                    }
                                }
                            }
                        }
                    }
                }

                override fun onSuccess(ad: TTNativeExpressAd?) {
                    if (ad != null) {
                        // Kept so destroyAds and the next loadCsj can destroy it.
                        this@BannerAdLoader2.csjAd = ad
                        callback?.onCsjSuccess()
                        AdExpressCounter.recordGameClick("csj")
                        container.visibility = View.VISIBLE
                        CsjAdHelper.bindView(activity, ad, container)
                        ad.render()
                    }
                }
            }
        )
    }

    private fun loadGdt(showImmediately: Boolean, placementId: String?) {
        val dm = activity.resources.displayMetrics
        val widthPx = dm.widthPixels - DensityUtils.dp2px(30f)
        val lp = container.layoutParams
        lp.width = widthPx
        lp.height = widthPx * 100 / 640
        container.layoutParams = lp

        bannerView?.destroy()
        // The previous banner is destroyed first so only one GDT view is held; the helper attaches
        // the new one to the container.
        bannerView = GdtBannerHelper.createBanner(activity, placementId!!, container)

        // The listener is set before loadAD so this request's success or error reaches it.
        GdtBannerHelper.setListener(object : GdtBannerHelper.GdtBannerListener {
            override fun onSuccess() {
                callback?.onGdtSuccess()
                container.visibility = View.VISIBLE
                AdExpressCounter.recordGameClick("gdt")
            }

            override fun onError(error: AdError?) {
                if (showImmediately) {
                    container.visibility = View.GONE
                    callback?.fail()
                } else {
                    AdExpressCounter.resetGameTimers()
                    val json = SpUtils.getInstance()["ad_banner_game_new", ""] as String?
                    if (!json.isNullOrEmpty()) {
                        val data = JsonParser.parse(json, AdConfig2Data.BusData::class.java)
                        val styles = data.styles
                        if (styles != null) {
                            for (i in styles.indices) {
                                if (styles[i].style_id == "18") {
                                    loadAd(true, styles[i].final_ad_id, styles[i].final_ad_code)
                                }
                            }
                        }
                    }
                }
            }
        })
        bannerView?.loadAD()
    }

    fun loadAd(showImmediately: Boolean, adId: String?, codeId: String?) {
        // The load listener hears the ad id even when it is null, before the null check.
        loadListener?.onLoad(adId)
        if (adId == null) return

        // Ids "3" and "4" only show a toast, and any other id does nothing, so in those cases the
        // callback gets no result.
        when (adId) {
            "1" -> loadCsj(showImmediately, codeId)
            "2" -> loadGdt(showImmediately, codeId)
            "3" -> ToastUtils.show("加载快手banner")
            "4" -> ToastUtils.show("加载搜狗banner")
        }
    }

    /**
     * Call when the host is torn down to release both current ads.
     */
    fun destroyAds() {
        bannerView?.destroy()
        csjAd?.destroy()
    }

    fun startLoading() {
        val isFirst = SpUtils.getInstance()["isFirstTime", 0L]

        var json: String? = null
        var ads: ArrayList<AdConfig2Data.Ads>? = null
        var lastAd: AdConfig2Data.Style? = null

        // With "is_skin" true, ads load only from skin step 2 onward; before that, fail is
        // reported at once.
        if (SpUtils.getInstance().get("is_skin", false) as Boolean) {
            val step = (SpUtils.getInstance()["skin_current_step", 0] as Int)
            if (step >= 2) {
                json = SpUtils.getInstance()["ad_banner_game_new", ""] as String?
                if (!json.isNullOrEmpty()) {
                    val data = JsonParser.parse(json!!, AdConfig2Data.BusData::class.java)
                    val styles = data.styles
                    if (styles != null) {
                        for (i in styles.indices) {
                            if (styles[i].style_id == "18") {
                                // If several styles have id "18", the last one wins.
                                lastAd = styles[i]
                                ads = styles[i].ads
                                ads!!
                            }
                        }
                    }
                } else {
                    callback?.fail()
                    return
                }
            } else {
                callback?.fail()
                return
            }
        } else {
            json = SpUtils.getInstance()["ad_banner_game_new", ""] as String?
            if (!json.isNullOrEmpty()) {
                val data = JsonParser.parse(json!!, AdConfig2Data.BusData::class.java)
                val styles = data.styles
                if (styles != null) {
                    for (i in styles.indices) {
                        if (styles[i].style_id == "18") {
                            lastAd = styles[i]
                            ads = styles[i].ads
                            ads!!
                        }
                    }
                }
            } else {
                callback?.fail()
                return
            }
        }

        // Reached when the config has no styles, no style "18", or that style has no ads list.
        if (ads == null) {
            callback?.fail()
            return
        }
        canLoad = true
        var retry = 0
        // Each round scans the ads in order; after 10 rounds with nothing started, the style's
        // final ad is loaded with showImmediately true.
        while (canLoad) {
            retry++
            if (retry > 10) {
                AdExpressCounter.resetGameTimers()
                loadAd(true, lastAd?.final_ad_id, lastAd?.final_ad_code)
                return
            }
            for (i in ads!!.indices) {
                // An ad with status "0" is loaded without checking any counters.
                if (ads!![i].status == "0") {
                    AdExpressCounter.resetGameTimers()
                    canLoad = false
                    loadAd(false, ads[i].ad_id, ads[i].code)
                    return
                } else {
                    AdExpressCounter.resetGameTimers()
                    // Loads the stored counters for ad i; the four getters below read them.
                    AdExpressCounter.loadGameCounts(ads, i)
                    val max = (ads[i].max ?: 0) * maxFactor
                    val day = (ads[i].day ?: 0) * dayFactor
                    val hour = (ads[i].hour ?: 0) * hourFactor
                    val interval = ads[i].interval ?: 0

                    val count = AdExpressCounter.getDrawExpressCount()
                    val limit = AdExpressCounter.getExpressLimit2()
                    val interaction = AdExpressCounter.getExpressInteractionTotal()
                    val lastTime = AdExpressCounter.getDrawExpressTime()

                    // All three counters must be under their scaled limits and more than interval
                    // seconds must have passed, e.g. hour 3 with hourFactor 2 allows a count of up
                    // to 5.
                    if (count < hour && limit < day && interaction < max) {
                        if (System.currentTimeMillis() - lastTime > 1000 * interval) {
                            canLoad = false
                            loadAd(false, ads!![i].ad_id, ads[i].code)
                            return
                        } else if (i == ads.size - 1) {
                            canLoad = false
                            AdExpressCounter.resetGameTimers()
                            loadAd(true, lastAd?.final_ad_id, lastAd?.final_ad_code)
                        }
                    } else {
                        // The last ad is over its limits: widen the exceeded limits for the next round
                        if (i == ads.size - 1) {
                            // Each exceeded limit's factor rises by one, e.g. hour 3 at factor 1
                            // becomes 6 next round, so repeated rounds admit ads that were over
                            // their limits.
                            if (count >= hour) hourFactor++
                            if (limit >= day) dayFactor++
                            if (interaction >= max) maxFactor++
                        }
                    }
                }
            }
        }
    }

    /**
     * Set before startLoading, which may call fail before any load starts.
     */
    fun setCallback(listener: BannerCallback) {
        callback = listener
    }

    fun setLoadListener(listener: LoadListener) {
        loadListener = listener
    }
}
