/*
 * Reads and writes the clipboard as plain text through a ClipboardManager, which is looked up from
 * the application context on each access.
 */
package app.text

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context

/** The system clipboard's plain text. */
object ClipboardUtil {
    private val clipboard get() = AppContextHolder.getContext().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager

    /** The clipboard's text, or "" when it holds none. */
    @JvmStatic
    fun getText(): String = clipboard.primaryClip?.takeIf { it.itemCount > 0 }?.getItemAt(0)?.text?.toString() ?: ""

    /**
     * getClipboardText and getCopyContent only delegate to getText.
     */
    @JvmStatic
    fun getClipboardText(): String = getText()

    @JvmStatic
    fun getCopyContent(): String = getText()

    @JvmStatic
    fun copy(text: String) = clipboard.setPrimaryClip(ClipData.newPlainText("text", text))

    /**
     * A null text copies an empty string instead.
     */
    @JvmStatic
    fun copyText(text: String?) = copy(text ?: "")
}
