/*
 * Gathers device and app identity (ANDROID_ID, build fields, installed packages, version name and
 * label), checks connectivity and launches chat apps by Intent. Each launch goes through start,
 * which turns a missing handler into a toast; openWechat first handles a missing app itself.
 */
package app.text

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Build
import android.provider.Settings
import com.google.gson.JsonObject

/** The device's and the installed apps' identity. */
object DeviceUtils {
    /**
     * Settings can return null, which becomes "" so callers always get a string.
     */
    @JvmStatic
    fun getDeviceId(): String =
        Settings.Secure.getString(AppContextHolder.getContext().contentResolver, Settings.Secure.ANDROID_ID) ?: ""

    /** JSON with the fields of a device login (DeviceIdDada). */
    @JvmStatic
    fun getDeviceInfoJson(context: Context): String = JsonObject().apply {
        // Null maps to "" here too, so this JSON field is always a string.
        addProperty("android_id", Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID) ?: "")
        addProperty("brand", Build.BRAND)
        addProperty("model", Build.MODEL)
        addProperty("system_version", Build.VERSION.RELEASE)
    }.toString()

    /** The package names of the installed apps, comma separated. */
    @JvmStatic
    fun getAllAppPackage(context: Context): String =
        context.packageManager.getInstalledPackages(0).joinToString(",") { it.packageName }

    /**
     * A null versionName becomes "".
     */
    @JvmStatic
    fun getVersionName(context: Context): String =
        context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: ""

    @JvmStatic
    fun getAppName(): String = AppContextHolder.getContext().let {
        it.applicationInfo.loadLabel(it.packageManager).toString()
    }

    /** The installed apps' package names. */
    @JvmStatic
    fun query(context: Context?): List<String> =
        context?.packageManager?.getInstalledPackages(0)?.map { it.packageName } ?: emptyList()

    @Suppress("DEPRECATION")
    @JvmStatic
    fun isNetworkAvailable(context: Context): Boolean {
        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // Having no active network gives null, which the == true comparison turns into false.
        return cm.activeNetworkInfo?.isConnected == true
    }

    /**
     * isSupported and check both only test network availability.
     */
    @JvmStatic
    fun isSupported(context: Context): Boolean = isNetworkAvailable(context)

    @JvmStatic
    fun check(context: Context): Boolean = isNetworkAvailable(context)

    /** Opens WeChat; says so when it is not installed. */
    @JvmStatic
    fun openWechat(context: Context?) {
        val ctx = context ?: return
        // Null when that package is not installed or has no launcher activity, a case reported by
        // toast.
        val intent = ctx.packageManager.getLaunchIntentForPackage("com.tencent.mm")
        if (intent == null) {
            ToastUtils.show("未安装微信")
            return
        }
        // The new-task flag lets a non-Activity context start the app.
        start(ctx, intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }

    @JvmStatic
    fun openWeChat(context: Context?) = openWechat(context)

    /** Joins the QQ group whose key is given, through QQ. */
    @JvmStatic
    fun joinQQGroup(context: Context?, key: String) {
        // A null context returns before anything starts. The key is appended as given to the end
        // of the already encoded url parameter.
        start(context ?: return, Intent(Intent.ACTION_VIEW, Uri.parse(
            "mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26k%3D$key")))
    }

    @JvmStatic
    fun joinQqGroup(context: Context?, key: String) = joinQQGroup(context, key)

    /** Opens a QQ chat with the given number. */
    @JvmStatic
    fun joinQQChat(context: Context?, qq: String) {
        start(context ?: return, Intent(Intent.ACTION_VIEW, Uri.parse("mqqwpa://im/chat?chat_type=wpa&uin=$qq")))
    }

    @JvmStatic
    fun openQqChat(context: Context?, qq: String) = joinQQChat(context, qq)

    /**
     * Only ActivityNotFoundException is caught, and it shows the QQ message; any other failure
     * from startActivity reaches the caller.
     */
    private fun start(context: Context, intent: Intent) {
        try {
            context.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            ToastUtils.show("未安装QQ或版本不支持")
        }
    }
}
