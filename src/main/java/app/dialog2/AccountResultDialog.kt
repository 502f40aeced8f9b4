/*
 * Shows a result dialog that reports the coins credited, with the coin count shown in yellow. The
 * dialog closes after a four-second countdown or when the close text is tapped. show builds and
 * displays the dialog, then calls restartCountDown. restartCountDown disposes any countdown still
 * running from an earlier call and stores the new subscription from startCountDown in
 * countDownDisposable. Every call shares that field, so a second show stops the first dialog's
 * timer, and that dialog then stays open until it is closed by hand.
 */
package app.dialog2

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import app.text.StringLookup
import com.zaltavia.view.R
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit

object AccountResultDialog {
    @SuppressLint("SetTextI18n")
    fun show(
        context: Context, //上下文
        coins: Int = 0 //收益
    ) {
        val dialog = AlertDialog.Builder(context, R.style.AccountDialogStyle).create()
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_account_result, null)

        val tvDz = view.findViewById<TextView>(R.id.tv_dz)
        val tvCountDown = view.findViewById<TextView>(R.id.tv_count_down)
        val tvAccountResultContent = view.findViewById<TextView>(R.id.tv_account_result_content)
        val tvClose = view.findViewById<TextView>(R.id.tv_close)

        // The title is four looked-up fragments joined in a fixed order, with no separators
        // between them.
        tvDz.text = StringLookup.lookup("sy_s") + StringLookup.lookup("sy_y") + StringLookup.lookup("dz_d") + StringLookup.lookup("dz_z")

        val result = "恭喜！您获得的${coins}${StringLookup.lookup("jb_j")}${StringLookup.lookup("jb_b")}已经存入您的${StringLookup.lookup("zh_z")}${StringLookup.lookup("zh_h")}，您可以在${StringLookup.lookup("zh_z")}${StringLookup.lookup("zh_h")}中进行查看"
        val resultBuilder = SpannableStringBuilder(result)
        val yellowColor = Color.parseColor("#FBC126")
        val yellowSpan = ForegroundColorSpan(yellowColor)
        // The prefix 恭喜！您获得的 is 7 characters, so the span starts at the first digit of coins and
        // covers exactly the digits of coins.
        val startIndex = 7
        // Example: coins = 250 has a length of 3, so the span covers indices 7 up to 10, end
        // exclusive. A negative count such as -5 has a length of 2, so its minus sign is coloured
        // as well.
        val endIndex = startIndex + coins.toString().length
        // 将金币数字的文字颜色设置为黄色
        resultBuilder.setSpan(yellowSpan, startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        tvAccountResultContent.text = resultBuilder

        tvClose.setOnClickListener {
            dialog?.dismiss()
        }

        // Outside taps are ignored, but setCancelable keeps its default, so the back key can still
        // close the dialog.
        dialog.setCanceledOnTouchOutside(false)
        dialog.setView(view)
        dialog.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        dialog.show()

        // 启动倒计时
        restartCountDown(tvCountDown, dialog)
    }

    /**
     * Holds the subscription of the most recent countdown, so the next show can dispose of it
     * before starting another.
     */
    private var countDownDisposable: Disposable? = null

    @SuppressLint("SetTextI18n")
    private fun startCountDown(tvCountDown: TextView?, dialog: AlertDialog?): Disposable { // 倒计时Task
        // interval emits 0, 1, 2 and 3 one second apart, so the label reads 3S, 2S, 1S, 0S, with
        // the first value appearing one second after show. The fourth emission completes the
        // stream, and doOnComplete then dismisses the dialog about four seconds in.
        val disposable: Disposable = Observable.interval(1, TimeUnit.SECONDS) // 每秒发送一次
                .subscribeOn(Schedulers.io()) // 被观察者执行在io线程,即子线程
                .observeOn(AndroidSchedulers.mainThread()) // 观察者执行在android主线程
                .take(4) // 共发送4次
                .doOnNext { aLong -> tvCountDown?.setText("${3 - aLong}S") } // 每次接到数据都会调用doOnNext的逻辑
                .doOnComplete(object : Action {
                    @Throws(Exception::class)
                    override fun run() {
                        dialog?.dismiss()
                    }
                })
                .doOnError(object : Consumer<Throwable?> {
                    @Throws(Exception::class)
                    override fun accept(throwable: Throwable?) {
                        throwable?.printStackTrace()
                    }
                })
                .subscribe()
        return disposable
    }


    // 重置倒计时
    private fun restartCountDown(tvCountDown: TextView?, dialog: AlertDialog?) {
        // Disposing of the earlier stream stops both its label updates and its automatic dismiss
        // before the new subscription replaces it in the shared field.
        if (countDownDisposable != null && !countDownDisposable!!.isDisposed) {
            countDownDisposable?.dispose()
        }
        countDownDisposable = startCountDown(tvCountDown, dialog);
    }
}
