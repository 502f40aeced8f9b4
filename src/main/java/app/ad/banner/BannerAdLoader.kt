/*
 * Picks one banner ad and shows it in the given FrameLayout, driven by a JSON config stored in
 * SpUtils under "ad_banner_mine_new". load() parses that config and takes the ads list of the
 * style whose style_id is "19". It walks that list against each entry's hour, day and max limits
 * and its interval, using counters read through AdExpressCounter, then hands the chosen entry to
 * loadAd(). loadAd() routes by ad_id to loadCsj() or loadGdt(). Those two size the container and
 * request the ad, and on a non-final failure they re-read the config and fall back once to the
 * style's final ad. Weight fields shared across calls loosen the limits when the last entry is
 * over them, and destroy() releases whichever ads are held.
 */
package app.ad.banner

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import app.ads.gdt.GdtBannerHelper
import app.ads.gromore.CsjAdHelper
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
 * fl_banner is resized, shown and hidden by the loaders and is the container both SDK ads are
 * bound to; activity supplies the screen width and is passed to both SDK helpers.
 */
class BannerAdLoader(val activity: Activity, val fl_banner: FrameLayout) {
    /**
     * Current GDT banner; loadGdt() destroys it before creating a replacement, and destroy()
     * releases it.
     */
    var gdtBannerView: UnifiedBannerView? = null

    /**
     * Last Pangle ad received; onSuccess destroys the old one before keeping a new one, and
     * destroy() releases it.
     */
    var csjAd: TTNativeExpressAd? = null

    /**
     * Hears which SDK succeeded, and gets fail() when load() finds no usable config; ad load
     * errors in this class never call it.
     */
    private var listener: BannerListener? = null
    private var loadListener: OnLoadListener? = null
    /**
     * This is cleared once an entry or the final ad is chosen, and each load() sets it back before
     * its selection loop.
     */
    private var canLoadNext = true
    /**
     * Multipliers on each entry's hour, day and max limits. They start at 1 and are only raised,
     * inside load(), when the last entry is over a limit. They persist across load() calls on this
     * instance, so hour 5 with hourWeight 2 allows 10.
     */
    private var hourWeight = 1
    private var dayWeight = 1
    private var maxWeight = 1

    //1,2分别代表穿山甲和广点通
    fun loadAd(isFinal: Boolean, ad_id: String?, code: String?) {
        // Fires for every id, including ids that load nothing below.
        loadListener?.onLoad(ad_id)
        // Only "1" and "2" request an ad; "3" and "4" only show a toast, and any other id, null
        // included, does nothing, so neither listener hears back.
        when (ad_id) {
            "1" -> {
                loadCsj(isFinal, code)
            }
            "2" -> {
                loadGdt(isFinal, code)
            }
            "3" -> {
                //快手
                ToastUtils.show("加载快手banner")
            }
            "4" -> {
                //搜狗
                ToastUtils.show("加载搜狗banner")
            }
            else -> {
            }
        }
    }

    private fun loadCsj(isFinal: Boolean, code: String?) {
        // Example: 1080 px wide at density 3 gives 1080 - 90 = 990 px, and the height is then 990
        // * 388 / 690 = 556 by integer division.
        val adWidth = activity.resources.displayMetrics.widthPixels - DensityUtils.dp2px(30f)
        var layoutParams: ViewGroup.LayoutParams = fl_banner.layoutParams
        layoutParams.width = adWidth
        val adHeight: Int = adWidth * 388 / 690

        layoutParams.height = adHeight
        fl_banner.layoutParams = layoutParams

        // code must be non-null or !! throws NullPointerException; the container was sized in px,
        // but the SDK gets the same sizes converted to dp.
        CsjAdHelper.loadAd(activity, code!!, DensityUtils.px2dp(adWidth), DensityUtils.px2dp(adHeight), object :
            CsjAdHelper.CsjLoadListener {
            override fun onSuccess(ad: TTNativeExpressAd?) {

                //移除广告,获取最新广告
                csjAd?.destroy()
                if (null != ad) {
                    csjAd = ad
                    listener?.onCsjSuccess()
                    AdExpressCounter.recordMineBannerImpression("csj")
                    fl_banner.visibility = View.VISIBLE
                    CsjAdHelper.bindAd(activity, ad, fl_banner)
                    ad.render()
                }
            }

            override fun onError() {

                // isFinal marks the last resort: a failure there only hides the container, so the
                // fallback below runs at most once per chain.
                if (isFinal) {
                    //最终补量
                    fl_banner.visibility = View.GONE
                } else {
                    // The fallback re-reads the stored config rather than reusing load()'s parse;
                    // if several styles have id "19", loadAd is called for each of them, whereas
                    // load() keeps only the last.
                    AdExpressCounter.resetMineBannerCounters()
                    val text = SpUtils.getInstance().get("ad_banner_mine_new", "")
                    if (!text.isNullOrEmpty()) {
                        val busData = JsonParser.fromJson(text, AdConfig2Data.BusData::class.java)
                        val styles: ArrayList<AdConfig2Data.Style>? = busData.styles
                        if (styles != null) {
                            for (i in styles.indices) {
                                if (styles[i].style_id == "19") {
                                    loadAd(true, styles[i].final_ad_id, styles[i].final_ad_code)
                                }
                            }
                        }
                    }
                }
            }
        })

    }

