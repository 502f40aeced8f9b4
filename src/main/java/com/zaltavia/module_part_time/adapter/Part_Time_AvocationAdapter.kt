package com.zaltavia.module_part_time.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zaltavia.module_part_time.R

/** The side-job article list: its entries are placeholders, each row the same article card. */
class Part_Time_AvocationAdapter(data: MutableList<Any>) :
    BaseQuickAdapter<Any, BaseViewHolder>(R.layout.part_time_item_avocation, data) {
    override fun convert(holder: BaseViewHolder, item: Any) {}
}
