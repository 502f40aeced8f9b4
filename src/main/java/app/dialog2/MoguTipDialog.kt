/*
 * Shows a centered AnyLayer dialog that fades in over a translucent dark background and closes on
 * an outside touch. When the layer's views are bound, three amounts get a 元 suffix, a note is
 * built from StringLookup fragments, and the banner container goes to the listener. Clicking
 * btnStart dismisses the layer and calls onStartClick.
 */
package app.dialog2

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.TextView
import app.text.StringLookup
import com.zaltavia.view.R
import per.goweii.anylayer.DialogLayer

object MoguTipDialog {

    @SuppressLint("SetTextI18n")
    fun showMoguTips(context: Context, tv_sum: String, tv_unit_price: String, tv_subsidy: String, onClick: MoguTipListener) {
        // Every option is set on the builder before show(); none applies to a layer already
        // showing.
        per.goweii.anylayer.AnyLayer.dialog(context).contentView(R.layout.findyr_dialog_task_mogu_tips)
            .cancelableOnTouchOutside(true)
            .backgroundBlurPercent(0.05f)
            .animStyle(DialogLayer.AnimStyle.ALPHA)
            .gravity(Gravity.CENTER)
            .backgroundColorInt(Color.parseColor("#33000000"))
            .onClickToDismiss({ anyLayer, view ->
                when (val id = view.id) {
                    R.id.btnStart -> {
                        onClick.onStartClick()
                    }
                }
            }, R.id.btnStart)
            .bindData(per.goweii.anylayer.Layer.DataBinder {
                val tvSum = it.getView(R.id.tv_sum) as TextView
                val tvUnitPrice = it.getView(R.id.tv_unit_price) as TextView
                val tvSubsidy = it.getView(R.id.tv_subsidy) as TextView
                val tvYue = it.getView(R.id.tv_yue) as TextView
                val flBanner = it.getView(R.id.fl_banner) as FrameLayout
                // Amounts are shown exactly as passed plus the suffix, so "12.5" appears as 12.5元,
                // with no formatting or validation.
                tvSum.text = tv_sum + "元"
                tvUnitPrice.text = tv_unit_price + "元"
                tvSubsidy.text = tv_subsidy + "元"
                tvYue.text = "(审核后同步" + StringLookup.get("fj_f") + StringLookup.get("fj_j") + "到" + StringLookup.get("ye_y") + StringLookup.get("ye_e")+ ")"


                // Called after the texts are set, so the listener gets a container that is already
                // laid out within the filled dialog.
                onClick.onBannerReady(flBanner)
            })
            .show()

    }

    interface MoguTipListener {
        fun onStartClick()
        fun onBannerReady(fl_banner: FrameLayout)
    }
}
