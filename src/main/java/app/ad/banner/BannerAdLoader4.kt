/*
 * Chooses and loads one banner ad for the search screen from a JSON config stored in SpUtils,
 * showing it in the given FrameLayout. requestAds reads the entries of style "18", checks each one
 * against its display counters and limits, and hands an ad id and code to loadStyle. loadStyle
 * sends the request to the CSJ or GDT helper. If a non-final ad fails, the loader re-reads the
 * config and falls back to the style's final ad. The hourStep, dayStep and maxStep multipliers and
 * the two live ad objects stay on the instance between calls, and destroy releases both ads.
 */
package app.ad.banner

import android.app.Activity
import android.view.View
import android.widget.FrameLayout
import app.ads.gdt.GdtBannerHelper
import app.ads.gdt.GdtBannerHelper.GdtBannerListener
import app.ads.gromore.CsjAdHelper
import app.ads.gromore.CsjAdHelper.CsjLoadListener
import app.valderia.AdExpressCounter
import app.valderia.JsonParser
import app.text.DensityUtils
import app.text.ToastUtils
import app.prefs.SpUtils
import com.bytedance.sdk.openadsdk.TTNativeExpressAd
import com.qq.e.ads.banner2.UnifiedBannerView
import com.qq.e.comm.util.AdError
import com.zaltavia.utils.bean.AdConfig2Data.Ads
import com.zaltavia.utils.bean.AdConfig2Data.BusData
import com.zaltavia.utils.bean.AdConfig2Data.Style

