package app.core.ads.feed

import app.ads.gromore.FeedAdLoader
import com.bytedance.sdk.openadsdk.TTFeedAd

/** A feed banner's callback in the exposure/error form: a loaded ad is exposed, none is an error. */
abstract class BdBannerCallback : FeedAdLoader.FeedAdCallback {
    open fun onAdError(adCode: Int, adMsg: String?) {}
    open fun onExposure() {}

    override fun onAdLoaded(ad: TTFeedAd?) = if (ad == null) onAdError(-1, null) else onExposure()
    override fun onError() = onAdError(-1, "no ad")
}
