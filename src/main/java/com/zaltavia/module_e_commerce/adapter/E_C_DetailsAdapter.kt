/*
 * Binds one product item per row in the details list. It shows a title tagged by shop type, a
 * struck-through original price, the actual price, the coupon amount and the earnings. This
 * adapter has no paging support.
 */
package com.zaltavia.module_e_commerce.adapter

import android.graphics.Paint
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zaltavia.module_e_commerce.R
import com.zaltavia.module_e_commerce.data.E_C_HomeData
import com.zaltavia.view.TagTextView
import app.text.image.ImageLoader
class E_C_DetailsAdapter(data: MutableList<E_C_HomeData.Item>) :
    BaseQuickAdapter<E_C_HomeData.Item, BaseViewHolder>(
            R.layout.e_c_item_details,
        data
    ) {
    override fun convert(holder: BaseViewHolder, item: E_C_HomeData.Item) {
        (holder.getView<TagTextView>(R.id.item_title)).setTags(item.title, listOf(if (item.shopType == 1) "天猫" else "淘宝"))
        (holder.getView<TextView>(R.id.item_old_price)).paint.flags = Paint.STRIKE_THRU_TEXT_FLAG
        ImageLoader.getInstance().loadImage(context, item.mainPic, holder.getView(R.id.item_img))
        // originalPrice is set as it is, with no currency prefix.
        holder.setText(R.id.item_old_price, item.originalPrice)
            .setText(R.id.item_tv_price, item.actualPrice.toString())
            .setText(R.id.item_quan_name, item.couponPrice.toString() + "元券")
            .setText(R.id.item_earnings, "赚" + (item.commissionRate * item.actualPrice / 100) + "元")


    }

}
