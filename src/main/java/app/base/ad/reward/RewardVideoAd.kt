package app.base.ad.reward

import android.app.Activity
import app.ad.banner.RewardAdDialog
import app.ads.AdConfig
import app.ads.gromore.RewardVideoManager

/**
 * Plays a reward video on the activity through the GroMore/CSJ reward video (RewardVideoManager):
 * the listener hears shown, then reward and success once a rewarded video is closed; a failed
 * load reports fail(). The play callback hears the video play to its end.
 */
class RewardVideoAd(private val activity: Activity) {

    /** The card page's name for RewardAdDialog's reward callback. */
    interface Listener : RewardAdDialog.RewardAdCallback

    interface PlayCallback {
        fun onPlayComplete()
    }

    private var listener: Listener? = null
    private var playCallback: PlayCallback? = null

    fun setListener(listener: Listener) {
        this.listener = listener
    }

    fun setPlayCallback(callback: PlayCallback) {
        playCallback = callback
    }

    fun show() {
        var rewarded = false
        RewardVideoManager.loadRewardVideo(activity, AdConfig.getRewardMediaId(), object : RewardVideoManager.RewardVideoCallback {
            override fun onAdShow() {
                listener?.onCsjShow()
            }

            override fun onReward(isReward: Boolean) {
                rewarded = isReward
            }

            override fun onAdComplete() {
                playCallback?.onPlayComplete()
            }

            override fun onAdVideoBarClick() {}
            override fun onAdSkip() {}

            override fun onAdClose(ecpm: String) {
                if (!rewarded) return
                listener?.onReward()
                listener?.onCsjSuccess()
            }

            override fun onError() {
                listener?.fail()
            }
        })
    }
}
