/*
 * Binds hot part-time rows from TaoJianZhi records. Empty counters and the time are filled on the
 * record itself, once, so they survive rebinds. The row then shows title, author, a
 * likes-and-comments summary and HTML content. The picture is drawn at random from a fixed URL
 * pool on every bind, so the same row may show another image after scrolling back.
 */
package com.zaltavia.module_part_time.adapter

import android.text.Html
import android.text.TextUtils
import android.widget.ImageView
import android.widget.TextView
import app.text.DateUtils
import app.text.image.ImageLoader
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zaltavia.module_db.entity.TaoJianZhi
import com.zaltavia.module_part_time.R
import java.util.Date

class Part_Time_HomeHotAdapter(data: MutableList<TaoJianZhi>) :
    BaseQuickAdapter<TaoJianZhi, BaseViewHolder>(R.layout.part_time_home, data), LoadMoreModule {
    /**
     * Pool for the row picture; convert takes the first element of a shuffled copy, so the pool
     * needs at least one entry.
     */
    val imageUrls = mutableListOf(
        "https://sf3-ttcdn-tos.pstatp.com/img/pgc-image/bdf8ef8e2f824ef2a9beb273ab5fe158~tplv-26tn0yjwph-cspd-v1:276:184.webp",
        "https://gimg2.baidu.com/image_search/src=http%3A%2F%2Fpic1.win4000.com%2Fmobile%2F2020-03-11%2F5e68434d396bb.jpg&refer=http%3A%2F%2Fpic1.win4000.com&app=2002&size=f9999,10000&q=a80&n=0&g=0n&fmt=jpeg?sec=1642323771&t=d61ec84072a20db5e155930a77c1140d",
        "https://gimg2.baidu.com/image_search/src=http%3A%2F%2Finews.gtimg.com%2Fnewsapp_match%2F0%2F11226930213%2F0.jpg&refer=http%3A%2F%2Finews.gtimg.com&app=2002&size=f9999,10000&q=a80&n=0&g=0n&fmt=jpeg?sec=1642323771&t=80e88c1732c9240b5ccdd552192e0dd7",
        "https://gimg2.baidu.com/image_search/src=http%3A%2F%2Fi0.hdslb.com%2Fbfs%2Farticle%2Fa8e43ba41e0a0fff6709e239bc29b878f94aa2ab.jpg&refer=http%3A%2F%2Fi0.hdslb.com&app=2002&size=f9999,10000&q=a80&n=0&g=0n&fmt=jpeg?sec=1642323771&t=6011288db81bba63df7590f014d6f9d1",
        "https://gimg2.baidu.com/image_search/src=http%3A%2F%2Fdingyue.ws.126.net%2F2020%2F0521%2F73246487j00qaogvr0008c0007w0075m.jpg&refer=http%3A%2F%2Fdingyue.ws.126.net&app=2002&size=f9999,10000&q=a80&n=0&g=0n&fmt=jpeg?sec=1642323771&t=b676cdae5937c16a1a1e5606300ab613",
        "https://gimg2.baidu.com/image_search/src=http%3A%2F%2Fimage.52pk.com%2Fbgame%2F202009%2F24115034xxpy.jpg&refer=http%3A%2F%2Fimage.52pk.com&app=2002&size=f9999,10000&q=a80&n=0&g=0n&fmt=jpeg?sec=1642324088&t=c2117d84825842db29d9788213f0c871",
        "https://gimg2.baidu.com/image_search/src=http%3A%2F%2Fwww.ashouzhuan.com%2Fuploads%2Feditor%2Fimage%2F20210719%2F20210719110151_30668.jpeg&refer=http%3A%2F%2Fwww.ashouzhuan.com&app=2002&size=f9999,10000&q=a80&n=0&g=0n&fmt=jpeg?sec=1642324106&t=656cecb25990e2905ab9185b3650b810",
        "https://img0.baidu.com/it/u=1176579968,1224580746&fm=26&fmt=auto",
    )

    override fun convert(holder: BaseViewHolder, item: TaoJianZhi) {
        // The ranges are inclusive: likes 100–1000, collects 10–100, comments and num 10–150, each
        // stored as a string to match the record fields.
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
        // The time is fixed at first bind: a record first bound at position 9 gets offset -(9/8) =
        // -1 and keeps that date even if it later sits elsewhere.
        if (TextUtils.isEmpty(item.time)) {
            val type: DateUtils.DateFormatType = DateUtils.DateFormatType.MMdd
            val formatDate = DateUtils.formatDate(
                DateUtils.addToDate(-(holder.adapterPosition / 8), Date(), 5),
                type
            )
            item.time = formatDate
        }
        holder.setText(R.id.item_title, item.title)
            .setText(R.id.item_name, item.author)
            .setText(R.id.item_desc, item.zan + "赞同" + " · " + item.comment + "评论")
            .getView<TextView>(R.id.item_content).setText(
                Html.fromHtml(
                    if (TextUtils.isEmpty(
                            item.content
                        )
                    ) "" else item.content
                )
            )

        val viewById = holder.getView<ImageView>(R.id.item_img)
        // shuffled() returns a new randomly ordered list, so index 0 is a random URL and imageUrls
        // itself keeps its order.
        ImageLoader.instance.loadImage(context, imageUrls.shuffled()[0], viewById as ImageView)
    }
}
