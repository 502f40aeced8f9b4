/*
 * Bridges a web page shown in an X5WebView to native app features: its @JavascriptInterface
 * methods give page script the login tokens and ids, open routed screens, bind a WeChat account,
 * save images, and play rewarded videos whose rewards are then claimed from the server. Each
 * server call takes the same path: a request object becomes a params string via RetrofitManager
 * and is sent as a JSON body, with the MD5 of params plus its length as the signature, through
 * RxAdapter's scheduler and exception transformers. Results reach the page by loading
 * javascript:init() into webView. The click_ad flag and the overlay fields are shared by every
 * bubble-video playback, and each new playback overwrites them.
 */
package com.zaltavia.module_withdraw.bridgt

import android.app.Activity
import android.content.Context
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.JavascriptInterface
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.fragment.app.FragmentActivity
import com.sigmob.windad.rewardVideo.WindRewardInfo
import com.umeng.socialize.UMAuthListener
import com.umeng.socialize.bean.SHARE_MEDIA
import com.zaltavia.frame.api.CommonService
import com.zaltavia.frame.api.RetrofitManager
import com.zaltavia.frame.api.bean.BindWechatCodeData
import com.zaltavia.frame.api.bean.BindWxReq
import com.zaltavia.frame.api.bean.BubbleConfigData
import com.zaltavia.frame.api.bean.WelfareResultInfoData
import com.zaltavia.frame.api.config.ConfigManager
import com.zaltavia.frame.api.dto.BindWechatCodeReq
import com.zaltavia.frame.api.dto.BubbleCompleteReq
import com.zaltavia.frame.api.dto.BubbleTypeReq
import com.zaltavia.frame.api.dto.BusDataDTO
import com.zaltavia.frame.api.dto.RespDTO
import com.zaltavia.frame.api.http.RxAdapter
import com.zaltavia.frame.api.http.TokenManager
import com.zaltavia.frame.common.extensions.postDelayed
import com.zaltavia.module_ad.manager.DialogNativeExpressManager
import com.zaltavia.module_ad.manager.IDialogNativeExpressManager
import com.zaltavia.utils.R
import com.zaltavia.view.webview.X5WebView
import api.WithdrawService
import app.core.frame.base.event.EventMessage
import app.core.frame.base.observer.BaseObserver
import app.stat.StatisticsReporter
import app.text.coder.MD5Coder
import app.common.utils.image.BitmapUtil
import app.dialog2.DoubleAccountDialog2
import app.dialog2.LoadingDialog
import app.dialog2.WithdrawSuccessDialog
import app.ad.banner.RewardAdDialog
import app.ads.gromore.RewardVideoManager
import app.lib.ad.video.BannerExpressLoader
import app.core.share.ShareHelper
import app.ads.AdConfig
import app.sound.ActivityManager2 as ActivityManager
import app.sound.ARouterHelper
import app.text.ClickGuard
import app.text.DensityUtils
import app.text.DeviceUtils
import app.text.StringLookup
import app.text.ToastUtils
import app.text.TopActivityUtils
import app.video.tip.PromptScheduler
import app.core.base.common.thread.TipHelper as TipDispatcher
import org.greenrobot.eventbus.EventBus
import okhttp3.MediaType
import okhttp3.RequestBody

/**
 * One bridge serves one page. The context must be an Activity for finish and playBubbleVideo,
 * which cast it, and non-null wherever the code uses context!!, or those calls throw.
 */
class WithdrawAnswerWebContrl(private val context: Context?, val webView: X5WebView?) {
    /**
     * Set true by any ad-click callback during a bubble video and reset to false at the start of
     * each playBubbleVideo. When tips were shown, a true value turns into is_all = 1 in the reward
     * claim.
     */
    var click_ad = false
    /**
     * Floating tip overlay inflated from float_video_layout when a bubble ad shows with tips
     * enabled. It is removed again on ad click or ad close.
     */
    private var video_view: View? = null
    /**
     * Content frame the overlay was added to, kept so that later callbacks can remove the overlay
     * from the same parent.
     */
    private var video_contentView: ViewGroup? = null

