package com.zaltavia.view.webview

import android.app.IntentService
import android.content.Intent
import app.text.AppLogger
import com.tencent.smtt.sdk.QbSdk

/** Prepares the X5 web core off the main thread at start-up; the system WebView serves until then. */
class X5NetService : IntentService("X5NetService") {
    @Deprecated("IntentService")
    override fun onHandleIntent(intent: Intent?) {
        QbSdk.initX5Environment(applicationContext, object : QbSdk.PreInitCallback {
            override fun onCoreInitFinished() {}
            override fun onViewInitFinished(isX5: Boolean) {
                AppLogger.log("X5NetService", "X5 core in use: $isX5")
            }
        })
    }
}
