/*
 * Builds and shows a reward dialog that cannot be cancelled. It shows the passed coins string and
 * a unit label, and hides the close icon behind a four-second countdown. It hands four frame
 * containers to the listener to fill, and it plays a raw sound clip once. The close icon and the
 * acquire text share one behaviour: both are gated by ClickGuard, call complete() and then cancel
 * the dialog. The border flip helpers post to the main looper and re-arm each other, so two image
 * views alternate every 500 ms.
 */
package app.dialog2

import android.annotation.SuppressLint
import android.content.Context
import android.media.MediaPlayer
import android.os.CountDownTimer
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.core.os.HandlerCompat

import com.zaltavia.view.R

import app.text.ClickGuard
import app.text.StringLookup

object DoubleAccountDialog2 {


    /**
     * The dialog calls showNativeExpress once while it is being built, before it is shown. It
     * calls complete() on every accepted tap of the close icon or the acquire text.
     */
    interface DoubleAccountListener {
        fun complete()

        fun showNativeExpress(fl_layout: FrameLayout, fl_container: FrameLayout, fl_layout_csj: FrameLayout, fl_container_csj: FrameLayout)
    }

    /**
     * 流光效果
     */
    private fun scheduleForward(outerLayer: ImageView, border: ImageView) {
        // The post happens only when the pair is in the outer-shown, border-hidden state. If other
        // code changes either view, no flip is posted and the alternation stops.
        if (outerLayer.visibility == View.VISIBLE && border.visibility == View.GONE) {
            // The call runs on the main looper with token 0 and a 500 ms delay, so every flip
            // happens half a second after the previous one.
            HandlerCompat.postDelayed(
                Handler(Looper.getMainLooper()),
                BorderFlipForwardRunnable(outerLayer, border),
                0,
                500
            )
        }
    }

    private fun scheduleBackward(outerLayer: ImageView, border: ImageView) {
        // This mirrors scheduleForward and requires the border-shown state. It is reached only
        // after a forward flip has put the views into that state.
        if (outerLayer.visibility == View.GONE && border.visibility == View.VISIBLE) {
            HandlerCompat.postDelayed(
                Handler(Looper.getMainLooper()),
                BorderFlipBackwardRunnable(outerLayer, border),
                0,
                500
            )
        }
    }

    /**
     * The runnable swaps the two views and then schedules the opposite flip. Forward and backward
     * runnables keep chaining each other, one pending post at a time.
     */
    private class BorderFlipForwardRunnable(private val outerLayer: ImageView, private val border: ImageView) : Runnable {
        override fun run() {
            outerLayer.visibility = View.GONE
            border.visibility = View.VISIBLE
            scheduleBackward(outerLayer, border)
        }
    }

    private class BorderFlipBackwardRunnable(private val outerLayer: ImageView, private val border: ImageView) : Runnable {
        override fun run() {
            outerLayer.visibility = View.VISIBLE
            border.visibility = View.GONE
            scheduleForward(outerLayer, border)
        }
    }

    /**
     * 倒计时结束后显示关闭按钮
     */
    class CloseCountDownTimer(
        millisInFuture: Long,
        countDownInterval: Long,
        var iv_close: ImageView,
        var tv_count_down: TextView
    ) :
        CountDownTimer(millisInFuture, countDownInterval) {
        /**
         * When the countdown ends, the close icon appears and the number is hidden, so the dialog
         * can only be closed after this point.
         */
        override fun onFinish() {
            iv_close.visibility = View.VISIBLE
            tv_count_down.visibility = View.GONE
        }

        /**
         * Integer division truncates the remaining time, so 3999 ms shows "3". The close icon is
         * forced hidden on every tick, so it stays hidden for the whole countdown.
         */
        @SuppressLint("SetTextI18n")
        override fun onTick(millisUntilFinished: Long) {
            iv_close.visibility = View.GONE
            tv_count_down.text = (millisUntilFinished / 1000).toString()
            tv_count_down.visibility = View.VISIBLE
        }

    }

    /**
     * This shorthand requires coins, while showDoubleAccountDialog falls back to "0".
     */
    fun show(context: Context, unit: Int, coins: String, listener: DoubleAccountListener) =
        showDoubleAccountDialog(context, unit, coins, listener)

