/*
 * Picks and shows a banner ad in a fixed-width container, using a JSON config stored under the key
 * ad_banner_mine_new. requestAd parses the config and finds the style whose id is "12". It walks
 * that style's ad entries against limits it reads through AdExpressCounter, then hands the chosen
 * id and code to loadByType. loadByType sends the id to the csj or gdt loader. When a non-final
 * load fails, the config is read again and the style's final_ad_id and final_ad_code are loaded
 * with isFinal true; when a final load fails, the container is hidden.
 */
package app.ad.banner

import android.app.Activity
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout

import com.bumptech.glide.Glide
import com.bytedance.sdk.openadsdk.TTNativeExpressAd
import com.qq.e.ads.banner2.UnifiedBannerView
import com.qq.e.ads.nativ.NativeADUnifiedListener
import com.qq.e.ads.nativ.NativeUnifiedAD
import com.qq.e.ads.nativ.NativeUnifiedADData
import com.qq.e.ads.nativ.widget.NativeAdContainer
import com.qq.e.comm.util.AdError
import com.zaltavia.module_ad.R
import com.zaltavia.utils.bean.AdConfig2Data

import app.valderia.AdExpressCounter
import app.valderia.JsonParser
import app.ads.gromore.CsjAdHelper
import app.prefs.SpUtils
import app.text.DensityUtils
import app.text.ScreenUtils
import app.text.ToastUtils

/**
 * The activity is used for inflation, SDK calls and Glide, and every loaded banner is sized into
 * or shown in the container.
 */
