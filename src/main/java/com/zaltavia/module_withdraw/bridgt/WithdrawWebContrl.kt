/*
 * Bridges a web page shown in an X5WebView to native features: page script calls the
 * @JavascriptInterface methods, which open screens by route, play reward video ads, request bubble
 * rewards, bind WeChat or Alipay accounts and hand back the stored tokens. The network calls share
 * one pattern: getParams builds a JSON body, an MD5 sign is computed from it, and the Retrofit
 * service result runs through the RxAdapter transformers into a BaseObserver. Many flows end by
 * loading "javascript:init()" so the page reruns its init function and redraws with fresh data.
 * The bubble video flow keeps its overlay view and click flag in fields read by several ad
 * callbacks. Alipay binding runs as a fixed chain: getZfbAuthInfo fetches auth info, mAliAuth
 * authorizes on a worker thread, mHandler parses the result, and getZfbUserInfo sends the code.
 */
package com.zaltavia.module_withdraw.bridgt

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.webkit.JavascriptInterface
import android.widget.FrameLayout
import android.widget.LinearLayout

import androidx.fragment.app.FragmentActivity

import com.alipay.sdk.app.AuthTask
import com.sigmob.windad.rewardVideo.WindRewardInfo
import com.umeng.socialize.UMAuthListener
import com.umeng.socialize.bean.SHARE_MEDIA
import com.zaltavia.frame.api.CommonService
import com.zaltavia.frame.api.RetrofitManager
import com.zaltavia.frame.api.bean.BindWechatCodeData
import com.zaltavia.frame.api.bean.BindWxReq
import com.zaltavia.frame.api.bean.BubbleConfigData
import com.zaltavia.frame.api.bean.WelfareResultInfoData
import com.zaltavia.frame.api.bean.YwGetDoubleCardData
import com.zaltavia.frame.api.bean.ZfbAuthData
import com.zaltavia.frame.api.config.ConfigManager
import com.zaltavia.frame.api.dto.BindWechatCodeReq
import com.zaltavia.frame.api.dto.BubbleCompleteReq
import com.zaltavia.frame.api.dto.BubbleTypeReq
import com.zaltavia.frame.api.dto.BusDataDTO
import com.zaltavia.frame.api.dto.RespDTO
import com.zaltavia.frame.api.dto.ZfbUserInfoReq
import com.zaltavia.frame.api.http.RxAdapter
import com.zaltavia.frame.api.http.TokenManager
import com.zaltavia.frame.common.extensions.postDelayed
import com.zaltavia.module_ad.manager.DialogNativeExpressManager
import com.zaltavia.utils.R
import com.zaltavia.view.webview.X5WebView

import api.WithdrawService
import app.video.tip.PromptScheduler
import app.core.base.common.thread.TipHelper
import app.sound.ActivityManager2 as ActivityManager
import app.sound.ARouterHelper
import app.text.ClickGuard
import app.text.DensityUtils
import app.text.DeviceUtils
import app.text.StringLookup
import app.text.ToastUtils
import app.text.TopActivityUtils
import app.dialog2.CardResultDialog
import app.dialog2.DoubleAccountDialog2
import app.dialog2.LoadingDialog
import app.dialog2.WithdrawSuccessDialog
import app.dialog2.WithdrawSuccessDialog2
import app.ad.banner.RewardAdDialog
import app.ads.AdConfig
import app.lib.ad.video.BannerExpressLoader as BannerExpressManager
import app.ads.gromore.RewardVideoManager
import app.core.frame.base.event.EventMessage
import app.core.frame.base.observer.BaseObserver
import app.stat.StatisticsReporter
import app.text.coder.MD5Coder
import app.common.utils.image.BitmapUtil
import app.common.social.PayResultInfo
import app.core.share.ShareHelper
import org.greenrobot.eventbus.EventBus

import okhttp3.MediaType
import okhttp3.RequestBody

/**
 * One instance is attached to the web view as its script bridge. context is nullable, but the
 * dialog, ad and finish paths use it with !! or an Activity cast, so it must be a live Activity
 * when they run. webView may be null; page refresh calls are then skipped through ?.
 */
class WithdrawWebContrl(private val context: Context?, val webView: X5WebView?) {

    companion object{
         const val key = "your_secret_key"
    }

    private val permissionsGroup1 = arrayOf(
        Manifest.permission.WRITE_EXTERNAL_STORAGE,
        Manifest.permission.READ_PHONE_STATE
    )

