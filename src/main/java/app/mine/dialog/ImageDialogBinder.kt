/*
 * Binds an AnyLayer dialog: loads a fixed remote image into the icon view and wires the close
 * button to shut the layer.
 */
package app.mine.dialog

import android.content.Context
import android.view.View
import android.widget.ImageView
import app.text.image.ImageLoader
import com.zaltavia.module_mine.R
import per.goweii.anylayer.Layer

class ImageDialogBinder(val context: Context,val closeListener:ImageDialog.CloseListener): Layer.DataBinder {
    override fun bindData(dialogHolder: Layer) {
        var iv_icon = dialogHolder.getView<ImageView>(R.id.iv_icon)
        var iv_close = dialogHolder.getView<ImageView>(R.id.iv_close)
        ImageLoader.getInstance().loadImage(context,"http://img.example/files/20221008/PK2.png",iv_icon)
        iv_close.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                // The layer is dismissed before onClose runs, so the listener always sees the
                // dialog already gone.
                dialogHolder.dismiss()
                closeListener.onClose()
            }

        })
    }
}
