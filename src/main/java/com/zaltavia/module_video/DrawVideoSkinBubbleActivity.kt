/*
 * Runs a vertically paged feed of draw-style video ads with a timed watch-to-earn counter floating
 * on top. Ad codes come from a JSON config saved in preferences. Each loader picks style 42 and
 * one ad_id, requests ads from its SDK and appends the results to DrawSkinBubbleAdapter.
 * loadBubbleConfig fetches the reward config, attaches a floating progress view once and passes
 * the config to showRewards, which runs a one-second countdown gated by the companion flags and
 * onTop. Each page change binds the visible holder and either restarts or resumes the round, and a
 * finished target leads to claimBubbleReward.
 */
package com.zaltavia.module_video

import android.app.Activity
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.ScaleAnimation
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.arouter.facade.annotation.Route
import com.baidu.mobads.sdk.api.BaiduNativeManager
import com.baidu.mobads.sdk.api.FeedPortraitVideoView
import com.baidu.mobads.sdk.api.NativeResponse
import com.baidu.mobads.sdk.api.RequestParameters
import com.baidu.mobads.sdk.api.XAdNativeResponse
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdManager
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTNativeExpressAd
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dinuscxj.progressbar.CircleProgressBar
import com.kwad.sdk.api.KsAdSDK
import com.kwad.sdk.api.KsDrawAd
import com.kwad.sdk.api.KsLoadManager
import com.kwad.sdk.api.KsScene
import com.opensource.svgaplayer.SVGACallback
import com.opensource.svgaplayer.SVGAImageView
import com.opensource.svgaplayer.SVGAParser
import com.qq.e.ads.nativ.MediaView
import com.qq.e.ads.nativ.NativeADUnifiedListener
import com.qq.e.ads.nativ.NativeUnifiedAD
import com.qq.e.ads.nativ.NativeUnifiedADData
import com.qq.e.ads.nativ.widget.NativeAdContainer
import com.qq.e.comm.util.AdError
import com.zaltavia.frame.api.CommonService
import com.zaltavia.frame.api.RetrofitManager
import com.zaltavia.frame.api.bean.WelfareInfoData
import com.zaltavia.frame.api.bean.WelfareResultInfoData
import com.zaltavia.frame.api.dto.BubbleCompleteReq
import com.zaltavia.frame.api.dto.RespDTO
import com.zaltavia.frame.api.http.RxAdapter
import com.zaltavia.frame.common.extensions.postDelayed
import com.zaltavia.frame.common.mvvm.BaseActivity
import com.zaltavia.module_ad.manager.DialogNativeExpressManager
import com.zaltavia.module_video.adapters.DrawSkinBubbleAdapter
import com.zaltavia.module_video.view.widgets.OnPageStateChangedListener
import com.zaltavia.utils.bean.AdConfig2Data

import com.opensource.svgaplayer.SVGAVideoEntity
import app.core.frame.base.event.EventMessage
import app.core.frame.base.observer.BaseObserver
import app.stat.StatisticsReporter
import app.sound.ActivityManager2 as ActivityManager
import app.text.AppLogger
import app.text.ClickGuard
import app.text.DensityUtils
import app.text.DeviceUtils
import app.text.ScreenUtils
import app.text.StatusBarHelper
import app.text.StringLookup
import app.text.ToastUtils
import app.text.TopActivityUtils
import app.text.coder.MD5Coder
import app.prefs.SpUtils
import app.dialog2.DoubleAccountDialog2
import app.dialog2.LoadingDialog
import app.valderia.AdSdkManager
import app.valderia.JsonParser

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.TimeUnit

import kotlinx.android.synthetic.main.video_fragment_home.*

import okhttp3.MediaType
import okhttp3.RequestBody

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Registered as a router destination under this path; the name string is only a label.
 */
@Route(path = "/moduleCoreVideo/DrawVideoSkinBubbleActivity", name = "draw视频测试首页")
class DrawVideoSkinBubbleActivity : BaseActivity(), OnPageStateChangedListener {

    /**
     * Held lazily so createLayoutManager returns the same instance on every call.
     */
    private val layoutManager by lazy { LinearLayoutManager(this, RecyclerView.VERTICAL, false) }
    /**
     * First touched in initView, so the synthetic views it captures must already be inflated by
     * then. It starts with an empty list that the ad load callbacks fill.
     */
    private val adapter by lazy { DrawSkinBubbleAdapter(mutableListOf<Any>(), ll_scroll, svg_scroll, ll_double1) }

