/*
 * Reacts to reward-ad events in the sign-in flow, where SignDialog is an alias for
 * SignDialogHelper, which holds the shared state. Each of the four success callbacks reports its
 * own statistics code. Only when SignDialog.canShowAd() is true does it then open the
 * double-account dialog on the current activity, and it moves to the next sign step once that
 * dialog completes. Show callbacks close the loading dialog and schedule reward tips, onReward
 * marks the reward, and fail jumps straight to the next sign step.
 */
package app.mine.dialog

import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.app.AlertDialog
import app.ad.banner.RewardAdDialog.RewardAdCallback as AdCallback
import app.dialog2.DoubleAccountDialog
import app.dialog2.LoadingDialog
import app.sound.ActivityManager2 as ActivityManager
import app.stat.StatisticsReporter
import app.video.tip.PromptScheduler
import app.mine.dialog.SignDialogHelper as SignDialog

/**
 * The dialog, view and tag are used only to be passed unchanged to SignDialog.showNextSign.
 */
class RewardAdListener(val dialog: AlertDialog, val view: View, val tag:String) : AdCallback {

    override fun onCsjSuccess() {
        StatisticsReporter.report("1", 1)
        // When canShowAd() is false the callback stops after reporting, and showNextSign is not
        // reached from this path.
        if (SignDialog.canShowAd()){
            // Type and coin are read from SignDialog when the success callback fires, so they must
            // already be set by then.
            DoubleAccountDialog.showDoubleAccountDialog(ActivityManager.getInstance().currentActivity(),
                SignDialog.getType(),SignDialog.getCoin(),object :
                    DoubleAccountDialog.DoubleAccountListener{
                    override fun complete() {
                        // The sign flow advances only when the double-account dialog reports
                        // completion.
                        SignDialog.showNextSign(dialog,view,tag)
                    }

                    override fun showNativeExpress(
                        fl_layout: FrameLayout,
                        fl_container: FrameLayout,
                        fl_layout_csj: FrameLayout,
                        fl_container_csj: FrameLayout
                    ) {
                        // Ad containers supplied by the double-account dialog are handed to
                        // SignDialog to fill with the native express ad.
                        SignDialog.showNativeExpress(fl_layout,fl_container,fl_layout_csj,fl_container_csj)
                    }

                })
        }
    }

    override fun onGdtSuccess() {
        // onGdtSuccess, onSigmobSuccess and onRsSuccess repeat onCsjSuccess and differ only in the
        // statistics code ("2", "3", "4"), so a change to one path must be copied to the others.
        StatisticsReporter.report("2", 1)
        if (SignDialog.canShowAd()){
            DoubleAccountDialog.showDoubleAccountDialog(ActivityManager.getInstance().currentActivity(),
                SignDialog.getType(),SignDialog.getCoin(),object :
                    DoubleAccountDialog.DoubleAccountListener{
                    override fun complete() {
                        SignDialog.showNextSign(dialog,view,tag)
                    }

                    override fun showNativeExpress(
                        fl_layout: FrameLayout,
                        fl_container: FrameLayout,
                        fl_layout_csj: FrameLayout,
                        fl_container_csj: FrameLayout
                    ) {
                        SignDialog.showNativeExpress(fl_layout,fl_container,fl_layout_csj,fl_container_csj)
                    }

                })
        }
    }

    override fun onSigmobSuccess() {
        StatisticsReporter.report("3", 1)
        if (SignDialog.canShowAd()){
            DoubleAccountDialog.showDoubleAccountDialog(ActivityManager.getInstance().currentActivity(),
                SignDialog.getType(),SignDialog.getCoin(),object :
                    DoubleAccountDialog.DoubleAccountListener{
                    override fun complete() {
                        SignDialog.showNextSign(dialog,view,tag)
                    }

                    override fun showNativeExpress(
                        fl_layout: FrameLayout,
                        fl_container: FrameLayout,
                        fl_layout_csj: FrameLayout,
                        fl_container_csj: FrameLayout
                    ) {
                        SignDialog.showNativeExpress(fl_layout,fl_container,fl_layout_csj,fl_container_csj)
                    }

                })
        }

    }

    override fun onRsSuccess() {
        StatisticsReporter.report("4", 1)
        if (SignDialog.canShowAd()){
            DoubleAccountDialog.showDoubleAccountDialog(ActivityManager.getInstance().currentActivity(),
                SignDialog.getType(),SignDialog.getCoin(),object :
                    DoubleAccountDialog.DoubleAccountListener{
                    override fun complete() {
                        SignDialog.showNextSign(dialog,view,tag)
                    }

                    override fun showNativeExpress(
                        fl_layout: FrameLayout,
                        fl_container: FrameLayout,
                        fl_layout_csj: FrameLayout,
                        fl_container_csj: FrameLayout
                    ) {
                        SignDialog.showNativeExpress(fl_layout,fl_container,fl_layout_csj,fl_container_csj)
                    }

                })
        }

    }

    override fun onCsjShow() {
        // The loading dialog is dismissed once the ad shows, so it stays up only while the ad is
        // loading.
        LoadingDialog.dismiss()
        PromptScheduler.scheduleRewardTips()
    }

    override fun onGdtShow() {
        LoadingDialog.dismiss()
        PromptScheduler.scheduleRewardTips()
    }

    override fun onSigmobShow() {
        LoadingDialog.dismiss()
        PromptScheduler.scheduleRewardTips()
    }

    override fun onRsShow() {
        LoadingDialog.dismiss()
        PromptScheduler.scheduleRewardTips()
    }

    override fun onReward() {
        // Only records the reward flag; advancing the flow is left to the success and fail
        // callbacks.
        SignDialog.setRewarded(true)
    }

    override fun fail() {
        // Unlike the success paths, failure does not check canShowAd and moves to the next sign
        // step at once.
        LoadingDialog.dismiss()
        //加载失败
        SignDialog.showNextSign(dialog,view,tag)
    }



}
