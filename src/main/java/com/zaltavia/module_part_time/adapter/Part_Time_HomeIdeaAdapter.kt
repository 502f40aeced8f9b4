/*
 * Binds idea-feed rows from TaoJianZhi records and lets the user toggle a like on each one.
 * convert fills empty counters and the time on the record once, writes them to the row and picks
 * the like icon from select. The click listener set up in init edits the same zan and select
 * fields, then redraws every row so the count and icon change together.
 */
package com.zaltavia.module_part_time.adapter

import android.text.Html
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.text.DateUtils
import app.text.image.ImageLoader
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zaltavia.module_db.entity.TaoJianZhi
import com.zaltavia.module_part_time.R
import java.util.Date

class Part_Time_HomeIdeaAdapter(data: MutableList<TaoJianZhi>) :
    BaseQuickAdapter<TaoJianZhi, BaseViewHolder>(R.layout.part_time_home_idea, data), LoadMoreModule {

    init {
        // Only taps on ll_dianzan are routed to the child-click listener below.
        addChildClickViewIds(R.id.ll_dianzan)
        setOnItemChildClickListener(object : OnItemChildClickListener {
            override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                // The count moves by the state before the flip: zan "250" with select false
                // becomes "251" and true, and a second tap returns it to "250" and false. zan must
                // hold a number, which convert supplies when the field was empty.
                data[position].zan = (data[position].zan.toInt() + if (data[position].select) -1 else 1).toString()
                data[position].select = !data[position].select
                // Redraws all rows; convert then leaves zan unchanged because it is no longer
                // empty.
                notifyDataSetChanged()
            }
        })
    }

    override fun convert(
        holder: BaseViewHolder,
        item: TaoJianZhi
    ) {
        if (TextUtils.isEmpty(item.zan)) {
            item.zan = (100..1000).random().toString()
        }
        if (TextUtils.isEmpty(item.collect)) {
            item.collect = (10..100).random().toString()
        }
        if (TextUtils.isEmpty(item.comment)) {
            item.comment = (10..150).random().toString()
        }
        if (TextUtils.isEmpty(item.num)) {
            item.num = (10..150).random().toString()
        }
        if (TextUtils.isEmpty(item.time)) {
            val type: DateUtils.DateFormatType = DateUtils.DateFormatType.MMdd
            val formatDate = DateUtils.formatDate(
                DateUtils.addToDate(-(holder.adapterPosition / 8), Date(), 5),
                type
            )
            item.time = formatDate
        }
        holder.setText(R.id.item_name, item.author)
            .setText(R.id.item_time, item.time)
            .setText(R.id.item_chakan, item.num)
            .setText(R.id.item_dianzan, item.zan)
            .setText(R.id.item_pinglun, item.comment)
            .setGone(R.id.item_img, true)
            .setImageResource( R.id.item_img_zan,if (item.select) R.mipmap.part_time_icon_d_dz_on else R.mipmap.part_time_icon_d_dz)
            .getView<TextView>(R.id.item_content).setText(
                Html.fromHtml(
                    if (TextUtils.isEmpty(
                            item.content
                        )
                    ) "" else item.content
                )
            )
        ImageLoader.instance.loadImage(context, item.img, holder.getView<ImageView>(R.id.item_img))
    }
}
