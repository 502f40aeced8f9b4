/*
 * On click, clears the "login_data_file" preferences store first and then navigates to the login
 * module route.
 */
package com.zaltavia.module_mine.fragment

import android.view.View
import app.sound.ARouterHelper
import app.prefs.SpUtils

object LogoutClickListener : View.OnClickListener {
    override fun onClick(v: View?) {
        SpUtils.instance("login_data_file").clearData()
        ARouterHelper.navigate("/moduleLogin/main2")
    }
}
