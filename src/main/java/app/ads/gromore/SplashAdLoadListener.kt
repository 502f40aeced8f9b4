/*
 * Links the CSJ splash request to SplashAdCallback. The page gets the ad only after it renders,
 * and a load failure or a render failure both become onFail.
 */
package app.ads.gromore

import com.bytedance.sdk.openadsdk.CSJAdError
import com.bytedance.sdk.openadsdk.CSJSplashAd
import com.bytedance.sdk.openadsdk.TTAdNative

/**
 * 开屏广告请求回调: 渲染成功交给页面展示, 关闭(跳过或倒计时结束)通知页面, 失败走兜底
 */
internal class SplashAdLoadListener(
    private val listener: SplashAdLoader.SplashAdCallback,
) : TTAdNative.CSJSplashAdListener {

    override fun onSplashLoadSuccess(ad: CSJSplashAd?) {
    }

    override fun onSplashLoadFail(error: CSJAdError?) {
        listener.onFail()
    }

    /**
     * The close listener is attached before the ad is handed over. Every close type leads to the
     * same onCloseAd.
     */
    override fun onSplashRenderSuccess(ad: CSJSplashAd?) {
        ad?.setSplashAdListener(object : CSJSplashAd.SplashAdListener {
            override fun onSplashAdShow(ad: CSJSplashAd?) {
            }

            override fun onSplashAdClick(ad: CSJSplashAd?) {
            }

            override fun onSplashAdClose(ad: CSJSplashAd?, closeType: Int) {
                listener.onCloseAd()
            }
        })
        // A null ad is still passed on, with no close listener set on it.
        listener.onSplashAdLoaded(ad)
    }

    override fun onSplashRenderFail(ad: CSJSplashAd?, error: CSJAdError?) {
        listener.onFail()
    }
}
