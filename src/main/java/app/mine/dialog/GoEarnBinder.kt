/*
 * Binds the go-earn button of an AnyLayer layer: it sets the button text and, on click, dismisses
 * the layer before calling the listener's onGoEarnClick.
 */
package app.mine.dialog

import android.view.View
import android.widget.TextView
import app.text.StringLookup
import com.zaltavia.module_mine.R

/**
 * 去赚钱按钮的绑定类
 */
class GoEarnBinder(private val listener: GoEarnListener) :
    per.goweii.anylayer.Layer.DataBinder {

    override fun bindData(holder: per.goweii.anylayer.Layer) {
        val tvGoEarn = holder.getView(R.id.tv_go_earn) as TextView
        //设置显示内容
        tvGoEarn.text = "" + StringLookup.getLL("") + StringLookup.getLL("") + ""
        //为去赚钱按钮设置点击事件
        tvGoEarn.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                holder.dismiss()

                listener.onGoEarnClick()
            }
        })

    }

}
