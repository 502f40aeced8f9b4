package com.zaltavia.module_mine.fragment

import android.view.View
import androidx.lifecycle.Observer
import app.sound.ARouterHelper

/** The ID-photo mine tab's welfare icon: opens the welfare page, where coins are earned. */
object WelfareClickListener : View.OnClickListener {
    override fun onClick(v: View?) {
        ARouterHelper.navigate("/moduleMine/Welfare2Activity")
    }
}

/** A mine tab's coin block: opens the page that exchanges coins for balance. */
object CoinClickListener : View.OnClickListener {
    override fun onClick(v: View?) {
        ARouterHelper.navigate("/moduleMine/ExchangeCoinActivity")
    }
}

/**
 * The market mine tab's listener of the invite status (whether a code can still be filled in).
 * The page draws its invite row from the profile itself, and nothing in the code says more for
 * this listener to do, so it only takes the status.
 */
object InviteStatusObserver : Observer<Boolean> {
    override fun onChanged(canFillInviteCode: Boolean?) {}
}
