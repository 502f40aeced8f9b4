package app.text

import android.app.Activity
import android.graphics.Color
import android.view.View

/** A transparent status bar over the content, with dark or light icons. */
object StatusBarHelper {
    @JvmStatic
    fun setStatusBar(activity: Activity) {
        activity.window.statusBarColor = Color.TRANSPARENT
        activity.window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
    }

    @JvmStatic
    fun applyStatusBar(activity: Activity) = setStatusBar(activity)

    /** The content under a transparent status bar; dark: dark icons, for a light background. */
    @JvmStatic
    fun applyImmersive(activity: Activity, dark: Boolean) {
        setStatusBar(activity)
        setStatusBarMode(activity, dark)
    }

    /** dark: dark icons, for a light background. */
    @JvmStatic
    fun setStatusBarMode(activity: Activity, dark: Boolean) {
        val decor = activity.window.decorView
        decor.systemUiVisibility = if (dark) decor.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        else decor.systemUiVisibility and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
    }
}
