package app.common.mine.dialog

import android.app.Activity
import androidx.appcompat.app.AlertDialog
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd
import com.bytedance.sdk.openadsdk.TTRewardVideoAd

/**
 * The ad test screen's step between loading an ad and showing it: the eCPM given, then "展示" shows
 * the ad (a reward or full-screen video over the activity; any ad is handed to the listener, which
 * places a feed ad itself) and "取消" drops it.
 */
object EcpmDialog {
    interface Listener {
        fun onAdReady(ad: Any)
    }

    @JvmStatic
    fun show(activity: Activity, ecpm: String, ad: Any, listener: Listener) {
        AlertDialog.Builder(activity)
            .setTitle("ecpm")
            .setMessage("ecpm：$ecpm")
            .setNegativeButton("取消", null)
            .setPositiveButton("展示") { _, _ ->
                when (ad) {
                    is TTRewardVideoAd -> ad.showRewardVideoAd(activity)
                    is TTFullScreenVideoAd -> ad.showFullScreenVideoAd(activity)
                }
                listener.onAdReady(ad)
            }
            .show()
    }
}
