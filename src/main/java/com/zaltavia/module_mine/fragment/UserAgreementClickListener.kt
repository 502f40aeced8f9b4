/*
 * Routes a tap to the same web-view page as the privacy row, here with the user agreement address
 * as "url".
 */
package com.zaltavia.module_mine.fragment

import android.view.View
import com.alibaba.android.arouter.launcher.ARouter

/** Opens the user agreement page. */
object UserAgreementClickListener : View.OnClickListener {
    override fun onClick(v: View?) {
        ARouter.getInstance().build("/moduleMine/WebViewActivity")
            .withString("url", "http://web.example/userAgreement").navigation()
    }
}
