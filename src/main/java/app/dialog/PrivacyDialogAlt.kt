/*
 * Holds a click listener with the same rule as PrivacyDialog's. If the box is ticked, it stores
 * the current time through the given delegate, cancels the dialog and calls AgreeCallbackAlt, in
 * that order. Otherwise it shows a toast and leaves the dialog open.
 */
package app.dialog

import android.app.AlertDialog
import android.view.View
import android.widget.CheckBox
import app.text.ToastUtils
import app.video.tip.PreferenceDelegate
import kotlin.reflect.KProperty

class PrivacyDialogAlt {
    class PrivacyConfirmAltListener(
        private val cb: CheckBox,
        private val hasAgreedPrivacyAlt: PreferenceDelegate,
        private val property: KProperty<*>,
        private val dialog: AlertDialog,
        private val agreeCallback: AgreeCallbackAlt
    ) : View.OnClickListener {
        override fun onClick(v: View) {
            if (cb.isChecked){
                hasAgreedPrivacyAlt.setValue(null, property, System.currentTimeMillis())
                dialog.cancel()
                agreeCallback.onAgree()
            }else{
                ToastUtils.showToast("请先阅读并同意隐私协议与用户协议")
            }
        }
    }
}
