package app.mine.dialog

import android.content.Context
import android.view.View
import androidx.appcompat.app.AlertDialog
import app.ad.banner.RewardAdDialog
import com.zaltavia.module_ad.manager.DialogNativeExpressManager
import com.zaltavia.module_ad.manager.IDialogNativeExpressManager

/** Closes a skin-sign dialog. */
class SkinSignCloseListener(private val dialog: AlertDialog) : View.OnClickListener {
    override fun onClick(v: View?) = dialog.dismiss()
}

typealias SkinCloseListener = SkinSignCloseListener
typealias SkinSignAwardCloseListener = SkinSignCloseListener
typealias SkinDialogCloseListener = SkinSignCloseListener

/** Skin 3: 'go complete' plays the next reward video. */
class SkinSignCompleteListener(private val context: Context, private val dialog: AlertDialog) : View.OnClickListener {
    override fun onClick(v: View?) {
        dialog.dismiss()
        SkinSignDialog.showSignAd(context)
    }
}

/** Skin 3: after three videos, 'sign' asks for the token and signs with it. */
class SkinSignButtonListener(private val dialog: AlertDialog, private val context: Context) : View.OnClickListener {
    override fun onClick(v: View?) {
        dialog.dismiss()
        SkinSignDialog.fetchSkinToken(context)
    }
}

/** Skin 2 (SkinSignHelper): 'go complete' plays the next reward video. */
class SkinCompleteListener(private val context: Context, private val dialog: AlertDialog) : View.OnClickListener {
    override fun onClick(v: View?) {
        dialog.dismiss()
        SkinSignHelper.showRewardAd(SkinSignHelper, context)
    }
}

/** Skin 2 (SkinSignHelper): after three videos, 'sign'. */
class SkinSignListener(private val dialog: AlertDialog, private val context: Context) : View.OnClickListener {
    override fun onClick(v: View?) {
        dialog.dismiss()
        SkinSignHelper.requestToken(SkinSignHelper, context)
    }
}

/** Skin 1 (SkinSignDialog3): 'go complete' plays the next reward video. */
class Skin1CompleteListener(private val context: Context, private val dialog: AlertDialog) : View.OnClickListener {
    override fun onClick(v: View?) {
        dialog.dismiss()
        SkinSignDialog3.showRewardVideo(context)
    }
}

/** Skin 1 (SkinSignDialog3): after three videos, 'sign'. */
class SkinBtnListener(private val dialog: AlertDialog, private val context: Context) : View.OnClickListener {
    override fun onClick(v: View?) {
        dialog.dismiss()
        SkinSignDialog3.requestSkinToken(context)
    }
}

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

class ExpressShowListener : IDialogNativeExpressManager.ShowListener {
    override fun onBaiduShow() {}
    override fun onCsjShow() {}
}

class ExpressErrorListener : DialogNativeExpressManager.DialogNativeFailedListener {
    override fun onDisplayed() {}
    override fun onFailed() {}
}
