package com.zaltavia.module_video.widget

import android.view.View
import com.bytedance.sdk.openadsdk.mediation.ad.MediationExpressRenderListener

/** The video skin pop-up's native ad rendering: the pop-up takes no action on it. */
class SkinExpressRenderListener : MediationExpressRenderListener {
    override fun onRenderFail(view: View?, msg: String?, code: Int) {}

    override fun onAdClick() {}

    override fun onAdShow() {}

    override fun onRenderSuccess(view: View?, width: Float, height: Float, isExpress: Boolean) {}
}
