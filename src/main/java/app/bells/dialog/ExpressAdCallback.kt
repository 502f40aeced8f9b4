package app.bells.dialog

import com.bytedance.sdk.openadsdk.TTNativeExpressAd
import com.zaltavia.module_ad.manager.DialogNativeExpressManager

/** The skin pop-up's native ads: shown in their frames; the pop-up takes no action on their outcome. */
class ExpressAdCallback : DialogNativeExpressManager.ExpressListener {
    override fun fail() {}

    override fun onCsjSuccess(nativeExpressAd: TTNativeExpressAd?) {}

    override fun onGdtSuccess() {}
}
