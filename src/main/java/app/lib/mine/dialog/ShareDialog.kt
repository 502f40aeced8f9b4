package app.lib.mine.dialog

import android.content.Context
import app.dialog2.ShareDialogHelper

/** Bottom sheet to share a scan's text: WeChat or QQ (the other choices of the sheet just close it). */
object ShareDialog {
    interface Listener {
        fun onShareWechat()
        fun onShareQq()
    }

    /** The same choice under the name the scan result screen uses. */
    interface Callback : Listener

    @JvmStatic
    fun show(context: Context, listener: Listener) = ShareDialogHelper.showShareDialog(context, object : ShareDialogHelper.ShareListener {
        override fun onQqShare() = listener.onShareQq()
        override fun onQqZoneShare() {}
        override fun onShareWechat() = listener.onShareWechat()
        override fun onShareWeCircle() {}
    })
}
