package app.core.ads.feed

import app.ads.gromore.FeedAdLoader
import com.bytedance.sdk.openadsdk.TTFeedAd

/** A banner slot's callback as the feed loader hears it: an ad in the slot is its exposure, none an error. */
abstract class BdBannerCallback : FeedAdLoader.FeedAdCallback {
    open fun onAdError(adCode: Int, adMsg: String?) {}

    open fun onExposure() {}

    override fun onAdLoaded(ad: TTFeedAd?) = onExposure()

    override fun onError() = onAdError(-1, null)
}
