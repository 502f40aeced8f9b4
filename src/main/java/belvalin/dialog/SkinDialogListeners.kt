package belvalin.dialog

import android.content.Context
import android.view.View
import app.text.AppLogger
import com.bytedance.sdk.openadsdk.TTNativeExpressAd
import com.zaltavia.module_ad.manager.DialogNativeExpressManager

/** The skin pop-up's close icon: closes it and tells the listener. */
class SkinDialogCloseListener(private val listener: SkinDialog.Listener) : View.OnClickListener {
    override fun onClick(v: View) {
        SkinDialog.getDialog()?.dismiss()
        listener.close()
    }
}

/** The skin pop-up's acquire button: plays the reward video, whose eCPM goes to the listener. */
class SkinDialogAcquireListener(private val context: Context, private val listener: SkinDialog.Listener) : View.OnClickListener {
    override fun onClick(v: View) = SkinDialog.showRewardAd(context, listener)
}

/** The pop-up's native ad closed by its own close mark: the frame empties, the pop-up stays. */
class WithDrawNativeExpressListener : DialogNativeExpressManager.NativeExpressListener {
    override fun onClose() = AppLogger.debug("SkinDialog", "native ad closed")
}

/** How the pop-up's native ad loaded: only logged, the pop-up works without it. */
class WithDrawNativeExpressAdCallback : DialogNativeExpressManager.ExpressListener {
    override fun fail() = AppLogger.debug("SkinDialog", "native ad failed")
    override fun onCsjSuccess(nativeExpressAd: TTNativeExpressAd?) = AppLogger.debug("SkinDialog", "csj native ad shown")
    override fun onGdtSuccess() = AppLogger.debug("SkinDialog", "gdt native ad shown")
}
