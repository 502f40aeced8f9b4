/*
 * Shows a cancellable dialog with the passed amount. The close icon only cancels it. The image
 * looked up under tv_acquire cancels it and then calls the listener's jump(), which is the only
 * path that notifies the caller.
 */
package app.dialog2

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AlertDialog

import com.zaltavia.view.R

object LuckyBagDialog2 {


    interface LuckyBagListener {
        fun jump()
    }

    @SuppressLint("SetTextI18n")
    fun showLuckyBag(context: Context, amount: String, listener: LuckyBagListener) {
        val dialog = AlertDialog.Builder(context, R.style.AccountDialogStyle).create()
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_luckybag3, null)
        val iv_close = view.findViewById<ImageView>(R.id.iv_close)
        val tv_amount = view.findViewById<TextView>(R.id.tv_amount)
        val tv_acquire = view.findViewById<ImageView>(R.id.tv_acquire)
        // A trailing space is appended to the amount, so "5" is shown as "5 ".
        tv_amount.text = "$amount "
        iv_close.setOnClickListener(LuckyBagCloseClickListener(dialog))
        tv_acquire.setOnClickListener(LuckyBagJumpClickListener(dialog, listener))
        // Outside taps and back presses cancel the dialog without calling jump(), the same as the
        // close icon.
        dialog.setCanceledOnTouchOutside(true)
        dialog.setCancelable(true)
        dialog.setView(view)
        dialog.window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
        dialog.show()
    }

    class LuckyBagCloseClickListener(private val dialog: AlertDialog) : View.OnClickListener {
        override fun onClick(v: View?) {
            dialog.cancel()
        }

    }

    /**
     * The dialog is cancelled first and jump() runs afterwards, so whatever jump() opens appears
     * after the dialog has closed.
     */
    class LuckyBagJumpClickListener(private val dialog: AlertDialog, private val listener: LuckyBagListener) : View.OnClickListener {
        override fun onClick(v: View?) {
            dialog.cancel()
            listener.jump()
        }

    }
}
