package app.mine.dialog

import android.view.View
import android.widget.TextView
import app.text.StringLookup
import com.zaltavia.module_mine.R

/**
 * 去赚钱按钮的绑定类
 */
class GoEarnBinder(private val listener: GoEarnListener) :
    l.a.a.g_2.g_3 {

    override fun bindData(holder: l.a.a.g_2) {
        val tvGoEarn = holder.p(R.id.tv_go_earn) as TextView
        //设置显示内容
        tvGoEarn.text = "" + StringLookup.getLL("") + StringLookup.getLL("") + ""
        //为去赚钱按钮设置点击事件
        tvGoEarn.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                holder.j()

                listener.onGoEarnClick()
            }
        })

    }

}