class BannerAdLoader3(
    val activity: Activity,
    val container: FrameLayout
) {

    /**
     * Holds the current csj ad; onSuccess destroys the previous one before replacing it, and
     * destroyAds releases it.
     */
    var ttAd: TTNativeExpressAd? = null
    var bannerView: UnifiedBannerView? = null
    private var canRequest = true
    /**
     * These three multipliers scale each entry's hour, day and max limits. Each one grows by one
     * when the last entry in a pass still hits that limit. Nothing in this class resets them, so
     * later requestAd calls on the same instance use the larger limits.
     */
    private var hourScale = 1
    private var dayScale = 1
    private var maxScale = 1
    /**
     * Gets a per-network success callback or fail(); only the last listener set is kept.
     */
    private var listener: BannerListener? = null
    /**
     * Is told each ad id right before loadByType dispatches it.
     */
    private var loadListener: BannerAdLoader3.LoadListener? = null

    /**
     * Sizes the container to a 640:100 strip and asks CsjAdHelper for a banner of that size in dp.
     * The code is asserted non-null, so a null code throws before any request is made.
     */
    private fun loadCsjBanner(isFinal: Boolean, code: String?) {
        // 根据屏幕宽度 15dp 减去左右边距计算宽度
        val screenWidth = activity.resources.displayMetrics.widthPixels
        // Example: a 1080px screen at density 3 gives dp2px(30f) = 90, so totalWidth is 990 and
        // height is 990*100/640 = 154 after integer division.
        val totalWidth = screenWidth - DensityUtils.dp2px(30f)

        // 按照 640:100 的比例计算高度
        val height = totalWidth * 100 / 640

        // 更新 container 的大小
        val layoutParams = container.layoutParams
        layoutParams.width = totalWidth
        layoutParams.height = height

        // The params object is assigned back to the container so that the new width and height are
        // applied.
        container.layoutParams = layoutParams

        // 调用 CsjAdHelper 加载广告
        CsjAdHelper.loadBanner(
            activity = activity,
            code = code!!,
            w = DensityUtils.px2dp(totalWidth),
            h = DensityUtils.px2dp(height),
            listener = object : CsjAdHelper.CsjLoadListener {
                override fun onError() {
                    // A final load has no further fallback, so the strip is hidden; this branch
                    // does not call the listener.
                    if (isFinal) {
                        container.visibility = View.GONE
                    } else {
                        // Fallback path: the counters are reset and the stored config is parsed
                        // again. Every style whose id is "12" then starts loadByType with its
                        // final id and code and isFinal true, so a second failure ends in the
                        // branch above.
                        AdExpressCounter.resetMineBannerCounters()
                        val json = SpUtils.getInstance().get("ad_banner_mine_new", "")
                        json?.takeIf { it.isNotEmpty() }?.let { json ->
                            val config = JsonParser.fromJson(json, AdConfig2Data.BusData::class.java)
                            val styles = config.styles
                            var finalAdId: String? = null
                            var finalAdCode: String? = null

                            if (styles != null) {
                                for (i in styles.indices) {
                                    if (styles[i].style_id == "12") {
                                        // 获取最后一个广告
                                        finalAdId = styles[i].final_ad_id
                                        finalAdCode = styles[i].final_ad_code
                                        loadByType(true, finalAdId, finalAdCode)
                                    }
                                }
                            }
                        }
                    }
                }

                override fun onSuccess(ad: TTNativeExpressAd?) {
                    // The previous ad is destroyed before the new one is kept, so only one csj ad
                    // is held at a time.
                    ttAd?.destroy()
                    ad?.let {
                        ttAd = it
                        listener?.onCsjSuccess()
                        // The impression is recorded as "csj" before the view is bound and
                        // rendered.
                        AdExpressCounter.recordMineBannerImpression("csj")
                        container.visibility = View.VISIBLE
                        CsjAdHelper.bindBannerView(
                            activity = activity,
                            ad = it,
                            container = container
                        )
                        // render is called only after the ad has been bound to the container.
                        it.render()
                    }
                }

            }
        )
    }

    private fun loadGdtBanner(isFinal: Boolean, code: String?) {
        // The result comes through these callbacks; loadData(1) at the end of the method asks for
        // a single ad.
        val nativeUnifiedAD = NativeUnifiedAD(activity, code, object : NativeADUnifiedListener {
            override fun onADLoaded(ads: MutableList<NativeUnifiedADData>) {
                // If the first element is null, the method returns without recording, notifying or
                // changing the container's visibility.
                if (ads[0] == null) {
                    return
                }
                // The impression is recorded as "gdt" and the container is shown before
                // renderGdtAd fills it.
                AdExpressCounter.recordMineBannerImpression("gdt")
                container.visibility = View.VISIBLE
                listener?.onGdtSuccess()
                renderGdtAd(ads[0], container)
            }

            override fun onNoAD(adError: AdError?) {
                Log.e("XXXXXXXXXX", adError?.errorMsg.toString())
                Log.e("XXXXXXXXXX", adError?.errorCode.toString())
                // On a final miss the listener gets fail() and the strip is hidden.
                if (isFinal) {
                    listener?.fail()
                    container.visibility = View.GONE
                } else {
                    AdExpressCounter.resetMineBannerCounters()
                    val json = SpUtils.getInstance().get("ad_banner_mine_new", "")
                    // This fallback reads the ad_banner_mine_new config and resets the mine
                    // banner counters.
                    json?.takeIf { it.isNotEmpty() }?.let { json ->
                        val config = JsonParser.fromJson(json, AdConfig2Data.BusData::class.java)
                        val styles = config.styles
                        var finalAdId: String? = null
                        var finalAdCode: String? = null

                        if (styles != null) {
                            for (i in styles.indices) {
                                if (styles[i].style_id == "12") {
                                    // 获取最后一个广告
                                    finalAdId = styles[i].final_ad_id
                                    finalAdCode = styles[i].final_ad_code
                                    // Each matching style starts its own final load. Because
                                    // isFinal is true, another miss takes the branch above instead
                                    // of repeating this fallback.
                                    loadByType(true, finalAdId, finalAdCode)
                                }
                            }
                        }
                    }
                }
            }

        })
        // 加载广告
        nativeUnifiedAD.loadData(1)
    }

    /**
     * Called by requestAd and by both error fallbacks. loadListener is notified first, even when
     * the id matches no branch. "1" goes to csj and "2" goes to gdt. "3" and "4" only show a toast
     * and load nothing, and any other id, null included, does nothing more.
     */
    fun loadByType(isFinal: Boolean, ad_id: String?, code: String?) {
        loadListener?.onLoad(ad_id)
        when (ad_id) {
            "1" -> loadCsjBanner(isFinal, code)
            "2" -> loadGdtBanner(isFinal, code)
            "3" -> {
                ToastUtils.showShort("加载快手banner")
            }

            "4" -> {
                ToastUtils.showShort("加载搜狗banner")
            }
        }
    }

    /**
     * Each call is null-safe, so a field that was never set is skipped.
     */
    fun destroyAds() {
        bannerView?.destroy()
        ttAd?.destroy()
    }


    /**
     * Reads the is_skin flag and, in either branch, selects one entry of the style "12" ads to
     * load.
     */
    fun requestAd() {
        val isFirst = SpUtils.getInstance().get("isFirstTime", 0L)
        val isSkin = SpUtils.getInstance().get("is_skin", false)

        if (isSkin) {
            val json = SpUtils.getInstance().get("ad_banner_mine_new", "")
            // fail() runs when the stored config is missing or empty, or has no style "12".
            json?.takeIf { it.isNotEmpty() }?.let { json ->
                val config = JsonParser.fromJson(json, AdConfig2Data.BusData::class.java)
                val styles = config.styles
                var ads: ArrayList<AdConfig2Data.Ads>? = null
                var finalAdId: String? = null
                var finalAdCode: String? = null

                styles?.let { styleList ->
                    for (style in styleList) {
                        // If several styles have id "12", the last one wins for ads, final id and
                        // code. ads!! throws when that style's ads list is null.
                        if (style.style_id == "12") {
                            finalAdId = style.final_ad_id
                            finalAdCode = style.final_ad_code
                            ads = style.ads!!
                        }
                    }
                }
                // This return exits requestAd itself, because let is inline, so the while loop
                // below never runs.
                if (ads == null) {
                    listener?.fail()
                    return
                }
                canRequest = true
                var maxCount = 0
                // Each pass walks the entry list once. canRequest becomes false once an ad is
                // chosen, and each call sets it back to true above.
                while (canRequest) {
                    // After ten passes without a choice, the final ad is loaded with the counters
                    // reset. This bounds the loop when the limits keep blocking every entry.
                    maxCount++
                    if (maxCount > 10) {
                        AdExpressCounter.resetMineBannerCounters()
                        loadByType(true, finalAdId, finalAdCode)
                        break
                    }
                    ads!!.let { adList ->
                        for (i in adList.indices) {
                            // An entry with status "0" is loaded at once, with no limit or
                            // interval check. It uses isFinal false, so a failure still falls back
                            // to the final ad.
                            if (adList[i].status == "0") {
                                AdExpressCounter.resetMineBannerCounters()
                                canRequest = false
                                loadByType(false, adList[i].ad_id, adList[i].code)
                                break
                            } else {
                                AdExpressCounter.resetMineBannerCounters()
                                // The counters are reset and then loaded for entry i, and the
                                // getters below are read only after that.
                                AdExpressCounter.loadCountersForAd(adList, i)
                                // A null max, day or hour becomes 0. Example: hour = 3 with
                                // hourScale = 2 gives an hourly limit of 6.
                                val maxLimitType = adList[i].max?.times(maxScale) ?: 0
                                val dayLimitType = adList[i].day?.times(dayScale) ?: 0
                                val hourLimitType = adList[i].hour?.times(hourScale) ?: 0
                                val intervalType = adList[i].interval ?: 0

                                val hourLimit = AdExpressCounter.getHourLimit()
                                val slotCount = AdExpressCounter.getExpressCacheSlot()
                                val dayCount = AdExpressCounter.getDayLimit()
                                val startTime = AdExpressCounter.getHourStartTime()

                                // All three counters must be strictly below their scaled limits.
                                // Example: hour limit 6 with a counter of 5 passes, and a counter
                                // of 6 fails.
                                if (hourLimit < hourLimitType && slotCount < dayLimitType && dayCount < maxLimitType) {
                                    // interval is in seconds, compared with the milliseconds
                                    // elapsed since getHourStartTime. Example: interval 30 needs
                                    // more than 30000 ms to have passed.
                                    if (System.currentTimeMillis() - startTime > intervalType * 1000) {
                                        canRequest = false
                                        loadByType(false, adList[i].ad_id, adList[i].code)
                                        break
                                    } else {
                                        // Reaching the last entry with the interval not yet
                                        // elapsed stops the walk and loads the final ad. Earlier
                                        // entries in this state just move on to the next one.
                                        if (i == adList.size - 1) {
                                            canRequest = false
                                            AdExpressCounter.resetMineBannerCounters()
                                            loadByType(true, finalAdId, finalAdCode)
                                            break
                                        }
                                    }
                                } else {
                                    // Only the last entry's failed limits raise the scales; the
                                    // while loop then runs another pass. Example: hour = 2 with a
                                    // counter of 2 makes hourScale 2, so the next pass allows 4
                                    // and the entry can pass.
                                    if (i == adList.size - 1) {
                                        if (hourLimit >= hourLimitType) hourScale++
                                        if (slotCount >= dayLimitType) dayScale++
                                        if (dayCount >= maxLimitType) maxScale++
                                    }
                                }
                            }
                        }
                    }
                }
            } ?: listener?.fail()
        } else {
            // Runs the same selection steps as the is_skin branch, on the same config key.
            val json = SpUtils.getInstance().get("ad_banner_mine_new", "")
            json?.takeIf { it.isNotEmpty() }?.let { json ->
                val config = JsonParser.fromJson(json, AdConfig2Data.BusData::class.java)
                val styles = config.styles
                var ads: ArrayList<AdConfig2Data.Ads>? = null
                var finalAdId: String? = null
                var finalAdCode: String? = null

                styles?.let { styleList ->
                    for (style in styleList) {
                        if (style.style_id == "12") {
                            finalAdId = style.final_ad_id
                            finalAdCode = style.final_ad_code
                            ads = style.ads!!
                        }
                    }
                }
                if (ads == null) {
                    listener?.fail()
                    return
                }
                canRequest = true
                var maxCount = 0
                while (canRequest) {
                    maxCount++
                    if (maxCount > 10) {
                        AdExpressCounter.resetMineBannerCounters()
                        loadByType(true, finalAdId, finalAdCode)
                        break
                    }
                    ads!!.let { adList ->
                        for (i in adList.indices) {
                            if (adList[i].status == "0") {
                                AdExpressCounter.resetMineBannerCounters()
                                canRequest = false
                                loadByType(false, adList[i].ad_id, adList[i].code)
                                break
                            } else {
                                //重置次数
                                AdExpressCounter.resetMineBannerCounters()
                                AdExpressCounter.loadCountersForAd(adList, i)
                                val maxLimitType = adList[i].max?.times(maxScale) ?: 0
                                val dayLimitType = adList[i].day?.times(dayScale) ?: 0
                                val hourLimitType = adList[i].hour?.times(hourScale) ?: 0
                                val intervalType = adList[i].interval ?: 0

                                val hourLimit = AdExpressCounter.getHourLimit()
                                val slotCount = AdExpressCounter.getExpressCacheSlot()
                                val dayCount = AdExpressCounter.getDayLimit()
                                val startTime = AdExpressCounter.getHourStartTime()

                                if (hourLimit < hourLimitType && slotCount < dayLimitType && dayCount < maxLimitType) {
                                    if (System.currentTimeMillis() - startTime > intervalType * 1000) {
                                        canRequest = false
                                        loadByType(false, adList[i].ad_id, adList[i].code)
                                        break
                                    } else {
                                        if (i == adList.size - 1) {
                                            canRequest = false
                                            AdExpressCounter.resetMineBannerCounters()
                                            loadByType(true, finalAdId, finalAdCode)
                                            break
                                        }
                                    }
                                } else {
                                    if (i == adList.size - 1) {
                                        if (hourLimit >= hourLimitType) hourScale++
                                        if (slotCount >= dayLimitType) dayScale++
                                        if (dayCount >= maxLimitType) maxScale++
                                    }
                                }
                            }
                        }
                    }
                }
            } ?: listener?.fail()
        }
    }

    // 渲染gdt广告
    fun renderGdtAd(ad: NativeUnifiedADData, fl_container: ViewGroup) {
        // view列表，包含可点击的view
        val clickableViews = ArrayList<View>()
        // Any adPatternType other than 2 takes this image path.
        if (ad.adPatternType != 2) {
            // 1、获取view
            Log.e("XXXXXXXXXX", "picture")
            Log.e("XXXXXXXXXX", ad.imgUrl)
            Log.e("XXXXXXXXXX", ad.iconUrl)

            // The layout is inflated without a parent and is attached to fl_container further
            // down.
            val root = activity.layoutInflater.inflate(R.layout.layout_gdt_banner_ad, null, false)
            // 2、获取关键view容器和view（必传）
            val nativeAdContainer = root.findViewById<NativeAdContainer>(R.id.container)
            val iv_bg = root.findViewById<ImageView>(R.id.iv_bg)
            val layoutParams = iv_bg.layoutParams as LinearLayout.LayoutParams
            // Uses the same 640:100 sizing as the csj path, with the width taken from ScreenUtils.
            // Example: a 990px width gives 154px.
            val totalWidth = ScreenUtils.getScreenWidth() - DensityUtils.dp2px(30f)
            val imgHeight = (ScreenUtils.getScreenWidth() - DensityUtils.dp2px(30f)) * 100 / 640
            layoutParams.width = totalWidth
            layoutParams.height = imgHeight
            iv_bg.setLayoutParams(layoutParams)
            // centerInside keeps the whole image inside the sized view.
            Glide.with(activity).load(ad.imgUrl).centerInside().into(iv_bg)


            // Any earlier banner is removed before the new root is added.
            fl_container.removeAllViews()
            fl_container.addView(root)

            // 4、获取可点击的view（必传）
            clickableViews.add(fl_container)
            clickableViews.add(iv_bg)
            // 5、绑定到视图上（必传）
            ad.bindAdToView(activity, nativeAdContainer, null, clickableViews)
        } else {
            Log.e("XXXXXXXXXX", "video")
            // 1、获取view
            val root = activity.layoutInflater.inflate(R.layout.layout_gdt_banner_ad, null, false)
            // 2、获取关键view容器和view（必传）
            val nativeAdContainer = root.findViewById<NativeAdContainer>(R.id.container)
            val iv_bg = root.findViewById<ImageView>(R.id.iv_bg)
        }
    }

    /**
     * onCsjSuccess and onGdtSuccess fire before the ad is rendered. fail() comes from a final gdt
     * miss or from requestAd when the config yields no ads.
     */
    interface BannerListener {

        fun onCsjSuccess()
        fun onGdtSuccess()
        fun fail()
    }

    /**
     * Receives every id passed to loadByType, final fallbacks included.
     */
    interface LoadListener {
        fun onLoad(ad_id: String?)
    }

    /**
     * Replaces any earlier listener.
     */
    fun setBannerListener(listener: BannerListener) {
        this.listener = listener
    }

    /**
     * Replaces any earlier load listener.
     */
    fun setLoadListener(loadListener: LoadListener) {
        this.loadListener = loadListener
    }
}
