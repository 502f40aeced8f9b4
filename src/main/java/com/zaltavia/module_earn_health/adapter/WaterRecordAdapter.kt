/*
 * Binds each water record row: the drink's time as given and its amount with an ml suffix.
 */
package com.zaltavia.module_earn_health.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zaltavia.module_earn_health.R
import com.zaltavia.module_earn_health.data.WaterRecordData

/** The rows of the water record sheet: time and ml. */
class WaterRecordAdapter(data: ArrayList<WaterRecordData>) :
    BaseQuickAdapter<WaterRecordData, BaseViewHolder>(R.layout.item_water_record, data) {
    override fun convert(holder: BaseViewHolder, item: WaterRecordData) {
        // The amount is shown as a whole number with ml appended, so 250 displays as 250ml.
        holder.setText(R.id.tv_record_time, item.time).setText(R.id.tv_record_water, "${item.water}ml")
    }
}
