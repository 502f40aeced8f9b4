/*
 * Picks and shows one banner ad from a cached JSON config, using either of two ad SDKs. loadAd
 * reads the style whose id is "18" and walks its ad entries, weighing each entry's hour, day,
 * total and interval limits against AdExpressCounter. It passes the chosen id and code to
 * loadStyle, which sizes the container and hands off to loadCsjBanner or loadGdtBanner. A failed
 * non-final load reloads the style's final ad from a second config key; a failed final load hides
 * the container and calls fail. The canRequest flag and the three multiplier counters persist
 * across calls on one instance.
 */
package app.ad.banner

import android.app.Activity
import android.view.View
import android.widget.FrameLayout
import app.valderia.AdExpressCounter
import app.valderia.JsonParser
import app.ads.gromore.CsjAdHelper
import app.ads.gdt.GdtBannerHelper
import app.prefs.SpUtils
import app.text.DensityUtils
import app.text.ToastUtils
import com.bytedance.sdk.openadsdk.TTNativeExpressAd
import com.qq.e.ads.banner2.UnifiedBannerView
import com.qq.e.comm.util.AdError
import com.zaltavia.utils.bean.AdConfig2Data

/**
 * Unified banner ad manager supporting GDT, CSJ, and fallback styles.
 * @param activity The host Activity
 * @param container The FrameLayout container for the banner view
 */
class BannerAd(val activity: Activity, val container: FrameLayout) {

    /**
     * Holds the current banner view so a later GDT load or destroy can release it first.
     */
    var gdtBanner: UnifiedBannerView? = null
    /**
     * Holds the last rendered CSJ ad, which is destroyed when the next CSJ success arrives or when
     * destroy is called.
     */
    var csjAd: TTNativeExpressAd? = null

    /**
     * Set to false once loadAd has dispatched a load, so later loadAd calls on this instance skip
     * the selection loop and report nothing.
     */
    var canRequest = true
    /**
     * This and the next two are multipliers on each entry's max, day and hour limits, starting at
     * 1. They grow by one after a pass in which the last entry was over its cap, which loosens
     * that cap for the next pass.
     */
    private var maxCounter = 1
    private var dayCounter = 1
    private var hourCounter = 1

    private var listener: BannerListener? = null
    private var loadListener: OnLoadListener? = null

    /**
     * fail fires when there is no config, the style has no ad list, the skin step is too low, or a
     * final load fails.
     */
    interface BannerListener {
        fun fail()
        fun onGdtSuccess()
        fun onCsjSuccess(ad: TTNativeExpressAd?)
    }

    interface OnLoadListener {
        /**
         * Receives the ad id of every loadStyle call before the SDK is chosen, including the final
         * fallback loads.
         */
        fun onLoad(ad_id: String?)
    }

    fun setListener(listener: BannerListener) {
        this.listener = listener
    }

    fun setOnLoadListener(listener: OnLoadListener) {
        loadListener = listener
    }

