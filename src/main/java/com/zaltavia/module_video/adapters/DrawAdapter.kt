/*
 * Binds each item of a mixed feed to one of four ad SDK views, chosen by the item's runtime type,
 * and turns ad clicks into a coin award. The click listeners read and write static flags on
 * DrawVideoActivity, which is the state shared with that screen. A permitted click calls
 * requestWelfareAward, which fetches a token, derives a key from it and posts the award request
 * with that key. On success, the progress views passed in through bindViews are reset. Some
 * coin_status values also open a dialog whose ad slot is filled by showNativeExpress6.
 */
package com.zaltavia.module_video.adapters

import android.app.Activity
import android.graphics.Color
import android.util.Log
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.shared.ad.cache.AdViewCache
import app.core.frame.base.event.EventMessage
import app.core.frame.base.observer.BaseObserver
import app.sound.ActivityManager2
import app.stat.StatisticsReporter
import app.core.base.common.thread.TipHelper as TaskExecutor
import app.text.AppLogger
import app.text.ClickGuard
import app.text.StringLookup
import app.text.ToastUtils
import app.text.coder.MD5Coder as Md5Coder
import app.text.image.ImageLoader
import app.prefs.SpUtils
import app.dialog2.DoubleAccountDialog2
import com.baidu.mobads.sdk.api.FeedPortraitVideoView
import com.baidu.mobads.sdk.api.IFeedPortraitListener
import com.baidu.mobads.sdk.api.NativeResponse
import com.baidu.mobads.sdk.api.XAdNativeResponse
import com.bytedance.sdk.openadsdk.TTNativeExpressAd
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dinuscxj.progressbar.CircleProgressBar
import com.kwad.sdk.api.KsDrawAd
import com.opensource.svgaplayer.SVGAImageView
import com.qq.e.ads.cfg.VideoOption
import com.qq.e.ads.nativ.MediaView
import com.qq.e.ads.nativ.NativeADEventListener
import com.qq.e.ads.nativ.NativeADMediaListener
import com.qq.e.ads.nativ.NativeUnifiedADData
import com.qq.e.ads.nativ.widget.NativeAdContainer
import com.qq.e.comm.constants.AdPatternType
import com.qq.e.comm.util.AdError
import com.zaltavia.frame.api.CommonService
import com.zaltavia.frame.api.RetrofitManager
import com.zaltavia.frame.api.bean.SkinTokenData
import com.zaltavia.frame.api.bean.WelfareResultInfoData
import com.zaltavia.frame.api.dto.RespDTO
import com.zaltavia.frame.api.dto.WelfareNewAwardReq
import com.zaltavia.frame.api.http.RxAdapter
import com.zaltavia.frame.common.extensions.postDelayed
import com.zaltavia.module_ad.manager.DialogNativeExpressManager
import com.zaltavia.module_video.DrawVideoActivity
import com.zaltavia.module_video.R
import org.greenrobot.eventbus.EventBus
import okhttp3.MediaType
import okhttp3.RequestBody

/**
 * Items are typed as Any because the list mixes ad objects from different SDKs. convert does
 * nothing for an item that matches none of its four type checks, so that row keeps whatever its
 * recycled holder showed before. The scroll and double layouts belong to the hosting screen and
 * are changed from click and network callbacks.
 */
