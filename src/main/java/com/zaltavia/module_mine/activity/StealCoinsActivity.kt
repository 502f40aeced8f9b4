/*
 * Shows a screen of eight coin slots fetched from the server, each with a name, avatar and coin
 * amount, and lets the user claim a slot's coins. Tapping a slot asks the server for a bubble
 * config. Its rewardType decides whether to claim at once, to play a rewarded video first
 * (optionally with an overlay the user may tap), or to open another screen by route. A claim posts
 * to completeBubbleAward; on success a dialog shows the coin amount and the claimed slot is hidden
 * for sixty seconds by its own timer. Every request is signed with an MD5 of the serialized params
 * followed by their length, and the eight slot timers live in fields that onDestroy cancels.
 */
package com.zaltavia.module_mine.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.os.CountDownTimer
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.sigmob.windad.rewardVideo.WindRewardInfo
import com.zaltavia.frame.api.CommonService
import com.zaltavia.frame.api.RetrofitManager
import com.zaltavia.frame.api.bean.BubbleConfigData
import com.zaltavia.frame.api.bean.StealCoinData
import com.zaltavia.frame.api.bean.WelfareResultInfoData
import com.zaltavia.frame.api.dto.BubbleCompleteReq
import com.zaltavia.frame.api.dto.BubbleTypeReq
import com.zaltavia.frame.api.dto.BusDataDTO
import com.zaltavia.frame.api.dto.RespDTO
import com.zaltavia.frame.api.http.RxAdapter
import com.zaltavia.frame.common.mvvm.BaseActivity
import com.zaltavia.module_ad.manager.DialogNativeExpressManager
import com.zaltavia.module_mine.R

import com.alibaba.android.arouter.facade.annotation.Route
import app.core.frame.base.observer.BaseObserver
import app.stat.StatisticsReporter
import app.text.image.ImageLoader
import app.sound.ARouterHelper
import app.sound.ActivityManager2
import app.text.coder.MD5Coder as Md5Coder
import app.text.StatusBarHelper
import app.text.StringLookup
import app.text.ToastUtils
import app.text.TopActivityUtils
import app.dialog2.DoubleAccountDialog2
import app.dialog2.LoadingDialog
import app.ads.gromore.CoinService
import app.ad.banner.RewardAdDialog
import com.zaltavia.module_withdraw.bridgt.BubbleVideoCloseListener as RewardAdCloseListener
import app.ads.AdConfig

import okhttp3.MediaType
import okhttp3.RequestBody

/**
 * Registered under this ARouter path so other modules can open the screen by route string rather
 * than by class reference.
 */
@Route(path = "/moduleMine/StealCoinActivity", name = "偷币页面")
class StealCoinsActivity : BaseActivity() {
    /**
     * Content view of the activity returned by getTopActivity when the last video appeared. The
     * float overlay is added to and removed from it, and each show callback with needFloatView
     * overwrites it.
     */
    private var rootContainer: ViewGroup? = null
    /**
     * Overlay inflated from float_video_layout while a video plays. It is removed when the user
     * taps the ad or the ad closes, so a tap takes it away before the video ends.
     */
    private var floatView: View? = null
    /**
     * Set by every video click callback and reset at the start of each playRewardVideo. The close
     * callbacks read it to send is_all 1 instead of 0.
     */
    private var videoClicked = false
    /**
     * One timer per slot, with slot n using llnTimer. Each is kept so that a second claim on the
     * same slot can cancel the running countdown, and so that onDestroy can stop all eight.
     */
    private var ll1Timer: VisibilityCountDownTimer? = null
    private var ll2Timer: VisibilityCountDownTimer? = null
    private var ll3Timer: VisibilityCountDownTimer? = null
    private var ll4Timer: VisibilityCountDownTimer? = null
    private var ll5Timer: VisibilityCountDownTimer? = null
    private var ll6Timer: VisibilityCountDownTimer? = null
    private var ll7Timer: VisibilityCountDownTimer? = null
    private var ll8Timer: VisibilityCountDownTimer? = null

