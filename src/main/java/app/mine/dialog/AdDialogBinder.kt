package app.mine.dialog

import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import app.text.ClickGuard
import com.zaltavia.frame.common.extensions.postDelayed
import com.zaltavia.module_mine.R
import widget.popup.layer.ViewHolder

class AdDialogBinder(private val listener: AdDialog.Listener) : ViewHolder.Binder {

    override fun bindData(holder: ViewHolder) {
        val ivClose = holder.findViewById<ImageView>(R.id.iv_close)
        val tvAmount = holder.findViewById<TextView>(R.id.tv_amount)
        val ivAcquire = holder.findViewById<ImageView>(R.id.iv_acquire)
        val flLayout = holder.findViewById<FrameLayout>(R.id.fl_layout)
        val flContainer = holder.findViewById<FrameLayout>(R.id.fl_container)
        val flLayoutCsj = holder.findViewById<FrameLayout>(R.id.fl_layout_csj)
        val flContainerCsj = holder.findViewById<FrameLayout>(R.id.fl_container_csj)
        listener.showNativeExpress(flLayout, flContainer, flLayoutCsj, flContainerCsj)
        // The amount shown is always "50", whatever the listener holds.
        tvAmount.text = "50"
        // CloseCountdown runs on the close icon 3000 ms after binding. The click listener below is
        // attached straight away.
        AdDialog.postDelayed(3000L, CloseCountdown(ivClose))
        ivClose.setOnClickListener(AdDialogCloseClick.INSTANCE)
        // complete() runs only when ClickGuard.check() passes, so a tap it rejects does nothing.
        ivAcquire.setOnClickListener {
            if (ClickGuard.check()) {
                listener.complete()
            }
        }
    }
}
