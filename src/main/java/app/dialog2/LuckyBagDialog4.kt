/*
 * Shows a cancelable, full-width dialog that displays amount, with a close icon and an acquire
 * action that closes the dialog and then calls LuckyBagListener.jump.
 */
package app.dialog2

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.zaltavia.view.R

object LuckyBagDialog4 {

    @SuppressLint("SetTextI18n")
    fun show(
        context: Context,
        amount: String,
        listener: LuckyBagListener
    ) {
        val dialog =
            AlertDialog.Builder(context, R.style.AccountDialogStyle).create()
        val view: View =
            LayoutInflater.from(context).inflate(R.layout.dialog_luckybag, null)
        val closeView = view.findViewById<ImageView>(R.id.iv_close)
        val amountView = view.findViewById<TextView>(R.id.tv_amount)
        val acquireView = view.findViewById<TextView>(R.id.tv_acquire)
        // The amount string is shown as given with one trailing space added; it is not formatted
        // or parsed here.
        amountView.text = "$amount "
        closeView.setOnClickListener {
            dialog.cancel()
        }
        acquireView.setOnClickListener {
            dialog.cancel()
            listener.jump()
        }
        // Unlike the non-cancelable dialogs, this one closes on back press or an outside tap, and
        // jump is not called.
        dialog.setCanceledOnTouchOutside(true)
        dialog.setCancelable(true)
        dialog.setView(view)
        val window = dialog.window
        window?.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        dialog.show()
    }

    interface LuckyBagListener {
        fun jump()
    }
}