    /**
     * Keeps a view hidden for the whole countdown and shows it again when the countdown ends. With
     * the 60 * 1000 and 1000 used here, the view stays GONE for about sixty seconds, is re-hidden
     * on each one-second tick, then turns VISIBLE.
     */
    class VisibilityCountDownTimer(
        millisInFuture: Long, countDownInterval: Long, view: View
    ) :
        CountDownTimer(millisInFuture, countDownInterval) {

        /**
         * Mutable, so pointing it at another view moves both the hiding and the final reveal to
         * that view.
         */
        var targetView = view

        @SuppressLint("SetTextI18n")
        override fun onTick(millisUntilFinished: Long) {
            // Setting GONE on every tick, not only once, means a view that something else made
            // VISIBLE, such as a list reload, is hidden again within one interval.
            targetView.visibility = View.GONE
        }

        override fun onFinish() {
            // Reached only if the timer was not cancelled; a cancelled timer leaves the view in
            // whatever state it was last given.
            targetView.visibility = View.VISIBLE
        }
    }

    /**
     * Loads a full-screen media ad through CoinService, using the id from AdConfig. It is called
     * only after a successful claim of type "0", the claim path that has no video.
     */
    private fun requestTaskAd() {
        val coinService = CoinService()
        coinService.load(this, AdConfig.getFullMediaId(), CoinAdListener())
    }

