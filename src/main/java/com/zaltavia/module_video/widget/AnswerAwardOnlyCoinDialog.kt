/*
 * Shows a non-cancelable reward dialog for a coin-only award. The coin value from AnswerAwardData
 * goes into the amount field, next to a label built from two looked-up strings. The close icon
 * gets a listener that holds the dialog, the callback, the data and the context.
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

object AnswerAwardOnlyCoinDialog {

    interface Listen {
        fun complete(data: AnswerAwardData)
    }

    @SuppressLint("SetTextI18n")
    fun show(context: Context, kind: Int, data: AnswerAwardData, listener: Listen) {
        val alertDialog: androidx.appcompat.app.AlertDialog = AlertDialog.Builder(context, R.style.TransDialogStyle).create()
        val inflate: View = LayoutInflater.from(context).inflate(R.layout.dialog_answer_only_coin, null)

        val tvAmount = inflate.findViewById<TextView>(R.id.tv_amount)
        val tvJB = inflate.findViewById<TextView>(R.id.tv_jb)
        val tvClose = inflate.findViewById<ImageView>(R.id.iv_close)

        // Unlike the money-and-coin dialog, the amount field here shows data.coin rather than
        // data.amount.
        tvAmount.text = data.coin
        tvJB.text = StringLookup.getString("jb_j") + StringLookup.getString("jb_b")
        tvClose.setOnClickListener(OnlyCoinClickListener(alertDialog, listener, data, context))

        // With both cancel paths turned off, dismissal rests on the close icon's listener.
        alertDialog.setCanceledOnTouchOutside(false)
        alertDialog.setCancelable(false)
        alertDialog.setView(inflate)

        // Full width, height wraps content
        val window = alertDialog.window
        window?.setLayout(-1, -2)
        alertDialog.show()
    }
}
