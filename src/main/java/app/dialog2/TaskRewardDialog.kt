/*
 * Builds a full-width reward dialog from dialog_operation_get_task with an icon, a title, two
 * amounts, and close, exchange and start buttons. show uses type to toggle the three double frames
 * and kind to hide ll1 and rView and set tv_title2. Exchange and start only forward to
 * RewardActionListener and leave the dialog open. Only the close button dismisses it, because
 * back-key and outside-touch cancelling are off.
 */
package app.dialog2

import android.annotation.SuppressLint
import android.content.Context
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.app.AlertDialog

import app.text.DeviceUtils
import app.text.StringLookup
import app.text.image.ImageLoader

import com.zaltavia.view.R
import com.zaltavia.view.roundedImageView.RoundedImageView

/**
 * The dialog is kept in a static field; the close listener below dismisses the dialog stored in
 * its view's tag.
 */
@SuppressLint("StaticFieldLeak")
object TaskRewardDialog {

    /**
     * Every call to show overwrites this with the most recently shown dialog.
     */
    var dialog: AlertDialog? = null

    @SuppressLint("SetTextI18n")
    fun show(context: Context, type: Int, kind: Int, icon: String, title: String, amount1: String, amount2: String, is_ms: Boolean, listener: RewardActionListener) {
        dialog = AlertDialog
            .Builder(context, R.style.AccountDialogStyle)
            .create()

        val view = LayoutInflater
            .from(context)
            .inflate(R.layout.dialog_operation_get_task, null)
        val ivClose = view.findViewById<ImageView>(R.id.iv_close)
        val ivIcon = view.findViewById<RoundedImageView>(R.id.iv_icon)
        val tvTitle = view.findViewById<TextView>(R.id.tv_title)
        val tvAmount1 = view.findViewById<TextView>(R.id.tv_amount1)
        val tvUnit1 = view.findViewById<TextView>(R.id.tv_unit1)
        val tvAmount2 = view.findViewById<TextView>(R.id.tv_amount2)
        val tvUnit2 = view.findViewById<TextView>(R.id.tv_unit2)
        val tvTitle2 = view.findViewById<TextView>(R.id.tv_title2)
        val tvExchange = view.findViewById<TextView>(R.id.tv_exchange)
        val tvStart = view.findViewById<TextView>(R.id.tv_start)
        val flDouble1 = view.findViewById<FrameLayout>(R.id.fl_double1)
        val flDouble2 = view.findViewById<FrameLayout>(R.id.fl_double2)
        val flDoubleBg = view.findViewById<FrameLayout>(R.id.fl_double_bg)
        val rView = view.findViewById<View>(R.id.view)
        val ll1 = view.findViewById<LinearLayout>(R.id.ll1)
        val ll2 = view.findViewById<LinearLayout>(R.id.ll2)
        val flms = view.findViewById<FrameLayout>(R.id.fl_ms)


        // Writes the result of DeviceUtils.query(context) to the log at error level; nothing shown
        // in the dialog depends on it.
        Log.e("XXXXXXXXXXXdialog",DeviceUtils.query(context).toString())


        // The start label is a fixed prefix followed by the lookups for zq_z and then zq_q.
        tvStart.text = "开始" + StringLookup.getText("zq_z")+StringLookup.getText("zq_q")

        // Type 3 makes fl_double_bg, fl_double1 and fl_double2 visible. Any other type removes all
        // three with GONE.
        if (type == 3){
            flDoubleBg.visibility = View.VISIBLE
            flDouble1.visibility = View.VISIBLE
            flDouble2.visibility = View.VISIBLE
            // Kinds 1, 2 and 3 each make the same changes: hide ll1 and rView, and set tv_title2
            // to a fixed prefix plus jl_j and jl_l. Any other kind leaves these views as the
            // layout defines them.
            if (kind == 1){
                ll1.visibility = View.GONE
                rView.visibility = View.GONE
                tvTitle2.text = "今日" + StringLookup.getText("jl_j") +StringLookup.getText("jl_l")
            }else if (kind == 2){
                ll1.visibility = View.GONE
                rView.visibility = View.GONE
                tvTitle2.text = "今日" + StringLookup.getText("jl_j") +StringLookup.getText("jl_l")
            }else if (kind == 3){
                ll1.visibility = View.GONE
                rView.visibility = View.GONE
                tvTitle2.text = "今日" + StringLookup.getText("jl_j") +StringLookup.getText("jl_l")
            }
        }else{
            flDoubleBg.visibility = View.GONE
            flDouble1.visibility = View.GONE
            flDouble2.visibility = View.GONE
            // The kind handling matches the type 3 branch, so type only affects the three double
            // frames.
            if (kind == 1){
                ll1.visibility = View.GONE
                rView.visibility = View.GONE
                tvTitle2.text = "今日" + StringLookup.getText("jl_j") +StringLookup.getText("jl_l")
            }else if (kind == 2){
                ll1.visibility = View.GONE
                rView.visibility = View.GONE
                tvTitle2.text = "今日" + StringLookup.getText("jl_j") +StringLookup.getText("jl_l")
            }else if (kind == 3){
                ll1.visibility = View.GONE
                rView.visibility = View.GONE
                tvTitle2.text = "今日" + StringLookup.getText("jl_j") +StringLookup.getText("jl_l")
            }
        }

        // fl_ms appears only when is_ms is true; otherwise GONE removes its space.
        if (is_ms){
            flms.visibility = View.VISIBLE
        }else{
            flms.visibility = View.GONE
        }


        // The icon, title and both amounts are set after the visibility changes; none of these
        // steps reads the others, so their order does not matter.
        ImageLoader.getInstance().loadImage(context, icon, ivIcon)
        tvTitle.text = title
        tvAmount1.text = amount1
        tvAmount2.text = amount2

        // Only the close button carries the dialog in its tag. The exchange and start listeners
        // never dismiss, so they do not need it.
        ivClose.tag = dialog
        ivClose.setOnClickListener(RewardDismissListener)
        tvExchange.setOnClickListener(RewardExchangeListener(listener))
        tvStart.setOnClickListener(RewardStartListener(listener))
        // With both cancel paths disabled, the close button is the one way this dialog dismisses
        // itself.
        this.dialog?.setCanceledOnTouchOutside(false)
        this.dialog?.setCancelable(false)
        this.dialog?.setView(view)
        dialog?.window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
        this.dialog?.show()
    }

    /**
     * This reads the dialog from the clicked view's tag, the one it was attached with.
     */
    object RewardDismissListener : View.OnClickListener {
        override fun onClick(p0: View?) {
            (p0?.tag as? AlertDialog)?.dismiss()
        }
    }

    /**
     * Forwards to onExchange; the dialog stays on screen.
     */
    class RewardExchangeListener(private val listener: RewardActionListener) : View.OnClickListener {
        override fun onClick(p0: View?) {
            listener.onExchange()
        }
    }

    /**
     * Forwards to acquire without dismissing, unlike the continue button in TaskIngDialog.
     */
    class RewardStartListener(private val listener: RewardActionListener) : View.OnClickListener {
        override fun onClick(p0: View?) {
            listener.acquire()
        }
    }

    /**
     * onExchange is called by the exchange button and acquire by the start button.
     */
    interface RewardActionListener {
        fun onExchange()
        fun acquire()
    }
}
