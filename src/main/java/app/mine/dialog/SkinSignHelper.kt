/*
 * Drives a sign task gated by rewarded videos: showSignDialog reads the stored
 * skin_sign2_video_count and unlocks the sign button once it reaches 3, playRewardVideo raises
 * that count after each rewarded ad, and fetchToken starts a two-request chain whose second step
 * lives in SkinTokenSubscriber. The count kept in SpUtils is the state shared between the dialog
 * and the ad flow. SkinTokenSubscriber calls back into showNativeExpress to fill its reward
 * dialog's ad slots.
 */
package app.mine.dialog

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AlertDialog

import app.ad.banner.RewardAdDialog
import app.sound.ActivityManager2
import app.stat.StatisticsReporter
import app.dialog2.LoadingDialog
import app.text.StringLookup
import app.text.ToastUtils
import app.text.coder.MD5Coder as Md5Coder
import app.prefs.SpUtils

import com.zaltavia.frame.api.CommonService
import com.zaltavia.frame.api.RetrofitManager
import com.zaltavia.frame.api.http.RxAdapter
import com.zaltavia.module_ad.manager.DialogNativeExpressManager
import com.zaltavia.module_mine.R

import okhttp3.MediaType
import okhttp3.RequestBody

object SkinSignHelper {
    /**
     * The public wrappers take the helper as an explicit receiver for the private methods; callers
     * pass SkinSignHelper itself, the single instance of this object.
     */
    fun requestToken(helper: SkinSignHelper, context: Context) {
        helper.fetchToken(context)
    }

    fun showRewardAd(helper: SkinSignHelper, context: Context?) {
        helper.playRewardVideo(context)
    }

    fun showNativeExpress(helper: SkinSignHelper, layout1: FrameLayout, layout2: FrameLayout, layout3: FrameLayout, layout4: FrameLayout) {
        helper.loadNativeExpress(layout1 ,layout2 ,layout3 ,layout4)
    }

    /**
     * Posts a token request whose body is the shared base params and whose sign is the MD5 of the
     * params string with its own length appended, e.g. a 120-character body is hashed as params
     * followed by "120"; the response is handed to SkinTokenSubscriber.
     */
    private fun fetchToken(context: Context){

        val params = RetrofitManager.getInstance().getParams(null)
        val body = RequestBody.create(MediaType.get(RetrofitManager.JsonMediaType), params)
        val sign = Md5Coder.encode(params + params.length)
        RetrofitManager.getInstance().getmRetrofit().create(CommonService::class.java)
            .getToken(sign,body)
            .compose(RxAdapter.schedulersTransformer())
            .compose(RxAdapter.exceptionTransformer())
            .subscribe(SkinTokenSubscriber(context))
    }

    /**
     * Shows a loading dialog, then starts a reward ad; context must be a non-null Activity,
     * because the !! and the cast throw otherwise.
     */
    private fun playRewardVideo(context: Context?){
        // Set only by onReward; the success callbacks read it, so a success arriving without an
        // earlier onReward shows the failure toast instead of counting.
        var rewarded = false
        LoadingDialog.show(context!!)
        var rewardAdDialog = RewardAdDialog(context as Activity)
        // Each show callback only hides the loading dialog once an ad is on screen.
        rewardAdDialog.setShowListener(object : RewardAdDialog.RewardAdShowListener {
            override fun onTtShow() {
                LoadingDialog.dismiss()
            }

            override fun onGdtShow() {
                LoadingDialog.dismiss()
            }

            override fun onCsjShow() {
                LoadingDialog.dismiss()
            }

            override fun onSigmobShow() {
                LoadingDialog.dismiss()
            }

            override fun onBdShow() {
                LoadingDialog.dismiss()
            }

            override fun onKsShow() {
                LoadingDialog.dismiss()
            }

            override fun onRsShow() {
                LoadingDialog.dismiss()
            }
        })
        // The success callbacks differ only in the statistics code sent to StatisticsReporter, "1"
        // to "4"; each then bumps the stored count by one, e.g. 2 becomes 3, which unlocks the
        // sign button the next time showSignDialog runs.
        rewardAdDialog.setRewardCallback(object : RewardAdDialog.RewardAdCallback {
            override fun onGdtShow() {
                LoadingDialog.dismiss()
            }

            override fun onGdtSuccess() {
                StatisticsReporter.report("2", 1)
                if (rewarded) {
                    SpUtils.getInstance().put(
                        "skin_sign2_video_count",
                        (SpUtils.getInstance().get("skin_sign2_video_count", 0) as Int) + 1
                    )
                } else {
                    ToastUtils.show(
                        StringLookup.getString("rw_r") + StringLookup.getString("rw_w") + "领奖失败，请重新领取"
                    )
                }
            }

            override fun onCsjShow() {
                LoadingDialog.dismiss()
            }

            override fun onCsjSuccess() {
                StatisticsReporter.report("1", 1)
                if (rewarded) {
                    SpUtils.getInstance().put(
                        "skin_sign2_video_count",
                        (SpUtils.getInstance().get("skin_sign2_video_count", 0) as Int) + 1
                    )
                } else {
                    ToastUtils.show(
                        StringLookup.getString("rw_r") + StringLookup.getString("rw_w") + "领奖失败，请重新领取"
                    )
                }
            }

            override fun onSigmobShow() {
                LoadingDialog.dismiss()
            }

            override fun onSigmobSuccess() {
                StatisticsReporter.report("3", 1)
                if (rewarded) {
                    SpUtils.getInstance().put(
                        "skin_sign2_video_count",
                        (SpUtils.getInstance().get("skin_sign2_video_count", 0) as Int) + 1
                    )
                } else {
                    ToastUtils.show(
                        StringLookup.getString("rw_r") + StringLookup.getString("rw_w") + "领奖失败，请重新领取"
                    )
                }
            }

            override fun onRsShow() {
                LoadingDialog.dismiss()
            }

            override fun onRsSuccess() {
                StatisticsReporter.report("4", 1)
                if (rewarded) {
                    SpUtils.getInstance().put(
                        "skin_sign2_video_count",
                        (SpUtils.getInstance().get("skin_sign2_video_count", 0) as Int) + 1
                    )
                } else {
                    ToastUtils.show(
                        StringLookup.getString("rw_r") + StringLookup.getString("rw_w") + "领奖失败，请重新领取"
                    )
                }
            }

            // A failed ad also clears the loading dialog and leaves the count unchanged.
            override fun fail() {
                LoadingDialog.dismiss()
            }

            override fun onReward() {
                rewarded = true
            }
        })
        rewardAdDialog.start()
    }



