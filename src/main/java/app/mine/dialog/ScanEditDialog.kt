package app.mine.dialog

import android.content.Context
import android.graphics.Color
import android.view.Gravity
import com.zaltavia.frame.api.bean.ScanOrderData
import com.zaltavia.module_mine.R

/**
 * Shows the scan-order title edit dialog, with ScanEditBinder bound to the given order data.
 */
object ScanEditDialog {
    fun show(context: Context, data: ScanOrderData.Data) {
        // The color string is ARGB: alpha 0x80 (128 of 255) over black.
        l.a.a.d_2.b(context)
            .s0(R.layout.dialog_scan_edit)
            .o0(true)
            .N(true)
            .B0(Gravity.CENTER)
            .h0(Color.parseColor("#80000000"))
            .e(ScanEditBinder(data)).K()
    }
}
