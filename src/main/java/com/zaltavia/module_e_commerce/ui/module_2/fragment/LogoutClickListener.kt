/*
 * Click handler that logs out by clearing the login_data_file preferences, then navigating to the
 * /moduleLogin/main2 route.
 */
package com.zaltavia.module_e_commerce.ui.module_2.fragment

import android.view.View
import app.sound.ARouterHelper
import app.prefs.SpUtils

object LogoutClickListener : View.OnClickListener {
    override fun onClick(v: View?) {
        SpUtils.getInstance("login_data_file").clear()
        ARouterHelper.navigate("/moduleLogin/main2")
    }
}
