/*
 * Shows a cancelable, content-sized dialog from dialog_game_lottery_fail that reports nothing to
 * the caller. Each call to show() builds a fresh dialog. Its close icon cancels it through a
 * listener holding that dialog, while the tv_once_more view gets a shared listener that does
 * nothing.
 */
package app.dialog2

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.zaltavia.view.R

/**
 * 抽奖失败：dialog_game_lottery_fail
 */
class GameLotteryFailDialog {
    fun show(context: Context) {
        val dialog = AlertDialog.Builder(
            context,
            R.style.AccountDialogStyle
        ).create()
        val view = LayoutInflater.from(context).inflate(
            R.layout.dialog_game_lottery_fail,
            null
        )
        val ivClose = view.findViewById<ImageView>(R.id.iv_close)  //关闭按钮
        val tvOnceMore = view.findViewById<TextView>(R.id.tv_once_more)  // 再刮一次

        ivClose.setOnClickListener(FailCancelListener(dialog))
        tvOnceMore.setOnClickListener(FailEmptyListener)

        // Unlike the operation dialogs, Back and outside taps also cancel this one, and -2 by -2
        // sizes the window to wrap its content in both directions.
        dialog.setCanceledOnTouchOutside(true)
        dialog.setCancelable(true)
        dialog.setView(view)  //一定要在 show()之前调用
        dialog.window?.setLayout(-2, -2)
        dialog.show()
    }

    class FailCancelListener(private val dialog: AlertDialog) :
        View.OnClickListener {
        override fun onClick(p0: View?) {
            dialog.cancel()
        }

    }

    // 点击不做任何处理
    object FailEmptyListener : View.OnClickListener {
        override fun onClick(p0: View?) {
        }

    }
}
