/*
 * Binds each part-time entry to a row that shows its first picture in a rounded image view and its
 * title, and makes the whole row clickable for that entry.
 */
package com.zaltavia.module_part_time.adapter

import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zaltavia.module_part_time.R
import com.zaltavia.module_part_time.data.Skin4PartTimeData
import com.zaltavia.view.roundedImageView.RoundedImageView
import app.text.image.ImageLoader
class Skin4_Part_Time_Adapter(data: MutableList<Skin4PartTimeData>) :
    BaseQuickAdapter<Skin4PartTimeData, BaseViewHolder>(R.layout.item_skin4_part_time, data) {


    override fun convert(holder: BaseViewHolder, item: Skin4PartTimeData) {
        val ivBg = holder.getView<RoundedImageView>(R.id.iv_bg)
        val tvTitle = holder.getView<TextView>(R.id.tv_title)
        // Only the first picture is used, so pic needs at least one entry or the index throws.
        ImageLoader.getInstance().loadImage(context,item.pic[0],ivBg)
        tvTitle.text=item.title
        // A fresh listener is built on every bind, so a recycled row acts on the item it now
        // shows.
        holder.itemView.setOnClickListener(Skin4PartTimeClickListener(item))
    }
}
