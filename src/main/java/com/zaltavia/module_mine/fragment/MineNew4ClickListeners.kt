package com.zaltavia.module_mine.fragment

import android.view.View
import app.sound.ARouterHelper

/** The mine tab's account write-off row: it carries no action, as the settings page's unsubscribe row. */
object WriteOffClickListener : View.OnClickListener {
    override fun onClick(v: View?) {}
}

/** The mine tab's contact row: opens the contact-us page. */
object ContactUsClickListener : View.OnClickListener {
    override fun onClick(v: View?) {
        ARouterHelper.navigate("/moduleMine/ContactUsSkinActivity")
    }
}
