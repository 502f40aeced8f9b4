/*
 * Test screen that ties buttons to ad requests from four ad SDKs and shows each ad as soon as its
 * SDK reports it loaded, received or cached. Buttons 3 to 5 request a reward video through the
 * KsAdSDK load manager. Button 6 requests a full-screen UnifiedInterstitialAD. Buttons 10 and 11
 * start four interstitial-style loads at once, one per SDK. LoadingDialog is opened only by the
 * reward-video and full-screen paths and closed from their failure, start, receive or render
 * callbacks. Failures end up as toasts, some posted after a 2000 or 6000 ms delay, and as Log.e
 * lines.
 */
package com.zaltavia.module_mine.activity

import android.app.Activity
import android.util.Log

import com.alibaba.android.arouter.facade.annotation.Route
import com.baidu.mobads.sdk.api.ExpressInterstitialAd
import com.baidu.mobads.sdk.api.ExpressInterstitialListener
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdConstant
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd
import com.kwad.sdk.api.KsAdSDK
import com.kwad.sdk.api.KsInterstitialAd
import com.kwad.sdk.api.KsLoadManager
import com.kwad.sdk.api.KsRewardVideoAd
import com.kwad.sdk.api.KsScene
import com.kwad.sdk.api.KsVideoPlayConfig
import com.qq.e.ads.cfg.VideoOption
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener
import com.qq.e.ads.interstitial2.UnifiedInterstitialMediaListener
import com.qq.e.ads.rewardvideo.ServerSideVerificationOptions
import com.qq.e.comm.util.AdError
import com.zaltavia.frame.api.http.TokenManager
import com.zaltavia.frame.common.extensions.postDelayed
import com.zaltavia.frame.common.mvvm.BaseActivity
import com.zaltavia.module_mine.R

import app.text.ToastUtils
import app.dialog2.LoadingDialog
import app.valderia.AdSdkManager

import kotlinx.android.synthetic.main.activity_ad_test.*

@Route(path = "/moduleMine/AdTestActivity", name = "广告测试主页面")
class AdTestActivity : BaseActivity() {

    // Both ads are kept in properties, and each load replaces the previous instance. Listener
    // callbacks act on the instance created by the same load call.
    var interstitialAd: UnifiedInterstitialAD? = null
    // Written only by loadGdtFullScreenAd, while interstitialAd is written only by
    // loadGdtInterstitialAd. The setters that follow construction go through the property, so a
    // second tap before the first load finishes configures the newer instance.
    var fullScreenAd: UnifiedInterstitialAD? = null

    // This layout supplies the synthetic btn views that initListener binds.
    override fun getLayoutId(): Int {
        return R.layout.activity_ad_test
    }

    override fun initData() {

    }

    override fun isFeatureEnabled(): Boolean {
        return true
    }

    // Several handlers are empty and do nothing when tapped. btn2_sigmob only shows a toast.
    override fun initListener() {
        btn1.setOnClickListener {
        }

        btn2.setOnClickListener {
        }

        btn2_baidu.setOnClickListener {
        }

        btn2_sigmob.setOnClickListener {
            ToastUtils.show("自渲染无下载类的广告类型")
        }

        btn3.setOnClickListener {
            // loadKsRewardVideo parses this code with toLong, so KsAdSDK codes must be plain
            // digits or a NumberFormatException is thrown.
            loadKsRewardVideo(this, "9533000001")

        }

        btn4.setOnClickListener {
            loadKsRewardVideo(this, "9533000040")
        }

        btn5.setOnClickListener {
            loadKsRewardVideo(this, "9533000042")

        }

        btn6.setOnClickListener {
            // The full-screen code is passed as a String and is never parsed.
            loadGdtFullScreenAd(this, "2093141503320939")
        }

        btn7.setOnClickListener {
        }
        
        btn8.setOnClickListener {
        }

        btn9.setOnClickListener {
        }

        btn10.setOnClickListener {

            // The four requests go out back to back with no waiting. Each SDK calls back on its
            // own, so between zero and four ads can appear, in whatever order their callbacks
            // arrive. None of these loaders opens LoadingDialog.
            loadCsjFullScreenVideo(this,"948805008")
            loadGdtInterstitialAd(this,"5053245603136898")
            loadKsInterstitialAd(this,"9533000045")
            loadBaiduExpressAd(this,"8139463")

        }

        btn11.setOnClickListener {
            // Same four-SDK batch as btn10, but with a second set of codes.
            loadCsjFullScreenVideo(this,"948805009")
            loadGdtInterstitialAd(this,"7023747603931901")
            loadKsInterstitialAd(this,"9533000046")
            loadBaiduExpressAd(this,"8139619")
        }

        btn12.setOnClickListener {
        }

        btn13.setOnClickListener {
        }

        btn14.setOnClickListener {
        }

        btn15.setOnClickListener {
        }

        btn16.setOnClickListener {
        }

        btn17.setOnClickListener {
        }
    }

