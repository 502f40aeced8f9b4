package com.zaltavia.module_video.widget

import android.graphics.Color
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zaltavia.module_video.R
import com.zaltavia.module_video.data.VideoCategoryData

/**
 * The "all channels" dialog's state: one channel grid adapter kept across shows, so that the
 * selected channel stays marked, and the click callback its binder reports to.
 */
object AllChannelDialog {
    val mAdapter = ChannelAdapter()

    interface OnClick {
        fun onclick(position: Int)
    }

    class ChannelAdapter : BaseQuickAdapter<VideoCategoryData, BaseViewHolder>(R.layout.item_all_channel) {
        override fun convert(holder: BaseViewHolder, item: VideoCategoryData) {
            holder.getView<TextView>(R.id.tv_channel).apply {
                text = item.name
                isSelected = item.isSlect
                setTextColor(if (item.isSlect) Color.WHITE else Color.parseColor("#FF333333"))
                setBackgroundColor(if (item.isSlect) Color.parseColor("#FFE63C32") else Color.parseColor("#FFF2F2F2"))
            }
        }
    }
}
