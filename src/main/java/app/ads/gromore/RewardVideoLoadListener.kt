/*
 * Turns a CSJ reward-video request into RewardVideoCallback events. The loaded ad is stored in
 * RewardVideoManager first. Playback waits for the cached callback, which attaches the interaction
 * listener and then shows the ad, so the context given must be an Activity.
 */
package app.ads.gromore

import android.app.Activity
import android.content.Context
import android.os.Bundle
import app.ads.gromore.RewardVideoManager.RewardVideoCallback
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTRewardVideoAd

/**
 * 激励视频请求回调: 加载后保存到 RewardVideoManager, 缓存好就在当前页面播放,
 * 展示/点击/完成/奖励/跳过/关闭(带 eCPM)转给调用方
 */
internal class RewardVideoLoadListener(
    private val listener: RewardVideoCallback,
    private val context: Context,
) : TTAdNative.RewardVideoAdListener {

    override fun onError(code: Int, message: String?) {
        listener.onError()
    }

    override fun onRewardVideoAdLoad(ad: TTRewardVideoAd?) {
        RewardVideoManager.setRewardVideoAd(ad)
    }

    override fun onRewardVideoCached() {
    }

    /**
     * Only this overload plays the ad; the one without an argument does nothing. A null ad here
     * counts as a failure.
     */
    override fun onRewardVideoCached(ad: TTRewardVideoAd?) {
        if (ad == null) {
            listener.onError()
            return
        }
        ad.setRewardAdInteractionListener(object : TTRewardVideoAd.RewardAdInteractionListener {
            override fun onAdShow() = listener.onAdShow()

            override fun onAdVideoBarClick() = listener.onAdVideoBarClick()

            // The eCPM string comes from the ad's mediation manager. When none is reported, "0" is
            // sent, so the caller always receives a string.
            override fun onAdClose() = listener.onAdClose(ad.mediationManager.showEcpm?.ecpm ?: "0")

            override fun onVideoComplete() = listener.onAdComplete()

            override fun onVideoError() = listener.onError()

            // Reward status reaches the caller only through onRewardArrived; this callback is
            // ignored.
            override fun onRewardVerify(rewardVerify: Boolean, rewardAmount: Int, rewardName: String?, errorCode: Int, errorMsg: String?) {
            }

            override fun onRewardArrived(isRewardValid: Boolean, rewardType: Int, extraInfo: Bundle?) = listener.onReward(isRewardValid)

            override fun onSkippedVideo() = listener.onAdSkip()
        })
        // The cast throws when the context is not an Activity.
        ad.showRewardVideoAd(context as Activity)
    }
}
