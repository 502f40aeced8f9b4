/*
 * Builds a full-width dialog from dialog_operation_task_ing that shows an icon, a title and an
 * amount, with close and continue buttons. The dialog cannot be cancelled, so it closes only
 * through these buttons. The continue path dismisses the dialog first and then calls
 * AcquireListener.acquire.
 */
package app.dialog2

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AlertDialog

import app.text.StringLookup
import app.text.image.ImageLoader

import com.zaltavia.view.R
import com.zaltavia.view.roundedImageView.RoundedImageView

/**
 * The dialog is held statically; each show replaces the previous reference. The listener objects
 * dismiss the dialog stored in their view's tag.
 */
@SuppressLint("StaticFieldLeak")
object TaskIngDialog {

    var dialog: AlertDialog? = null

    @SuppressLint("SetTextI18n")
    fun show(context: Context, type: Int, icon: String, title: String, amount: String, is_ms: Boolean, listener: AcquireListener) {
        dialog = AlertDialog
            .Builder(context, R.style.AccountDialogStyle)
            .create()

        val view = LayoutInflater
            .from(context)
            .inflate(R.layout.dialog_operation_task_ing, null)
        val ivClose = view.findViewById<ImageView>(R.id.iv_close)
        val tvContinue = view.findViewById<TextView>(R.id.tv_continue)
        val ivIcon = view.findViewById<RoundedImageView>(R.id.iv_icon)
        val tvTitle = view.findViewById<TextView>(R.id.tv_title)
        val tvAmount = view.findViewById<TextView>(R.id.tv_amount)
        val flDouble = view.findViewById<FrameLayout>(R.id.fl_double)
        val flms = view.findViewById<FrameLayout>(R.id.fl_ms)

        ImageLoader.getInstance().loadImage(context, icon, ivIcon)
        tvTitle.text = title
        tvAmount.text = amount

        // The button label is a fixed prefix followed by the lookups for zq_z and then zq_q, in
        // that order.
        tvContinue.text =  "继续" + StringLookup.getText("zq_z")+StringLookup.getText("zq_q")

        // Only type 3 shows fl_double. Other types use INVISIBLE, so the frame still keeps its
        // space in the layout.
        if (type == 3){
            flDouble.visibility = View.VISIBLE
        }else{
            flDouble.visibility = View.INVISIBLE
        }

        // fl_ms uses GONE, so unlike fl_double it takes no space when is_ms is false.
        if (is_ms){
            flms.visibility = View.VISIBLE
        }else{
            flms.visibility = View.GONE
        }

        // Both tags take the dialog created in this call, so each button still closes its own
        // dialog after a later show overwrites the shared field.
        ivClose.tag = dialog
        ivClose.setOnClickListener(TaskIngDismissListener)
        tvContinue.tag = dialog
        tvContinue.setOnClickListener(TaskIngAcquireListener(listener))
        // Outside touches and the back key are both blocked, which leaves the close and continue
        // buttons as the only ways to dismiss.
        this.dialog?.setCanceledOnTouchOutside(false)
        this.dialog?.setCancelable(false)
        this.dialog?.setView(view)
        dialog?.window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)

        this.dialog?.show()
    }

    object TaskIngDismissListener : View.OnClickListener {
        override fun onClick(p0: View?) {
            (p0?.tag as? AlertDialog)?.dismiss()
        }
    }

    class TaskIngAcquireListener(private val listener: AcquireListener) : View.OnClickListener {
        override fun onClick(p0: View?) {
            (p0?.tag as? AlertDialog)?.dismiss()
            listener.acquire()
        }
    }

    /**
     * Called after the continue button has already dismissed the dialog.
     */
    interface AcquireListener {
        fun acquire()
    }
}
