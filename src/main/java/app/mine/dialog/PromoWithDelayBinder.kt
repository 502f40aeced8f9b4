/*
 * Shows a promo image in a layer that closes either from its close button or on its own after 1500
 * ms. Either way, layer.dismiss() runs before closeCallback.onClose().
 */
package app.mine.dialog

import android.content.Context
import android.widget.ImageView
import app.text.image.ImageLoader
import com.zaltavia.frame.common.extensions.postDelayed
import com.zaltavia.module_mine.R

class PromoWithDelayBinder(private val context: Context, private val closeCallback: PromoDialog.PromoCloseCallback) : per.goweii.anylayer.Layer.DataBinder {
    override fun bindData(layer: per.goweii.anylayer.Layer) {
        val ivIcon = layer.getView<ImageView>(R.id.iv_icon)
        val ivClose = layer.getView<ImageView>(R.id.iv_close)
        ImageLoader.getInstance().loadImage(context, "http://files.example/files/20221008/dt4.png", ivIcon)
        // The close button and the timer both call layer.dismiss() before closeCallback.onClose().
        ivClose.setOnClickListener {
            layer.dismiss()
            closeCallback.onClose()
        }
        // Close automatically if the layer is still showing
        PromoDialog.postDelayed(1500L) {
            // The timer fires 1.5 seconds after bindData whatever happened since. This check keeps
            // it from dismissing and calling onClose again once the layer is no longer showing.
            if (layer.isShow()) {
                layer.dismiss()
                closeCallback.onClose()
            }
        }
    }
}
