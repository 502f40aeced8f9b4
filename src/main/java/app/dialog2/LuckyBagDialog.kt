/*
 * Shows a dialog with an amount and two image buttons. The close icon only cancels the dialog,
 * while the acquire image cancels it and then calls LuckyBagListener.jump. Back presses and
 * outside taps also cancel the dialog without calling jump.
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

object LuckyBagDialog {
    @SuppressLint("SetTextI18n")
    fun showLuckyBagDialog(context: Context, amount: String, listener: LuckyBagListener) {
        val dialog = AlertDialog.Builder(context, R.style.AccountDialogStyle).create()
        val inflate = LayoutInflater.from(context).inflate(R.layout.dialog_luckybag2, null)
        val ivClose = inflate.findViewById<ImageView>(R.id.iv_close)
        val tvMoney = inflate.findViewById<TextView>(R.id.tv_amount)
        val tvJump = inflate.findViewById<ImageView>(R.id.tv_acquire)
        tvMoney.text = amount
        ivClose.setOnClickListener(LuckyBagCloseListener(dialog))
        tvJump.setOnClickListener(LuckyBagJumpListener(dialog, listener))

        // Unlike the other dialogs here, this one can be dismissed from outside or with back, and
        // neither path reaches the listener.
        dialog.setCanceledOnTouchOutside(true)
        dialog.setCancelable(true)
        dialog.setView(inflate)
        val window = dialog.window
        if(window!=null) window.setLayout(-1,-2)
        dialog.show()
    }


    class LuckyBagCloseListener(private val dialog: AlertDialog) :
            View.OnClickListener {
        override fun onClick(v: View) {
            dialog.cancel()
        }
    }

    class LuckyBagJumpListener(private val dialog: AlertDialog, private val listener: LuckyBagListener) :
            View.OnClickListener {
        override fun onClick(v: View) {
            // The dialog is cancelled before jump runs, so whatever jump opens appears after this
            // dialog has started closing.
            dialog.cancel()
            listener.jump()
        }
    }

    interface LuckyBagListener {
        fun jump();
    }
}
