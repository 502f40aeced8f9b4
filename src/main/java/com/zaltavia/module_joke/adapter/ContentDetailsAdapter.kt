/*
 * Binds each comment's name, text, like count and avatar into joke_item_comment rows.
 */
package com.zaltavia.module_joke.adapter

import android.widget.ImageView
import app.text.image.ImageLoader
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zaltavia.module_joke.R
import com.zaltavia.module_joke.data.JokCommentData

/** The comments under a joke; the like mark is a child view whose taps the page handles. */
class ContentDetailsAdapter(data: MutableList<JokCommentData>) :
    BaseQuickAdapter<JokCommentData, BaseViewHolder>(R.layout.joke_item_comment, data) {
    /**
     * Registering item_zan routes its taps to the adapter's item-child click listener instead of
     * the row click.
     */
    init {
        addChildClickViewIds(R.id.item_zan)
    }

    override fun convert(holder: BaseViewHolder, item: JokCommentData) {
        // The like count's colour shows isZan: one opaque colour when the user liked the comment,
        // another otherwise.
        holder.setText(R.id.item_name, item.name)
            .setText(R.id.item_content, item.content)
            .setText(R.id.item_zan, item.zan)
            .setTextColor(R.id.item_zan, if (item.isZan) 0xFF3E7DFD.toInt() else 0xFFA0A7B8.toInt())
        ImageLoader.getInstance().loadImage(context, item.head, holder.getView<ImageView>(R.id.item_head))
    }
}
