package app.mine.dialog

import android.content.Context
import android.view.View
import androidx.appcompat.app.AlertDialog
import app.ad.banner.RewardAdDialog
import com.zaltavia.module_ad.manager.DialogNativeExpressManager
import com.zaltavia.module_ad.manager.IDialogNativeExpressManager

/** Closes a skin-sign dialog. */
typealias SkinSignCloseListener = CloseDialogListener
typealias SkinCloseListener = CloseDialogListener
typealias SkinSignAwardCloseListener = CloseDialogListener
typealias SkinDialogCloseListener = CloseDialogListener

/** Closes the dialog, then does the button's work. */
internal fun dismissThen(dialog: AlertDialog, then: () -> Unit) = View.OnClickListener { dialog.dismiss(); then() }

/** Skin 3: 'go complete' plays the next reward video. */
class SkinSignCompleteListener(context: Context, dialog: AlertDialog) : View.OnClickListener by dismissThen(dialog, { SkinSignDialog.showSignAd(context) })

/** Skin 3: after three videos, 'sign' asks for the token and signs with it. */
class SkinSignButtonListener(dialog: AlertDialog, context: Context) : View.OnClickListener by dismissThen(dialog, { SkinSignDialog.fetchSkinToken(context) })

/** Skin 2 (SkinSignHelper): 'go complete' plays the next reward video. */
class SkinCompleteListener(context: Context, dialog: AlertDialog) : View.OnClickListener by dismissThen(dialog, { SkinSignHelper.showRewardAd(SkinSignHelper, context) })

/** Skin 2 (SkinSignHelper): after three videos, 'sign'. */
class SkinSignListener(dialog: AlertDialog, context: Context) : View.OnClickListener by dismissThen(dialog, { SkinSignHelper.requestToken(SkinSignHelper, context) })

/** Skin 1 (SkinSignDialog3): 'go complete' plays the next reward video. */
class Skin1CompleteListener(context: Context, dialog: AlertDialog) : View.OnClickListener by dismissThen(dialog, { SkinSignDialog3.showRewardVideo(context) })

/** Skin 1 (SkinSignDialog3): after three videos, 'sign'. */
class SkinBtnListener(dialog: AlertDialog, context: Context) : View.OnClickListener by dismissThen(dialog, { SkinSignDialog3.requestSkinToken(context) })

/** The reward video's close: the callbacks have done the counting already. */
class AdCloseListener : RewardAdDialog.CloseListener {
    override fun onClose() {}
}

typealias RewardCloseListener = AdCloseListener

/** Skin 1's award popup ad: its close mark needs nothing more. */
class ExpressDismissListener : IDialogNativeExpressManager.DismissListener {
    override fun closeBd() {}
    override fun closeCsj() {}
}

/** The award popups' native ad: shown or closed, nothing more to do. */
class NativeExpressShowListener : DialogNativeExpressManager.OnShowListener

class NativeExpressCloseListener : DialogNativeExpressManager.OnCloseListener

typealias ExpressShowListener = com.zaltavia.module_mine.activity.ShowNativeExpressListener

class ExpressErrorListener : DialogNativeExpressManager.DialogNativeFailedListener {
    override fun onDisplayed() {}
    override fun onFailed() {}
}
