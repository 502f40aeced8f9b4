/*
 * Binds each row of the recipe comment sheet from a Comment.Rows: the three texts go into their
 * views and the avatar goes through the shared image loader.
 */
package com.zaltavia.module_caipu.adapter

import android.widget.ImageView
import app.text.image.ImageLoader
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zaltavia.module_ad.data.Comment
import com.zaltavia.module_caipu.R

/** The rows of the recipe comment sheet: avatar, name, text and time. */
class CommentAdapter(data: ArrayList<Comment.Rows>) :
    BaseQuickAdapter<Comment.Rows, BaseViewHolder>(R.layout.item_comment, data) {
    override fun convert(holder: BaseViewHolder, item: Comment.Rows) {
        holder.setText(R.id.tv_comment_name, item.nickname)
            .setText(R.id.tv_comment_content, item.content)
            .setText(R.id.tv_comment_time, item.create_time)
        // The avatar URL is handed to ImageLoader with the adapter's context and the row's head
        // image view.
        ImageLoader.getInstance().loadImage(context, item.avatar, holder.getView<ImageView>(R.id.iv_comment_head))
    }
}
