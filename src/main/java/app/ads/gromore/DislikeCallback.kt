/*
 * Empties a given ad container when the user picks any dislike reason. Showing or cancelling the
 * dislike dialog changes nothing.
 */
package app.ads.gromore

import android.view.ViewGroup
import com.bytedance.sdk.openadsdk.TTAdDislike

/**
 * 不喜欢弹框回调: 用户选了不喜欢的原因就清空广告容器
 */
internal class DislikeCallback(
    private val container: ViewGroup,
) : TTAdDislike.DislikeInteractionCallback {
    override fun onShow() {
    }

    override fun onSelected(position: Int, value: String?, enforce: Boolean) {
        container.removeAllViews()
    }

    override fun onCancel() {
    }
}