    private fun loadGdt(isFinal: Boolean, code: String?) {
        val adWidth = activity.resources.displayMetrics.widthPixels - DensityUtils.dp2px(30f)
        var layoutParams: ViewGroup.LayoutParams = fl_banner.layoutParams
        // Only the width is set here; the height keeps the container's current value.
        layoutParams.width = adWidth
        fl_banner.layoutParams = layoutParams

        // Destroys the previous banner before the helper builds a new one in fl_banner.
        gdtBannerView?.destroy()
        gdtBannerView = GdtBannerHelper.createBanner(activity, code!!, fl_banner)

        // The listener is registered on the helper before loadAD() below starts the request.
        GdtBannerHelper.setBannerListener(object : GdtBannerHelper.GdtBannerListener {
            override fun onSuccess() {
                listener?.onGdtSuccess()
                fl_banner.visibility = View.VISIBLE
                AdExpressCounter.recordMineBannerImpression("gdt")
            }

            // Same fallback as loadCsj's onError: a final failure hides the container, and any
            // other failure loads style "19"'s final ad once.
            override fun onError(error: AdError?) {
                if (isFinal) {
                    //最终补量
                    fl_banner.visibility = View.GONE
                } else {
                    AdExpressCounter.resetMineBannerCounters()
                    val text = SpUtils.getInstance().get("ad_banner_mine_new", "")
                    if (!text.isNullOrEmpty()) {
                        val busData = JsonParser.fromJson(text, AdConfig2Data.BusData::class.java)
                        val styles: ArrayList<AdConfig2Data.Style>? = busData.styles
                        if (styles != null) {
                            for (i in styles.indices) {
                                if (styles[i].style_id == "19") {
                                    loadAd(true, styles[i].final_ad_id, styles[i].final_ad_code)
                                }
                            }
                        }
                    }
                }
            }
        })
        gdtBannerView?.loadAD()
    }

    /**
     * Releases both held ads; either may be null.
     */
    fun destroy() {
        gdtBannerView?.destroy()
        csjAd?.destroy()
    }

    interface OnLoadListener {
        fun onLoad(ad_id: String?)
    }

    interface BannerListener {
        fun onCsjSuccess()

        fun onGdtSuccess()

        fun fail()
    }

    fun setLoadListener(listener: OnLoadListener) {
        this.loadListener = listener
    }

    fun setListener(listener: BannerListener) {
        this.listener = listener
    }

