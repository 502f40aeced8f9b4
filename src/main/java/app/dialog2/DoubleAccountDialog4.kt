/*
 * Shows a reward dialog with an amount, an optional multiplied claim, and ad containers, and
 * returns the dialog so the caller can close it. Its close icon stays hidden behind a four-second
 * countdown, and one of two multiply buttons is picked at random. The close icon and the single
 * claim share one handler, gated by ClickGuard. That handler either reports an error-rate hit and
 * leaves the dialog open, or reports the claim and cancels. The multiply buttons only notify the
 * listener and never close the dialog. Showing also plays a coin sound through a short-lived
 * MediaPlayer.
 */
package app.dialog2

import android.annotation.SuppressLint
import android.content.Context
import android.media.MediaPlayer
import android.os.CountDownTimer
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import app.text.ClickGuard
import app.text.ErrorRateChecker
import app.text.StringLookup
import com.zaltavia.view.R

object DoubleAccountDialog4 {


    @SuppressLint("StaticFieldLeak", "SetTextI18n")
    fun showDoubleAccount(context: Context, unit: Int, coins: String = "0", multiple: Int, inspire_error_rate: Int = 0, listener: DoubleAccountNewDialog.DoubleAccountListener): AlertDialog {
        val dialog = AlertDialog.Builder(context, R.style.AccountDialogStyle).create()
        val inflater = LayoutInflater.from(context)
        val view = inflater.inflate(R.layout.dialog_double_account_3_1, null)

        val ivClose = view.findViewById<View>(R.id.iv_close) as ImageView
        val tvCountDown = view.findViewById<View>(R.id.tv_count_down) as TextView
        val tvCoins = view.findViewById<View>(R.id.tv_coins) as TextView
        val tvUnit = view.findViewById<View>(R.id.tv_unit) as TextView
        val flAcquire = view.findViewById<View>(R.id.fl_acquire) as FrameLayout
        val flGoMultiple1 = view.findViewById<View>(R.id.fl_go_multiple1) as FrameLayout

        val tvMultiple = view.findViewById<View>(R.id.tv_multiple) as TextView
        val llGoMultiple2 = view.findViewById<View>(R.id.ll_go_multiple2) as LinearLayout

        val tvAcquire = view.findViewById<View>(R.id.tv_acquire) as TextView
        val tvGoMultiple = view.findViewById<View>(R.id.tv_go_multiple) as TextView
        val flLayout = view.findViewById<FrameLayout>(R.id.fl_layout)
        val flContainer = view.findViewById<FrameLayout>(R.id.fl_container)
        val flLayoutCsj = view.findViewById<FrameLayout>(R.id.fl_layout_csj)
        val flContainerCsj = view.findViewById<FrameLayout>(R.id.fl_container_csj)

        // A placeholder label with a fixed 1000. It is overwritten below whenever multiple is not
        // 1.
        tvGoMultiple.text = "领" + "1000" + StringLookup.get("jb_j") + StringLookup.get("jb_b")

        tvCoins.text = coins
        // Only 1 and 0 set a unit; any other value leaves the layout's own unit text.
        if (unit == 1) {
            tvUnit.text = StringLookup.get("jb_j") + StringLookup.get("jb_b")
        } else if (unit == 0) {
            tvUnit.text = "元"
        }
        // For any other multiple the label is coins times multiple: coins "50" with multiple 3
        // shows 领150; a cash amount multiplies as a decimal and ends in 元.
        if (multiple == 1) {
            // With multiple 1 there is nothing to multiply, so the whole claim frame is hidden.
            flAcquire.visibility = View.GONE
        } else {
            flAcquire.visibility = View.VISIBLE
            tvMultiple.text = "x$multiple"
            // A cash unit needs coins parseable as a decimal, and any other unit needs an integer.
            // Otherwise parsing throws here. BigDecimal keeps the scale, so "0.50" times 3 shows
            // 1.50元.
            tvGoMultiple.text = "领" + if (unit == 0) "${coins.toBigDecimal() * multiple.toBigDecimal()}元" else "${coins.toInt() * multiple}" + StringLookup.get("jb_j") + StringLookup.get("jb_b")
        }

        // random() is inclusive, so 6 through 10 (half of 1..10) pick the second layout and 1
        // through 5 pick the first.
        if ((1..10).random() > 5) {
            flGoMultiple1.visibility = View.GONE
            llGoMultiple2.visibility = View.VISIBLE
        } else {
            flGoMultiple1.visibility = View.VISIBLE
            llGoMultiple2.visibility = View.GONE
        }

        // 4000 ms total with 1000 ms ticks. Each tick shows whole seconds left by integer
        // division, so 3999 ms shows 3.
        CloseCountDownTimer(4000, 1000, ivClose, tvCountDown).start()

        // The four ad containers are handed over before the dialog is shown. Filling them is left
        // to the listener.
        listener.showNativeExpress(flLayout, flContainer, flLayoutCsj, flContainerCsj)


        // On an error-rate hit the dialog stays open and clickAcquire is not called. cancel()
        // rather than dismiss() also fires any cancel listener set on the dialog.
        val closeClick = object : View.OnClickListener {
            override fun onClick(v: View) {
                if (ClickGuard.canClick()) {
                    if (ErrorRateChecker.hitsErrorRate(inspire_error_rate)) {
                        listener.clickErrorRate()
                    } else {
                        listener.clickAcquire()
                        dialog.cancel()
                    }
                }
            }
        }
        ivClose.setOnClickListener(closeClick)
        // The single claim does what the close does, error rate included.
        tvAcquire.setOnClickListener(closeClick)
        // Neither multiply button closes the dialog, so the caller must use the returned dialog
        // once the multiplied claim is done.
        tvGoMultiple.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                if (ClickGuard.canClick()) {
                    listener.clickDouble()
                }
            }
        })
        flGoMultiple1.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                if (ClickGuard.canClick()) {
                    listener.clickDouble()
                }
            }
        })
        // The raw sound sits inside the APK, so the descriptor's offset and length select just
        // that resource. The descriptor is closed once the player has taken it.
        val mp = MediaPlayer()
        val fileDescriptor = context.resources.openRawResourceFd(R.raw.earn_coins)
        mp.setDataSource(fileDescriptor.fileDescriptor, fileDescriptor.startOffset, fileDescriptor.length)
        fileDescriptor.close()
        // The player releases itself only when playback completes.
        mp.setOnCompletionListener { it.release() }
        // A freshly created player is not playing, so prepare and start always run. prepare blocks
        // until the audio is ready.
        if (!mp.isPlaying) {
            mp.prepare()
            mp.start()
        }

        if (dialog != null) {
            dialog.setCanceledOnTouchOutside(false)
        }
        if (dialog != null) {
            dialog.setCancelable(false)
        }
        if (dialog != null) {
            dialog.setView(view)
        }
        if (dialog != null) {
            val window = dialog.window
            if (window != null) {
                window.setLayout(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
            }
        }
        if (dialog != null) {
            dialog.show()
        }

        return dialog
    }


    /**
     * Swaps the close icon and the countdown text. Each tick hides the icon and shows seconds
     * left, and finishing shows the icon and hides the text.
     */
    class CloseCountDownTimer(millisInFuture: Long, countDownInterval: Long, iv_close: ImageView, tv_count_down: TextView) : CountDownTimer(millisInFuture, countDownInterval) {
        var closeIcon: ImageView
        var countDownText: TextView

        init {
            closeIcon = iv_close
            countDownText = tv_count_down
        }

        override fun onFinish() {
            closeIcon.visibility = View.VISIBLE
            countDownText.visibility = View.GONE
        }

        @SuppressLint("SetTextI18n")
        override fun onTick(millisUntilFinished: Long) {
            closeIcon.visibility = View.GONE
            countDownText.text = (millisUntilFinished / 1000).toString()
            countDownText.visibility = View.VISIBLE
        }
    }

}
