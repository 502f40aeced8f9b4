/*
 * Bridges a web page in an X5WebView to native reward flows: the page calls the
 * @JavascriptInterface methods, which show reward dialogs, play reward-video, interstitial or
 * full-screen ads, and then call back into the page with javascript:getPhone(...) or
 * javascript:nextAction(). The m-prefixed fields are shared state. Each entry point overwrites
 * them, and the ad callbacks read them later, when the ad closes or fails. If a second flow starts
 * before the first one's callbacks fire, the first flow shows the second flow's values. Several
 * paths cast context to Activity, so the object must be built with an Activity.
 */
package com.zaltavia.game_debris.bridgt

import android.app.Activity
import android.content.Context
import android.util.Log
import android.webkit.JavascriptInterface
import android.widget.FrameLayout

import androidx.appcompat.app.AlertDialog

import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdConstant
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd
import com.zaltavia.frame.api.http.TokenManager
import com.zaltavia.module_ad.manager.DialogNativeExpressManager
import com.zaltavia.utils.bean.AdGromoreConfigData
import com.zaltavia.view.webview.X5WebView

import app.ads.gromore.CoinService
import app.ads.gromore.RewardVideoManager
import app.valderia.AdSdkManager
import app.valderia.JsonParser
import app.stat.StatisticsReporter
import app.core.base.common.thread.TipHelper as VideoTipHelper
import app.ads.AdConfig
import app.text.ClickGuard
import app.text.DeviceUtils
import app.text.DeviceUtils as NetworkUtils
import app.text.ToastUtils
import app.prefs.SpUtils
import app.dialog2.DoubleAccountDialog
import app.dialog2.DoubleAccountDialog4
import app.dialog2.DoubleAccountNewDialog
import app.dialog2.GameLotterySuccessDialog
import app.dialog2.LoadingDialog
import app.dialog2.LotteryAwardDialog

/**
 * JS交互接口类
 *
 */

class DebrisWebContrl(private val context: Context?, val webView: X5WebView?) {

    companion object {
        const val key = "YOUR_SECRET_KEY"
    }

    /**
     * Shared reward state. It is written by showAccountDialog, showDoubleDialog, coinsPlayVideo,
     * debrisPlayVideo, playTableScreen and playVideo, and read lazily inside their callbacks.
     */
    var mType: Int? = null
    var mMultiple: Int? = null
    var mName: String? = null
    var mImg: String? = null
    var mAmount: String? = null
    var mUnit: Int? = null
    /**
     * Holds only the dialog created by showDoubleDialog. Each rewarded onAdClose dismisses it, so
     * a successful reward video also closes the multiplier dialog that launched it.
     */
    var dialog: AlertDialog? = null
    var mErrorRate: Int? = null
    var mTitle: String? = null

    /**
     * Called from page script with a reward title. It plays a reward video, and only a fully
     * watched ad produces the "congratulations on getting <title>" toast.
     */
    @JavascriptInterface
    fun derectPlayVideo(title: String) {
        VideoTipHelper.execute {
            // playVideo shows LoadingDialog again, so the loading dialog is shown twice before the
            // ad loads.
            LoadingDialog.show(context!!)
            playVideo(title)
        }
    }

