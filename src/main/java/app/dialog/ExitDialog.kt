/*
 * Builds and shows a full-width exit dialog filled from the showMsgDetail of an IndexV3Data, with
 * its labels built from StringLookup fragments and fixed Chinese text. Each call to showExitDialog
 * creates a new dialog and stores it in the shared dialog field before showing it. Back-key
 * handling and the close, exit and withdraw taps are handled by separate listener objects.
 * SizedImageTarget is a Glide target that makes the image view 10dp square before showing a loaded
 * drawable.
 */
package app.dialog

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import app.text.DensityUtils
import app.text.StringLookup
import com.bumptech.glide.request.target.ImageViewTarget
import com.zaltavia.core.main.R
import com.zaltavia.frame.api.bean.IndexV3Data

object ExitDialog {

    /**
     * Null until the first showExitDialog call, then replaced by the dialog each later call
     * creates.
     */
    var dialog: AlertDialog? = null

    @SuppressLint("SetTextI18n")
    fun showExitDialog(activity: Context,data: IndexV3Data) {
        // create() rather than show() so the view, listeners and window size can be set before the
        // dialog appears.
        dialog = AlertDialog.Builder(activity,R.style.AccountDialogStyle).create()
        val view = LayoutInflater.from(activity).inflate(R.layout.dialog_exit, null)
        val iv_close = view.findViewById<ImageView>(R.id.iv_close)
        val tv_amount = view.findViewById<TextView>(R.id.tv_amount)
        val tv_step1 = view.findViewById<TextView>(R.id.tv_step1)
        val iv_step1 = view.findViewById<ImageView>(R.id.iv_step1)
        val tv_step2 = view.findViewById<TextView>(R.id.tv_step2)
        val iv_step2 = view.findViewById<ImageView>(R.id.iv_step2)
        val tv_step3 = view.findViewById<TextView>(R.id.tv_step3)
        val iv_step3 = view.findViewById<ImageView>(R.id.iv_step3)
        val tv_exit = view.findViewById<TextView>(R.id.tv_exit)
        val tv_withdraw = view.findViewById<TextView>(R.id.tv_withdraw)
        val tv_dk1 = view.findViewById<TextView>(R.id.tv_dk1)
        val tv_dk2 = view.findViewById<TextView>(R.id.tv_dk2)
        tv_amount.text = data.showMsgDetail.amount
        tv_step2.text = data.showMsgDetail.ruleRemindString
        tv_step3.text = data.showMsgDetail.amountRemindString
        // Each label joins two StringLookup results with fixed text in the order shown, so
        // changing a lookup key changes the visible wording.
        tv_step1.text = StringLookup.lookup("ye_y") + StringLookup.lookup("ye_e") + "已满足"
        tv_withdraw.text = "去" + StringLookup.lookup("tx_t")+ StringLookup.lookup("tx_x")
        tv_dk1.text = "即将"+ StringLookup.lookup("dk_d")+ StringLookup.lookup("dk_k")
        tv_dk2.text = StringLookup.lookup("dk_d")+StringLookup.lookup("dk_k")+"渠道"
        // Key events on the dialog, such as back, go to DialogKeyListener with the caller's
        // context.
        dialog?.setOnKeyListener(DialogKeyListener(activity))
        iv_close.setOnClickListener(CloseClickListener)
        tv_exit.setOnClickListener(ExitClickListener(activity))
        tv_withdraw.setOnClickListener(WithdrawClickListener)
        dialog?.setCanceledOnTouchOutside(true)
        dialog?.setView(view)
        val window = dialog?.window
        // Makes the width fill the screen and the height wrap the content.
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        dialog?.show()
    }

    private fun createTarget(imageView: ImageView): ImageViewTarget<Drawable> {
        // The same ImageView is passed as both the kept reference and the view Glide draws into.
        return SizedImageTarget(imageView,imageView)
    }

    /**
     * setResource works on the inherited view, which is the same instance as imageView when
     * created through createTarget.
     */
    class SizedImageTarget(private val imageView: ImageView,view: ImageView) : ImageViewTarget<Drawable>(view) {
        public override fun setResource(resource: Drawable?) {
            // A null resource leaves the view's size and image unchanged.
            if (resource == null) return
            // Reuses the view's existing layout params, so the view must already have them.
            val params: ViewGroup.LayoutParams = view.layoutParams
            params.width = DensityUtils.dp2px(10f)
            params.height = DensityUtils.dp2px(10f)
            view.layoutParams = params
            view.setImageDrawable(resource)
        }
    }

}
