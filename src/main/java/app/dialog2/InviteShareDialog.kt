/*
 * Opens share sheets at the bottom of the screen through the AnyLayer library, in two variants.
 * The full sheet has the ll_wechat, ll_face, ll_qq and ll_copy entries, and the compact sheet has
 * no copy entry. Each show method registers its click listener with onClickToDismiss for the
 * channel ids, so a tap both dismisses the layer and reaches the listener. The listener then maps
 * the clicked id to one ShareListener callback. The compact variant also hides the face-to-face
 * row through HideFaceBindListener.
 */
package app.dialog2

import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import com.zaltavia.view.R
import per.goweii.anylayer.DragLayout

/**
 * 聚合分享渠道的Dialog
 */
object InviteShareDialog {

    /**
     * 邀请页面
     */
    fun showInviteShare(con: Context, listener: ShareListener) {

        // The sheet can also be closed by an outside tap or a downward drag, and neither goes
        // through ShareItemClickListener.
        per.goweii.anylayer.AnyLayer.dialog(con).contentView(R.layout.dialog_invitation_share1).backgroundDimDefault()
                .cancelableOnTouchOutside(true).dragDismiss(DragLayout.DragStyle.Bottom).gravity(Gravity.BOTTOM)
                .onClickToDismiss(ShareItemClickListener(listener), R.id.ll_wechat, R.id.ll_face, R.id.ll_qq, R.id.ll_copy)
                .bindData(EmptyBindListener)
                .show()
    }

    /**
     * 简易模式 没有复制的渠道
     */
    fun showCompactShare(con: Context, listener: ShareListener) {

        // HideFaceBindListener needs ll_face in this layout and hides it. The id stays registered
        // for clicks, so the onShareFace branch exists even though a hidden row cannot be tapped.
        per.goweii.anylayer.AnyLayer.dialog(con).contentView(R.layout.dialog_invitation_share).backgroundDimDefault()
                .cancelableOnTouchOutside(true).dragDismiss(DragLayout.DragStyle.Bottom).gravity(Gravity.BOTTOM)
                .onClickToDismiss(CompactShareClickListener(listener), R.id.ll_wechat, R.id.ll_face, R.id.ll_qq)
                .bindData(HideFaceBindListener)
                .show()
    }


    /**
     * 完整选项
     */
    class ShareItemClickListener(private val listener: ShareListener) : per.goweii.anylayer.Layer.OnClickListener {
        override fun onClick(holder: per.goweii.anylayer.Layer, v: View?) {
            // Any other id, or a null view, matches no branch and does nothing.
            when (v?.id) {
                R.id.ll_wechat -> {
                    // 微信 分享
                    listener.onShareWechat()
                }
                R.id.ll_face -> {
                    // 面对面
                    listener.onShareFace()
                }
                R.id.ll_qq -> {
                    // qq 分享
                    listener.onShareQq()
                }
                R.id.ll_copy -> {
                    // 复制
                    listener.onCopy()
                }
            }
        }
    }


    /**
     * 简易分享选项
     */
    class CompactShareClickListener(private val listener: ShareListener) : per.goweii.anylayer.Layer.OnClickListener {
        /**
         * This is the same mapping as ShareItemClickListener without ll_copy, so onCopy is never
         * called from the compact sheet.
         */
        override fun onClick(holder: per.goweii.anylayer.Layer, v: View?) {
            when (v?.id) {
                R.id.ll_wechat -> {
                    // 微信 分享
                    listener.onShareWechat()
                }
                R.id.ll_face -> {
                    // 面对面
                    listener.onShareFace()
                }
                R.id.ll_qq -> {
                    // qq 分享
                    listener.onShareQq()
                }
            }
        }
    }

    /**
     * 不做任何绑定
     */
    object EmptyBindListener : per.goweii.anylayer.Layer.DataBinder {
        /**
         * Leaves every view of the full layout as inflated.
         */
        override fun bindData(holder: per.goweii.anylayer.Layer) {
        }
    }

    /**
     * 隐藏面对面
     */
    object HideFaceBindListener : per.goweii.anylayer.Layer.DataBinder {
        /**
         * getView is used without a null check, so the bound layout must contain ll_face.
         */
        override fun bindData(holder: per.goweii.anylayer.Layer) {
            // 隐藏面对面
            holder.getView<LinearLayout>(R.id.ll_face).visibility = View.GONE
        }
    }

    /**
     * 分享监听
     */
    interface ShareListener {
        // 分享到微信
        fun onShareWechat()

        // 面对面 邀请
        fun onShareFace()

        // 分享到qq
        fun onShareQq()

        // 复制
        fun onCopy()
    }
}
