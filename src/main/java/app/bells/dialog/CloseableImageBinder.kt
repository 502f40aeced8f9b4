/*
 * Binds an AnyLayer dialog by loading a fixed remote picture into its background. The close icon
 * closes the layer and then notifies the CloseDialogs listener.
 */
package app.bells.dialog

import android.content.Context
import android.widget.ImageView
import app.text.image.ImageLoader
import com.zaltavia.module_bells.R
import per.goweii.anylayer.Layer

class CloseableImageBinder(private val context: Context,private val listener: CloseDialogs.CloseListenter) : Layer.DataBinder {

    override fun bindData(holder: Layer) {
        val ivBg = holder.getView(R.id.iv_bg) as ImageView
        val ivClose= holder.getView(R.id.iv_close) as ImageView
        ImageLoader.getInstance().loadImage(context, "http://assets.example/files/platform/xpf/2-cgdc.png", ivBg)
        // dismiss() is called before listener.close(), so the listener runs after the layer has
        // been asked to close.
        ivClose.setOnClickListener {
            holder.dismiss()
            listener.close()
        }
    }

}
