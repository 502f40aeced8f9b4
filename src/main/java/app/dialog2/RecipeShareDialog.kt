/*
 * Shows a share sheet at the bottom of the screen through AnyLayer, with a title and description
 * that depend on type. The two share buttons and the close icon are registered with
 * onClickToDismiss, so each one dismisses the layer. RecipeShareClickListener forwards only the
 * share ids to RecipeShareListener, and RecipeDescBindListener fills in the text.
 */
package app.dialog2

import android.annotation.SuppressLint
import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.TextView
import app.text.StringLookup
import com.zaltavia.view.R
import per.goweii.anylayer.DragLayout

/**
 * 食谱打卡 分享渠道的Dialog
 */
object RecipeShareDialog {

    /**
     * 展示分享对话框
     */
    @SuppressLint("SetTextI18n")
    fun showRecipeShare(con: Context, listener: RecipeShareListener, type: Int = 0) {
        per.goweii.anylayer.AnyLayer.dialog(con).contentView(R.layout.dialog_recipe_share).backgroundDimDefault()
                .cancelableOnTouchOutside(false).dragDismiss(DragLayout.DragStyle.Bottom).gravity(Gravity.BOTTOM)
                .onClickToDismiss(RecipeShareClickListener(listener), R.id.btn_share_wechat, R.id.btn_share_circle, R.id.iv_close)
                .bindData(RecipeDescBindListener(type))
                .show()
    }

    /**
     * 完整选项
     */
    class RecipeShareClickListener(private val listener: RecipeShareListener) : per.goweii.anylayer.Layer.OnClickListener {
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
     * 设置分享的文字介绍
     * @param type 为0时显示介绍文字和邀请标题，否则隐藏介绍文字
     */
    class RecipeDescBindListener(private val type: Int) : per.goweii.anylayer.Layer.DataBinder {
        override fun bindData(holder: per.goweii.anylayer.Layer) {
            // The description text is set for every type and is hidden on the next line when type
            // is not 0.
            holder.getView<TextView>(R.id.tv_describe)?.text = "分享活动到朋友圈或给好友可以领大额${StringLookup.getString("hb_h")}${StringLookup.getString("hb_b")}哟！"
            holder.getView<TextView>(R.id.tv_describe)?.visibility = if (type == 0) View.VISIBLE else View.GONE
            // For example, type 0 gives the title built from the two StringLookup entries, and
            // type 1 gives the fixed title 分享至.
            holder.getView<TextView>(R.id.tv_title)?.text = if (type == 0) "邀好友一起领${StringLookup.getString("hb_h")}${StringLookup.getString("hb_b")}" else "分享至"
        }
    }

    /**
     * 分享监听
     */
    interface RecipeShareListener {
        // 分享到微信
        fun onShareWechat()

        // 分享到朋友圈
        fun onShareWeCircle()
    }

}
