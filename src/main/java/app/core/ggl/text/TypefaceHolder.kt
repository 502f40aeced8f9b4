package app.core.ggl.text

import android.graphics.Typeface

/** The scratch card's number face (the app ships no font of its own for it: the bold default). */
object TypefaceHolder {
    @JvmStatic
    fun getTypeface(): Typeface = Typeface.DEFAULT_BOLD
}
