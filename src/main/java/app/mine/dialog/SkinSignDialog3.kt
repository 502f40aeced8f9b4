/*
 * Drives a skin sign-in task: a dialog shows how many reward videos have been watched, a
 * reward-video helper raises that count, and a token-based request claims the reward. The count
 * lives in SpUtils under "skin_sign1_video_count". showRewardVideo increments it, and
 * showSkinSignDialog reads it to decide which button is active. requestSkinToken fetches a token,
 * and SkinTokenCallback derives an id from it, posts the sign request and branches on coin_status.
 * Each handled coin_status ends by posting EventMessage 3009 on EventBus, either directly or after
 * the double-account dialog completes.
 */
package app.mine.dialog

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import app.ad.banner.RewardAdDialog
import app.dialog2.DoubleAccountDialog2
import app.dialog2.LoadingDialog
import app.core.frame.base.event.EventMessage
import app.core.frame.base.observer.BaseObserver
import app.prefs.SpUtils
import app.sound.ActivityManager2 as ActivityManager
import app.stat.StatisticsReporter
import app.text.coder.MD5Coder
import app.text.StringLookup
import app.text.ToastUtils
import app.game.dialog.ExpressAdListener
import com.zaltavia.frame.api.CommonService
import com.zaltavia.frame.api.RetrofitManager
import com.zaltavia.frame.api.bean.SkinSignData
import com.zaltavia.frame.api.bean.SkinTokenData
import com.zaltavia.frame.api.dto.RespDTO
import com.zaltavia.frame.api.dto.ZbIdReq
import com.zaltavia.frame.api.http.RxAdapter
import com.zaltavia.module_ad.manager.DialogNativeExpressManager
import com.zaltavia.module_mine.R
import org.greenrobot.eventbus.EventBus
import okhttp3.MediaType
import okhttp3.RequestBody

object SkinSignDialog3 {
    fun showSkinSignDialog(context: Context){
        var dialog = AlertDialog.Builder(context, R.style.AccountDialogStyle).create()
        var window = LayoutInflater.from(context).inflate(R.layout.dialog_skin_sign,null)
        var iv_close = window.findViewById<ImageView>(R.id.iv_close)
        var tv_title = window.findViewById<TextView>(R.id.tv_title)
        var tv_current_num = window.findViewById<TextView>(R.id.tv_current_num)
        var tv_sum = window.findViewById<TextView>(R.id.tv_sum)
        var tv_complete = window.findViewById<TextView>(R.id.tv_complete)
        var tv_btn = window.findViewById<TextView>(R.id.tv_btn)
        // The listeners are set before isClickable is adjusted below, because setOnClickListener
        // makes a view clickable and would undo an earlier false.
        iv_close.setOnClickListener (SkinDialogCloseListener(dialog))
        tv_complete.setOnClickListener(Skin1CompleteListener(context,dialog))
        tv_btn.setOnClickListener(SkinBtnListener(dialog,context))
        // The stored value is cast to Int, so a non-Int value saved under this key throws
        // ClassCastException; with nothing saved the count is 0.
        tv_current_num.text = (SpUtils.getInstance().get("skin_sign1_video_count",0) as Int).toString()

        // With three or more watched videos, for example a count of 3, the claim button tv_btn
        // becomes active and tv_complete is disabled; below three, for example 2, the reverse
        // holds.
        if ((SpUtils.getInstance().get("skin_sign1_video_count",0) as Int)>=3){
            tv_complete.isClickable = false
            tv_complete.setBackgroundResource(R.drawable.shape_skin_sign_bg_no_14dp)
            tv_btn.isClickable  = true
            tv_btn.setTextColor(Color.parseColor("#BF670D"))
            tv_btn.setBackgroundResource(R.drawable.shape_skin_sign_btn_can_25dp)
        }else{
            tv_complete.isClickable = true
            tv_complete.setBackgroundResource(R.drawable.shape_skin_sign_bg_can_14dp)
            tv_btn.isClickable  = false
            tv_btn.setTextColor(Color.parseColor("#ffffff"))
            tv_btn.setBackgroundResource(R.drawable.shape_skin_sign_btn_no_25dp)
        }
        dialog.setCanceledOnTouchOutside(true)
        dialog.setView(window)
        // Sizes the window to full width before showing; if dialog.window is null the size is
        // skipped.
        dialog.window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
        dialog.show()
    }

