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
        // Of the three ids passed here, PunchShareClickListener has branches only for the two
        // share buttons. iv_close produces no listener callback.
        l.a.a.d_2.b(con).s0(R.layout.dialog_recipe_punch_card_share).k0()
            .o0(false).u0(DragLayout.c_2.Bottom).B0(Gravity.BOTTOM)
            .v(
                PunchShareClickListener(listener),
                R.id.btn_share_wechat,
                R.id.btn_share_circle,
                R.id.iv_close
            )
            .e(NoopBindListener)
            .K()
    }

    /**
     * 完整选项
     */
    class PunchShareClickListener(private val listener: PunchShareListener) :
        l.a.a.g_2.i_2 {
        override fun onClick(holder: l.a.a.g_2, v: View?) {
            // A null view or any other id, including iv_close, does nothing here.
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
    object NoopBindListener : l.a.a.g_2.g_3 {
        /**
         * Left empty because the layout is shown exactly as inflated.
         */
        override fun bindData(holder: l.a.a.g_2) {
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