    /**
     * Page script calls this to authenticate its own requests. It returns whatever token
     * TokenManager holds at the moment of the call.
     */
    @JavascriptInterface
    fun getToken(): String {
        return TokenManager.getToken()
    }

    @JavascriptInterface
    fun getUserId(): String {
        // The id is converted with toString so the JavaScript side always receives a string.
        return TokenManager.getUseID().toString()
    }

    @JavascriptInterface
    fun getAppId(): String {
        return TokenManager.getAppId()
    }

    @JavascriptInterface
    fun getZBToken(): String {
        return TokenManager.getZBToken()
    }

    @JavascriptInterface
    fun getZBUserId(): String {
        return TokenManager.getZBUseID().toString()
    }


    /**
     * Echo helper that appends "world !" with no separator, so "hello " yields "hello world !" and
     * "hi" yields "hiworld !".
     */
    @JavascriptInterface
    fun getMessage(aMessage: String): String {
        return "${aMessage}world !"
    }


    /**
     * Despite its name, this shows no toast. It only writes the value to logcat under the
     * toastMessage tag.
     */
    @JavascriptInterface
    fun toastMessage(message: String) {
        Log.i("toastMessage", "传递过来的值是： $message")
    }

    /**
     * Sends bindWxReq to WithdrawService.bindWx. On success, type selects the path: 0 toasts
     * success and reloads the page via init(), 1 clears the stored token and opens the
     * restart-login screen with headImage, and any other value does nothing. On error the
     * exception message is toasted and init() still runs, so the page refreshes either way.
     */
    private fun binWx1(type: Int, headImage: String, bindWxReq: BindWxReq) {

        val params = RetrofitManager.getInstance().getParams(bindWxReq)
        val gowecharForm = RequestBody.create(MediaType.get(RetrofitManager.JsonMediaType), params)
        // The signature covers the params string with its decimal length appended: params "{}" is
        // signed as the MD5 of "{}2".
        val jiamimgstr2 = MD5Coder.encode(params + params.length)
        val retrofit = RetrofitManager.getInstance().getmRetrofit()
        val service = retrofit.create(WithdrawService::class.java)
        service.bindWx(jiamimgstr2, gowecharForm)
                .compose(RxAdapter.schedulersTransformer())
                .compose(RxAdapter.exceptionTransformer())
                .subscribe(object : BaseObserver<RespDTO<Any?>>() {
                    override fun onNext(t: RespDTO<Any?>) {
                        when (type) {
                            0 -> {
                                ToastUtils.showToast("恭喜绑定成功，可发起${StringLookup.lookup("tx_t")}${StringLookup.lookup("tx_x")}")
                                webView?.loadUrl("javascript:init()")
                            }
                            1 -> {
                                // The token is cleared before navigation, so the restart-login
                                // screen starts without the old session.
                                TokenManager.saveToken("")
                                ARouterHelper.navigate("/moduleWithdraw/RestartLoginActivity", headImage)
                            }
                        }

                    }

                    override fun onError(e: Throwable) {
                        ToastUtils.showToast(e.message)
                        webView?.loadUrl("javascript:init()")
                    }

                })
    }


    @JavascriptInterface
    fun jumpRealName() {
        ARouterHelper.navigate("/moduleMine/RealNameActivity")
    }