    /**
     * 绑定微信
     */
    private fun binWx1(type: Int, headImage: String, bindWxReq: BindWxReq) {
        // Signing used by every request here: the sign is the MD5 of the JSON body with the body's
        // length appended as text, e.g. body "{}" is hashed as "{}2". Body and sign come from the
        // same params string, so changing one without the other makes them disagree.
        val params = RetrofitManager.getInstance().getParams(bindWxReq)
        val body = RequestBody.create(MediaType.get(RetrofitManager.JsonMediaType), params)
        val sign = MD5Coder.encode(params + params.length)
        RetrofitManager.getInstance().getmRetrofit().create(WithdrawService::class.java).bindWx(sign, body)
            .compose(RxAdapter.schedulersTransformer())
            .compose(RxAdapter.exceptionTransformer())
            .subscribe(object : BaseObserver<RespDTO<Any>>() {

                override fun onNext(t: RespDTO<Any>) {
                    // type 0 shows the success toast and has the page rerun init(); type 1 clears
                    // the saved token and opens the re-login screen with headImage as its
                    // argument; any other type does nothing on success.
                    if (type == 0) {
                        ToastUtils.showToast("恭喜绑定成功，可发起" + StringLookup.lookup("tx_t") + StringLookup.lookup("tx_x"))
                        webView?.loadUrl("javascript:init()")
                    } else if (type == 1) {
                        TokenManager.saveToken("")
                        ARouterHelper.navigateWithArg("/moduleWithdraw/RestartLoginActivity", headImage)
                    }
                }

                // A failed bind shows the error message and still has the page rerun init(), so
                // the page reloads its state after a failure too.
                override fun onError(e: Throwable) {
                    ToastUtils.showToast(e.message)
                    webView?.loadUrl("javascript:init()")
                }
            })
    }

    private fun getDoubleCardResult() {
        val params = RetrofitManager.getInstance().getParams(null)
        val body = RequestBody.create(
            MediaType.get(RetrofitManager.JsonMediaType),
            params
        )
        val sign = MD5Coder.encode(params + params.length)
        RetrofitManager.getInstance().getmRetrofit().create(CommonService::class.java)
            .getDoubleCard(sign, body)
            .compose(RxAdapter.schedulersTransformer())
            .compose(RxAdapter.exceptionTransformer())
            .subscribe(object : BaseObserver<RespDTO<BusDataDTO<YwGetDoubleCardData>>>() {

                override fun onNext(t: RespDTO<BusDataDTO<YwGetDoubleCardData>>) {
                    // Only the amount from the response's busData is used; it is shown in the card
                    // result dialog on the given context.
                    val data = t.data.busData
                    CardResultDialog.showCardResult(
                        context!!,
                        data.amount,
                        object : CardResultDialog.CardAcquireListener {
                            override fun acquire() {

                            }
                        })
                }
            })
    }


    /**
     * Last step of the Alipay chain: mHandler calls this with the auth_code it parsed, and a
     * success only has the page rerun init(); the returned ZfbAuthData is not read.
     */
    private fun getZfbUserInfo(auth_code: String) {
        val params = RetrofitManager.getInstance().getParams(ZfbUserInfoReq(auth_code))
        val body = RequestBody.create(MediaType.get(RetrofitManager.JsonMediaType), params)
        val sign = MD5Coder.encode(params + params.length)
        RetrofitManager.getInstance().getmRetrofit().create(CommonService::class.java).getAliUserInfo(sign, body)
            .compose(RxAdapter.schedulersTransformer())
            .compose(RxAdapter.exceptionTransformer())
            .subscribe(object : BaseObserver<RespDTO<BusDataDTO<ZfbAuthData>>>() {

                override fun onNext(t: RespDTO<BusDataDTO<ZfbAuthData>>) {
                    webView?.loadUrl("javascript:init()")
                }

            })
    }

