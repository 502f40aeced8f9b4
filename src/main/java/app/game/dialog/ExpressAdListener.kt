package app.game.dialog

import android.view.View
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAd
import com.zaltavia.module_ad.manager.DialogNativeExpressManager

/** A pop-up's native ad: shown in its frames; the pop-up takes no action on its clicks or renders. */
class ExpressAdListener : DialogNativeExpressManager.IExpressAdListener {
    override fun onAdClicked(view: View?, nativeAd: GMNativeAd?) {}

    override fun onRenderSuccess(view: View?, width: Float, height: Float) {}

    override fun onRenderFail(view: View?, message: String?, code: Int) {}
}
