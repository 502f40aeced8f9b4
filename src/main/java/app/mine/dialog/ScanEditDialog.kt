/*
 * Opens a centered edit dialog for one scan order over a half-transparent black backdrop. Touching
 * outside closes it, and ScanEditBinder wires its views.
 */
package app.mine.dialog

import android.content.Context
import android.graphics.Color
import android.view.Gravity
import com.zaltavia.frame.api.bean.ScanOrderData
import com.zaltavia.module_mine.R

object ScanEditDialog {
    fun show(context: Context, data: ScanOrderData.Data) {
        per.goweii.anylayer.AnyLayer.dialog(context)
            .contentView(R.layout.dialog_scan_edit)
            .cancelableOnTouchOutside(true)
            .compatSoftInput(true)
            .gravity(Gravity.CENTER)
            .backgroundColorInt(Color.parseColor("#80000000"))
            .bindData(ScanEditBinder(data)).show()
    }
}
