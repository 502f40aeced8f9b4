/*
 * Shows a native express ad in a layer with close and acquire buttons. The callback gets the same
 * four frame layouts on binding and again on each button press. Close only dismisses the layer,
 * while acquire also reports completion through the callback.
 */
package app.mine.dialog

import android.widget.FrameLayout
import android.widget.ImageView
import app.text.ClickGuard
import com.zaltavia.module_mine.R

class ExpressAdBinder(private val callback: ExpressAdDialog.NativeAdCallback) : per.goweii.anylayer.Layer.DataBinder {
    override fun bindData(layer: per.goweii.anylayer.Layer) {
        val ivClose = layer.getView<ImageView>(R.id.iv_close)
        val ivAcquire = layer.getView<ImageView>(R.id.iv_acquire)
        val flLayout = layer.getView<FrameLayout>(R.id.fl_layout)
        val flContainer = layer.getView<FrameLayout>(R.id.fl_container)

        // 穿山甲广告容器
        val flLayoutCsj = layer.getView<FrameLayout>(R.id.fl_layout_csj)
        val flContainerCsj = layer.getView<FrameLayout>(R.id.fl_container_csj)

        callback.showNativeExpress(flLayout, flContainer, flLayoutCsj, flContainerCsj)

        ivClose.setOnClickListener {
            callback.showNativeExpress(flLayout, flContainer, flLayoutCsj, flContainerCsj)
            layer.dismiss()
        }
        ivAcquire.setOnClickListener {
            // Only this button is gated by ClickGuard.canClick(). When it refuses, nothing runs:
            // complete() is not called and the layer stays open.
            if (ClickGuard.canClick()) {
                callback.showNativeExpress(flLayout, flContainer, flLayoutCsj, flContainerCsj)
                callback.complete()
                layer.dismiss()
            }
        }
    }
}
