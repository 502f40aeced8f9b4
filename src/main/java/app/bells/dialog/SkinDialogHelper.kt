/*
 * Shows the skin dialog and runs the rewarded-video flow behind it. showDialog stores a
 * non-cancelable AlertDialog in the shared dialog field and may load native ads into it.
 * loadRewardAd plays a reward video; its callback dismisses the loading and skin dialogs on close
 * and reports the eCPM only when a reward was granted.
 */
package app.bells.dialog

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.appcompat.app.AlertDialog
import app.ads.AdConfig
import app.ads.gromore.RewardVideoManager
import app.ads.gromore.RewardVideoManager.RewardVideoCallback
import app.dialog2.LoadingDialog
import app.sound.ActivityManager2
import app.text.ToastUtils
import com.zaltavia.module_ad.manager.DialogNativeExpressManager
import com.zaltavia.module_bells.R
import kotlin.jvm.internal.Ref

object SkinDialogHelper {

    //弹窗回调
    interface DialogListener{
        /**
         * Receives the eCPM string given to onAdClose, only after a granted reward.
         */
        fun getEcpm(ecpm:String)
        fun close()
    }

    /**
     * Every showDialog call writes this field, so a second call replaces the reference and
     * onAdClose dismisses only the latest dialog.
     */
    var dialog: AlertDialog ?= null
    /**
     * 加载自渲染信息流
     */
    private fun loadNativeAds(fl_layout:FrameLayout,fl_container:FrameLayout,fl_layout_csj:FrameLayout,fl_container_csj:FrameLayout){

        val activity = ActivityManager2.getInstance().currentActivity()
        //创建实例
        val dialogNativeExpressManager = DialogNativeExpressManager(activity)
        //设置回调
        dialogNativeExpressManager.setAdCallback(
            ExpressAdCallback()
        )
        //设置渲染回调
        dialogNativeExpressManager.setRenderListener(
            ExpressRenderCallback()
        )
        //加载广告
        dialogNativeExpressManager.loadExpress(fl_layout,fl_container,fl_layout_csj,fl_container_csj)

    }

    /**
     * 激励视频广告
     */
    fun loadRewardAd(mContext: Context, listener: DialogListener){
        // Closed again only in onAdShow, onAdClose or onError; the other callbacks leave it
        // showing.
        LoadingDialog.show(mContext)

        // Mutable box shared with the callback. It starts false, onReward overwrites it and
        // onAdClose reads it, so no reward event counts as failure.
        val rewarded = Ref.BooleanRef()
        rewarded.element = false

        RewardVideoManager.loadRewardVideo(
            mContext,
            AdConfig.rewardMediaId,
            RewardDialogCallback(
                rewarded,
                listener
            )
        )
    }

    class RewardDialogCallback(private val rewarded: Ref.BooleanRef, private val listener: DialogListener) :
        RewardVideoCallback {
        override fun onAdShow() {
            LoadingDialog.dismiss()
        }

        override fun onReward(isReward: Boolean) {
            rewarded.element = isReward
        }

        override fun onAdVideoBarClick() {

        }

        /**
         * Dismisses both dialogs whether or not the reward came. Without a reward, the toast asks
         * the user to watch the ad to the end.
         */
        override fun onAdClose(ecpm: String) {
            LoadingDialog.dismiss()
            dialog?.dismiss()
            if (rewarded.element) {
                listener.getEcpm(ecpm)
            } else {
                ToastUtils.show("领奖失败，请播放完广告~")
            }
        }

        override fun onAdComplete() {

        }

        override fun onAdSkip() {

        }

        /**
         * Only the loading dialog closes; the listener is not called and the skin dialog stays
         * open.
         */
        override fun onError() {
            LoadingDialog.dismiss()
        }
    }

    /**
     * 皮肤弹窗
     */
    fun showDialog(context:Context,show_ad:Boolean,listener: DialogListener){

        dialog = AlertDialog.Builder(context, R.style.AccountDialogStyle).create()
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_skin_spz, null)

        val iv_close = view.findViewById<ImageView>(R.id.iv_close)
        val fl_acquire= view.findViewById<FrameLayout>(R.id.fl_acquire)
        val fl_layout = view.findViewById<FrameLayout>(R.id.fl_layout)
        val fl_container = view.findViewById<FrameLayout>(R.id.fl_container)
        val fl_layout_csj = view.findViewById<FrameLayout>(R.id.fl_layout_csj)
        val fl_container_csj = view.findViewById<FrameLayout>(R.id.fl_container_csj)

        // With show_ad false, the four ad containers are left as inflated.
        if(show_ad){
            loadNativeAds(fl_layout,fl_container,fl_layout_csj,fl_container_csj)
        }

        iv_close.setOnClickListener(DialogCloseClickListener(listener))
        fl_acquire.setOnClickListener(
            AcquireClickListener(
                context,
                listener
            )
        )
        // Neither an outside touch nor the back key closes it, so it stays up until code calls
        // dismiss().
        dialog?.setCanceledOnTouchOutside(false)
        dialog?.setCancelable(false)
        dialog?.setView(view)
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        dialog?.show()
    }

}