    /**
     * Overlay state shared by the show, click and close callbacks of the latest playBubbleVideo
     * call: show puts the inflated layout into the top activity's content frame, and click or
     * close takes it out again.
     */
    private var video_contentView: ViewGroup? = null
    private var video_view: View? = null
    /**
     * Reset at the start of each playBubbleVideo and set by the click callbacks; the close
     * callbacks read it to choose is_all for getBubbleAward.
     */
    var click_ad = false
    /**
     * Plays one reward video through RewardAdDialog and, once the ad closes after a reward, claims
     * the bubble reward. isShowTips controls both the floating tip layout during playback and
     * whether a click can raise is_all to 1; position and rewardType are passed through unchanged
     * to getBubbleAward.
     */
    private fun playBubbleVideo(context: Context, isShowTips:Boolean, position:Int,rewardType:Int){
        click_ad = false
        // Local to this call: the reward callbacks set it and the close callbacks read it, so
        // closing an ad without a reward claims nothing.
        var reward = false
        // The loading dialog shown here is dismissed by the show, close, fail and some reward and
        // complete callbacks, so it goes away however the ad ends.
        LoadingDialog.show(context)
        // RewardAdDialog needs an Activity; the cast throws if context is some other kind of
        // Context.
        val dialog = RewardAdDialog(context as Activity)
        dialog.setAdLoadListener(object : RewardAdDialog.AdLoadListener {})
        dialog.setRewardVideoListener(object : RewardAdDialog.RewardVideoListener{
            override fun onBaiduReward() {
                reward = true
            }

            override fun onBaiduShow() {
                LoadingDialog.dismiss()
                if(isShowTips){
                    // When tips are on, the top activity's ID_ANDROID_CONTENT frame receives the
                    // float_video_layout view; its reference is kept in video_view so a later
                    // click or close can remove it. The other networks' show callbacks below
                    // repeat this block.
                    val first: Activity = TopActivityUtils.topActivity()
                    val window: Window = first.window
                    val decorView: View = window.decorView
                    val rootview: View = decorView.rootView
                    video_contentView = rootview.findViewById<ViewGroup>(Window.ID_ANDROID_CONTENT)
                    video_view = LayoutInflater.from(context).inflate(R.layout.float_video_layout, null)
                    video_contentView?.addView(video_view)
                }
            }

            // Close flow: take away the overlay, then, only if a reward was granted, report with
            // this network's code and claim the reward. is_all is 1 only when tips were shown and
            // the ad was clicked; e.g. isShowTips=true plus a click gives getBubbleAward("6",
            // position, 1, rewardType), while isShowTips=false gives 0 even after a click.
            override fun onBaiduAdClose() {
                LoadingDialog.dismiss()
                video_contentView?.removeView(video_view)
                if(reward){
                    StatisticsReporter.reportAd("6",1)
                    if(isShowTips){
                        if(click_ad){
                            getBubbleAward("6",position,1,rewardType)
                        }else{
                            getBubbleAward("6",position,0,rewardType)
                        }
                    }else{
                        getBubbleAward("6",position,0,rewardType)
                    }
                }
            }

            // A click also removes the overlay at once, before the ad closes.
            override fun onBaiduVideoClick() {
                click_ad = true
                video_contentView?.removeView(video_view)
            }

            override fun onBaiduVideoComplete() {

            }

            // Same close flow as onBaiduAdClose; each network's close callback passes its own code
            // ("1" here, then "2", "5" and "3" below) as both the report code and the ad_id.
            override fun onCsjAdClose() {
                LoadingDialog.dismiss()
                video_contentView?.removeView(video_view)
                if(reward){
                    StatisticsReporter.reportAd("1",1)
                    if(isShowTips){
                        if(click_ad){
                            getBubbleAward("1",position,1,rewardType)
                        }else{
                            getBubbleAward("1",position,0,rewardType)
                        }
                    }else{
                        getBubbleAward("1",position,0,rewardType)
                    }
                }
            }

            // Unlike the other networks' reward callbacks, this one also dismisses the loading
            // dialog.
            override fun onCsjReward() {
                LoadingDialog.dismiss()
                reward = true
            }

            override fun onCsjShow() {
                LoadingDialog.dismiss()
                if(isShowTips){
                    val first: Activity = TopActivityUtils.topActivity()
                    val window: Window = first.window
                    val decorView: View = window.decorView
                    val rootview: View = decorView.rootView
                    video_contentView = rootview.findViewById<ViewGroup>(Window.ID_ANDROID_CONTENT)
                    video_view = LayoutInflater.from(context).inflate(R.layout.float_video_layout, null)
                    video_contentView?.addView(video_view)
                }
            }

            override fun onCsjVideoClick() {
                click_ad = true
                video_contentView?.removeView(video_view)
            }

            override fun onCsjVideoComplete() {
                LoadingDialog.dismiss()
            }

            // On a load failure only the spinner is dismissed and a retry toast shown; reward
            // stays false, so nothing is claimed.
            override fun onFail() {
                LoadingDialog.dismiss()
                ToastUtils.showToast("视频加载失败，请稍后再试")
            }

            override fun onGdtAdClose() {
                LoadingDialog.dismiss()
                video_contentView?.removeView(video_view)
                if(reward){
                    StatisticsReporter.reportAd("2",1)
                    if(isShowTips){
                        if(click_ad){
                            getBubbleAward("2",position,1,rewardType)
                        }else{
                            getBubbleAward("2",position,0,rewardType)
                        }
                    }else{
                        getBubbleAward("2",position,0,rewardType)
                    }
                }
            }

            override fun onGdtReward() {
                reward = true
            }

            override fun onGdtShow() {
                LoadingDialog.dismiss()
                if(isShowTips){
                    val first: Activity = TopActivityUtils.topActivity()
                    val window: Window = first.window
                    val decorView: View = window.decorView
                    val rootview: View = decorView.rootView
                    video_contentView = rootview.findViewById<ViewGroup>(Window.ID_ANDROID_CONTENT)
                    video_view = LayoutInflater.from(context).inflate(R.layout.float_video_layout, null)
                    video_contentView?.addView(video_view)
                }
            }

            override fun onGdtVideoClick() {
                click_ad = true
                video_contentView?.removeView(video_view)
            }

            override fun onGdtVideoComplete() {

            }

            override fun onKsAdClose() {
                LoadingDialog.dismiss()
                video_contentView?.removeView(video_view)
                if(reward){
                    StatisticsReporter.reportAd("5",1)
                    if(isShowTips){
                        if(click_ad){
                            getBubbleAward("5",position,1,rewardType)
                        }else{
                            getBubbleAward("5",position,0,rewardType)
                        }
                    }else{
                        getBubbleAward("5",position,0,rewardType)
                    }
                }
            }

            override fun onKsReward() {
                reward = true
            }

            override fun onKsShow() {
                LoadingDialog.dismiss()
                if(isShowTips){
                    val first: Activity = TopActivityUtils.topActivity()
                    val window: Window = first.window
                    val decorView: View = window.decorView
                    val rootview: View = decorView.rootView
                    video_contentView = rootview.findViewById<ViewGroup>(Window.ID_ANDROID_CONTENT)
                    video_view = LayoutInflater.from(context).inflate(R.layout.float_video_layout, null)
                    video_contentView?.addView(video_view)
                }
            }

            override fun onKsVideoClick() {
                click_ad = true
                video_contentView?.removeView(video_view)
            }

            override fun onKsVideoComplete() {

            }

            override fun onSigmobClick() {
                click_ad = true
                video_contentView?.removeView(video_view)
            }

            override fun onSigmobClose() {
                LoadingDialog.dismiss()
                video_contentView?.removeView(video_view)
                if(reward){
                    StatisticsReporter.reportAd("3",1)
                    if(isShowTips){
                        if(click_ad){
                            getBubbleAward("3",position,1,rewardType)
                        }else{
                            getBubbleAward("3",position,0,rewardType)
                        }
                    }else{
                        getBubbleAward("3",position,0,rewardType)
                    }
                }
            }

            override fun onSigmobComplete() {

            }

            // The only reward callback that can set reward back to false: it copies isReward from
            // the info object instead of setting true.
            override fun onSigmobReward(p0: WindRewardInfo?) {
                reward = p0!!.isReward
            }

            override fun onSigmobShow() {
                LoadingDialog.dismiss()
                if(isShowTips){
                    val first: Activity = TopActivityUtils.topActivity()
                    val window: Window = first.window
                    val decorView: View = window.decorView
                    val rootview: View = decorView.rootView
                    video_contentView = rootview.findViewById<ViewGroup>(Window.ID_ANDROID_CONTENT)
                    video_view = LayoutInflater.from(context).inflate(R.layout.float_video_layout, null)
                    video_contentView?.addView(video_view)
                }
            }
        })
        // Starts loading and showing; every outcome reaches the listener set above.
        dialog.showAd()
    }