    // Opens the dialog with this activity, but shows the ad with the activity parameter. The
    // result comes only through the listener: a non-empty list shows its first ad, and the play
    // callbacks close the dialog.
    fun loadKsRewardVideo(activity: Activity, code: String) {
        LoadingDialog.show(this)
        var loadManager = KsAdSDK.getLoadManager()
        loadManager?.loadRewardVideoAd(KsScene.Builder(code.toLong())
            .build(), object : KsLoadManager.RewardVideoAdListener {
            // Two toasts are queued, the SDK message and then a fixed text, and the dialog is
            // dismissed.
            override fun onError(type: Int, msg: String?) {
                Log.e("XXXXXXXXX", type.toString())
                Log.e("XXXXXXXXX", msg.toString())
                ToastUtils.show(msg)
                LoadingDialog.dismiss()
                ToastUtils.show("视频加载失败，请稍后再试")
            }

            override fun onRewardVideoAdLoad(rewardVideoAdList: MutableList<KsRewardVideoAd>?) {
                Log.e("XXXXXXX", "succeed")
                // Only index 0 is used. A null or empty list does nothing further.
                if (rewardVideoAdList != null && rewardVideoAdList.size > 0) {
                    // The interaction listener is attached before showRewardVideoAd, so start and
                    // error callbacks during playback reach it.
                    rewardVideoAdList[0].setRewardAdInteractionListener(object :
                        KsRewardVideoAd.RewardAdInteractionListener {
                        override fun onAdClicked() {

                        }

                        override fun onPageDismiss() {

                        }

                        override fun onVideoPlayError(p0: Int, p1: Int) {
                            LoadingDialog.dismiss()
                            ToastUtils.show("视频加载失败，请稍后再试")
                        }

                        override fun onVideoPlayEnd() {

                        }

                        // Dismissing at playback start, not at load, keeps the dialog up until the
                        // first frame plays.
                        override fun onVideoPlayStart() {
                            LoadingDialog.dismiss()
                        }

                        override fun onVideoSkipToEnd(p0: Long) {

                        }

                        // Reward verification is only logged here; nothing is granted in this
                        // class.
                        override fun onRewardVerify() {
                            Log.e("XXXXXXXXX", "reward")
                        }

                        override fun onExtraRewardVerify(p0: Int) {

                        }

                        override fun onRewardStepVerify(p0: Int, p1: Int) {
                            Log.e("XXXXXXXXX", p0.toString())
                            Log.e("XXXXXXXXX", p1.toString())
                        }

                    })
                    // The second argument is null, so no KsVideoPlayConfig is passed.
                    rewardVideoAdList[0].showRewardVideoAd(activity, null)
                }
            }

            override fun onRewardVideoResult(rewardVideoResultList: MutableList<KsRewardVideoAd>?) {
            }
        })
    }

