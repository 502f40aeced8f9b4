/*
 * Shows a non-cancelable, full-width dialog from dialog_operation_double_award with the given
 * amount, a close icon and an acquire area. Each show() keeps its dialog in a local and passes it
 * to the listener constructors, so every listener holds a direct reference to the dialog it
 * dismisses. Acquire dismisses first and then calls DoubleAwardCallback.acquire, so the callback
 * runs after the dialog is gone.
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
 * 双倍奖励弹窗：dialog_operation_double_award
 */
object DoubleAwardDialog {
    @SuppressLint("StaticFieldLeak")
    fun show(context: Context, amount: String, listener: DoubleAwardCallback) {
        val dialog = AlertDialog.Builder(
            context,
            R.style.AccountDialogStyle
        ).create()
        val view = LayoutInflater.from(context).inflate(
            R.layout.dialog_operation_double_award,
            null
        )
        val ivClose = view.findViewById<ImageView>(R.id.iv_close)
        val flAcquire = view.findViewById<FrameLayout>(R.id.fl_acquire)
        val tvAmount = view.findViewById<TextView>(R.id.tv_amount)
        val tvUnit = view.findViewById<TextView>(R.id.tv_unit)
        tvAmount.text = amount

        ivClose.setOnClickListener(DoubleAwardCloseListener(dialog))

        flAcquire.setOnClickListener(DoubleAwardAcquireListener(dialog, listener))

        // Back and outside taps are disabled, so only the two buttons close this dialog.
        dialog.setCanceledOnTouchOutside(false)
        dialog.setCancelable(false)
        dialog.setView(view)  //一定要在 show()之前调用
        dialog.window?.setLayout(-1, -2)
        dialog.show()
    }

    class DoubleAwardCloseListener(private val dialog: AlertDialog) :
        View.OnClickListener {
        override fun onClick(p0: View?) {
            dialog.dismiss()
        }
    }

    class DoubleAwardAcquireListener(
        private val dialog: AlertDialog,
        private val listener: DoubleAwardCallback
    ) : View.OnClickListener {
        override fun onClick(p0: View?) {
            // The order matters: the callback runs only after this dialog has been dismissed.
            dialog.dismiss()
            listener.acquire()
        }

    }

    interface DoubleAwardCallback {
        fun acquire()
    }
}
