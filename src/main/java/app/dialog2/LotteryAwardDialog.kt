/*
 * Shows a prize dialog with an image loaded from img through Glide and a title made of the prize
 * name and its multiple. It is a class, so callers need an instance. It keeps no dialog between
 * calls, and its close icon notifies the listener before cancelling the dialog.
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
import com.bumptech.glide.Glide
import com.zaltavia.view.R

/**
 * 抽奖的奖励弹窗
 */
class LotteryAwardDialog {
    @SuppressLint("SetTextI18n")
    fun showLotteryAward(context: Context, img: String, name: String, inspire_multiple: Int, onclick: LotteryAwardListener) {
        val dialog = AlertDialog.Builder(context, R.style.AccountDialogStyle).create()
        val inflate: View = LayoutInflater.from(context).inflate(R.layout.dialog_game_lottery_account, null)
        val iv_close = inflate.findViewById<ImageView>(R.id.iv_close)
        val iv_award_img = inflate.findViewById<ImageView>(R.id.iv_award_img)
        val tv_award_title = inflate.findViewById<TextView>(R.id.tv_award_title)
        // Glide.with(view) ties the image request to the host of that view; img is passed to load
        // exactly as given.
        Glide.with(iv_award_img).load(img).into(iv_award_img)
        // For example, name "Coin" with inspire_multiple 3 gives the title "Coinx3".
        tv_award_title.text = "${name}x$inspire_multiple"
        iv_close.setOnClickListener {
            // The listener hears close before the dialog is cancelled, and the dialog is cancelled
            // whatever close does.
            onclick.close()
            dialog.cancel()
        }
        dialog.setCanceledOnTouchOutside(false)
        dialog.setCancelable(false)
        dialog.setView(inflate)
        // Unlike the other dialogs here, the width wraps its content instead of filling the
        // screen.
        dialog.window?.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        dialog.show()
    }

    interface LotteryAwardListener {
        fun close()
    }
}
