/*
 * Shows a non-cancelable, full-width dialog from dialog_operation_double_card_award with the given
 * amount, where both the close icon and the acquire area can report back through
 * DoubleCardCallback. show() stores the new dialog in the shared field and tags both clickable
 * views with it, so each listener dismisses the dialog its own view belongs to. The isRefresh flag
 * passed to show() decides whether closing also triggers acquire().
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
import com.zaltavia.view.R

/**
 * 翻倍卡领取弹窗：dialog_operation_double_card_award
 */
object DoubleCardAwardDialog {
    /**
     * Shared across calls. Each show() replaces it; both listeners dismiss the dialog their own
     * view belongs to.
     */
    var dialog: AlertDialog? = null

    @SuppressLint("StaticFieldLeak")
    fun show(
        context: Context,
        amount: String,
        isRefresh: Boolean,
        listener: DoubleCardCallback
    ) {
        dialog = AlertDialog.Builder(context, R.style.AccountDialogStyle).create()
        val view =
            LayoutInflater.from(context).inflate(R.layout.dialog_operation_double_card_award, null)
        val ivClose = view.findViewById<ImageView>(R.id.iv_close)
        val flAcquire = view.findViewById<FrameLayout>(R.id.fl_acquire)
        val tvAmount = view.findViewById<TextView>(R.id.tv_amount)
        val tvUnit = view.findViewById<TextView>(R.id.tv_unit)
        tvAmount.text = amount

        ivClose.tag = dialog
        // The close listener captures isRefresh for this call. With false, tapping close only
        // dismisses. With true, it dismisses and then calls acquire(), the same outcome as tapping
        // the acquire area.
        ivClose.setOnClickListener(DoubleCardRefreshListener(isRefresh, listener))

        flAcquire.tag = dialog
        flAcquire.setOnClickListener(DoubleCardAcquireListener(listener))


        // Safe calls are needed because the shared var cannot be smart-cast after it is assigned.
        dialog?.setCanceledOnTouchOutside(false)
        dialog?.setCancelable(false)
        dialog?.setView(view)  //一定要在 show()之前调用
        dialog?.window?.setLayout(-1, -2)
        dialog?.show()
    }

    //关闭；需要刷新时同样回调
    class DoubleCardRefreshListener(private val isRefresh: Boolean, private val listener: DoubleCardCallback) :
        View.OnClickListener {
        override fun onClick(p0: View?) {
            (p0?.tag as? AlertDialog)?.dismiss()
            if (isRefresh) {
                listener.acquire()
            }
        }
    }


    //领取
    class DoubleCardAcquireListener(private val listener: DoubleCardCallback) :
        View.OnClickListener {
        override fun onClick(p0: View?) {
            (p0?.tag as? AlertDialog)?.dismiss()
            listener.acquire()
        }
    }

    interface DoubleCardCallback {
        fun acquire()
    }
}