    fun load() {
        val userType = SpUtils.getInstance().get("isFirstTime", 0L)
        val is_skin = SpUtils.getInstance().get("is_skin", false)
        // With is_skin set, the banner loads only once skin_current_step reaches 2, and below that
        // the listener gets fail(); otherwise the else branch runs the same selection without this
        // step check.
        if (is_skin) {
            val cjStep =
                SpUtils.getInstance().get("skin_current_step", 0)
            if (cjStep >= 2) {
                val text = SpUtils.getInstance().get("ad_banner_mine_new", "")
                if (!text.isNullOrEmpty()) {
                    var styleBanner: AdConfig2Data.Style? = null
                    var adLists: java.util.ArrayList<AdConfig2Data.Ads>? = null
                    val busData = JsonParser.fromJson(text, AdConfig2Data.BusData::class.java)
                    val styles: ArrayList<AdConfig2Data.Style>? = busData.styles
                    if (styles != null) {
                        // If several styles match, the last one wins for both styleBanner and
                        // adLists.
                        for (i in styles.indices) {
                            if (styles[i].style_id == "19") {
                                styleBanner = styles[i]
                                adLists = styles[i].ads
                            }
                        }
                    }
                    // A missing style "19", or one with no ads list, reports fail() and stops.
                    if (adLists == null) {
                        listener?.fail()
                        return
                    }
                    canLoadNext = true
                    // k counts whole passes over adLists; on the 11th pass the final ad is loaded
                    // with isFinal true and the method returns.
                    var k = 0
                    //循环查找可以加载的
                    while (canLoadNext) {
                        k++
                        if (k > 10) {
                            //如果循环了几次还没有可以加载的，直接加载最后的广告
                            AdExpressCounter.resetMineBannerCounters()
                            loadAd(true, styleBanner?.final_ad_id, styleBanner?.final_ad_code)
                            return
                        }
                        // adLists is non-null here, since a missing style "19" or ads list
                        // reports failure above.
                        for (j in adLists!!.indices) {
                            // Status "0" skips every limit check; the first such entry in list
                            // order is loaded.
                            if (adLists[j].status == "0") {
                                //状态为0的直接加载
                                AdExpressCounter.resetMineBannerCounters()
                                canLoadNext = false
                                loadAd(false, adLists[j].ad_id, adLists[j].code)
                                break
                            } else {
                                // Counters are reset and then loaded for entry j, so the getters
                                // below read that entry's values.
                                AdExpressCounter.resetMineBannerCounters()
                                AdExpressCounter.loadCountersForAd(adLists, j)
                                // A missing limit becomes 0 and stays 0 whatever the weight, since
                                // 0 times any weight is 0.
                                val max: Int = (adLists[j].max ?: 0) * maxWeight
                                val day: Int = (adLists[j].day ?: 0) * dayWeight
                                val hour: Int = (adLists[j].hour ?: 0) * hourWeight
                                // interval is in seconds and compared as interval * 1000 ms; for
                                // example, 30 requires more than 30000 ms since lastTime.
                                val interval: Int = adLists[j].interval ?: 0
                                val currentHourLoad = AdExpressCounter.getHourLimit()
                                val currentDayLoad = AdExpressCounter.getExpressCacheSlot()
                                val currentMaxLoad = AdExpressCounter.getDayLimit()
                                val lastTime = AdExpressCounter.getHourStartTime()
                                //与权重开关判断
                                if (currentHourLoad >= hour || currentDayLoad >= day || currentMaxLoad >= max) {
                                    //当前广告超限，加权,判断是否最后一个
                                    if (j == adLists.size - 1) {
                                        // Only the last entry's overruns raise the weights, once
                                        // per pass. Example: hour 3, hourWeight 1 and
                                        // currentHourLoad 3 make hourWeight 2, so the next pass
                                        // allows 6.
                                        if (currentHourLoad >= hour) {
                                            hourWeight++
                                        }
                                        if (currentDayLoad >= day) {
                                            dayWeight++
                                        }
                                        if (currentMaxLoad >= max) {
                                            maxWeight++
                                        }
                                    }

                                    // Moves on to the next entry; after the last one the for loop
                                    // ends with canLoadNext still true, and the while loop starts
                                    // another pass.
                                    continue
                                }
                                //判断间隔
                                //与当前时间比较
                                if (System.currentTimeMillis() - lastTime > (interval * 1000)) {
                                    //距上次超过间隔，加载该广告
                                    canLoadNext = false
                                    loadAd(false, adLists[j].ad_id, adLists[j].code)
                                    break
                                } else {
                                    //如果小于这个值并且是最后一个，视为都没有，直接塞本行业广告
                                    if (j == adLists.size - 1) {
                                        // An unelapsed interval on an earlier entry just moves on;
                                        // on the last entry it ends the search with the style's
                                        // final ad, loaded as final.
                                        canLoadNext = false
                                        AdExpressCounter.resetMineBannerCounters()
                                        loadAd(true, styleBanner?.final_ad_id, styleBanner?.final_ad_code)
                                    }
                                }
                            }
                        }
                    }
                } else {
                    listener?.fail()
                }
            } else {
                listener?.fail()
            }
        } else {
            // Same selection as the is_skin branch above, without the step check.
            val text = SpUtils.getInstance().get("ad_banner_mine_new", "")
            if (!text.isNullOrEmpty()) {
                var styleBanner: AdConfig2Data.Style? = null
                var adLists: java.util.ArrayList<AdConfig2Data.Ads>? = null
                val busData = JsonParser.fromJson(text, AdConfig2Data.BusData::class.java)
                val styles: ArrayList<AdConfig2Data.Style>? = busData.styles
                if (styles != null) {
                    for (i in styles.indices) {
                        if (styles[i].style_id == "19") {
                            styleBanner = styles[i]
                            adLists = styles[i].ads
                        }
                    }
                }
                if (adLists == null) {
                    listener?.fail()
                    return
                }
                canLoadNext = true
                var k = 0
                //循环查找可以加载的
                while (canLoadNext) {
                    k++
                    if (k > 10) {
                        //如果循环了几次还没有可以加载的，直接加载最后的广告
                        AdExpressCounter.resetMineBannerCounters()
                        loadAd(true, styleBanner?.final_ad_id, styleBanner?.final_ad_code)
                        return
                    }
                    // Entries are checked in list order. A pass ends at the first entry that
                    // either has status "0", or is within its weighted limits with its interval
                    // elapsed.
                    for (j in adLists!!.indices) {
                        if (adLists[j].status == "0") {
                            //状态为0的直接加载
                            AdExpressCounter.resetMineBannerCounters()
                            canLoadNext = false
                            loadAd(false, adLists[j].ad_id, adLists[j].code)
                            break
                        } else {
                            AdExpressCounter.resetMineBannerCounters()
                            AdExpressCounter.loadCountersForAd(adLists, j)
                            // Weighted as in the is_skin branch, so weight raises from either
                            // branch affect both.
                            val max: Int = (adLists[j].max ?: 0) * maxWeight
                            val day: Int = (adLists[j].day ?: 0) * dayWeight
                            val hour: Int = (adLists[j].hour ?: 0) * hourWeight
                            val interval: Int = adLists[j].interval ?: 0
                            val currentHourLoad = AdExpressCounter.getHourLimit()
                            val currentDayLoad = AdExpressCounter.getExpressCacheSlot()
                            val currentMaxLoad = AdExpressCounter.getDayLimit()
                            val lastTime = AdExpressCounter.getHourStartTime()
                            //与权重开关判断
                            if (currentHourLoad >= hour || currentDayLoad >= day || currentMaxLoad >= max) {
                                //当前广告超限，加权,判断是否最后一个
                                if (j == adLists.size - 1) {
                                    if (currentHourLoad >= hour) {
                                        hourWeight++
                                    }
                                    if (currentDayLoad >= day) {
                                        dayWeight++
                                    }
                                    if (currentMaxLoad >= max) {
                                        maxWeight++
                                    }
                                }

                                continue
                            }
                            //判断间隔
                            //与当前时间比较
                            if (System.currentTimeMillis() - lastTime > (interval * 1000)) {
                                //距上次超过间隔，加载该广告
                                canLoadNext = false
                                loadAd(false, adLists[j].ad_id, adLists[j].code)
                                break
                            } else {
                                //如果小于这个值并且是最后一个，视为都没有，直接塞本行业广告
                                if (j == adLists.size - 1) {
                                    canLoadNext = false
                                    AdExpressCounter.resetMineBannerCounters()
                                    loadAd(true, styleBanner?.final_ad_id, styleBanner?.final_ad_code)
                                }
                            }
                        }
                    }
                }
            } else {
                // With no stored config, the listener gets fail() and nothing loads.
                listener?.fail()
            }
        }

    }
}