class BannerAdLoader4(
    val activity: Activity,
    val fl_banner: FrameLayout
) {
    /**
     * Holds the current GDT banner so the next load and destroy can release it; it is replaced on
     * each loadGdtBanner call.
     */
    var gdtBanner: UnifiedBannerView? = null
    /**
     * Holds the last CSJ express ad that was received, so it can be destroyed when a newer one
     * arrives or in destroy.
     */
    var csjAd: TTNativeExpressAd? = null

    private var loadListener: LoadListener? = null
    private var callback: BannerCallback? = null

    /**
     * Controls the selection loop in requestAds; it is set to false just before each loadStyle
     * call there, which ends the outer while after the inner break.
     */
    private var pending = true
    /**
     * These multipliers scale each ad's hour, day and max limits and only ever grow; nothing here
     * resets them, so raised limits carry over to later requestAds calls on the same instance.
     */
    private var hourStep = 1
    private var dayStep = 1
    private var maxStep = 1

    /**
     * Picks an ad source from the search banner config and loads it
     */
    fun requestAds() {
        pending = true

        val firstTime = SpUtils.getInstance().get("isFirstTime", 0L)
        val autoSkin: Boolean = SpUtils.getInstance().get("is_skin", false) as Boolean
        // When the skin flag is set, selection runs only after skin_current_step reaches 2; below
        // that, the callback's fail is reported at once.
        if (autoSkin) {
            if ((SpUtils.getInstance()
                    .get("skin_current_step", 0) as Int) >= 2
            ) {
                val s = SpUtils.getInstance().get(
                        "ad_banner_search_new", ""
                    )
                // An empty or absent config ends in fail with no ad requested.
                if (!s.isNullOrEmpty()) {
                    val fromJson =
                        JsonParser.fromJson(s, BusData::class.java)
                            .styles

                    var style: Style? = null

                    var ads: ArrayList<Ads>? = null

                    if (fromJson != null) {
                        // Every style whose style_id is "18" overwrites style and ads, so with
                        // duplicates the last match is used; its ads list is asserted non-null.
                        for (i: Int in 0 until fromJson.size) {
                            if (fromJson.get(i).style_id
                                    .equals("18")) {
                                style = fromJson.get(i)

                                ads = fromJson.get(i).ads!!
                            }
                        }
                    }




                    // No style "18" in the config means nothing to choose from, so fail is
                    // reported before the loop starts.
                    if (ads == null) {
                        callback?.fail()
                        return
                    }

                    var count = 0

                    // Each round walks the ads in order and stops at the first one it can load;
                    // rounds repeat only while the last ad ends with a limit reached, up to 10
                    // rounds.
                    while (pending) {

                        if (++count <= 10) { // after 10 rounds the final ad is loaded instead
                            for (i: Int in ads!!.indices) {
                                // Status "0" marks an ad that skips all counter and interval
                                // checks and loads straight away.
                                if (ads.get(i).status.equals("0")) {
                                    AdExpressCounter.resetSearchBannerCounters()

                                    pending = false

                                    loadStyle(false, ads.get(i).ad_id, ads.get(i).code)

                                    break
                                } else {
                                    AdExpressCounter.resetSearchBannerCounters()

                                    // The getter calls below are read after loadSearchCounters is
                                    // called with this list and index, so they reflect entry i.
                                    AdExpressCounter.loadSearchCounters(ads, i)

                                    // A missing limit counts as 0, which with a count of 0 fails
                                    // the strict < test, so such an ad is never picked here.
                                    // Example: hour 3 with hourStep 2 gives a limit of 6.
                                    val max = (ads.get(i).max ?: 0) * maxStep
                                    val day = (ads.get(i).day ?: 0) * dayStep
                                    val hour = (ads.get(i).hour ?: 0) * hourStep
                                    val intervalTime = ads.get(i).interval ?: 0

                                    val realHourTime = AdExpressCounter.getBannerHourCount()
                                    val realDayTime = AdExpressCounter.getBannerDayCount()
                                    val realMaxDayTime = AdExpressCounter.getExpressHourCount()
                                    val realIntervalTime = AdExpressCounter.getBannerHourTime()

                                    if (realHourTime < hour && realDayTime < day && realMaxDayTime < max) {
                                        val currTime = System.currentTimeMillis()
                                        val interval = realIntervalTime

                                        // The interval is in seconds and the stored time in
                                        // milliseconds. Example: interval 30 needs more than 30000
                                        // ms; a last display 20000 ms ago fails the test, and the
                                        // loop moves on to the next ad.
                                        if ((currTime - interval) > intervalTime * 1000) {
                                            pending = false

                                            loadStyle(
                                                false, ads.get(i).ad_id, ads.get(i).code
                                            )

                                            break
                                        } else {
                                            // If the last ad is under its limits but its interval
                                            // has not passed, the style's final ad is loaded
                                            // instead of starting another round.
                                            if (i == ads.size - 1) {
                                                pending = false

                                                AdExpressCounter.resetSearchBannerCounters()

                                                loadStyle(
                                                    true, style?.final_ad_id, style?.final_ad_code
                                                )

                                                break
                                            }
                                        }
                                    } else {
                                        // Only the last ad's counters decide which limits grow.
                                        // Example: hour limit 3 reached with hourStep 1 makes
                                        // hourStep 2, so the next round allows 6.
                                        if (i == ads.size - 1) {
                                            // raise the limits that were reached for the next round
                                            if ((realHourTime >= hour)) hourStep++
                                            if ((realDayTime >= day)) dayStep++
                                            if ((realMaxDayTime >= max)) maxStep++
                                        }
                                    }
                                }
                            }
                        } else {

                            // Reached after 10 rounds without a pick; the final ad is the
                            // fallback.
                            AdExpressCounter.resetSearchBannerCounters()

                            loadStyle(true, style?.final_ad_id, style?.final_ad_code)

                            break
                        }
                    }
                } else {
                    callback?.fail()
                }
            } else {
                callback?.fail()
            }
        } else {
            // Same selection as the skin branch, but without the skin_current_step check.
            run {
                val s = SpUtils.getInstance().get(
                        "ad_banner_search_new", ""
                    )

                if (!s.isNullOrEmpty()) {
                    val fromJson =
                        JsonParser.fromJson(s, BusData::class.java)
                            .styles

                    var style: Style? = null

                    var ads: ArrayList<Ads>? = null

                    if (fromJson != null) {
                        for (i: Int in 0 until fromJson.size) {
                            if (fromJson.get(i).style_id
                                    .equals("18")) {
                                style = fromJson.get(i)

                                ads = fromJson.get(i).ads!!
                            }
                        }
                    }


                    if (ads == null) {
                        callback?.fail()
                        return
                    }

                    var count = 0

                    while (pending) {

                        if (++count <= 10) { // after 10 rounds the final ad is loaded instead
                            for (i: Int in ads!!.indices) {
                                if (ads.get(i).status.equals("0")) {
                                    AdExpressCounter.resetSearchBannerCounters()

                                    pending = false

                                    loadStyle(false, ads.get(i).ad_id, ads.get(i).code)

                                    break
                                } else {
                                    AdExpressCounter.resetSearchBannerCounters()

                                    AdExpressCounter.loadSearchCounters(ads, i)

                                    val max = (ads.get(i).max ?: 0) * maxStep
                                    val day = (ads.get(i).day ?: 0) * dayStep
                                    val hour = (ads.get(i).hour ?: 0) * hourStep
                                    val intervalTime = ads.get(i).interval ?: 0

                                    val realHourTime = AdExpressCounter.getBannerHourCount()
                                    val realDayTime = AdExpressCounter.getBannerDayCount()
                                    val realMaxDayTime = AdExpressCounter.getExpressHourCount()
                                    val realIntervalTime = AdExpressCounter.getBannerHourTime()

                                    if (realHourTime < hour && realDayTime < day && realMaxDayTime < max) {
                                        val currTime = System.currentTimeMillis()
                                        val interval = realIntervalTime

                                        if ((currTime - interval) > intervalTime * 1000) {
                                            pending = false

                                            loadStyle(
                                                false, ads.get(i).ad_id, ads.get(i).code
                                            )

                                            break
                                        } else {
                                            if (i == ads.size - 1) {
                                                pending = false

                                                AdExpressCounter.resetSearchBannerCounters()

                                                loadStyle(
                                                    true, style?.final_ad_id, style?.final_ad_code
                                                )

                                                break
                                            }
                                        }
                                    } else {
                                        if (i == ads.size - 1) {
                                            // raise the limits that were reached for the next round
                                            if ((realHourTime >= hour)) hourStep++
                                            if ((realDayTime >= day)) dayStep++
                                            if ((realMaxDayTime >= max)) maxStep++
                                        }
                                    }
                                }
                            }
                        } else {

                            AdExpressCounter.resetSearchBannerCounters()

                            loadStyle(true, style?.final_ad_id, style?.final_ad_code)

                            break
                        }
                    }
                } else {
                    callback?.fail()
                }
            }
        }
    }

    /**
     * Loads the banner of the platform given by ad_id
     */
    fun loadStyle(isFinal: Boolean, ad_id: String?, code: String?) {

        // The listener hears of every load attempt, final or not, before the platform is chosen.
        loadListener?.onLoad(ad_id)
        
        // Only "1" and "2" start a real load; "3" and "4" just show a toast, and any other id does
        // nothing and calls no callback.
        when (ad_id) {
            "1" -> loadCsjBanner(isFinal, code)
            "2" -> loadGdtBanner(isFinal, code)
            "3" -> ToastUtils.showToast("加载快手banner")
            "4" -> ToastUtils.showToast("加载搜狗banner")
            else -> {
            }
        }
    }


    /**
     * create CSJ Ad
     */
    private fun loadCsjBanner(isFinal: Boolean, code: String?) {
        val metrics = activity.resources.displayMetrics
        // The container is the screen width less 30 dp, at a 640:100 ratio with integer division.
        // Example: 1080 px less 90 px is 990 px wide and 990*100/640 = 154 px high.
        val widthPx = metrics.widthPixels - DensityUtils.dp2px(30f)

        val layoutParams = fl_banner.layoutParams
        layoutParams.width = widthPx
        val heightPx = widthPx * 100 / 640
        layoutParams.height = heightPx
        fl_banner.layoutParams = layoutParams

        // The SDK is given the same size in dp, converted back from the pixel values set on the
        // container.
        CsjAdHelper.loadBanner(
            activity, code!!, DensityUtils.px2dp(widthPx),
            DensityUtils.px2dp(heightPx), object : CsjLoadListener {
                override fun onSuccess(ad: TTNativeExpressAd?) {
                    // The previous ad is destroyed before the null check, so it is released even
                    // when a null ad arrives; a null ad returns with no callback.
                    if (csjAd != null) {
                        csjAd!!.destroy()
                    }
                    if (ad == null) {
                        return
                    }
                    csjAd = ad
                    callback?.onCsjSuccess()

                    // The impression is recorded under "csj" so later requestAds calls see it in
                    // the counters they compare against the limits.
                    AdExpressCounter.recordSearchBannerImpression("csj")

                    fl_banner.visibility = View.VISIBLE
                    CsjAdHelper.bindAd(activity, ad, fl_banner)
                    // The ad is bound to the container before render so the rendered view has a
                    // parent to go into.
                    ad.render()
                }

                override fun onError() {
                    // A failed normal ad falls back to the final ad, loaded with isFinal true, so
                    // a second failure hides the banner and reports fail instead of retrying
                    // again.
                    when (isFinal) {
                        false -> {
                            AdExpressCounter.resetSearchBannerCounters()

                            val s = SpUtils.getInstance().get(
                                    "ad_banner_search_new", ""
                                )

                            s?.let {
                                if (s.isNotEmpty()) {
                                    val fromJson =
                                        JsonParser.fromJson(s, BusData::class.java)
                                            .styles

                                    fromJson?.let {
                                        for (i in it.indices) {
                                            if (it[i].style_id == "18") {
                                                // loadStyle is called once for each style "18" in
                                                // the config, so duplicates start more than one
                                                // final load.
                                                loadStyle(
                                                    true, it[i].final_ad_id, it[i].final_ad_code
                                                )
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        true -> {
                            fl_banner.visibility = View.GONE
                            callback?.fail()
                        }
                    }
                }
            }
        )
    }

    /**
     * create GDT Ad
     */
    private fun loadGdtBanner(isFinal: Boolean, code: String?) {
        val metrics = activity.resources.displayMetrics
        // The size is worked out the same way as in loadCsjBanner, so both platforms fill the same
        // area.
        val size = metrics.widthPixels - DensityUtils.dp2px(30f)

        val layoutParams = fl_banner.layoutParams
        layoutParams.width = size
        val heightPx = size * 100 / 640
        layoutParams.height = heightPx
        fl_banner.layoutParams = layoutParams

        // The old banner is released before a new one is created into the same container.
        if (gdtBanner != null) {
            gdtBanner!!.destroy()
        }

        gdtBanner = GdtBannerHelper.createBanner(activity, code!!, fl_banner)
        // The listener is set before loadAD below, so the result of this load reaches it.
        GdtBannerHelper.setBannerListener(object : GdtBannerListener {
            override fun onSuccess() {
                callback?.onGdtSuccess()

                fl_banner.visibility = View.VISIBLE

                // The impression is recorded under "gdt" after the container is shown, and feeds
                // the same counters used in requestAds.
                AdExpressCounter.recordSearchBannerImpression("gdt")
            }

            override fun onError(error: AdError?) {
                // As with CSJ, a normal-ad failure retries once with the final ad, and a final-ad
                // failure hides the container and reports fail.
                when (isFinal) {
                    false -> {
                        AdExpressCounter.resetSearchBannerCounters()

                        val s = SpUtils.getInstance().get(
                                "ad_banner_search_new", ""
                            )

                        s?.let {
                            if (s.isNotEmpty()) {
                                val fromJson =
                                    JsonParser.fromJson(s, BusData::class.java)
                                        .styles

                                fromJson?.let {
                                    for (i in it.indices) {
                                        if (it[i].style_id == "18") {
                                            loadStyle(
                                                true, it[i].final_ad_id, it[i].final_ad_code
                                            )
                                        }
                                    }
                                }
                            }
                        }

                    }
                    true -> {
                        fl_banner.visibility = View.GONE
                        callback?.fail()
                    }
                }
            }
        })
        gdtBanner?.loadAD()
    }

    /**
     * The callback should be set before requestAds; all calls to it use ?., so without it,
     * failures and successes go unseen.
     */
    fun setCallback(listener: BannerCallback) {
        callback = listener
    }

    /**
     * Set this listener before requestAds to hear about every attempt that reaches loadStyle.
     */
    fun setLoadListener(listener: LoadListener) {
        loadListener = listener
    }

    interface LoadListener {
        /**
         * Receives the ad id passed to loadStyle, which may be null when the final ad id is
         * missing.
         */
        fun onLoad(ad_id: String?)
    }

    /**
     * Success is reported per platform, and fail covers both a missing config and a failed final
     * ad.
     */
    interface BannerCallback {
        fun onCsjSuccess()
        fun onGdtSuccess()
        fun fail()
    }

    /**
     * Releases both platform ads. The fields still hold them afterwards, and this method calls no
     * callback.
     */
    fun destroy() {
        gdtBanner?.destroy()
        csjAd?.destroy()
    }
}
