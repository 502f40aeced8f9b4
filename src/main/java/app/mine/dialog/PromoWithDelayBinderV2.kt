package app.mine.dialog

import android.content.Context
import android.widget.ImageView
import app.text.image.ImageLoader
import com.zaltavia.frame.common.extensions.postDelayed
import com.zaltavia.module_mine.R

class PromoWithDelayBinderV2(private val context: Context, private val closeCallback: PromoDialogV2.PromoCloseCallbackV2) : l.a.a.g_2.g_3 {
    override fun bindData(layer: l.a.a.g_2) {
        val ivIcon = layer.p<ImageView>(R.id.iv_icon)
        val ivClose = layer.p<ImageView>(R.id.iv_close)
        ImageLoader.getInstance().loadImage(context, "http://files.example/files/20221008/dt5.png", ivIcon)
        // Same order as the timer below: layer.j() first, then onClose() on the V2 callback.
        ivClose.setOnClickListener {
            layer.j()
            closeCallback.onClose()
        }
        // Close automatically if the layer is still showing
        PromoDialogV2.postDelayed(1500L) {
            if (layer.t()) {
                layer.j()
                closeCallback.onClose()
            }
        }
    }
}
