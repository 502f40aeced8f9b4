package app.bells.dialog

import android.view.View
import com.bytedance.sdk.openadsdk.mediation.ad.MediationExpressRenderListener

/** The skin pop-up's native ad rendering: the pop-up takes no action on it. */
class ExpressRenderCallback : MediationExpressRenderListener {
    override fun onRenderFail(view: View?, msg: String?, code: Int) {}

    override fun onAdClick() {}

    override fun onAdShow() {}

    override fun onRenderSuccess(view: View?, width: Float, height: Float, isExpress: Boolean) {}
}
