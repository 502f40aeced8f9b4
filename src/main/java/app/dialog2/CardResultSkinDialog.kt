/*
 * Shows the skin variant of the card-result dialog: a non-cancellable layout with an amount, a
 * close icon and an acquire button. Each button's view is tagged with its own dialog, so its
 * listener dismisses the right one. Unlike the plain variant, closing can also report back to the
 * caller. When closeRefresh is true, the close icon calls the same listener as acquire after
 * dismissing.
 */
package app.dialog2

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.zaltavia.view.R

object CardResultSkinDialog {
    /**
     * The most recently shown dialog. Each listener dismisses the dialog its own view belongs to.
     */
    private var dialog: AlertDialog? = null

    fun getDialog(): AlertDialog? {
        return dialog
    }

    fun setDialog(dialog: AlertDialog?) {
        this.dialog = dialog
    }

    /**
     * Called after the dialog is dismissed: always by acquire, and by close only when closeRefresh
     * is set.
     */
    interface SkinCardAcquireListener {
        fun acquire()
    }

    @SuppressLint("StaticFieldLeak", "SetTextI18n")
    fun showCardResultSkin(context: Context, amount: String, closeRefresh: Boolean,
                           listener: SkinCardAcquireListener) {
        dialog = AlertDialog.Builder(context, R.style.AccountDialogStyle).create()
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_operation_double_card_result_skin, null)
        val imageView = view.findViewById<ImageView>(R.id.iv_close)
        val flAcquire = view.findViewById<FrameLayout>(R.id.fl_acquire)
        val tvAmount = view.findViewById<TextView>(R.id.tv_amount)
        val tvUnit = view.findViewById<TextView>(R.id.tv_unit)

        tvAmount.text = amount
        // The tags must hold the dialog before any click, since both listeners read it from
        // view.tag. A view without the tag dismisses nothing but still runs the callback.
        imageView.tag = dialog
        flAcquire.tag = dialog

        imageView.setOnClickListener(SkinCardCloseClickListener(closeRefresh, listener))
        flAcquire.setOnClickListener(SkinCardAcquireClickListener(listener))

        dialog?.run {
            setCanceledOnTouchOutside(false)
            setCancelable(false)
            setView(view)
            window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
        dialog?.show()
    }

    class SkinCardCloseClickListener(private val closeRefresh: Boolean,
                                     private val listener: SkinCardAcquireListener) : View.OnClickListener {
        override fun onClick(view: View) {
            (view.tag as? AlertDialog)?.dismiss()
            // With closeRefresh = false, close is a plain dismiss. With true, it dismisses and
            // then calls acquire, so the listener cannot tell which button was pressed.
            if (closeRefresh) listener.acquire()
        }
    }

    class SkinCardAcquireClickListener(private val listener: SkinCardAcquireListener) : View.OnClickListener {
        override fun onClick(view: View) {
            (view.tag as? AlertDialog)?.dismiss()
            listener.acquire()
        }
    }
}
