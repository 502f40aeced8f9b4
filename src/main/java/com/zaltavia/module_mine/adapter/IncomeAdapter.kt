package com.zaltavia.module_mine.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zaltavia.frame.api.bean.IncomeRecordData
import com.zaltavia.module_mine.R

/** A balance or coin record per row: what it came from, when, and the amount. */
class IncomeAdapter(data: MutableList<IncomeRecordData.Record>) :
    BaseQuickAdapter<IncomeRecordData.Record, BaseViewHolder>(R.layout.item_income, data) {
    override fun convert(holder: BaseViewHolder, item: IncomeRecordData.Record) {
        holder.setText(R.id.tv_title, item.title)
            .setText(R.id.tv_time, item.time)
            .setText(R.id.tv_amount, item.amount)
    }
}
