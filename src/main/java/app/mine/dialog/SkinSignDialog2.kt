/*
 * Drives a sign-in flow in which watching reward videos unlocks a coin claim. showSkinSignDialog
 * reads a stored video count; below three, only the watch button works, and it leads to
 * showRewardVideo, which adds one to that count after a rewarded ad succeeds. At three or more,
 * only the claim button works, and it leads to requestToken. TokenCallback derives a new token
 * from the fetched one, posts the claim, and answers the returned coin status with toasts, a
 * double-award dialog and EventBus events.
 */
package app.mine.dialog

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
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
import app.sound.ActivityManager2
import app.stat.StatisticsReporter
import app.text.coder.MD5Coder as Md5Coder
import app.text.StringLookup
import app.text.ToastUtils
import com.zaltavia.frame.api.CommonService
import com.zaltavia.frame.api.RetrofitManager
import com.zaltavia.frame.api.bean.SkinSignData
import com.zaltavia.frame.api.bean.SkinTokenData
import com.zaltavia.frame.api.dto.RespDTO
import com.zaltavia.frame.api.dto.ZbIdReq
import com.zaltavia.frame.api.http.RxAdapter
import com.zaltavia.module_ad.manager.DialogNativeExpressManager
import com.zaltavia.module_mine.R
import okhttp3.MediaType
import okhttp3.RequestBody
import org.greenrobot.eventbus.EventBus

object SkinSignDialog2 {
    /**
     * The first argument to getToken is Md5Coder.encode of the JSON params with their length
     * appended, so params "{}" give "{}2". The response goes to TokenCallback, which keeps the
     * context for the later dialog.
     */
    private fun requestToken(context: Context) {
        val jsonParams: String = RetrofitManager.getInstance().getParams(null)
        val body = RequestBody.create(MediaType.get(RetrofitManager.JsonMediaType), jsonParams)
        RetrofitManager.getInstance().getmRetrofit().create(CommonService::class.java)
                .getToken(Md5Coder.encode(jsonParams + jsonParams.length), body)
                .compose<RespDTO<SkinTokenData>>(RxAdapter.schedulersTransformer())
                .compose<RespDTO<SkinTokenData>>(RxAdapter.exceptionTransformer())
                .subscribe(TokenCallback(context))
    }

    /**
     * The context must be an Activity or the cast below throws. The loading dialog opened here is
     * closed by any show callback or by fail, never by a success callback.
     */
    private fun showRewardVideo(context: Context) {
        LoadingDialog.show(context)
        // The callback object below captures this flag, onReward sets it, and each success handler
        // reads it. A success with no earlier onReward shows a toast and leaves the count
        // unchanged.
        var isReward = false
        val rewardAdDialog = RewardAdDialog(context as Activity)
        rewardAdDialog.setAdCloseListener(AdCloseListener())
        rewardAdDialog.setRewardCallback(object : RewardAdDialog.RewardAdCallback {

            override fun onCsjShow() {
                LoadingDialog.dismiss()
            }

            // Each network's success handler reports its own code, "1" to "4", and when rewarded
            // raises the stored count by one. A count of 2 becomes 3, which enables the claim
            // button the next time the sign dialog opens.
            override fun onCsjSuccess() {
                StatisticsReporter.report("1", 1)
                if (isReward) {
                    val video_count = SpUtils.getInstance().get("skin_sign4_video_count", 0) as Int + 1
                    SpUtils.getInstance().put("skin_sign4_video_count", video_count)
                } else {
                    ToastUtils.show(StringLookup.lookup("rw_r") + StringLookup.lookup("rw_w") + "领奖失败，请重新领取")
                }
            }

            override fun onGdtShow() {
                LoadingDialog.dismiss()
            }

            override fun onGdtSuccess() {
                StatisticsReporter.report("2", 1)
                if (isReward) {
                    val video_count = SpUtils.getInstance().get("skin_sign4_video_count", 0) as Int + 1
                    SpUtils.getInstance().put("skin_sign4_video_count", video_count)
                } else {
                    ToastUtils.show(StringLookup.lookup("rw_r") + StringLookup.lookup("rw_w") + "领奖失败，请重新领取")
                }
            }

            override fun onSigmobShow() {
                LoadingDialog.dismiss()
            }

            override fun onSigmobSuccess() {
                StatisticsReporter.report("3", 1)
                if (isReward) {
                    val video_count = SpUtils.getInstance().get("skin_sign4_video_count", 0) as Int + 1
                    SpUtils.getInstance().put("skin_sign4_video_count", video_count)
                } else {
                    ToastUtils.show(StringLookup.lookup("rw_r") + StringLookup.lookup("rw_w") + "领奖失败，请重新领取")
                }
            }

            override fun onRsShow() {
                LoadingDialog.dismiss()
            }

            override fun onRsSuccess() {
                StatisticsReporter.report("4", 1)
                if (isReward) {
                    val video_count = SpUtils.getInstance().get("skin_sign4_video_count", 0) as Int + 1
                    SpUtils.getInstance().put("skin_sign4_video_count", video_count)
                } else {
                    ToastUtils.show(StringLookup.lookup("rw_r") + StringLookup.lookup("rw_w") + "领奖失败，请重新领取")
                }
            }

            // A failure only closes the loading dialog, leaving the count untouched and showing no
            // toast.
            override fun fail() {
                LoadingDialog.dismiss()
            }

            override fun onReward() {
                isReward = true
            }
        })
        rewardAdDialog.show()
    }


