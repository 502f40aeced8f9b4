/*
 * Shows the result of a skin sign-in: the coin value passed in and a fixed message with looked-up
 * fragments. The dialog ignores outside touches and the back key, so only the close icon, handled
 * by SkinSignAwardCloseListener, ends it. The caller in this code is SkinTokenObserver, when the
 * server reports coin_status 0 or -2.
 */
package app.mine.dialog

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import app.text.StringLookup
import com.zaltavia.module_mine.R

object SkinSignAwardDialog {
    /**
     * 皮肤签到奖励 dialog
     */
    @SuppressLint("SetTextI18n")
    fun showSkinSignAward(context: Context, coin: String) {
        val mAlertDialog: AlertDialog = AlertDialog.Builder(context, R.style.AccountDialogStyle).create()
        val inflater = LayoutInflater.from(context)
        @SuppressLint("InflateParams")
        val view: View = inflater.inflate(R.layout.dialog_skin_sign3_award_result, null)
        val iv_close = view.findViewById<ImageView>(R.id.iv_close)
        val tv_coin = view.findViewById<TextView>(R.id.tv_coin)
        val tv_jb = view.findViewById<TextView>(R.id.tv_jb)
        // The coin string is shown as received, with no formatting.
        tv_coin.text = coin
        tv_jb.text = "今日喜提签到${StringLookup.getString("jl_j")}${StringLookup.getString("jl_l")}${StringLookup.getString("jb_j")}${StringLookup.getString("jb_b")}"
        // The close listener gets only the dialog, so closing triggers no callback to the caller.
        iv_close.setOnClickListener(SkinSignAwardCloseListener(mAlertDialog))

        // This line and the next leave the close icon as the only exit.
        mAlertDialog.setCanceledOnTouchOutside(false);
        mAlertDialog.setCancelable(false);
        mAlertDialog.setView(view)
        val window = mAlertDialog.window
        if (window != null) {
            window.setLayout(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
            )
        }
        mAlertDialog.show()
    }
}
