/*
 * Does the same row binding as the part-time list, but for information entries. Here pic is passed
 * straight to the image loader as a single picture instead of being indexed from a list, and a
 * listener built from the item is attached to the row.
 */
package com.zaltavia.module_part_time.adapter

import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zaltavia.module_part_time.R
import com.zaltavia.module_part_time.data.Skin4PartTimeInformationData
import com.zaltavia.view.roundedImageView.RoundedImageView
import app.text.image.ImageLoader
class Skin4_Part_Time_Information_Adapter(data: MutableList<Skin4PartTimeInformationData>) :
    BaseQuickAdapter<Skin4PartTimeInformationData, BaseViewHolder>(R.layout.item_skin4_part_time_information, data) {


    override fun convert(holder: BaseViewHolder, item: Skin4PartTimeInformationData) {
        val ivBg = holder.getView<RoundedImageView>(R.id.iv_bg)
        val tvTitle = holder.getView<TextView>(R.id.tv_title)
        ImageLoader.getInstance().loadImage(context,item.pic,ivBg)
        tvTitle.text=item.title
        // The listener is rebuilt per bind so a recycled row never keeps the previous item.
        holder.itemView.setOnClickListener(Skin4PartTimeInformationClickListener(item))
    }
}