    /**
     * 播放视频任务
     */
    private fun playVideo(){
        // Reward video for route "2" of gotojump, which shows the loading dialog before calling
        // this; the callbacks here dismiss it on show, close or error.
        var reward = false
        RewardVideoManager.loadRewardVideo(context!!, AdConfig.getRewardMediaId(),
            object : RewardVideoManager.RewardVideoCallback {
                override fun onAdVideoBarClick() {
                }

                override fun onAdShow() {
                    LoadingDialog.dismiss()
                    // Only this variant schedules reward tips when the ad appears; playVideo1 does
                    // not.
                    PromptScheduler.scheduleRewardTips()
                }

                override fun onReward(isReward: Boolean) {
                    reward = isReward
                }

                // The report is sent only for a rewarded view, but the page is told to rerun
                // init() one second after any close, rewarded or not.
                override fun onAdClose(ecpm: String) {
                    if (reward){
                        StatisticsReporter.reportAd("1",1)
                    }
                    LoadingDialog.dismiss()
                    postDelayed(1000L) {
                        webView?.loadUrl("javascript:init()")
                    }
                }

                override fun onAdComplete() {
                }

                override fun onAdSkip() {
                }

                override fun onError() {
                    LoadingDialog.dismiss()
                }

            })
    }

    /**
     * 播放视频任务
     */
    private fun playVideo1(){
        // Same flow as playVideo, used by route "14", except it reports through reportVideoAd and
        // schedules no tips.
        var reward = false
        RewardVideoManager.loadRewardVideo(context!!, AdConfig.getRewardMediaId(),
            object : RewardVideoManager.RewardVideoCallback {
                override fun onAdVideoBarClick() {
                }

                override fun onAdShow() {
                    LoadingDialog.dismiss()
                }

                override fun onReward(isReward: Boolean) {
                    reward = isReward
                }

                override fun onAdClose(ecpm: String) {
                    if (reward) {
                        StatisticsReporter.reportVideoAd()
                    }
                    LoadingDialog.dismiss()
                    postDelayed(1000L) {
                        webView?.loadUrl("javascript:init()")
                    }
                }

                override fun onAdComplete() {
                }

                override fun onAdSkip() {
                }

                override fun onError() {
                    LoadingDialog.dismiss()
                }
            })
    }

    /**
     * Sizes the banner container to the screen width minus 30dp with a 300:45 aspect, then loads a
     * banner into it; closing the banner clears the container.
     */
    fun showExpress(fl_banner: LinearLayout){
        val activity = ActivityManager.getInstance().currentActivity()
        val displayMetrics = activity!!.resources.displayMetrics
        // e.g. a 1080px-wide screen at density 3 gives 1080 - 90 = 990px.
        val i = displayMetrics.widthPixels - DensityUtils.dp2px(30f)
        val layoutParams = fl_banner.layoutParams as ViewGroup.LayoutParams
        layoutParams.width = i
        // Integer math: 990 * 45 / 300 = 44550 / 300 = 148px, the fraction dropped.
        val height = i * 45 / 300
        layoutParams.height = height
        fl_banner.layoutParams = layoutParams
        // The banner loader takes dp, so the pixel sizes are converted back with px2dp.
        BannerExpressManager.showBanner(
            ActivityManager.getInstance().currentActivity(), fl_banner, DensityUtils.px2dp(i) , DensityUtils.px2dp(height) ,
            object : BannerExpressManager.BannerListener {
                override fun onClose() {
                    fl_banner.removeAllViews()
                }
            }
        )
    }

