package app.text

import android.widget.Toast

/** Short toasts on the application context. */
object ToastUtils {
    @JvmStatic
    fun show(text: CharSequence) {
        Toast.makeText(AppContextHolder.getContext(), text, Toast.LENGTH_SHORT).show()
    }

    @JvmStatic
    fun showToast(text: String) = show(text)

    @JvmStatic
    fun showShort(text: String) = show(text)
}
