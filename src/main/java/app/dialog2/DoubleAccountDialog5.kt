/*
 * Shows a reward dialog that offers a single or multiplied payout of coins or cash, with a close
 * icon that appears only after a four-second countdown. showDoubleDialog fills the amount and unit
 * texts, picks one of two multiply-button layouts at random, starts the countdown, hands two ad
 * container pairs to the listener, plays a coin sound, shows the dialog and returns it. Clicks go
 * through private listener classes that call back into
 * DoubleAccountNewDialog.DoubleAccountListener. The close and single-claim paths keep the dialog
 * open or cancel it depending on an error-rate check. A separate pair of runnables can alternate
 * two border images every 500 ms.
 */
package app.dialog2

import android.annotation.SuppressLint
import android.content.Context
import android.media.MediaPlayer
import android.os.CountDownTimer
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.os.HandlerCompat
import app.text.ClickGuard
import app.text.ErrorRateChecker
import app.text.StringLookup
import com.zaltavia.view.R

object DoubleAccountDialog5 {

    /*
    * 闪烁提示
    * */
    private class  ShowBorderRunnable(
            private val iv_border1: ImageView,
            private val iv_border2: ImageView
    ) : Runnable {
        /**
         * Shows the second border and then schedules the reverse flip; together with
         * HideBorderRunnable this forms a chain that keeps alternating as long as the visibility
         * checks in the schedule functions pass.
         */
        override fun run() {
            iv_border1.visibility = View.GONE
            iv_border2.visibility = View.VISIBLE
            scheduleFlipToFirst(iv_border1, iv_border2)
        }
    }

    private  class HideBorderRunnable(
            private val iv_border1: ImageView,
            private val iv_border2: ImageView
    ) : Runnable {
        override fun run() {
            iv_border1.visibility = View.VISIBLE
            iv_border2.visibility = View.GONE
            scheduleFlipToSecond(iv_border1, iv_border2)
        }
    }

    /**
     * Posts the next flip only when the views are in the first-border state that
     * HideBorderRunnable sets; any other visibility state ends the chain. Each call creates a new
     * main-looper Handler and posts with token 0 and a 500 ms delay.
     */
    private  fun scheduleFlipToSecond(iv_border1: ImageView, iv_border2: ImageView) {
        if (iv_border1.visibility == View.VISIBLE && iv_border2.visibility == View.GONE) {
            HandlerCompat.postDelayed(
                    Handler(Looper.getMainLooper()),
                    ShowBorderRunnable(iv_border1, iv_border2),
                    0,
                    500L
            )
        }
    }

    /**
     * Mirror of scheduleFlipToSecond, for the second-border state set by ShowBorderRunnable.
     */
    private  fun scheduleFlipToFirst(iv_border1: ImageView, iv_border2: ImageView) {
        if (iv_border1.visibility == View.GONE && iv_border2.visibility == View.VISIBLE) {
            HandlerCompat.postDelayed(
                    Handler(Looper.getMainLooper()),
                    HideBorderRunnable(iv_border1, iv_border2),
                    0,
                    500L
            )
        }
    }

    /**
     * 倒计时
     */
    class CloseCountDownTimer(
            millisInFuture: Long,
            countDownInterval: Long,
            var closeIcon: ImageView,
            var countDownText: TextView
    ) :
            CountDownTimer(millisInFuture, countDownInterval) {

        /**
         * Swaps the countdown text for the close icon, so the dialog can only be closed once the
         * full duration has run.
         */
        override fun onFinish() {
            closeIcon.visibility = View.VISIBLE
            countDownText.visibility = View.GONE
        }

        @SuppressLint("SetTextI18n")
        override fun onTick(millisUntilFinished: Long) {
            closeIcon.visibility = View.GONE
            // Integer division truncates, so a tick with 3999 ms remaining shows 3, and one with
            // 999 ms shows 0.
            countDownText.text = (millisUntilFinished / 1000).toString()
            countDownText.visibility = View.VISIBLE
        }
    }