    /**
     * Shows the multiplier dialog and keeps it in dialog. The listener offers three outcomes:
     * watch a reward video for the multiplied amount, take the error-rate branch, or acquire,
     * which returns control to the page with getPhone(false).
     */
    fun showDoubleDialog(unit: Int, amount: String, multiple: Int, inspire_error_rate: Int) {
        mUnit = unit
        mAmount = amount
        mMultiple = multiple
        mErrorRate = inspire_error_rate
        // Fails with NullPointerException when context is null, because of the !! operator.
        dialog = DoubleAccountDialog4.showDoubleAccount(context!!, mUnit!!, mAmount!!, mMultiple!!, mErrorRate!!, object : DoubleAccountNewDialog.DoubleAccountListener {
            override fun clickDouble() {
                LoadingDialog.show(context)
                coinsPlayVideo(mUnit!!, mAmount!!, mMultiple!!)
            }

            // The random branch picks the reward video for 1..5 and the interstitial flow for
            // 6..10, so each path is taken with even odds.
            override fun clickErrorRate() {
                if ((1..10).random() <= 5) {
                    LoadingDialog.show(context)
                    coinsPlayVideo(mUnit!!, mAmount!!, mMultiple!!)
                } else {
                    playTableScreen(mUnit!!, mAmount!!, mMultiple!!)
                }
            }

            // The dialog provides four frames and showExpress fills them with a native express ad.
            override fun showNativeExpress(fl_layout: FrameLayout, fl_container: FrameLayout, fl_layout_csj: FrameLayout, fl_container_csj: FrameLayout) {
                showExpress(fl_layout, fl_container, fl_layout_csj, fl_container_csj)
            }

            override fun clickAcquire() {
                webView?.loadUrl("javascript:getPhone(false)")
            }
        })
    }

    /**
     * Shows a full-screen ad using AdConfig.fullMediaId. Only closing the ad advances the page,
     * through nextAction(). A failure shows a "playback failed, try later" toast and the page is
     * not advanced.
     */
    @JavascriptInterface
    fun playGromoreCp() {
        LoadingDialog.show(context!!)
        CoinService().loadAd(context, AdConfig.fullMediaId, object : CoinService.CoinAdListener {
            // Dismisses the loading dialog once the ad is visible, because the ad now covers the
            // screen.
            override fun onAdShow() {
                LoadingDialog.dismiss()
            }

            override fun onCloseAd() {
                LoadingDialog.dismiss()
                webView?.loadUrl("javascript:nextAction()")
            }

            override fun onFail() {
                LoadingDialog.dismiss()
                ToastUtils.show("播放失败，请稍后重试")
            }
        })
    }


    /**
     * Entry point for the page's reward result. type 1 opens the lottery-success dialog. type 2
     * and type 3 open coin dialogs with unit 0 and unit 1. Any other type stores the arguments and
     * shows nothing.
     */
    @JavascriptInterface
    fun showAccountDialog(type: Int, inspire_multiple: Int, name: String, img: String, amount: String) {
        Log.e("XXXXXXXXXXX", type.toString())
        Log.e("XXXXXXXXXXX", inspire_multiple.toString())
        Log.e("XXXXXXXXXXX", name)
        Log.e("XXXXXXXXXXX", img)
        Log.e("XXXXXXXXXXX", amount)
        // The arguments are stored into the fields before dispatch, so the callbacks below read
        // these fields rather than the parameters.
        mType = type
        mMultiple = inspire_multiple
        mName = name
        mImg = img
        mAmount = amount
        when (mType) {
            1 -> {
                VideoTipHelper.execute {
                    // The callback's playVideo starts debrisPlayVideo with the stored image, name
                    // and multiplier.
                    GameLotterySuccessDialog().show(context!!, mImg!!, mName!!, mMultiple!!, object : GameLotterySuccessDialog.LotterySuccessCallback {
                        override fun playVideo() {
                            LoadingDialog.show(context!!)
                            debrisPlayVideo(mImg!!, mName!!, mMultiple!!)
                        }
                    })
                }
            }
            2 -> {
                VideoTipHelper.execute {
                    // When ClickGuard.check() returns false, nothing is shown.
                    if (ClickGuard.check()) {
                        // mMultiple was just assigned from a non-null Int, so only the != 1 test
                        // matters here. For example, a multiple of 2 opens the multiplier dialog,
                        // and a multiple of 1 shows the plain amount directly.
                        if (mMultiple == null || mMultiple != 1) {
                            // The error rate is passed as 0, and the unit is 0 for type 2.
                            showDoubleDialog(0, mAmount!!, mMultiple!!, 0)
                        } else {
                            // Shows the raw amount with no multiplier. When the dialog completes,
                            // the page receives getPhone(true).
                            DoubleAccountDialog.showDoubleAccountDialog(context!!, 0, mAmount!!, object : DoubleAccountDialog.DoubleAccountListener {
                                override fun complete() {
                                    webView?.loadUrl("javascript:getPhone(true)")
                                }

                                override fun showNativeExpress(fl_layout: FrameLayout, fl_container: FrameLayout, fl_layout_csj: FrameLayout, fl_container_csj: FrameLayout) {
                                    showExpress(fl_layout, fl_container, fl_layout_csj, fl_container_csj)
                                }
                            })
                        }
                    }
                }
            }
            3 -> {
                VideoTipHelper.execute {
                    if (ClickGuard.check()) {
                        if (mMultiple == null || mMultiple != 1) {
                            // The same as type 2, except that unit is 1. That selects whole-number
                            // arithmetic later when the amount is multiplied.
                            showDoubleDialog(1, mAmount!!, mMultiple!!, 0)
                        } else {
                            DoubleAccountDialog.showDoubleAccountDialog(context!!, 1, mAmount!!, object : DoubleAccountDialog.DoubleAccountListener {
                                override fun complete() {
                                    webView?.loadUrl("javascript:getPhone(true)")
                                }

                                override fun showNativeExpress(fl_layout: FrameLayout, fl_container: FrameLayout, fl_layout_csj: FrameLayout, fl_container_csj: FrameLayout) {
                                    showExpress(fl_layout, fl_container, fl_layout_csj, fl_container_csj)
                                }
                            })
                        }
                    }
                }
            }
        }
    }

