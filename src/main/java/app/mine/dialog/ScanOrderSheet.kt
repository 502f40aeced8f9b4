package app.mine.dialog

import android.content.Context
import android.view.Gravity
import com.zaltavia.frame.api.bean.ScanOrderData
import com.zaltavia.module_mine.R
import per.goweii.anylayer.AnyLayer
import per.goweii.anylayer.DialogLayer

/** The action sheet of one scan order (rename, send, delete, cancel); ScanOrderBinder wires it. */
object ScanOrderSheet {
    fun show(context: Context, data: ScanOrderData.Data) {
        AnyLayer.dialog(context).contentView(R.layout.dialog_scan_order).gravity(Gravity.BOTTOM)
            .backgroundDimDefault().animStyle(DialogLayer.AnimStyle.BOTTOM)
            .bindData(ScanOrderBinder(data, context)).show()
    }
}

/** Cancel on the action sheet. */
typealias ScanCancelListener = RankCloseListener

/** Close on the rename form. */
typealias CloseListener = ScanCancelListener
