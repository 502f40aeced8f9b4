/*
 * Builds and shows a non-cancelable, full-width dialog from the dialog_operation_tomorrow_sign
 * layout that displays a caller-supplied amount. show() creates the dialog, stores it in the
 * shared field and inflates the layout. It tags the close icon with the new dialog and wires both
 * click listeners before showing. The close listener dismisses whatever dialog sits in its view's
 * tag, while the confirm listener only forwards to the caller's Callback2.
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
 * 明天记得来签到弹窗：dialog_operation_tomorrow_sign
 */
object AmountDialog {
    /**
     * The most recently shown dialog; each show() overwrites it. The close icon carries its own
     * dialog in its tag.
     */
    var dialog: AlertDialog? = null

    @SuppressLint("StaticFieldLeak")
    fun show(
        context: Context,
        amount: String,
        listener: Callback2
    ) {
        dialog = AlertDialog.Builder(
            context,
            R.style.AccountDialogStyle
        ).create()
        val view = LayoutInflater.from(context).inflate(
            R.layout.dialog_operation_tomorrow_sign,
            null
        )
        val ivClose = view.findViewById<ImageView>(R.id.iv_close)
        val flBig = view.findViewById<FrameLayout>(R.id.fl_big)
        val tvAmount = view.findViewById<TextView>(R.id.tv_amount)
        val tvUnit = view.findViewById<TextView>(R.id.tv_unit)
        tvAmount.text = amount

        ivClose.tag = dialog
        ivClose.setOnClickListener(AmountCloseListener)

        // The confirm area calls onConfirm without dismissing anything, so the dialog stays up
        // until the close icon is tapped.
        flBig.setOnClickListener(AmountConfirmListener(listener))

        // Because the field is a mutable var, Kotlin cannot smart-cast it after the assignment,
        // hence the safe calls; with both flags false, Back and outside taps do nothing.
        dialog?.setCanceledOnTouchOutside(false)
        dialog?.setCancelable(false)
        dialog?.setView(view)  //一定要在 show()之前调用
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT: the window spans the full width and is as
        // tall as the inflated content.
        dialog?.window?.setLayout(-1, -2)
        dialog?.show()
    }

    object AmountCloseListener : View.OnClickListener {
        override fun onClick(p0: View?) {
            (p0?.tag as? AlertDialog)?.dismiss()
        }
    }

    class AmountConfirmListener(private val listener: Callback2) : View.OnClickListener {
        override fun onClick(p0: View?) {
            listener.onConfirm()
        }
    }

    interface Callback2{
        fun onConfirm()
    }
}
