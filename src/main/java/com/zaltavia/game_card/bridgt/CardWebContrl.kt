/*
 * Bridges a web page in an X5WebView to native sharing and reward videos. The page calls the
 * @JavascriptInterface methods to read the token, user id and app id, close the activity, open
 * WeChat, show the punch-card share panel or play a reward video. Share data is fetched once at
 * construction through getShareInfo. ShareBitmapObserver later stores the card bitmap and sets
 * isGetShareInfo, and share() either uses that cache or fetches again with the chosen media. Video
 * results go back to the page as a JavaScript callback chosen by mType, so mType must be set
 * before the ad reports success.
 */
package com.zaltavia.game_card.bridgt

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.util.Log
import android.webkit.JavascriptInterface

import androidx.fragment.app.FragmentActivity

import com.umeng.socialize.bean.SHARE_MEDIA
import com.zaltavia.frame.api.RetrofitManager
import com.zaltavia.frame.api.http.RxAdapter
import com.zaltavia.frame.api.http.TokenManager
import com.zaltavia.module_invitation.data.ShareContentData
import com.zaltavia.view.webview.X5WebView

import app.base.ad.reward.RewardVideoAd
import app.base.net.api.ShareApi
import app.dialog2.LoadingDialog
import app.dialog2.PunchCardShareDialog
import app.core.share.ShareHelper
import app.sound.ActivityManager2 as ActivityManager
import app.stat.StatisticsReporter
import app.text.ClipboardUtil
import app.text.DeviceUtils
import app.text.coder.MD5Coder
import app.video.tip.PromptScheduler
import app.core.base.common.thread.TipHelper as TaskUtil
import okhttp3.MediaType
import okhttp3.RequestBody

class CardWebContrl {

    /**
     * Must be an Activity, and a FragmentActivity for sharing, because several methods cast it
     * without checking; a wrong type throws ClassCastException.
     */
    internal val context: Context?
    val webView: X5WebView?
    var busData: ShareContentData.BusData? = null
    /**
     * Stays false until ShareBitmapObserver receives the card bitmap; while it is false, share()
     * fetches the data again instead of sharing.
     */
    internal var isGetShareInfo = false
    var shareBitmap: Bitmap? = null

    //视频类型：1 下注，2 继续，3 签到
    var mType: Int? = null

    constructor(context: Context?, webView: X5WebView?) {
        this.context = context
        this.webView = webView
        // Prefetches share data with isShow false, so the result is only cached and nothing is
        // shared until the user picks a target.
        getShareInfo(false)
        this.mType = 1
    }

    //打卡活动弹出分享面板
    @JavascriptInterface
    fun alertPunchCardShareDailog() {
        Log.e("XXXXXXXXX", "2222222")
        TaskUtil.runTask {
            // Tapping WeChat or Moments in this dialog reaches the listener below, which calls
            // share() with the matching media.
            PunchCardShareDialog.showPunchCardShare(context as Activity, listener)
        }
    }

    //打卡直接看视频
    @JavascriptInterface
    fun punchCardDerectPlayVideo(type: Int) {
        Log.e("XXXXXXXXX", "111111111")
        Log.e("XXXXXXXXX", type.toString())
        // Kept in the field because the ad callbacks read mType later, after this call has
        // returned.
        mType = type
        TaskUtil.runTask {
            // context!! throws if the controller was built with a null context; the loading dialog
            // is dismissed by any show callback or by fail().
            LoadingDialog.show(context!!)
            playVideo(mType!!)
        }
    }

    //微信分享面板上的分享监听
    private val listener = object : PunchCardShareDialog.PunchShareListener {
        override fun onShareWechat() {
            share(SHARE_MEDIA.WEIXIN)
        }

        override fun onShareWeCircle() {
            share(SHARE_MEDIA.WEIXIN_CIRCLE)
        }
    }

    /**
     * 分享到第三方
     */
    private fun share(media: SHARE_MEDIA) {
        // Share info is not ready yet, so it is fetched with isShow true, and ShareBitmapObserver
        // shares to this same media once the bitmap arrives.
        if (!isGetShareInfo) {
            getShareInfo(true, media)
        } else {
            // wechat_type 1 shares the composed card image and puts the share text on the
            // clipboard, or an empty string if the text is missing; any other type, or no busData,
            // shares a link.
            if (null != busData && busData?.wechat_type == 1) {
                val cardtext = if (busData?.wechat_detail?.text == null) {
                    ""
                } else {
                    busData?.wechat_detail?.text
                }
                ClipboardUtil.copyText(cardtext)
                ShareHelper.shareImage(context as FragmentActivity, shareBitmap, media)
            } else {
                val cardTitle = busData?.wechat_detail?.card_title
                val subTitle = busData?.wechat_detail?.card_sub_title
                val link = busData?.wechat_detail?.link
                val fullLogoUrl = busData?.wechat_moments_detail?.logo
                // A null logo becomes an empty string; otherwise the logo path is appended to the
                // upload host prefix.
                ShareHelper.shareLink(context as FragmentActivity, cardTitle, subTitle, link, fullLogoUrl?.let { "http://upload.example/${it}" } ?: "", media)
            }
        }
    }