     // Builds the ad, attaches the media listener, an empty reward listener, the video option and
     // the server-side verification options, and only then calls loadFullScreenAD. Every setter
     // must run before that call for the request to carry it. The ad is shown from onADReceive
     // with showFullScreenAD.
     private fun loadGdtFullScreenAd(
        activity: Activity,
        code: String
    ) {
         LoadingDialog.show(this)
        // The callbacks read a captured local, so they act on the ad created by this call.
        var ad: UnifiedInterstitialAD? = null
        fullScreenAd = UnifiedInterstitialAD(activity, code, object : UnifiedInterstitialADListener {
            override fun onNoAD(error: AdError?) {
                LoadingDialog.dismiss()
                ToastUtils.show("error code: ${error?.errorCode}"+"error msg:${error?.errorMsg}")
                Log.e("XXXXXXXXXX","onNoAd error code: "+error?.errorCode+"error msg:${error?.errorMsg}")
            }

            override fun onADReceive() {
                // ad was assigned by also right after construction, before loadFullScreenAD could
                // trigger any callback, so it refers to this call's instance.
                var adPatternType = ad?.adPatternType.toString()

                Log.e("XXXXXXXXXXXX", adPatternType)

                LoadingDialog.dismiss()
                ad?.showFullScreenAD(activity)
            }

            override fun onVideoCached() {

            }

            override fun onADOpened() {

            }

            override fun onADExposure() {

            }

            override fun onADClicked() {

            }

            override fun onADLeftApplication() {

            }

            override fun onADClosed() {

            }

            // Dismissal is repeated in onNoAD, onADReceive and both render callbacks, so whichever
            // of these fires first closes the dialog.
            override fun onRenderSuccess() {
                LoadingDialog.dismiss()
            }

            override fun onRenderFail() {
                LoadingDialog.dismiss()
            }

        }).also { ad = it }

        fullScreenAd?.setMediaListener(object : UnifiedInterstitialMediaListener {
            override fun onVideoInit() {

            }

            override fun onVideoLoading() {

            }

            override fun onVideoReady(videoDuration: Long) {

            }

            override fun onVideoStart() {

            }

            override fun onVideoPause() {

            }

            override fun onVideoComplete() {

            }

            override fun onVideoError(error: AdError?) {

            }

            override fun onVideoPageOpen() {

            }

            override fun onVideoPageClose() {

            }
        })
        fullScreenAd?.setRewardListener { }

        var builder = VideoOption.Builder()
        var build = builder.build()

        var videoOption = builder
            .setAutoPlayMuted(true) // 自动播放时为静音
            .setAutoPlayPolicy(0) // WIFI状态下自动播放
            .build()
        fullScreenAd?.setVideoOption(videoOption)

        // Custom data "111" and the user id from TokenManager, turned into a string, are bundled
        // here and applied before the load below.
        val serverSideVerificationOptions = ServerSideVerificationOptions.Builder()
            .setCustomData("111")
            .setUserId(TokenManager.useID.toString())
            .build()
        fullScreenAd?.setServerSideVerificationOptions(serverSideVerificationOptions)

        // Starts the request. Its outcome arrives only through the listener passed to the
        // constructor.
        fullScreenAd?.loadFullScreenAD()
    }

    // Same pattern as loadGdtFullScreenAd but lighter. There is no loading dialog, no media,
    // reward or verification options, loadAD is used instead of loadFullScreenAD, and show instead
    // of showFullScreenAD.
    private fun loadGdtInterstitialAd(
        activity: Activity,
        code: String
    ) {
        var ad: UnifiedInterstitialAD? = null
        interstitialAd = UnifiedInterstitialAD(activity, code, object : UnifiedInterstitialADListener {
            override fun onNoAD(error: AdError?) {
                // The toast waits 2000 ms, while the log line below is written at once.
                postDelayed(2000) {
                    ToastUtils.show("gdt:${error?.errorMsg}")
                }
                Log.e("XXXXXXXXXX","onNoAd error code: "+error?.errorCode+"error msg:${error?.errorMsg}")
            }

            override fun onADReceive() {

                // As in the full-screen loader, ad is the instance from this call, set by also
                // before loadAD.
                ad?.show()

            }

            override fun onVideoCached() {

            }

            override fun onADOpened() {

            }

            override fun onADExposure() {

            }

            override fun onADClicked() {

            }

            override fun onADLeftApplication() {

            }

            override fun onADClosed() {

            }

            override fun onRenderSuccess() {

            }

            override fun onRenderFail() {

            }

        }).also { ad = it }

        var builder = VideoOption.Builder()
        var build = builder.build()

        var videoOption = builder
            .setAutoPlayMuted(true) // 自动播放时为静音
            .setAutoPlayPolicy(0) // WIFI状态下自动播放
            .build()
        interstitialAd?.setVideoOption(videoOption)

        interstitialAd?.loadAD()
    }

