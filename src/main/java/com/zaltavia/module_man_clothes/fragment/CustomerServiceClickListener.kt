package com.zaltavia.module_man_clothes.fragment

import android.view.View
import app.ads.PageJumpRouter

/** The customer-service row: opens the contact-us page. */
object CustomerServiceClickListener : View.OnClickListener {
    override fun onClick(v: View?) {
        PageJumpRouter.openContactUs()
    }
}