    @SuppressLint("StaticFieldLeak", "SetTextI18n")
    fun showDoubleAccountDialog(context: Context, unit: Int, coins: String = "0", listener: DoubleAccountListener) {
        Log.e("XXXXXXXX", "1111111111")
        val dialog = AlertDialog.Builder(context, R.style.AccountDialogStyle).create()
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_double_account_3_2, null)
        val iv_close = view.findViewById<ImageView>(R.id.iv_close)
        val tv_count_down = view.findViewById<TextView>(R.id.tv_count_down)
        val tv_coins = view.findViewById<TextView>(R.id.tv_coins)
        val tv_unit = view.findViewById<TextView>(R.id.tv_unit)
        val fl_acquire = view.findViewById<FrameLayout>(R.id.fl_acquire)
        val fl_go_multiple1 = view.findViewById<FrameLayout>(R.id.fl_go_multiple1)
        val tv_multiple = view.findViewById<TextView>(R.id.tv_multiple)
        val ll_go_multiple2 = view.findViewById<LinearLayout>(R.id.ll_go_multiple2)
        val tv_acquire = view.findViewById<TextView>(R.id.tv_acquire)
        val tv_go_multiple = view.findViewById<TextView>(R.id.tv_go_multiple)
        val fl_layout = view.findViewById<FrameLayout>(R.id.fl_layout)
        val fl_container = view.findViewById<FrameLayout>(R.id.fl_container)
        val fl_layout_csj = view.findViewById<FrameLayout>(R.id.fl_layout_csj)//穿山甲
        val fl_container_csj = view.findViewById<FrameLayout>(R.id.fl_container_csj)//穿山甲
        // The label always uses the literal 1000 and does not depend on the coins argument.
        tv_go_multiple.text = "领"+1000 + StringLookup.lookup("jb_j") + StringLookup.lookup("jb_b")
        Log.e("XXXXXXXX", "2222222222")
        tv_coins.text = coins
        // A unit of 1 uses the looked-up pair of strings and 0 uses "元". Any other value leaves
        // the text from the layout unchanged.
        if (unit == 1) {
            tv_unit.text = StringLookup.lookup("jb_j") + StringLookup.lookup("jb_b")
        } else if (unit == 0) {
            tv_unit.text = "元"
        }
        fl_acquire.visibility = View.GONE
        Log.e("XXXXXXXX", "3333333")
        // With 4000 ms and 1000 ms ticks, the close icon becomes visible after about four seconds.
        CloseCountDownTimer(4000, 1000, iv_close, tv_count_down).start()
        // The containers are passed before dialog.show(), so the listener can fill them while the
        // view is still detached.
        listener.showNativeExpress(fl_layout, fl_container, fl_layout_csj, fl_container_csj)
        iv_close.setOnClickListener(ConfirmClickListener(listener, dialog))
        tv_acquire.setOnClickListener(AcquireClickListener(listener,dialog))
        // Each call creates its own player. Its only release path is the completion listener
        // below.
        val mMediaPlayer = MediaPlayer()
        val earn_coins = context.resources.openRawResourceFd(R.raw.earn_coins)
        mMediaPlayer.setDataSource(
            earn_coins.fileDescriptor,
            earn_coins.startOffset,
            earn_coins.length
        )
        // The asset descriptor can be closed once setDataSource has returned.
        earn_coins.close()
        mMediaPlayer.setOnCompletionListener { it.release() }
        // A freshly created player is not playing, so this branch runs. prepare() is synchronous
        // and blocks until the clip is ready.
        if (!mMediaPlayer.isPlaying) {
            mMediaPlayer.prepare()
            mMediaPlayer.start()
        }
        // Back presses and outside taps are ignored, so only the two click listeners can close
        // this dialog.
        dialog.setCanceledOnTouchOutside(false)
        dialog.setCancelable(false)
        dialog.setView(view)
        dialog.window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
        dialog.show()
    }

    /**
     * When ClickGuard.canClick() returns false, the tap is ignored completely. On success, the
     * listener is notified before the dialog is cancelled.
     */
    class ConfirmClickListener(private val listener: DoubleAccountListener, private val dialog: AlertDialog) : View.OnClickListener {
        override fun onClick(v: View?) {
            if (ClickGuard.canClick()) {
                listener.complete()
                dialog.cancel()
            }
        }

    }
    /**
     * This behaves the same as ConfirmClickListener, so the acquire text and the close icon lead
     * to the same result.
     */
    class AcquireClickListener(private val listener: DoubleAccountListener, private val dialog: AlertDialog) : View.OnClickListener {
        override fun onClick(v: View?) {
            if (ClickGuard.canClick()) {
                listener.complete()
                dialog.cancel()
            }
        }

    }
}
