/*
 * Shows a non-cancelable, full-width dialog from dialog_operation_complete_task with the given
 * amount, a close button and an acquire button. show() replaces the shared dialog field and then
 * tags both buttons with that dialog. As a result, the stateless close object and the acquire
 * listener each dismiss the dialog their view came from. Acquire dismisses before calling
 * AcquireCallback.acquire.
 */
package app.dialog2

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.zaltavia.view.R

/**
 * 任务完成弹窗：dialog_operation_complete_task
 */
object OperationCompleteDialog {
    /**
     * Replaced on every show(); each dialog's buttons carry their own dialog as the view tag.
     */
    var dialog: AlertDialog? = null

    @SuppressLint("StaticFieldLeak")
    fun show(context: Context, amount: String, listener: AcquireCallback) {
        dialog = AlertDialog.Builder(
            context,
            R.style.AccountDialogStyle
        ).create()
        val view = LayoutInflater.from(context).inflate(
            R.layout.dialog_operation_complete_task,
            null
        )
        val ivClose = view.findViewById<ImageView>(R.id.iv_close)  //关闭按钮
        val ivAcquire = view.findViewById<ImageView>(R.id.iv_acquire)  //领取按钮
        val tvAmount = view.findViewById<TextView>(R.id.tv_amount)
        val tvUnit = view.findViewById<TextView>(R.id.tv_unit)
        val tvTime = view.findViewById<TextView>(R.id.tv_time) // 时间
        tvAmount.text = amount
        // The tags are read from the field right after it is assigned, which fixes this call's
        // dialog on both buttons before any later show() reassigns the field.
        ivClose.tag = dialog
        ivAcquire.tag = dialog

        ivClose.setOnClickListener(CompleteDismissListener)

        ivAcquire.setOnClickListener(CompleteAcquireListener(listener))

        // With both flags false, Back and outside taps are ignored, leaving the two buttons as the
        // only ways to close it.
        dialog?.setCanceledOnTouchOutside(false)
        dialog?.setCancelable(false)
        dialog?.setView(view)  //一定要在 show()之前调用
        dialog?.window?.setLayout(-1, -2)
        dialog?.show()
    }

    /**
     * One shared instance serves every dialog, because it reads its target from the clicked view.
     */
    object CompleteDismissListener : View.OnClickListener {
        override fun onClick(p0: View?) {
            (p0?.tag as? AlertDialog)?.dismiss()
        }
    }

    class CompleteAcquireListener(private val listener: AcquireCallback) : View.OnClickListener {
        override fun onClick(p0: View?) {
            // Only this button's own dialog is dismissed, so a show() call made inside the
            // callback is not dismissed.
            (p0?.tag as? AlertDialog)?.dismiss()
            listener.acquire()
        }
    }

    interface AcquireCallback {
        fun acquire()
    }
}
