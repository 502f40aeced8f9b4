package com.zaltavia.module_caipu.adapter

import android.widget.ImageView
import app.text.image.ImageLoader
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zaltavia.module_caipu.R
import com.zaltavia.module_caipu.data.FineFoodData

/** The rows of a dish's comment sheet: avatar, name, text and time. */
class FineFoodAdapter(data: ArrayList<FineFoodData>) :
    BaseQuickAdapter<FineFoodData, BaseViewHolder>(R.layout.item_comment, data) {
    override fun convert(holder: BaseViewHolder, item: FineFoodData) {
        holder.setText(R.id.tv_comment_name, item.nickname)
            .setText(R.id.tv_comment_content, item.content)
            .setText(R.id.tv_comment_time, item.create_time)
        ImageLoader.getInstance().loadImage(context, item.avatar, holder.getView<ImageView>(R.id.iv_comment_head))
    }
}
