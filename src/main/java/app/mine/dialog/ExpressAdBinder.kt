package app.mine.dialog

import android.widget.FrameLayout
import android.widget.ImageView
import app.text.ClickGuard
import com.zaltavia.module_mine.R

/**
 * Wires the close and acquire buttons. The callback decides what fills the containers.
 */
class ExpressAdBinder(private val callback: ExpressAdDialog.NativeAdCallback) : l.a.a.g_2.g_3 {
    override fun bindData(layer: l.a.a.g_2) {
        val ivClose = layer.p<ImageView>(R.id.iv_close)
        val ivAcquire = layer.p<ImageView>(R.id.iv_acquire)
        val flLayout = layer.p<FrameLayout>(R.id.fl_layout)
        val flContainer = layer.p<FrameLayout>(R.id.fl_container)

        // 穿山甲广告容器
        val flLayoutCsj = layer.p<FrameLayout>(R.id.fl_layout_csj)
        val flContainerCsj = layer.p<FrameLayout>(R.id.fl_container_csj)

        // showNativeExpress runs on bind and again in each click handler, always with the same
        // four containers.
        callback.showNativeExpress(flLayout, flContainer, flLayoutCsj, flContainerCsj)

        ivClose.setOnClickListener {
            callback.showNativeExpress(flLayout, flContainer, flLayoutCsj, flContainerCsj)
            // Acts on the shared ExpressAdDialog.layer, not this bind's layer. Nothing happens
            // when it is null.
            ExpressAdDialog.layer?.j()
        }
        ivAcquire.setOnClickListener {
            // Only acquire is gated, so complete() runs only on taps that canClick() accepts.
            if (ClickGuard.canClick()) {
                callback.showNativeExpress(flLayout, flContainer, flLayoutCsj, flContainerCsj)
                callback.complete()
                ExpressAdDialog.layer?.j()
            }
        }
    }
}
