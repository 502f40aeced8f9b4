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
import l.a.a.d_2
import l.a.a.g_2
import per.goweii.anylayer.DragLayout

/**
 * Shown anchored to the screen bottom. Click handlers capture the context and listener.
 */
object CooperationDialog {

    @SuppressLint("SetTextI18n")
    fun show(
        context: Context,
        wetchatAccount: String,
        wechatQrCode: String,
        listener: CooperationListener
    ) {
        d_2.b(context)
            .s0(R.layout.dialog_cooperation)
            .k0()
            .o0(true)
            .u0(DragLayout.c_2.Bottom)
            .B0(Gravity.BOTTOM)
            .v(
                CooperationCloseListener, R.id.iv_close
            )
            .e { layer ->
                val qrView = layer.p<ImageView>(R.id.iv_code)
                val saveView = layer.p<TextView>(R.id.tv_save)
                val accountView = layer.p<TextView>(R.id.tv_wechat_account)
                val copyView = layer.p<TextView>(R.id.tv_copy)
                // The QR code comes from a URL string that is passed through unchecked.
                ImageLoader.getInstance().loadImage(context, wechatQrCode, qrView)
                // The account is shown as given. An empty value leaves only the label.
                accountView.text = "官方${StringLookup.lookup("wx_w")}${StringLookup.lookup("wx_x")}：$wetchatAccount"
                // Save and copy only notify the listener and don't close the layer.
                saveView.setOnClickListener {
                    listener.onSave()
                }
                copyView.setOnClickListener {
                    listener.onCopy()
                }
            }
            .K()
    }

    interface CooperationListener {
        fun onSave()
        fun onCopy()
    }

    // No extra action on close
    private object CooperationCloseListener: g_2.i_2 {
        override fun onClick(layer: g_2, view: View) {
        }
    }
}