    /**
     * Rounds needed before a reward can be claimed; showRewards sets it from complete_count.
     */
    var targetCount = 0
    /**
     * Rounds finished so far. It is reset to 0 only in onPageChanged, after a claim has turned
     * completeEnabled off.
     */
    var completeCount = 0
    /**
     * -100 means no page has been bound yet; bindPageHolder replaces it with the shown position.
     */
    private var currentPosition = -100
    /**
     * Keeps every NativeUnifiedADData received, so onResume can call resume on each one.
     */
    private var adList = arrayListOf<NativeUnifiedADData>()
    /**
     * Polls the top activity every second to update onTop; it is replaced whenever showRewards
     * runs on a supported device.
     */
    var intervalDisposable: Disposable? = null
    /**
     * Drives the per-second watch countdown; it is disposed and rebuilt on each showRewards call.
     */
    var countdownDisposable: Disposable? = null
    /**
     * In the shown code it is only disposed, in onDestroy.
     */
    var scrollDisposable: Disposable? = null
    var pageTag: String = ""
    /**
     * True while this screen is the top activity; the countdown filter drops ticks while it is
     * false.
     */
    private var onTop = true
    /**
     * Floating progress view added to the content root on the first config response and reused
     * after that.
     */
    private var floatView: View? = null
    /**
     * Only its zero value is checked, so the float view is attached at most once per activity
     * instance.
     */
    private var openCount: Int = 0
    var floatWindowView: View? = null
    /**
     * The content root of the top activity at the time the float view was attached.
     */
    private var rootGroup: ViewGroup? = null

    override fun getLayoutId(): Int {
        return R.layout.video_fragment_home
    }

    /**
     * Shows the loading dialog for at most two seconds; a successful ad callback may dismiss it
     * sooner.
     */
    override fun initData() {
        StatisticsReporter.report("进入看看赚页面")
        LoadingDialog.show(this)
        postDelayed(2000L) {
            LoadingDialog.dismiss()
        }
        loadAds()
    }

    /**
     * Switches the holder's containers to match the type of the item at position. The cast throws
     * if no holder is laid out at that position, so it relies on the pager reporting an on-screen
     * page. Every branch resets bubbleStep, so the new page's countdown starts from zero.
     */
    private fun bindPageHolder(position: Int) {
        currentPosition = position
        val pagerView = recycler_pager_view.findViewHolderForAdapterPosition(position) as BaseViewHolder
        pagerView.apply {
            val item = this@DrawVideoSkinBubbleActivity.adapter.getItem(position)
            val videoParent = getView<FrameLayout>(R.id.video_parent)
            val featurerAdContainer = getView<NativeAdContainer>(R.id.gdt_container)
            val baiduAdContainer = getView<FeedPortraitVideoView>(R.id.baidu_container)
            val ksAdContainer = getView<FrameLayout>(R.id.fl)
            val mediaView = getView<MediaView>(R.id.media)
            // TTNativeExpressAd and KsDrawAd pages show videoParent, NativeUnifiedADData pages
            // show gdt_container, and NativeResponse pages show the fl container.
            if (item is TTNativeExpressAd) {
                bubbleStep = 0
                featurerAdContainer.isVisible = false
                videoParent.isVisible = true
                ksAdContainer.isVisible = false
            } else if (item is NativeUnifiedADData) {
                bubbleStep = 0
                featurerAdContainer.isVisible = true
                videoParent.isVisible = false
                ksAdContainer.isVisible = false
            } else if (item is KsDrawAd) {
                bubbleStep = 0
                featurerAdContainer.isVisible = false
                videoParent.isVisible = true
                ksAdContainer.isVisible = false
            } else if (item is NativeResponse) {
                bubbleStep = 0
                featurerAdContainer.isVisible = false
                videoParent.isVisible = false
                ksAdContainer.isVisible = true
                // The portrait video view is given its data and started on the UI thread; the cast
                // requires the NativeResponse to be an XAdNativeResponse.
                runOnUiThread {
                    baiduAdContainer.setAdData(item as XAdNativeResponse)
                    baiduAdContainer.play()
                }
            }
        }
    }