    /*
    * 领取
    * */
    private class GoMultipleTextClickListener(private val listener: DoubleAccountNewDialog.DoubleAccountListener) : View.OnClickListener {
        /**
         * Calls clickDouble only when ClickGuard.check() returns true, and never closes the
         * dialog; any follow-up is left to the listener.
         */
        override fun onClick(view: View) {
            if (ClickGuard.check()) {
                listener.clickDouble()
            }
        }
    }

    private class GoMultipleLayoutClickListener(private val listener: DoubleAccountNewDialog.DoubleAccountListener) : View.OnClickListener {
        override fun onClick(view: View) {
            if (ClickGuard.check()) {
                listener.clickDouble()
            }
        }
    }

    /**
     * 双倍金币弹窗
     *
     * @param unit
     * @param coins  当前金币数
     * @param listener
     * @return
     */
    @SuppressLint("StaticFieldLeak", "SetTextI18n")
    fun showDoubleDialog(
            context: Context,
            unit: Int,
            coins: String = "0",
            multiple: Int,
            inspireErrorRate: Int = 0,
            listener: DoubleAccountNewDialog.DoubleAccountListener
    ): AlertDialog {

        val dialog = AlertDialog.Builder(context, R.style.AccountDialogStyle).create()
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_double_account_3_2, null)

        val closeIcon = view.findViewById<ImageView>(R.id.iv_close)
        val countDownText = view.findViewById<TextView>(R.id.tv_count_down)

        val coinsText = view.findViewById<TextView>(R.id.tv_coins)
        val unitText = view.findViewById<TextView>(R.id.tv_unit)

        val acquireLayout = view.findViewById<FrameLayout>(R.id.fl_acquire)

        //幅样式1
        val goMultipleLayout1 = view.findViewById<FrameLayout>(R.id.fl_go_multiple1)
        val multipleText = view.findViewById<TextView>(R.id.tv_multiple)

        //幅样式2
        val goMultipleLayout2 = view.findViewById<LinearLayout>(R.id.ll_go_multiple2)

        val acquireText = view.findViewById<TextView>(R.id.tv_acquire)
        val goMultipleText = view.findViewById<TextView>(R.id.tv_go_multiple)


        val layout1 = view.findViewById<FrameLayout>(R.id.fl_layout)
        val container1 = view.findViewById<FrameLayout>(R.id.fl_container)

        val layout2 = view.findViewById<FrameLayout>(R.id.fl_layout_csj)
        val container2 = view.findViewById<FrameLayout>(R.id.fl_container_csj)

        // Default label with a fixed amount of 1000; it stays when multiple is 1 and is replaced
        // otherwise.
        goMultipleText.text = "领" + 1000 + StringLookup.lookup("jb_j") + StringLookup.lookup("jb_b")

        coinsText.text = coins.toString()
        // Any unit other than 1 or 0 leaves the unit text from the layout.
        if (unit == 1) {
            unitText.text = StringLookup.lookup("jb_j") + StringLookup.lookup("jb_b")
        } else if (unit == 0) {
            unitText.text = "元"
        }

        // A multiple of 1 hides the acquire layout that carries the badge; otherwise, for example,
        // multiple 2 shows "x2".
        if (multiple == 1) {
            acquireLayout.visibility = View.GONE
        } else {
            acquireLayout.visibility = View.VISIBLE
            // For cash (unit 0), coins "1.5" with multiple 2 multiply as BigDecimals to 领3.0元. For
            // any other unit, coins must parse as an Int, or Integer.parseInt throws
            // NumberFormatException.
            multipleText.text = "x" + multiple.toString()
            // Coins multiply as a whole number, a cash amount as a decimal in 元. For example, "150"
            // with multiple 3 gives 领450 plus the unit. The product wraps silently on Int overflow.
            goMultipleText.text = "领" + if (unit == 0) "${coins.toBigDecimal() * multiple.toBigDecimal()}元" else "${Integer.parseInt(coins) * multiple}" + StringLookup.lookup("jb_j") + StringLookup.lookup("jb_b")
        }

