/*
 * Binds one answer record per list row: the author's name and avatar, a formatted time, the
 * content rendered from HTML, the three counters, and up to three thumbnail images. The adapter
 * also mixes in the library's load-more support, so the hosting screen can page further answers
 * into the same data list. Each bind first hides all three image slots, then shows only as many as
 * the thumbnail list fills.
 */
package com.zaltavia.module_part_time.adapter

import android.text.Html
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zaltavia.module_part_time.R
import com.zaltavia.module_part_time.data.Ans
import app.text.utils.TimeUtils
import app.text.image.ImageLoader
class Part_Time_Q_A_Adapter(data: MutableList<Ans>) :
    BaseQuickAdapter<Ans, BaseViewHolder>(R.layout.part_time_q_a, data), LoadMoreModule {

    override fun convert(holder: BaseViewHolder, item: Ans) {
        holder.setText(R.id.item_name, item.user.uname)
            .setText(R.id.item_time, TimeUtils.formatTime(item.create_time))
            .setText(R.id.item_content, Html.fromHtml(item.content))
            .setText(R.id.item_chakan, item.read_count)
            .setText(R.id.item_dianzan, item.digg_count)
            .setText(R.id.item_pinglun, item.comment_count)
            .setVisible(R.id.img1, false)
            .setVisible(R.id.img2, false)
            .setVisible(R.id.img3, false)
        ImageLoader.getInstance().loadImage(context, item.user.avatar_url, holder.getView(R.id.item_img_head))
        // The chain above hid all three slots first because rows are recycled. With an empty
        // thumbnail list none of these branches match, so the row shows no images left over from
        // an earlier item.
        if (item.thumb_image_list.size==1){
            ImageLoader.getInstance().loadImage(context, item.thumb_image_list.get(0).url,holder.getView(R.id.img1))
            holder.setVisible(R.id.img1,true).setVisible(R.id.img2,false).setVisible(R.id.img3,false)
        }
        if (item.thumb_image_list.size==2){
            ImageLoader.getInstance().loadImage(context, item.thumb_image_list.get(0).url,holder.getView(R.id.img1))
            ImageLoader.getInstance().loadImage(context, item.thumb_image_list.get(1).url,holder.getView(R.id.img2))
            holder.setVisible(R.id.img1,true).setVisible(R.id.img2,true).setVisible(R.id.img3,false)
        }
        // Longer lists still show only the first three. For example, five thumbnails load indices
        // 0, 1 and 2 and ignore the rest.
        if (item.thumb_image_list.size>=3){
            ImageLoader.getInstance().loadImage(context, item.thumb_image_list.get(0).url,holder.getView(R.id.img1))
            ImageLoader.getInstance().loadImage(context, item.thumb_image_list.get(1).url,holder.getView(R.id.img2))
            ImageLoader.getInstance().loadImage(context, item.thumb_image_list.get(2).url,holder.getView(R.id.img3))
            holder.setVisible(R.id.img1,true).setVisible(R.id.img2,true).setVisible(R.id.img3,true)
        }
    }

}
