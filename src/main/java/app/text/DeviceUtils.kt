package app.text

import android.content.Context
import android.os.Build
import android.provider.Settings
import com.google.gson.JsonObject

/** The device's and the installed apps' identity. */
object DeviceUtils {
    @JvmStatic
    fun getDeviceId(): String =
        Settings.Secure.getString(AppContextHolder.getContext().contentResolver, Settings.Secure.ANDROID_ID) ?: ""

    /** JSON with the fields of a device login (DeviceIdDada). */
    @JvmStatic
    fun getDeviceInfoJson(context: Context): String = JsonObject().apply {
        addProperty("android_id", Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID) ?: "")
        addProperty("brand", Build.BRAND)
        addProperty("model", Build.MODEL)
        addProperty("system_version", Build.VERSION.RELEASE)
    }.toString()

    /** The package names of the installed apps, comma separated. */
    @JvmStatic
    fun getAllAppPackage(context: Context): String =
        context.packageManager.getInstalledPackages(0).joinToString(",") { it.packageName }
}
