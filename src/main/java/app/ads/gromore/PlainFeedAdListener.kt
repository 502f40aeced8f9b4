/*
 * Turns a feed-ad request into FeedAdCallback events. A request error, a null list or an empty
 * list each become onError.
 */
package app.ads.gromore

import app.ads.gromore.FeedAdLoader.FeedAdCallback
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTFeedAd

/**
 * Feed广告请求回调(不放入容器): 第一条交给调用方, 空结果算失败
 */
internal class PlainFeedAdListener(
    private val listener: FeedAdCallback,
) : TTAdNative.FeedAdListener {
    override fun onError(errorCode: Int, msg: String?) {
        listener.onError()
    }

    override fun onFeedAdLoad(p0: MutableList<TTFeedAd>?) {
        if (p0 == null || p0.size == 0) {
            listener.onError()
            return
        }
        // Only the first ad is passed on; the rest are dropped.
        listener.onAdLoaded(p0[0])
    }
}
