package com.zaltavia.module_mine.adapter

import android.widget.ImageView
import app.text.image.ImageLoader
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zaltavia.frame.api.bean.ZjzOrderData
import com.zaltavia.module_mine.R

/** An ID-photo order per row: the photo, its spec and when it was made; pages load at the end. */
class IdPhotoOrderAdapter(data: MutableList<ZjzOrderData.Data>) :
    BaseQuickAdapter<ZjzOrderData.Data, BaseViewHolder>(R.layout.item_id_photo_order, data), LoadMoreModule {
    override fun convert(holder: BaseViewHolder, item: ZjzOrderData.Data) {
        holder.setText(R.id.tv_name, item.name).setText(R.id.tv_time, item.create_time)
        ImageLoader.getInstance().loadImage(context, "http://files.example/" + item.res_photo, holder.getView<ImageView>(R.id.iv_photo))
    }
}