    /**
     * Requests the reward config and routes its busData to showRewards.
     */
    fun loadBubbleConfig(ll_scroll: LinearLayout
                         , svg_scroll: SVGAImageView,
                         ll_double: LinearLayout
    ) {
        // Clears any partial round so the ring starts at zero under the new config.
        bubbleStep = 0
        val params = RetrofitManager.getInstance().getParams(null)
        val requestBody = RequestBody.create(MediaType.get(RetrofitManager.JsonMediaType), params)
        // The header value is the MD5 of params followed by its length; for example, params of
        // length 12 are hashed as params plus the text 12.
        val md5Coder = MD5Coder.encode(params + params.length)
        RetrofitManager.getInstance().getmRetrofit().create(CommonService::class.java).getAdAwardNewConfig(md5Coder, requestBody)
            .compose(RxAdapter.schedulersTransformer())
            .compose(RxAdapter.exceptionTransformer())
            .subscribe(object : BaseObserver<RespDTO<WelfareInfoData>>() {

                override fun onNext(b: RespDTO<WelfareInfoData>) {
                    // The first response attaches the float view to the top activity and delays
                    // showRewards by 2 seconds. Later responses reuse the view and start the
                    // countdown at once.
                    if (openCount == 0) {
                        // The floating progress view is attached to the top activity only once
                        rootGroup = TopActivityUtils.getTopActivity().window.decorView.rootView.findViewById(android.R.id.content)
                        // Inflated without a parent, so the root layout params in float_kkz_layout
                        // are not applied and addView uses the container's default params.
                        floatView = LayoutInflater.from(context).inflate(R.layout.float_kkz_layout, null)
                        rootGroup?.addView(floatView)
                        openCount++
                        adapter.setProgressViews(floatView?.findViewById(R.id.progress)!!,
                                floatView?.findViewById(R.id.tv_current_num)!!,
                                floatView?.findViewById(R.id.tv_tips1)!!
                        )
                        floatView?.findViewById<TextView>(R.id.tv_tips1)?.setText("恭喜获得看看${StringLookup.getString("hb_h")}${StringLookup.getString("hb_b")}")
                        // b is captured, so the delayed call uses this response even if another
                        // one arrives first.
                        postDelayed(2000) {
                            showRewards(b.data.busData.rewards, b.data.busData.basic_config)
                        }
                    } else {
                        // Any later response rebinds the adapter to the existing float view
                        // instead of adding another one.
                        adapter.setProgressViews(floatView?.findViewById(R.id.progress)!!,
                            floatView?.findViewById(R.id.tv_current_num)!!,
                            floatView?.findViewById(R.id.tv_tips1)!!
                        )
                        floatView?.findViewById<TextView>(R.id.tv_tips1)?.setText("等待计时完成")
                        showRewards(b.data.busData.rewards, b.data.busData.basic_config)
                    }
                }
            })
    }

    override fun initListener() {
        img_back.setOnClickListener {
            finish()
        }
    }

    /**
     * Resets the shared companion flags first, because they are static and keep values from a
     * previous instance of this screen.
     */
    override fun initView() {
        drawCount = 0
        canCountdown = true
        completeEnabled = true
        onTop = true
        StatusBarHelper.setStatusBar(this)
        recycler_pager_view.apply {
            layoutManager = createLayoutManager()
            adapter = this@DrawVideoSkinBubbleActivity.adapter
            addOnPageChangedListener(this@DrawVideoSkinBubbleActivity)
        }
        // Pull-to-refresh is off. Pulling up at the end requests another batch from every loader,
        // and the footer closes after 2 seconds whether or not ads arrived.
        refresh.setEnableRefresh(false)
        refresh.setEnableLoadMore(true)
        refresh.setOnLoadMoreListener {
            loadAds()
            postDelayed(2000L) {
                refresh.finishLoadMore()
            }
        }
    }

