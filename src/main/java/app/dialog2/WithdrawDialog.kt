/*
 * Shows a non-cancelable dialog of video-watching progress, where has counts the videos watched
 * and need is the target, and sends a tap on the video area to either WithdrawListener.acquire or
 * playVideo. Both values are fixed when show is called, so updating the progress takes another
 * show call. The close icon dismisses the dialog stored in its own tag through a shared, stateless
 * listener.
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
import app.text.StringLookup
import com.zaltavia.view.R

object WithdrawDialog {

    /**
     * The most recently shown dialog; each show replaces it. The close icon carries its own dialog
     * in its tag.
     */
    var dialog: AlertDialog? = null

    @SuppressLint("StaticFieldLeak", "SetTextI18n")
    fun show(context: Context, has: Int, need: Int, listener: WithdrawListener) {
        dialog = AlertDialog.Builder(context, R.style.AccountDialogStyle).create()
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_operation_skin_home_withdraw, null)
        val closeView = view?.findViewById<ImageView>(R.id.iv_close)
        val videoLayout = view?.findViewById<FrameLayout>(R.id.fl_video)
        val countView = view?.findViewById<TextView>(R.id.tv_count)
        val tipsView = view?.findViewById<TextView>(R.id.tv_tips)
        val sumView = view?.findViewById<TextView>(R.id.tv_sum)
        val videoIcon = view?.findViewById<ImageView>(R.id.iv_video)
        val tx1View = view?.findViewById<TextView>(R.id.tv_tx1)
        val tx2View = view?.findViewById<TextView>(R.id.tv_tx2)
        val tx3View = view?.findViewById<TextView>(R.id.tv_tx3)
        val dzView = view?.findViewById<TextView>(R.id.tv_dz)
        // Built once from two lookups and reused as a prefix or stem in the three texts below.
        val sb = StringBuilder()
        sb.append(StringLookup.lookup("tx_t"))
            .append(StringLookup.lookup("tx_x"))
        tx1View?.text = "体验$sb"
        tx2View?.text = "$sb" + "后可拆取"
        tx3View?.text = "$sb" + "后 再拆10元${StringLookup.lookup("xj_x")}${StringLookup.lookup("xj_j")}${StringLookup.lookup("hb_h")}${StringLookup.lookup("hb_b")}"
        dzView?.text = "即时" + StringLookup.lookup("dz_d") + StringLookup.lookup("dz_z")
        // The count is split across three views: for need=3 and has=2, tips contains "3" and ends
        // with "(", count shows "2", and sum shows "/3)".
        tipsView?.text = "观看${need}次视频即可领取("
        sumView?.text = "/${need})"
        countView?.text = has.toString()
        // The icon hides once the target is met; with a need of zero or less, any non-negative has
        // counts as met.
        if (has >= need) {
            videoIcon?.visibility = View.GONE
        } else {
            videoIcon?.visibility = View.VISIBLE
        }
        closeView?.tag = dialog
        closeView?.setOnClickListener(WithdrawCloseClick)
        // Neither branch dismisses the dialog; for has=2 and need=3, the tap calls playVideo.
        videoLayout?.setOnClickListener {
            if (has >= need) {
                listener.acquire()
            } else {
                listener.playVideo()
            }
        }
        dialog?.setCanceledOnTouchOutside(false)
        dialog?.setCancelable(false)
        dialog?.setView(view)
        val window = dialog?.window
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        dialog?.show()
    }

    interface WithdrawListener {
        fun acquire()
        fun playVideo()
    }

    private object WithdrawCloseClick: View.OnClickListener {
        override fun onClick(v: View) {
            (v.tag as? AlertDialog)?.dismiss()
        }
    }
}
