package app.mine.dialog

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.zaltavia.module_mine.R
import java.math.BigDecimal
import kotlin.jvm.internal.Ref

/** Closes the dialog (bind phone). */
class DialogCloseListener(private val dialog: AlertDialog) : View.OnClickListener {
    override fun onClick(v: View?) = dialog.cancel()
}

/** Closes the dialog (the purchase sheet of buy refresh times, the skin-sign dialogs, the grade popup). */
class CloseDialogListener(private val dialog: AlertDialog) : View.OnClickListener {
    override fun onClick(v: View?) = dialog.dismiss()
}

/** The bind-phone number: 0 while empty, 11 once it is 11 digits, 1 for anything else. */
class PhoneNumberWatcher(private val phoneIsLegal: Ref.IntRef) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
    override fun afterTextChanged(s: Editable?) {
        val text = s?.toString().orEmpty()
        phoneIsLegal.element = when {
            text.isEmpty() -> 0
            text.length == 11 && text.all { it.isDigit() } -> 11
            else -> 1
        }
    }
}

/** The SMS code: 1 once typed, 0 while empty; the verify button lights up with it. */
class SmsCodeWatcher(private val smsCodeIsNotNull: Ref.IntRef, private val verify: TextView) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
    override fun afterTextChanged(s: Editable?) {
        smsCodeIsNotNull.element = if (s.isNullOrEmpty()) 0 else 1
        verify.setBackgroundResource(if (s.isNullOrEmpty()) R.drawable.shape_binding_phone_bg2 else R.drawable.shape_binding_phone_bg1)
    }
}

/**
 * The bounty-balance switch of a purchase sheet: on, the bounty balance pays first (up to the
 * price) and the final price is what is left; off, the full price.
 */
class ToggleBountyListener(
    private val isSelect: Ref.BooleanRef,
    private val context: Context,
    private val toggle: ImageView,
    private val sum: Ref.ObjectRef<String>,
    private val amount: String,
    private val finalPrice: TextView,
    private val bountyBalance: String
) : View.OnClickListener {
    override fun onClick(v: View?) {
        isSelect.element = !isSelect.element
        toggle.setImageResource(if (isSelect.element) R.drawable.mine_toggle_on else R.drawable.mine_toggle_off)
        val price = BigDecimal(amount)
        sum.element = (if (isSelect.element) price.subtract(price.min(BigDecimal(bountyBalance))) else price).toPlainString()
        finalPrice.text = sum.element
    }
}

/** Closes the pin purchase sheet and the setting sheet under it. */
class CloseTopDialogListener(private val dialog: AlertDialog, private val settingDialog: AlertDialog) : View.OnClickListener {
    override fun onClick(v: View?) {
        dialog.dismiss()
        settingDialog.dismiss()
    }
}

/** The pin purchase sheet's bounty switch, over a whole price. */
class ToggleTopBountyListener(
    isSelect: Ref.BooleanRef,
    context: Context,
    toggle: ImageView,
    sum: Ref.ObjectRef<String>,
    price: Int,
    finalPrice: TextView,
    bountyBalance: String
) : View.OnClickListener by ToggleBountyListener(isSelect, context, toggle, sum, price.toString(), finalPrice, bountyBalance)
