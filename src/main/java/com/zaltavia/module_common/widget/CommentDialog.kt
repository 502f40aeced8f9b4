/*
 * Shows a comment list in a dialog that sits at the bottom of the screen and fills it from a
 * network request. Each show call inflates a new dialog view and attaches the long-lived
 * commentAdapter to its RecyclerView. It then shows the dialog, builds a signed JSON request from
 * contentId and threadId, and subscribes to it. On success the loading view is hidden and the
 * adapter's rows are replaced. Errors go to CommentErrorConsumer. The subscription is kept in mDis
 * so that the next show, the publish button and dismissal can dispose it.
 */
package com.zaltavia.module_common.widget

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
import app.text.ToastUtils
import app.text.coder.MD5Coder
import com.zaltavia.frame.api.RetrofitManager
import com.zaltavia.frame.api.dto.BusDataDTO
import com.zaltavia.frame.api.dto.RespDTO
import com.zaltavia.frame.api.http.RxAdapter
import com.zaltavia.module_common.R
import com.zaltavia.module_common.adapter.CommentAdapter
import com.zaltavia.module_common.data.CommentData
import com.zaltavia.module_common.decoration.CommentItemDecoration
import com.zaltavia.module_common.req.CommentReq
import com.zaltavia.view.loading.DouyinLoadingView
import app.text.net.api.CommentService
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import okhttp3.MediaType
import okhttp3.RequestBody

class CommentDialog {
    /**
     * Created once and shared by every dialog this object shows, so rows from an earlier show stay
     * in the adapter until the next successful response replaces them.
     */
    val commentAdapter: CommentAdapter
    /**
     * Subscription of the most recent comment request, or null before the first show.
     */
    private var mDis: Disposable? = null

    init {
        val arrayList = ArrayList<CommentData>()
        commentAdapter = CommentAdapter(arrayList)
    }

    fun show(context: Context,contentId: String,threadId: String) {
        // Disposes a request still running from an earlier show before this show starts a new one.
        mDis?.dispose()
        val dialog = AlertDialog.Builder(context, R.style.AccountDialogStyle).create()
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_comment, null)
        val commentRecycle = view.findViewById<RecyclerView>(R.id.commentRecycle)
        val icon = view.findViewById<ImageView>(R.id.iv_close)
        val commit = view.findViewById<TextView>(R.id.tv_publish)
        val loading = view.findViewById<DouyinLoadingView>(R.id.pb_loading)
        // The view is inflated fresh on each call, so the decoration is added only once per
        // RecyclerView.
        commentRecycle.addItemDecoration(CommentItemDecoration(DensityUtils.dp2px(30f)))
        commentRecycle.layoutManager = LinearLayoutManager(context)
        commentRecycle.adapter = commentAdapter
        icon.setOnClickListener { dialog.dismiss() }
        commit.setOnClickListener {
            ToastUtils.show("评论正在审核中...")
            if (mDis != null && !mDis!!.isDisposed) {
                mDis!!.dispose()
            }
            dialog.dismiss()
        }
        dialog.setView(view)
        val window = dialog.window
        if (window != null) {
            // Removing the decor padding and using a MATCH_PARENT width lets the dialog span the
            // full screen width.
            window.decorView.setPadding(0, 0, 0, 0)
            val layoutParams = window.attributes
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
            window.attributes = layoutParams
            window.setGravity(Gravity.BOTTOM) //底部
            window.setWindowAnimations(R.style.AnimDefault) //动画
        }
        dialog.setCanceledOnTouchOutside(true)
        dialog.setCancelable(true)
        // The dialog is shown before the request starts, so the loading view stays visible while
        // the request runs.
        dialog.show()
        val commentReq = CommentReq(contentId, threadId)
        val body = RetrofitManager
            .getInstance()
            .getParams(commentReq)
        val requestBody = RequestBody.create(MediaType.get(RetrofitManager.JsonMediaType), body)
        // request signature: MD5 of the JSON body followed by its length
        val sign = MD5Coder.encode(body + body.length)
        val dis = RetrofitManager.getInstance().create(
                CommentService::class.java
            )
            .getComments(sign, requestBody)
            .compose(RxAdapter.schedulersTransformer())
            .compose(RxAdapter.exceptionTransformer())
            .subscribe(object : Consumer<RespDTO<BusDataDTO<List<CommentData>>>> {

                @Throws(Exception::class)
                override fun accept(baseDTO: RespDTO<BusDataDTO<List<CommentData>>>) {
                    loading.visibility = View.GONE
                    // Replaces the whole list rather than appending to it.
                    commentAdapter.setList(baseDTO.data.busData)
                }
            }, CommentErrorConsumer)
        mDis = dis
        // Dismissing by the close icon, an outside touch, back or the publish button disposes this
        // request, so a late response never reaches a closed dialog.
        dialog.setOnDismissListener { dis.dispose() }
    }
}
