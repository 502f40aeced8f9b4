package com.zaltavia.module_sleep.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zaltavia.module_sleep.R

/** The cells of the sleep test grid, each showing its entry. */
class SleepTestAdapter(data: ArrayList<String>) : BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_sleep_test, data) {
    override fun convert(holder: BaseViewHolder, item: String) {
        holder.setText(R.id.tv_sleep_test, item)
    }
}
