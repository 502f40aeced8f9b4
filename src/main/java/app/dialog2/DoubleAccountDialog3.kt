/*
 * Shows a reward dialog with an amount and a unit, gives the caller two content containers, and
 * keeps the close icon hidden during a four-second countdown. DoubleAccountCountDown switches
 * between the close icon and a seconds label on each tick and when it finishes. Outside taps and
 * the back key cannot cancel the dialog. It closes only through the close icon, once that is
 * visible, or through the acquire image, and both call listener.complete before closing.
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
import app.text.StringLookup
import com.zaltavia.view.R

object DoubleAccountDialog3 {
    @SuppressLint("StaticFieldLeak", "SetTextI18n")
    fun show(
        context: Context, //上下文
        unit: Int, //1:金币  其他：元
        coins: String = "0", //最终金币
        listener: DoubleAccountListener //完成回调
    ) {
        val dialog = AlertDialog.Builder(context, R.style.AccountDialogStyle).create()
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_double_account_new,null)
        //标题
        val tvCoins = view.findViewById<TextView>(R.id.tv_coins)
        val tvUnit = view.findViewById<TextView>(R.id.tv_unit)
        //倍数
        val tvX = view.findViewById<TextView>(R.id.tv_x)
        val flMultiple = view.findViewById<FrameLayout>(R.id.fl_multiple)
        //倒计时
        val ivClose = view.findViewById<ImageView>(R.id.iv_close)
        val tvCountDown = view.findViewById<TextView>(R.id.tv_count_down)

        //领取
        val ivAcquire = view.findViewById<ImageView>(R.id.iv_acquire)

        //内容
        val flLayout = view.findViewById<FrameLayout>(R.id.fl_layout)
        val flContainer = view.findViewById<FrameLayout>(R.id.fl_container)

        flMultiple.visibility = View.GONE
        tvCoins.text=coins
        // A unit of 1 shows the coin word, made from two looked-up fragments. Any other value,
        // including 0 or a negative number, shows 元.
        if (unit==1){
            tvUnit.text = StringLookup.lookup("jb_j")+ StringLookup.lookup("jb_b")
        }else{
            tvUnit.text = "元"
        }
        // The timer runs for 4000 ms in 1000 ms steps. Each tick hides the close icon and shows
        // the whole seconds left, and onFinish brings the icon back. Because of the !!, show
        // throws if the layout lacks either view.
        val countDown = DoubleAccountCountDown(4000,1000, ivClose!!,tvCountDown!!)
        countDown.start()
        // This runs after the timer starts but before the dialog is shown, so the caller fills
        // flLayout and flContainer before the dialog appears.
        listener.onContentReady(flLayout,flContainer)
        ivClose.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                listener.complete()
                dialog.dismiss()
            }
        })
        // The acquire path calls cancel and the close path calls dismiss. Both run complete first,
        // so the callback fires before the window is removed.
        ivAcquire.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                listener.complete()
                dialog.cancel()
            }
        })

        dialog.setCanceledOnTouchOutside(false)
        dialog.setCancelable(false)

        dialog.setView(view)

        dialog.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        dialog.show()
    }

    interface DoubleAccountListener {
        fun onContentReady(flLayout:FrameLayout,flContainer:FrameLayout) //传入内容容器
        fun complete() //关闭Dialog
    }

    /**
     * A timer that switches one dialog between its countdown label and its close icon, holding
     * both views for the length of the run.
     */
    class DoubleAccountCountDown(millisInFuture: Long, countDownInterval: Long,
                                 var closeView:ImageView,var countDownView:TextView) : CountDownTimer(millisInFuture, countDownInterval){

        @SuppressLint("SetTextI18n")
        override fun onTick(millisUntilFinished: Long) {
            closeView.visibility = View.GONE
            // Integer division drops the fraction, so 2999 ms left shows as 2.
            countDownView.text = (millisUntilFinished/1000).toString()
            countDownView.visibility = View.VISIBLE


        }
        override fun onFinish() {
            closeView.visibility = View.VISIBLE
            countDownView.visibility = View.GONE
        }

    }
}