    /**
     * Starts WeChat authorization on the current activity, which must be a FragmentActivity or the
     * cast throws. Only onComplete does work: it posts the returned profile to bindWxCode. The
     * start, error and cancel callbacks are empty, so the page gets no signal when authorization
     * fails or is cancelled.
     */
    @JavascriptInterface
    fun bindwx() {
        ShareHelper.authorize(ActivityManager.getInstance().currentActivity() as FragmentActivity, SHARE_MEDIA.WEIXIN, object : UMAuthListener {
            override fun onStart(share_media: SHARE_MEDIA?) {
                /* 加载中 */
            }

            override fun onComplete(share_media: SHARE_MEDIA?, i: Int, map: Map<String, String>) {
                Log.e("data", map.toString())
                val openid = map["openid"]
                val name = map["name"]
                val user_header = map["profile_image_url"]
                // Every gender value other than 男 maps to "2", including a missing key, which
                // yields null.
                val sex = if (map["gender"] == "男") "1" else "2"
                val unionid = map["unionid"]

                // Keys absent from the map are passed as null fields. sex is always "1" or "2", so
                // toInt cannot fail.
                val params = RetrofitManager.getInstance().getParams(BindWechatCodeReq(openid, name, user_header, sex?.toInt(), unionid))
                val gowecharForm = RequestBody.create(MediaType.get(RetrofitManager.JsonMediaType), params)
                val jiamimgstr2 = MD5Coder.encode(params + params.length)
                val retrofit = RetrofitManager.getInstance().getmRetrofit()
                val service = retrofit.create(CommonService::class.java)
                service.bindWxCode(jiamimgstr2, gowecharForm)
                        .compose(RxAdapter.schedulersTransformer())
                        .compose(RxAdapter.exceptionTransformer())
                        .subscribe(object : BaseObserver<RespDTO<BusDataDTO<BindWechatCodeData>>>() {
                            override fun onNext(t: RespDTO<BusDataDTO<BindWechatCodeData>>) {
                                // A true reload flag means the server requires a fresh login: the
                                // token is cleared and the restart-login screen receives the
                                // avatar URL. Otherwise the page is refreshed through init().
                                if (t.data.busData.reload) {
                                    TokenManager.saveToken("")
                                    ARouterHelper.navigate("/moduleWithdraw/RestartLoginActivity", user_header)
                                } else {
                                    ToastUtils.showToast("恭喜绑定成功，可发起${StringLookup.lookup("tx_t")}${StringLookup.lookup("tx_x")}")
                                    webView?.loadUrl("javascript:init()")
                                }
                            }

                        })
            }

            override fun onError(share_media: SHARE_MEDIA?, i: Int, throwable: Throwable?) {
                /* 失败 */
            }

            override fun onCancel(share_media: SHARE_MEDIA?, i: Int) {
                /* 取消 */
            }
        })


    }

    /**
     * Delegates the whole action to PlayCpAdAction via TipDispatcher. Nothing is returned to the
     * page.
     */
    @JavascriptInterface
    fun playCpAd() {
        TipDispatcher.dispatch(PlayCpAdAction)
    }

    /*页面关闭*/
    @JavascriptInterface
    fun finish() {
        (context as Activity).finish()
    }


    /*跳转*/
    @JavascriptInterface
    fun gotojump(index: String) {
        // An empty index returns at once. Any code not listed in the when below also falls through
        // and does nothing.
        if (index.isEmpty()) {
            return
        }

        // Each code maps to one action. Codes 2 and 14 show the loader and start a rewarded video
        // inside TipDispatcher.dispatch, codes 9 to 11 close this page and post an event, and the
        // rest navigate.
        when (index) {
            "1" -> ARouterHelper.navigate("/moduleInvitation/InvitationActivity")
            "2" -> TipDispatcher.dispatch {
                // The loader stays up until the video's onAdShow, onAdClose or onError callback
                // dismisses it.
                LoadingDialog.show(context!!)
                playVideo()
            }
            "3" -> ARouterHelper.navigate("/gameCard/CardActivity")
            "4" -> {
                // Opens the main screen first and then posts the two EventBus messages, in that
                // order.
                ARouterHelper.navigate("/zaltavia/MainActivity")
                EventBus.getDefault().post(EventMessage<Any>(6000))
                EventBus.getDefault().post(EventMessage<Any>(6001))
            }
            "5" -> ARouterHelper.navigate("/moduleCoreFindyr/LuckyBagActivity1")
            "6" -> ARouterHelper.navigate("/moduleMine/WelfareAnswerActivity", 1)
            "7" -> ARouterHelper.navigate("/moduleCoreFindyr/NewTaskVideoActivity")
            "8" -> ARouterHelper.navigate("/moduleMine/AnswerJzjtActivity")
            "9" -> {
                // Codes 9, 10 and 11 differ only in the event posted after finish(). finish casts
                // context to Activity.
                finish()
                EventBus.getDefault().post(EventMessage<Any>(13002))
            }
            "10" -> {
                finish()
                EventBus.getDefault().post(EventMessage<Any>(13001))
            }
            "11" -> {
                finish()
                EventBus.getDefault().post(EventMessage<Any>(13003))
            }
            "12" -> ARouterHelper.navigate("/moduleWithdraw/WithdrawActivity")
            "13" -> ARouterHelper.navigate("/moduleCoreFindyr/SearchTask2Activity")
            "14" -> TipDispatcher.dispatch {
                LoadingDialog.show(context!!)
                playVideo1()
            }
        }
    }


