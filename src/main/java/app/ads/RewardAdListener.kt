/*
 * Hears a Baidu reward video and only logs each stage under the tag below. It passes no result on,
 * so a load, reward, skip or close changes no state and reaches no caller.
 */
package app.ads

import android.util.Log
import com.baidu.mobads.sdk.api.RewardVideoAd

/**
 * 百度激励视频回调: 广告留在 BaiduAdManager 里由调用方播放, 这里只记日志
 */
class RewardAdListener : RewardVideoAd.RewardVideoAdListener {
    override fun onAdLoaded() {
        Log.d(TAG, "loaded")
    }

    override fun onAdShow() {
        Log.d(TAG, "show")
    }

    override fun onAdClick() {
        Log.d(TAG, "click")
    }

    /**
     * playScale is only logged. Nothing here checks how much of the video was watched before close
     * or skip.
     */
    override fun onAdClose(playScale: Float) {
        Log.d(TAG, "close $playScale")
    }

    override fun onAdFailed(reason: String?) {
        Log.e(TAG, "failed $reason")
    }

    override fun onVideoDownloadSuccess() {
    }

    override fun onVideoDownloadFailed() {
    }

    override fun playCompletion() {
        Log.d(TAG, "complete")
    }

    override fun onAdSkip(playScale: Float) {
        Log.d(TAG, "skip $playScale")
    }

    override fun onRewardVerify(rewardVerify: Boolean) {
        Log.d(TAG, "reward $rewardVerify")
    }

    private companion object {
        const val TAG = "BaiduAdManager"
    }
}