    /**
     * Returns TokenManager's app id, user id and token to page script as strings.
     */
    @JavascriptInterface
    fun getAppId(): String {
        return TokenManager.appId
    }

    @JavascriptInterface
    fun getUserId(): String {
        return TokenManager.useID.toString()
    }

    @JavascriptInterface
    fun getToken(): String {
        return TokenManager.getToken()
    }

    /**
     * Throws ClassCastException if the bridge was built with a non-Activity context.
     */
    @JavascriptInterface
    fun finish() {
        (context as Activity).finish()
    }

    /**
     * Delegates to DeviceUtils.openWechat with the stored context.
     */
    @JavascriptInterface
    fun gotoWechat() {
        DeviceUtils.openWechat(context)
    }

    /**
     * Plays a reward video for the multiplied coin amount. If the ad closes with a reward, or
     * fails to load, the player gets the completion dialog showing amount × multiple.
     */
    private fun coinsPlayVideo(unit: Int, coins: String, multiple: Int) {
        mUnit = unit
        mAmount = coins
        mMultiple = multiple
        LoadingDialog.show(context!!)
        // A local flag captured by the callback. onReward sets it, and onAdClose reads it, so the
        // SDK must report the reward before it reports the close.
        var isReward1 = false
        RewardVideoManager.loadRewardVideo(context, AdConfig.rewardMediaId, object : RewardVideoManager.RewardVideoCallback {
            override fun onAdClose(ecpm: String) {
                LoadingDialog.dismiss()

                // An unrewarded close shows a "claim failed, please finish the ad" toast and
                // leaves the multiplier dialog open.
                if (isReward1) {
                    dialog?.dismiss()
                    // Reports one reward to StatisticsReporter before the result dialog appears.
                    StatisticsReporter.reportReward("1", 1)
                    var des = ""
                    // A unit other than 1 multiplies the amount as a Double. For example, "2.5" ×
                    // 3 gives "7.5", and "3" × 2 gives "6.0". Unit 1 uses Int: "20" × 3 gives
                    // "60". With unit 1, a decimal amount such as "2.5" throws
                    // NumberFormatException in toInt.
                    des = if (mUnit == null || mUnit != 1) {
                        val a = mAmount!!.toDouble() * mMultiple!!
                        a.toString()
                    } else {
                        val a = mAmount!!.toInt() * mMultiple!!
                        a.toString()
                    }
                    DoubleAccountDialog.showDoubleAccountDialog(context, mUnit!!, des, object : DoubleAccountDialog.DoubleAccountListener {
                        override fun complete() {
                            webView?.loadUrl("javascript:getPhone(true)")
                        }

                        override fun showNativeExpress(fl_layout: FrameLayout, fl_container: FrameLayout, fl_layout_csj: FrameLayout, fl_container_csj: FrameLayout) {
                            showExpress(fl_layout, fl_container, fl_layout_csj, fl_container_csj)
                        }
                    })
                } else ToastUtils.show("领奖失败，请播放完广告~")
            }

            override fun onAdVideoBarClick() {

            }

            // A load or play error still shows the multiplied amount, using the same arithmetic as
            // onAdClose. The reward flag is not checked on this path.
            override fun onError() {
                LoadingDialog.dismiss()
                var des = ""
                des = if (mUnit == null || mUnit != 1) {
                    val a = mAmount!!.toDouble() * mMultiple!!
                    a.toString()
                } else {
                    val a = mAmount!!.toInt() * mMultiple!!
                    a.toString()
                }
                DoubleAccountDialog.showDoubleAccountDialog(context, mUnit!!, des, object : DoubleAccountDialog.DoubleAccountListener {
                    override fun complete() {
                        webView?.loadUrl("javascript:getPhone(true)")
                    }

                    override fun showNativeExpress(fl_layout: FrameLayout, fl_container: FrameLayout, fl_layout_csj: FrameLayout, fl_container_csj: FrameLayout) {
                        showExpress(fl_layout, fl_container, fl_layout_csj, fl_container_csj)
                    }
                })
            }

            // The loading dialog is dismissed on show, close and error. On onAdSkip and
            // onAdComplete nothing happens.
            override fun onAdShow() {
                LoadingDialog.dismiss()
            }

            override fun onAdSkip() {

            }

            override fun onAdComplete() {
            }

            override fun onReward(isReward: Boolean) {
                isReward1 = isReward
            }
        })
    }