    // The load listener is registered before ad.load so that onADLoaded can show the ad. Failure
    // comes by two routes: onAdFailed toasts after 6000 ms, and onNoAd toasts at once.
    private fun loadBaiduExpressAd(activity: Activity,code: String) {
        var ad = ExpressInterstitialAd(activity,code)
        ad.setLoadListener(object : ExpressInterstitialListener {
            override fun onVideoDownloadFailed() {

            }

            override fun onAdClick() {

            }

            override fun onVideoDownloadSuccess() {

            }

            override fun onADExposed() {

            }

            override fun onLpClosed() {

            }

            override fun onADExposureFailed() {

            }

            override fun onAdFailed(p0: Int, p1: String?) {
                postDelayed(6000) {
                    ToastUtils.show("baidu:$p1")
                }
                Log.e("adUtilsbaidu",p0.toString())
                Log.e("adUtilsbaidu",p1.toString())
            }

            override fun onADLoaded() {
                ad.show(activity)
            }

            override fun onAdClose() {

            }

            override fun onNoAd(p0: Int, p1: String?) {
                ToastUtils.show("baidu:$p1")
                Log.e("adUtilsbaidu",p0.toString())
                Log.e("adUtilsbaidu",p1.toString())
            }

        })

        ad.load()
    }

    // Shows the ad from the cached callback rather than on load, so the video is played once it is
    // cached. No dialog is opened here, yet onAdShow dismisses LoadingDialog, which closes any
    // dialog left open by another loader.
    private fun loadCsjFullScreenVideo(
        activity: Activity,
        code: String
    ) {

        // If getAdManager or createAdNative returns null, the safe-call chain skips the request
        // with no toast or log.
        var adManager = AdSdkManager.getAdManager()
        adManager?.createAdNative(activity)?.loadFullScreenVideoAd(AdSlot.Builder()
            .setCodeId(code)
            .setSupportDeepLink(true)
            .setAdCount(1)
            .build(),object : TTAdNative.FullScreenVideoAdListener{
            override fun onError(code: Int, msg: String?) {
                ToastUtils.show("csj:$msg")
                Log.e("XXXXXXXXXX","onNoAd error code: "+code+", error msg: "+msg)
            }

            override fun onFullScreenVideoAdLoad(ad: TTFullScreenVideoAd?) {
            }

            override fun onFullScreenVideoCached(ad: TTFullScreenVideoAd?) {
                // Shows with scene GAME_GIFT_BONUS and a null custom scene, then sets the
                // interaction listener after the show call.
                ad?.showFullScreenVideoAd(activity, TTAdConstant.RitScenes.GAME_GIFT_BONUS, null)
                ad?.setFullScreenVideoAdInteractionListener(object : TTFullScreenVideoAd.FullScreenVideoAdInteractionListener {
                    override fun onSkippedVideo() {

                    }

                    override fun onVideoComplete() {

                    }

                    override fun onAdShow() {
                        LoadingDialog.dismiss()
                    }

                    override fun onAdVideoBarClick() {

                    }

                    override fun onAdClose() {

                    }

                })
            }

            // This no-argument overload is left empty. Only the overload that receives the ad
            // shows it.
            override fun onFullScreenVideoCached() {

            }

        })
    }

    // The code is parsed to Long and the scene asks for one ad. A successful load shows the first
    // list element with a default KsVideoPlayConfig. Errors are toasted after 2000 ms, and no log
    // or dialog is involved.
    private fun loadKsInterstitialAd(activity: Activity, code: String) {
            var parseLong = code.toLong()
            var scene = KsScene.Builder(parseLong)
                .adNum(1).build()

            KsAdSDK.getLoadManager()?.loadInterstitialAd(scene, object : KsLoadManager.InterstitialAdListener {
                override fun onError(code: Int, msg: String?) {
                    postDelayed(2000) {
                        ToastUtils.show("ks:$msg")
                    }
                }

                // The reported ad count is ignored; showing relies only on onInterstitialAdLoad.
                override fun onRequestResult(adNumber: Int) {

                }

                override fun onInterstitialAdLoad(adList: MutableList<KsInterstitialAd>?) {
                    // A null or empty list shows nothing and produces no message.
                    if (adList != null && adList.size > 0) {
                        adList[0].showInterstitialAd(activity, KsVideoPlayConfig.Builder().build())
                    }
                }
            })
    }

}
