package app.text

import android.content.Context
import java.io.File

/** Where a captured picture is saved for recognition: one file in the app's files folder. */
object FileUtil {
    @JvmStatic
    fun getSaveFile(context: Context): File = File(context.filesDir, "pic.jpg")
}
