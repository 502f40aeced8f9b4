/*
 * Binds a coin-cost confirmation layer. Labels are assembled from StringLookup pieces, and the
 * order cost and balance come from the config data. Confirm either shows a shortfall toast or
 * calls the callback and dismisses. The go button calls the callback's goEarn and also dismisses.
 */
package app.mine.dialog

import android.widget.ImageView
import android.widget.TextView
import app.text.StringLookup
import app.text.ToastUtils
import com.zaltavia.frame.api.bean.ZjzConfigData
import com.zaltavia.module_mine.R
import per.goweii.anylayer.Layer as ViewHolder

class CoinDialogBinder(
    private val data: ZjzConfigData,
    private val callback: CoinDialog.Callback
) : ViewHolder.DataBinder {
    override fun bindData(holder: ViewHolder) {
        val ivClose = holder.getView<ImageView>(R.id.iv_close)
        val ivGo = holder.getView<ImageView>(R.id.iv_go)
        val tvJb = holder.getView<TextView>(R.id.tv_jb)
        val tvJb1 = holder.getView<TextView>(R.id.tv_jb1)
        val tvNeedCoin = holder.getView<TextView>(R.id.tv_need_coin)
        val tvRemainCoin = holder.getView<TextView>(R.id.tv_remain_coin)
        val tvConfirm = holder.getView<TextView>(R.id.tv_confirm)
        tvJb.text = "此次需消耗" + StringLookup.get("jb_j") + StringLookup.get("jb_b")
        tvJb1.text = StringLookup.get("jb_j") + StringLookup.get("jb_b") + StringLookup.get("ye_y") + StringLookup.get("ye_e") + ":"
        // Cost and balance are shown as the raw strings from the config data, with no formatting.
        tvNeedCoin.text = data.simple_order
        tvRemainCoin.text = data.coin_balance
        ivGo.setOnClickListener {
            callback.goEarn()
            holder.dismiss()
        }
        ivClose.setOnClickListener(CoinCloseListener(holder))
        tvConfirm.setOnClickListener {
            // Both strings are parsed as integers: a cost of 120 against a balance of 100 shows
            // the toast and keeps the layer open, while 100 against 100 confirms.
            if (Integer.parseInt(data.simple_order) > Integer.parseInt(data.coin_balance)
            ) {
                ToastUtils.show(StringLookup.get("jb_j") + StringLookup.get("jb_b") + "不足，去赚金" + StringLookup.get("jb_j") + StringLookup.get("jb_b"))
            } else {
                callback.confirm()
                holder.dismiss()
            }
        }
    }
}
