/*
 * Shows a bottom sheet built with the AnyLayer library that loads an image from wechatQrCode and
 * labels it with the given account, then forwards save and copy taps to a CooperationListener. The
 * sheet dims the background and closes on an outside tap, a downward drag or the close icon.
 */
package app.dialog2

import android.annotation.SuppressLint
import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.text.StringLookup
import app.text.image.ImageLoader
import com.zaltavia.view.R
import per.goweii.anylayer.AnyLayer
import per.goweii.anylayer.Layer
import per.goweii.anylayer.DragLayout

object CooperationDialog {

    @SuppressLint("SetTextI18n")
    fun show(
        context: Context,
        wetchatAccount: String,
        wechatQrCode: String,
        listener: CooperationListener
    ) {
        AnyLayer.dialog(context)
            .contentView(R.layout.dialog_cooperation)
            .backgroundDimDefault()
            .cancelableOnTouchOutside(true)
            .dragDismiss(DragLayout.DragStyle.Bottom)
            .gravity(Gravity.BOTTOM)
            .onClickToDismiss(
                CooperationCloseListener, R.id.iv_close
            )
            .bindData { layer ->
                val qrView = layer.getView<ImageView>(R.id.iv_code)
                val saveView = layer.getView<TextView>(R.id.tv_save)
                val accountView = layer.getView<TextView>(R.id.tv_wechat_account)
                val copyView = layer.getView<TextView>(R.id.tv_copy)
                ImageLoader.getInstance().loadImage(context, wechatQrCode, qrView)
                accountView.text = "官方${StringLookup.lookup("wx_w")}${StringLookup.lookup("wx_x")}：$wetchatAccount"
                // Neither save nor copy dismisses the sheet, and neither callback gets the account
                // or image data from here.
                saveView.setOnClickListener {
                    listener.onSave()
                }
                copyView.setOnClickListener {
                    listener.onCopy()
                }
            }
            .show()
    }

    interface CooperationListener {
        fun onSave()
        fun onCopy()
    }

    // No extra action on close
    private object CooperationCloseListener: Layer.OnClickListener {
        override fun onClick(layer: Layer, view: View) {
        }
    }
}
