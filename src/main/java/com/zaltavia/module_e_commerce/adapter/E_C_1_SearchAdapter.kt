/*
 * Binds one product item per search-result row with the e_c_1_item_search layout. It shows the
 * main image, a title tagged by shop type, a struck-through original price, the current price, the
 * coupon value, the earnings and the monthly sales. LoadMoreModule supports paging.
 */
package com.zaltavia.module_e_commerce.adapter

import android.graphics.Paint
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zaltavia.module_e_commerce.R
import com.zaltavia.module_e_commerce.data.E_C_HomeData
import com.zaltavia.view.TagTextView
import app.core.util.MoneyFormatter as NumberUtils
import app.text.image.ImageLoader
class E_C_1_SearchAdapter(data: MutableList<E_C_HomeData.Item>) :
    BaseQuickAdapter<E_C_HomeData.Item, BaseViewHolder>(
        R.layout.e_c_1_item_search,
        data
    ), LoadMoreModule {
    override fun convert(holder: BaseViewHolder, item: E_C_HomeData.Item) {
        ImageLoader.getInstance().loadImage(context, item.mainPic, holder.getView(R.id.item_img))
        (holder.getView<TagTextView>(R.id.item_title)).setTags(item.title, listOf(if (item.shopType == 1) "天猫" else "淘宝"))
        (holder.getView<TextView>(R.id.item_old_price)).paint.flags = Paint.STRIKE_THRU_TEXT_FLAG
        holder.setText(R.id.item_old_price, "￥" + item.originalPrice)
            .setText(R.id.item_price, item.actualPrice.toString())
            .setText(R.id.item_quan_name, "券" + item.couponPrice.toString())
            .setText(R.id.item_earnings, "返" + NumberUtils.formatNumber(item.commissionRate * item.actualPrice / 100))
            .setText(R.id.item_yishou, item.monthSales.toString() + "人已购")


    }

}