    /*去任务*/
    @JavascriptInterface
    fun gotask() {
        //华为
        if (TopActivityUtils.isAppInstalled(context, "com.huawei.appmarket")) {
            // Candidate store packages are checked in a fixed order, and only the first installed
            // one is passed to jump. When none is installed, nothing happens.
            jump("com.huawei.appmarket", "华为")
        } else if (TopActivityUtils.isAppInstalled(context, "com.oppo.market")) {
            //oppo
            jump("com.oppo.market", "oppo")
        } else if (TopActivityUtils.isAppInstalled(context, "com.bbk.appstore")) {
            //vivo
            jump("com.bbk.appstore", "vivo")
        } else if (TopActivityUtils.isAppInstalled(context, "com.xiaomi.market")) {
            //小米
            jump("com.xiaomi.market", "小米")
        } else if (TopActivityUtils.isAppInstalled(context, "com.tencent.android.qqdownloader")) {
            //应用宝
            jump("com.tencent.android.qqdownloader", "应用宝")
        }
    }

    @JavascriptInterface
    fun jumpPay(type: Int) {
        // Only 0 opens the balance screen. Any other value, negatives included, opens the deposit
        // screen.
        if (type == 0) {
            ARouterHelper.navigate("/moduleMine/ZbPayBalanceActivity")
        } else {
            ARouterHelper.navigate("/moduleMine/ZbPayDepositActivity")
        }
    }

    @JavascriptInterface
    fun savePic(imageUrl: String) {
        // The bitmap load and gallery write run on a new plain thread, so the bridge call returns
        // immediately. The page is not told whether the save succeeded.
        Thread {
            BitmapUtil.saveToGallery(BitmapUtil.loadBitmap(imageUrl), "officialWechat", true)
        }.start()
    }

    /*去跳转*/
    fun jump(market_package: String, name: String) {
    }

    /*跳转微信*/
    @JavascriptInterface
    fun gotoWechat() {
        // Opening WeChat is delegated to DeviceUtils with this bridge's context.
        DeviceUtils.openWechat(context)
    }

    @JavascriptInterface
    fun jumpQQGroup(qq: String) {
        // This overload joins the group whose number comes from page script.
        DeviceUtils.joinQQGroup(ActivityManager.getInstance().currentActivity(), qq)
    }

    @JavascriptInterface
    fun jumpQQGroup() {
        // This overload takes no argument and falls back to the group number in ConfigManager.
        DeviceUtils.joinQQGroup(ActivityManager.getInstance().currentActivity(), ConfigManager.qq_number_group)
    }

    @JavascriptInterface
    fun jumpQQChat(qq: String) {
        // Uses the activity on top at call time rather than the bridge's context.
        DeviceUtils.joinQQChat(ActivityManager.getInstance().currentActivity(), qq)
    }

    //*提现了弹窗*//*
    @JavascriptInterface
    fun resultDialog(type: Int) {
        // Shows the withdraw-success dialog on the current activity. Dismissing it calls init() so
        // the page reloads its state. The dialog's banner container is sized and filled by
        // showExpress(LinearLayout).
        TipDispatcher.dispatch {
            val currentActivity = ActivityManager.getInstance().currentActivity()
            WithdrawSuccessDialog.showWithdrawSuccess(currentActivity, type, object : WithdrawSuccessDialog.WithdrawSuccessListener {
                override fun clickDismiss() {
                    webView?.loadUrl("javascript:init()")
                }

                override fun showNativeExpress(flLayout: LinearLayout) {
                    showExpress(flLayout)
                }

            })
        }
    }

