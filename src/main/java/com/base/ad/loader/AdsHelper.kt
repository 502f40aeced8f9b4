package com.base.ad.loader

import android.widget.ImageView
import com.zaltavia.view.R

/** The login screen's art: its background and its WeChat login button. */
object AdsHelper {
    @JvmStatic
    fun bindLoginImages(appId: String, background: ImageView, loginButton: ImageView) {
        background.setImageResource(R.drawable.login_bg)
        loginButton.setImageResource(R.drawable.login_btn)
    }
}
