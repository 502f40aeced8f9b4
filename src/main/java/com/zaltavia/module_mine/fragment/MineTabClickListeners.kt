package com.zaltavia.module_mine.fragment

import android.view.View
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
