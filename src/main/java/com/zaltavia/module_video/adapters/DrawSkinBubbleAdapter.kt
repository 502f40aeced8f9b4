/*
 * Binds each feed page to one of three ad kinds. CSJ and Kuaishou ads go into the page's video
 * frame, and GDT data is bound to the native container. All three kinds send their clicks to one
 * handler. That handler and the Kuaishou playback callback read and write static flags on
 * DrawVideoSkinBubbleActivity, so the activity and this adapter share one countdown state. A claim
 * posts the bubble-complete request. On success it increases the draw count, resets the progress
 * views given through setProgressViews and acts on the returned coin status.
 */
package com.zaltavia.module_video.adapters

import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import app.core.frame.base.event.EventMessage
import app.core.frame.base.observer.BaseObserver
import app.dialog2.DoubleAccountDialog2
import app.sound.ActivityManager2
import app.text.ClickGuard
import app.text.ToastUtils
import app.text.coder.MD5Coder
import com.bytedance.sdk.openadsdk.TTNativeExpressAd
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dinuscxj.progressbar.CircleProgressBar
import com.kwad.sdk.api.KsDrawAd
import com.opensource.svgaplayer.SVGAImageView
import com.qq.e.ads.nativ.NativeADEventListener
import com.qq.e.ads.nativ.NativeUnifiedADData
import com.qq.e.ads.nativ.widget.NativeAdContainer
import com.qq.e.comm.util.AdError
import com.zaltavia.frame.api.CommonService
import com.zaltavia.frame.api.RetrofitManager
import com.zaltavia.frame.api.bean.WelfareResultInfoData
import com.zaltavia.frame.api.dto.BubbleCompleteReq
import com.zaltavia.frame.api.dto.RespDTO
import com.zaltavia.frame.api.http.RxAdapter
import com.zaltavia.module_video.DrawVideoSkinBubbleActivity
import com.zaltavia.module_video.R
import okhttp3.MediaType
import okhttp3.RequestBody
import org.greenrobot.eventbus.EventBus

/**
 * The skin-bubble feed's pages (CSJ, GDT and Kuaishou draw ads), sharing the countdown state of
 * [DrawVideoSkinBubbleActivity]: a Kuaishou video starting asks for the bubble config (event 3016);
 * a tap on an ad while the double tip shows marks the reward pending, and once the round has
 * finished counting claims the bubble award, which the double dialog then shows.
 */
