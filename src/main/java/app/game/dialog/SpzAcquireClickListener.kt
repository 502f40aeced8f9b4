package app.game.dialog

import android.content.Context
import android.view.View

/** The reward pop-up's acquire button: plays the rewarded video for the reward. */
class SpzAcquireClickListener(private val context: Context, private val listener: AdRewardDialog.AdRewardListener) : View.OnClickListener {
    override fun onClick(v: View?) {
        AdRewardDialog.showRewardAd(context, listener)
    }
}