class DrawAdapter(
    data: ArrayList<Any>,
    ll_scroll: LinearLayout,
    svg_scroll: SVGAImageView,
    ll_double: LinearLayout
) :
    BaseQuickAdapter<Any, BaseViewHolder>(R.layout.draw_item, data) {

    /**
     * Null until bindViews runs. The award response writes these through ?. calls, so any reset
     * that arrives before binding is skipped.
     */
    private var progressBar: CircleProgressBar? = null
    private var currentNumText: TextView? = null
    private var notesText: TextView? = null
    /**
     * Made visible again after each award. doubleLayout is hidden by any ad click made while the
     * express overlay is shown.
     */
    private var scrollLayout: LinearLayout? = ll_scroll
    private var svgScroll = svg_scroll
    private var doubleLayout: LinearLayout? = ll_double
    /**
     * Holders are recycled, so every branch sets the visibility of all three containers itself:
     * video_parent for TTNativeExpressAd and KsDrawAd, gdt_container for NativeUnifiedADData, and
     * fl for NativeResponse.
     */
    override fun convert(holder: BaseViewHolder, item: Any) {
        AppLogger.e("ShortVideoTabAdapter", "${holder.adapterPosition}-----------------------")
        var videoParent = holder.getView<FrameLayout>(R.id.video_parent)
        var gdtContainer = holder.getView<NativeAdContainer>(R.id.gdt_container)
        var baiduView = holder.getView<FeedPortraitVideoView>(R.id.baidu_container)
        var frameLayout = holder.getView<FrameLayout>(R.id.fl)
        var bd = holder.getView<ImageView>(R.id.iv_baidu_icon)
        val media: MediaView = holder.getView<MediaView>(R.id.media)//视频
        if (item is TTNativeExpressAd) {
            videoParent.visibility = View.VISIBLE
            gdtContainer.visibility = View.GONE
            frameLayout.visibility = View.GONE
            var ttadnative = item as TTNativeExpressAd

            val expressView: View? = ttadnative.expressAdView
            if (expressView != null) {
                // removeAllViews runs before addView for two reasons. It clears the previous ad
                // from a recycled row, and addView throws if the view still has a parent, which
                // happens when the same ad is bound again.
                videoParent.removeAllViews()
                videoParent.addView(expressView)
            }
            ttadnative.setVideoAdListener(object : TTNativeExpressAd.ExpressVideoAdListener {
                override fun onVideoLoad() {
                }

                override fun onVideoError(errorCode: Int, extraCode: Int) {
                }

                override fun onVideoAdStartPlay() {
                }

                override fun onVideoAdPaused() {
                }

                override fun onVideoAdContinuePlay() {
                }

                override fun onProgressUpdate(current: Long, duration: Long) {
                }

                override fun onVideoAdComplete() {
                }

                override fun onClickRetry() {
                }
            })
            ttadnative.setCanInterruptVideoPlay(true)
            ttadnative.setExpressInteractionListener(object : TTNativeExpressAd.ExpressAdInteractionListener {
                override fun onAdShow(view: View?, type: Int) {
                }

                // This click rule is repeated in the other click listeners below and must be kept
                // in step. A click while the express overlay is shown marks a reward as pending.
                // The award is only requested once isFirstLoad is false, and ClickGuard drops
                // repeated clicks.
                override fun onAdClicked(view: View?, type: Int) {
                    if (DrawVideoActivity.isExpressShown) {
                        DrawVideoActivity.isRewardPending = true
                        doubleLayout?.visibility = View.GONE
                    }
                    // Example: with isFirstLoad true, the click only shows the wait toast and
                    // leaves isAdClickable unchanged. With it false, isAdClickable is cleared at
                    // once, even when ClickGuard then drops the click.
                    if (!DrawVideoActivity.isFirstLoad) {
                        DrawVideoActivity.isAdClickable = false
                        if (ClickGuard.isClickAllowed()) {
                            requestWelfareAward()
                        }
                    } else {
                        ToastUtils.show("请等待计时完成" + StringLookup.getString("fj_f") + StringLookup.getString("fj_j"))
                    }
                }

                override fun onRenderFail(view: View?, msg: String?, code: Int) {

                }

                override fun onRenderSuccess(view: View?, width: Float, height: Float) {
                    AppLogger.e("adlist", "mViews.size--${AdViewCache.getViews().size}")

                }

            })
            // render() is called last, so the interaction listener is already attached when the
            // render and click callbacks arrive.
            ttadnative.render()
        } else if (item is NativeUnifiedADData) {
            val clickableViewList: MutableList<View> = java.util.ArrayList()
            var gdt = item as NativeUnifiedADData
            gdt.bindAdToView(context, gdtContainer, null, clickableViewList)
            videoParent.visibility = View.GONE
            gdtContainer.visibility = View.VISIBLE
            frameLayout.visibility = View.GONE
            Log.e("XXXXXXXXXXgdt", gdt.adPatternType.toString())
            // Media binding and the click listener are both inside this check. A unified ad of any
            // other pattern type is still shown in gdt_container, but its clicks never reach
            // requestWelfareAward.
            if (gdt.adPatternType == AdPatternType.NATIVE_VIDEO) {
                gdt.bindMediaView(
                    media, VideoOption.Builder().setAutoPlayMuted(false)
                        .setAutoPlayPolicy(0).build(), object : NativeADMediaListener {
                        override fun onVideoInit() {
                        }

                        override fun onVideoLoading() {
                        }

                        override fun onVideoReady() {
                        }

                        override fun onVideoLoaded(videoDuration: Int) {
                        }

                        override fun onVideoStart() {
                        }

                        override fun onVideoPause() {
                        }

                        override fun onVideoResume() {
                        }

                        override fun onVideoCompleted() {
                        }

                        override fun onVideoError(error: AdError?) {
                        }

                        override fun onVideoStop() {
                        }

                        override fun onVideoClicked() {
                        }
                    }
                )
                gdt.setNativeAdEventListener(object : NativeADEventListener {
                    override fun onADExposed() {

                    }

                    // This is the same click rule as the express listener above. All three ad
                    // click handlers in this adapter must stay identical.
                    override fun onADClicked() {

                        if (DrawVideoActivity.isExpressShown) {
                            DrawVideoActivity.isRewardPending = true
                            doubleLayout?.visibility = View.GONE
                        }
                        if (!DrawVideoActivity.isFirstLoad) {
                            DrawVideoActivity.isAdClickable = false
                            if (ClickGuard.isClickAllowed()) {
                                requestWelfareAward()
                            }
                        } else {
                            ToastUtils.show("请等待计时完成" + StringLookup.getString("fj_f") + StringLookup.getString("fj_j"))
                        }
                    }

                    override fun onADError(error: AdError?) {
                    }

                    override fun onADStatusChanged() {
                    }

                })
            }
        } else if (item is KsDrawAd) {
            videoParent.visibility = View.VISIBLE
            gdtContainer.visibility = View.GONE
            frameLayout.visibility = View.GONE
            val ksFullScreenVideoAd: KsDrawAd = item as KsDrawAd
            val mView: View? = ksFullScreenVideoAd.getDrawView(context)
            // getDrawView may return null. In that case the row keeps its old child views, while
            // the listener below is still attached to this ad.
            if (mView != null) {
                videoParent.removeAllViews()
                videoParent.addView(mView)
            }
            ksFullScreenVideoAd.setAdInteractionListener(object : KsDrawAd.AdInteractionListener {
                override fun onAdShow() {

                }

                // This is the same click rule as the express and unified ad listeners.
                override fun onAdClicked() {
                    if (DrawVideoActivity.isExpressShown) {
                        DrawVideoActivity.isRewardPending = true
                        doubleLayout?.visibility = View.GONE
                    }
                    if (!DrawVideoActivity.isFirstLoad) {
                        DrawVideoActivity.isAdClickable = false
                        if (ClickGuard.isClickAllowed()) {
                            requestWelfareAward()
                        }
                    } else {
                        ToastUtils.show("请等待计时完成" + StringLookup.getString("fj_f") + StringLookup.getString("fj_j"))
                    }

                }

                // Each time a draw video starts, the shared clickCount is reset and EventMessage
                // code 3016 is posted on the default EventBus for its subscribers.
                override fun onVideoPlayStart() {
                    Log.e("XXXXXXXXX", "33333")
                    DrawVideoActivity.clickCount = 0
                    EventBus.getDefault().post(EventMessage<Any>(3016))
                    postDelayed(this, 4 * 1000L) {
                    }
                }

                override fun onVideoPlayPause() {

                }

                override fun onVideoPlayResume() {

                }

                override fun onVideoPlayEnd() {

                }

                override fun onVideoPlayError() {
                }


            })

        } else if (item is NativeResponse) {
            videoParent.visibility = View.GONE
            gdtContainer.visibility = View.GONE
            frameLayout.visibility = View.VISIBLE
            ImageLoader.getInstance().loadImage(
                context,
                item.baiduLogoUrl, bd
            )
            baiduView.setUseDownloadFrame(true) //开启或关闭下载确认对话框
            baiduView.setShowProgress(true) //设置是否显示进度条
            baiduView.setProgressBackgroundColor(Color.BLACK) //设置进度条的底色
            baiduView.setProgressBarColor(Color.WHITE)//设置进度条颜色
            baiduView.setProgressHeightInDp(1) //设置进度条的高度，单位dp
            baiduView.setVideoMute(false) //设置是否开启静音
            baiduView.setCanClickVideo(true)//设置点击视频后是否打开详情/落地页
            baiduView.setFeedPortraitListener(object : IFeedPortraitListener {
                override fun playCompletion() {
                }

                override fun playError() {
                }

                override fun playRenderingStart() {
                }

                override fun playPause() {
                }

                override fun playResume() {
                }
            })
            // setAdData and play run in that order through TaskExecutor.execute, after every
            // player setting above is applied. The cast requires each NativeResponse item to also
            // be an XAdNativeResponse, or it throws ClassCastException.
            TaskExecutor.execute {
                baiduView.setAdData(item as XAdNativeResponse)
                baiduView.play()
            }
        }
    }

    /**
     * 请求福利金币
     */
    private fun requestWelfareAward() {
        // This makes two chained requests: the first gets a token, and the second posts the award
        // using a key derived from that token. The award request is sent only from the token
        // response's onNext, so a token call that fails sends nothing further.
        StatisticsReporter.report("领取看看赚" + StringLookup.getString("jl_j") + StringLookup.getString("jl_l"))
        // canRequest is cleared before any network call, and nothing in this adapter sets it back.
        DrawVideoActivity.canRequest = false
        val params = RetrofitManager.getInstance().getParams(null)
        val areaRequestBody = RequestBody.create(MediaType.get(RetrofitManager.JsonMediaType), params)
        // Both requests sign their JSON body the same way: MD5 of the body text followed by its
        // length. For example, a body of 42 characters is hashed as body + "42".
        val sign = Md5Coder.encode(params + params.length)
        RetrofitManager.getInstance().getmRetrofit().create(CommonService::class.java).getToken(sign, areaRequestBody)
            .compose(RxAdapter.schedulersTransformer())
            .compose(RxAdapter.exceptionTransformer())
            .subscribe(object : BaseObserver<RespDTO<SkinTokenData>>() {
                override fun onNext(t: RespDTO<SkinTokenData>) {
                    // Key derivation: hash the token with SHA-256 and keep indices 10 to 39 (30
                    // characters), then hash that and keep indices 10 to 49 (40 characters).
                    // substring throws if either hash string is shorter than the end index.
                    var md1 = Md5Coder.getSHA256StrJava(t.data.busData.token)
                    var md = md1.substring(10, 40)
                    var s = Md5Coder.getSHA256StrJava(md)
                    var key = s.substring(10, 50)
                    // The derived key goes into WelfareNewAwardReq together with the stored
                    // key_welfare_from value, with 1 passed to SpUtils as the fallback.
                    val params1 =
                        RetrofitManager.getInstance().getParams(
                            WelfareNewAwardReq(
                                "5",
                                "1",
                                "",
                                key, 0, SpUtils.getInstance().get("key_welfare_from", 1)
                            )
                        )

                    val body1 = RequestBody.create(MediaType.get(RetrofitManager.JsonMediaType), params1)
                    val token1 = Md5Coder.encode(params1 + params1.length)
                    RetrofitManager.getInstance().getmRetrofit()
                        .create(CommonService::class.java)
                        .getWelfareAdAward(token1, body1)
                        .compose(RxAdapter.schedulersTransformer())
                        .compose(RxAdapter.exceptionTransformer())
                        .subscribe(object : BaseObserver<RespDTO<WelfareResultInfoData>>() {
                            override fun onNext(dto: RespDTO<WelfareResultInfoData>) {
                                // coinCount rises on every successful award response, before
                                // coin_status is checked, so the -1 and -3 statuses are counted
                                // too.
                                DrawVideoActivity.coinCount = DrawVideoActivity.coinCount+1
                                // These lines reset the bound views: the progress circle goes to
                                // 0, the count to "0", and the note to the next-round text. They
                                // have no effect until bindViews has run.
                                scrollLayout?.visibility=View.VISIBLE
                                progressBar?.progress = 0
                                currentNumText?.text = "0"
                                notesText?.text = "领奖完成，下一个"
                                // Example: coin_status 0 or -2 opens the double dialog with the
                                // returned coin amount. -1 and -3 only show a toast. Any other
                                // value changes nothing beyond the resets above.
                                when (dto.data.busData.coin_status) {
                                    -1 -> {
                                        ToastUtils.show("未配置")
                                    }
                                    -2, 0 -> {
                                        // The dialog is shown on whichever activity
                                        // ActivityManager2 reports as current, not on the
                                        // adapter's context, so it appears on the screen in front
                                        // when the response arrives.
                                        val activity: Activity = ActivityManager2.getInstance().currentActivity()
                                        DoubleAccountDialog2.showDoubleAccountDialog(
                                            activity,
                                            1,
                                            dto.data.busData.coin,
                                            object : DoubleAccountDialog2.DoubleAccountListener {
                                                override fun complete() {
                                                }

                                                override fun showNativeExpress(
                                                    fl_layout: FrameLayout,
                                                    fl_container: FrameLayout,
                                                    fl_layout_csj: FrameLayout,
                                                    fl_container_csj: FrameLayout
                                                ) {
                                                    // The dialog hands over its four frames here, and
                                                    // showNativeExpress6 loads an express ad into them.
                                                    showNativeExpress6(fl_layout, fl_container, fl_layout_csj, fl_container_csj)
                                                }

                                            })
                                    }
                                    -3 -> ToastUtils.show("今日已抢完，请明日再来")
                                    else -> {
                                    }
                                }
                            }

                        })
                }
            })


    }

    private fun showNativeExpress6(
        fl_layout: FrameLayout,
        fl_container: FrameLayout,
        fl_layout_csj: FrameLayout,
        fl_container_csj: FrameLayout
    ) {
        // A new DialogNativeExpressManager is created on every call, bound to the current
        // activity. Its close and complete listeners are empty, so loading the ad has no follow-up
        // in this adapter.
        val activity: Activity = ActivityManager2.getInstance().currentActivity()
        val nativeAdUtils =
            DialogNativeExpressManager(activity)
        nativeAdUtils.setExpressListener(object : DialogNativeExpressManager.NativeExpressListener {
            override fun onClose() {

            }

        })
        nativeAdUtils.setCompleteListener(object : DialogNativeExpressManager.NativeCompleteListener {
            override fun complete() {

            }

        })
        nativeAdUtils.loadExpressAd(
            fl_layout,
            fl_container,
            fl_layout_csj,
            fl_container_csj
        )

    }
    /**
     * The hosting screen calls this to hand over its progress circle and two text views. Until it
     * does, the award response cannot reset them. A later call replaces the stored references.
     */
    fun bindViews(progress: CircleProgressBar, tv_current_num: TextView, tv_notes2: TextView){
        progressBar = progress
        currentNumText = tv_current_num
        notesText = tv_notes2
    }
}
