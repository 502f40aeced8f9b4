/*
 * Shows an ad inside a dialog layer and wires its two buttons. When the layer binds its views, the
 * two pairs of frame layouts go to the listener to show a native express ad. The close and acquire
 * buttons then each call the listener and dismiss the layer.
 */
package app.mine.dialog

import android.widget.FrameLayout
import android.widget.ImageView
import app.text.ClickGuard
import com.zaltavia.module_mine.R
import per.goweii.anylayer.Layer as ViewHolder

class AdCloseBinder(private val listener: AdClose.Listener) : ViewHolder.DataBinder {

    override fun bindData(holder: ViewHolder) {
        val ivClose = holder.getView<ImageView>(R.id.iv_close)
        val ivAcquire = holder.getView<ImageView>(R.id.iv_acquire)
        val flLayout = holder.getView<FrameLayout>(R.id.fl_layout)
        val flContainer = holder.getView<FrameLayout>(R.id.fl_container)
        val flLayoutCsj = holder.getView<FrameLayout>(R.id.fl_layout_csj)
        val flContainerCsj = holder.getView<FrameLayout>(R.id.fl_container_csj)
        // The ad is requested as soon as the views are bound, before any button is pressed.
        listener.showNativeExpress(flLayout, flContainer, flLayoutCsj, flContainerCsj)
        ivClose.setOnClickListener {
            listener.close()
            listener.showNativeExpress(flLayout, flContainer, flLayoutCsj, flContainerCsj)
            holder.dismiss()
        }
        ivAcquire.setOnClickListener {
            // ClickGuard.check gates the acquire handler, so a press it rejects does nothing, not
            // even dismissal; the close button has no such gate.
            if (ClickGuard.check()) {
                listener.showNativeExpress(flLayout, flContainer, flLayoutCsj, flContainerCsj)
                listener.complete()
                holder.dismiss()
            }
        }
    }
}
