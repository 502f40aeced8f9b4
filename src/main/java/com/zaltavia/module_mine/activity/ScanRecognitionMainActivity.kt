/*
 * Shows a saved picture in four rotations, lets the user step through them, and on a recognition
 * tap decides from a server config whether to open the result screen directly or first offer an ad
 * dialog. initData decodes the file and fills four stacked image views, and the rotate listener
 * steps through them in turn. The recognition listener fetches the config, and the dialog can lead
 * to a reward video. A rewarded close of that video triggers requestAwardCoin, a token request
 * followed by an award request whose result picks a toast or a coin dialog.
 */
package com.zaltavia.module_mine.activity

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.widget.FrameLayout

import androidx.core.view.isVisible

import com.alibaba.android.arouter.facade.annotation.Route
import com.bumptech.glide.Glide
import com.sigmob.windad.rewardVideo.WindRewardInfo
import com.zaltavia.frame.api.CommonService
import com.zaltavia.frame.api.RetrofitManager
import com.zaltavia.frame.api.RetrofitManagerZb as RetrofitManagerZjz
import com.zaltavia.frame.api.bean.SkinTokenData
import com.zaltavia.frame.api.bean.WelfareResultInfoData
import com.zaltavia.frame.api.bean.ZjzConfigData
import com.zaltavia.frame.api.dto.BusDataDTO
import com.zaltavia.frame.api.dto.RespDTO
import com.zaltavia.frame.api.dto.WelfareNewAwardReq
import com.zaltavia.frame.api.http.RxAdapter
import com.zaltavia.frame.common.mvvm.BaseActivity
import com.zaltavia.module_ad.manager.DialogNativeExpressManager
import com.zaltavia.module_mine.R

import app.sound.ARouterHelper
import app.sound.ActivityManager2 as ActivityManager
import app.core.frame.base.observer.BaseObserver
import app.stat.StatisticsReporter
import app.text.coder.MD5Coder
import app.text.FileUtil
import app.text.ToastUtils
import app.text.AppContextHolder as Utils
import app.common.utils.image.BitmapUtil
import app.dialog2.LoadingDialog
import app.dialog2.DoubleAccountDialog2
import app.ad.banner.RewardAdDialog
import app.mine.dialog.AdDialogHelper

import kotlinx.android.synthetic.main.activity_scan_recognition.*

import okhttp3.MediaType
import okhttp3.RequestBody

import java.io.File

/**
 * 描    述：识别主页面
 * ================================================================
 */
@Route(path = "/moduleMine/ScanRecognitionActivity", name = "识别主页面")
class ScanRecognitionMainActivity : BaseActivity() {

    /**
     * Value forwarded as the extra of every navigation to the result screen; initView replaces it
     * with the "obj" intent extra, or "0" when that extra is absent.
     */
    var extraObj = ""

    override fun enableToolbar(): Boolean {
        return true
    }

    /**
     * A single space rather than an empty string, so the toolbar shows no visible title text.
     */
    override fun getToolbarTitle(): String {
        return " "
    }

    override fun onBindLayout(): Int = R.layout.activity_scan_recognition

    override fun initView() {
        extraObj = intent.getStringExtra("obj") ?: "0"
    }