    /**
     * Fetches bubble config for type 1 and branches on rewardType. -1 plays a video without tips,
     * 0 claims directly with ad id "0", and 1 plays a video with tips. 2, 3, 4 and 5 each open a
     * dedicated screen, and any other value does nothing.
     */
    @JavascriptInterface
    fun clickWithdrawBubble() {
        val params = RetrofitManager.getInstance().getParams(BubbleTypeReq(1))
        val loginForm = RequestBody.create(MediaType.get(RetrofitManager.JsonMediaType), params)
        val loginSign = MD5Coder.encode(params + params.length)
        val retrofit = RetrofitManager.getInstance().getmRetrofit()
        val service = retrofit.create(CommonService::class.java)
        service.acquireBubbleConfig(loginSign, loginForm)
                .compose(RxAdapter.schedulersTransformer()) //线程调度
                .compose(RxAdapter.exceptionTransformer()).subscribe(object : BaseObserver<RespDTO<BusDataDTO<BubbleConfigData>>>() {
                    override fun onNext(t: RespDTO<BusDataDTO<BubbleConfigData>>) {
                        val data = t.data.busData

                        // Logs the raw rewardType before branching, which shows which case was
                        // taken.
                        Log.e("XXXXXXXXXX111", data.rewardType.toString())
                        when (data.rewardType) {
                            -1 -> {
                                // For -1 the later claim is sent with rewardType 1, not with the
                                // config value.
                                playBubbleVideo(context!!, false, 0, 1)
                            }
                            0 -> {
                                // When ClickGuard.allow returns false, this return leaves only
                                // onNext, and no claim is made.
                                if (!ClickGuard.allow()) return
                                getBubbleAward("0", 0, 0, data.rewardType)
                            }
                            2 -> {
                                ARouterHelper.navigate("/moduleMine/SkinBubbleJszActivity")
                            }
                            1 -> {
                                playBubbleVideo(context!!, true, 0, data.rewardType)
                            }
                            4 -> {
                                ARouterHelper.navigate("/moduleMine/SkinBubbleTtzActivity")
                            }
                            5 -> {
                                ARouterHelper.navigate("/moduleMine/SkinBubbleDdzActivity")
                            }
                            3 -> {
                                ARouterHelper.navigate("/moduleCoreVideo/DrawVideoSkinBubbleActivity")
                            }
                        }
                    }
                })
    }

