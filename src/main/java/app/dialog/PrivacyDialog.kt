/*
 * Shows a first-launch privacy dialog that cannot be cancelled and records when the user agrees.
 * The listener gets both the PreferenceDelegate and the agreedAt property reference, so it can
 * write through the delegate directly. When the box is ticked, agreeing stores the current time,
 * cancels the dialog and then calls the callback.
 */
package app.dialog

import android.app.Activity
import android.app.AlertDialog
import android.view.View
import android.widget.CheckBox
import app.text.ToastUtils
import app.video.tip.PreferenceDelegate
import com.zaltavia.view.R
import kotlin.reflect.KProperty

object PrivacyDialog {
    /** The time of agreement, 0 until then; SplashActivity reads it as "privacy_yes". */
    private val agreedAtPreference = PreferenceDelegate({ "privacy_yes" }, Long::class.javaObjectType, 0L)
    /**
     * Reads and writes go through agreedAtPreference, the same delegate the listener writes
     * through.
     */
    private var agreedAt: Long by agreedAtPreference

    /** The first-launch consent: it can't be cancelled, and agreeing needs the box ticked. */
    fun show(activity: Activity, agreeCallback: AgreeCallback) {
        val view = activity.layoutInflater.inflate(R.layout.dialog_privacy, null)
        val dialog = AlertDialog.Builder(activity).setView(view).setCancelable(false).create()
        // The listener gets the box with id cb, plus ::agreedAt as the property setValue expects
        // for this delegate.
        view.findViewById<View>(R.id.tv_agree).setOnClickListener(
            PrivacyConfirmListener(view.findViewById(R.id.cb), agreedAtPreference, ::agreedAt, dialog, agreeCallback))
        dialog.show()
    }

    class PrivacyConfirmListener(
        private val cb: CheckBox,
        private val hasAgreedPrivacy: PreferenceDelegate,
        private val property: KProperty<*>,
        private val dialog: AlertDialog,
        private val agreeCallback: AgreeCallback
    ) : View.OnClickListener {
        override fun onClick(v: View) {
            if (cb.isChecked){
                // Stores the current epoch milliseconds through the delegate with a null receiver.
                // A stored time of 0 is the default for not yet agreed.
                hasAgreedPrivacy.setValue(null, property, System.currentTimeMillis())
                dialog.cancel()
                agreeCallback.onAgree()
            }else{
                // If the box is not ticked, only a toast is shown and the dialog stays open,
                // because it cannot be cancelled.
                ToastUtils.showToast("请先阅读并同意隐私协议与用户协议")
            }
        }
    }
}
