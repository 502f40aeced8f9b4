/*
 * Shows a share sheet at the bottom of the screen through the AnyLayer library, with two channel
 * buttons and a close icon. All three are registered through onClickToDismiss, so any of them
 * closes the layer. PunchShareClickListener then maps the two share ids to PunchShareListener
 * callbacks and leaves iv_close unmatched, so closing reports nothing. Outside taps are disabled,
 * which leaves the three buttons and the downward drag as the ways out.
 */
package app.dialog2

import android.content.Context
import android.view.Gravity
import android.view.View
import com.zaltavia.view.R
import per.goweii.anylayer.DragLayout

/**
 * 打卡分享
 */
object PunchCardShareDialog {

    /**
     * 展示打卡分享对话框
     */
    fun showPunchCardShare(con: Context, listener: PunchShareListener) {
        per.goweii.anylayer.AnyLayer.dialog(con).contentView(R.layout.dialog_recipe_punch_card_share).backgroundDimDefault()
            .cancelableOnTouchOutside(false).dragDismiss(DragLayout.DragStyle.Bottom).gravity(Gravity.BOTTOM)
            .onClickToDismiss(
                PunchShareClickListener(listener),
                R.id.btn_share_wechat,
                R.id.btn_share_circle,
                R.id.iv_close
            )
            .bindData(NoopBindListener)
            .show()
    }

    /**
     * 完整选项
     */
    class PunchShareClickListener(private val listener: PunchShareListener) :
        per.goweii.anylayer.Layer.OnClickListener {
        override fun onClick(holder: per.goweii.anylayer.Layer, v: View?) {
            when (v?.id) {
                R.id.btn_share_wechat -> {
                    // 微信 分享
                    listener.onShareWechat()
                }

                R.id.btn_share_circle -> {
                    // 朋友圈
                    listener.onShareWeCircle()
                }
            }
        }
    }

    /**
     * 不做任何绑定
     */
    object NoopBindListener : per.goweii.anylayer.Layer.DataBinder {
        /**
         * This binder is empty, so the layout is shown as inflated.
         */
        override fun bindData(holder: per.goweii.anylayer.Layer) {
        }
    }

    /**
     * 分享监听
     */
    interface PunchShareListener {
        // 分享到微信
        fun onShareWechat()

        // 分享到朋友圈
        fun onShareWeCircle()
    }

}
