/*
 * Shows a confirmation dialog after an exchange, with the credited amount, the coin count and a
 * success line built from StringLookup entries. It keeps no shared field and takes no listener,
 * and its close icon only dismisses the local dialog.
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

object ExchangeSuccessDialog {

    @SuppressLint("SetTextI18n")
    fun showExchangeSuccess(context: Context, amount: Double, coin_num: Int) {
        val dialog = AlertDialog.Builder(context, R.style.AccountDialogStyle).create()
        val inflate: View = LayoutInflater.from(context).inflate(R.layout.dialog_exchange_coin_success, null)
        val iv_close = inflate.findViewById<ImageView>(R.id.iv_close)
        val tv_exchange_balance = inflate.findViewById<TextView>(R.id.tv_exchange_balance)
        val tv_exchange_coins = inflate.findViewById<TextView>(R.id.tv_exchange_coins)
        val fl_container = inflate.findViewById<FrameLayout>(R.id.fl_container)
        val tv_jb = inflate.findViewById<TextView>(R.id.tv_jb)
        // amount is a Double rendered by the string template, so 1.5 shows as "+1.5元" and 2.0 as
        // "+2.0元".
        tv_exchange_balance.text = "+${amount}元"
        tv_exchange_coins.text = "${coin_num}"
        // Two pairs of looked-up strings are separated by a single space and followed by a fixed
        // suffix.
        tv_jb.text = "${StringLookup.getString("jb_j")}${StringLookup.getString("jb_b")} ${StringLookup.getString("dh_d")}${StringLookup.getString("dh_h")}成功"
        iv_close.setOnClickListener { dialog.dismiss() }
        // Only outside taps are blocked; setCancelable is not called, so the back key can still
        // close this dialog.
        dialog.setCanceledOnTouchOutside(false)
        dialog.setView(inflate)
        dialog.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        dialog.show()
    }
}