    /**
     * Shows a rewarded video; once it closes with a reward, this either reloads the slot list
     * (needRequest) or claims slot position. needFloatView adds an overlay during playback, and
     * tapping the ad then turns the claim into is_all 1. Every call in this class passes
     * needRequest false.
     */
    private fun playRewardVideo(
        context: Context, needRequest: Boolean, needFloatView: Boolean, position: Int
    ) {
        // Reset here so a tap during an earlier video does not mark this one as clicked.
        videoClicked = false
        // Local to this call and captured by the listener below. Only the reward callbacks set it,
        // so closing the ad before a reward claims nothing.
        var rewarded = false
        // The spinner stays until a show, reward, complete, fail or close callback dismisses it.
        LoadingDialog.show(context)
        val videoDialog = RewardAdDialog(context as Activity)
        videoDialog.setCloseListener(RewardAdCloseListener())
        videoDialog.setRewardVideoListener(object : RewardAdDialog.RewardVideoListener {
            // Marks the reward only; the claim waits for the matching close callback.
            override fun onBaiduReward() {   //获取到激励
                rewarded = true
            }

            override fun onBaiduShow() {  //显示

                LoadingDialog.dismiss()
                // The overlay is attached to the content view of whatever activity getTopActivity
                // returns at show time, which need not be this activity.
                if (needFloatView) {

                    val activity = TopActivityUtils.getTopActivity()

                    rootContainer = activity.window.decorView.rootView.findViewById(android.R.id.content)

                    floatView =
                        LayoutInflater.from(context).inflate(R.layout.float_video_layout, null)
                    // floatView was inflated on the line above, so the non-null assertion here
                    // cannot fail.
                    rootContainer?.addView(floatView!!)
                }
            }

            override fun onBaiduAdClose() {
                LoadingDialog.dismiss()
                // Removing the overlay again after a tap already removed it has no effect, because
                // removeView ignores a view that is no longer a child.
                rootContainer?.removeView(floatView)
                if (rewarded) {
                    // The report uses the same type string as the claim below and a count of 1. It
                    // is sent before the claim request, so it happens even if that request later
                    // fails.
                    val statisticsReporter: StatisticsReporter? = StatisticsReporter
                    statisticsReporter!!.report("6", 1)


                    // needRequest reloads the slots instead of claiming; the type string is then
                    // used only for the report.
                    if (needRequest) {
                        loadStealCoinList()
                    } else {
                        // is_all is 1 only when the overlay was shown and the ad was tapped. For
                        // example, needFloatView true plus a tap gives completeBubbleTask("6",
                        // position, 1); without needFloatView the value is always 0.
                        if (needFloatView) {
                            if (isVideoClicked()) {
                                completeBubbleTask("6", position, 1)
                            } else {
                                completeBubbleTask("6", position, 0)
                            }
                        } else {
                            completeBubbleTask("6", position, 0)
                        }
                    }
                }
            }

            override fun onBaiduVideoComplete() {

            }

            override fun onBaiduVideoClick() {
                videoClicked = true
                rootContainer?.removeView(floatView)
            }

            // Same close flow as onBaiduAdClose, but with type "1" for both the report and the
            // claim. When adding a network, copy this block and keep the two strings equal.
            override fun onCsjAdClose() {
                LoadingDialog.dismiss()
                rootContainer?.removeView(floatView)
                if (rewarded) {
                    val statisticsReporter: StatisticsReporter? = StatisticsReporter
                    statisticsReporter!!.report("1", 1)
                    if (needRequest) {
                        loadStealCoinList()
                    } else {
                        if (needFloatView) {
                            if (isVideoClicked()) {
                                completeBubbleTask("1", position, 1)
                            } else {
                                completeBubbleTask("1", position, 0)
                            }
                        } else {
                            completeBubbleTask("1", position, 0)
                        }
                    }
                }
            }

            // Unlike the other reward callbacks, this one also dismisses the spinner.
            override fun onCsjReward() {
                LoadingDialog.dismiss()
                rewarded = true
            }

            // Same overlay handling as onBaiduShow. rootContainer is re-read here, so each video
            // attaches to the activity on top at its own show time.
            override fun onCsjShow() {
                LoadingDialog.dismiss()
                if (needFloatView) {
                    rootContainer =
                        TopActivityUtils.getTopActivity().window.decorView.rootView.findViewById(android.R.id.content)
                    floatView =
                        LayoutInflater.from(context).inflate(R.layout.float_video_layout, null)
                    rootContainer?.addView(floatView)
                }
            }

            override fun onCsjVideoClick() {
                videoClicked = true
                rootContainer?.removeView(floatView)
            }

            override fun onCsjVideoComplete() {
                LoadingDialog.dismiss()
            }

            // On failure nothing is claimed, because rewarded stays false and no close callback is
            // needed; the toast tells the user the video failed to load.
            override fun onFail() {
                LoadingDialog.dismiss()
                ToastUtils.show("视频加载失败，请稍后再试")
            }

            // Close flow with type "2"; otherwise identical to the other close callbacks.
            override fun onGdtAdClose() {
                LoadingDialog.dismiss()
                rootContainer?.removeView(floatView)
                if (rewarded) {
                    val statisticsReporter: StatisticsReporter? = StatisticsReporter
                    statisticsReporter!!.report("2", 1)
                    if (needRequest) {
                        loadStealCoinList()
                    } else {
                        if (needFloatView) {
                            if (isVideoClicked()) {
                                completeBubbleTask("2", position, 1)
                            } else {
                                completeBubbleTask("2", position, 0)
                            }
                        } else {
                            completeBubbleTask("2", position, 0)
                        }
                    }
                }
            }

            override fun onGdtReward() {
                rewarded = true
            }

            override fun onGdtShow() {
                LoadingDialog.dismiss()
                if (needFloatView) {
                    rootContainer =
                        TopActivityUtils.getTopActivity().window.decorView.rootView.findViewById(android.R.id.content)
                    floatView =
                        LayoutInflater.from(context).inflate(R.layout.float_video_layout, null)
                    rootContainer?.addView(floatView)
                }
            }

            // A tap clears the overlay immediately and records the click for is_all.
            override fun onGdtVideoClick() {
                videoClicked = true
                rootContainer?.removeView(floatView)
            }

            override fun onGdtVideoComplete() {
            }

            // Close flow with type "5".
            override fun onKsAdClose() {
                LoadingDialog.dismiss()
                rootContainer?.removeView(floatView)
                if (rewarded) {
                    val statisticsReporter: StatisticsReporter? = StatisticsReporter
                    statisticsReporter!!.report("5", 1)
                    if (needRequest) {
                        loadStealCoinList()
                    } else {
                        if (needFloatView) {
                            if (isVideoClicked()) {
                                completeBubbleTask("5", position, 1)
                            } else {
                                completeBubbleTask("5", position, 0)
                            }
                        } else {
                            completeBubbleTask("5", position, 0)
                        }
                    }
                }
            }

            override fun onKsReward() {
                rewarded = true
            }

            override fun onKsShow() {
                LoadingDialog.dismiss()
                if (needFloatView) {
                    rootContainer =
                        TopActivityUtils.getTopActivity().window.decorView.rootView.findViewById(android.R.id.content)
                    floatView =
                        LayoutInflater.from(context).inflate(R.layout.float_video_layout, null)
                    rootContainer?.addView(floatView)
                }
            }

            override fun onKsVideoClick() {
                videoClicked = true
                rootContainer?.removeView(floatView)
            }

            override fun onKsVideoComplete() {

            }

            override fun onSigmobClick() {
                videoClicked = true
                rootContainer?.removeView(floatView)
            }

            // Close flow with type "3".
            override fun onSigmobClose() {
                LoadingDialog.dismiss()
                rootContainer?.removeView(floatView)
                if (rewarded) {
                    val statisticsReporter: StatisticsReporter? = StatisticsReporter
                    statisticsReporter!!.report("3", 1)
                    if (needRequest) {
                        loadStealCoinList()
                    } else {
                        if (needFloatView) {
                            if (isVideoClicked()) {
                                completeBubbleTask("3", position, 1)
                            } else {
                                completeBubbleTask("3", position, 0)
                            }
                        } else {
                            completeBubbleTask("3", position, 0)
                        }
                    }
                }
            }

            override fun onSigmobComplete() {

            }

            // Takes the reward flag from the info object instead of setting true, so an isReward
            // of false makes the later close claim nothing. A null info throws on the non-null
            // assertion.
            override fun onSigmobReward(wRewardInfo: WindRewardInfo?) {
                rewarded = wRewardInfo!!.isReward
            }

            override fun onSigmobShow() {
                LoadingDialog.dismiss()
                if (needFloatView) {
                    rootContainer =
                        TopActivityUtils.getTopActivity().window.decorView.rootView.findViewById(android.R.id.content)
                    floatView =
                        LayoutInflater.from(context).inflate(R.layout.float_video_layout, null)
                    rootContainer?.addView(floatView)
                }
            }
        })
        videoDialog.show()
    }

