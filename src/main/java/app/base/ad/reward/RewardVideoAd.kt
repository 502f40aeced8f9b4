package app.base.ad.reward

import android.app.Activity
import app.ads.AdConfig
import app.ads.gromore.RewardVideoManager

/**
 * Plays a reward video on the activity through the GroMore/CSJ reward video (RewardVideoManager):
 * the listener hears shown, then reward and success once a rewarded video is closed; a failed
 * load reports fail(). The play callback hears the video play to its end.
 */
class RewardVideoAd(private val activity: Activity) {

    interface Listener {
        fun onCsjShow()
        fun onCsjSuccess()
        fun onGdtShow()
        fun onGdtSuccess()
        fun onReward()
        fun onRsShow()
        fun onRsSuccess()
        fun fail()
        fun onSigmobShow()
        fun onSigmobSuccess()
    }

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
