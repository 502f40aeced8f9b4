/*
 * Shows toasts on the application context unless a context is given. show always uses the short
 * duration, while the context-taking form passes its duration straight to Toast.makeText.
 */
package app.text

import android.content.Context
import android.widget.Toast

/** Toasts on the application context; a duration of 1 (Toast.LENGTH_LONG) shows long. */
object ToastUtils {
    @JvmStatic
    fun show(text: CharSequence?) {
        Toast.makeText(AppContextHolder.getContext(), text, Toast.LENGTH_SHORT).show()
    }

    /**
     * A null text is shown as an empty toast.
     */
    @JvmStatic
    fun showToast(text: String?) = show(text ?: "")

    @JvmStatic
    fun showShort(text: String) = show(text)

    @JvmStatic
    fun showToast(context: Context?, text: String, duration: Int) {
        Toast.makeText(context ?: AppContextHolder.getContext(), text, duration).show()
    }

    @JvmStatic
    fun showWithDuration(text: String, duration: Int) = showToast(null, text, duration)

    @JvmStatic
    fun showWithDuration(context: Context?, text: String, duration: Int) = showToast(context, text, duration)
}
