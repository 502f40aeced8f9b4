/*
 * Runs the skin sign-in flow: a dialog tracks how many reward videos were watched, and the server
 * sign-in is started once enough have been watched. The count lives in SpUtils under
 * "skin_sign3_video_count". showRewardAd adds one to it each time an ad network reports success
 * after onReward has fired. showSkinSignDialog reads the count, and at 3 or more it enables tv_btn
 * and disables tv_complete. fetchSkinToken posts a signed token request whose response
 * SkinTokenObserver uses to make the sign-in call.
 */
package app.mine.dialog

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import app.ad.banner.RewardAdDialog
import app.sound.ActivityManager2 as ActivityManager
import app.stat.StatisticsReporter
import app.text.StringLookup
import app.text.ToastUtils
import app.text.coder.MD5Coder
import app.prefs.SpUtils
import app.dialog2.LoadingDialog
import com.zaltavia.frame.api.CommonService
import com.zaltavia.frame.api.RetrofitManager
import com.zaltavia.frame.api.http.RxAdapter
import com.zaltavia.module_ad.manager.DialogNativeExpressManager
import com.zaltavia.module_mine.R
import okhttp3.MediaType
import okhttp3.RequestBody

object SkinSignDialog {
    /**
     * 皮肤签到获取token
     *
     */
    fun fetchSkinToken(context: Context) {
        requestSkinToken(context)
    }


    /**
     * 签到广告弹框
     */
    fun showSignAd(context: Context) {
        showRewardAd(context)
    }

    /**
     * Signs the body as MD5Coder.encode of the JSON followed by its own length; for a JSON of "{}"
     * the input would be "{}2".
     */
    private fun requestSkinToken(context: Context) {
        val json = RetrofitManager.getInstance().getParams(null)
        val requestBody = RequestBody.create(MediaType.get(RetrofitManager.JsonMediaType), json)
        val sign = MD5Coder.encode(json + json.length)

        // The response passes through the scheduler and exception transformers before
        // SkinTokenObserver receives it.
        RetrofitManager.getInstance().getmRetrofit().create(CommonService::class.java)
            .getToken(sign, requestBody)
            .compose(RxAdapter.schedulersTransformer())
            .compose(RxAdapter.exceptionTransformer())
            .subscribe(SkinTokenObserver(context))
    }

    private fun showRewardAd(context: Context) {
        // Captured by every callback below; only onReward sets it, so a success callback counts
        // the video only if onReward came before it.
        var rewarded = false
        // Stays up until a fail or show callback from any network dismisses it.
        LoadingDialog.show(context)
        // The cast requires an Activity; any other Context throws ClassCastException here.
        var rewardAdDialog = RewardAdDialog(context as Activity)
        rewardAdDialog.setDismissCallback(object : RewardAdDialog.RewardDismissCallback {
            override fun dismiss() {
            }

        })
        rewardAdDialog.setRewardAdCallback(object : RewardAdDialog.RewardAdCallback {
            override fun fail() {
                LoadingDialog.dismiss()
            }

            override fun onCsjShow() {
                LoadingDialog.dismiss()
            }

            override fun onCsjSuccess() {
                // Each network reports its own code with the value 1, whether or not the reward
                // was granted.
                StatisticsReporter.report("1", 1)
                if (rewarded) {
                    // Read, add one, write back; for example a stored 2 becomes 3, which enables
                    // the claim button the next time the dialog opens.
                    var skin_sign3_video_count =
                        SpUtils.getInstance().get("skin_sign3_video_count", 0) as Int
                    skin_sign3_video_count += 1
                    SpUtils.getInstance().put("skin_sign3_video_count", skin_sign3_video_count)
                } else {
                    // Reached when the ad finished without onReward having fired; nothing is
                    // stored.
                    ToastUtils.show("${StringLookup.getString("rw_r")}${StringLookup.getString("rw_w")}领奖失败，请重新领取")
                }
            }

            override fun onGdtShow() {
                LoadingDialog.dismiss()
            }

            override fun onGdtSuccess() {
                // Same counting as the CSJ branch, with this network's report code.
                StatisticsReporter.report("2", 1)
                if (rewarded) {
                    var skin_sign3_video_count =
                        SpUtils.getInstance().get("skin_sign3_video_count", 0) as Int
                    skin_sign3_video_count += 1
                    SpUtils.getInstance().put("skin_sign3_video_count", skin_sign3_video_count)
                } else {
                    ToastUtils.show("${StringLookup.getString("rw_r")}${StringLookup.getString("rw_w")}领奖失败，请重新领取")
                }
            }

            override fun onReward() {
                rewarded = true
            }

            override fun onRsShow() {
                LoadingDialog.dismiss()
            }

            override fun onRsSuccess() {
                // Same counting as the other networks.
                StatisticsReporter.report("4", 1)
                if (rewarded) {
                    var skin_sign3_video_count =
                        SpUtils.getInstance().get("skin_sign3_video_count", 0) as Int
                    skin_sign3_video_count += 1
                    SpUtils.getInstance().put("skin_sign3_video_count", skin_sign3_video_count)
                } else {
                    ToastUtils.show("${StringLookup.getString("rw_r")}${StringLookup.getString("rw_w")}领奖失败，请重新领取")
                }
            }

            override fun onSigmobShow() {
                LoadingDialog.dismiss()
            }

            override fun onSigmobSuccess() {
                // Same counting as the other networks.
                StatisticsReporter.report("3", 1)
                if (rewarded) {
                    var skin_sign3_video_count =
                        SpUtils.getInstance().get("skin_sign3_video_count", 0) as Int
                    skin_sign3_video_count += 1
                    SpUtils.getInstance().put("skin_sign3_video_count", skin_sign3_video_count)
                } else {
                    ToastUtils.show("${StringLookup.getString("rw_r")}${StringLookup.getString("rw_w")}领奖失败，请重新领取")
                }
            }
        })
        rewardAdDialog.show()
    }

