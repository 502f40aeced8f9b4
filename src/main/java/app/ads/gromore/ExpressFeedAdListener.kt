/*
 * Follows the same flow as ContainerFeedAdListener, but accepts only ads whose mediation manager
 * reports express rendering. Any other ad, a null or empty list, or a load error is reported
 * through onError, and nothing is placed in the container.
 */
package app.ads.gromore

import android.app.Activity
import android.content.Context
import android.view.ViewGroup
import app.ads.gromore.FeedAdLoader.FeedAdCallback
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTFeedAd

internal class ExpressFeedAdListener(
    private val listener: FeedAdCallback,
    private val context: Context,
    private val container: ViewGroup,
) : TTAdNative.FeedAdListener {
        override fun onError(errorCode: Int, msg: String?) {
            listener.onError()
        }

        override fun onFeedAdLoad(p0: MutableList<TTFeedAd>?) {
            if (p0 == null || p0.size == 0) {
                listener.onError()
                return
            }

            val ad = p0[0]
            val renderType = ad.mediationManager
            // Non-express ads are turned away here instead of being rendered, so the callback gets
            // onError even though the load itself succeeded.
            if (renderType.isExpress) {
                listener.onAdLoaded(ad)

                // Binding happens before the view is added, so the render and dislike listeners
                // are set when render() runs. The context must be an Activity or this cast throws.
                FeedAdLoader.bindExpressAd(context as Activity, ad, container)

                container.removeAllViews()
                //获取广告view
                val adView = ad.adView
                //把广告view加载到容器
                container.addView(adView)
                //调用render，开始渲染广告
                ad.render()
            } else {
                listener.onError()
            }
        }
    }
