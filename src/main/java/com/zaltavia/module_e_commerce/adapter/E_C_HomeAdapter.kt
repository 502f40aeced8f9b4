/*
 * Binds one product item per home-list row. It shows the main image, a title tagged by shop type,
 * a struck-through original price, the actual price, the coupon amount, the earnings and the units
 * sold. LoadMoreModule lets the list page in more items.
 */
package com.zaltavia.module_e_commerce.adapter

import android.graphics.Paint
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zaltavia.module_e_commerce.R
import com.zaltavia.module_e_commerce.data.E_C_HomeData
import com.zaltavia.view.TagTextView
import app.text.image.ImageLoader
class E_C_HomeAdapter(data: MutableList<E_C_HomeData.Item>) :
    BaseQuickAdapter<E_C_HomeData.Item, BaseViewHolder>(
            R.layout.e_c_item_home,
        data
    ), LoadMoreModule {
    override fun convert(holder: BaseViewHolder, item: E_C_HomeData.Item) {
        ImageLoader.getInstance().loadImage(context, item.mainPic, holder.getView<ImageView>(R.id.item_img))
        (holder.getView<View>(R.id.item_title) as TagTextView).setTags(item.title, listOf(if (item.shopType == 1) "天猫" else "淘宝"))
        (holder.getView<View>(R.id.item_old_price) as TextView).paint.flags = Paint.STRIKE_THRU_TEXT_FLAG
        holder.setText(R.id.item_old_price, item.originalPrice)
            .setText(R.id.item_price, item.actualPrice.toString())
            .setText(R.id.item_quan_name, item.couponPrice.toString() + "元券")
            .setText(R.id.item_earnings, "赚" + (item.commissionRate * item.actualPrice / 100) + "元")
            .setText(R.id.item_yishou, "已售" + item.monthSales)


    }

}