    /**
     * The lottery counterpart of coinsPlayVideo. After a rewarded close or an ad error, it shows
     * LotteryAwardDialog with the stored image, name and multiple. Closing that dialog sends
     * getPhone(false) to the page.
     */
    fun debrisPlayVideo(img: String, name: String, inspire_multiple: Int) {
        mImg = img
        mName = name
        mMultiple = inspire_multiple
        LoadingDialog.show(context!!)
        var isReward1 = false
        RewardVideoManager.loadRewardVideo(context, AdConfig.rewardMediaId, object : RewardVideoManager.RewardVideoCallback {
            override fun onAdClose(ecpm: String) {
                LoadingDialog.dismiss()

                if (isReward1) {
                    dialog?.dismiss()
                    StatisticsReporter.reportReward("1", 1)
                    // The award dialog needs network connectivity. Without it, a successful reward
                    // still dismisses the dialog and reports the reward, but nothing more is
                    // shown.
                    if (NetworkUtils.isNetworkAvailable(context))
                        LotteryAwardDialog().showLotteryAward(context, mImg!!, mName!!, mMultiple!!, object : LotteryAwardDialog.LotteryAwardListener {
                            override fun close() {
                                webView?.loadUrl("javascript:getPhone(false)")
                            }
                        })
                } else ToastUtils.show("领奖失败，请播放完广告~")
            }

            override fun onAdVideoBarClick() {

            }

            // On error the award dialog is still offered when the network is available, and the
            // reward flag is not consulted.
            override fun onError() {
                LoadingDialog.dismiss()
                if (NetworkUtils.isNetworkAvailable(context))
                    LotteryAwardDialog().showLotteryAward(context, mImg!!, mName!!, mMultiple!!, object : LotteryAwardDialog.LotteryAwardListener {
                        override fun close() {
                            webView?.loadUrl("javascript:getPhone(false)")
                        }
                    })
            }

            override fun onAdShow() {
                LoadingDialog.dismiss()
            }

            override fun onAdSkip() {

            }

            override fun onAdComplete() {
            }

            override fun onReward(isReward: Boolean) {
                isReward1 = isReward
            }
        })
    }

