/*
 * Shows a cancelable prompt that sends the user to a claim page through JumpListener.
 * showJumpLuckyBag keeps the AlertDialog in a local variable and passes it to both click listeners
 * by constructor, so nothing is shared between calls. The confirm label cancels the dialog and
 * then calls jump(); the close icon only cancels it.
 */
package app.dialog2

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import app.text.StringLookup
import com.zaltavia.view.R

/**
 * 跳转到领取奖励页面的对话框
 */
object JumpLuckyBagDialog {

    /**
     * 展示跳转到奖励
     */
    @SuppressLint("SetTextI18n")
    fun showJumpLuckyBag(con: Context, listener: JumpListener) {
        val dialog = AlertDialog.Builder(con, R.style.AccountDialogStyle).create()
        val inflate = LayoutInflater.from(con).inflate(R.layout.dialog_jump_luckybag, null)

        val iv_close = inflate.findViewById<ImageView>(R.id.iv_close)
        val tv_fd = inflate.findViewById<TextView>(R.id.tv_fd)
        val tv_jump_luckyBag = inflate.findViewById<TextView>(R.id.tv_jump_luckyBag)
        // Both labels are built from the same two StringLookup entries around fixed text.
        tv_fd.text = "请先领取新人专属" + StringLookup.getString("fd_f") + StringLookup.getString("fd_d")
        tv_jump_luckyBag.text = "去领取新人" + StringLookup.getString("fd_f") + StringLookup.getString("fd_d")

        iv_close.setOnClickListener(JumpDialogCancelListener(dialog))
        tv_jump_luckyBag.setOnClickListener(JumpDialogConfirmListener(dialog, listener))

        // A back press or an outside tap also closes the dialog, and neither calls JumpListener,
        // just as with the close icon.
        dialog.setCanceledOnTouchOutside(true)
        dialog.setCancelable(true)
        dialog.setView(inflate)
        val window = dialog.window
        window?.setLayout(-1, -2)
        dialog.show()
    }

    class JumpDialogConfirmListener(private val dialog: AlertDialog, private val listener: JumpListener) : View.OnClickListener {
        override fun onClick(v: View?) {
            dialog.cancel()
            listener.jump()
        }
    }

    class JumpDialogCancelListener(private val dialog: AlertDialog) : View.OnClickListener {
        override fun onClick(v: View?) {
            dialog.cancel()
        }
    }

    interface JumpListener {
        /** 跳转到领取新人专属页面 */
        fun jump()
    }

}
