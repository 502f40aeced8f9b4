/*
 * Shows a dialog that offers a reward video and can fill two pairs of frame containers with an
 * express ad, and it also loads and plays that reward video. show stores its dialog in the shared
 * dialog field, and playVideo's close callback dismisses whatever that field holds. So show must
 * come first for the dialog to close when the video ends. The reward flag is set by onReward and
 * read in onAdClose, which either passes the ecpm to PlayVideo or shows a toast.
 */
package com.zaltavia.module_video.widget

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView

import androidx.appcompat.app.AlertDialog

import com.zaltavia.module_ad.manager.DialogNativeExpressManager
import com.zaltavia.module_video.R

import app.sound.ActivityManager2
import app.dialog2.LoadingDialog
import app.ads.gromore.RewardVideoManager
import app.ads.AdConfig
import app.text.ToastUtils

object SkinVideoDialog {
    /**
     * Holds the last dialog created by show; each call replaces it, and onAdClose dismisses
     * whatever it holds at that moment.
     */
    var dialog: AlertDialog? = null

    fun show(context: Context, show_ad: Boolean, listener: PlayVideo) {
        dialog = AlertDialog.Builder(context, R.style.AccountDialogStyle).create()
        val inflate: View = LayoutInflater.from(context).inflate(R.layout.dialog_skin_spz, null)
        val close = inflate.findViewById<ImageView>(R.id.iv_close)
        val acquire = inflate.findViewById<FrameLayout>(R.id.fl_acquire)
        val flLayout = inflate.findViewById<FrameLayout>(R.id.fl_layout)
        val flContainer = inflate.findViewById<FrameLayout>(R.id.fl_container)
        val flLayoutCsj = inflate.findViewById<FrameLayout>(R.id.fl_layout_csj)
        val flContainerCsj = inflate.findViewById<FrameLayout>(R.id.fl_container_csj)

        // The ad containers are filled only when show_ad is true; otherwise they stay as inflated.
        if (show_ad) {
            showExpress(flLayout, flContainer, flLayoutCsj, flContainerCsj)
        }

        close.setOnClickListener(SkinVideoCloseClickListener(listener))
        acquire.setOnClickListener(SkinVideoAcquireClickListener(context, listener))
        dialog?.setCanceledOnTouchOutside(false)
        dialog?.setCancelable(false)
        dialog?.setView(inflate)
        // Full width, height wraps content
        dialog?.window?.setLayout(-1, -2)
        dialog?.show()
    }

    /**
     * getEcpm receives the ecpm string from onAdClose when a reward was granted; the same
     * PlayVideo is also handed to the close icon's listener.
     */
    interface PlayVideo {
        fun getEcpm(ecpm: String)
        fun close()
    }

    private fun showExpress(
        flLayout: FrameLayout,
        flContainer: FrameLayout,
        flLayoutCsj: FrameLayout,
        flContainerCsj: FrameLayout
    ) {
        // The manager is built on the activity reported by ActivityManager2, not on the context
        // passed to show.
        val dialogNativeExpressManager =
            DialogNativeExpressManager(ActivityManager2.getInstance().currentActivity())
        dialogNativeExpressManager.setAdListener(SkinExpressAdListener())
        dialogNativeExpressManager.setRenderListener(SkinExpressRenderListener())
        dialogNativeExpressManager.loadExpress(flLayout, flContainer, flLayoutCsj, flContainerCsj)
    }

    fun playVideo(context: Context, listener: PlayVideo) {
        LoadingDialog.show(context)
        // A local flag captured by the callback; it stays false unless onReward reports true
        // before the video closes.
        var isReward = false
        RewardVideoManager.loadRewardVideo(
            context,
            AdConfig.rewardMediaId,
            object : RewardVideoManager.RewardVideoCallback {

                // On error only the loading dialog closes; neither the skin dialog nor the
                // listener is notified.
                override fun onError() {
                    LoadingDialog.dismiss()
                }

                override fun onAdShow() {
                    LoadingDialog.dismiss()
                }

                override fun onAdVideoBarClick() {}

                // The loading dialog and the skin dialog both close before the outcome is
                // reported, whichever branch follows.
                override fun onAdClose(ecpm: String) {
                    LoadingDialog.dismiss()
                    dialog?.dismiss()
                    // The reward is only granted when the video was watched to the reward point
                    if (isReward) {
                        listener.getEcpm(ecpm)
                    } else {
                        ToastUtils.show("\u9886\u5956\u5931\u8d25\uff0c\u8bf7\u64ad\u653e\u5b8c\u5e7f\u544a~")
                    }
                }

                override fun onAdSkip() {

                }

                override fun onAdComplete() {

                }

                override fun onReward(reward: Boolean) {
                    isReward = reward
                }
            })
    }
}
