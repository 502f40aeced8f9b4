/*
 * Shows a task tips dialog that lists three amounts in 元 and two free-text lines, gives the caller
 * a banner container and reports taps on the start button. The caller's CplTaskTipsListener
 * receives onBannerShown before the dialog is displayed, and onStartClicked after the dialog is
 * dismissed. Every call overwrites currentDialog, so it always refers to the dialog created last.
 */
package app.dialog2

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.zaltavia.view.MyButton
import com.zaltavia.view.R

object CplTaskTipsDialog {
    var currentDialog: AlertDialog? = null
    fun show(
        context: Context,
        tv_sum: String,
        tv_unit_price: String,
        tv_subsidy: String,
        t1: String,
        t2: String,
        onClick: CplTaskTipsListener
    ) {
        val current = AlertDialog.Builder(context, R.style.AccountDialogStyle).create()
        currentDialog = current
        val view = LayoutInflater.from(context).inflate(R.layout.yw_dialog_cpl_task_tips, null)
        val tvSum = view.findViewById<TextView>(R.id.tv_sum)
        val tvUnitPrice = view.findViewById<TextView>(R.id.tv_unit_price)
        val tvSubsidy = view.findViewById<TextView>(R.id.tv_subsidy)
        val flBanner = view.findViewById<FrameLayout>(R.id.fl_banner)
        val btnStart = view.findViewById<MyButton>(R.id.btnStart)
        val tvT1 = view.findViewById<TextView>(R.id.tv_t1)
        val tvT2 = view.findViewById<TextView>(R.id.tv_t2)

        // Each amount string is shown as given with 元 appended, so "1.5" reads 1.5元; no parsing or
        // rounding takes place.
        tvSum.text = "${tv_sum}元"
        tvUnitPrice.text = "${tv_unit_price}元"
        tvSubsidy.text = "${tv_subsidy}元"

        tvT1.text = t1
        tvT2.text = t2

        btnStart.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Dismisses the dialog this button belongs to, then reports the click.
                current.dismiss()
                onClick.onStartClicked()
            }
        })

        // This is called before setView and show, so the listener fills flBanner while the dialog
        // is not yet on screen.
        onClick.onBannerShown(flBanner)


        // Outside taps and the back key also close this dialog, and neither of them calls
        // onStartClicked.
        currentDialog?.setCanceledOnTouchOutside(true)
        currentDialog?.setCancelable(true)
        currentDialog?.setView(view)
        currentDialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        currentDialog?.show()
    }

    interface CplTaskTipsListener {
        fun onBannerShown(flBanner: FrameLayout) //banner显示
        fun onStartClicked() //开始
    }
}
