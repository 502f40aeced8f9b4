/*
 * Binds one image per row for the product details image list, loading each item's img URL into the
 * row's ImageView.
 */
package com.zaltavia.module_e_commerce.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zaltavia.module_e_commerce.R
import com.zaltavia.module_e_commerce.data.E_C_ImgData
import app.text.image.ImageLoader
class E_C_DetailsIMGAdapter(data: MutableList<E_C_ImgData>) :
        BaseQuickAdapter<E_C_ImgData, BaseViewHolder>(R.layout.e_c_item_details_imgs, data) {
    override fun convert(holder: BaseViewHolder, item: E_C_ImgData) {
        // The view is looked up once and passed to the loader, which fills it asynchronously.
        val img=holder.getView<ImageView>(R.id.item_imgs)
        ImageLoader.getInstance().loadImage(context, item.img, img)
    }
}
