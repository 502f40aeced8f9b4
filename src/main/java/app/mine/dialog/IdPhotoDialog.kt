/*
 * Opens the ID-photo save dialog as a top-aligned AnyLayer dialog over a semi-transparent
 * backdrop, with `IdPhotoBinder` wiring its views.
 */
package app.mine.dialog

import android.content.Context
import android.graphics.Color
import android.view.Gravity
import com.zaltavia.frame.api.bean.ZjzOrderData
import com.zaltavia.module_mine.R

object IdPhotoDialog {
    fun show(context: Context, data: ZjzOrderData.Data) {
        // `compatSoftInput(true)` is set so the email fields stay usable when the keyboard opens;
        // outside touches cancel the dialog.
        per.goweii.anylayer.AnyLayer.dialog(context)
            .contentView(R.layout.dialog_id_photo_save)
            .cancelableOnTouchOutside(true)
            .compatSoftInput(true)
            .gravity(Gravity.TOP)
            .backgroundColorInt(Color.parseColor("#80000000"))
            .bindData(IdPhotoBinder(data,context))
            .show()
    }
}
