/*
 * Shows a non-cancelable skin dialog that can hold a native-express ad, and runs a rewarded-video
 * flow that reports the ad's ecpm to a caller's listener. The shared dialog field links the two:
 * showSpzDialog stores the dialog it opens, and the rewarded video's close callback dismisses
 * whatever dialog is stored there. A loading dialog covers the time from requesting the video
 * until it shows, closes or fails.
 */
package app.game.dialog

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.appcompat.app.AlertDialog
import app.ads.gromore.RewardVideoManager
import app.sound.ActivityManager2 as ActivityManager
import app.ads.AdConfig
import app.text.ToastUtils
import app.dialog2.LoadingDialog
import com.zaltavia.game_guess_idiom.R
import com.zaltavia.module_ad.manager.DialogNativeExpressManager

// Skin dialog with an optional native-express ad slot, plus the rewarded-video flow.
object AdRewardDialog {
    interface AdRewardListener {
        fun close()
        fun getEcpm(ecpm: String)
    }

    /**
     * Holds the most recent skin dialog, and each showSpzDialog call replaces it. If it is still
     * null when a rewarded video closes, the dismiss call does nothing.
     */
    var dialog: AlertDialog? = null

    // Loads the native-express ad into the given layouts and containers.
    private fun loadNativeAd(flLayout: FrameLayout, flContainer: FrameLayout, flLayoutCsj: FrameLayout, flContainerCsj: FrameLayout) {
        // The ad manager is built on the activity that ActivityManager2 currently tracks, not on
        // the dialog's context, and both listeners are attached before loadAd is called.
        val activity = ActivityManager.getInstance().currentActivity()
        val dialogNativeExpressManager = DialogNativeExpressManager(activity)
        dialogNativeExpressManager.setAdListener(ExpressAdListener())
        dialogNativeExpressManager.setRewardListener(ExpressRewardListener())
        dialogNativeExpressManager.loadAd(flLayout, flContainer, flLayoutCsj, flContainerCsj)
    }

    // Loads a rewarded video; the ecpm is reported on close only when the reward was granted.
    fun showRewardAd(context: Context, listener: AdRewardListener) {
        LoadingDialog.show(context)
        // The callback below captures this flag. It starts false on each call and only onReward
        // changes it, so a video that closes without a reward callback counts as failed.
        var rewarded = false
        RewardVideoManager.loadRewardVideo(context, AdConfig.rewardMediaId, object : RewardVideoManager.RewardVideoCallback {
            override fun onAdShow() {
                LoadingDialog.dismiss()
            }

            override fun onAdVideoBarClick() {
            }

            override fun onAdSkip() {
            }

            override fun onAdComplete() {
            }

            // Success and failure take the same first steps: the loading dialog and the skin
            // dialog are dismissed. The listener then gets the ecpm only if the last onReward call
            // passed true; otherwise a toast is shown and the listener is not called.
            override fun onAdClose(ecpm: String) {
                LoadingDialog.dismiss()
                dialog?.dismiss()
                if (rewarded) {
                    listener.getEcpm(ecpm)
                } else {
                    ToastUtils.show("领奖失败，请播放完广告~")
                }
            }

            // On error only the loading dialog is closed, so the skin dialog stays open and the
            // listener is not told.
            override fun onError() {
                LoadingDialog.dismiss()
            }

            override fun onReward(isReward: Boolean) {
                rewarded = isReward
            }
        })
    }

    // Shows the skin dialog; the native-express ad slot is loaded only when showAd is set.
    fun showSpzDialog(context: Context, showAd: Boolean, listener: AdRewardListener) {
        dialog = AlertDialog.Builder(context, R.style.AccountDialogStyle).create()
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_skin_spz, null)
        val ivClose = view.findViewById<ImageView>(R.id.iv_close)
        val flAcquire = view.findViewById<FrameLayout>(R.id.fl_acquire)
        val flLayout = view.findViewById<FrameLayout>(R.id.fl_layout)
        val flContainer = view.findViewById<FrameLayout>(R.id.fl_container)
        val flLayoutCsj = view.findViewById<FrameLayout>(R.id.fl_layout_csj)
        val flContainerCsj = view.findViewById<FrameLayout>(R.id.fl_container_csj)
        if (showAd) {
            loadNativeAd(flLayout, flContainer, flLayoutCsj, flContainerCsj)
        }
        ivClose.setOnClickListener(SpzCloseClickListener(listener))
        flAcquire.setOnClickListener(SpzAcquireClickListener(context, listener))
        // With touch-outside and back-key cancelling off, the dialog stays up until the click
        // handlers above or a rewarded-video close dismiss it.
        dialog?.setCanceledOnTouchOutside(false)
        dialog?.setCancelable(false)
        dialog?.setView(view)
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        dialog?.show()
    }
}
