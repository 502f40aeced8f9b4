package app.mine.dialog

import android.view.View

/** The close mark of WelfareAwardDialog: the prize is already credited, so closing also reports it. */
class WelfareCloseListener(private val listener: WelfareAwardDialog.AwardListener) : View.OnClickListener {
    override fun onClick(v: View) {
        (v.tag as? androidx.appcompat.app.AlertDialog)?.cancel()
        listener.acquire()
    }
}
