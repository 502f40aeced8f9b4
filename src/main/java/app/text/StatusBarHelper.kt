/*
 * Makes the status bar transparent and lays the content out beneath it, then may switch the icon
 * colour. The Context overloads, under many names, all run setStatusBar(activity) followed by
 * setStatusBarMode.
 */
package app.text

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.view.View

/** A transparent status bar over the content, with dark or light icons. */
object StatusBarHelper {
    @JvmStatic
    fun setStatusBar(activity: Activity) {
        activity.window.statusBarColor = Color.TRANSPARENT
        // This assignment replaces every earlier system UI flag, including the light status bar
        // flag, so the icon mode must be set after this call.
        activity.window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
    }

    /** dark: dark icons, for a light background. */
    @JvmStatic
    fun setStatusBarMode(activity: Activity, dark: Boolean) {
        val decor = activity.window.decorView
        // The or and the mask change only the light status bar flag and keep every other flag.
        decor.systemUiVisibility = if (dark) decor.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        else decor.systemUiVisibility and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
    }

    @JvmStatic
    fun applyStatusBar(activity: Activity) = setStatusBar(activity)

    /** The transparent status bar, with dark icons when dark. */
    @JvmStatic
    fun setStatusBar(context: Context, dark: Boolean) {
        // Throws ClassCastException when the context is not an Activity.
        val activity = context as Activity
        setStatusBar(activity)
        // The order matters: reversed, the flag assignment in setStatusBar would wipe the
        // dark-icon setting.
        setStatusBarMode(activity, dark)
    }

    @JvmStatic
    fun setLightStatusBar(context: Context, dark: Boolean) = setStatusBar(context, dark)

    @JvmStatic
    fun setDarkMode(context: Context, dark: Boolean) = setStatusBar(context, dark)

    @JvmStatic
    fun setImmersive(context: Context, dark: Boolean) = setStatusBar(context, dark)

    /**
     * Each alias passes dark through unchanged whatever its name, so setLightMode(ctx, true) also
     * gives dark icons.
     */
    @JvmStatic
    fun setLightMode(context: Context, dark: Boolean) = setStatusBar(context, dark)

    @JvmStatic
    fun applyImmersive(context: Context, dark: Boolean) = setStatusBar(context, dark)

    @JvmStatic
    fun setStatusBarLight(context: Context, dark: Boolean) = setStatusBar(context, dark)

    @JvmStatic
    fun setStatusBarStyle(context: Context, dark: Boolean) = setStatusBar(context, dark)

    @JvmStatic
    fun setStatusBarTransparent(context: Context, dark: Boolean) = setStatusBar(context, dark)

    @JvmStatic
    fun setTranslucent(context: Context, dark: Boolean) = setStatusBar(context, dark)
}
