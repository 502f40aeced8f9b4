/*
 * Shows a non-cancelable reward dialog with a cash amount and a coin count taken from
 * AnswerAwardData, plus a coin label built from two looked-up strings. The dialog is created
 * first, then its inflated view is filled and attached, and its window is sized before show. The
 * close icon gets a listener that holds the dialog, the callback, the data and the context.
 */
package com.zaltavia.module_video.widget

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AlertDialog

import com.zaltavia.frame.api.bean.AnswerAwardData
import com.zaltavia.module_video.R

import app.text.StringLookup

object AnswerAwardMoneyAndCoinDialog {

    /**
     * Callback that receives the award data passed to show.
     */
    interface Listen {
        fun complete(data: AnswerAwardData)
    }

    @SuppressLint("SetTextI18n")
    fun show(context: Context, kind: Int, data: AnswerAwardData, listener: Listen) {
        val alertDialog: androidx.appcompat.app.AlertDialog = AlertDialog.Builder(context, R.style.TransDialogStyle).create()
        val inflate: View = LayoutInflater.from(context).inflate(R.layout.dialog_answer_money_and_coin, null)

        val tvAmount = inflate.findViewById<TextView>(R.id.tv_amount)
        val tvCoin = inflate.findViewById<TextView>(R.id.tv_coin)
        val tvJB = inflate.findViewById<TextView>(R.id.tv_jb)
        val tvClose = inflate.findViewById<ImageView>(R.id.iv_close)

        tvAmount.text = data.amount
        tvCoin.text = data.coin
        // The label joins the strings stored under the keys jb_j and jb_b, in that order.
        tvJB.text = StringLookup.getString("jb_j") + StringLookup.getString("jb_b")
        tvClose.setOnClickListener(
            MoneyAndCoinClickListener(
                alertDialog,
                listener,
                data,
                context
            )
        )

        // Neither back nor an outside touch closes the dialog, so closing depends on the close
        // icon's listener.
        alertDialog.setCanceledOnTouchOutside(false)
        alertDialog.setCancelable(false)
        alertDialog.setView(inflate)

        // Full width, height wraps content
        val window = alertDialog.window
        window?.setLayout(-1, -2)
        alertDialog.show()
    }
}
