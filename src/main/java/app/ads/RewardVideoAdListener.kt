package app.ads

import android.util.Log
import app.sound.ActivityManager2
import com.kwad.sdk.api.KsLoadManager
import com.kwad.sdk.api.KsRewardVideoAd
import com.kwad.sdk.api.KsVideoPlayConfig

/**
 * 快手激励视频请求回调: 拿到广告就在当前页面播放, 播放过程只记日志
 */
class RewardVideoAdListener : KsLoadManager.RewardVideoAdListener {
    /**
     * A load error is logged and then dropped, so no caller learns of it.
     */
    override fun onError(code: Int, msg: String?) {
        Log.e(TAG, "error $code $msg")
    }

    override fun onRewardVideoResult(ads: MutableList<KsRewardVideoAd>?) {
    }

    override fun onRewardVideoAdLoad(ads: MutableList<KsRewardVideoAd>?) {
        // A null or empty list ends here without a log. Only the first ad is played; any others
        // are dropped.
        val ad = ads?.firstOrNull() ?: return
        // With no activity on top, the loaded ad is dropped and never played.
        val activity = ActivityManager2.getInstance().getTopActivity() ?: return
        // Page dismiss, play errors, start and reward verification are only logged. Clicks, play
        // end, skips and step rewards are ignored, so no event reaches the app.
        ad.setRewardAdInteractionListener(object : KsRewardVideoAd.RewardAdInteractionListener {
            override fun onAdClicked() = Unit
            override fun onPageDismiss() { Log.d(TAG, "dismiss") }
            override fun onVideoPlayError(code: Int, extra: Int) { Log.e(TAG, "play error $code") }
            override fun onVideoPlayEnd() = Unit
            override fun onVideoSkipToEnd(playDuration: Long) = Unit
            override fun onVideoPlayStart() { Log.d(TAG, "start") }
            override fun onRewardVerify() { Log.d(TAG, "reward") }
            override fun onRewardStepVerify(taskType: Int, currentTaskStatus: Int) = Unit
            override fun onExtraRewardVerify(extraRewardType: Int) = Unit
        })
        // An empty builder gives the default play config.
        ad.showRewardVideoAd(activity, KsVideoPlayConfig.Builder().build())
    }

    private companion object {
        const val TAG = "KsAdManager"
    }
}
