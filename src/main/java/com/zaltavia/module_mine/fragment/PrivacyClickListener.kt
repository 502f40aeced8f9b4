/*
 * Routes a tap to the shared web-view page with the privacy policy address in its "url" extra; the
 * tapped view is unused.
 */
package com.zaltavia.module_mine.fragment

import android.view.View
import com.alibaba.android.arouter.launcher.ARouter

/** Opens the privacy policy page. */
object PrivacyClickListener : View.OnClickListener {
    override fun onClick(v: View?) {
        ARouter.getInstance().build("/moduleMine/WebViewActivity")
            .withString("url", "http://web.example/privacyPolicy").navigation()
    }
}