    /**
     * Loads a native express ad into the four frames handed over by the double-account dialog. The
     * manager is built on ActivityManager2's current activity, not on this one, and gets separate
     * show and close listeners.
     */
    private fun showNativeExpressAd(
        fl_layout: FrameLayout, fl_container: FrameLayout, fl_layout_csj: FrameLayout,
        fl_container_csj: FrameLayout
    ) {
        val activity = ActivityManager2.getInstance().currentActivity()
        val dialogAdManager = DialogNativeExpressManager(activity)
        dialogAdManager.setShowListener(ShowNativeExpressListener())
        dialogAdManager.setCloseListener(CloseNativeExpressListener())
        dialogAdManager.loadNativeExpress(fl_layout, fl_container, fl_layout_csj, fl_container_csj)
    }

    /**
     * Claims the coins of slot position. type is the string from a close callback, or "0" for a
     * claim made without a video; is_all is 1 only after a tapped overlay video. The body is
     * BubbleCompleteReq(0, 1, type, is_all) serialized by getParams and sent as JSON.
     */
    fun completeBubbleTask(type: String, position: Int, is_all: Int) {
        var req = RetrofitManager.getInstance()
            .getParams(BubbleCompleteReq(0, 1, type, is_all))
        var body: RequestBody = RequestBody.create(
            MediaType.get(RetrofitManager.JsonMediaType),
            req
        )
        // The sign is the MD5 of the params string with its own length appended. For a req of 20
        // characters, the hashed string is req followed by "20". loadStealCoinList and
        // requestBubbleConfig use the same scheme.
        val sign = Md5Coder.encode(req + req.length)
        RetrofitManager.getInstance().getmRetrofit().create(CommonService::class.java)
            .completeBubbleAward(sign, body).compose(RxAdapter.schedulersTransformer())
            .compose(RxAdapter.exceptionTransformer())
            .subscribe(object : BaseObserver<RespDTO<WelfareResultInfoData>>() {
                override fun onNext(t: RespDTO<WelfareResultInfoData>) {
                    // coin_status 0 and -2 both count as success here. -1 and -3 only show a
                    // toast, and any other value does nothing, leaving the slot visible.
                    when (t.data.busData.coin_status) {
                        0, -2 -> {
                            val activity = ActivityManager2.getInstance().currentActivity()

                            // Shows the won coin amount with 1 as the second argument. The
                            // listener lets the dialog ask this activity to fill its ad frames,
                            // and its complete callback does nothing.
                            DoubleAccountDialog2.showDoubleAccountDialog(
                                activity,
                                1,
                                t.data.busData.coin,
                                object : DoubleAccountDialog2.DoubleAccountListener {
                                    override fun showNativeExpress(
                                        fl_layout: FrameLayout,
                                        fl_container: FrameLayout,
                                        fl_layout_csj: FrameLayout,
                                        fl_container_csj: FrameLayout
                                    ) {
                                        showNativeExpressAd(
                                            fl_layout, fl_container, fl_layout_csj, fl_container_csj
                                        )
                                    }

                                    override fun complete() {

                                    }
                                })

                            // Only a claim made without a video triggers the follow-up full media
                            // ad.
                            if (type == "0") {
                                requestTaskAd()
                            }
                            // Hides the claimed slot now and starts a fresh 60-second timer for
                            // it; a position outside 1 to 8 hides nothing. Any existing timer is
                            // cancelled first so its onFinish cannot show the slot early. Without
                            // that, a second claim 40 seconds into the first countdown would make
                            // the slot reappear after only 20 more seconds.
                            when (position) {
                                1 -> {
                                    findViewById<LinearLayout>(R.id.ll1).visibility = View.GONE
                                    if (ll1Timer == null) {
                                        ll1Timer = VisibilityCountDownTimer(
                                            60 * 1000,
                                            1000,
                                            findViewById<LinearLayout>(R.id.ll1)
                                        )
                                        ll1Timer!!.start()
                                    } else {
                                        ll1Timer!!.cancel()
                                        ll1Timer = VisibilityCountDownTimer(
                                            60 * 1000,
                                            1000,
                                            findViewById<LinearLayout>(R.id.ll1)
                                        )
                                        ll1Timer!!.start()
                                    }
                                }
                                // Cases 2 to 8 repeat case 1, each with its own view id and timer
                                // field, so a change to one case has to be made in all eight.
                                2 -> {
                                    findViewById<LinearLayout>(R.id.ll2).visibility = View.GONE
                                    if (ll2Timer == null) {
                                        ll2Timer = VisibilityCountDownTimer(
                                            60 * 1000,
                                            1000,
                                            findViewById<LinearLayout>(R.id.ll2)
                                        )
                                        ll2Timer!!.start()
                                    } else {
                                        ll2Timer!!.cancel()
                                        ll2Timer = VisibilityCountDownTimer(
                                            60 * 1000,
                                            1000,
                                            findViewById<LinearLayout>(R.id.ll2)
                                        )
                                        ll2Timer!!.start()
                                    }
                                }
                                3 -> {
                                    findViewById<LinearLayout>(R.id.ll3).visibility = View.GONE
                                    if (ll3Timer == null) {
                                        ll3Timer = VisibilityCountDownTimer(
                                            60 * 1000,
                                            1000,
                                            findViewById<LinearLayout>(R.id.ll3)
                                        )
                                        ll3Timer!!.start()
                                    } else {
                                        ll3Timer!!.cancel()
                                        ll3Timer = VisibilityCountDownTimer(
                                            60 * 1000,
                                            1000,
                                            findViewById<LinearLayout>(R.id.ll3)
                                        )
                                        ll3Timer!!.start()
                                    }
                                }
                                4 -> {
                                    findViewById<LinearLayout>(R.id.ll4).visibility = View.GONE
                                    if (ll4Timer == null) {
                                        ll4Timer = VisibilityCountDownTimer(
                                            60 * 1000,
                                            1000,
                                            findViewById<LinearLayout>(R.id.ll4)
                                        )
                                        ll4Timer!!.start()
                                    } else {
                                        ll4Timer!!.cancel()
                                        ll4Timer = VisibilityCountDownTimer(
                                            60 * 1000,
                                            1000,
                                            findViewById<LinearLayout>(R.id.ll4)
                                        )
                                        ll4Timer!!.start()
                                    }
                                }
                                5 -> {
                                    findViewById<LinearLayout>(R.id.ll5).visibility = View.GONE
                                    if (ll5Timer == null) {
                                        ll5Timer = VisibilityCountDownTimer(
                                            60 * 1000,
                                            1000,
                                            findViewById<LinearLayout>(R.id.ll5)
                                        )
                                        ll5Timer!!.start()
                                    } else {
                                        ll5Timer!!.cancel()
                                        ll5Timer = VisibilityCountDownTimer(
                                            60 * 1000,
                                            1000,
                                            findViewById<LinearLayout>(R.id.ll5)
                                        )
                                        ll5Timer!!.start()
                                    }
                                }
                                6 -> {
                                    findViewById<LinearLayout>(R.id.ll6).visibility = View.GONE
                                    if (ll6Timer == null) {
                                        ll6Timer = VisibilityCountDownTimer(
                                            60 * 1000,
                                            1000,
                                            findViewById<LinearLayout>(R.id.ll6)
                                        )
                                        ll6Timer!!.start()
                                    } else {
                                        ll6Timer!!.cancel()
                                        ll6Timer = VisibilityCountDownTimer(
                                            60 * 1000,
                                            1000,
                                            findViewById<LinearLayout>(R.id.ll6)
                                        )
                                        ll6Timer!!.start()
                                    }
                                }
                                7 -> {
                                    findViewById<LinearLayout>(R.id.ll7).visibility = View.GONE
                                    if (ll7Timer == null) {
                                        ll7Timer = VisibilityCountDownTimer(
                                            60 * 1000,
                                            1000,
                                            findViewById<LinearLayout>(R.id.ll7)
                                        )
                                        ll7Timer!!.start()
                                    } else {
                                        ll7Timer!!.cancel()
                                        ll7Timer = VisibilityCountDownTimer(
                                            60 * 1000,
                                            1000,
                                            findViewById<LinearLayout>(R.id.ll7)
                                        )
                                        ll7Timer!!.start()
                                    }
                                }
                                8 -> {
                                    findViewById<LinearLayout>(R.id.ll8).visibility = View.GONE
                                    if (ll8Timer == null) {
                                        ll8Timer = VisibilityCountDownTimer(
                                            60 * 1000,
                                            1000,
                                            findViewById<LinearLayout>(R.id.ll8)
                                        )
                                        ll8Timer!!.start()
                                    } else {
                                        ll8Timer!!.cancel()
                                        ll8Timer = VisibilityCountDownTimer(
                                            60 * 1000,
                                            1000,
                                            findViewById<LinearLayout>(R.id.ll8)
                                        )
                                        ll8Timer!!.start()
                                    }
                                }
                            }
                        }
                        -1 -> {
                            // Status -1 only shows a "not configured" toast; no timer starts and
                            // the slot stays visible.
                            ToastUtils.show("未配置")
                        }
                        -3 -> {
                            // Status -3 tells the user that today's coins are all taken and to
                            // return tomorrow.
                            ToastUtils.show("今日已抢完，请明日再来")
                        }
                    }
                }
            })
    }