    /**
     * Shows a RewardAdDialog and claims the bubble reward only after an ad closes with a reward
     * granted. isReward is local to this call; each network's reward callback sets it, and its
     * close callback reads it. Each close callback reports its own code to StatisticsReporter and
     * passes the same code as ad_id. is_all is 1 only when tips were shown and an ad was clicked:
     * isShowTips true plus a click ends in getBubbleAward("1", 0, 1, rewardType) from
     * onCsjAdClose.
     */
    private fun playBubbleVideo(context: Context, isShowTips: Boolean, position: Int, rewardType: Int) {
        // Reset here because click_ad is a field that may still hold the value from an earlier
        // playback.
        click_ad = false
        LoadingDialog.show(context)
        var isReward = false
        // The dialog needs an Activity, and the cast throws for any other context.
        val mRewardAdDialog = RewardAdDialog(context as Activity)
        // Closing the dialog is handled by BubbleVideoCloseListener, separately from the reward
        // listener below.
        mRewardAdDialog.setCloseListener(BubbleVideoCloseListener())
        mRewardAdDialog.setRewardListener(object : RewardAdDialog.RewardVideoListener {
            override fun onBaiduShow() {
                LoadingDialog.dismiss()
                if (isShowTips) {
                    // The overlay goes on the content frame of TopActivityUtils.topActivity(), not
                    // of context, and that frame is kept in video_contentView for later removal.
                    video_contentView = TopActivityUtils.topActivity().getWindow().getDecorView().getRootView().findViewById(android.R.id.content)
                    video_view = LayoutInflater.from(context).inflate(R.layout.float_video_layout, null)
                    video_contentView?.addView(video_view)
                }
            }

            override fun onCsjShow() {
                LoadingDialog.dismiss()

                if (isShowTips) {
                    video_contentView = TopActivityUtils.topActivity().getWindow().getDecorView().getRootView().findViewById(android.R.id.content)
                    video_view = LayoutInflater.from(context).inflate(R.layout.float_video_layout, null)
                    video_contentView?.addView(video_view)
                }
            }

            override fun onGdtShow() {
                LoadingDialog.dismiss()

                if (isShowTips) {
                    video_contentView = TopActivityUtils.topActivity().getWindow().getDecorView().getRootView().findViewById(android.R.id.content)
                    video_view = LayoutInflater.from(context).inflate(R.layout.float_video_layout, null)
                    video_contentView?.addView(video_view)
                }
            }

            override fun onSigmobShow() {
                LoadingDialog.dismiss()

                if (isShowTips) {
                    video_contentView = TopActivityUtils.topActivity().getWindow().getDecorView().getRootView().findViewById(android.R.id.content)
                    video_view = LayoutInflater.from(context).inflate(R.layout.float_video_layout, null)
                    video_contentView?.addView(video_view)
                }
            }

            override fun onKsShow() {
                LoadingDialog.dismiss()

                if (isShowTips) {
                    video_contentView = TopActivityUtils.topActivity().getWindow().getDecorView().getRootView().findViewById(android.R.id.content)
                    video_view = LayoutInflater.from(context).inflate(R.layout.float_video_layout, null)
                    video_contentView?.addView(video_view)
                }
            }

            // Reward callbacks only record the grant. The claim waits for the matching close
            // callback.
            override fun onKsReward() {
                isReward = true
            }

            // The loader is dismissed and the overlay removed before the reward check, so both
            // happen even without a reward.
            override fun onKsAdClose() {
                LoadingDialog.dismiss()
                video_contentView?.removeView(video_view)

                // is_all is 1 only when tips were on and click_ad was set, giving
                // getBubbleAward("5", position, 1, rewardType). Every other combination sends 0.
                if (isReward) {
                    StatisticsReporter.report("5", 1)
                    if (isShowTips) {
                        if (click_ad) {
                            getBubbleAward("5", position, 1, rewardType)
                        } else {
                            getBubbleAward("5", position, 0, rewardType)
                        }
                    } else {
                        getBubbleAward("5", position, 0, rewardType)
                    }
                }
            }

            // Unlike the other reward callbacks, this one also dismisses the loader.
            override fun onCsjReward() {
                LoadingDialog.dismiss()
                isReward = true
            }

            override fun onSigmobReward(p0: WindRewardInfo?) {
                // The value comes from the reward info's own flag, so a not-granted result leaves
                // isReward false and no claim follows.
                isReward = p0!!.isReward!!
            }

            override fun onGdtReward() {
                isReward = true
            }

            override fun onBaiduReward() {
                isReward = true
            }

            // Failure only dismisses the loader and toasts. No statistics are reported and no
            // claim is made.
            override fun onFail() {
                LoadingDialog.dismiss()
                ToastUtils.showToast("视频加载失败，请稍后再试")
            }

            override fun onBaiduAdClose() {
                LoadingDialog.dismiss()
                video_contentView?.removeView(video_view)
                if (isReward) {
                    StatisticsReporter.report("6", 1)
                    if (isShowTips) {
                        if (click_ad) {
                            getBubbleAward("6", position, 1, rewardType)
                        } else {
                            getBubbleAward("6", position, 0, rewardType)
                        }
                    } else {
                        getBubbleAward("6", position, 0, rewardType)
                    }
                }

            }

            // An ad click records click_ad and removes the overlay at once, ahead of the close
            // callback.
            override fun onBaiduVideoClick() {
                click_ad = true
                video_contentView?.removeView(video_view)
            }

            override fun onKsVideoClick() {
                click_ad = true
                video_contentView?.removeView(video_view)
            }

            // This and the other empty video-complete callbacks have no effect. Claiming depends
            // only on the close callbacks.
            override fun onBaiduVideoComplete() {
            }

            override fun onKsVideoComplete() {
            }

            override fun onCsjVideoClick() {
                click_ad = true
                video_contentView?.removeView(video_view)
            }

            // The loader is dismissed here as well as on close.
            override fun onCsjVideoComplete() {
                LoadingDialog.dismiss()
            }

            // Reports code "1" and claims with ad_id "1", following the same is_all rule as the
            // other close callbacks.
            override fun onCsjAdClose() {
                LoadingDialog.dismiss()
                video_contentView?.removeView(video_view)

                if (isReward) {
                    StatisticsReporter.report("1", 1)
                    if (isShowTips) {
                        if (click_ad) {
                            getBubbleAward("1", position, 1, rewardType)
                        } else {
                            getBubbleAward("1", position, 0, rewardType)
                        }
                    } else {
                        getBubbleAward("1", position, 0, rewardType)
                    }
                }
            }

            override fun onSigmobComplete() {
            }


            override fun onSigmobClick() {
                click_ad = true
                video_contentView?.removeView(video_view)
            }

            // Reports code "3" and claims with ad_id "3".
            override fun onSigmobClose() {
                LoadingDialog.dismiss()
                video_contentView?.removeView(video_view)

                if (isReward) {
                    StatisticsReporter.report("3", 1)
                    if (isShowTips) {
                        if (click_ad) {
                            getBubbleAward("3", position, 1, rewardType)
                        } else {
                            getBubbleAward("3", position, 0, rewardType)
                        }
                    } else {
                        getBubbleAward("3", position, 0, rewardType)
                    }
                }
            }

            override fun onGdtVideoClick() {
                click_ad = true
                video_contentView?.removeView(video_view)
            }

            // Reports code "2" and claims with ad_id "2".
            override fun onGdtAdClose() {
                LoadingDialog.dismiss()
                video_contentView?.removeView(video_view)

                if (isReward) {
                    StatisticsReporter.report("2", 1)
                    if (isShowTips) {
                        if (click_ad) {
                            getBubbleAward("2", position, 1, rewardType)
                        } else {
                            getBubbleAward("2", position, 0, rewardType)
                        }
                    } else {
                        getBubbleAward("2", position, 0, rewardType)
                    }
                }
            }

            override fun onGdtVideoComplete() {
            }

        })
        mRewardAdDialog.show()
    }

