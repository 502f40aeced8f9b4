/*
 * Offers two versions of the same bottom share sheet for inviting friends, both built with
 * AnyLayer. Each uses a dim background, cancels on an outside touch and dismisses when dragged
 * down. Each registers the wechat, face and qq rows through onClickToDismiss, so a tap on any of
 * them closes the sheet and is passed to a click listener. That listener maps the view id to the
 * matching InvitationShareListener callback. The versions differ only in their listener class and
 * data binder: the hiding version sets the face row to GONE when the layer binds its views.
 */
package app.dialog2

import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import com.zaltavia.view.R
import per.goweii.anylayer.AnyLayer
import per.goweii.anylayer.Layer
import per.goweii.anylayer.DragLayout

object InvitationShareDialog {

    interface InvitationShareListener {
        fun onShareWechat()

        fun onShareFace()

        fun onShareQq()
    }

    /**
     * This version shows all three rows, and its binder does nothing.
     */
    fun showInvitationShare(context: Context, listener: InvitationShareListener){

        AnyLayer.dialog(context)
            .contentView(R.layout.dialog_invitation_share)
            .backgroundDimDefault()
            .cancelableOnTouchOutside(true)
            .dragDismiss(DragLayout.DragStyle.Bottom)
            .gravity(Gravity.BOTTOM)
            .onClickToDismiss(
                InvitationShareClickListener(listener),
                R.id.ll_wechat,
                R.id.ll_face,
                R.id.ll_qq
            )
            .bindData(Layer.DataBinder { })
            .show()


    }

    /**
     * This version uses the same layout, but the face row is set to GONE, which removes it from
     * view and from layout. Only the wechat and qq rows remain to tap.
     */
    fun showInvitationShareHidingFace(context: Context, listener: InvitationShareListener){

        AnyLayer.dialog(context)
            .contentView(R.layout.dialog_invitation_share)
            .backgroundDimDefault()
            .cancelableOnTouchOutside(true)
            .dragDismiss(DragLayout.DragStyle.Bottom)
            .gravity(Gravity.BOTTOM)
            .onClickToDismiss(
                HiddenFaceShareClickListener(listener),
                R.id.ll_wechat,
                R.id.ll_face,
                R.id.ll_qq
            )
            .bindData(Layer.DataBinder { holder ->
                holder.getView<LinearLayout>(R.id.ll_face).visibility = View.GONE
            })
            .show()
    }

    /**
     * 邀请好友,分享监听
     */
    class InvitationShareClickListener internal constructor(private val listener: InvitationShareListener) :
        Layer.OnClickListener {
        override fun onClick(holder: Layer?, v: View?) {
            val id: Int? = v?.id
            // A null view, or an id other than the three registered ones, falls through with no
            // callback.
            when(id) {
                R.id.ll_wechat ->
                    // 微信分享
                    listener.onShareWechat()
                R.id.ll_face ->
                    // 面单分享
                    listener.onShareFace()
                R.id.ll_qq ->
                    // qq分享
                    listener.onShareQq()
            }
        }
    }

    class HiddenFaceShareClickListener internal constructor(private val listener: InvitationShareListener) :
        Layer.OnClickListener {
        override fun onClick(holder: Layer?, v: View?) {
            val id: Int? = v?.id
            when(id) {
                R.id.ll_wechat ->
                    // 微信分享
                    listener.onShareWechat()
                R.id.ll_face ->
                    // 面单分享
                    listener.onShareFace()
                R.id.ll_qq ->
                    // qq分享
                    listener.onShareQq()
            }
        }
    }


}
