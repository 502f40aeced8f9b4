package app.ad.banner

import android.app.Activity
import app.ads.AdConfig
import app.ads.gromore.RewardVideoManager
import com.sigmob.windad.rewardVideo.WindRewardInfo

/**
 * Plays a reward video for its caller. The video comes through the GroMore/CSJ reward video
 * (RewardVideoManager), so the listeners hear the Csj callbacks; a failed load reports onFail
 * (fail). A RewardAdCallback hears onReward when the reward is earned and onCsjSuccess once the
 * video closes; an ad callback (app.core.ad.reward) hears onAdClose then.
 */
class RewardAdDialog(private val activity: Activity) {

    interface CloseListener {
        fun onClose()
    }

    /** Load progress; the callers add nothing to it. */
    interface AdLoadListener

    interface RewardVideoListener {
        fun onBaiduShow()
        fun onBaiduReward()
        fun onBaiduAdClose()
        fun onBaiduVideoClick()
        fun onBaiduVideoComplete()
        fun onCsjShow()
        fun onCsjReward()
        fun onCsjAdClose()
        fun onCsjVideoClick()
        fun onCsjVideoComplete()
        fun onGdtShow()
        fun onGdtReward()
        fun onGdtAdClose()
        fun onGdtVideoClick()
        fun onGdtVideoComplete()
        fun onKsShow()
        fun onKsReward()
        fun onKsAdClose()
        fun onKsVideoClick()
        fun onKsVideoComplete()
        fun onSigmobShow()
        fun onSigmobReward(p0: WindRewardInfo?)
        fun onSigmobClose()
        fun onSigmobClick()
        fun onSigmobComplete()
        fun onFail()
    }

    /** A reward video in short: shown, rewarded, closed as done (success), or failed. */
    interface RewardAdCallback {
        fun onCsjSuccess()
        fun onGdtSuccess()
        fun onSigmobSuccess()
        fun onRsSuccess()
        fun onCsjShow()
        fun onGdtShow()
        fun onSigmobShow()
        fun onRsShow()
        fun onReward()
        fun fail()
    }

    interface RewardDismissCallback {
        fun dismiss()
    }

    interface RewardAdShowListener {
        fun onTtShow()
        fun onGdtShow()
        fun onCsjShow()
        fun onSigmobShow()
        fun onBdShow()
        fun onKsShow()
        fun onRsShow()
    }

    /** The scratch card's name for a RewardAdCallback. */
    interface RewardAdListener : RewardAdCallback

    /** Hears the network's code when the video is tapped. */
    fun interface OnTagClick {
        fun onClick(code: String)
    }

    private var tagClick: OnTagClick? = null

    fun setListener(listener: RewardAdCallback) = setRewardAdCallback(listener)

    fun setOnTagClick(listener: OnTagClick) {
        tagClick = listener
    }

    /** Plays the video; [type] is the caller's multiple, which the callbacks settle with. */
    fun show(type: Int) = showAd()

    private var rewardAdCallback: RewardAdCallback? = null
    private var dismissCallback: RewardDismissCallback? = null
    private var showListener: RewardAdShowListener? = null

    fun setRewardAdCallback(callback: RewardAdCallback) {
        rewardAdCallback = callback
    }

    fun setRewardCallback(callback: RewardAdCallback) = setRewardAdCallback(callback)

    fun setDismissCallback(callback: RewardDismissCallback) {
        dismissCallback = callback
    }

    fun setShowListener(listener: RewardAdShowListener) {
        showListener = listener
    }

    fun setAdCloseListener(listener: CloseListener) = setCloseListener(listener)

    fun setOnCloseListener(listener: CloseListener) = setCloseListener(listener)

    fun start() = showAd()

    private var loadListener: AdLoadListener? = null
    private var videoListener: RewardVideoListener? = null
    private var closeListener: CloseListener? = null
    private var callback: ((Int) -> Unit)? = null

    /** Told the network of each video once it closes (1 = CSJ/GroMore, the only one played here). */
    fun setCallback(callback: (Int) -> Unit) {
        this.callback = callback
    }

    fun setCloseListener(listener: CloseListener) {
        closeListener = listener
    }

    private var adCallback: app.core.ad.reward.RewardAdCallback? = null

    fun setAdCallback(callback: app.core.ad.reward.RewardAdCallback) {
        adCallback = callback
    }

    fun loadAd() = showAd()

    fun setRewardListener(listener: RewardVideoListener) = setRewardVideoListener(listener)

    fun show() = showAd()

    fun setAdLoadListener(listener: AdLoadListener) {
        loadListener = listener
    }

    fun setRewardVideoListener(listener: RewardVideoListener) {
        videoListener = listener
    }

    fun showAd() {
        val listener = videoListener
        val callback = rewardAdCallback
        if (listener == null && callback == null && adCallback == null && closeListener == null && this.callback == null) return
        RewardVideoManager.loadRewardVideo(activity, AdConfig.getRewardMediaId(), object : RewardVideoManager.RewardVideoCallback {
            override fun onAdShow() {
                listener?.onCsjShow()
                callback?.onCsjShow()
                showListener?.onCsjShow()
            }
            override fun onReward(isReward: Boolean) {
                if (isReward) {
                    listener?.onCsjReward()
                    callback?.onReward()
                }
            }
            override fun onAdVideoBarClick() {
                listener?.onCsjVideoClick()
                tagClick?.onClick("1")
            }
            override fun onAdComplete() {
                listener?.onCsjVideoComplete()
            }
            override fun onAdSkip() {}
            override fun onAdClose(ecpm: String) {
                listener?.onCsjAdClose()
                callback?.onCsjSuccess()
                dismissCallback?.dismiss()
                closeListener?.onClose()
                adCallback?.onAdClose()
                this@RewardAdDialog.callback?.invoke(1)
            }
            override fun onError() {
                listener?.onFail()
                callback?.fail()
            }
        })
    }
}