    /**
     * Rewarded video for gotojump code 2. onAdShow dismisses the loader and schedules reward tips.
     * onAdClose reports code "1" only if onReward passed true, then runs PlayVideoCloseAction
     * after 1000 ms. No bubble claim is made here.
     */
    private fun playVideo() {
        var isReward = false
        RewardVideoManager.loadRewardVideo(context!!, AdConfig.getRewardMediaId(), object : RewardVideoManager.RewardVideoCallback {
            override fun onAdShow() {
                LoadingDialog.dismiss()

                PromptScheduler.scheduleRewardTips()
            }

            override fun onAdVideoBarClick() {
            }

            override fun onAdClose(ecpm: String) {
                if (isReward) {
                    StatisticsReporter.report("1", 1)
                }

                LoadingDialog.dismiss()

                // Inside the anonymous callback, this refers to the callback object, not to the
                // bridge.
                postDelayed(1000, PlayVideoCloseAction(this))
            }

            override fun onAdComplete() {
            }

            // The last value passed to onReward decides whether onAdClose reports.
            override fun onReward(reward: Boolean) {
                isReward = reward
            }

            override fun onError() {
                LoadingDialog.dismiss()
            }

            override fun onAdSkip() {
            }
        })
    }

    /**
     * Same flow as playVideo, used for code 14, but it schedules no reward tips. It reports
     * through reportCompleted when rewarded and finishes through PlayVideo1CloseAction.
     */
    private fun playVideo1() {
        var isReward = false
        RewardVideoManager.loadRewardVideo(context!!, AdConfig.getRewardMediaId(), object : RewardVideoManager.RewardVideoCallback {
            override fun onAdShow() {
                LoadingDialog.dismiss()
            }

            override fun onAdVideoBarClick() {
            }

            override fun onAdClose(ecpm: String) {
                if (isReward) {
                    StatisticsReporter.reportCompleted()
                }

                LoadingDialog.dismiss()
                postDelayed(1000, PlayVideo1CloseAction(this))
            }

            override fun onAdComplete() {
            }

            override fun onReward(reward: Boolean) {
                isReward = reward
            }

            override fun onError() {
                LoadingDialog.dismiss()
            }

            override fun onAdSkip() {
            }
        })
    }