    /**
     * Loads a native express ad into the two container pairs. It uses the activity that
     * ActivityManager2 reports as current rather than a caller-supplied context.
     */
    private fun showNativeAd(
        fl_layout: FrameLayout,
        fl_container: FrameLayout,
        fl_layout_csj: FrameLayout,
        fl_container_csj: FrameLayout
    ) {
        val actMgr = ActivityManager.getInstance()
        val activity: Activity = actMgr.currentActivity()
        val mAdManager = DialogNativeExpressManager(activity)
        mAdManager.setOnShowListener(NativeExpressShowListener())
        mAdManager.setOnCloseListener(NativeExpressCloseListener())
        mAdManager.loadAd(fl_layout, fl_container,fl_layout_csj, fl_container_csj)
    }


    /**
     * 皮肤签到 dialog
     */
    fun showSkinSignDialog(context: Context) {
        val mAlertDialog: AlertDialog = AlertDialog.Builder(context, R.style.AccountDialogStyle).create()
        val inflater = LayoutInflater.from(context)
        @SuppressLint("InflateParams")
        val view: View = inflater.inflate(R.layout.dialog_skin_sign, null)
        val iv_close = view.findViewById<ImageView>(R.id.iv_close)
        val tv_title = view.findViewById<TextView>(R.id.tv_title)
        val tv_current_num = view.findViewById<TextView>(R.id.tv_current_num)
        val tv_sum = view.findViewById<TextView>(R.id.tv_sum)
        val tv_complete = view.findViewById<TextView>(R.id.tv_complete)
        val tv_btn = view.findViewById<TextView>(R.id.tv_btn)

        // Each listener gets the dialog so it can close it; the complete and button handlers also
        // get the context.
        iv_close.setOnClickListener(SkinSignCloseListener(mAlertDialog))

        tv_complete.setOnClickListener(SkinSignCompleteListener(context, mAlertDialog))

        tv_btn.setOnClickListener(SkinSignButtonListener(mAlertDialog, context))

        // Read once for the display; the dialog does not refresh if the count changes while it is
        // open.
        val skin_sign3_video_count = SpUtils.getInstance().get("skin_sign3_video_count", 0) as Int
        tv_current_num.text = skin_sign3_video_count.toString()

        // With a count of 3, tv_complete turns unclickable with the "no" background and tv_btn
        // becomes clickable; with 2, the reverse. This must come after setOnClickListener above,
        // because that call makes a view clickable again.
        if ((SpUtils.getInstance().get("skin_sign3_video_count",0) as Int)>=3){
            tv_complete.isClickable = false
            tv_complete.setBackgroundResource(R.drawable.shape_skin_sign_bg_no_14dp)
            tv_btn.isClickable = true
            tv_btn.setTextColor(Color.parseColor("#BF670D"))
            tv_btn.setBackgroundResource(R.drawable.shape_skin_sign_btn_can_25dp)
        }else{
            tv_complete.isClickable = true
            tv_complete.setBackgroundResource(R.drawable.shape_skin_sign_bg_can_14dp)
            tv_btn.isClickable = false
            tv_btn.setTextColor(Color.parseColor("#ffffff"))
            tv_btn.setBackgroundResource(R.drawable.shape_skin_sign_btn_no_25dp)
        }


        // Touching outside closes this dialog with no callback.
        mAlertDialog.setCanceledOnTouchOutside(true)
        mAlertDialog.setView(view)
        val window = mAlertDialog.window
        if (window != null) {
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
        mAlertDialog.show()

    }

}