    // 插屏播放
    private fun playTableScreen(unit: Int, coins: String, multiple: Int) {
        mUnit = unit
        mAmount = coins
        mMultiple = multiple
        // "ad_gromore" holds a JSON list of ad configurations. An empty string skips straight to
        // the else branch at the end of this method.
        val adConfig = SpUtils.getInstance().getString("ad_gromore", "")
        if (adConfig.isNotEmpty()) {
            var tableCode2: String = ""
            val adGromoreConfigDatas = JsonParser.parseList(adConfig, AdGromoreConfigData.BusData::class.java)
            // The whole list is scanned, so when several entries have type_id 4, the last one's
            // code wins.
            for (adGromoreConfigData in adGromoreConfigDatas) {
                val type = adGromoreConfigData.type_id
                if (type != null) {
                    if (type == 4) {
                        tableCode2 = adGromoreConfigData.code
                    }
                }
            }
            // A blank code also falls back to the plain amount dialog.
            if (tableCode2 != "") {
                // When the manager or the created ad native is null, neither an ad nor a dialog is
                // shown.
                val manager = AdSdkManager.adManager
                if (manager != null) {
                    val mTTAdNative = manager.createAdNative(context)
                    if (mTTAdNative != null) {
                        // Requests a vertical full-screen video for the code found above.
                        mTTAdNative.loadFullScreenVideoAd(AdSlot.Builder()
                                .setCodeId(tableCode2)
                                .setOrientation(TTAdConstant.VERTICAL)
                                .build(), object : TTAdNative.FullScreenVideoAdListener {
                            override fun onFullScreenVideoCached() {
                            }

                            override fun onFullScreenVideoCached(ttFullScreenVideoAd: TTFullScreenVideoAd?) {
                            }

                            override fun onError(i: Int, s: String?) {
                                var des = ""
                                // Multiplying by 1 only normalises the text. With a unit other
                                // than 1, "3" becomes "3.0". With unit 1, "3" stays "3".
                                des = if (mUnit == null || mUnit != 1) {
                                    val a = mAmount!!.toDouble() * 1
                                    a.toString()
                                } else {
                                    val a = mAmount!!.toInt() * 1
                                    a.toString()
                                }
                                DoubleAccountDialog.showDoubleAccountDialog(context!!, mUnit!!, des, object : DoubleAccountDialog.DoubleAccountListener {
                                    override fun complete() {
                                        webView?.loadUrl("javascript:getPhone(true)")
                                    }

                                    override fun showNativeExpress(fl_layout: FrameLayout, fl_container: FrameLayout, fl_layout_csj: FrameLayout, fl_container_csj: FrameLayout) {
                                        showExpress(fl_layout, fl_container, fl_layout_csj, fl_container_csj)
                                    }
                                })
                            }

                            // The close listener is attached before showFullScreenVideoAd, so that
                            // closing the ad leads to the amount dialog. A null ad shows nothing.
                            override fun onFullScreenVideoAdLoad(ad: TTFullScreenVideoAd?) {
                                if (ad != null) {
                                    ad.setFullScreenVideoAdInteractionListener(object : TTFullScreenVideoAd.FullScreenVideoAdInteractionListener {
                                        override fun onAdShow() {
                                        }

                                        override fun onAdVideoBarClick() {
                                        }

                                        override fun onAdClose() {
                                            var des = ""
                                            des = if (mUnit == null || mUnit != 1) {
                                                val a = mAmount!!.toDouble() * 1
                                                a.toString()
                                            } else {
                                                val a = mAmount!!.toInt() * 1
                                                a.toString()
                                            }
                                            DoubleAccountDialog.showDoubleAccountDialog(context!!, mUnit!!, des, object : DoubleAccountDialog.DoubleAccountListener {
                                                override fun complete() {
                                                    webView?.loadUrl("javascript:getPhone(true)")
                                                }

                                                override fun showNativeExpress(fl_layout: FrameLayout, fl_container: FrameLayout, fl_layout_csj: FrameLayout, fl_container_csj: FrameLayout) {
                                                    showExpress(fl_layout, fl_container, fl_layout_csj, fl_container_csj)
                                                }
                                            })
                                        }

                                        override fun onVideoComplete() {
                                        }

                                        override fun onSkippedVideo() {
                                        }
                                    })
                                }
                                // Needs context to be an Activity.
                                ad?.showFullScreenVideoAd(context as Activity)
                            }
                        })
                    }
                }
            } else {
                // No type-4 code was found, so the amount is shown without an ad.
                var des = ""
                des = if (mUnit == null || mUnit != 1) {
                    val a = mAmount!!.toDouble() * 1
                    a.toString()
                } else {
                    val a = mAmount!!.toInt() * 1
                    a.toString()
                }
                DoubleAccountDialog.showDoubleAccountDialog(context!!, mUnit!!, des, object : DoubleAccountDialog.DoubleAccountListener {
                    override fun complete() {
                        webView?.loadUrl("javascript:getPhone(true)")
                    }

                    override fun showNativeExpress(fl_layout: FrameLayout, fl_container: FrameLayout, fl_layout_csj: FrameLayout, fl_container_csj: FrameLayout) {
                        showExpress(fl_layout, fl_container, fl_layout_csj, fl_container_csj)
                    }
                })
            }

        } else {
            // No ad configuration is stored, so the amount is shown without an ad.
            var des = ""
            des = if (mUnit == null || mUnit != 1) {
                val a = mAmount!!.toDouble() * 1
                a.toString()
            } else {
                val a = mAmount!!.toInt() * 1
                a.toString()
            }
            DoubleAccountDialog.showDoubleAccountDialog(context!!, mUnit!!, des, object : DoubleAccountDialog.DoubleAccountListener {
                override fun complete() {
                    webView?.loadUrl("javascript:getPhone(true)")
                }

                override fun showNativeExpress(fl_layout: FrameLayout, fl_container: FrameLayout, fl_layout_csj: FrameLayout, fl_container_csj: FrameLayout) {
                    showExpress(fl_layout, fl_container, fl_layout_csj, fl_container_csj)
                }
            })
        }

    }

