/*
 * Binds one subcategory per grid cell, showing its subcname as the title and loading its scpic
 * image into the header view.
 */
package com.zaltavia.module_e_commerce.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zaltavia.module_e_commerce.R
import com.zaltavia.module_e_commerce.data.E_C_ClassfyData
import app.text.image.ImageLoader
class E_C_ClassfyHomeAdapter(data: MutableList<E_C_ClassfyData.Subcategory>) : BaseQuickAdapter<E_C_ClassfyData.Subcategory,BaseViewHolder>(R.layout.e_c_item_classfy_home,data){
    override fun convert(holder: BaseViewHolder, item: E_C_ClassfyData.Subcategory) {
        holder.setText(R.id.item_title,item.subcname)
        // The loader gets the adapter's context, so the image request is tied to the host screen.
        ImageLoader.getInstance().loadImage(context,item.scpic,holder.getView(R.id.img_header))
    }
}
