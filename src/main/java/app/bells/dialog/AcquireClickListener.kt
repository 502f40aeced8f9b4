package app.bells.dialog

import android.content.Context
import android.view.View

/** The skin pop-up's acquire button: plays the rewarded video for the reward. */
class AcquireClickListener(private val context: Context, private val listener: SkinDialogHelper.DialogListener) : View.OnClickListener {
    override fun onClick(v: View?) {
        SkinDialogHelper.loadRewardAd(context, listener)
    }
}
