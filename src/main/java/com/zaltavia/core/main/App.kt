package com.zaltavia.core.main

import android.app.Application
import app.prefs.SpUtils
import app.sound.ActivityManager2
import app.startup.AppInitializer
import app.text.AppContextHolder
import com.alibaba.android.arouter.launcher.ARouter
import com.bumptech.glide.Glide
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader
import com.bumptech.glide.load.model.GlideUrl
import com.zaltavia.frame.api.RetrofitManager
import com.zaltavia.frame.api.config.ConfigManager
import com.zaltavia.view.R
import java.io.InputStream

/**
 * The process start: the context holder, the app id of this build (the setting app_id, when none
 * is stored yet), the router, the image loader's fetches through the app's client (so that the
 * setting api_base_url covers the picture hosts) and the activity stack; once the privacy
 * consent is given (on an earlier run), the SDKs and services as well.
 */
class App : Application() {
    override fun onCreate() {
        super.onCreate()
        AppContextHolder.init(this)
        if (ConfigManager.appId.isEmpty()) ConfigManager.appId = getString(R.string.app_id)
        ARouter.init(this)
        Glide.get(this).registry.replace(GlideUrl::class.java, InputStream::class.java, OkHttpUrlLoader.Factory { RetrofitManager.httpClient().newCall(it) })
        registerActivityLifecycleCallbacks(ActivityManager2.getInstance())
        if (SpUtils.getInstance().get("privacy_yes", 0L) != 0L) {
            AppInitializer.init()
        }
    }
}
