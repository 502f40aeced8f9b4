/*
 * Loads each picture address into one joke_item_img cell through ImageLoader.
 */
package com.zaltavia.module_joke.adapter

import android.widget.ImageView
import app.text.image.ImageLoader
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zaltavia.module_joke.R

/** The pictures of a multi-picture joke, one cell each. */
class ImgAdapter(data: MutableList<String>) : BaseQuickAdapter<String, BaseViewHolder>(R.layout.joke_item_img, data) {
    override fun convert(holder: BaseViewHolder, item: String) {
        // The list holds addresses only; each rebind loads the address into the cell's image
        // again.
        ImageLoader.getInstance().loadImage(context, item, holder.getView<ImageView>(R.id.item_img))
    }
}
