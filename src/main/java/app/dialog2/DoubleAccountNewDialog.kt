/*
 * Shows a variant of the multiplied-reward dialog with a claim image, a pulsing multiple badge and
 * the same four-second close countdown. showNewDoubleDialog fills the amount, unit and multiple
 * texts, starts the pulse and the countdown, and passes one ad container pair to the listener. It
 * then plays the coin sound, shows the dialog and returns it. DoubleAccountListener, declared
 * here, is the callback contract shared with DoubleAccountDialog5: a single claim, a multiplied
 * claim, the error-rate branch and filling the ad containers.
 */
package app.dialog2

import android.annotation.SuppressLint
import android.content.Context
import android.media.MediaPlayer
import android.os.CountDownTimer
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.view.animation.Animation
import android.view.animation.ScaleAnimation
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import app.dialog2.DoubleAccountNewDialog.DoubleAccountListener
import app.text.ClickGuard
import app.text.ErrorRateChecker
import app.text.StringLookup
import com.zaltavia.view.R

object DoubleAccountNewDialog {

    /**
     * Shrinks the badge to 80% around its centre over 1500 ms. REVERSE with INFINITE repeats makes
     * it grow back, giving an endless three-second in-and-out cycle. fillAfter keeps the last
     * scale applied if the animation stops.
     */
    private fun startPulseAnimation(fl_multiple: FrameLayout) {
        val animation = ScaleAnimation(1.0f, 0.8f, 1.0f, 0.8f,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f)
        animation.duration = 1500
        animation.fillAfter = true
        animation.repeatCount = Animation.INFINITE
        animation.repeatMode = Animation.REVERSE
        fl_multiple.startAnimation(animation)
    }

    /**
     * 新的双倍金币弹窗
     *
     * @param unit
     * @param coins  当前金币数
     * @param listener
     * @return
     */
    @SuppressLint("StaticFieldLeak", "SetTextI18n")
    fun showNewDoubleDialog(
            context: Context,
            unit: Int,
            coins: String = "0",
            multiple: Int,
            inspireErrorRate: Int = 0,
            listener: DoubleAccountListener
    ): AlertDialog {

        val dialog = AlertDialog.Builder(context, R.style.AccountDialogStyle).create()
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_double_account_new, null)

        val coins_text = view.findViewById<TextView>(R.id.tv_coins)
        val unit_text = view.findViewById<TextView>(R.id.tv_unit)
        val x_text = view.findViewById<TextView>(R.id.tv_x)
        val multiple_text = view.findViewById<TextView>(R.id.tv_multiple)
        val fl_multiple = view.findViewById<FrameLayout>(R.id.fl_multiple)


        val closeIcon = view.findViewById<ImageView>(R.id.iv_close)
        val countDownText = view.findViewById<TextView>(R.id.tv_count_down)
        val acquireIcon = view.findViewById<ImageView>(R.id.iv_acquire)

        val layout = view.findViewById<FrameLayout>(R.id.fl_layout)
        val container = view.findViewById<FrameLayout>(R.id.fl_container)

        // The coins string is shown as given, with no formatting or parsing.
        coins_text.text = coins
        if (unit == 1) {
            unit_text.text = StringLookup.lookup("jb_j") + StringLookup.lookup("jb_b")
        } else if (unit == 0) {
            unit_text.text = "元"
        }
        // The trailing space pads the number, so multiple 3 shows "3 "; unlike
        // DoubleAccountDialog5, no multiplied amount is computed.
        multiple_text.text = multiple.toString() + " "
        styleText(context, x_text)
        styleText(context, multiple_text)

        startPulseAnimation(fl_multiple)

        // Counts 4000 ms in 1000 ms steps, keeping the close icon hidden until it finishes.
        val timer = NewCloseCountDownTimer(1000 * 4, 1000, closeIcon, countDownText)
        timer.start()

        // This layout has only one container pair, so it is passed for both argument pairs.
        listener.showNativeExpress(layout, container,layout, container)

        /**
         * 退出按钮
         */
        closeIcon.setOnClickListener(CloseClickListener(inspireErrorRate, listener, dialog))

        /**
         * 领取
         */
        acquireIcon.setOnClickListener(ImageAcquireClickListener(listener))


        /**
         * 提示音
         */
        val mediaPlayer = MediaPlayer()
        val localSoundFd = context.resources.openRawResourceFd(R.raw.earn_coins)
        mediaPlayer.setDataSource(
                localSoundFd.fileDescriptor,
                localSoundFd.startOffset,
                localSoundFd.length
        )
        // setDataSource has already been given the offset and length of the raw resource, so the
        // descriptor is closed here.
        localSoundFd.close()
        mediaPlayer.setOnCompletionListener { it.release() }

        if (!mediaPlayer.isPlaying) {
            mediaPlayer.prepare()
            mediaPlayer.start()
        }


        // Only the close listener's cancel path closes the dialog from inside; the returned dialog
        // lets callers dismiss it.
        dialog.setCanceledOnTouchOutside(false)
        dialog.setCancelable(false)
        dialog.setView(view)

        val window = dialog.window
        window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
        dialog.show()

        return dialog
    }

    private fun styleText(context: Context, text: TextView) {
    }


    /**
     * If ErrorRateChecker.check(errorRate) is true, clickErrorRate is called and the dialog stays
     * open. If it is false, clickAcquire claims the single payout and the dialog is cancelled.
     * Both paths are gated by ClickGuard.check().
     */
    class CloseClickListener(
            private val errorRate: Int,
            private val listener: DoubleAccountListener,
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
     * 图片领取
     */
    class ImageAcquireClickListener(private val listener: DoubleAccountListener) : View.OnClickListener {
        /**
         * Calls clickDouble without closing the dialog, and only when ClickGuard.check() returns
         * true.
         */
        override fun onClick(view: View) {
            if (ClickGuard.check()) {
                listener.clickDouble()
            }
        }
    }

    class NewCloseCountDownTimer(
            millisInFuture: Long,
            countDownInterval: Long,
            var closeIcon: ImageView,
            var countDownText: TextView
    ) :
            CountDownTimer(millisInFuture, countDownInterval) {

        override fun onFinish() {
            closeIcon.visibility = View.VISIBLE
            countDownText.visibility = View.GONE
        }

        @SuppressLint("SetTextI18n")
        override fun onTick(millisUntilFinished: Long) {
            closeIcon.visibility = View.GONE
            // Integer division truncates, so 2500 ms remaining shows 2.
            countDownText.text = (millisUntilFinished / 1000).toString()
            countDownText.visibility = View.VISIBLE
        }
    }

    /**
     * Both dialog objects call showNativeExpress once, before showing the dialog; the click
     * callbacks run from their listener classes.
     */
    interface DoubleAccountListener {
        fun clickAcquire()

        fun clickDouble()

        fun clickErrorRate()

        fun showNativeExpress(fl_layout: FrameLayout, fl_container: FrameLayout,fl_layout_csj: FrameLayout, fl_container_csj: FrameLayout)
    }

}