    /**
     * Posts the bubble completion and reacts to coin_status. -3 toasts that today's rewards are
     * gone and -1 toasts not configured. 0 and -2 both open the double-coin dialog showing
     * data.coin. Any other status shows nothing.
     */
    fun getBubbleAward(ad_id: String, position: Int, is_all: Int, rewardType: Int) {
        // BubbleCompleteReq takes its arguments in a different order from this method: position,
        // rewardType, ad_id, is_all.
        val params = RetrofitManager.getInstance().getParams(BubbleCompleteReq(position, rewardType, ad_id, is_all))
        val loginForm = RequestBody.create(MediaType.get(RetrofitManager.JsonMediaType), params)
        val loginSign = MD5Coder.encode(params + params.length)
        val retrofit = RetrofitManager.getInstance().getmRetrofit()
        val service = retrofit.create(CommonService::class.java)
        service.completeBubbleAward(loginSign, loginForm)
                .compose(RxAdapter.schedulersTransformer()) //线程调度
                .compose(RxAdapter.exceptionTransformer()).subscribe(object : BaseObserver<RespDTO<WelfareResultInfoData>>() {
                    override fun onNext(t: RespDTO<WelfareResultInfoData>) {

                        val data = t.data.busData
                        when (data.coin_status) {
                            -3 -> {
                                ToastUtils.showToast("今日已抢完，请明日再来")
                            }

                            -1 ->                             //未配置
                                ToastUtils.showToast("未配置")
                            0, -2 ->
                            {
                                // The dialog's ad slots are filled by the four-frame showExpress,
                                // and its complete callback is empty.
                                DoubleAccountDialog2.showDoubleAccountDialog(context!!, 1, data.coin, object : DoubleAccountDialog2.DoubleAccountListener {
                                    override fun showNativeExpress(flLayoutBd: FrameLayout, flContainerBd: FrameLayout, flLayoutCsj: FrameLayout, flContainerCsj: FrameLayout) {
                                        showExpress(flLayoutBd, flContainerBd, flLayoutCsj, flContainerCsj)
                                    }

                                    override fun complete() {
                                    }

                                })
                            }
                        }
                    }
                })
    }

    /**
     * Builds a DialogNativeExpressManager on the current activity and passes both layout/container
     * pairs to its show. The dismiss and show listeners are empty, so nothing here reacts to them.
     */
    private fun showExpress(flLayoutBd: FrameLayout, flContainerBd: FrameLayout, flLayoutCsj: FrameLayout, flContainerCsj: FrameLayout) {
        val currentActivity = ActivityManager.getInstance().currentActivity()
        val manager = DialogNativeExpressManager(currentActivity)
        manager.setDismissListener(object : IDialogNativeExpressManager.DismissListener {
            override fun closeBd() {
            }

            override fun closeCsj() {
            }

        })
        manager.setShowListener(object : IDialogNativeExpressManager.ShowListener {
            override fun onBaiduShow() {
            }

            override fun onCsjShow() {
            }
        })
        manager.show(flLayoutBd, flContainerBd, flLayoutCsj, flContainerCsj)
    }

    /**
     * Sizes the banner to the screen width minus 30 dp at a 300:45 ratio, then loads a banner with
     * that size in dp. On a 1080 px screen at density 3, width is 1080 − 90 = 990 px and height is
     * 990 × 45 / 300 = 148 px.
     */
    fun showExpress(flBanner: LinearLayout) {
        val currentActivity = ActivityManager.getInstance().currentActivity()
        val width = currentActivity.resources.displayMetrics.widthPixels - DensityUtils.dp2px(30f)
        val params = flBanner.layoutParams

        params.width = width
        // Integer division truncates, so 148.5 becomes 148.
        params.height = width * 45 / 300
        val height = params.height
        flBanner.layoutParams = params

        // The loader receives dp values converted back from the pixel size just set, so the ad
        // request matches the container.
        BannerExpressLoader.show(ActivityManager.getInstance().currentActivity(), flBanner, DensityUtils.px2dp(width.toFloat()), DensityUtils.px2dp(height.toFloat()), object : BannerExpressLoader.ShowListener {
            override fun onShow() {
            }
        })
    }

    companion object {
        const val key = "YOUR_SECRET_KEY"
    }

}
