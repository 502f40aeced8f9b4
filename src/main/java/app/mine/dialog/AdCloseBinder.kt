package app.mine.dialog

import android.widget.FrameLayout
import android.widget.ImageView
import app.text.ClickGuard
import com.zaltavia.module_mine.R
import widget.popup.layer.ViewHolder

class AdCloseBinder(private val listener: AdClose.Listener) : ViewHolder.Binder {

    override fun bindData(holder: ViewHolder) {
        val ivClose = holder.findViewById<ImageView>(R.id.iv_close)
        val ivAcquire = holder.findViewById<ImageView>(R.id.iv_acquire)
        val flLayout = holder.findViewById<FrameLayout>(R.id.fl_layout)
        val flContainer = holder.findViewById<FrameLayout>(R.id.fl_container)
        val flLayoutCsj = holder.findViewById<FrameLayout>(R.id.fl_layout_csj)
        val flContainerCsj = holder.findViewById<FrameLayout>(R.id.fl_container_csj)
        listener.showNativeExpress(flLayout, flContainer, flLayoutCsj, flContainerCsj)
        // There is no countdown here, so close works at once. Close calls close() before reloading
        // the ad, and acquire reloads the ad before calling complete().
        ivClose.setOnClickListener {
            listener.close()
            listener.showNativeExpress(flLayout, flContainer, flLayoutCsj, flContainerCsj)
            // If holder() returns null, the popup is not dismissed.
            AdClose.holder()?.dismiss()
        }
        ivAcquire.setOnClickListener {
            if (ClickGuard.check()) {
                listener.showNativeExpress(flLayout, flContainer, flLayoutCsj, flContainerCsj)
                listener.complete()
                AdClose.holder()?.dismiss()
            }
        }
    }
}
