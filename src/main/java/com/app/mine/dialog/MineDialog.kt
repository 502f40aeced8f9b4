package com.app.mine.dialog

import android.app.AlertDialog
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.zaltavia.module_mine.R

/** The ID photo could not be made from the photo: confirm (the only choice) reports to the caller. */
object MineDialog {
    interface Listener {
        fun onConfirm()
    }

    @JvmStatic
    fun show(context: Context, listener: Listener) {
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_confirm_common, null)
        val dialog = AlertDialog.Builder(context).setView(view).setCancelable(false).create()
        view.findViewById<TextView>(R.id.tv_title).setText(R.string.id_photo_preview_failed)
        view.findViewById<TextView>(R.id.tv_cancel).visibility = View.GONE
        view.findViewById<TextView>(R.id.tv_confirm).setOnClickListener { dialog.dismiss(); listener.onConfirm() }
        dialog.show()
    }
}
