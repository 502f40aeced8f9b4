package com.zaltavia.core.main

import android.app.Application
import app.prefs.SpUtils
import app.sound.ActivityManager2
import app.startup.AppInitializer
import app.text.AppContextHolder
import com.alibaba.android.arouter.launcher.ARouter
import com.zaltavia.frame.api.config.ConfigManager
import com.zaltavia.view.R

/**
 * The process start: the context holder, the app id of this build (the setting app_id, when none
 * is stored yet), the router and the activity stack; once the privacy
 * consent is given (on an earlier run), the SDKs and services as well.
 */
class App : Application() {
    override fun onCreate() {
        super.onCreate()
        AppContextHolder.init(this)
        if (ConfigManager.appId.isEmpty()) ConfigManager.appId = getString(R.string.app_id)
        ARouter.init(this)
        registerActivityLifecycleCallbacks(ActivityManager2.getInstance())
        if (SpUtils.getInstance().get("privacy_yes", 0L) != 0L) {
            AppInitializer.init()
        }
    }
}
