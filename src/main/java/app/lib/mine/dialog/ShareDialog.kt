package app.lib.mine.dialog

import android.content.Context
import android.view.Gravity
import com.zaltavia.view.R
import per.goweii.anylayer.AnyLayer
import per.goweii.anylayer.DragLayout

/** Bottom sheet to share a scan's text: WeChat or QQ (the other choices of the sheet just close it). */
object ShareDialog {
    interface Listener {
        fun onShareWechat()
        fun onShareQq()
    }

    /** The same choice under the name the scan result screen uses. */
    interface Callback : Listener

    @JvmStatic
    fun show(context: Context, listener: Listener) {
        AnyLayer.dialog(context)
            .contentView(R.layout.dialog_share)
            .backgroundDimDefault().dragDismiss(DragLayout.DragStyle.Bottom)
            .gravity(Gravity.BOTTOM).onClickToDismiss({ _, v ->
                when (v.id) {
                    R.id.btn_share_wechat -> listener.onShareWechat()
                    R.id.btn_share_qq -> listener.onShareQq()
                }
            }, R.id.btn_share_wechat, R.id.btn_share_qq, R.id.btn_share_qqzone, R.id.btn_share_circle, R.id.btn_cancel)
            .show()
    }
}