    override fun initListener() {
        // Each tap shows the next quarter-turn: index 0 shows iv_bg2 (90°) and becomes 1, 1 shows
        // iv_bg3 (180°), 2 shows iv_bg4 (270°), and 3 shows iv_bg1 again and resets to 0. This
        // relies on rotateIndex starting at 0 while iv_bg1 is the visible view.
        ll_rotate.setOnClickListener {
            when (rotateIndex) {
                0 -> {
                    iv_bg1.isVisible = false
                    iv_bg2.isVisible = true
                    iv_bg3.isVisible = false
                    iv_bg4.isVisible = false
                    rotateIndex += 1
                }
                1 -> {
                    iv_bg1.isVisible = false
                    iv_bg2.isVisible = false
                    iv_bg3.isVisible = true
                    iv_bg4.isVisible = false
                    rotateIndex += 1
                }
                2 -> {
                    iv_bg1.isVisible = false
                    iv_bg2.isVisible = false
                    iv_bg3.isVisible = false
                    iv_bg4.isVisible = true
                    rotateIndex += 1
                }
                3 -> {
                    iv_bg1.isVisible = true
                    iv_bg2.isVisible = false
                    iv_bg3.isVisible = false
                    iv_bg4.isVisible = false
                    rotateIndex = 0
                }
            }
        }
        // Only navigation is done here; the chosen rotation index is not passed on, just extraObj.
        tv_recognition.setOnClickListener {
            val params = RetrofitManagerZjz.getInstance().getParams(null)
            val requestBody = RequestBody.create(
                MediaType.get(RetrofitManagerZjz.JsonMediaType),
                params
            )
            // The signature input is the JSON body with its character count appended; a
            // 20-character body is signed as that body followed by "20".
            val sign = MD5Coder.encode(params + params.length)
            RetrofitManagerZjz.getInstance()
                .getmRetrofit()
                .create(CommonService::class.java)
                .getScanConfig(sign, requestBody)
                .compose(RxAdapter.schedulersTransformer())
                .compose(RxAdapter.exceptionTransformer())
                .subscribe(object : BaseObserver<RespDTO<BusDataDTO<ZjzConfigData>>>() {
                    override fun onNext(t: RespDTO<BusDataDTO<ZjzConfigData>>) {
                        val busData = t.data.busData
                        // A show_ad of 0 skips the ad dialog and opens the result screen at once;
                        // any other value goes through AdDialogHelper.
                        if (busData.show_ad == 0) {
                            ARouterHelper.navigateWithExtra("/moduleMine/ScanRecognitionResultActivity", extraObj)
                            finish()
                        } else {
                            AdDialogHelper.show(
                                this@ScanRecognitionMainActivity,
                                busData,
                                object : AdDialogHelper.AdDialogCallback {
                                    // Continuing from the dialog behaves exactly like the show_ad
                                    // == 0 branch: navigate and close this screen.
                                    override fun onContinue() {
                                        ARouterHelper.navigateWithExtra(
                                            "/moduleMine/ScanRecognitionResultActivity",
                                            extraObj
                                        )
                                        finish()
                                    }

                                    // Neither branch finishes this activity or opens the result
                                    // screen; after the video only requestAwardCoin runs, so the
                                    // user stays here.
                                    override fun onWatchVideo() {
                                        if (busData.show_flttz) {
                                            ARouterHelper.navigate("/moduleMine/Welfare2Activity")
                                        } else {
                                            playRewardVideo(this@ScanRecognitionMainActivity)
                                        }
                                    }
                                }
                            )
                        }

                    }
                })
        }
    }

    override fun initData() {
        // All four bitmaps come from the same saved file, decoded separately so that each rotation
        // starts from its own fresh bitmap.
        val file: File = FileUtil.getSaveFile(Utils.getAppContext())
        val absolutePath = file.absolutePath
        originalBitmap = BitmapFactory.decodeFile(absolutePath)
        bitmap90 = BitmapUtil.rotate(BitmapFactory.decodeFile(absolutePath), 90)
        bitmap180 = BitmapUtil.rotate(BitmapFactory.decodeFile(absolutePath), 180)
        bitmap270 = BitmapUtil.rotate(BitmapFactory.decodeFile(absolutePath), 270)
        Glide.with(this)
            .load(originalBitmap)
            .into(iv_bg1)
        Glide.with(this)
            .load(bitmap90)
            .into(iv_bg2)
        Glide.with(this)
            .load(bitmap180)
            .into(iv_bg3)
        Glide.with(this)
            .load(bitmap270)
            .into(iv_bg4)
        // Starts with only the unrotated view shown, matching rotateIndex 0 for the rotate
        // listener.
        iv_bg1.isVisible = true
        iv_bg2.isVisible = false
        iv_bg3.isVisible = false
        iv_bg4.isVisible = false
    }


    /**
     * Stays in 0..3 and names which of iv_bg1..iv_bg4 is currently visible.
     */
    var rotateIndex = 0
    /**
     * Decoded copies held for the activity's lifetime after initData assigns them.
     */
    var originalBitmap: Bitmap? = null
    var bitmap90: Bitmap? = null
    var bitmap180: Bitmap? = null
    var bitmap270: Bitmap? = null

