/*
 * Shows a cancelable prompt with cancel and confirm labels. Confirm cancels the dialog and then
 * calls JumpListener.jump(), while cancel, a back press or an outside tap only close it. The
 * dialog is local and passed to each listener by constructor, so repeated calls create independent
 * dialogs.
 */
package app.dialog2

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.zaltavia.view.R

/**
 * 没有实名认证
 */
object RealNameDialog2 {

    /**
     * 展示实名认证提示对话框
     */
    @SuppressLint("SetTextI18n")
    fun show(con: Context, listener: JumpListener) {
        val dialog = AlertDialog.Builder(con, R.style.AccountDialogStyle).create()
        val inflate = LayoutInflater.from(con).inflate(R.layout.dialog_real_name_tips, null)

        val tv_cancel = inflate.findViewById<TextView>(R.id.tv_cancel)
        val tv_confirm = inflate.findViewById<TextView>(R.id.tv_confirm)

        tv_cancel.setOnClickListener(CancelClickListener(dialog))
        tv_confirm.setOnClickListener(ConfirmClickListener(dialog, listener))

        dialog.setCanceledOnTouchOutside(true)
        dialog.setCancelable(true)
        dialog.setView(inflate)
        val window = dialog.window
        // -1 and -2 are the MATCH_PARENT and WRAP_CONTENT layout values, which give full window
        // width and a height that fits the content.
        window?.setLayout(-1, -2)
        dialog.show()
    }

    class ConfirmClickListener(private val dialog: AlertDialog, private val listener: JumpListener) : View.OnClickListener {
        override fun onClick(v: View?) {
            dialog.cancel()
            listener.jump()
        }
    }

    class CancelClickListener(private val dialog: AlertDialog) : View.OnClickListener {
        override fun onClick(v: View?) {
            dialog.cancel()
        }
    }

    interface JumpListener {
        /** 跳转到实名认证的界面*/
        fun jump()
    }

}
