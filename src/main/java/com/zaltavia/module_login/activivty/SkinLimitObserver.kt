/*
 * Stores an is_skin preference from each version result's IP-limit flag and configures ad IDs when
 * that flag is false.
 */
package com.zaltavia.module_login.activivty

import androidx.lifecycle.Observer
import com.zaltavia.frame.api.bean.UpdateVersion2Data
import app.prefs.SpUtils
import app.ads.AdConfig

object SkinLimitObserver : Observer<UpdateVersion2Data> {
    override fun onChanged(t: UpdateVersion2Data?) {
        // A null value throws here.
        if (t!!.getIp_limit()) {
            SpUtils.getInstance().put("is_skin", true)
        } else {
            SpUtils.getInstance().put("is_skin", false)
            AdConfig.configureAdIds()
        }
    }
}
