/*
 * Shows a bottom-anchored, full-width dialog listing food comments, with close and publish
 * buttons. It reuses the recipe comment layout, but binds a FineFoodAdapter and a decoration from
 * the caipu module. The adapter is a field made once per instance, so repeated shows share its
 * data. Publishing calls the listener and then dismisses, while closing only dismisses.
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
import com.zaltavia.module_caipu.R
import com.zaltavia.module_caipu.adapter.FineFoodAdapter
import com.zaltavia.module_caipu.data.FineFoodData
import com.zaltavia.module_caipu.decoration.CommentItemDecoration

/**
 * 美食评论弹窗
 */
class FineFoodCommentDialog {

    // 适配器
    val adapter = FineFoodAdapter(ArrayList<FineFoodData>())

    // 显示评论弹窗
    fun showCommentDialog(context: Context, listener: OnCommentPublishListener) {
        // The dialog is created unshown, so content and window settings can be applied before
        // show().
        val dialog = AlertDialog.Builder(context, R.style.AccountDialogStyle).create()

        // 加载布局
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_recipe_comment, null)

        // The ids come from the shared recipe comment layout, and the lookups are not
        // null-checked.
        val rvComments = view.findViewById<RecyclerView>(R.id.commentRecycle)
        val ivClose = view.findViewById<ImageView>(R.id.iv_close)
        val tvPublish = view.findViewById<TextView>(R.id.tv_publish)

        // 设置 RecyclerView
        rvComments.addItemDecoration(CommentItemDecoration(DensityUtils.dp2px(30f)))
        rvComments.layoutManager = LinearLayoutManager(context)
        // The field adapter is attached here, so data the caller puts into it shows up in this
        // list.
        rvComments.adapter = adapter

        // 关闭按钮
        ivClose.setOnClickListener(DismissClickListener(dialog))

        // 发布按钮
        tvPublish.setOnClickListener(PublishClickListener(listener, dialog))

        // 设置对话框样式
        dialog.setView(view)

        dialog.window?.run {
            // Dropping the default padding lets the MATCH_PARENT width span the whole screen.
            decorView.setPadding(0, 0, 0, 0)
            attributes.width = ViewGroup.LayoutParams.MATCH_PARENT
            attributes.height = ViewGroup.LayoutParams.WRAP_CONTENT
            // The attributes are written back so the width and height changes take effect.
            setAttributes(attributes)
            setGravity(Gravity.BOTTOM)
            setWindowAnimations(R.style.AnimDefault)
        }

        // Cancelling by an outside tap or the back key bypasses the publish listener.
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
        private val listener: OnCommentPublishListener,
        private val dialog: AlertDialog
    ) : View.OnClickListener {
        override fun onClick(v: View?) {
            // The listener is called before dismiss, so an exception in onPublish leaves the
            // dialog showing.
            listener.onPublish()
            dialog.dismiss()
        }
    }

    // 发布评论回调接口
    interface OnCommentPublishListener {
        /**
         * onPublish has no parameters, so the caller gets no input from the dialog.
         */
        fun onPublish()
    }

}
