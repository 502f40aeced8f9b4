/*
 * Asks the user to confirm cancelling a publish and shows the given amount. The confirm click runs
 * ConfirmClickListener, which cancels the dialog and then calls onConfirm; the cancel click goes
 * to CancelClickListener with the same listener and dialog. Touching outside cancels the dialog,
 * and no cancel listener is set on it here, so that path calls neither callback.
 */
package app.mine.dialog

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import app.text.StringLookup
import com.zaltavia.module_mine.R

object ConfirmCancelDialog {
    /**
     * onConfirm is called by ConfirmClickListener; cancel is handed to CancelClickListener.
     */
    interface ConfirmListener {
        fun onConfirm()

        fun cancel()
    }


    @SuppressLint("SetTextI18n")
    fun showConfirmCancel(context: Context, amount: String, listener: ConfirmListener) {
        val mAlertDialog: AlertDialog = AlertDialog.Builder(context, R.style.AccountDialogStyle).create()
        val inflater = LayoutInflater.from(context)
        @SuppressLint("InflateParams")
        val view: View = inflater.inflate(R.layout.dialog_confirm_cancel_publish, null)
        val tv_amount = view.findViewById<TextView>(R.id.tv_amount)
        val tv_cancel = view.findViewById<TextView>(R.id.tv_cancel)
        val tv_confirm = view.findViewById<TextView>(R.id.tv_confirm)
        val tv_yue = view.findViewById<TextView>(R.id.tv_yue)

        // The prompt is built from fragments fetched by key from StringLookup and joined with the
        // fixed Chinese text.
        tv_yue.text = "至${StringLookup.getString("zh_z")}${StringLookup.getString("zh_h")}${StringLookup.getString("ye_y")}${StringLookup.getString("ye_e")}中，是否取消发布？"
        tv_amount.text = amount

        tv_confirm.setOnClickListener(ConfirmClickListener(mAlertDialog, listener))

        tv_cancel.setOnClickListener(CancelClickListener(listener, mAlertDialog))

        // Unlike the reward dialogs, this one can be closed by touching outside it.
        mAlertDialog.setCanceledOnTouchOutside(true)
        mAlertDialog.setView(view)
        val window = mAlertDialog.window
        if (window != null) {
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
        mAlertDialog.show()
    }



}
