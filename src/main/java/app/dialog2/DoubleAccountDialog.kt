/*
 * Builds and shows a reward dialog that cannot be cancelled. Its close icon stays hidden behind a
 * four-second countdown, a raw sound plays once, and four ad frames are handed to the caller.
 * showDoubleAccountDialog inflates the layout and fills the amount and unit text. It then starts
 * CountDownIconTimer and calls DoubleAccountListener.showNativeExpress, and only after that wires
 * the clicks and shows the dialog. The close icon and the acquire text both pass through
 * ClickGuard.check, then call complete and cancel the dialog, so the caller gets the same single
 * callback whichever one is tapped.
 */
package app.dialog2

import android.annotation.SuppressLint
import android.content.Context
import android.media.MediaPlayer
import android.os.CountDownTimer
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import app.text.ClickGuard
import app.text.StringLookup
import com.zaltavia.view.R

object DoubleAccountDialog {
    @SuppressLint("StaticFieldLeak", "SetTextI18n")
    fun showDoubleAccountDialog(context: Context, unit: Int, coins: String = "0",listener: DoubleAccountListener) {

        val dialog = AlertDialog.Builder(context, R.style.AccountDialogStyle).create()
        val inflate = LayoutInflater.from(context).inflate(R.layout.dialog_double_account_3_1, null)
        val ivClose = inflate.findViewById<ImageView>(R.id.iv_close)
        val tvCountDown = inflate.findViewById<TextView>(R.id.tv_count_down)
        val tvCoins = inflate.findViewById<TextView>(R.id.tv_coins)
        val tvUnit = inflate.findViewById<TextView>(R.id.tv_unit)
        val flAcquire = inflate.findViewById<FrameLayout>(R.id.fl_acquire)
        val flGoMultiple1 = inflate.findViewById<FrameLayout>(R.id.fl_go_multiple1)
        val tv_multiple = inflate.findViewById<TextView>(R.id.tv_multiple)
        val llGoMultiple2 = inflate.findViewById<LinearLayout>(R.id.ll_go_multiple2)
        val tvAcquire = inflate.findViewById<TextView>(R.id.tv_acquire)
        val tvGoMultiple = inflate.findViewById<TextView>(R.id.tv_go_multiple)

        val flLayout= inflate.findViewById<FrameLayout>(R.id.fl_layout)
        val flContainer = inflate.findViewById<FrameLayout>(R.id.fl_container)
        val flLayoutCsj= inflate.findViewById<FrameLayout>(R.id.fl_layout_csj)
        val flContainerCsj = inflate.findViewById<FrameLayout>(R.id.fl_container_csj)

        tvGoMultiple.text= "领1000"+StringLookup.lookup("jb_j")+StringLookup.lookup("jb_b")
        tvCoins.text = coins
        if (unit == 1) {
            tvUnit.text = StringLookup.lookup("jb_j")+StringLookup.lookup("jb_b")
        } else if (unit == 0) {
            tvUnit.text = "元"
        }
        // The acquire block starts hidden, and nothing in this method makes it visible again,
        // though tvAcquire still gets a click listener.
        flAcquire.visibility=View.GONE
        // Each tick shows the remaining milliseconds divided by 1000 in whole seconds, so 2500 ms
        // left shows 2. When the 4000 ms run out, onFinish brings the close icon back.
        CountDownIconTimer(4000, 1000, ivClose, tvCountDown).start()
        // The four frames are handed over before show(), so the caller fills them while the dialog
        // is still being built. This object never adds views to them itself.
        listener.showNativeExpress(flLayout,flContainer,flLayoutCsj,flContainerCsj)
        ivClose.setOnClickListener(CloseClickListener(listener, dialog))
        tvAcquire.setOnClickListener(AcquireClickListener(listener, dialog))
        // A raw resource sits inside the APK, so it is opened as a file descriptor with an offset
        // and length. The descriptor is closed as soon as setDataSource has taken it, and the
        // player releases itself when playback completes.
        val mPlayer = MediaPlayer()
        val fd = context.resources.openRawResourceFd(R.raw.earn_coins)
        mPlayer.setDataSource(fd.fileDescriptor, fd.startOffset, fd.length)
        fd.close()
        mPlayer.setOnCompletionListener { it.release() }
        // A freshly created player is not playing, so this branch runs. prepare() is synchronous
        // and blocks until the sound is ready.
        if (!mPlayer.isPlaying) {
            mPlayer.prepare()
            mPlayer.start()
        }

        // Back presses and outside taps are disabled, which leaves the close icon (after the
        // countdown) and the acquire text as the ways this code closes the dialog.
        dialog.setCanceledOnTouchOutside(false)
        dialog.setCancelable(false)
        dialog.setView(inflate)
        val window = dialog.window
        // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height, so the dialog spans the screen
        // width.
        if(window!=null) window.setLayout(-1,-2)
        dialog.show()
    }


    class CloseClickListener(private val listener: DoubleAccountListener, private val dialog: AlertDialog) :
            View.OnClickListener {
        override fun onClick(v: View) {
            // When ClickGuard.check returns false the tap is ignored and the dialog stays open.
            if (ClickGuard.check()) {
                listener.complete()
                dialog.cancel()
            }
        }
    }

    class AcquireClickListener(private val listener: DoubleAccountListener, private val dialog: AlertDialog) :
            View.OnClickListener {
        override fun onClick(v: View) {
            if (ClickGuard.check()) {
                listener.complete()
                dialog.cancel()
            }
        }
    }

    /**
     * showNativeExpress receives two layout/container pairs once per dialog. complete is called
     * from either button once the guard passes.
     */
    interface DoubleAccountListener {
        fun showNativeExpress(fl_layout: FrameLayout,
                              fl_container: FrameLayout,fl_layout_csj: FrameLayout,
                              fl_container_csj: FrameLayout)
        fun complete()
    }

    // Hides the close icon and shows the remaining seconds until the countdown ends
    class CountDownIconTimer(
            millisInFuture: Long,
            countDownInterval: Long,
            var closeIcon: ImageView,
            var countDownText: TextView
    ) : CountDownTimer(millisInFuture, countDownInterval) {
        /**
         * Hides the icon again on every tick, so it stays hidden for the whole countdown.
         */
        @SuppressLint("SetTextI18n")
        override fun onTick(millisUnitFinished: Long) {
            closeIcon.visibility = View.GONE
            countDownText.text = (millisUnitFinished / 1000).toString()
            countDownText.visibility = View.VISIBLE
        }


        /**
         * Reverses the tick state: the icon becomes visible and the countdown text is hidden.
         */
        override fun onFinish() {
            closeIcon.visibility = View.VISIBLE
            countDownText.visibility = View.GONE
        }
    }


}