    /**
     * Fetches the slots and fills the fixed views ll1 to ll8 from list entries 0 to 7. It then
     * binds each slot's click to requestBubbleConfig with its 1-based position. The params are
     * getParams(null), signed like the other requests.
     */
    fun loadStealCoinList() {
        var req = RetrofitManager.getInstance().getParams(null)
        var body: RequestBody = RequestBody.create(
            MediaType.get(RetrofitManager.JsonMediaType),
            req
        )
        val sign = Md5Coder.encode(req + req.length)
        RetrofitManager.getInstance().getmRetrofit().create(CommonService::class.java).stealCoin(sign, body)
            .compose(RxAdapter.schedulersTransformer()).compose(RxAdapter.exceptionTransformer())
            .subscribe(object : BaseObserver<RespDTO<StealCoinData>>() {
                @SuppressLint("SetTextI18n")
                override fun onNext(t: RespDTO<StealCoinData>) {
                    // Makes every slot visible again. A slot whose timer is still running is
                    // hidden again on that timer's next tick, within about a second.
                    findViewById<LinearLayout>(R.id.ll1).visibility = View.VISIBLE
                    findViewById<LinearLayout>(R.id.ll2).visibility = View.VISIBLE
                    findViewById<LinearLayout>(R.id.ll3).visibility = View.VISIBLE
                    findViewById<LinearLayout>(R.id.ll4).visibility = View.VISIBLE
                    findViewById<LinearLayout>(R.id.ll5).visibility = View.VISIBLE
                    findViewById<LinearLayout>(R.id.ll6).visibility = View.VISIBLE
                    findViewById<LinearLayout>(R.id.ll7).visibility = View.VISIBLE
                    findViewById<LinearLayout>(R.id.ll8).visibility = View.VISIBLE
                    // The list must hold at least eight entries, because indexes 0 to 7 are read
                    // directly; entries past the eighth are ignored.
                    val list = t.data.busData
                    findViewById<TextView>(R.id.tv_name1).text = list[0].name
                    findViewById<TextView>(R.id.tv_name2).text = list[1].name
                    findViewById<TextView>(R.id.tv_name3).text = list[2].name
                    findViewById<TextView>(R.id.tv_name4).text = list[3].name
                    findViewById<TextView>(R.id.tv_name5).text = list[4].name
                    findViewById<TextView>(R.id.tv_name6).text = list[5].name
                    findViewById<TextView>(R.id.tv_name7).text = list[6].name
                    findViewById<TextView>(R.id.tv_name8).text = list[7].name
                    ImageLoader.getInstance()
                        .loadImage(this@StealCoinsActivity, list[0].head_img, findViewById(R.id.iv_head1))
                    ImageLoader.getInstance()
                        .loadImage(this@StealCoinsActivity, list[1].head_img, findViewById(R.id.iv_head2))
                    ImageLoader.getInstance()
                        .loadImage(this@StealCoinsActivity, list[2].head_img, findViewById(R.id.iv_head3))
                    ImageLoader.getInstance()
                        .loadImage(this@StealCoinsActivity, list[3].head_img, findViewById(R.id.iv_head4))
                    ImageLoader.getInstance()
                        .loadImage(this@StealCoinsActivity, list[4].head_img, findViewById(R.id.iv_head5))
                    ImageLoader.getInstance()
                        .loadImage(this@StealCoinsActivity, list[5].head_img, findViewById(R.id.iv_head6))
                    ImageLoader.getInstance()
                        .loadImage(this@StealCoinsActivity, list[6].head_img, findViewById(R.id.iv_head7))
                    ImageLoader.getInstance()
                        .loadImage(this@StealCoinsActivity, list[7].head_img, findViewById(R.id.iv_head8))
                    // The coin text is the amount, the literal "个", then the strings StringLookup
                    // returns for "jb_j" and "jb_b". For example, a coin of 30 gives "30个"
                    // followed by those two strings.
                    findViewById<TextView>(R.id.tv_coin1).text =
                        list[0].coin.toString() + "个" + StringLookup.getString("jb_j") + StringLookup.getString("jb_b")
                    findViewById<TextView>(R.id.tv_coin2).text =
                        list[1].coin.toString() + "个" + StringLookup.getString("jb_j") + StringLookup.getString("jb_b")
                    findViewById<TextView>(R.id.tv_coin3).text =
                        list[2].coin.toString() + "个" + StringLookup.getString("jb_j") + StringLookup.getString("jb_b")
                    findViewById<TextView>(R.id.tv_coin4).text =
                        list[3].coin.toString() + "个" + StringLookup.getString("jb_j") + StringLookup.getString("jb_b")
                    findViewById<TextView>(R.id.tv_coin5).text =
                        list[4].coin.toString() + "个" + StringLookup.getString("jb_j") + StringLookup.getString("jb_b")
                    findViewById<TextView>(R.id.tv_coin6).text =
                        list[5].coin.toString() + "个" + StringLookup.getString("jb_j") + StringLookup.getString("jb_b")
                    findViewById<TextView>(R.id.tv_coin7).text =
                        list[6].coin.toString() + "个" + StringLookup.getString("jb_j") + StringLookup.getString("jb_b")
                    findViewById<TextView>(R.id.tv_coin8).text =
                        list[7].coin.toString() + "个" + StringLookup.getString("jb_j") + StringLookup.getString("jb_b")
                    // setOnClickListener replaces any earlier listener, so reloading the list does
                    // not stack handlers. Slot n maps to position n, which completeBubbleTask
                    // later uses to pick the view and timer to hide.
                    findViewById<LinearLayout>(R.id.ll1).setOnClickListener { v ->
                        requestBubbleConfig(1)
                    }
                    findViewById<LinearLayout>(R.id.ll2).setOnClickListener { v ->
                        requestBubbleConfig(2)
                    }
                    findViewById<LinearLayout>(R.id.ll3).setOnClickListener { v ->
                        requestBubbleConfig(3)
                    }
                    findViewById<LinearLayout>(R.id.ll4).setOnClickListener { v ->
                        requestBubbleConfig(4)
                    }
                    findViewById<LinearLayout>(R.id.ll5).setOnClickListener { v ->
                        requestBubbleConfig(5)
                    }
                    findViewById<LinearLayout>(R.id.ll6).setOnClickListener { v ->
                        requestBubbleConfig(6)
                    }
                    findViewById<LinearLayout>(R.id.ll7).setOnClickListener { v ->
                        requestBubbleConfig(7)
                    }
                    findViewById<LinearLayout>(R.id.ll8).setOnClickListener { v ->
                        requestBubbleConfig(8)
                    }
                }
            })
    }