    /**
     * Chains two calls: a token request, then an award request carrying a value derived from that
     * token. awardType and displayLocation are passed into WelfareNewAwardReq unchanged.
     */
    private fun requestAwardCoin(awardType: String, displayLocation: String) {
        val params = RetrofitManager.getInstance().getParams(null)
        val requestBody = RequestBody.create(MediaType.get(RetrofitManager.JsonMediaType), params)
        // Same signing scheme as the config request: body plus its length as text.
        val sign = MD5Coder.encode(params + params.length.toString())
        RetrofitManager.getInstance()
            .getmRetrofit()
            .create(CommonService::class.java)
            .getToken(
                sign,
                requestBody
            )
            .compose(RxAdapter.schedulersTransformer()) //线程调度
            .compose(RxAdapter.exceptionTransformer())
            .subscribe(object : BaseObserver<RespDTO<SkinTokenData>>() {
                override fun onNext(t: RespDTO<SkinTokenData>) {
                    // The token is hashed, characters 10..39 are kept, that 30-character piece is
                    // hashed again, and characters 10..49 (40 characters) are sent. Both hash
                    // strings must be at least 40 and 50 characters long, or substring throws.
                    val encrypt = MD5Coder.getSHA256StrJava(t.data.busData.token)
                    val substring = encrypt.substring(10, 40)
                    val encrypt2 = MD5Coder.getSHA256StrJava(substring)
                    val substring2 = encrypt2.substring(10, 50)
                    // The derived 40-character value is the fourth argument; the other fields are
                    // fixed at "", 0 and 0.
                    val requestAwardBody =
                        WelfareNewAwardReq(awardType, displayLocation, "", substring2, 0, 0)
                    val params2 = RetrofitManager.getInstance().getParams(requestAwardBody)
                    val requestAwardBody2 = RequestBody.create(
                        MediaType.get(RetrofitManager.JsonMediaType),
                        params2
                    )
                    // The second request is signed over its own body, params2, not the token
                    // request's body.
                    val sign2 = MD5Coder.encode(params2 + params2.length.toString())
                    RetrofitManager.getInstance()
                        .getmRetrofit()
                        .create(CommonService::class.java)
                        .getWelfareAdAward(
                            sign2,
                            requestAwardBody2
                        )
                        .compose(RxAdapter.schedulersTransformer())
                        .compose(RxAdapter.exceptionTransformer())
                        .subscribe(object : BaseObserver<RespDTO<WelfareResultInfoData>>() {
                            override fun onNext(t: RespDTO<WelfareResultInfoData>) {
                                // -3 means today's awards are used up, shown as a toast; -2 and 0
                                // both open the coin dialog with the returned amount; -1 shows a
                                // "not configured" toast; any other status does nothing.
                                val statusCoin = t.data.busData.coin_status
                                when (statusCoin) {
                                    -3 -> {
                                        ToastUtils.showToast("今日已抢完，请明日再来")
                                    }
                                    -2, 0 -> {
                                        DoubleAccountDialog2.show(
                                            this@ScanRecognitionMainActivity,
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
                                                    // The dialog supplies its frame layouts and this
                                                    // activity fills them with a native express ad.
                                                    showNativeExpressAd(
                                                        fl_layout,
                                                        fl_container,
                                                        fl_layout_csj,
                                                        fl_container_csj
                                                    )
                                                }
                                            })
                                    }
                                    -1 -> ToastUtils.showToast("未配置")
                                }
                            }
                        })
                }
            })
    }

    /**
     * Shows a loading dialog, opens a reward video dialog, and grants the award only if a reward
     * callback fired before the matching close callback.
     */
    private fun playRewardVideo(context: Context) {
        // Local to this call, so each video starts unrewarded; reward callbacks set it and close
        // callbacks read it.
        var isReward = false

        // Every show, close and failure path dismisses this dialog, so it stays up only until the
        // video appears or loading fails.
        LoadingDialog.show(context)
        // The cast throws if the context is not an Activity; the only caller passes this activity.
        val rewardAdDialog = RewardAdDialog(context as Activity)
        // The integer callback is accepted and ignored.
        rewardAdDialog.setCallback(object : (Int) -> Unit {
            override fun invoke(p1: Int) {
            }
        })
        rewardAdDialog.setRewardVideoListener(object : RewardAdDialog.RewardVideoListener {
            override fun onCsjShow() {
                LoadingDialog.dismiss()
            }

            override fun onCsjReward() {
                LoadingDialog.dismiss()
                isReward = true
            }

            override fun onCsjVideoComplete() {
                LoadingDialog.dismiss()
            }

            override fun onCsjVideoClick() {

            }

            // On a rewarded close, each network reports its own statistics code and passes a
            // matching displayLocation: "1" here, "2", "3", "6" and "5" in the other close
            // callbacks. awardType is always "1".
            override fun onCsjAdClose() {
                LoadingDialog.dismiss()
                if (isReward) {
                    StatisticsReporter.report(
                        "1",
                        1
                    )
                    requestAwardCoin("1", "1")
                }
            }

            override fun onGdtShow() {
                LoadingDialog.dismiss()
            }

            // Unlike onCsjReward, this and the other reward callbacks below do not dismiss the
            // loading dialog; the show and close callbacks handle it.
            override fun onGdtReward() {
                isReward = true
            }

            override fun onGdtVideoComplete() {

            }

            override fun onGdtVideoClick() {

            }

            override fun onGdtAdClose() {
                LoadingDialog.dismiss()
                if (isReward) {
                    StatisticsReporter.report(
                        "2",
                        1
                    )
                    requestAwardCoin("1", "2")
                }
            }

            override fun onSigmobShow() {
                LoadingDialog.dismiss()
            }

            override fun onSigmobClose() {
                LoadingDialog.dismiss()
                if (isReward) {
                    StatisticsReporter.report(
                        "3",
                        1
                    )
                    requestAwardCoin("1", "3")
                }
            }

            override fun onSigmobClick() {

            }

            // Takes the flag from the reward info instead of setting true, so this network can
            // report an unrewarded result; a null rewardInfo makes the !! throw.
            override fun onSigmobReward(rewardInfo: WindRewardInfo?) {
                isReward = rewardInfo?.isReward!!
            }

            override fun onSigmobComplete() {

            }

            override fun onBaiduShow() {
                LoadingDialog.dismiss()
            }

            override fun onBaiduReward() {
                isReward = true
            }

            override fun onBaiduVideoComplete() {

            }

            override fun onBaiduAdClose() {
                LoadingDialog.dismiss()
                if (isReward) {
                    StatisticsReporter.report(
                        "6",
                        1
                    )
                    requestAwardCoin("1", "6")
                }
            }

            override fun onBaiduVideoClick() {

            }

            override fun onKsShow() {
                LoadingDialog.dismiss()
            }

            override fun onKsReward() {
                isReward = true
            }

            override fun onKsVideoComplete() {

            }

            override fun onKsVideoClick() {

            }

            override fun onKsAdClose() {
                LoadingDialog.dismiss()
                if (isReward) {
                    StatisticsReporter.report(
                        "5",
                        1
                    )
                    requestAwardCoin("1", "5")
                }
            }

            // A failure grants nothing and shows a retry toast.
            override fun onFail() {
                LoadingDialog.dismiss()
                ToastUtils.showToast("视频加载失败，请稍后再试")
            }

        })
        // The listener is fully attached before show, so no early callback is missed.
        rewardAdDialog.show()
    }

    /**
     * Loads a native express ad into the frame layouts the coin dialog provides, using empty
     * callbacks.
     */
    private fun showNativeExpressAd(
        fl_layout: FrameLayout,
        fl_container: FrameLayout,
        fl_layout_csj: FrameLayout,
        fl_container_csj: FrameLayout
    ) {
        // Builds the ad manager on whatever activity ActivityManager reports as current, not
        // necessarily this one.
        var context: Activity =
            ActivityManager.getInstance().currentActivity()
        val ad = DialogNativeExpressManager(context)
        ad.setCallback {}
        ad.setSecondaryCallback {}
        ad.loadAd(
            fl_layout,
            fl_container,
            fl_layout_csj,
            fl_container_csj
        )
    }
}