    @JavascriptInterface
    fun AlertDoubleCardTipsDialog() {
        // When the dialog's acquire fires, the main screen is opened and event code 17002 is
        // posted on the default EventBus.
        WithdrawSuccessDialog2.show(context!!, object: WithdrawSuccessDialog2.WithdrawCallback{
            override fun acquire() {
                ARouterHelper.navigate("/zaltavia/MainActivity")
                EventBus.getDefault().post(EventMessage<Any>(17002))
            }
        })
    }

    /**
     * 绑定微信
     */
    @JavascriptInterface
    fun bindwx() {
        // The authorization API needs a FragmentActivity; the cast throws if the current activity
        // is not one or is null.
        val first = ActivityManager.getInstance().currentActivity()
        ShareHelper.authorize(first as FragmentActivity, SHARE_MEDIA.WEIXIN, object :
            UMAuthListener {
            override fun onComplete(
                platform: SHARE_MEDIA,
                action: Int,
                data: MutableMap<String, String>
            ) {
                // Fields are read from the authorization result map by key; a missing key gives
                // null, which is passed on into BindWechatCodeReq unchanged.
                Log.e("data", data.toString())
                val openId = data["openid"]
                val name = data["name"]
                val imgUrl = data["profile_image_url"]
                val sex = data["gender"]
                // Only the exact value "男" maps to 1; any other value, null included, maps to 2.
                val sex_code = if (sex == "男"){
                    1
                }else{
                    2
                }
                val unionId = data["unionid"]
                val params = RetrofitManager.getInstance()
                    .getParams(BindWechatCodeReq(openId, name, imgUrl, sex_code, unionId))
                val body = RequestBody.create(
                    MediaType.get(RetrofitManager.JsonMediaType),
                    params
                )
                val sign = MD5Coder.encode(params + params.length)
                RetrofitManager.getInstance().getmRetrofit().create(CommonService::class.java)
                    .bindWxCode(sign, body)
                    .compose(RxAdapter.schedulersTransformer())
                    .compose(RxAdapter.exceptionTransformer())
                    .subscribe(object : BaseObserver<RespDTO<BusDataDTO<BindWechatCodeData>>>() {

                        override fun onNext(t: RespDTO<BusDataDTO<BindWechatCodeData>>) {
                            // When the server sets reload, the saved token is cleared and the
                            // re-login screen opens with the avatar URL; otherwise the page gets a
                            // success toast and reruns init().
                            if (t.data.busData.reload){
                                //需要重新登录
                                TokenManager.saveToken("")
                                ARouterHelper.navigateWithArg("/moduleWithdraw/RestartLoginActivity",imgUrl)
                            }else{
                                ToastUtils.showToast("恭喜绑定成功，可发起" + StringLookup.lookup("tx_t") + StringLookup.lookup("tx_x"))
                                webView?.loadUrl("javascript:init()")
                            }
                        }
                    })
            }

            override fun onError(p0: SHARE_MEDIA?, p1: Int, p2: Throwable?) {

            }

            override fun onCancel(p0: SHARE_MEDIA?, p1: Int) {

            }

            override fun onStart(p0: SHARE_MEDIA?) {

            }

        })

    }

    /**
     * 气泡提现
     */
    @JavascriptInterface
    fun clickWithdrawBubble() {
        // Requests the bubble config with type 1; the rewardType in the reply picks what the
        // bubble click does.
        val params = RetrofitManager.getInstance().getParams(BubbleTypeReq(1))
        val body = RequestBody.create(MediaType.get(RetrofitManager.JsonMediaType), params)
        val sign = MD5Coder.encode(params + params.length)
        RetrofitManager.getInstance().getmRetrofit().create(CommonService::class.java)
            .acquireBubbleConfig(sign, body)
            .compose(RxAdapter.schedulersTransformer())
            .compose(RxAdapter.exceptionTransformer())
            .subscribe(object : BaseObserver<RespDTO<BusDataDTO<BubbleConfigData>>>() {

                override fun onNext(t: RespDTO<BusDataDTO<BubbleConfigData>>) {
                    val data = t.data.busData
                    Log.e("XXXXXXXXXX111",data.rewardType.toString())
                    // -1 plays a video without tips but claims with rewardType 1, not -1; 0 claims
                    // at once with ad_id "0" behind ClickGuard so rapid repeats are ignored; 1
                    // plays a video with tips; 2 to 5 open a screen each; other values do nothing.
                    when (data.rewardType) {
                        -1 -> {
                            playBubbleVideo(context!!,false,0,1)
                        }
                        0 -> {
                            if (ClickGuard.isValidClick()) {
                                getBubbleAward("0",0,0,data.rewardType)
                            }
                        }
                        1 -> {
                            playBubbleVideo(context!!,true,0,data.rewardType)
                        }
                        2 -> {
                            ARouterHelper.navigate("/moduleMine/SkinBubbleJszActivity")
                        }
                        3 -> {
                            ARouterHelper.navigate("/moduleCoreVideo/DrawVideoSkinBubbleActivity")
                        }
                        4 -> {
                            ARouterHelper.navigate("/moduleMine/SkinBubbleTtzActivity")
                        }
                        5 -> {
                            ARouterHelper.navigate("/moduleMine/SkinBubbleDdzActivity")
                        }
                    }
                }
            })
    }

