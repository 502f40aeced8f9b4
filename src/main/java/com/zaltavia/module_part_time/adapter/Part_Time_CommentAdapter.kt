/*
 * Binds comment rows, storing a random like count, text and author name on the item whenever those
 * fields are empty, so a later rebind of the same item shows the same values. The date is not
 * stored but recomputed from the row position on each bind, and the like icon follows item.select.
 */
package com.zaltavia.module_part_time.adapter

import android.text.TextUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zaltavia.module_part_time.R
import com.zaltavia.module_part_time.data.CommentData
import app.text.DateUtils
import app.text.StringLookup
import java.util.Date

class Part_Time_CommentAdapter(data: MutableList<CommentData>) :
    BaseQuickAdapter<CommentData, BaseViewHolder>(R.layout.part_time_comment, data), LoadMoreModule {
    /**
     * There are nine texts, and convert picks one with (0..8), which covers exactly these indices,
     * so that range must grow if entries are added.
     */
    val descList: MutableList<String> = mutableListOf(
        "大家有没有实操真的能" + StringLookup.lookup("zq_z") + StringLookup.lookup("zq_q") + "的副业，留言或者私信告诉我一下，我是真的有决心想暴富的",
        "多少红颜悴,多少相思碎,唯留血染墨香哭乱冢。",
        "用我三生烟火,换你一世迷离。",
        "典雅空灵，让人回味。",
        "有的不加雕饰，也极美。",
        "我自是年少,韶华倾负。",
        "长街长,烟花繁,你挑灯回看, 短亭短,红尘辗,我把萧再叹。",
        "读一遍都好美。",
        "终是谁使弦断,花落肩头,恍惚迷离",
    )
    val nameList: MutableList<String> = mutableListOf(
        "李四",
        "王起",
        "一飞",
        "一松",
        "泪留",
        "我自是年少",
        "9长街长",
        "韶华倾负",
        "请自留",
        "莲无瑕",
        "恍惚迷离",
    )

    override fun convert(holder: BaseViewHolder, item: CommentData) {
        if (TextUtils.isEmpty(item.zan)) {
            item.zan = (100..1000).random().toString()
        }
        if (TextUtils.isEmpty(item.desc)) {
            item.desc = descList[(0..8).random()]
        }
        if (TextUtils.isEmpty(item.name)) {
            // nameList.indices spans all eleven names.
            item.name = nameList[nameList.indices.random()]
        }
        // The date offset is -(position / 8): rows 0–7 get 0, rows 8–15 get -1 and row 17 gets -2,
        // so each block of eight rows shares one date.
        val type: DateUtils.DateFormatType = DateUtils.DateFormatType.MMdd
        val formatDate = DateUtils.formatDate(
            DateUtils.addToDate(
                -(holder.adapterPosition / 8), Date(), 5
            ), type
        )
        holder.setText(R.id.item_time, formatDate)
            .setText(R.id.item_content, item.desc)
            .setText(R.id.item_name, item.name)
            .setText(R.id.item_zan, item.zan)
            .setText(R.id.item_time, formatDate)
            .setImageResource(R.id.item_img_zan, if (item.select) R.mipmap.part_time_icon_d_dz_on else R.mipmap.part_time_icon_d_dz)
    }
}