    /**
     * Loads a native express ad into two layout and container pairs, using whichever activity
     * ActivityManager2 reports as current rather than a passed context; the loaded and failed
     * listeners take no action.
     */
    private fun loadNativeExpress(fl_layout: FrameLayout, fl_container: FrameLayout, fl_layout_csj: FrameLayout, fl_container_csj: FrameLayout){
        val dialogNativeExpressManager = DialogNativeExpressManager(ActivityManager2.getInstance().currentActivity())
        dialogNativeExpressManager.setNativeLoadedListener(object : DialogNativeExpressManager.DialogNativeLoadedListener {
            override fun onTTLoaded() {
            }

            override fun onGDTLoaded() {
            }

            override fun onCsjLoaded() {
            }
        })
        dialogNativeExpressManager.setNativeFailedListener(object : DialogNativeExpressManager.DialogNativeFailedListener {
            override fun onDisplayed() {
            }

            override fun onFailed() {
            }
        })
        dialogNativeExpressManager.loadAd(fl_layout, fl_container, fl_layout_csj, fl_container_csj)
    }

    /**
     * Builds the sign dialog; the three listener classes receive the dialog so they can act on it
     * when clicked.
     */
    fun showSignDialog(context :Context) {
        val builder = AlertDialog.Builder(context, R.style.AccountDialogStyle)
        val dialog = builder.create()
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_skin_sign, null)
        val iv_close: ImageView = view.findViewById(R.id.iv_close)
        val tv_title: TextView = view.findViewById(R.id.tv_title)
        val tv_current_num: TextView = view.findViewById(R.id.tv_current_num)
        val tv_sum: TextView = view.findViewById(R.id.tv_sum)
        val tv_complete: TextView = view.findViewById(R.id.tv_complete)
        val tv_btn: TextView = view.findViewById(R.id.tv_btn)
        iv_close.setOnClickListener(SkinCloseListener(dialog))
        tv_complete.setOnClickListener(SkinCompleteListener(context,dialog))
        tv_btn.setOnClickListener(SkinSignListener(dialog,context))
        // The count reads as 0 when nothing has been stored yet.
        tv_current_num.setText((SpUtils.getInstance().get("skin_sign2_video_count", 0) as Int).toString())
        // At 3 or more, e.g. after three rewarded videos, the task button shows done and is
        // disabled while the sign button turns active; below 3 the states swap. These isClickable
        // assignments run after setOnClickListener on purpose, since Android's setOnClickListener
        // marks a view clickable and would undo an earlier false.
        if((SpUtils.getInstance().get("skin_sign2_video_count", 0) as Int)>=3){
            tv_complete.text = "已完成"
            tv_complete.isClickable = false
            tv_complete.setBackgroundResource(R.drawable.shape_skin_sign_bg_no_14dp)

            tv_btn.isClickable = true
            tv_btn.setTextColor(Color.parseColor("#BF670D"))
            tv_btn.setBackgroundResource(R.drawable.shape_skin_sign_btn_can_25dp)
        }else{
            tv_complete.text = "去完成"
            tv_complete.isClickable = true
            tv_complete.setBackgroundResource(R.drawable.shape_skin_sign_bg_can_14dp)

            tv_btn.isClickable = false
            tv_btn.setTextColor(Color.parseColor("#ffffff"))
            tv_btn.setBackgroundResource(R.drawable.shape_skin_sign_btn_no_25dp)
        }
        dialog.setCanceledOnTouchOutside(true)
        dialog.setView(view)
        val window = dialog.window
        if (window != null) {
            // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height, so the dialog spans the
            // window width.
            window.setLayout(-1,-2)
        }
        dialog.show()
    }

}
