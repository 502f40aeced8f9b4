package app.mine.dialog

import android.view.View

/** The acquire button of WelfareAwardDialog: closes the dialog and reports the acquire. */
class WelfareAcquireListener(private val listener: WelfareAwardDialog.AwardListener) : View.OnClickListener {
    override fun onClick(v: View) {
        (v.tag as? androidx.appcompat.app.AlertDialog)?.cancel()
        listener.acquire()
    }
}
