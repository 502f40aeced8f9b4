package app.mine.dialog

import android.content.Context
import android.graphics.Color
import android.view.Gravity
import com.zaltavia.frame.api.bean.ZjzOrderData
import com.zaltavia.module_mine.R

object IdPhotoDialog {
    fun show(context: Context, data: ZjzOrderData.Data) {
        l.a.a.d_2.b(context)
            .s0(R.layout.dialog_id_photo_save)
            .o0(true)
            .N(true)
            .B0(Gravity.TOP)
            .h0(Color.parseColor("#80000000"))
            .e(IdPhotoBinder(data,context))
            .K()
    }
}
