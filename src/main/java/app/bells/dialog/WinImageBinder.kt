package app.bells.dialog

import android.content.Context
import android.widget.ImageView
import app.text.image.ImageLoader
import com.zaltavia.module_bells.R
import l.a.a.g_2

/**
 * Loads the background image; the close button dismisses the layer first, then notifies the
 * listener.
 */
class WinImageBinder(private val context: Context,private val listener: ResultDialog.ResultDialogCloseListener) : g_2.g_3 {

    override fun bindData(holder: g_2) {
        val ivBg = holder.p(R.id.iv_bg) as ImageView
        val ivClose= holder.p(R.id.iv_close) as ImageView
        ImageLoader.getInstance().loadImage(context, "http://assets.example/files/platform/xpf/2-pkwin.png", ivBg)
        ivClose.setOnClickListener {
            holder.j()
            listener.close()
        }
    }

}
