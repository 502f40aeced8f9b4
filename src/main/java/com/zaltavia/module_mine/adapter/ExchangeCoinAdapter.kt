package com.zaltavia.module_mine.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zaltavia.frame.api.bean.ExchangeCoinHistoryData
import com.zaltavia.module_mine.R

/** A past exchange per row: the coins spent, when, and the yuan it gave. */
class ExchangeCoinAdapter(data: MutableList<ExchangeCoinHistoryData.Record>) :
    BaseQuickAdapter<ExchangeCoinHistoryData.Record, BaseViewHolder>(R.layout.item_income, data) {
    override fun convert(holder: BaseViewHolder, item: ExchangeCoinHistoryData.Record) {
        holder.setText(R.id.tv_title, "-${item.coin}")
            .setText(R.id.tv_time, item.time)
            .setText(R.id.tv_amount, "+${item.amount}元")
    }
}
