package app.dialog

import android.app.AlertDialog
import android.view.View
import android.widget.CheckBox
import app.text.ToastUtils
import app.video.tip.PreferenceDelegate
import kotlin.reflect.KProperty

class PrivacyDialog {
    class PrivacyConfirmListener(
        private val cb: CheckBox,
        private val hasAgreedPrivacy: PreferenceDelegate,
        private val property: KProperty<*>,
        private val dialog: AlertDialog,
        private val agreeCallback: AgreeCallback
    ) : View.OnClickListener {
        /**
         * Agreement is recorded only when the box is checked: the current time is stored, the
         * dialog closes, then the callback runs. Otherwise the dialog stays open and shows a
         * toast.
         */
        override fun onClick(v: View) {
            if (cb.isChecked){
                hasAgreedPrivacy.setValue(null, property, System.currentTimeMillis())
                dialog.cancel()
                agreeCallback.onAgree()
            }else{
                ToastUtils.showToast("请先阅读并同意隐私协议与用户协议")
            }
        }
    }
}
