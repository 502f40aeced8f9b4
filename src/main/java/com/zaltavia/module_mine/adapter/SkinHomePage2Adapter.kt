/*
 * Binds each SkinConfigData.Rule_menu item to an item_skin_home_page2 row through
 * BaseQuickAdapter's convert callback. Every row gets the same background image and price text.
 * The item's img chooses between two header layouts. Its jump_id picks the completion-count text,
 * the text colour and whether a pulsing finger icon is shown. startPulseAnimation is called only
 * from the jump_id 54 branch.
 */
package com.zaltavia.module_mine.adapter

import android.annotation.SuppressLint
import android.graphics.Color
import android.view.View
import android.view.animation.Animation
import android.view.animation.ScaleAnimation
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zaltavia.frame.api.bean.SkinConfigData
import com.zaltavia.module_mine.R

import app.text.StringLookup
import app.text.image.ImageLoader
class SkinHomePage2Adapter(data: ArrayList<SkinConfigData.Rule_menu>) :
        BaseQuickAdapter<SkinConfigData.Rule_menu, BaseViewHolder>(
            R.layout.item_skin_home_page2, data
        ) {
    @SuppressLint("SetTextI18n")
    override fun convert(helper: BaseViewHolder, item: SkinConfigData.Rule_menu) {
        var ll1 = helper.getView<LinearLayout>(R.id.ll1)
        var ll2 = helper.getView<LinearLayout>(R.id.ll2)

        var iv_bg = helper.getView<ImageView>(R.id.iv_bg)

        var iv_icon = helper.getView<ImageView>(R.id.iv_icon)
        var tv_title = helper.getView<TextView>(R.id.tv_title)
        var tv_price = helper.getView<TextView>(R.id.tv_price)
        var tv_sum_people = helper.getView<TextView>(R.id.tv_sum_people)
        var iv_finger = helper.getView<ImageView>(R.id.iv_finger)
        // The price text is a fixed prefix followed by the strings looked up under jb_j and jb_b,
        // so it is the same for every row.
        tv_price.text = "最高+6000${StringLookup.getString("jb_j")}${StringLookup.getString("jb_b")}"
        // The background loads one fixed image address whatever the item holds.
        ImageLoader.getInstance().loadImage(context,"http://upload.example/files/pfphoto/sy2mkbjt.png",iv_bg)

        // An empty img shows ll2 and hides ll1, and the icon and title are written only in the
        // other branch. That branch shows ll1, loads the icon from img appended to the upload
        // host, and sets the title from name.
        if (item.img.isEmpty()) {
            ll1.visibility = View.GONE
            ll2.visibility = View.VISIBLE
        } else {
            ll1.visibility = View.VISIBLE
            ll2.visibility = View.GONE
            ImageLoader.getInstance().loadImage(context,"http://upload.example/${item.img}",iv_icon)
            tv_title.text = item.name
        }



        // Each branch sets finger visibility, count text and colour together, because holders are
        // reused and a partial update would carry state over from another item. Ids not listed
        // hide the finger and show an empty count in grey.
        when (item.jump_id) {
            // Ids 58, 59, 60, 48, 13 and 39 differ only in their fixed count text; 60 and 48 share
            // one value, as do 59 and 13.
            58 -> {
                iv_finger.visibility = View.GONE
                tv_sum_people.text = "已有6506人完成"
                tv_sum_people.setTextColor(Color.parseColor("#8D8D8D"))
            }
            59 -> {
                iv_finger.visibility = View.GONE
                tv_sum_people.text = "已有3546人完成"
                tv_sum_people.setTextColor(Color.parseColor("#8D8D8D"))
            }
            60 -> {
                iv_finger.visibility = View.GONE
                tv_sum_people.text = "已有3147人完成"
                tv_sum_people.setTextColor(Color.parseColor("#8D8D8D"))
            }
            48 -> {
                iv_finger.visibility = View.GONE
                tv_sum_people.text = "已有3147人完成"
                tv_sum_people.setTextColor(Color.parseColor("#8D8D8D"))
            }
            13 -> {
                iv_finger.visibility = View.GONE
                tv_sum_people.text = "已有3546人完成"
                tv_sum_people.setTextColor(Color.parseColor("#8D8D8D"))
            }
            39 -> {
                iv_finger.visibility = View.GONE
                tv_sum_people.text = "已有1241人完成"
                tv_sum_people.setTextColor(Color.parseColor("#8D8D8D"))
            }
            // 54 is the only id that shows the finger, starts its pulse and colours the count text
            // orange instead of grey.
            54 -> {
                iv_finger.visibility = View.VISIBLE
                startPulseAnimation(iv_finger)
                tv_sum_people.text = "参与热度最高"
                tv_sum_people.setTextColor(Color.parseColor("#FE5E19"))
            }
            else -> {
                // clearAnimation stops any pulse left on a reused holder before the finger is
                // hidden.
                iv_finger.clearAnimation()
                iv_finger.visibility = View.GONE
                tv_sum_people.text = ""
                tv_sum_people.setTextColor(Color.parseColor("#8D8D8D"))
            }
        }
    }

    /**
     * The view scales from 70% to full size on both axes over 500 ms, and REVERSE then plays it
     * back down. One full pulse therefore takes 1 s, and INFINITE repeats it until clearAnimation
     * is called.
     */
    private fun startPulseAnimation(iv_finger: ImageView) {
        var scaleAnimation = ScaleAnimation(0.7f, 1.0f, 0.7f, 1.0f)
        scaleAnimation.duration = 500
        scaleAnimation.repeatMode = Animation.REVERSE
        scaleAnimation .repeatCount = Animation.INFINITE
        iv_finger.startAnimation(scaleAnimation)
    }
}
