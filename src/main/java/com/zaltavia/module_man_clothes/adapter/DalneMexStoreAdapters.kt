package com.zaltavia.module_man_clothes.adapter

import android.widget.ImageView
import app.text.image.ImageLoader
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zaltavia.module_man_clothes.R
import com.zaltavia.module_man_clothes.data.DalneMexStoreClassifyGroupData
import com.zaltavia.module_man_clothes.data.DalneMexStoreMainData

/** A good of the clothes store's grids: picture, title and price. */
private fun BaseViewHolder.showGood(title: String?, price: String?, pic: String?) {
    setText(R.id.tv_title, title)
    setText(R.id.tv_price, "¥$price")
    ImageLoader.getInstance().loadImage(itemView.context, pic, getView<ImageView>(R.id.iv_pic))
}

/** The store home's "夏日折扣季" grid. */
class DalneMexStoreMain1Adapter(data: MutableList<DalneMexStoreMainData.Data1>) :
    BaseQuickAdapter<DalneMexStoreMainData.Data1, BaseViewHolder>(R.layout.item_dalnemex_goods, data) {
    override fun convert(holder: BaseViewHolder, item: DalneMexStoreMainData.Data1) = holder.showGood(item.title, item.price, item.pic)
}

/** The store home's "精选单品专区", "热门风格" and "鞋包配饰" grids: rows like the first grid's. */
typealias DalneMexStoreMain2Adapter = DalneMexStoreMain1Adapter
typealias DalneMexStoreMain3Adapter = DalneMexStoreMain1Adapter
typealias DalneMexStoreMain4Adapter = DalneMexStoreMain1Adapter

/** The goods list of one type. */
class DalneMexGroupListAdapter(data: MutableList<DalneMexStoreClassifyGroupData.GroupData>) :
    BaseQuickAdapter<DalneMexStoreClassifyGroupData.GroupData, BaseViewHolder>(R.layout.item_dalnemex_goods, data) {
    override fun convert(holder: BaseViewHolder, item: DalneMexStoreClassifyGroupData.GroupData) = holder.showGood(item.title, item.price, item.pic)
}