    /**
     * 关闭
     */
    @JavascriptInterface
    fun finish() {
        (context as Activity).finish()
    }

    /**
     * 获取appid
     */
    @JavascriptInterface
    fun getAppId(): String {
        // Returns the app id held by TokenManager as is.
        return TokenManager.appId
    }

    /**
     * Claims a bubble reward. Note that BubbleCompleteReq takes the arguments in the order
     * position, rewardType, ad_id, is_all, unlike this method's parameter order.
     */
    fun getBubbleAward(ad_id:String, position:Int, is_all:Int, rewardType:Int) {
        val params = RetrofitManager.getInstance()
            .getParams(BubbleCompleteReq(position,rewardType,ad_id,is_all))
        val body = RequestBody.create(MediaType.get(RetrofitManager.JsonMediaType), params)
        val sign = MD5Coder.encode(params + params.length)
        RetrofitManager.getInstance().getmRetrofit().create(CommonService::class.java)
            .completeBubbleAward(sign, body)
            .compose(RxAdapter.schedulersTransformer())
            .compose(RxAdapter.exceptionTransformer())
            .subscribe(object : BaseObserver<RespDTO<WelfareResultInfoData>>() {

                override fun onNext(t: RespDTO<WelfareResultInfoData>) {
                    // coin_status 0 and -2 open the same double-account dialog with the returned
                    // coin; -1 and -3 show toasts; any other status shows nothing.
                    when (t.data.busData.coin_status) {
                        0 -> {
                            //弹出二倍弹窗
                            DoubleAccountDialog2.showDoubleAccountDialog(
                                context!!,
                                1,
                                t.data.busData.coin,
                                object : DoubleAccountDialog2.DoubleAccountListener {
                                    override fun complete() {

                                    }

                                    override fun showNativeExpress(
                                        fl_layout: FrameLayout,
                                        fl_container: FrameLayout,
                                        fl_layout_csj: FrameLayout,
                                        fl_container_csj: FrameLayout
                                    ) {
                                        // The dialog's four frames go to the FrameLayout overload
                                        // of showExpress, not the banner-sizing one above.
                                        this@WithdrawWebContrl.showExpress(
                                            fl_layout,
                                            fl_container,
                                            fl_layout_csj, fl_container_csj
                                        )
                                    }
                                })
                        }
                        -1 -> {
                            ToastUtils.showToast("未配置")
                        }
                        -2 -> {
                            DoubleAccountDialog2.showDoubleAccountDialog(
                                context!!,
                                1,
                                t.data.busData.coin,
                                object : DoubleAccountDialog2.DoubleAccountListener {
                                    override fun complete() {

                                    }

                                    override fun showNativeExpress(
                                        fl_layout: FrameLayout,
                                        fl_container: FrameLayout,
                                        fl_layout_csj: FrameLayout,
                                        fl_container_csj: FrameLayout
                                    ) {
                                        this@WithdrawWebContrl.showExpress(
                                            fl_layout,
                                            fl_container,
                                            fl_layout_csj, fl_container_csj
                                        )
                                    }
                                })
                        }
                        -3 ->{
                            ToastUtils.showToast("今日已抢完，请明日再来")
                        }
                    }
                }
            })

    }

    @JavascriptInterface
    fun getMessage(msg: String): String {
        // Plain concatenation with no space added: "hello " gives "hello world !".
        return msg + "world !"
    }

    /**
     * 获取Token ,供WebView请求网页使用
     */
    @JavascriptInterface
    fun getToken(): String {
        // Gives the page the saved token so its own requests can carry it; the userId getters
        // below return the ids as text via toString.
        return TokenManager.token
    }

    /**
     * 获取userId ,供WebView请求网页使用
     */
    @JavascriptInterface
    fun getUserId(): String {
        return TokenManager.useID.toString()
    }

    /**
     * 获取ZB的Token ,供WebView请求网页使用
     */
    @JavascriptInterface
    fun getZBToken(): String {
        return TokenManager.zBToken
    }

    /**
     * 获取ZB的userId ,供WebView请求网页使用
     */
    @JavascriptInterface
    fun getZBUserId(): String {
        return TokenManager.zBUseID.toString()
    }

    /**
     * 获取支付宝授权信息
     */
    @JavascriptInterface
    fun getZfbAuthInfo() {
        // First step of the Alipay chain: fetches the auth_info string from the server and passes
        // it to mAliAuth on the context cast to Activity.
        val params = RetrofitManager.getInstance().getParams(null)
        val body = RequestBody.create(MediaType.get(RetrofitManager.JsonMediaType), params)
        val sign = MD5Coder.encode(params + params.length)
        RetrofitManager.getInstance().getmRetrofit().create(CommonService::class.java).getAuthInfo(sign, body)
            .compose(RxAdapter.schedulersTransformer())
            .compose(RxAdapter.exceptionTransformer())
            .subscribe(object : BaseObserver<RespDTO<BusDataDTO<ZfbAuthData>>>() {

                override fun onNext(t: RespDTO<BusDataDTO<ZfbAuthData>>) {
                    val data = t.data.busData
                    mAliAuth((context as Activity), data.auth_info)
                }

            })
    }

