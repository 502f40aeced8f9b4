/*
 * Shows a non-cancelable skin reward dialog and runs a reward video when its acquire button is
 * pressed. The dialog is kept in the object's dialog field, so the video callback can dismiss it
 * when the video closes. A loading dialog covers the wait until the ad shows, closes, or fails.
 * The listener hears about a reward only when the video reported one before closing. Optionally,
 * the dialog also loads a feed ad sized to the screen width into its banner area.
 */
package app.ads.skin

import android.content.Context
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.app.AlertDialog
import app.ads.AdConfig
import app.ads.gromore.FeedAdLoader
import app.ads.gromore.RewardVideoManager
import app.ads.gromore.RewardVideoManager.RewardVideoCallback
import app.dialog2.LoadingDialog
import app.text.DensityUtils
import app.text.ScreenUtils
import app.text.ToastUtils
import com.zaltavia.module_joke.R

object SkinRewardDialog {
    var dialog: AlertDialog? = null
    fun loadRewardAd(context: Context, listener: RewardDialogListener) {
        LoadingDialog.show(context)
        RewardVideoManager.loadRewardVideo(context, AdConfig.rewardMediaId, RewardAdCallbackImpl(listener))
    }

    /**
     * A new instance is made for each load, so rewarded starts false every time and only onReward
     * can set it.
     */
    class RewardAdCallbackImpl(
        private val listener: RewardDialogListener,
        private var rewarded: Boolean = false
    ) :
        RewardVideoCallback {
        override fun onAdShow() {
            LoadingDialog.dismiss()
        }

        override fun onAdSkip() {

        }

        override fun onAdComplete() {

        }

        override fun onReward(isReward: Boolean) {
            rewarded = isReward
        }

        override fun onAdVideoBarClick() {

        }

        /**
         * Both dialogs are dismissed on close whether or not a reward was earned; only a rewarded
         * close passes the ecpm string on.
         */
        override fun onAdClose(ecpm: String) {
            LoadingDialog.dismiss()
            dialog?.dismiss()
            if (rewarded) {
                listener.getEcpm(ecpm)
            } else {
                ToastUtils.showToast("领奖失败，请播放完广告~")
            }
        }

        /**
         * On error only the loading dialog goes away; the skin dialog stays open and acquire can
         * be pressed again.
         */
        override fun onError() {
            LoadingDialog.dismiss()
        }
    }

    /**
     * Each call replaces the stored dialog, so later video closes dismiss only the newest one.
     */
    fun showDialog(context: Context, showAd: Boolean, listener: RewardDialogListener) {
        dialog = AlertDialog.Builder(context, R.style.AccountDialogStyle).create()
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_skin_spz1, null)
        val ivClose = view.findViewById<ImageView>(R.id.iv_close)
        val flAcquire = view.findViewById<FrameLayout>(R.id.fl_acquire)
        val flBanner = view.findViewById<LinearLayout>(R.id.fl_banner)
        if (showAd) {
            showBannerAd(context, flBanner)
        }
        // The close button only notifies the listener and does not dismiss the dialog itself.
        ivClose.setOnClickListener {
            listener.close()
        }
        flAcquire.setOnClickListener {
            loadRewardAd(context, listener)
        }
        dialog?.setCanceledOnTouchOutside(false)
        dialog?.setCancelable(false)
        dialog?.setView(view)
        dialog?.window?.setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
        dialog?.show()
    }

    private fun showBannerAd(context: Context, flBanner: LinearLayout) {
        val waitTime = 0f
        // Banner spans the screen width minus 30dp of margin
        val expressWidth = ScreenUtils.getScreenWidth() - DensityUtils.dp2px(30f)

        val layoutParams = flBanner.layoutParams
        layoutParams.width = expressWidth
        flBanner.layoutParams = layoutParams
        // If dp2px and px2dp scale by a density of 3, a 1080px screen gives 1080 − 90 = 990px,
        // passed to the loader as 330dp.
        FeedAdLoader.loadFeedAdInto(context, flBanner, DensityUtils.px2dp(expressWidth), waitTime, BannerLoadCallback(flBanner))
    }


    interface RewardDialogListener {
        fun close()
        fun getEcpm(ecpm: String)
    }
}
