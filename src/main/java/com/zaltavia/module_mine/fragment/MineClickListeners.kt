package com.zaltavia.module_mine.fragment

import android.view.View
import app.sound.ARouterHelper

/** The mine tab's suggestion row: opens the suggestion page. */
object SuggestionClickListener : View.OnClickListener {
    override fun onClick(v: View?) {
        ARouterHelper.navigate("/moduleMine/SuggestionActivity")
    }
}

/** The mine tab's unsubscribe row is the account write-off row under another name. */
typealias UnsubscribeClickListener = WriteOffClickListener

/** The mine tab's sign-in icon: opens the daily sign-in page (the first sign-in skin). */
object SignClickListener : View.OnClickListener {
    override fun onClick(v: View?) {
        ARouterHelper.navigate("/moduleMine/SkinSign1Activity")
    }
}
