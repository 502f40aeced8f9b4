/*
 * Shows an offer dialog that cannot be cancelled and has an amount, an optional play icon and a
 * claim button. showDoubleCard stores the dialog in the shared field and puts it in the close
 * icon's tag for CloseDialogClickListener. The claim frame gets DoubleCardAcquireListener, which
 * only forwards to AcquireListener. Closing therefore ends the dialog without a callback, while
 * claiming leaves it on screen; the public dialog field is the handle code outside this object can
 * use to reach it.
 */
package app.dialog2

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import app.text.StringLookup
import com.zaltavia.view.R

/**
 * 加倍卡对话框
 */
object DoubleCardDialog {

    // 当前显示的对话框
    var dialog: AlertDialog? = null

    /**
     * 展示翻倍奖励
     * @param amount 显示的金额
     * @param isPlay 是否显示播放图标
     * @param listener 领取回调
     */
    @SuppressLint("StaticFieldLeak", "SetTextI18n")
    fun showDoubleCard(con: Context, amount: String, isPlay: Boolean, listener: AcquireListener) {
        // Each call replaces the shared reference; the close icon carries its own dialog in its tag.
        dialog = AlertDialog.Builder(con, R.style.AccountDialogStyle).create()
        val inflate = LayoutInflater.from(con).inflate(R.layout.dialog_operation_double_card, null)

        val iv_close = inflate.findViewById<ImageView>(R.id.iv_close)
        val fl_acquire = inflate.findViewById<FrameLayout>(R.id.fl_video)
        val tv_amount = inflate.findViewById<TextView>(R.id.tv_amount)
        val tv_unit = inflate.findViewById<TextView>(R.id.tv_unit)
        val iv_video = inflate.findViewById<ImageView>(R.id.iv_video)
        val tv_zq = inflate.findViewById<TextView>(R.id.tv_zq)
        tv_amount.text = amount
        // The sentence places two StringLookup entries between fixed text, so its final wording
        // depends on what those keys return at runtime.
        tv_zq.text = "已有99%的人都翻倍" + StringLookup.getString("zq_z") + StringLookup.getString("zq_q") + "了！"

        // isPlay only changes the icon's visibility; the claim frame behaves the same either way.
        if (isPlay) {
            iv_video.visibility = View.VISIBLE
        } else {
            iv_video.visibility = View.GONE
        }

        iv_close.tag = dialog
        iv_close.setOnClickListener(CloseDialogClickListener)
        fl_acquire.setOnClickListener(DoubleCardAcquireListener(listener))

        dialog?.setCanceledOnTouchOutside(false)
        dialog?.setCancelable(false)
        dialog?.setView(inflate)
        val window = dialog?.window
        window?.setLayout(-1, -2)
        dialog?.show()
    }


    /**
     * One shared instance serves every dialog because it keeps no state and finds its dialog
     * through the clicked view's tag.
     */
    object CloseDialogClickListener : View.OnClickListener {
        override fun onClick(v: View?) {
            (v?.tag as? AlertDialog)?.dismiss()
        }
    }

    class DoubleCardAcquireListener(private val listener: AcquireListener) : View.OnClickListener {
        override fun onClick(v: View?) {
            // 不关闭对话框，直接回调
            listener.acquire()
        }
    }

    /**
     * 外部传递进来的领取监听
     */
    interface AcquireListener {
        /** 领取加倍奖励*/
        fun acquire()
    }

}
