/*
 * Shows a task-list dialog whose vertical RecyclerView the caller fills through onRecyclerReady,
 * which runs before the dialog is shown. The close icon only dismisses the dialog. The continue
 * button dismisses it and then asks the listener to refresh. Back and outside taps are turned off,
 * so these two buttons are how the user leaves it.
 */
package app.dialog2

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zaltavia.view.R

/**
 * Every show replaces the shared dialog field; the click handlers below act on the dialog stored in
 * the tapped view's tag, which is the one they were created with.
 */
object OperationTaskDialog {

    interface OperationTaskListener {
        fun onRecyclerReady(recyclerView: RecyclerView)
        fun refresh()
    }

    @SuppressLint("StaticFieldLeak")
    var dialog: AlertDialog? = null

    fun showTaskDialog(context: Context, listener: OperationTaskListener) {
        dialog = AlertDialog.Builder(context, R.style.AccountDialogStyle).create()
        val inflate = LayoutInflater.from(context).inflate(R.layout.dialog_operation_task_ing1, null)
        val iv_close = inflate.findViewById<ImageView>(R.id.iv_close)
        val recycle = inflate.findViewById<RecyclerView>(R.id.recycle)
        val tv_continue = inflate.findViewById<TextView>(R.id.tv_continue)
        val layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        recycle.layoutManager = layoutManager
        // The layout manager is set first, so the listener receives a list that is ready and can
        // attach an adapter straight away.
        listener.onRecyclerReady(recycle)
        iv_close.tag = dialog
        tv_continue.tag = dialog
        iv_close.setOnClickListener(DismissClick)
        tv_continue.setOnClickListener(RefreshClick(listener))
        dialog?.setCanceledOnTouchOutside(false)
        dialog?.setCancelable(false)
        dialog?.setView(inflate)
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        dialog?.show()
    }

    /**
     * One shared object is enough because it holds no state and reads the dialog from the tapped
     * view.
     */
    private object DismissClick : View.OnClickListener {
        override fun onClick(p0: View?) {
            (p0?.tag as? AlertDialog)?.dismiss()
        }
    }

    private class RefreshClick(private val listener: OperationTaskListener) : View.OnClickListener {
        override fun onClick(p0: View?) {
            (p0?.tag as? AlertDialog)?.dismiss()
            listener.refresh()
        }
    }
}
