/*
 * Shows a cancelable, content-sized dialog from dialog_game_lottery_no_count that has a single
 * close icon and reports nothing back to the caller. The close listener holds the dialog built in
 * the same show() call and cancels it.
 */
package app.dialog2

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import androidx.appcompat.app.AlertDialog
import com.zaltavia.view.R

/**
 * 抽奖次数不足：dialog_game_lottery_no_count
 */
class GameLotteryNoCountDialog {
    fun show(context: Context) {
        val dialog = AlertDialog.Builder(
            context,
            R.style.AccountDialogStyle
        ).create()
        val view = LayoutInflater.from(context).inflate(
            R.layout.dialog_game_lottery_no_count,
            null
        )
        val ivClose = view.findViewById<ImageView>(R.id.iv_close)  //关闭按钮

        ivClose.setOnClickListener(NoCountCancelListener(dialog))

        // Outside taps and Back cancel it as well, so the close icon is one of three ways to close
        // it.
        dialog.setCanceledOnTouchOutside(true)
        dialog.setCancelable(true)
        dialog.setView(view)  //一定要在 show()之前调用
        dialog.window?.setLayout(-2, -2)
        dialog.show()
    }

    class NoCountCancelListener(private val dialog: AlertDialog) :
        View.OnClickListener {
        override fun onClick(p0: View?) {
            dialog.cancel()
        }
    }
}
