package app.dialog2

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import app.text.StringLookup
import com.zaltavia.view.R

object RealNameDialog {

    /**
     * Kept in the object. Each show overwrites it with the most recently shown dialog, while
     * close and confirm always act on the dialog they were shown in.
     */
    var dialog: AlertDialog? = null

    @SuppressLint("StaticFieldLeak", "SetTextI18n")
    fun show(
        context: Context,
        listener: RealNameListener
    ) {
        val current = AlertDialog.Builder(context, R.style.AccountDialogStyle).create()
        dialog = current
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_operation_skin_home_realname, null)
        val closeView = view?.findViewById<ImageView>(R.id.iv_close)
        val confirmView = view?.findViewById<TextView>(R.id.tv_confirm)
        val dzView = view?.findViewById<TextView>(R.id.tv_dz)
        val yueView = view?.findViewById<TextView>(R.id.tv_yue)
        // These lines are built from lookup pairs joined in a fixed order. Reordering or dropping
        // a key changes the shown wording.
        dzView?.text = "*实名信息需与" + StringLookup.lookup("wx_w") + StringLookup.lookup("wx_x") + "实名一致否则" + StringLookup.lookup("jl_j") + StringLookup.lookup("jl_l") + "无法" + StringLookup.lookup("dz_d") + StringLookup.lookup("dz_z") + "！"
        yueView?.text = "为确保大额" + StringLookup.lookup("jl_j") + StringLookup.lookup("jl_l") + "安全发放到你的" + StringLookup.lookup("wx_w") + StringLookup.lookup("wx_x") + StringLookup.lookup("ye_y") + StringLookup.lookup("ye_e") + "请完成实名认证"
        closeView?.tag = current
        closeView?.setOnClickListener(RealNameCloseClick)
        // This handler reads a local, not the field, when it runs.
        confirmView?.setOnClickListener {
            current.dismiss()
            listener.confirm()
        }
        // Back and outside touch are ignored. Only the close icon or confirm can dismiss it.
        dialog?.setCanceledOnTouchOutside(false)
        dialog?.setCancelable(false)
        dialog?.setView(view)
        val window = dialog?.window
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        dialog?.show()
    }

    interface RealNameListener {
        fun confirm()
    }

    /**
     * Stateless shared listener that dismisses the dialog stored in the clicked view's tag.
     */
    private object RealNameCloseClick: View.OnClickListener {
        override fun onClick(v: View) {
            (v.tag as? AlertDialog)?.dismiss()
        }
    }
}
