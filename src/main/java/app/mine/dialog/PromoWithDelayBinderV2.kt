package app.mine.dialog

import android.content.Context
import android.widget.ImageView
import app.text.image.ImageLoader
import com.zaltavia.frame.common.extensions.postDelayed
import com.zaltavia.module_mine.R

class PromoWithDelayBinderV2(private val context: Context, private val closeCallback: PromoDialogV2.PromoCloseCallbackV2) : per.goweii.anylayer.Layer.DataBinder {
    override fun bindData(layer: per.goweii.anylayer.Layer) {
        val ivIcon = layer.getView<ImageView>(R.id.iv_icon)
        val ivClose = layer.getView<ImageView>(R.id.iv_close)
        ImageLoader.getInstance().loadImage(context, "http://files.example/files/20221008/dt5.png", ivIcon)
        // Same order as the timer below: layer.dismiss() first, then onClose() on the V2 callback.
        ivClose.setOnClickListener {
            layer.dismiss()
            closeCallback.onClose()
        }
        // Close automatically if the layer is still showing
        PromoDialogV2.postDelayed(1500L) {
            if (layer.isShow()) {
                layer.dismiss()
                closeCallback.onClose()
            }
        }
    }
}