    /**
     * Acts on the reward entry with type_id 5 and ad_id 1, either counting or showing a blocked
     * message depending on its can value. Each tick that passes the filter adds one to bubbleStep,
     * and reaching duration_per counts a round. For example, duration_per 30 and complete_count 3
     * means the ring fills over 30 qualifying seconds and the third full ring meets the target.
     */
    private fun showRewards(reward: ArrayList<WelfareInfoData.Rewards>, b: WelfareInfoData.Basic_Config) {
        // On supported devices a second poll keeps onTop in step with the top activity. Elsewhere
        // onTop is forced true and this method never changes it again.
        if (DeviceUtils.isSupported(this)) {
            if (intervalDisposable?.isDisposed == false) {
                intervalDisposable?.dispose()
            }
            // Counting only goes on while this activity is the top one
            intervalDisposable = Observable.interval(1L, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext { l ->
                    val oldClassName = TopActivityUtils.getTopActivityName()
                    // The literal must match this class's full name. Moving or renaming the class
                    // would leave onTop false and stall the countdown on supported devices.
                    onTop = oldClassName == "com.zaltavia.module_video.DrawVideoSkinBubbleActivity"
                    Log.e("XXXXXX", l?.toString())
                }
                .doOnComplete { }
                .doOnError { }
                .subscribe()
        } else {
            onTop = true
        }
        val fl_progress = floatView?.findViewById<FrameLayout>(R.id.fl_progress)
        val progress = floatView?.findViewById<CircleProgressBar>(R.id.progress)
        val tv_tips1 = floatView?.findViewById<TextView>(R.id.tv_tips1)
        val tv_current_num = floatView?.findViewById<TextView>(R.id.tv_current_num)
        val tv_sum_num = floatView?.findViewById<TextView>(R.id.tv_sum_num)
        val iv_notes = floatView?.findViewById<ImageView>(R.id.iv_notes)
        fl_progress?.visibility = View.VISIBLE
        // If several entries match, each disposes countdownDisposable first, so only the last
        // one's timer keeps running.
        reward.forEachIndexed { index, reward ->
            if (reward.type_id == 5 && reward.ad_id == 1) {
                countdownDisposable?.dispose()
                when (reward.can) {
                    0 -> {
                        // The ring's max is duration_per, so its progress is measured in counted
                        // seconds.
                        progress?.max = b.kan_kan_zhuan.duration_per
                        targetCount = b.kan_kan_zhuan.complete_count
                        tv_current_num?.text = completeCount.toString()
                        tv_sum_num?.text = targetCount.toString()
                        if (countdownDisposable?.isDisposed == false) {
                            countdownDisposable?.dispose()
                        }
                        countdownDisposable = Observable.interval(1L, TimeUnit.SECONDS)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .filter { canCountdown && completeEnabled && onTop }
                            .doOnNext { l ->
                                bubbleStep += 1
                                // The check is for equality, so bubbleStep must start at or below
                                // duration_per; bindPageHolder and the branches below reset it to
                                // 0.
                                if (bubbleStep == b.kan_kan_zhuan.duration_per) {
                                    progress?.setProgress(bubbleStep)
                                    completeCount += 1
                                    tv_current_num?.text = completeCount.toString()
                                    bubbleStep = 0
                                    // Pauses counting until onPageChanged sets canCountdown again,
                                    // so each page can add at most one round.
                                    canCountdown = false
                                    // With a target of 3, the third completed round reaches this
                                    // branch.
                                    if (completeCount >= targetCount) {
                                        // When rewardPending is false, the tip asks the user to
                                        // claim. Otherwise the claim is sent here, as soon as
                                        // ClickGuard allows a click.
                                        if (!rewardPending) {
                                            tv_tips1?.text = StringLookup.getString("rw_r") + StringLookup.getString("rw_w") + "完成，点击下方领奖"
                                        } else {
                                            tv_tips1?.text = StringLookup.getString("rw_r") + StringLookup.getString("rw_w") + "完成"
                                            tipVisible = false
                                            if (ClickGuard.canClick()) {
                                                claimBubbleReward(progress!!, tv_current_num!!)
                                            }
                                        }
                                    } else {
                                        // In this branch completeCount is below targetCount, so
                                        // the flag is true only when one round is left; for
                                        // example, 2 of 3 gives -1. onPageChanged reads it to show
                                        // ll_double1.
                                        tipVisible = completeCount - targetCount >= -1
                                        tv_tips1?.text = "向上滑动下一个"
                                        progress?.setProgress(0)
                                        fl_progress?.visibility = View.GONE
                                        // onEvent handles the 3043 event by showing the ll_scroll
                                        // swipe hint.
                                        EventBus.getDefault().post(EventMessage<Any?>(3043))
                                    }
                                } else {
                                    // Mid-round tick: move the ring forward and keep counting.
                                    tv_tips1?.text = "等待计时完成"
                                    progress?.setProgress(bubbleStep)
                                    canCountdown = true
                                }
                                Log.e("XXXXXX", l?.toString())
                            }
                            .doOnComplete { }
                            .doOnError { }
                            .subscribe()
                    }
                    // For can values 1, 2 and 3, the ring is hidden and iv_notes is shown with a
                    // message instead of counting. Any other value leaves only the ring visibility
                    // set above.
                    1 -> {
                        fl_progress?.visibility = View.GONE
                        iv_notes?.visibility = View.VISIBLE
                        tv_tips1?.text = "请休息一下再领取"
                    }
                    2 -> {
                        fl_progress?.visibility = View.GONE
                        iv_notes?.visibility = View.VISIBLE
                        tv_tips1?.text = "今日已抢完 请明日再来哟"
                    }
                    3 -> {
                        fl_progress?.visibility = View.GONE
                        iv_notes?.visibility = View.VISIBLE
                        tv_tips1?.text = "请休息一下再领取"
                    }
                }
            }
        }
    }

    /**
     * Sends the completion request and, on success, resets the ring and counter. Turning
     * completeEnabled off stops the countdown filter at once, and the next page change then
     * restarts the round and reloads the config. The request is signed the same way as in
     * loadBubbleConfig.
     */
    private fun claimBubbleReward(progress: CircleProgressBar, tv_current_num: TextView) {
        StatisticsReporter.report("领取皮肤气泡看看赚${StringLookup.getString("jl_j")}${StringLookup.getString("jl_l")}")
        completeEnabled = false
        val params = RetrofitManager.getInstance().getParams(BubbleCompleteReq(0, 5, "1", 0))
        val requestBody = RequestBody.create(MediaType.get(RetrofitManager.JsonMediaType), params)
        val md5Coder = MD5Coder.encode(params + params.length)
        RetrofitManager.getInstance().getmRetrofit().create(CommonService::class.java).completeBubbleAward(md5Coder, requestBody)
            .compose(RxAdapter.schedulersTransformer())
            .compose(RxAdapter.exceptionTransformer())
            .subscribe(object : BaseObserver<RespDTO<WelfareResultInfoData>>() {

                override fun onNext(b: RespDTO<WelfareResultInfoData>) {
                    // Counts successful claims in the shared companion field.
                    drawCount += 1
                    ll_scroll.isVisible = true
                    progress.setProgress(0)
                    tv_current_num.text = 0.toString()
                    // coin_status -2 and 0 open the double-reward dialog with the returned coin,
                    // and -3 and -1 only show a toast. Any other status gets nothing beyond the
                    // reset above.
                    when (b.data.busData.coin_status) {
                        -3 -> {
                            ToastUtils.show("今日已抢完，请明日再来")
                        }
                        -2, 0 -> {
                            // The dialog is shown on whichever activity ActivityManager reports as
                            // current.
                            val crac = ActivityManager.getInstance().currentActivity()
                            DoubleAccountDialog2.showDoubleAccountDialog(crac, 1, b.data.busData.coin, object : DoubleAccountDialog2.DoubleAccountListener {
                                override fun showNativeExpress(fl_layout: FrameLayout, fl_container: FrameLayout, fl_layout_csj: FrameLayout, fl_container_csj: FrameLayout) {
                                    // The dialog supplies two layout and container pairs, and
                                    // openNativeExpressDialog loads ads into them.
                                    openNativeExpressDialog(fl_layout, fl_container, fl_layout_csj, fl_container_csj)
                                }
                                override fun complete() {

                                }
                            })
                        }
                        -1 -> {
                            ToastUtils.show("未配置")
                        }
                    }
                }
            })
    }

    /**
     * Loads express ads for the dialog into the given containers on the current activity; both
     * close callbacks do nothing here.
     */
    private fun openNativeExpressDialog(fl_layout: FrameLayout, fl_container: FrameLayout, fl_layout_csj: FrameLayout, fl_container_csj: FrameLayout) {
        val activity = ActivityManager.getInstance().currentActivity()
        val dialogNativeExpressManager = DialogNativeExpressManager(activity)
        dialogNativeExpressManager.setGdtListener(object : DialogNativeExpressManager.GdtListener {
            override fun onClose() {

            }
        })
        dialogNativeExpressManager.setCsjListener(object : DialogNativeExpressManager.CsjListener {
            override fun onClose() {

            }
        })
        // Receives all four frames unchanged from the dialog callback.
        dialogNativeExpressManager.loadAd(fl_layout, fl_container, fl_layout_csj, fl_container_csj)
    }

    /**
     * Starts three independent requests, so feed order depends on which callback answers first.
     */
    private fun loadAds() {
        loadCsjAds()
        loadGdtAds()
        loadKsAds()
    }

    /**
     * Reads the saved config, takes the ads of the last style whose style_id is 42, and within
     * those the last entry with ad_id 6. If that entry has remark codes, each one is requested;
     * otherwise its single code is requested. For example, remark [a, b] gives two requests, both
     * posted 200 ms from now rather than 200 ms apart.
     */
    private fun loadBaiduAds() {
        val s2 = SpUtils.getInstance().getString("ad_express_draw_new", "")
        if (!s2.isNullOrEmpty()) {
            val ads = JsonParser.fromJson(s2, AdConfig2Data.BusData::class.java)
            var ads2: ArrayList<AdConfig2Data.Ads>? = null
            ads.styles?.forEachIndexed { index, styles ->
                if (styles.style_id == "42") {
                    // The !! throws if a style 42 entry has null ads.
                    ads2 = styles.ads!!
                }
            }
            var remark = arrayListOf<String>()
            var codeId = ""
            if (ads2 != null) {
                ads2?.forEachIndexed { index, ads3 ->
                    if (ads3.ad_id == "6") {
                        // Both !! assertions throw if the matching entry lacks remark or code.
                        remark = ads3.remark!!
                        codeId = ads3.code!!
                    }
                }
                if (remark.isNotEmpty()) {
                    remark.forEach { code ->
                        postDelayed(200L) {
                            requestBaiduAd(this, code)
                        }
                    }
                } else {
                    // codeId stays empty if no entry matched, and it is passed on as is.
                    requestBaiduAd(this, codeId)
                }
            }
        }
    }

    /**
     * Requests portrait video ads and appends only the first NativeResponse of each batch.
     */
    private fun requestBaiduAd(activity: Activity, code: String) {
        var baiduNativeManager = BaiduNativeManager(activity, code)
        baiduNativeManager.loadPortraitVideoAd(RequestParameters.Builder().downloadAppConfirmPolicy(1).build(), object : BaiduNativeManager.PortraitVideoAdListener {
            override fun onAdClick() {

            }

            override fun onLpClosed() {

            }

            override fun onNoAd(code: Int, msg: String?) {

            }

            override fun onNativeFail(code: Int, msg: String?) {
                // Shows the SDK message as a toast and logs the code and the message.
                ToastUtils.show("baidu:$msg")
                Log.e("adUtilsbaidu", code.toString())
                Log.e("adUtilsbaidu", msg!!)
            }

            override fun onVideoDownloadFailed() {

            }

            override fun onVideoDownloadSuccess() {

            }

            override fun onNativeLoad(ts: MutableList<NativeResponse>?) {
                if (ts?.isNotEmpty()!!) {
                    adapter.addData(ts[0])
                }
            }
        })
    }

    /**
     * Uses the same config lookup as loadBaiduAds, with ad_id 1.
     */
    private fun loadCsjAds() {
        val s2 = SpUtils.getInstance().getString("ad_express_draw_new", "")
        if (!s2.isNullOrEmpty()) {
            val ads = JsonParser.fromJson(s2, AdConfig2Data.BusData::class.java)
            var ads2: ArrayList<AdConfig2Data.Ads>? = null
            ads.styles?.forEachIndexed { index, styles ->
                if (styles.style_id == "42") {
                    ads2 = styles.ads!!
                }
            }
            var remark = arrayListOf<String>()
            var codeId = ""
            if (ads2 != null) {
                ads2?.forEachIndexed { index, ads3 ->
                    if (ads3.ad_id == "1") {
                        remark = ads3.remark!!
                        codeId = ads3.code!!
                    }
                }
                if (remark.isNotEmpty()) {
                    remark.forEach { code ->
                        postDelayed(200L) {
                            requestCsjAd(this, code)
                        }
                    }
                } else {
                    requestCsjAd(this, codeId)
                }
            }
        }
    }

    /**
     * Requests one express draw ad sized to the full screen. If AdSdkManager returns no manager,
     * the safe calls skip the request.
     */
    private fun requestCsjAd(activity: Activity, code: String) {
        val ttAdManager: TTAdManager? = AdSdkManager.getAdManager()
        val ttAdNative: TTAdNative? = ttAdManager?.createAdNative(activity)
        ttAdNative?.loadExpressDrawFeedAd(AdSlot.Builder()
            .setCodeId(code)
            .setSupportDeepLink(true) //广告宽高单位dp
            .setExpressViewAcceptedSize(DensityUtils.px2dp(ScreenUtils.getScreenWidth()), DensityUtils.px2dp(ScreenUtils.getScreenHeight()))
            .setAdCount(1)
            .build()
            , object : TTAdNative.NativeExpressAdListener {
                override fun onError(code: Int, p1: String?) {
                    AppLogger.e("adUtilscsj", "$code--error--$p1")
                }

                override fun onNativeExpressAdLoad(ads: MutableList<TTNativeExpressAd>?) {
                    if (!ads.isNullOrEmpty()) {
                        // Appends the whole list; the first successful load also closes the
                        // loading dialog.
                        adapter.addData(ads)
                        LoadingDialog.dismiss()
                    } else {
                        ToastUtils.show(" ad is null!")
                    }
                }
            }
        )
    }

    /**
     * Uses the same config lookup as loadBaiduAds, with ad_id 2.
     */
    private fun loadGdtAds() {
        val s2 = SpUtils.getInstance().getString("ad_express_draw_new", "")
        if (!s2.isNullOrEmpty()) {
            val ads = JsonParser.fromJson(s2, AdConfig2Data.BusData::class.java)
            var ads2: ArrayList<AdConfig2Data.Ads>? = null
            ads.styles?.forEachIndexed { index, styles ->
                if (styles.style_id == "42") {
                    ads2 = styles.ads!!
                }
            }
            var remark = arrayListOf<String>()
            var codeId = ""
            if (ads2 != null) {
                ads2?.forEachIndexed { index, ads3 ->
                    if (ads3.ad_id == "2") {
                        remark = ads3.remark!!
                        codeId = ads3.code!!
                    }
                }
                if (remark.isNotEmpty()) {
                    remark.forEach { code ->
                        postDelayed(200L) {
                            requestGdtAd(this, code)
                        }
                    }
                } else {
                    requestGdtAd(this, codeId)
                }
            }
        }

    }

    /**
     * Loads one NativeUnifiedADData per call. Items go into adList as well as the adapter so
     * onResume can resume them.
     */
    private fun requestGdtAd(activity: Activity, code: String) {
        NativeUnifiedAD(context, code, object : NativeADUnifiedListener {
            override fun onADLoaded(ads: MutableList<NativeUnifiedADData>) {
                if (ads.isNotEmpty()) {
                    adList.addAll(ads)
                    adapter.addData(ads)
                    LoadingDialog.dismiss()
                }
            }

            override fun onNoAD(p0: AdError?) {
                // A null AdError is logged as the text null.
                AppLogger.e("adUtilsgdt", p0?.errorCode.toString())
                AppLogger.e("adUtilsgdt", p0?.errorMsg)
            }
        })
            .loadData(1)
    }

    /**
     * Uses the same lookup with ad_id 5, but unlike the other loaders it skips an empty codeId,
     * since requestKsAd parses the code as a Long.
     */
    private fun loadKsAds() {
        val s2 = SpUtils.getInstance().getString("ad_express_draw_new", "")
        if (!s2.isNullOrEmpty()) {
            val ads = JsonParser.fromJson(s2, AdConfig2Data.BusData::class.java)
            var ads2: ArrayList<AdConfig2Data.Ads>? = null
            ads.styles?.forEachIndexed { index, styles ->
                if (styles.style_id == "42") {
                    ads2 = styles.ads!!
                }
            }
            var remark = arrayListOf<String>()
            var codeId = ""
            if (ads2 != null) {
                ads2?.forEachIndexed { index, ads3 ->
                    if (ads3.ad_id == "5") {
                        remark = ads3.remark!!
                        codeId = ads3.code!!
                    }
                }
                if (remark.isNotEmpty()) {
                    remark.forEach { code ->
                        postDelayed(200L) {
                            requestKsAd(this, code)
                        }
                    }
                } else if (codeId.isNotEmpty()) {
                    requestKsAd(this, codeId)
                }
            }
        }
    }

    private fun requestKsAd(activity: Activity?, code: String) {
        // toLong throws NumberFormatException for a code that is not numeric.
        val scene = KsScene.Builder(code.toLong()).adNum(1).build()
        KsAdSDK.getLoadManager()?.loadDrawAd(scene, object : KsLoadManager.DrawAdListener {
            override fun onError(code: Int, msg: String?) {
                Log.e("adUtilsks", code.toString())
                Log.e("adUtilsks", msg!!)
            }

            override fun onDrawAdLoad(ads: MutableList<KsDrawAd>?) {
                // Any non-null list, even an empty one, is appended and closes the loading dialog.
                if (ads != null) {
                    adapter.addData(ads)
                    LoadingDialog.dismiss()
                }
            }

        })
    }

    // Endless pulsing scale animation
    private fun startScaleAnimation(iv: ImageView) {
        // Scales from 100% to 90% about the view's centre over 800 ms and reverses forever;
        // fillAfter keeps the last frame drawn.
        val animation = ScaleAnimation(1.0f, 0.9f, 1.0f, 0.9f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f)
        animation.duration = 800L
        animation.fillAfter = true
        animation.repeatCount = Animation.INFINITE
        animation.repeatMode = Animation.REVERSE
        iv.startAnimation(animation)
    }

    // Endless pulsing scale animation
    private fun startTextScaleAnimation(iv: TextView) {
        // Uses the same parameters as startScaleAnimation; onPageChanged applies it to tv_tips1.
        val animation = ScaleAnimation(1.0f, 0.9f, 1.0f, 0.9f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f)
        animation.duration = 800L
        animation.fillAfter = true
        animation.repeatCount = Animation.INFINITE
        animation.repeatMode = Animation.REVERSE
        iv.startAnimation(animation)
    }

    private fun createLayoutManager(): LinearLayoutManager {
        // Returns the lazy instance, so the pager and the property share one manager.
        return layoutManager
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        // Resumes each NativeUnifiedADData kept in adList when the screen comes back.
        if (adList.isNotEmpty()) {
            adList.forEachIndexed { _, nativeUnifiedADData ->
                nativeUnifiedADData.resume()
            }
        }
    }

    /**
     * Disposes all three timers. Without this, the intervals would keep ticking and keep the views
     * they capture alive after the activity is gone.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (intervalDisposable != null) {
            intervalDisposable!!.dispose()
            intervalDisposable = null
        }
        if (countdownDisposable != null) {
            countdownDisposable!!.dispose()
            countdownDisposable = null
        }
        if (scrollDisposable != null) {
            scrollDisposable!!.dispose()
            scrollDisposable = null
        }
    }

    override fun enableToolbar(): Boolean {
        return false
    }

    override fun onPageDetachedFromWindow(position: Int) {
    }

    /**
     * Handles each real page change. If a claim turned completeEnabled off, the whole round
     * restarts: counts return to zero and the config is fetched again, which rebuilds the
     * countdown. Otherwise counting resumes unless the target is already met. For example, with
     * target 3, two rounds done sets canCountdown true and three done keeps it false.
     */
    override fun onPageChanged(oldPosition: Int, newPosition: Int) {
        if (oldPosition != newPosition) {
            bindPageHolder(newPosition)
            // Both hints are hidden first; ll_double1 is decided again below.
            ll_double.isVisible = false
            ll_scroll.isVisible = false
            if (!completeEnabled) {
                completeEnabled = true
                completeCount = 0
                canCountdown = true
                bubbleStep = 0
                rewardPending = false
                loadBubbleConfig(ll_scroll, svg_scroll, ll_double1)
            } else {
                if (completeCount != targetCount) {
                    canCountdown = true
                } else {
                    canCountdown = false
                }
            }
            // tipVisible is set by the countdown when one round remains.
            if (tipVisible) {
                ll_double1.isVisible = true
                startTextScaleAnimation(tv_tips1)
            } else {
                ll_double1.isVisible = false
            }
        }
    }

    override fun onFlingToOtherPosition() {}

    /**
     * Runs on the main thread. 3012 loads another batch of ads, 3016 reloads the bubble config,
     * and 3043 (posted after each non-final round) shows the swipe hint.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: EventMessage<Any>) {
        if (event.code == 3012) {
            loadAds()
        }
        if (event.code == 3016) {
            loadBubbleConfig(ll_scroll, svg_scroll, ll_double1)
        }
        if (event.code == 3043) {
            val parser = SVGAParser(context)
            // The GONE check stops the hint from being decoded again while it is still shown;
            // onPageChanged hides it again.
            if (ll_scroll.visibility == View.GONE) {
                ll_scroll.visibility = View.VISIBLE
                // Keeps the last frame drawn when the animation stops instead of clearing it.
                svg_scroll.setClearsAfterStop(false)
                parser.decodeFromAssets("finger_scroll.svga", object : SVGAParser.ParseCompletion {
                    override fun onComplete(videoItem: SVGAVideoEntity) {
                        if (svg_scroll != null) {
                            svg_scroll.setVideoItem(videoItem)
                            // Binds the decoded animation and plays it from frame 0.
                            svg_scroll.stepToFrame(0, true)
                        }
                    }
                    override fun onError() {

                    }
                })
                // All four callbacks are empty, so playback events cause no further action.
                svg_scroll.setCallback(object : SVGACallback {
                    override fun onPause() {
                    }

                    override fun onFinished() {
                    }

                    override fun onRepeat() {
                    }

                    override fun onStep(frame: Int, percentage: Double) {
                    }
                })
            }
        }
    }

    companion object {
        // Countdown state shared by this page and its adapter
        var drawCount: Int = 0
        /**
         * Seconds counted in the current round; reset on each bind, each completed round and each
         * config load.
         */
        var bubbleStep: Int = 0
        /**
         * False between a completed round and the next page change.
         */
        var canCountdown = true
        /**
         * When true, the final round sends the claim automatically; onPageChanged resets it to
         * false.
         */
        var rewardPending = false
        var adShowing = false
        /**
         * Read by onPageChanged to decide whether ll_double1 is shown.
         */
        var tipVisible = false
        /**
         * Turned off when a claim starts and back on at the next page change, which also restarts
         * the round.
         */
        var completeEnabled = true
    }


}
