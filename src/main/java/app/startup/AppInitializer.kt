/*
 * Runs the app's one-time startup wiring: WebView, networking, database, screen adaptation, device
 * ids, ad and stat SDKs, OCR and RxJava error handling. init is the single entry point, and its
 * steps run in a fixed order. The first step sets a per-process WebView data directory, which must
 * happen before any WebView in the process is created. getProcessName and
 * setWebViewDataDirectorySuffix are used only by that step. OaidCallback receives the device-id
 * result and stores the OAID in preferences.
 */
package app.startup

import android.app.ActivityManager
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Process
import android.text.TextUtils
import android.util.Log
import com.baidu.ocr.sdk.OCR
import com.tencent.smtt.sdk.WebView
import com.zaltavia.frame.api.RetrofitManager
import com.zaltavia.frame.api.config.ConfigManager
import com.zaltavia.frame.api.enum_.SystemEnum
import com.zaltavia.frame.common.helper.OaidHelper
import com.zaltavia.module_db.GreenDaoManager
import com.zaltavia.view.webview.X5NetService
import app.ads.AdConfig
import app.ads.BaiduAdManager
import app.ads.KsAdManager
import app.ads.StatInitializer
import app.prefs.SpUtils
import app.text.AppContextHolder
import app.view.common.system.FloatWindowManager
import io.reactivex.plugins.RxJavaPlugins
import me.jessyan.autosize.AutoSize
import me.jessyan.autosize.AutoSizeConfig

/**
 * 应用启动时的"广告/SDK/服务"聚合初始化:
 * X5 WebView 数据目录 -> X5 NetService -> Retrofit -> 悬浮窗 ->
 * GreenDao -> AutoSize -> OAID -> 广告 SDK 链 -> 百度 OCR (仅 DTDDZ) -> RxJava 错误处理。
 */
object AppInitializer {

    /**
     * Finds this process's name by scanning the running processes for the entry whose pid equals
     * Process.myPid(). Returns null when the context is null, when no entry matches, or when the
     * lookup throws, because the exception is only printed.
     */
    private fun getProcessName(context: Context?): String? {
        if (context == null) return null
        try {
            val am = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
            val runningApps: List<ActivityManager.RunningAppProcessInfo> = am.runningAppProcesses
            for (info in runningApps) {
                if (info.pid == Process.myPid()) {
                    return info.processName
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

    private fun setWebViewDataDirectorySuffix(context: Context) {
        // API 28 is the first level that offers setDataDirectorySuffix, so older devices skip this
        // step.
        if (Build.VERSION.SDK_INT >= 28) {
            val name: String? = getProcessName(context)
            // Only secondary processes get a suffix. The main process name equals the package name
            // and keeps the default directory, and a null name also skips the step. For example, a
            // process named "com.example.app:push" gets that whole name as its suffix.
            if (name != null && context.packageName != name) {
                // The X5 WebView and the system WebView both get the same suffix, because each
                // keeps its own data directory and Android does not let two processes share one.
                WebView.setDataDirectorySuffix(name)
                android.webkit.WebView.setDataDirectorySuffix(name!!)
            }
        }
    }

    fun init() {
        setWebViewDataDirectorySuffix(AppContextHolder.getAppContext())
        AppContextHolder.getApplication().startService(Intent(AppContextHolder.getApplication(), X5NetService::class.java))

        // This native library is loaded before OaidHelper is constructed further down in this
        // method.
        System.loadLibrary("msaoaidsec")
        RetrofitManager.init(AppContextHolder.getApplication())

        //初始化悬浮窗
        FloatWindowManager.init(AppContextHolder.getApplication())

        //初始化greendb
        GreenDaoManager.init(AppContextHolder.getApplication())
        //屏幕适配
        AutoSize.initCompatMultiProcess(AppContextHolder.getApplication())
        // setCustomFragment(true) makes AutoSize adapt fragments as well as activities.
        // AdaptListener is called before and after each adaptation.
        val config = AutoSizeConfig.getInstance().setCustomFragment(true)
        config.onAdaptListener = AdaptListener()

        val deviceIdHelper = OaidHelper(OaidCallback)
        // The result arrives in OaidCallback rather than as a return value.
        deviceIdHelper.getDeviceIds(AppContextHolder.getAppContext())

        // The ad and stat SDKs start only after the OAID request has been issued. KsAdManager and
        // BaiduAdManager then each initialise their own SDK.
        AdConfig.initAdSdk()
        StatInitializer.init()

        KsAdManager.initSdk()
        BaiduAdManager.initBaiduSdk()

        //百度ocr
        if (ConfigManager.appId == SystemEnum.DTDDZ.id) {
            // An OCR access token is requested only for the DTDDZ app, and OcrTokenListener
            // receives the outcome.
            OCR.getInstance(AppContextHolder.getAppContext()).initAccessToken(OcrTokenListener(), AppContextHolder.getAppContext()) // 获得ACCESS_TOKEN
        }

        // Registered last. RxJava errors that no subscriber can receive are routed to
        // RxErrorHandler instead of the default handler, which would crash the app.
        RxJavaPlugins.setErrorHandler(RxErrorHandler)
    }

    object OaidCallback : OaidHelper.IdsCallback {
        override fun onOaidResult(isSupported: Boolean, oaid: String, vaid: String, aaid: String) {
            Log.e("DemoHelper", "isSupported:$isSupported")
            Log.e("DemoHelper", "oaid:$oaid")
            // The OAID is stored under "key_oaid" only when the device supports it and returns a
            // non-empty value. Otherwise any previously stored value is left unchanged.
            if (isSupported && !TextUtils.isEmpty(oaid)) {
                SpUtils.getInstance().putString("key_oaid", oaid)
            }
        }
    }
}
