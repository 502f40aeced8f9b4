package app.ads.gromore

import android.widget.FrameLayout
import com.bytedance.sdk.openadsdk.TTFeedAd

/**
 * A feed-ad callback in the quiz popups' form. The loader puts the ad into the container itself
 * and tells only whether it came; a failed load reaches onVideoError.
 */
interface AdCallback : FeedAdLoader.FeedAdCallback {
    fun onAdLoaded(layout: FrameLayout, adRed: TTFeedAd)
    fun onVideoError(error: String)

    override fun onAdLoaded(ad: TTFeedAd?) {}
    override fun onError() = onVideoError("no ad")
}
