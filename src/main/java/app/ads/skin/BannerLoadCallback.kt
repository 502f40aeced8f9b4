package app.ads.skin

import android.view.View
import android.widget.LinearLayout
import app.ads.gromore.FeedAdLoader
import com.bytedance.sdk.openadsdk.TTFeedAd

/** The reward popup's banner slot: shown once the feed ad is in it, hidden when none comes. */
class BannerLoadCallback(private val banner: LinearLayout) : FeedAdLoader.FeedAdCallback {
    override fun onAdLoaded(ad: TTFeedAd?) {
        banner.visibility = View.VISIBLE
    }

    override fun onError() {
        banner.visibility = View.GONE
    }
}
