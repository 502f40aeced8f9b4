/*
 * Shows a dialog that cannot be cancelled, holding an amount, an optional video icon and two tap
 * targets that both call OperationListener.acquire without closing the dialog. A Boolean read from
 * SpUtils decides whether the video icon shows. The new dialog is kept in the object's dialog
 * field and also stored in the close icon's tag. OperationDismissListener is one shared instance,
 * and it reads that tag to dismiss the matching dialog.
 */
package app.dialog2

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import app.prefs.SpUtils
import app.text.StringLookup
import com.zaltavia.view.R

object OperationDialog {
    /**
     * The most recently shown dialog; showing again replaces it, and each close icon still closes
     * the dialog it was shown in, which it carries in its tag.
     */
    var dialog: AlertDialog? = null

    @SuppressLint("StaticFieldLeak", "SetTextI18n")
    fun showOperationDialog(context: Context, amount: String, listener: OperationListener) {
        dialog = AlertDialog.Builder(context, R.style.AccountDialogStyle).create()
        val inflate = LayoutInflater.from(context).inflate(R.layout.dialog_operation_newer, null)
        val ivClose = inflate.findViewById<ImageView>(R.id.iv_close)
        val ivVideo = inflate.findViewById<ImageView>(R.id.iv_video_icon)
        val tvAcquire = inflate.findViewById<FrameLayout>(R.id.fl_acquire)
        val tvMoney = inflate.findViewById<TextView>(R.id.tv_amount)
        val tvUnit = inflate.findViewById<TextView>(R.id.tv_unit)
        val viewBg = inflate.findViewById<View>(R.id.view_bg)
        val tvZq = inflate.findViewById<TextView>(R.id.tv_zq)
        tvMoney.text=amount
        tvZq.text="简单操作， 快速"+StringLookup.lookup("zq_z")+StringLookup.lookup("zq_q")
        // The stored value is cast to Boolean, with false passed as the default. True hides the
        // video icon and false shows it.
        val isPlay = SpUtils.getInstance().get("key_operation_skin_newer_video", false) as Boolean
        if (isPlay) {
            ivVideo.visibility = View.GONE
        } else {
            ivVideo.visibility = View.VISIBLE
        }

        // The tag lets the stateless shared listener find its own dialog without reading the
        // field, which a later call may have replaced.
        ivClose.tag = dialog
        ivClose.setOnClickListener(OperationDismissListener)
        tvAcquire.setOnClickListener(OperationAcquireListener(listener))
        viewBg.setOnClickListener(OperationBackgroundListener(listener))
        dialog?.setCanceledOnTouchOutside(false)
        dialog?.setCancelable(false)
        dialog?.setView(inflate)
        val window = dialog?.window
        if(window!=null) window.setLayout(-1,-2)
        dialog?.show()
    }

    object OperationDismissListener : View.OnClickListener {
        override fun onClick(v: View) {
            (v.tag as? AlertDialog)?.dismiss()
        }
    }

    class OperationAcquireListener(private val listener: OperationListener) :
            View.OnClickListener {
        override fun onClick(v: View) {
            // The dialog stays open here; closing it is left to the close icon or to the listener.
            listener.acquire()
        }
    }

    class OperationBackgroundListener(private val listener: OperationListener) :
            View.OnClickListener {
        override fun onClick(v: View) {
            // Tapping the background view does the same as the acquire button.
            listener.acquire();
        }
    }


    interface OperationListener {
        fun acquire()
    }
}
