/*
 * Binds one event entry per row with the e_c_item_event_prefecture layout, showing the event name,
 * the date range it runs over and its material image loaded by URL.
 */
package com.zaltavia.module_e_commerce.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zaltavia.module_e_commerce.R
import com.zaltavia.module_e_commerce.data.E_C_EventPrefectureData
import app.text.utils.TimeUtils
import app.text.image.ImageLoader
class E_C_EventPrefectureAdapter(data: MutableList<E_C_EventPrefectureData>) : BaseQuickAdapter<E_C_EventPrefectureData,BaseViewHolder>(R.layout.e_c_item_event_prefecture,data){
    override fun convert(holder: BaseViewHolder, item: E_C_EventPrefectureData) {
        // The start and end timestamps are each passed with a date-time pattern and a date-only
        // pattern. The two results are joined by a hyphen into one line.
        holder.setText(R.id.item_title,item.activityName)
                .setText(R.id.item_time,TimeUtils.formatDate(item.activityStartTime, "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd")+"-"+TimeUtils.formatDate(item.activityEndTime, "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd"))
        ImageLoader.getInstance().loadImage(context, item.materialLink, holder.getView(R.id.item_img))
    }
}
