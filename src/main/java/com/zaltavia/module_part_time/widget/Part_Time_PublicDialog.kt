/*
 * Builds a new Dialog from the publish layout on each call. Both buttons dismiss it, and publish
 * first shows the published toast.
 */
package com.zaltavia.module_part_time.widget

import android.app.Activity
import android.app.Dialog
import android.widget.TextView
import app.text.ToastUtils
import com.zaltavia.module_part_time.R

/** The part-time community's publish dialog: a post's text; publishing hands it to review. */
object Part_Time_PublicDialog {
    @JvmStatic
    fun show(activity: Activity) {
        val dialog = Dialog(activity)
        dialog.setContentView(R.layout.part_time_dialog_public)
        // findViewById searches the dialog's content, so it must run after setContentView; before
        // that it finds nothing and these non-null calls throw.
        dialog.findViewById<TextView>(R.id.tv_cancel).setOnClickListener { dialog.dismiss() }
        dialog.findViewById<TextView>(R.id.tv_publish).setOnClickListener {
            ToastUtils.show(activity.getString(R.string.part_time_published))
            dialog.dismiss()
        }
        dialog.show()
    }
}
