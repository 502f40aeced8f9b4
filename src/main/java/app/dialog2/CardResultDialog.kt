/*
 * Builds and shows a non-cancellable card-result dialog with an amount, a close icon and an
 * acquire button. showCardResult creates the dialog, stores it in the shared field and tags both
 * clickable views with it. Each click listener then finds the dialog to dismiss through its view's
 * tag, not through the shared field. Acquire dismisses first and then calls the caller's listener,
 * while close only dismisses.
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

object CardResultDialog {
    /**
     * The most recently shown dialog. Each showCardResult replaces it; each listener closes the
     * dialog its own view belongs to.
     */
    private var dialog: AlertDialog? = null

    fun getDialog(): AlertDialog? {
        return dialog
    }

    fun setDialog(dialog: AlertDialog?) {
        this.dialog = dialog
    }

    /**
     * Callback run after the acquire button has dismissed the dialog.
     */
    interface CardAcquireListener {
        fun acquire()
    }

    @SuppressLint("StaticFieldLeak", "SetTextI18n")
    fun showCardResult(context: Context, amount: String, listener: CardAcquireListener) {
        dialog = AlertDialog.Builder(context, R.style.AccountDialogStyle).create()
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_operation_double_card_result, null)
        val imageView = view.findViewById<ImageView>(R.id.iv_close)
        val flAcquire = view.findViewById<FrameLayout>(R.id.fl_acquire)
        val tvAmount = view.findViewById<TextView>(R.id.tv_amount)
        val tvUnit = view.findViewById<TextView>(R.id.tv_unit)

        // The amount string is shown exactly as passed, with no formatting.
        tvAmount.text = amount

        imageView.tag = dialog
        imageView.setOnClickListener(CardCloseClickListener)
        flAcquire.tag = dialog
        flAcquire.setOnClickListener(CardAcquireClickListener(listener))

        dialog?.run {
            setCanceledOnTouchOutside(false)
            // With both cancel paths off, the back key and outside taps do nothing, so the two
            // tagged views are how this dialog closes.
            setCancelable(false)
            setView(view)
            window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
        dialog?.show()
    }

    object CardCloseClickListener : View.OnClickListener {
        override fun onClick(view: View) {
            (view.tag as? AlertDialog)?.dismiss()
        }
    }

    class CardAcquireClickListener(private val listener: CardAcquireListener) : View.OnClickListener {
        override fun onClick(view: View) {
            (view.tag as? AlertDialog)?.dismiss()
            listener.acquire()
        }
    }
}
