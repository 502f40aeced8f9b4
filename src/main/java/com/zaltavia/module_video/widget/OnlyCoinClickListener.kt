package com.zaltavia.module_video.widget

import android.content.Context
import android.view.View
import androidx.appcompat.app.AlertDialog
import com.zaltavia.frame.api.bean.AnswerAwardData

/** The coins-only award dialog's close: dismisses it and hands the award back. */
class OnlyCoinClickListener(
    private val dialog: AlertDialog,
    private val listener: AnswerAwardOnlyCoinDialog.Listen,
    private val data: AnswerAwardData,
    private val context: Context
) : View.OnClickListener {
    override fun onClick(v: View?) {
        dialog.dismiss()
        listener.complete(data)
    }
}
