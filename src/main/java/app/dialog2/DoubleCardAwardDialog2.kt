/*
 * Shows a reward dialog that displays an amount and tells the caller whether the user took the
 * reward or closed it. showDoubleCardAward builds an AlertDialog, stores it in the shared dialog
 * field, and gives the same dialog to the close icon and the acquire frame through their view
 * tags. Each listener class reads that tag back on click, dismisses the dialog, and only then
 * calls its AwardListener method.
 */
package app.dialog2

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.zaltavia.view.R

/**
 * 加倍卡奖励对话框
 */
object DoubleCardAwardDialog2 {

    // 当前显示的对话框
    var dialog: AlertDialog? = null

    /**
     * 展示翻倍奖励
     */
    @SuppressLint("StaticFieldLeak")
    fun showDoubleCardAward(con: Context, amount: String, listener: AwardListener) {
        // This overwrites the shared field; both listeners dismiss the dialog their view belongs to.
        dialog = AlertDialog.Builder(con, R.style.AccountDialogStyle).create()
        val inflate = LayoutInflater.from(con).inflate(R.layout.dialog_operation_double_card_award, null)

        val iv_close = inflate.findViewById<ImageView>(R.id.iv_close)
        val fl_acquire = inflate.findViewById<FrameLayout>(R.id.fl_acquire)
        val tv_amount = inflate.findViewById<TextView>(R.id.tv_amount)
        val tv_unit = inflate.findViewById<TextView>(R.id.tv_unit)

        tv_amount.text = amount

        iv_close.tag = dialog
        iv_close.setOnClickListener(CloseClickListener(listener))
        fl_acquire.tag = dialog
        fl_acquire.setOnClickListener(AcquireClickListener(listener))

        // Back press and outside taps are both disabled, so the close icon and the acquire frame
        // are the only ways out, and each of them always reports to the listener.
        dialog?.setCanceledOnTouchOutside(false)
        dialog?.setCancelable(false)
        dialog?.setView(inflate)
        val window = dialog?.window
        window?.setLayout(-1, -2)
        dialog?.show()
    }


    class CloseClickListener(private val listener: AwardListener) : View.OnClickListener {
        override fun onClick(v: View?) {
            (v?.tag as? AlertDialog)?.dismiss()
            listener.close()
        }
    }

    class AcquireClickListener(private val listener: AwardListener) : View.OnClickListener {
        override fun onClick(v: View?) {
            (v?.tag as? AlertDialog)?.dismiss()
            listener.acquire()
        }
    }

    /**
     * 奖励对话框的监听
     */
    interface AwardListener {
        /** 领取奖励*/
        fun acquire()

        /**关闭*/
        fun close()
    }

}