    /**
     * Handles the token response by turning the token into a request id, posting the sign request
     * and then handling that request's result too.
     */
    class SkinTokenCallback(private val context: Context) :
        BaseObserver<RespDTO<SkinTokenData>>() {
        override fun onNext(data: RespDTO<SkinTokenData>) {
            var token = data.data.busData.token
            // The token is hashed, a slice of the result is hashed again, and a second slice is
            // sent. substring(10, 40) keeps 30 characters and needs a hash string of at least 40.
            // substring(10, 50) keeps 40 and needs at least 50. A shorter string throws
            // StringIndexOutOfBoundsException.
            val token_1 = MD5Coder.getSHA256StrJava(token)
            val token_1_1 = token_1.substring(10, 40)
            val token_2 =  MD5Coder.getSHA256StrJava(token_1_1)
            val token_2_1 = token_2.substring(10, 50)
            val zbIdReq = ZbIdReq("1", token_2_1)
            val jsonString1 = RetrofitManager.getInstance().getParams(zbIdReq)
            val body = RequestBody.create(
                MediaType.get(RetrofitManager.JsonMediaType),
                jsonString1
            )
            // The signature input is the JSON body followed by its length, so a body of "{}" gives
            // "{}2"; the encoded result goes in as the first argument of skinSignGet.
            val timeStamp1 = jsonString1 + jsonString1.length
            val encrypt1 = MD5Coder.encode(timeStamp1)
            RetrofitManager.getInstance().getmRetrofit().create(CommonService::class.java)
                .skinSignGet(encrypt1, body)
                .compose(RxAdapter.schedulersTransformer())
                .compose(RxAdapter.exceptionTransformer())
                .subscribe(object :
                    BaseObserver<RespDTO<SkinSignData>>() {
                    override fun onNext(data: RespDTO<SkinSignData>) {
                        // A coin_status not listed in this when does nothing: no toast, no dialog
                        // and no event.
                        when(data.data.busData.coin_status){
                            -3,-2->{
                                // -3 and -2 share a branch but split again here, so -2 ends up
                                // doing exactly what 0 does.
                                if (data.data.busData.coin_status == -3){
                                    ToastUtils.show("今日已抢完，请明日再来")
                                    EventBus.getDefault().post(EventMessage<Any>(3009))
                                }else{
                                    // Event 3009 is posted only after the double-account dialog
                                    // reports complete, not when it opens.
                                    DoubleAccountDialog2.showDoubleAccountDialog(context,1,data.data.busData.coin,object :
                                        DoubleAccountDialog2.DoubleAccountListener{
                                        override fun complete() {
                                            EventBus.getDefault().post(EventMessage<Any>(3009))
                                        }

                                        override fun showNativeExpress(
                                            fl_layout: FrameLayout,
                                            fl_container: FrameLayout,
                                            fl_layout_csj: FrameLayout,
                                            fl_container_csj: FrameLayout
                                        ) {
                                            // The containers from the double-account dialog are
                                            // filled by showExpressAd, which works on the current
                                            // activity.
                                            showExpressAd(fl_layout,fl_container,fl_layout_csj,fl_container_csj)
                                        }

                                    })
                                }
                            }
                            0->{
                                DoubleAccountDialog2.showDoubleAccountDialog(context,1,data.data.busData.coin,object :
                                    DoubleAccountDialog2.DoubleAccountListener{
                                    override fun complete() {
                                        EventBus.getDefault().post(EventMessage<Any>(3009))
                                    }

                                    override fun showNativeExpress(
                                        fl_layout: FrameLayout,
                                        fl_container: FrameLayout,
                                        fl_layout_csj: FrameLayout,
                                        fl_container_csj: FrameLayout
                                    ) {
                                        showExpressAd(fl_layout,fl_container,fl_layout_csj,fl_container_csj)
                                    }

                                })
                            }
                            -1->{//未配置
                                // The -1 case shows a toast and still posts 3009, just as the -3
                                // case does.
                                ToastUtils.show("未配置")
                                EventBus.getDefault().post(EventMessage<Any>(3009))
                            }
                        }
                    }
                })
        }
    }