    /**
     * Takes the activity from ActivityManager2 rather than from a passed context, so it needs that
     * manager to have a current activity.
     */
    private fun showNativeExpress(flLayout: FrameLayout, flContainer: FrameLayout, flLayoutCsj: FrameLayout, flContainerCsj: FrameLayout) {
        val activity: Activity = ActivityManager2.getInstance().currentActivity()
        val manager = DialogNativeExpressManager(activity)
        manager.setShowListener(ExpressShowListener())
        manager.setErrorListener(ExpressErrorListener())
        manager.showNativeExpress(flLayout, flContainer, flLayoutCsj, flContainerCsj)
    }


    /**
     * Each action button cancels the dialog before starting its flow, so the dialog is gone while
     * the ad or request runs.
     */
    fun showSkinSignDialog(context: Context) {
        val dialog = AlertDialog.Builder(context, R.style.AccountDialogStyle).create()
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_skin_sign, null)
        val ivClose = view.findViewById<ImageView>(R.id.iv_close)
        val tvTitle = view.findViewById<TextView>(R.id.tv_title)
        val tvCurrentNum = view.findViewById<TextView>(R.id.tv_current_num)
        val tvSum = view.findViewById<TextView>(R.id.tv_sum)
        val tvComplete = view.findViewById<TextView>(R.id.tv_complete)
        val tvBtn = view.findViewById<TextView>(R.id.tv_btn)

        ivClose.setOnClickListener {
            dialog.cancel()
        }

        tvComplete.setOnClickListener {
            dialog.cancel()
            showRewardVideo(context)
        }
        tvBtn.setOnClickListener {
            dialog.cancel()
            requestToken(context)
        }

        tvCurrentNum.text = (SpUtils.getInstance().get("skin_sign4_video_count", 0) as Int).toString()
        val sings_count = SpUtils.getInstance().get("skin_sign4_video_count", 0) as Int //视频领取次数
        // With a count of 2, the watch button stays live and the claim button is inert; 3 or more
        // reverses both. The clickable flags are set after the listeners because
        // setOnClickListener makes a view clickable again.
        if (sings_count >= 3) {
            tvComplete.isClickable = false
            tvComplete.setBackgroundResource(R.drawable.shape_skin_sign_bg_no_14dp)
            tvBtn.isClickable = true
            tvBtn.setTextColor(Color.parseColor("#BF670D"))
            tvBtn.setBackgroundResource(R.drawable.shape_skin_sign_btn_can_25dp)
        } else {
            tvComplete.isClickable = true
            tvComplete.setBackgroundResource(R.drawable.shape_skin_sign_bg_can_14dp)
            tvBtn.isClickable = false
            tvBtn.setTextColor(Color.parseColor("#ffffff"))
            tvBtn.setBackgroundResource(R.drawable.shape_skin_sign_btn_no_25dp)
        }


        // Closing by outside touch or by the close icon leaves the stored count as it is.
        dialog.setCanceledOnTouchOutside(true)
        dialog.setView(view)
        dialog.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        dialog.show()
    }

    /**
     * Turns the fetched token into the claim token and sends the claim request. The kept context
     * is used for the double-award dialog in the nested observer.
     */
    private class TokenCallback(val context: Context) : BaseObserver<RespDTO<SkinTokenData>>() {
        override fun onNext(o: RespDTO<SkinTokenData>) {
            // Two rounds of sha256 with slicing. Characters 10 to 39 of the first hash are hashed
            // again, and characters 10 to 49 of that second hash form the new token, giving 30 and
            // then 40 characters. A first hash shorter than 40 characters, or a second shorter
            // than 50, makes substring throw.
            val token: String = Md5Coder.sha256(o.data.busData.token)
            val substring1 = token.substring(10, 40)
            val encode1: String = Md5Coder.sha256(substring1)

            val newToken = encode1.substring(10, 50)
            // ZbIdReq carries "4" with the derived token, and the body and the encoded first
            // argument are built as in requestToken.
            val jsonParams: String = RetrofitManager.getInstance().getParams(ZbIdReq("4", newToken))
            val body = RequestBody.create(MediaType.get(RetrofitManager.JsonMediaType), jsonParams)
            RetrofitManager.getInstance().getmRetrofit().create(CommonService::class.java)
                    .skinSignGet(Md5Coder.encode(jsonParams + jsonParams.length), body)
                    .compose<RespDTO<SkinSignData>>(RxAdapter.schedulersTransformer())
                    .compose<RespDTO<SkinSignData>>(RxAdapter.exceptionTransformer())
                    .subscribe(object : BaseObserver<RespDTO<SkinSignData>>() {
                        override fun onNext(t: RespDTO<SkinSignData>) {
                            // Status -3 and -1 end with a toast, while -2 and 0 open the
                            // double-award dialog with the returned coin. Event 3009 is posted in
                            // all three branches, for -2 and 0 only once that dialog completes,
                            // and any other status does nothing.
                            when (t.data.busData.coin_status) {
                                -3 -> {
                                    ToastUtils.show("今日已抢完，请明日再来")
                                    EventBus.getDefault().post(EventMessage<Any>(3009))
                                }
                                -2, 0 -> {
                                    DoubleAccountDialog2.showDoubleAccountDialog(context, 1, t.data.busData.coin, object : DoubleAccountDialog2.DoubleAccountListener {
                                        override fun complete() {
                                            EventBus.getDefault().post(EventMessage<Any>(3009))
                                        }

                                        // Passes the double-award dialog's ad slots to this
                                        // object's private native-express helper.
                                        override fun showNativeExpress(flLayout: FrameLayout, flContainer: FrameLayout, flLayoutCsj: FrameLayout, flContainerCsj: FrameLayout) {
                                            SkinSignDialog2.showNativeExpress(flLayout, flContainer, flLayoutCsj, flContainerCsj)
                                        }
                                    })
                                }
                                -1 -> {
                                    ToastUtils.show("未配置")
                                    EventBus.getDefault().post(EventMessage<Any>(3009))
                                }
                            }
                        }
                    })
        }
    }
}