    /**
     * The first load of the slots; the click listeners on ll1 to ll8 exist only after this
     * response arrives.
     */
    override fun initData() {
        loadStealCoinList()
    }


    override fun getLayoutId(): Int {
        return R.layout.activity_steal_coin
    }

    /**
     * Makes the status bar transparent and loads the page background into iv_bg from a fixed
     * remote image.
     */
    override fun initView() {
        StatusBarHelper.setStatusBarTransparent(this, false)
        ImageLoader.getInstance().loadImage(
            this, "http://cdn.example/files/platform/sybjt/tb.png",
            findViewById(R.id.iv_bg)
        )
    }

    override fun initListener() {
        findViewById<ImageView>(R.id.iv_back).setOnClickListener { v -> finish() }
        // Refreshes all eight slots from the server. Running timers are not cancelled, so slots
        // still counting down vanish again on their next tick.
        findViewById<TextView>(R.id.tv_exchange).setOnClickListener {
            loadStealCoinList()
        }
    }

    /**
     * Read by the close callbacks to choose between is_all 1 and 0.
     */
    fun isVideoClicked(): Boolean {
        return videoClicked
    }

    /**
     * Writing false here before a close callback fires turns that claim's is_all into 0.
     */
    fun setVideoClicked(videoClicked: Boolean) {
        this.videoClicked = videoClicked
    }