    /**
     * Starts the claim chain: it posts a token request built from getParams(null), signed the same
     * way as the sign request, and hands the result to SkinTokenCallback.
     */
    fun requestSkinToken(context: Context) {
        val jsonString = RetrofitManager.getInstance().getParams(null)
        val body = RequestBody.create(
            MediaType.get(RetrofitManager.JsonMediaType),
            jsonString
        )
        val timeStamp = jsonString + jsonString.length
        val encrypt = MD5Coder.encode(timeStamp)
        RetrofitManager.getInstance().getmRetrofit().create(CommonService::class.java).getToken(encrypt, body)
            .compose(RxAdapter.schedulersTransformer())
            .compose(RxAdapter.exceptionTransformer())
            .subscribe(SkinTokenCallback(context))
    }

    fun showRewardVideo(context: Context){
        // A one-element array acts as a mutable flag shared by the callbacks; onReward sets it and
        // each success callback reads it.
        val isRewarded = booleanArrayOf(false)
        LoadingDialog.show(context)
        // The context must be an Activity, or this cast throws ClassCastException.
        var ad = RewardAdDialog(context as Activity)
        ad.setOnCloseListener(RewardCloseListener())
        ad.setRewardAdCallback(object : RewardAdDialog.RewardAdCallback {
            // On failure only the loading dialog is closed, and the stored count stays unchanged.
            override fun fail() {
                LoadingDialog.dismiss()
            }
            override fun onCsjSuccess() {
                StatisticsReporter.report("1", 1)
                // The count rises only if onReward fired before this success callback. After a
                // reward a count of 2 becomes 3. Without one it stays 2 and the failure toast
                // shows.
                if (isRewarded[0]){
                    // The count has no upper bound here; the dialog only checks whether it has
                    // reached three.
                    var count = SpUtils.getInstance().get("skin_sign1_video_count",0) as Int
                    count++
                    SpUtils.getInstance().put("skin_sign1_video_count",count)
                }else{
                    ToastUtils.show(StringLookup.get("rw_r")+StringLookup.get("rw_w")+"领奖失败，请重新领取")
                }
            }
            override fun onGdtSuccess() {
                // Same as onCsjSuccess apart from the statistics code, so the four success bodies
                // must be kept in step.
                StatisticsReporter.report("2", 1)
                if (isRewarded[0]){
                    var count = SpUtils.getInstance().get("skin_sign1_video_count",0) as Int
                    count++
                    SpUtils.getInstance().put("skin_sign1_video_count",count)
                }else{
                    ToastUtils.show(StringLookup.get("rw_r")+StringLookup.get("rw_w")+"领奖失败，请重新领取")
                }
            }
            override fun onSigmobSuccess() {
                StatisticsReporter.report("3", 1)
                if (isRewarded[0]){
                    var count = SpUtils.getInstance().get("skin_sign1_video_count",0) as Int
                    count++
                    SpUtils.getInstance().put("skin_sign1_video_count",count)
                }else{
                    ToastUtils.show(StringLookup.get("rw_r")+StringLookup.get("rw_w")+"领奖失败，请重新领取")
                }

            }
            override fun onRsSuccess() {
                StatisticsReporter.report("4", 1)
                if (isRewarded[0]){
                    var count = SpUtils.getInstance().get("skin_sign1_video_count",0) as Int
                    count++
                    SpUtils.getInstance().put("skin_sign1_video_count",count)
                }else{
                    ToastUtils.show(StringLookup.get("rw_r")+StringLookup.get("rw_w")+"领奖失败，请重新领取")
                }

            }
            override fun onCsjShow() {
                LoadingDialog.dismiss()
            }
            override fun onGdtShow() {
                LoadingDialog.dismiss()
            }
            override fun onSigmobShow() {
                LoadingDialog.dismiss()
            }
            override fun onRsShow() {
                LoadingDialog.dismiss()
            }
            override fun onReward() {
                isRewarded[0] = true
            }
        })
        ad.show()
    }

    private fun showExpressAd(fl_layout: FrameLayout?, fl_container: FrameLayout?, fl_layout_csj: FrameLayout?, fl_container_csj: FrameLayout?) {
        // Requires a current activity from ActivityManager2; the ad manager is bound to that
        // activity, not to the dialog's context.
        val currentActivity: Activity = ActivityManager.getInstance().currentActivity()
        val dialogNativeExpressManager = DialogNativeExpressManager(currentActivity)
        dialogNativeExpressManager.setExpressAdListener(ExpressAdListener())
        // Each call builds a new manager with new listeners, so no state carries over between ads.
        dialogNativeExpressManager.setExpressDismissListener(ExpressDismissListener())
        dialogNativeExpressManager.loadNativeExpress(fl_layout, fl_container, fl_layout_csj, fl_container_csj)
    }
}