        // The draw is 1 to 10 inclusive, and 6 to 10 pick the second style, so each style shows
        // about half the time.
        val randomNum: Int = (1..10).random()
        if (randomNum > 5) {
            goMultipleLayout1.visibility = View.GONE
            goMultipleLayout2.visibility = View.VISIBLE
        } else {
            goMultipleLayout1.visibility = View.VISIBLE
            goMultipleLayout2.visibility = View.GONE
        }

        // Counts 4000 ms in 1000 ms steps; the close icon stays hidden until onFinish.
        val timer = CloseCountDownTimer(1000 * 4, 1000, closeIcon, countDownText)
        timer.start()

        // Both ad container pairs are handed over before the dialog is shown, and the listener
        // decides which to fill.
        listener.showNativeExpress(layout1, container1,layout2, container2)

        /**
         * 退出按钮
         */
        closeIcon.setOnClickListener(CloseErrorClickListener(inspireErrorRate, listener, dialog))

        /**
         * 单倍领取
         */
        acquireText.setOnClickListener(AcquireErrorClickListener(inspireErrorRate, listener, dialog))

        /**
         * 翻倍领取文字
         */
        goMultipleText.setOnClickListener(GoMultipleTextClickListener(listener))

        /**
         * 翻倍领取背景View
         */
        goMultipleLayout1.setOnClickListener(GoMultipleLayoutClickListener(listener))

        /**
         * 提示音
         */
        val mediaPlayer = MediaPlayer()
        // A raw resource lies inside the packaged file, so the player gets the descriptor together
        // with its start offset and length; the descriptor is closed once setDataSource has
        // returned.
        val localSoundFd = context.resources.openRawResourceFd(R.raw.earn_coins)
        mediaPlayer.setDataSource(
                localSoundFd.fileDescriptor,
                localSoundFd.startOffset,
                localSoundFd.length
        )
        localSoundFd.close()
        // Each dialog creates its own player, which releases itself when the sound ends.
        mediaPlayer.setOnCompletionListener { it.release() }

        // A freshly created player is not playing, so this branch always runs, preparing
        // synchronously and then starting the sound.
        if (!mediaPlayer.isPlaying) {
            mediaPlayer.prepare()
            mediaPlayer.start()
        }


        // The back key and outside taps cannot close the dialog; only the close and single-claim
        // listeners cancel it.
        dialog.setCanceledOnTouchOutside(false)
        dialog.setCancelable(false)
        dialog.setView(view)

        val window = dialog.window
        window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
        dialog.show()

        return dialog
    }

    /**
     * When ErrorRateChecker.check(errorRate) is true, only clickErrorRate is called and the dialog
     * stays open. Otherwise clickAcquire claims the single payout and the dialog is cancelled. The
     * rate defaults to 0 from showDoubleDialog. Nothing happens unless ClickGuard.check() passes.
     */
    private class CloseErrorClickListener(
            private val errorRate: Int,
            private val listener: DoubleAccountNewDialog.DoubleAccountListener,
            private val dialog: AlertDialog
    ) : View.OnClickListener {
        override fun onClick(view: View) {
            if (ClickGuard.check()) {
                if (ErrorRateChecker.check(errorRate)) {
                    listener.clickErrorRate()
                } else {
                    listener.clickAcquire()
                    dialog.cancel()
                }
            }
        }
    }

    /**
     * Uses the same routing as CloseErrorClickListener but is attached to the single-claim text.
     */
    private class AcquireErrorClickListener(
            private val errorRate: Int,
            private val listener: DoubleAccountNewDialog.DoubleAccountListener,
            private val dialog: AlertDialog
    ) : View.OnClickListener {
        override fun onClick(view: View) {
            if (ClickGuard.check()) {
                if (ErrorRateChecker.check(errorRate)) {
                    listener.clickErrorRate()
                } else {
                    listener.clickAcquire()
                    dialog.cancel()
                }
            }
        }
    }

}
