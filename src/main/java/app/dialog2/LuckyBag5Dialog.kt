/*
 * Shows a lucky-bag dialog that displays the given amount and calls listener.jump when the acquire
 * image is tapped. The close icon, outside taps and the back key only cancel the dialog. The
 * acquire image cancels it and then calls jump.
 */
package app.dialog2

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.zaltavia.view.R

object LuckyBag5Dialog {
    @SuppressLint("SetTextI18n")
    fun show(
        context: Context, //上下文
        amount: String, //收益
        listener: LuckyBag5Listener
    ) {
        val dialog = AlertDialog.Builder(context, R.style.AccountDialogStyle).create()
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_luckybag5, null)
        //关闭
        val ivClose = view.findViewById<ImageView>(R.id.iv_close)
        //内容
        val tvAmount = view.findViewById<TextView>(R.id.tv_amount)
        //领取
        val ivAcquire = view.findViewById<ImageView>(R.id.tv_acquire)

        // The amount string is shown as passed with one space after it. It is not parsed, so any
        // text is accepted, including an empty string.
        tvAmount.text = "$amount "

        ivClose.setOnClickListener {
            dialog.cancel()
        }
        ivAcquire.setOnClickListener {
            dialog.cancel()
            listener.jump()
        }

        dialog.setCanceledOnTouchOutside(true)
        dialog.setCancelable(true)

        dialog.setView(view)

        dialog.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        dialog.show()

    }

    interface LuckyBag5Listener {
        fun jump()
    }
}