class DrawSkinBubbleAdapter(
    data: MutableList<Any>,
    private val scrollLayout: LinearLayout,
    svgScroll: SVGAImageView,
    private val doubleLayout: LinearLayout
) : BaseQuickAdapter<Any, BaseViewHolder>(R.layout.draw_item, data) {
    /**
     * These are null until setProgressViews runs. The success handler uses safe calls, so a claim
     * made earlier still counts but leaves these views unchanged.
     */
    private var progressBar: CircleProgressBar? = null
    private var currentNumText: TextView? = null
    private var tipsText: TextView? = null

    fun setProgressViews(progress: CircleProgressBar, tvCurrentNum: TextView, tvTips: TextView) {
        progressBar = progress
        currentNumText = tvCurrentNum
        tipsText = tvTips
    }

    override fun convert(holder: BaseViewHolder, item: Any) {
        val videoParent = holder.getView<FrameLayout>(R.id.video_parent)
        val gdtContainer = holder.getView<NativeAdContainer>(R.id.gdt_container)
        // Every page hides the fl frame and shows exactly one of the video frame and the GDT
        // container, so a recycled page never keeps the other kind's view visible.
        holder.getView<FrameLayout>(R.id.fl).visibility = View.GONE
        videoParent.visibility = if (item is NativeUnifiedADData) View.GONE else View.VISIBLE
        gdtContainer.visibility = if (item is NativeUnifiedADData) View.VISIBLE else View.GONE
        when (item) {
            is TTNativeExpressAd -> {
                // Clearing first removes the view of whatever ad this recycled page held before.
                videoParent.removeAllViews()
                (item.expressAdView.parent as? FrameLayout)?.removeView(item.expressAdView)
                videoParent.addView(item.expressAdView)
                item.setExpressInteractionListener(object : TTNativeExpressAd.ExpressAdInteractionListener {
                    // The click's view and type are ignored, and all three ad kinds go to the same
                    // handler.
                    override fun onAdClicked(view: View?, type: Int) = onAdClicked()
                    override fun onAdShow(view: View?, type: Int) {}
                    override fun onRenderFail(view: View?, msg: String?, code: Int) {}
                    override fun onRenderSuccess(view: View?, width: Float, height: Float) {}
                })
                item.render()
            }
            is NativeUnifiedADData -> {
                item.setNativeAdEventListener(object : NativeADEventListener {
                    override fun onADExposed() {}
                    override fun onADClicked() = onAdClicked()
                    override fun onADError(error: AdError?) {}
                    override fun onADStatusChanged() {}
                })
                // The container is passed as the only clickable view, so a tap anywhere on it
                // reports an ad click.
                item.bindAdToView(context, gdtContainer, null, mutableListOf<View>(gdtContainer))
            }
            is KsDrawAd -> {
                videoParent.removeAllViews()
                val view = item.getDrawView(context)
                (view.parent as? FrameLayout)?.removeView(view)
                videoParent.addView(view)
                item.setAdInteractionListener(object : KsDrawAd.AdInteractionListener {
                    override fun onAdClicked() = this@DrawSkinBubbleAdapter.onAdClicked()
                    override fun onAdShow() {}
                    // bubbleStep is reset before 3016 is posted, so the subscriber sees step 0 for
                    // a video that has just started. Only Kuaishou pages post this event.
                    override fun onVideoPlayStart() {
                        DrawVideoSkinBubbleActivity.bubbleStep = 0
                        EventBus.getDefault().post(EventMessage<Any>(3016))
                    }
                    override fun onVideoPlayPause() {}
                    override fun onVideoPlayResume() {}
                    override fun onVideoPlayEnd() {}
                    override fun onVideoPlayError() {}
                })
            }
        }
    }

    private fun onAdClicked() {
        // While the double tip shows, a click marks the reward pending and hides the double
        // layout, even when the claim below does not run.
        if (DrawVideoSkinBubbleActivity.tipVisible) {
            DrawVideoSkinBubbleActivity.rewardPending = true
            doubleLayout.visibility = View.GONE
        }
        // A true canCountdown means the round is still counting, so the click only shows a toast.
        // Once it is false, a click that ClickGuard.check rejects does nothing.
        if (!DrawVideoSkinBubbleActivity.canCountdown) {
            if (ClickGuard.check()) claimBubbleAward()
        } else {
            ToastUtils.show("请等待计时完成")
        }
    }

    private fun claimBubbleAward() {
        // Cleared before the request is sent, so the activity sees completion as disabled from the
        // moment a claim starts.
        DrawVideoSkinBubbleActivity.completeEnabled = false
        val params = RetrofitManager.getInstance().getParams(BubbleCompleteReq(0, 5, "1", 0))
        val body = RequestBody.create(MediaType.get(RetrofitManager.JsonMediaType), params)
        // The request is signed with the MD5 of the JSON followed by its length; a 20-character
        // body is hashed as that body plus "20". The same params string fills the body, so the
        // signature and the body must come from one value.
        RetrofitManager.getInstance().getmRetrofit().create(CommonService::class.java)
            .completeBubbleAward(MD5Coder.encode(params + params.length), body)
            .compose(RxAdapter.schedulersTransformer())
            .compose(RxAdapter.exceptionTransformer())
            .subscribe(object : BaseObserver<RespDTO<WelfareResultInfoData>>() {
                override fun onNext(t: RespDTO<WelfareResultInfoData>) {
                    // drawCount grows only on a successful response, whatever coin status that
                    // response carries.
                    DrawVideoSkinBubbleActivity.drawCount += 1
                    scrollLayout.visibility = View.VISIBLE
                    progressBar?.progress = 0
                    currentNumText?.text = "0"
                    tipsText?.text = "领奖完成，下一个"
                    // Statuses -1 and -3 only show a toast, and -2 and 0 open the double dialog on
                    // the current activity with the returned coins. Any other status does nothing
                    // beyond the reset above.
                    when (t.data.busData.coin_status) {
                        -1 -> ToastUtils.show("未配置")
                        -2, 0 -> DoubleAccountDialog2.showDoubleAccountDialog(
                            ActivityManager2.getInstance().currentActivity(), 1, t.data.busData.coin,
                            object : DoubleAccountDialog2.DoubleAccountListener {
                                // Both listener methods are empty, so the dialog shows no native
                                // ad and closing it triggers nothing here.
                                override fun complete() {}
                                override fun showNativeExpress(fl_layout: FrameLayout, fl_container: FrameLayout,
                                                               fl_layout_csj: FrameLayout, fl_container_csj: FrameLayout) {}
                            })
                        -3 -> ToastUtils.show("今日已抢完，请明日再来")
                    }
                }
            })
    }
}
