/*
 * Binds the category title list, where each row shows a category name styled by its select flag.
 */
package com.zaltavia.module_e_commerce.adapter

import android.graphics.Typeface
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zaltavia.module_e_commerce.R
import com.zaltavia.module_e_commerce.data.E_C_ClassfyData
import app.text.ResourceUtils

class E_C_ClassfyTitleAdapter(data: MutableList<E_C_ClassfyData>) : BaseQuickAdapter<E_C_ClassfyData,BaseViewHolder>(R.layout.e_c_item_classfy_title,data),LoadMoreModule{
    override fun convert(holder: BaseViewHolder, item: E_C_ClassfyData) {
        // item_view is hidden on every row, whatever the item holds.
        holder.setGone(R.id.item_view,true)
                .setText(R.id.item_title,item.cname)
            .setTextColor(R.id.item_title,if (!item.select)ResourceUtils.getColor(R.color.colorConten1)else ResourceUtils.getColor(R.color.e_commerce_red))
            .getView<TextView>(R.id.item_title).typeface =  if (item.select)Typeface.defaultFromStyle(Typeface.BOLD)else Typeface.defaultFromStyle(Typeface.NORMAL)
    }
}