    /**
     * Plays a reward video for a named prize. No dialog follows. On error the loading dialog is
     * dismissed and the player gets no feedback.
     */
    private fun playVideo(title: String) {
        mTitle = title
        LoadingDialog.show(context!!)
        var isReward1 = false
        RewardVideoManager.loadRewardVideo(context, AdConfig.rewardMediaId, object : RewardVideoManager.RewardVideoCallback {
            override fun onAdClose(ecpm: String) {
                LoadingDialog.dismiss()
                if (isReward1) {
                    dialog?.dismiss()
                    // Reports through reportVideoReward rather than reportReward, so this flow is
                    // counted separately from the coin and lottery flows.
                    StatisticsReporter.reportVideoReward("1", 1)
                    ToastUtils.show("恭喜获得$title")
                } else ToastUtils.show("领奖失败，请播放完广告~")
            }

            override fun onAdVideoBarClick() {

            }

            override fun onError() {
                LoadingDialog.dismiss()
            }

            override fun onAdShow() {
                LoadingDialog.dismiss()
            }

            override fun onAdSkip() {

            }

            override fun onAdComplete() {
            }

            override fun onReward(isReward: Boolean) {
                isReward1 = isReward
            }
        })
    }

    /**
     * Fills the four frames supplied by a dialog with a native express ad. Each call creates a new
     * DialogNativeExpressManager for the Activity, with fresh recall and load listeners, and then
     * starts loading.
     */
    fun showExpress(fl_layout: FrameLayout, fl_container: FrameLayout, fl_layout_csj: FrameLayout, fl_container_csj: FrameLayout) {
        val dialogNativeExpressManager = DialogNativeExpressManager(context as Activity)
        dialogNativeExpressManager.setRecallListener(ExpressRecallListener())
        dialogNativeExpressManager.setLoadListener(ExpressLoadListener())
        dialogNativeExpressManager.loadExpress(fl_layout, fl_container, fl_layout_csj, fl_container_csj)
    }

}
