package app.dialog2

import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import com.zaltavia.view.R
import l.a.a.d_2
import l.a.a.g_2
import per.goweii.anylayer.DragLayout

object InvitationShareDialog {

    interface InvitationShareListener {
        fun onShareWechat()

        fun onShareFace()

        fun onShareQq()
    }

    /**
     * The binder is empty, so all three entries stay visible as inflated.
     */
    fun showInvitationShare(context: Context, listener: InvitationShareListener){

        d_2.b(context)
            .s0(R.layout.dialog_invitation_share)
            .k0()
            .o0(true)
            .u0(DragLayout.c_2.Bottom)
            .B0(Gravity.BOTTOM)
            .v(
                InvitationShareClickListener(listener),
                R.id.ll_wechat,
                R.id.ll_face,
                R.id.ll_qq
            )
            .e(g_2.g_3 { })
            .K()


    }

    /**
     * Same layout and registered ids as showInvitationShare, except that ll_face is set GONE
     * during binding, leaving only wechat and qq to tap.
     */
    fun showInvitationShareHidingFace(context: Context, listener: InvitationShareListener){

        d_2.b(context)
            .s0(R.layout.dialog_invitation_share)
            .k0()
            .o0(true)
            .u0(DragLayout.c_2.Bottom)
            .B0(Gravity.BOTTOM)
            .v(
                HiddenFaceShareClickListener(listener),
                R.id.ll_wechat,
                R.id.ll_face,
                R.id.ll_qq
            )
            .e(g_2.g_3 { holder ->
                holder.p<LinearLayout>(R.id.ll_face).visibility = View.GONE
            })
            .K()
    }

    /**
     * 邀请好友,分享监听
     */
    class InvitationShareClickListener internal constructor(private val listener: InvitationShareListener) :
        g_2.i_2 {
        override fun onClick(holder: g_2?, v: View?) {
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

    /**
     * Routes the same three ids as InvitationShareClickListener. The face branch fires only if
     * ll_face is made visible again.
     */
    class HiddenFaceShareClickListener internal constructor(private val listener: InvitationShareListener) :
        g_2.i_2 {
        override fun onClick(holder: g_2?, v: View?) {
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
