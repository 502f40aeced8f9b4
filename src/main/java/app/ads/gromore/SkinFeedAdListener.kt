/*
 * Passes on only the first feed ad, and only when its mediation manager marks it as express. A
 * non-express first ad fails the whole request, even if later ads are express.
 */
package app.ads.gromore

import app.ads.gromore.FeedAdLoader.FeedAdCallback
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTFeedAd

/**
 * 换肤模式的Feed广告请求回调(不放入容器): 只接受模板(express)广告, 其余和空结果算失败
 */
internal class SkinFeedAdListener(
    private val listener: FeedAdCallback,
) : TTAdNative.FeedAdListener {
    override fun onError(errorCode: Int, msg: String?) {
        listener.onError()
    }

    override fun onFeedAdLoad(p0: MutableList<TTFeedAd>?) {
        if (p0 == null || p0.size == 0 || !p0[0].mediationManager.isExpress) {
            listener.onError()
            return
        }
        listener.onAdLoaded(p0[0])
    }
}
