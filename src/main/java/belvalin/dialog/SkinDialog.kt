/*
 * Shows a non-cancelable skin dialog that can load native express ads into four frame layouts, and
 * plays a reward video whose result is reported through Listener. The object keeps the last dialog
 * built by showSkinDialog in a shared field. The reward video's close callback dismisses whatever
 * dialog that field holds, so showSkinDialog is expected to run before showRewardAd.
 * Listener.getEcpm is called only when the video reported a reward before closing; otherwise the
 * user sees a toast.
 */
package belvalin.dialog

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.appcompat.app.AlertDialog
import app.ads.AdConfig
import app.ads.gromore.RewardVideoManager
import app.dialog2.LoadingDialog
import app.sound.ActivityManager2 as ActivityManager
import app.text.ToastUtils
import com.zaltavia.module_ad.manager.DialogNativeExpressManager
import com.zaltavia.module_earn_health.R

object SkinDialog {
    /**
     * Single shared reference: each showSkinDialog call overwrites it, so getDialog reaches only
     * the most recent dialog.
     */
    private var dialog: AlertDialog? = null
    private fun loadNativeAd(
        fl_layout: FrameLayout,
        fl_container: FrameLayout,
        fl_layout_csj: FrameLayout,
        fl_container_csj: FrameLayout
    ) {
        // The ad manager is built on the activity that ActivityManager currently reports, not on
        // the context passed to showSkinDialog.
        val activity = ActivityManager.getInstance().currentActivity()
        val manager = DialogNativeExpressManager(activity)
        manager.setNativeExpressListener(WithDrawNativeExpressListener())
        manager.setAdCallback(WithDrawNativeExpressAdCallback())
        manager.loadNativeExpressAd(fl_layout, fl_container, fl_layout_csj, fl_container_csj)
    }

    fun getDialog(): AlertDialog? {
        return dialog
    }

    fun showRewardAd(context: Context, listener: Listener) {
        // The loading dialog stays up until the ad shows, fails or closes, and each of those three
        // callbacks dismisses it.
        LoadingDialog.show(context)
        // set once the reward video reports that the reward was earned
        var rewarded = false
        RewardVideoManager.loadRewardVideo(context, AdConfig.getRewardMediaId(), object : RewardVideoManager.RewardVideoCallback {
            override fun onAdComplete() {}

            // Closing dismisses the skin dialog however the video ended. After onError the skin
            // dialog stays open and the listener is not called.
            override fun onAdClose(ecpm: String) {
                LoadingDialog.dismiss()
                getDialog()?.dismiss()
                if (rewarded) {
                    listener.getEcpm(ecpm)
                } else {
                    ToastUtils.show("领奖失败，请播放完广告~")
                }
            }

            override fun onAdVideoBarClick() {
            }

            override fun onAdShow() {
                LoadingDialog.dismiss()
            }

            // Keeps only the latest value, so a later false clears an earlier true before
            // onAdClose reads it.
            override fun onReward(isReward: Boolean) {
                rewarded = isReward
            }

            override fun onError() {
                LoadingDialog.dismiss()
            }

            override fun onAdSkip() {
            }
        })
    }

    fun setDialog(dialog: AlertDialog?) {
        this.dialog = dialog
    }

    fun showSkinDialog(context: Context, show_ad: Boolean, listener: Listener) {
        dialog = AlertDialog.Builder(context, R.style.AccountDialogStyle).create()
        val contentView = LayoutInflater.from(context).inflate(R.layout.dialog_skin_spz, null)
        val close_icon = contentView.findViewById<ImageView>(R.id.iv_close)
        val fl_acquire = contentView.findViewById<FrameLayout>(R.id.fl_acquire)
        val fl_layout = contentView.findViewById<FrameLayout>(R.id.fl_layout)
        val fl_container = contentView.findViewById<FrameLayout>(R.id.fl_container)
        val fl_layout_csj = contentView.findViewById<FrameLayout>(R.id.fl_layout_csj)
        val fl_container_csj = contentView.findViewById<FrameLayout>(R.id.fl_container_csj)
        // The ad containers are inflated either way; with show_ad false they simply stay empty.
        if (show_ad) {
            loadNativeAd(fl_layout, fl_container, fl_layout_csj, fl_container_csj)
        }
        close_icon.setOnClickListener(SkinDialogCloseListener(listener))
        fl_acquire.setOnClickListener(SkinDialogAcquireListener(context, listener))
        // With both flags false, neither an outside tap nor the back key closes the dialog.
        dialog?.setCanceledOnTouchOutside(false)
        dialog?.setCancelable(false)
        dialog?.setView(contentView)
        val lp = dialog?.window
        lp?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        dialog?.show()
    }

    interface Listener {
        fun close()

        fun getEcpm(ecpm: String)
    }
}
