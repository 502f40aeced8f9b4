package app.mine.dialog

import android.content.Context
import android.widget.ImageView
import app.text.image.ImageLoader
import com.zaltavia.module_mine.R

/**
 * Unlike the delayed binders, this one sets no timer. onClose fires only from the close button,
 * after layer.dismiss().
 */
class PromoBinder(private val context: Context, private val closeCallback: PromoDialogV3.PromoCloseCallbackV3) : per.goweii.anylayer.Layer.DataBinder{
    override fun bindData(layer: per.goweii.anylayer.Layer) {
        val ivIcon = layer.getView<ImageView>(R.id.iv_icon)
        val ivClose = layer.getView<ImageView>(R.id.iv_close)
        ImageLoader.getInstance().loadImage(context, "http://files.example/files/20221008/PK3.png", ivIcon)
        ivClose.setOnClickListener {
            layer.dismiss()
            closeCallback.onClose()
        }
    }
}
