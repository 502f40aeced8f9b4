package app.mine.dialog

import android.content.Context
import android.view.Gravity
import com.zaltavia.frame.api.bean.ZjzConfigData
import com.zaltavia.module_mine.R
import per.goweii.anylayer.AnyLayer

/** The ID photo's coin-cost popup: the coins it needs against the balance; confirm or go earn. */
object CoinDialog {
    interface Callback {
        fun confirm()
        fun goEarn()
    }

    @JvmStatic
    fun show(context: Context, data: ZjzConfigData, callback: Callback) {
        AnyLayer.dialog(context)
            .contentView(R.layout.dialog_zjz_coin)
            .backgroundDimDefault()
            .gravity(Gravity.CENTER)
            .cancelableOnTouchOutside(false)
            .bindData(CoinDialogBinder(data, callback))
            .show()
    }
}
