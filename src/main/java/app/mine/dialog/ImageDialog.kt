package app.mine.dialog

import android.content.Context
import com.zaltavia.module_mine.R
import per.goweii.anylayer.AnyLayer

/** The PK2 promo image popup; ImageDialogBinder fills it and tells closeListener when it closes. */
object ImageDialog {
    interface CloseListener {
        fun onClose()
    }

    fun show(context: Context, closeListener: CloseListener) {
        AnyLayer.dialog(context).contentView(R.layout.dialog_promo_image).backgroundDimDefault()
            .cancelableOnTouchOutside(false).bindData(ImageDialogBinder(context, closeListener)).show()
    }
}
