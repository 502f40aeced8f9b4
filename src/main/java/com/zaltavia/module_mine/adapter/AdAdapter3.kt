/*
 * Shows GDT native ads in item_ad3 grid cells, each with its title and image.
 */
package com.zaltavia.module_mine.adapter

import android.view.View
import android.widget.ImageView
import app.text.image.ImageLoader
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.qq.e.ads.nativ.NativeUnifiedADData
import com.qq.e.ads.nativ.widget.NativeAdContainer
import com.zaltavia.module_mine.R

/** A GDT native ad per grid cell: its picture and title, bound to the ad's container for clicks. */
class AdAdapter3(data: MutableList<NativeUnifiedADData>) :
    BaseQuickAdapter<NativeUnifiedADData, BaseViewHolder>(R.layout.item_ad3, data) {
    override fun convert(holder: BaseViewHolder, item: NativeUnifiedADData) {
        holder.setText(R.id.tv_title, item.title)
        ImageLoader.getInstance().loadImage(context, item.imgUrl, holder.getView<ImageView>(R.id.iv_img))
        val container = holder.getView<NativeAdContainer>(R.id.native_ad_container)
        // Binding the cell's NativeAdContainer, with the container itself as the clickable view,
        // lets the ad SDK take its clicks; rebinding on every convert ties a reused cell to its
        // current ad.
        item.bindAdToView(context, container, null, listOf<View>(container))
    }
}
