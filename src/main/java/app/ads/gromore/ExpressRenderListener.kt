/*
 * Logs the render, click and show events of a GroMore express feed ad under the FeedAdLoader tag.
 * It adds no view and informs no caller, so a failed render reaches no one.
 */
package app.ads.gromore

import android.util.Log
import android.view.View
import com.bytedance.sdk.openadsdk.mediation.ad.MediationExpressRenderListener

/**
 * Feed模板广告渲染回调, 只记日志(广告view在render前已放入容器)
 */
internal class ExpressRenderListener : MediationExpressRenderListener {
    override fun onRenderFail(view: View?, msg: String?, code: Int) {
        Log.e("FeedAdLoader", "render fail $code $msg")
    }

    override fun onAdClick() {
        Log.d("FeedAdLoader", "click")
    }

    override fun onAdShow() {
        Log.d("FeedAdLoader", "show")
    }

    override fun onRenderSuccess(view: View?, width: Float, height: Float, isExpress: Boolean) {
        Log.d("FeedAdLoader", "render success $width x $height")
    }
}
