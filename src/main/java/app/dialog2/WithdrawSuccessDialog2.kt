/*
 * Shows a non-cancelable, full-width dialog from dialog_operation_withdraw_success. Its text is
 * built from two StringLookup entries plus a fixed suffix. A single confirm view dismisses the
 * dialog and then calls WithdrawCallback.acquire, and it is the only way this code gives to close
 * the dialog.
 */
package app.dialog2

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import app.text.StringLookup
import com.zaltavia.view.R

/**
 * 提现成功弹窗：dialog_operation_withdraw_success
 */

object WithdrawSuccessDialog2 {

    @SuppressLint("StaticFieldLeak", "SetTextI18n")
    fun show(context: Context, listener: WithdrawCallback) {
        val dialog = AlertDialog.Builder(
            context,
            R.style.AccountDialogStyle
        ).create()
        val view = LayoutInflater.from(context).inflate(
            R.layout.dialog_operation_withdraw_success,
            null
        )
        val tvConfirm = view.findViewById<TextView>(R.id.tv_confirm)  // 确认领取

        val tv_amhunt = view.findViewById<TextView>(R.id.tv_tx)

        // The two looked-up values are joined in order, tx_t then tx_x, with no separator, and the
        // literal suffix is appended.
        tv_amhunt.text = StringLookup.get("tx_t") + StringLookup.get("tx_x") + "成功"

        tvConfirm.setOnClickListener(WithdrawConfirmListener(dialog, listener))

        // Back and outside taps are disabled, so the user has to tap confirm.
        dialog.setCanceledOnTouchOutside(false)
        dialog.setCancelable(false)
        dialog.setView(view)  //一定要在 show()之前调用
        dialog.window?.setLayout(-1, -2)
        dialog.show()
    }

    class WithdrawConfirmListener(
        private val dialog: AlertDialog,
        private val listener: WithdrawCallback
    ) : View.OnClickListener {
        override fun onClick(p0: View?) {
            dialog.dismiss()
            listener.acquire()
        }
    }

    interface WithdrawCallback {
        fun acquire()
    }
}
