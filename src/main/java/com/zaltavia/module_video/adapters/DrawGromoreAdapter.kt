/*
 * Binds each page that holds a GroMore draw ad by moving the ad's view into the page's frame and
 * rendering it; other items leave the page as it was. When the ad reports it was shown, its eCPM
 * goes to onShown, which a subclass overrides to store it somewhere else.
 */
package com.zaltavia.module_video.adapters

import android.widget.FrameLayout
import android.view.View
import com.bytedance.sdk.openadsdk.TTDrawFeedAd
import com.bytedance.sdk.openadsdk.mediation.ad.MediationExpressRenderListener
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zaltavia.module_video.DrawVideoGromoreActivity
import com.zaltavia.module_video.R

/**
 * The GroMore feed's pages: each draw ad's express view fills its page. Once an ad shows, its eCPM
 * becomes the award tag that the feed's award request carries.
 */
open class DrawGromoreAdapter : BaseQuickAdapter<Any, BaseViewHolder>(R.layout.draw_item) {
    override fun convert(holder: BaseViewHolder, item: Any) {
        // Items that are not draw ads return early, so a recycled page keeps whatever its last
        // bind left in it.
        if (item !is TTDrawFeedAd) return
        val videoParent = holder.getView<FrameLayout>(R.id.video_parent)
        videoParent.visibility = View.VISIBLE
        item.setExpressRenderListener(object : MediationExpressRenderListener {
            override fun onRenderFail(view: View?, msg: String?, code: Int) {}

            override fun onAdClick() {}

            override fun onAdShow() {
                // If the eCPM is null at either step, onShown is skipped and the tag stored
                // earlier stays.
                item.mediationManager.showEcpm?.ecpm?.let { onShown(it) }
            }

            override fun onRenderSuccess(view: View?, width: Float, height: Float, isExpress: Boolean) {}
        })
        val adView = item.adView
        (adView.parent as? FrameLayout)?.removeView(adView)
        videoParent.removeAllViews()
        videoParent.addView(adView)
        item.render()
    }

    protected open fun onShown(ecpm: String) {
        DrawVideoGromoreActivity.awardTag = ecpm
    }
}
