package app.game.dialog

import android.view.View

/** The reward pop-up's close mark: ends the pop-up and tells the listener. */
class SpzCloseClickListener(private val listener: AdRewardDialog.AdRewardListener) : View.OnClickListener {
    override fun onClick(v: View?) {
        AdRewardDialog.dialog?.dismiss()
        listener.close()
    }
}