    @JavascriptInterface
    fun gotask() {
        // The packages are checked in the order listed, and only the first installed one is passed
        // to jump with a display name; if none is installed nothing happens.
        when {
            TopActivityUtils.isInstalled(context,"com.huawei.appmarket") -> {
                jump("com.huawei.appmarket", "华为")
            }
            TopActivityUtils.isInstalled(context,"com.oppo.market") -> {
                jump("com.oppo.market", "oppo")
            }
            TopActivityUtils.isInstalled(context,"com.bbk.appstore") -> {
                jump("com.bbk.appstore", "vivo")
            }
            TopActivityUtils.isInstalled(context,"com.xiaomi.market") -> {
                jump("com.xiaomi.market", "小米")
            }
            TopActivityUtils.isInstalled(context,"com.tencent.android.qqdownloader") -> {
                jump("com.tencent.android.qqdownloader", "应用宝")
            }
        }
    }

    /**
     * 跳转微信
     */
    @JavascriptInterface
    fun gotoWechat() {
        DeviceUtils.openWeChat(context)
    }

    @JavascriptInterface
    fun gotojump(path: String) {
        // An empty path returns early; paths "1" to "14" are handled below and any other value is
        // ignored.
        if (path.isEmpty()) {
            return
        }
        when (path) {
            // 跳转邀请
            "1" -> {
                ARouterHelper.navigate("/moduleInvitation/InvitationActivity")
            }
            // 跳转视频任务
            "2" -> {
                // The loading dialog is shown inside runTip before the video loads; playVideo's
                // callbacks dismiss it.
                TipHelper.runTip {
                    LoadingDialog.show(context!!)
                    playVideo()
                }
            }
            "3" -> {
                ARouterHelper.navigate("/gameCard/CardActivity")
            }
            // 跳转首页任务
            "4" -> {
                ARouterHelper.navigate("/zaltavia/MainActivity")
                // The two event codes are posted in this order right after the navigation request.
                EventBus.getDefault().post(EventMessage<Any>(6000))
                EventBus.getDefault().post(EventMessage<Any>(6001))
            }
            "5" -> {
                ARouterHelper.navigate("/moduleCoreFindyr/LuckyBagActivity1")
            }
            "6" -> {
                ARouterHelper.navigateWithArg("/moduleMine/Welfare2Activity",1)
            }
            "7" -> {
                ARouterHelper.navigate("/moduleCoreFindyr/NewTaskVideoActivity")
            }
            "8" -> {
                ARouterHelper.navigate("/moduleMine/AnswerJzjtActivity")
            }
            "9" -> {
                // finish only asks the activity to close, so the event below is still posted
                // afterwards; "10" and "11" follow the same order with their own codes.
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
            // 提现页
            "12" -> {
                ARouterHelper.navigate("/moduleWithdraw/WithdrawActivity")
            }
            "13" -> {
                ARouterHelper.navigate("/moduleCoreFindyr/SearchTask2Activity")
            }
            "14" -> {
                TipHelper.runTip {
                    LoadingDialog.show(context!!)
                    //观看激励视频
                    playVideo1()
                }
            }
        }
    }

    @JavascriptInterface
    fun jumpPay(type: Int) {

        // 0 opens the balance screen; every other value opens the deposit screen.
        if(type == 0){
            ARouterHelper.navigate("/moduleMine/ZbPayBalanceActivity")
        }else{
            ARouterHelper.navigate("/moduleMine/ZbPayDepositActivity")
        }

    }

    @JavascriptInterface
    fun jumpQQChat(qq: String) {
        // The QQ number comes straight from the page and is handed on unchecked.
        DeviceUtils.joinQQChat(ActivityManager.getInstance().currentActivity(), qq)
    }

    /**
     * 跳转实名认证
     */
    @JavascriptInterface
    fun jumpRealName() {
        ARouterHelper.navigate("/moduleMine/RealNameActivity")
    }

    /**
     * 跳转QQ群
     */
    @JavascriptInterface
    fun jumpQQGroup() {
        // Uses the group number from ConfigManager; the overload taking a string uses the number
        // the page passes.
        DeviceUtils.joinQQGroup(ActivityManager.getInstance().currentActivity(), ConfigManager.qq_number_group)
    }

    /**
     * Alipay authorization: authV2 waits for the user's result, so it runs on a new thread, and
     * the result map is posted to mHandler to be handled there.
     */
    fun mAliAuth(mContext: Activity?, authInfo: String?) {
        val authRunnable = Runnable {
            // 构造AuthTask 对象
            val authTask = AuthTask(mContext)
            // 调用授权接口，获取授权结果
            val result = authTask.authV2(authInfo, true)
            val msg = Message()
            // mHandler does not check what, so it treats any message it gets as an auth result.
            msg.what = 2
            msg.obj = result
            mHandler.sendMessage(msg)
        }
        val authThread = Thread(authRunnable)
        authThread.start()

    }

    /**
     * The no-argument Handler() binds to the looper of the thread that builds this object, so
     * handleMessage runs on that thread and not on the auth thread.
     */
    @SuppressLint("HandlerLeak")
    private val mHandler: Handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            // msg.obj is the map returned by authV2; PayResultInfo reads memo, result and
            // resultStatus out of it.
            val payInfo =
                PayResultInfo(msg.obj as Map<String?, String?>)
            Log.e("XXXXXXXXX",payInfo.memo())
            Log.e("XXXXXXXXX",payInfo.result())
            Log.e("XXXXXXXXX",payInfo.resultStatus())
            val resultStatus = payInfo.resultStatus()
            val result = payInfo.result()
            when {
                // Status "9000" means the result string is parsed as key=value pairs joined by
                // "&"; e.g. "result_code=200&auth_code=abc" gives result_code "200" and auth_code
                // "abc". A missing key leaves its value empty.
                TextUtils.equals(resultStatus, "9000") -> {
                    ToastUtils.showToast("请求成功")
                    var result_code = ""

                    var auth_code = ""
                    val ss = result.split("&")
                    for (s in ss) {
                        if (s.startsWith("result_code")) {
                            val rr = s.split("=")
                            result_code = rr[1]
                        }
                        if (s.startsWith("auth_code")) {
                            val rr = s.split("=")
                            auth_code = rr[1]
                        }
                    }
                    // The chain goes on only when result_code is "200"; auth_code is sent as
                    // parsed, even if empty.
                    if (result_code == "200") {
                        getZfbUserInfo(auth_code)
                    }
                    Log.e("XXXXXXXXXXXX",result)
                    Log.e("XXXXXXXXXXXX",result_code)
                    Log.e("XXXXXXXXXXXX",auth_code)
                }
                // These statuses show their own toasts; any other status is ignored silently.
                TextUtils.equals(
                    resultStatus,
                    "4000"
                ) -> ToastUtils.showToast("系统错误")
                TextUtils.equals(
                    resultStatus,
                    "6001"
                ) -> ToastUtils.showToast("中途取消")
                TextUtils.equals(
                    resultStatus,
                    "6002"
                ) -> ToastUtils.showToast("网络链接出错")
                else -> {
                }
            }
        }
    }

    @JavascriptInterface
    fun playCpAd() {
        TipHelper.runTip {
        }
    }

    /**
     * 弹出提现信息
     */
    @JavascriptInterface
    fun resultDialog(type: Int) {
        // Shows the withdraw result dialog for the given type on the current activity; dismissing
        // it makes the page rerun init(), and its banner slot is sized by
        // showExpress(LinearLayout).
        TipHelper.runTip {
            val currentActivity = ActivityManager.getInstance().currentActivity()
            WithdrawSuccessDialog.showWithdrawSuccess(currentActivity,type,object : WithdrawSuccessDialog.WithdrawSuccessListener{
                override fun clickDismiss() {
                    webView?.loadUrl("javascript:init()")
                }
                override fun showNativeExpress(fl_banner: LinearLayout) {
                    this@WithdrawWebContrl.showExpress(fl_banner)
                }

            })
        }
    }

    @JavascriptInterface
    fun savePic(imageUrl: String) {
        // Loading from the URL and saving run on a new thread off the caller; the outcome is not
        // reported back to the page.
        Thread(object : Runnable {
            override fun run() {
                val bitmap = BitmapUtil.loadUrl(imageUrl)
                BitmapUtil.saveBitmap(bitmap, "officialWechat", true)
            }
        }).start()
    }

    /**
     * 传递过来QQ群号,跳转QQ群
     */
    @JavascriptInterface
    fun jumpQQGroup(qq: String) {
        DeviceUtils.joinQQGroup(ActivityManager.getInstance().currentActivity(), qq)
    }

    @JavascriptInterface
    fun toastMessage(message: String) {
        // Despite its name this only logs the value; no toast is shown.
        Log.i("toastMessage", "传递过来的值是： $message")
    }

    fun jump(market_package: String, name: String) {
    }

    @JavascriptInterface
    fun jumpDoubleCardKeep() {
    }

    fun showExpress(fl_layout:FrameLayout,fl_container:FrameLayout,fl_layout_csj:FrameLayout,fl_container_csj:FrameLayout) {
        // A new DialogNativeExpressManager is made for the current activity on each call, with
        // empty show and close listeners, and loads into the four frames given by the dialog.
        val currentActivity = ActivityManager.getInstance().currentActivity()
        val dialogNativeExpressManager = DialogNativeExpressManager(currentActivity)
        dialogNativeExpressManager.setOnShowListener(object : DialogNativeExpressManager.OnShowListener {})
        dialogNativeExpressManager.setOnCloseListener(object : DialogNativeExpressManager.OnCloseListener {})
        dialogNativeExpressManager.loadExpress(fl_layout,fl_container,fl_layout_csj,fl_container_csj)
    }

}
