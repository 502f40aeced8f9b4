/*
 * Builds and shows a success dialog whose texts are pieced together from StringLookup values and
 * fixed text, with one of two layouts chosen by type. Type 0 shows a block with tomorrow's date
 * and type 1 shows the other block. Both buttons cancel the dialog and then call clickDismiss. The
 * listener receives the banner container before the dialog is shown. Back or an outside tap also
 * cancels the dialog but skips clickDismiss.
 */
package app.dialog2

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import app.text.StringLookup
import com.zaltavia.view.R
import java.util.Calendar
import java.util.Date

object WithdrawSuccessDialog {

    interface WithdrawSuccessListener {
        fun clickDismiss()
        fun showNativeExpress(fl_banner: LinearLayout)
    }

    @JvmStatic
    @SuppressLint("SetTextI18n")
    fun showWithdrawSuccess(context: Context, type: Int, listener: WithdrawSuccessListener) {
        val dialog = AlertDialog.Builder(context, R.style.AccountDialogStyle).create()
        val inflate = LayoutInflater.from(context).inflate(R.layout.dialog_withdraw_success, null)
        val ll_not_auto = inflate.findViewById<LinearLayout>(R.id.ll_not_auto)
        val dialog_title = inflate.findViewById<TextView>(R.id.dialog_title)
        val dialog_desc = inflate.findViewById<TextView>(R.id.dialog_desc)
        val ll_auto = inflate.findViewById<LinearLayout>(R.id.ll_auto)
        val tv_confirm = inflate.findViewById<TextView>(R.id.tv_confirm)
        val tv_continue = inflate.findViewById<TextView>(R.id.tv_continue)
        val fl_banner = inflate.findViewById<LinearLayout>(R.id.fl_banner)
        val tv_dz1 = inflate.findViewById<TextView>(R.id.tv_dz1)
        val tv_dz2 = inflate.findViewById<TextView>(R.id.tv_dz2)

        dialog_title.text = StringLookup.get("tx_t") + StringLookup.get("tx_x") + "申请成功"
        tv_continue.text = "继续" + StringLookup.get("tx_t") + StringLookup.get("tx_x")

        tv_dz1.text = StringLookup.get("dz_d") + StringLookup.get("dz_z") + "(节假日顺延)"
        tv_dz2.text = "内" + StringLookup.get("dz_d") + StringLookup.get("dz_z") +
                "，请留意" + StringLookup.get("wx_w") + StringLookup.get("wx_x") + "通知"

        if (type == 0) {
            ll_not_auto.visibility = View.VISIBLE
            ll_auto.visibility = View.GONE
            val currentTime = Date()
            val calendar = Calendar.getInstance()
            calendar.time = currentTime
            //天数加1
            calendar.add(Calendar.DATE, 1)
            currentTime.time = calendar.time.time
            // Date.month counts from 0, hence the +1: for 1 January it is 0 + 1, so the text reads
            // 1月1日. The day shown is the device's local calendar day.
            dialog_desc.text = (currentTime.month + 1).toString() + "月" + currentTime.date + "日"
        } else if (type == 1) {
            ll_not_auto.visibility = View.GONE
            ll_auto.visibility = View.VISIBLE
        }
        tv_confirm.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                dialog.cancel()
                listener.clickDismiss()
            }
        })
        tv_continue.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                dialog.cancel()
                listener.clickDismiss()
            }
        })
        // Called before show, so the listener fills the banner while the view is built but not yet
        // on screen.
        listener.showNativeExpress(fl_banner)
        dialog.setCanceledOnTouchOutside(true)
        dialog.setCancelable(true)
        dialog.setView(inflate)
        dialog.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        dialog.show()
    }
}
