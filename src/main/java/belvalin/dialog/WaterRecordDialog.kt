/*
 * Builds and shows a full-width, bottom-anchored dialog that lists drink-water records in a
 * vertical RecyclerView. Each call creates a new dialog and keeps no state between calls, and the
 * close icon's listener is handed that dialog.
 */
package belvalin.dialog

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.WindowManager
import android.widget.ImageView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.text.DensityUtils
import com.zaltavia.module_earn_health.R
import com.zaltavia.module_earn_health.adapter.WaterRecordAdapter
import com.zaltavia.module_earn_health.data.WaterRecordData
import com.zaltavia.module_earn_health.decoration.DrinkWaterRecordItemDecoration

object WaterRecordDialog {

    //弹出喝水记录对话框
    fun show(context: Context, recordList: ArrayList<WaterRecordData>) {
        val dialog = AlertDialog.Builder(context, R.style.AccountDialogStyle).create()
        val contentView = LayoutInflater.from(context).inflate(R.layout.dialog_drink_water_record, null)
        val close_icon = contentView.findViewById<ImageView>(R.id.iv_close)
        val record_recycle = contentView.findViewById<RecyclerView>(R.id.record_recycle)
        val adapter = WaterRecordAdapter(recordList)
        // Item spacing is 18 dp converted to pixels through DensityUtils, so the gap scales with
        // screen density.
        record_recycle.addItemDecoration(DrinkWaterRecordItemDecoration(DensityUtils.dp2px(18f)))
        val layoutManager = LinearLayoutManager(context)
        record_recycle.layoutManager = layoutManager
        record_recycle.adapter = adapter
        close_icon.setOnClickListener(WaterRecordCloseListener(dialog))
        dialog.setView(contentView)
        val window = dialog.window
        if (window != null) {
            // Clearing the decor view padding before setting MATCH_PARENT width lets the content
            // span the whole window width.
            window.decorView.setPadding(0, 0, 0, 0)
            val lp = window.attributes
            lp.width = WindowManager.LayoutParams.MATCH_PARENT
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT
            window.attributes = lp
            window.setGravity(Gravity.BOTTOM)
            window.setWindowAnimations(R.style.AnimDefault)
        }
        // Unlike SkinDialog, this dialog can be dismissed by the back key or by a tap outside it.
        dialog.setCanceledOnTouchOutside(true)
        dialog.setCancelable(true)
        dialog.show()
    }
}