    /**
     * Start load ad
     */
    fun loadAd() {
        // The skin branch only adds the skin_current_step gate; its selection logic matches the
        // other branch.
        if (SpUtils.getInstance().get("is_skin", false)) {
            if (SpUtils.getInstance().get("skin_current_step", 0) < 2) {
                listener?.fail()
                return
            }
            val jsonStr = SpUtils.getInstance().get("ad_banner_detail_comment_new", "")
            if (jsonStr.isNullOrEmpty()) {
                listener?.fail()
                return
            }
            val baseVo = JsonParser.fromJson(jsonStr, AdConfig2Data.BusData::class.java)
            val styles = baseVo.styles
            var currentStyle: AdConfig2Data.Style? = null
            var adsVoList: ArrayList<AdConfig2Data.Ads>? = null
            // If several styles carry id "18", the last one wins.
            styles?.forEach { style ->
                if (style.style_id == "18") {
                    currentStyle = style
                    adsVoList = style.ads
                }
            }
            var repeatTimes = 0
            // Each pass walks the whole list. A pass with no pick either ends with the final ad or
            // raises a multiplier for the next pass.
            while (canRequest) {
                repeatTimes++
                if (repeatTimes > 10) {
                    AdExpressCounter.resetExpiredCounters()
                    loadStyle(true, currentStyle?.final_ad_id ?: "", currentStyle?.final_ad_code ?: "")
                    return
                }
                // A style with no ads list, or no matching style at all, ends in fail rather than
                // the final ad.
                val list = adsVoList ?: run { listener?.fail(); return }
                for (i in list.indices) {
                    // An entry with status "0" has no limits and is loaded at once.
                    if (list[i].status == "0") {
                        AdExpressCounter.resetExpiredCounters()
                        canRequest = false
                        loadStyle(false, list[i].ad_id, list[i].code)
                        return
                    } else {
                        AdExpressCounter.resetExpiredCounters()
                        // Loads entry i's counters, which the getters below then return.
                        AdExpressCounter.loadBannerCommentLimits(list, i)
                        val max = (list[i].max ?: 0) * maxCounter
                        val day = (list[i].day ?: 0) * dayCounter
                        val hour = (list[i].hour ?: 0) * hourCounter
                        val interval = list[i].interval ?: 0
                        val pageSize = AdExpressCounter.getPageSize()
                        val pageIndex = AdExpressCounter.getPageIndex()
                        val mineBannerCount = AdExpressCounter.getMineBannerCount()
                        val lastLoadTime = AdExpressCounter.getLastLoadTime()

                        // Every counter must be below its scaled limit. For example, with hour 3,
                        // pageSize 3 and hourCounter 1, 3 < 3 fails; if this was the last entry,
                        // hourCounter becomes 2 and the next pass compares 3 < 6.
                        if (pageSize < hour && pageIndex < day && mineBannerCount < max) {
                            val nowTime = System.currentTimeMillis()
                            // interval is in seconds, so an interval of 30 needs more than 30000
                            // ms since lastLoadTime.
                            if (nowTime - lastLoadTime > interval * 1000) {
                                canRequest = false
                                loadStyle(false, list[i].ad_id, list[i].code)
                                return
                            } else {
                                // Only the last entry falls back to the final ad when its interval
                                // has not passed; earlier entries hand the check to the next
                                // entry. The for loop then ends and the while exits because
                                // canRequest is false.
                                if (i == list.size - 1) {
                                    canRequest = false
                                    AdExpressCounter.resetExpiredCounters()
                                    loadStyle(true, currentStyle?.final_ad_id, currentStyle?.final_ad_code)
                                }
                            }
                        } else {
                            // Multipliers are only raised when the last entry is over a cap, so
                            // each pass raises them at most once.
                            if (i == list.size - 1) {
                                if (pageSize >= hour) hourCounter++
                                if (pageIndex >= day) dayCounter++
                                if (mineBannerCount >= max) maxCounter++
                            }
                        }
                    }
                }
            }
        } else {
            // The same selection as the skin branch, without the skin step gate.
            val jsonStr = SpUtils.getInstance().get("ad_banner_detail_comment_new", "")
            if (jsonStr.isNullOrEmpty()) {
                listener?.fail()
                return
            }
            val baseVo = JsonParser.fromJson(jsonStr, AdConfig2Data.BusData::class.java)
            val styles = baseVo.styles
            var currentStyle: AdConfig2Data.Style? = null
            var adsVoList: ArrayList<AdConfig2Data.Ads>? = null
            styles?.forEach { style ->
                if (style.style_id == "18") {
                    currentStyle = style
                    adsVoList = style.ads
                }
            }
            var repeatTimes = 0
            while (canRequest) {
                repeatTimes++
                if (repeatTimes > 10) {
                    AdExpressCounter.resetExpiredCounters()
                    loadStyle(true, currentStyle?.final_ad_id ?: "", currentStyle?.final_ad_code ?: "")
                    return
                }
                val list = adsVoList ?: run { listener?.fail(); return }
                for (i in list.indices) {
                    if (list[i].status == "0") {
                        AdExpressCounter.resetExpiredCounters()
                        canRequest = false
                        loadStyle(false, list[i].ad_id, list[i].code)
                        return
                    } else {
                        AdExpressCounter.resetExpiredCounters()
                        AdExpressCounter.loadBannerCommentLimits(list, i)
                        val max = (list[i].max ?: 0) * maxCounter
                        val day = (list[i].day ?: 0) * dayCounter
                        val hour = (list[i].hour ?: 0) * hourCounter
                        val interval = list[i].interval ?: 0
                        val pageSize = AdExpressCounter.getPageSize()
                        val pageIndex = AdExpressCounter.getPageIndex()
                        val mineBannerCount = AdExpressCounter.getMineBannerCount()
                        val lastLoadTime = AdExpressCounter.getLastLoadTime()

                        if (pageSize < hour && pageIndex < day && mineBannerCount < max) {
                            val nowTime = System.currentTimeMillis()
                            if (nowTime - lastLoadTime > interval * 1000) {
                                canRequest = false
                                loadStyle(false, list[i].ad_id, list[i].code)
                                return
                            } else {
                                if (i == list.size - 1) {
                                    canRequest = false
                                    AdExpressCounter.resetExpiredCounters()
                                    loadStyle(true, currentStyle?.final_ad_id, currentStyle?.final_ad_code)
                                }
                            }
                        } else {
                            if (i == list.size - 1) {
                                if (pageSize >= hour) hourCounter++
                                if (pageIndex >= day) dayCounter++
                                if (mineBannerCount >= max) maxCounter++
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * isFinal marks the final fallback ad. The listeners then treat an SDK error as terminal
     * instead of retrying.
     */
    fun loadStyle(isFinal: Boolean, ad_id: String?, code: String?) {
        loadListener?.onLoad(ad_id)
        // "1" loads CSJ and "2" loads GDT. "3" and "4" only show a toast, and any other id, such
        // as a missing final id, does nothing after onLoad.
        when (ad_id) {
            "1" -> loadCsjBanner(isFinal, code!!)
            "2" -> loadGdtBanner(isFinal, code)
            "3" -> ToastUtils.showToast("加载快手banner")
            "4" -> ToastUtils.showToast("加载搜狗banner")
        }
    }

    /**
     * isCanNull is loadStyle's isFinal flag: when it is true, an error hides the container instead
     * of trying the final ad.
     */
    private fun loadCsjBanner(isCanNull: Boolean, code: String) {
        val dm = activity.resources.displayMetrics
        var width = dm.widthPixels
        // Leaves a 30dp total margin. For example, 1080 px at density 3 gives 1080 - 90 = 990 px.
        width -= DensityUtils.dp2px(30f)
        val lp = container.layoutParams
        lp.width = width
        // Keeps a 690:388 aspect ratio using integer math, so 990 * 388 / 690 = 556 px.
        val height = width * 388 / 690
        lp.height = height
        container.layoutParams = lp

        // The CSJ loader takes the size in dp, so the pixel values are converted back.
        CsjAdHelper.CsjAdLoader.load(activity, code, DensityUtils.px2dp(width), DensityUtils.px2dp(height), object : CsjAdHelper.CsjLoadListener {
            override fun onError() {
                if (isCanNull) {
                    container.visibility = View.GONE
                    listener?.fail()
                } else {
                    AdExpressCounter.resetExpiredCounters()
                    // The fallback reads ad_banner_detail_new, not the comment key used by loadAd.
                    // If it is empty, the error ends silently without calling fail.
                    val jsonStr = SpUtils.getInstance().get("ad_banner_detail_new", "")
                    if (jsonStr.isNullOrEmpty()) return
                    val baseVo = JsonParser.fromJson(jsonStr, AdConfig2Data.BusData::class.java)
                    val styles = baseVo.styles
                    styles?.forEach { style ->
                        if (style.style_id == "18") {
                            // Passes isFinal as true, so a second error hides the container
                            // instead of looping back here.
                            loadStyle(true, style.final_ad_id, style.final_ad_code)
                        }
                    }
                }
            }

            override fun onSuccess(ad: TTNativeExpressAd?) {
                // The previous ad is destroyed before the null check, so a null success still
                // releases the old ad.
                csjAd?.destroy()
                if (ad == null) return
                csjAd = ad
                listener?.onCsjSuccess(ad)
                // The impression is recorded before show and render, and it feeds the counters
                // that loadAd checks next time.
                AdExpressCounter.recordBannerImpression("csj")
                container.visibility = View.VISIBLE
                CsjAdHelper.CsjAdLoader.show(activity, ad, container)
                ad.render()
            }
        })
    }

    private fun loadGdtBanner(isCanNull: Boolean, code: String?) {
        val dm = activity.resources.displayMetrics
        var width = dm.widthPixels
        width -= DensityUtils.dp2px(30f)
        val lp = container.layoutParams
        lp.width = width
        val height = width * 388 / 690
        lp.height = height
        container.layoutParams = lp

        // Releases the earlier banner before a new one takes the same container.
        gdtBanner?.destroy()
        gdtBanner = GdtBannerHelper.createBanner(activity, code!!, container)
        
        // The listener is registered before loadAD below, so callbacks from this load reach it.
        GdtBannerHelper.setListener(object : GdtBannerHelper.GdtBannerListener {
            override fun onSuccess() {
                listener?.onGdtSuccess()
                container.visibility = View.VISIBLE
                // The GDT impression is recorded under "gdt" and counted with CSJ ones for the
                // limits in loadAd.
                AdExpressCounter.recordBannerImpression("gdt")
            }

            override fun onError(error: AdError?) {
                if (isCanNull) {
                    container.visibility = View.GONE
                    listener?.fail()
                } else {
                    AdExpressCounter.resetExpiredCounters()
                    // This mirrors the CSJ error path: it reloads the final ad of style "18" from
                    // the second config key.
                    val jsonStr = SpUtils.getInstance().get("ad_banner_detail_new", "")
                    if (jsonStr.isNullOrEmpty()) return
                    val baseVo = JsonParser.fromJson(jsonStr, AdConfig2Data.BusData::class.java)
                    val styles = baseVo.styles
                    styles?.forEach { style ->
                        if (style.style_id == "18") {
                            loadStyle(true, style.final_ad_id, style.final_ad_code)
                        }
                    }
                }
            }
        })
        gdtBanner?.loadAD()
    }

    /**
     * Releases whichever SDK objects are held. canRequest is not reset, so this instance will not
     * select another ad.
     */
    fun destroy() {
        gdtBanner?.destroy()
        csjAd?.destroy()
    }
}