    /**
     * Asks the server how slot pos should be rewarded, sending BubbleTypeReq(2), then dispatches
     * on rewardType. -1 plays a video with no overlay, 1 plays it with the overlay, 0 claims at
     * once with type "0", and 2 to 5 open other screens by route without claiming. Any other value
     * does nothing.
     */
    fun requestBubbleConfig(pos: Int) {
        var req = RetrofitManager.getInstance().getParams(
            BubbleTypeReq(
                2
            )
        )
        var body: RequestBody = RequestBody.create(
            MediaType.get(RetrofitManager.JsonMediaType),
            req
        )
        val sign = Md5Coder.encode(req + req.length)
        RetrofitManager.getInstance().getmRetrofit().create(CommonService::class.java)
            .acquireBubbleConfig(sign, body)
            .compose(RxAdapter.schedulersTransformer()).compose(RxAdapter.exceptionTransformer())
            .subscribe(object : BaseObserver<RespDTO<BusDataDTO<BubbleConfigData>>>() {
                override fun onNext(t: RespDTO<BusDataDTO<BubbleConfigData>>) {
                    when (t.data.busData.rewardType) {
                        -1 -> {  //激励
                            playRewardVideo(this@StealCoinsActivity, false, false, pos)
                        }
                        // This branch's claim uses type "0", which is what makes a successful
                        // completeBubbleTask load the follow-up full media ad.
                        0 -> {
                            completeBubbleTask("0", pos, 0)
                        }
                        1 -> {
                            playRewardVideo(this@StealCoinsActivity, false, true, pos)
                        }
                        2 -> {
                            // Routes 2 to 5 leave this screen's slots untouched: no claim is sent
                            // and no timer starts.
                            ARouterHelper.navigate("/moduleMine/SkinBubbleJszActivity")
                        }
                        3 -> {
                            ARouterHelper.navigate("/moduleMine/SkinBubbleDdzActivity")
                        }
                        4 -> {
                            ARouterHelper.navigate("/moduleMine/SkinBubbleTtzActivity")
                        }
                        5 -> {
                            ARouterHelper.navigate("/moduleCoreVideo/DrawVideoSkinBubbleActivity")
                        }
                    }

                }
            })
    }

    /**
     * Cancels all eight timers before the base teardown, so none keeps changing views of a
     * destroyed activity. Timers that were never created are null and skipped by the safe calls.
     */
    override fun onDestroy() {
        ll1Timer?.cancel()
        ll2Timer?.cancel()
        ll3Timer?.cancel()
        ll4Timer?.cancel()
        ll5Timer?.cancel()
        ll6Timer?.cancel()
        ll7Timer?.cancel()
        ll8Timer?.cancel()
        super.onDestroy()
    }

    override fun enableSwipeBack(): Boolean {
        return false
    }
}
