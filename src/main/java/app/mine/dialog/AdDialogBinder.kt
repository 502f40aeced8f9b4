/*
 * Binds an ad reward layer. It shows a native express ad in the frame layouts, sets a fixed amount
 * and schedules the close icon's countdown. The acquire button reports completion to the listener.
 */
package app.mine.dialog

import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import app.text.ClickGuard
import com.zaltavia.frame.common.extensions.postDelayed
import com.zaltavia.module_mine.R
import per.goweii.anylayer.Layer as ViewHolder

class AdDialogBinder(private val listener: AdDialog.Listener) : ViewHolder.DataBinder {

    override fun bindData(holder: ViewHolder) {
        val ivClose = holder.getView<ImageView>(R.id.iv_close)
        val tvAmount = holder.getView<TextView>(R.id.tv_amount)
        val ivAcquire = holder.getView<ImageView>(R.id.iv_acquire)
        val flLayout = holder.getView<FrameLayout>(R.id.fl_layout)
        val flContainer = holder.getView<FrameLayout>(R.id.fl_container)
        val flLayoutCsj = holder.getView<FrameLayout>(R.id.fl_layout_csj)
        val flContainerCsj = holder.getView<FrameLayout>(R.id.fl_container_csj)
        listener.showNativeExpress(flLayout, flContainer, flLayoutCsj, flContainerCsj)
        tvAmount.text = "50"
        // CloseCountdown is built with the close icon and posted to run 3000 ms later through
        // AdDialog.postDelayed.
        AdDialog.postDelayed(3000L, CloseCountdown(ivClose))
        ivClose.setOnClickListener(AdDialogCloseClick.INSTANCE)
        ivAcquire.setOnClickListener {
            if (ClickGuard.check()) {
                // This handler does not dismiss the layer itself; it only reports completion
                // through the listener.
                listener.complete()
            }
        }
    }
}
