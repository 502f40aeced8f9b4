/*
 * Shows a non-cancelable dialog over an image loaded from imgUrl, with a button that stays
 * disabled through a five-second countdown and then becomes tappable. ButtonCountDownTimer drives
 * the button: each tick disables it and prints the remaining seconds, and the finish step enables
 * it again with a new background. Tapping the enabled button stores a preference flag, closes the
 * dialog and notifies the CountdownListener.
 */
package app.dialog2

import android.annotation.SuppressLint
import android.content.Context
import android.os.CountDownTimer
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import app.text.image.ImageLoader
import app.prefs.SpUtils
import com.zaltavia.view.R

object ImageCountdownDialog {

    class ButtonCountDownTimer(
        millisInFuture: Long,
        countDownInterval: Long,
        var layout: FrameLayout,
        var textView: TextView
    ) : CountDownTimer(millisInFuture, countDownInterval) {
        @SuppressLint("SetTextI18n")
        override fun onTick(millisUntilFinished: Long) {
            layout.setEnabled(false) //设置不可点击
            // Integer division truncates, so 3400 ms left shows as "3s".
            val s = millisUntilFinished / 1000
            textView.setText("${s}s")
            textView.visibility = View.VISIBLE
        }

        override fun onFinish() {
            layout.setEnabled(true) //重新获得点击
            layout.setBackgroundResource(R.drawable.shape_zzgz2)
            textView.visibility = View.GONE
        }
    }

    @JvmStatic
    fun show(context: Context, imgUrl: String, listener: CountdownListener) {
        val dialog = AlertDialog.Builder(context, R.style.AccountDialogStyle).create()
        val view: View = LayoutInflater.from(context).inflate(R.layout.dialog_zzgz, null)
        val bgView = view.findViewById<ImageView>(R.id.iv_bg)
        val frameLayout = view.findViewById<FrameLayout>(R.id.fl)
        val secondView = view.findViewById<TextView>(R.id.tv_second)
        ImageLoader.getInstance().loadImage(context, imgUrl, bgView)
        // Starting state is the first background, disabled, with "5s" already shown, so the label
        // isn't empty before the first tick.
        frameLayout.setBackgroundResource(R.drawable.shape_zzgz1)
        frameLayout.isEnabled = false
        secondView.text = "5s"
        ButtonCountDownTimer(5000, 1000, frameLayout, secondView).start()
        frameLayout.setOnClickListener {
            // The flag is stored as true before the callback runs, so anything reading
            // key_zzgz_notice during the listener already sees it.
            SpUtils.getInstance().put("key_zzgz_notice", true)
            dialog.cancel()
            listener.onCountdownFinished()
        }
        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(false)
        dialog.setView(view)
        val window = dialog.window
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        dialog.show()
    }

    interface CountdownListener {
        fun onCountdownFinished()
    }
}