    /**
     * 播放视频
     */
    private fun playVideo(type: Int) {
        mType = type
        // The ad is built on the current foreground activity from ActivityManager, not on context.
        val rewardVideoAd = RewardVideoAd(ActivityManager.getInstance().currentActivity())
        rewardVideoAd.setPlayCallback(
            PlayVideoCallback()
        )
        rewardVideoAd.setListener(object : RewardVideoAd.Listener {
            // Each ad network has a show and a success callback: show dismisses the loading dialog
            // and schedules reward tips, and success reports a per-network code and then calls the
            // page.
            override fun onCsjShow() {
                LoadingDialog.dismiss()
                PromptScheduler.scheduleRewardTips()
            }

            override fun onCsjSuccess() {
                StatisticsReporter.report("1", 1)
                // mType 1 calls betCallback, 2 calls continueCallback and 3 calls signCallback;
                // any other value calls nothing.
                when (mType) {
                    1 -> {
                        webView?.loadUrl("javascript:betCallback()")
                    }
                    2 -> {
                        webView?.loadUrl("javascript:continueCallback()")
                    }
                    3 -> {
                        webView?.loadUrl("javascript:signCallback()")
                    }
                }
            }

            override fun onGdtShow() {
                LoadingDialog.dismiss()
                PromptScheduler.scheduleRewardTips()
            }

            override fun onGdtSuccess() {
                StatisticsReporter.report("2", 1)
                when (mType) {
                    1 -> {
                        webView?.loadUrl("javascript:betCallback()")
                    }
                    2 -> {
                        webView?.loadUrl("javascript:continueCallback()")
                    }
                    3 -> {
                        webView?.loadUrl("javascript:signCallback()")
                    }
                }
            }

            override fun onReward() {
            }

            override fun onRsShow() {
                LoadingDialog.dismiss()
                PromptScheduler.scheduleRewardTips()
            }

            override fun onRsSuccess() {
                StatisticsReporter.report("4", 1)
                when (mType) {
                    1 -> {
                        webView?.loadUrl("javascript:betCallback()")
                    }
                    2 -> {
                        webView?.loadUrl("javascript:continueCallback()")
                    }
                    3 -> {
                        webView?.loadUrl("javascript:signCallback()")
                    }
                }
            }

            // A failed ad dismisses the dialog and still calls the page callback, but sends no
            // statistics report.
            override fun fail() {
                LoadingDialog.dismiss()
                when (mType) {
                    1 -> {
                        webView?.loadUrl("javascript:betCallback()")
                    }
                    2 -> {
                        webView?.loadUrl("javascript:continueCallback()")
                    }
                    3 -> {
                        webView?.loadUrl("javascript:signCallback()")
                    }
                }
            }

            override fun onSigmobShow() {
                LoadingDialog.dismiss()
                PromptScheduler.scheduleRewardTips()
            }

            override fun onSigmobSuccess() {
                StatisticsReporter.report("3", 1)
                when (mType) {
                    1 -> {
                        webView?.loadUrl("javascript:betCallback()")
                    }
                    2 -> {
                        webView?.loadUrl("javascript:continueCallback()")
                    }
                    3 -> {
                        webView?.loadUrl("javascript:signCallback()")
                    }
                }
            }
        })
        rewardVideoAd.show()
    }

    @JavascriptInterface
    fun getToken(): String {
        return TokenManager.token
    }

    @JavascriptInterface
    fun getUserId(): String {
        return TokenManager.useID.toString()
    }

    @JavascriptInterface
    fun getAppId(): String {
        return TokenManager.appId
    }

    @JavascriptInterface
    fun finish() {
        (context as Activity).finish()
    }

    @JavascriptInterface
    fun gotoWechat() {
        DeviceUtils.openWechat(context)
    }

    //代码形式获取分享所需信息
    fun getShareInfo(isShow: Boolean, media: SHARE_MEDIA = SHARE_MEDIA.WEIXIN) {
        val params = RetrofitManager.getInstance().getParams(null)
        val body = RequestBody.create(MediaType.get(RetrofitManager.JsonMediaType), params)
        // The signature is the MD5 of the params string followed by its length, so params "{}" are
        // hashed as "{}2".
        val sign = MD5Coder.encode(params + params.length)
        val shareApi = RetrofitManager.getInstance().mRetrofit.create(ShareApi::class.java)
        // Results go to ShareInfoCallback, which carries this controller, isShow and media for
        // ShareBitmapObserver to read.
        shareApi.fetchShareInfo(sign, body)
            .compose(RxAdapter.schedulersTransformer())
            .compose(RxAdapter.exceptionTransformer())
            .subscribe(ShareInfoCallback(this, isShow, media))
    }

    companion object {
        const val key = "your_secret_key"
    }

}
