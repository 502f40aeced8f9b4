/*
 * Builds a full-width dialog anchored to the bottom of the screen, holding a comment list plus
 * close and publish buttons. The adapter is a field created once per CommentDialog, so every
 * dialog shown from the same instance binds to that one adapter and its data. Closing only
 * dismisses the dialog. Publishing calls the listener's onPublish first and then dismisses.
 */
package app.sign.dialog

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.text.DensityUtils
import com.zaltavia.module_ad.data.Comment
import com.zaltavia.module_caipu.R
import com.zaltavia.module_caipu.adapter.CommentAdapter
import com.zaltavia.module_common.decoration.CommentItemDecoration

/**
 * 菜谱发布&评论弹窗
 */
class CommentDialog {

    // 评论列表适配器
    val adapter = CommentAdapter(ArrayList<Comment.Rows>())

    // 显示评论弹窗
    fun showCommentDialog(context: Context, listener: OnRecipePublishListener) {
        // create() returns the dialog unshown, so the view and window settings below can be
        // applied before show().
        val dialog = AlertDialog.Builder(context, R.style.AccountDialogStyle).create()

        // 加载布局
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_recipe_comment, null)

        // These lookups are not null-checked, so a layout missing any of these ids fails with an
        // exception at the first use below.
        val rvComments = view.findViewById<RecyclerView>(R.id.commentRecycle)
        val ivClose = view.findViewById<ImageView>(R.id.iv_close)
        val tvPublish = view.findViewById<TextView>(R.id.tv_publish)

        // 设置RecyclerView
        rvComments.addItemDecoration(CommentItemDecoration(DensityUtils.dp2px(30f)))
        rvComments.layoutManager = LinearLayoutManager(context)
        // Binds the shared field adapter, so whatever the caller loads into it appears in this
        // list.
        rvComments.adapter=adapter

        // 设置关闭按钮
        ivClose.setOnClickListener(DismissClickListener(dialog))

        // 设置发布按钮
        tvPublish.setOnClickListener(PublishClickListener(listener, dialog))

        // 设置对话框
        dialog.setView(view)

        // 设置对话框窗口
        dialog.window?.run {
            // Clears the decor view's default padding so the MATCH_PARENT width can reach both
            // screen edges.
            decorView.setPadding(0, 0, 0, 0)
            attributes.width = ViewGroup.LayoutParams.MATCH_PARENT
            attributes.height = ViewGroup.LayoutParams.WRAP_CONTENT
            // Assigning the attributes back makes the window apply the changed width and height.
            setAttributes(attributes)
            setGravity(Gravity.BOTTOM)
            setWindowAnimations(R.style.AnimDefault)
        }

        // Tapping outside the dialog or pressing back dismisses it without calling the listener.
        dialog.setCanceledOnTouchOutside(true)
        dialog.setCancelable(true)
        dialog.show()
    }

    // 关闭弹窗
    private class DismissClickListener(private val dialog: AlertDialog) : View.OnClickListener {
        override fun onClick(v: View?) {
            dialog.dismiss()
        }
    }

    // 通知发布并关闭弹窗
    private class PublishClickListener(
        private val listener: OnRecipePublishListener,
        private val dialog: AlertDialog
    ) : View.OnClickListener {
        override fun onClick(v: View?) {
            // The callback runs before dismiss, so if onPublish throws, the dialog stays open.
            listener.onPublish()
            dialog.dismiss()
        }
    }

    /**
     * onPublish takes no arguments, so the dialog hands no input to the caller.
     */
    interface OnRecipePublishListener {
        fun onPublish()
    }

}
