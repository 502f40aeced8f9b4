package app.mine.dialog

import android.content.Context
import android.view.View
import androidx.appcompat.app.AlertDialog
import app.ads.skin.BannerLoadCallback
import com.zaltavia.frame.api.bean.AnswerAwardData

/** The quiz popups' feed banners: shown once an ad came, gone without one. */
typealias BannerAdListener = BannerLoadCallback
typealias BannerAdCallback = BannerLoadCallback

/** The quiz popups' close buttons, shown 3 s after the popup. */
typealias DelayedShowCloseRunnable = CloseCountdown
typealias DelayedCloseButtonShow = CloseCountdown
typealias RankCloseCountdown = CloseCountdown

/** Shows the close and acquire buttons (AnswerMoneyDialog, 3 s after it opens). */
class DelayedShowButtonsRunnable(private val close: View, private val acquire: View) : Runnable {
    override fun run() {
        close.visibility = View.VISIBLE
        acquire.visibility = View.VISIBLE
    }
}

/** Closes the grade popup. */
typealias DialogDismissListener = CloseDialogListener

/** Closes the cash-only award popup; nothing else is owed. */
class AnswerAwardCloseListener(private val dialog: AlertDialog, private val data: AnswerAwardData, private val context: Context) : View.OnClickListener {
    override fun onClick(v: View?) = dialog.dismiss()
}

/** Closes the cash-and-coins popup, then hands the award back. */
class AwardCloseListener(private val dialog: AlertDialog, private val listener: AnswerAwardDialog.AwardListener, private val data: AnswerAwardData) : View.OnClickListener {
    override fun onClick(v: View?) {
        dialog.cancel()
        listener.complete(data)
    }
}

/** Closes the popup with the banner, then hands the award back. */
class BannerCloseClickListener(
    private val dialog: AlertDialog,
    private val kind: Int,
    private val listener: AnswerBannerDialog.BannerAwardListener,
    private val data: AnswerAwardData,
    private val context: Context
) : View.OnClickListener {
    override fun onClick(v: View?) {
        dialog.cancel()
        listener.complete(data)
    }
}

/** AnswerMoneyDialog's close: the money stays single. */
class AnswerCloseListener(private val dialog: AlertDialog, private val callback: AnswerMoneyDialog.AnswerListener) : View.OnClickListener {
    override fun onClick(v: View?) = dialog.dismiss()
}

/** AnswerMoneyDialog's 'double'. */
class AnswerDoubleListener(dialog: AlertDialog, callback: AnswerMoneyDialog.AnswerListener) : View.OnClickListener by dismissThen(dialog, { callback.onDouble() })

/** AnswerMoneyDialog's 'acquire'. */
class AnswerAcquireListener(dialog: AlertDialog, callback: AnswerMoneyDialog.AnswerListener) : View.OnClickListener by dismissThen(dialog, { callback.acquire() })

/** DoubleMoneyDialog's close. */
class CloseButtonListener(dialog: AlertDialog, callback: DoubleMoneyDialog.DialogCloseListener) : View.OnClickListener by dismissThen(dialog, { callback.close() })
