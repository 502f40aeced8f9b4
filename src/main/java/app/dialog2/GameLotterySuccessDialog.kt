/*
 * Shows a non-cancelable, content-sized dialog from dialog_game_lottery_success. It loads an award
 * image from img with Glide and titles it with the name and multiple. The acquire image calls
 * LotterySuccessCallback.playVideo and then cancels the dialog, while the close icon only cancels
 * it. Both listeners receive the locally built dialog in their constructors.
 */
package app.dialog2

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.bumptech.glide.Glide
import com.zaltavia.view.R

/**
 * 抽奖成功：dialog_game_lottery_success
 */
class GameLotterySuccessDialog {
    @SuppressLint("SetTextI18n")
    fun show(
        context: Context,
        img: String,
        name: String,
        inspire_multiple: Int,
        onclick: LotterySuccessCallback
    ) {
        val dialog = AlertDialog.Builder(
            context,
            R.style.AccountDialogStyle
        ).create()
        val view = LayoutInflater.from(context).inflate(
            R.layout.dialog_game_lottery_success,
            null
        )
        val ivClose = view.findViewById<ImageView>(R.id.iv_close)  //关闭按钮
        val ivAwardImg = view.findViewById<ImageView>(R.id.iv_award_img)  // 奖励图片
        val ivGameAcquire = view.findViewById<ImageView>(R.id.iv_game_success_acquire)  //领取按钮
        val tvAwardTitle = view.findViewById<TextView>(R.id.tv_award_title)

        // Glide.with(view) ties the load to the lifecycle of the view's host, and into() sets the
        // image once img has been fetched and decoded.
        Glide.with(ivAwardImg).load(img).into(ivAwardImg)

        // For example, name "Coins" with inspire_multiple 3 gives the title "Coinsx3", with no
        // spaces added.
        tvAwardTitle.text = name + "x" + inspire_multiple

        ivGameAcquire.setOnClickListener(LotteryAcquireListener(onclick, dialog))

        ivClose.setOnClickListener(LotteryCloseListener(dialog))

        dialog.setCanceledOnTouchOutside(false)
        dialog.setCancelable(false)
        dialog.setView(view)  //一定要在 show()之前调用
        dialog.window?.setLayout(-2, -2)
        dialog.show()
    }

    class LotteryAcquireListener(
        private val onclick: LotterySuccessCallback,
        private val dialog: AlertDialog
    ) : View.OnClickListener {
        override fun onClick(p0: View?) {
            // playVideo() runs while the dialog is still showing; cancel follows only after the
            // callback returns.
            onclick.playVideo()
            dialog.cancel()
        }
    }

    class LotteryCloseListener(private val dialog: AlertDialog) :
        View.OnClickListener {
        override fun onClick(p0: View?) {
            dialog.cancel()
        }
    }

    interface LotterySuccessCallback {
        fun playVideo()
    }
}
