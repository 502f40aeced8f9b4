/*
 * Three entry objects share the private showPromo, which opens the promo-image layout as a dimmed
 * AnyLayer dialog that a touch outside cannot cancel. They differ only in the binder they pass and
 * the close-callback interface that binder receives.
 */
package app.mine.dialog

import android.content.Context
import com.zaltavia.module_mine.R
import per.goweii.anylayer.AnyLayer
import per.goweii.anylayer.Layer

/** The promo image popups: dt4 closing itself after 1.5 s (PromoDialog), dt5 likewise (V2), PK3 closing by its button only (V3). */
private fun showPromo(context: Context, binder: Layer.DataBinder) {
    AnyLayer.dialog(context).contentView(R.layout.dialog_promo_image).backgroundDimDefault()
        .cancelableOnTouchOutside(false).bindData(binder).show()
}

object PromoDialog {
    interface PromoCloseCallback {
        fun onClose()
    }

    /**
     * A new binder is built on every show call, so no binder state carries over from an earlier
     * showing.
     */
    fun show(context: Context, closeCallback: PromoCloseCallback) = showPromo(context, PromoWithDelayBinder(context, closeCallback))
}

object PromoDialogV2 {
    interface PromoCloseCallbackV2 {
        fun onClose()
    }

    fun show(context: Context, closeCallback: PromoCloseCallbackV2) = showPromo(context, PromoWithDelayBinderV2(context, closeCallback))
}

object PromoDialogV3 {
    interface PromoCloseCallbackV3 {
        fun onClose()
    }

    fun show(context: Context, closeCallback: PromoCloseCallbackV3) = showPromo(context, PromoBinder(context, closeCallback))
}
