package app.base.util.bitmap

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Typeface

/** Share posters: a line of text (the user's invite code) written onto the composed picture. */
object CardBitmapBuilder {
    /** A copy of the picture with the text at (x, y) in the given size (px), colour, alpha and style. */
    @JvmStatic
    fun build(bitmap: Bitmap?, text: String, textSize: Int, color: Int, alpha: Int, x: Float, y: Float,
              bold: Boolean, italic: Boolean): Bitmap {
        val result = bitmap!!.copy(Bitmap.Config.ARGB_8888, true)
        val paint = Paint(Paint.ANTI_ALIAS_FLAG)
        paint.color = color
        paint.alpha = alpha
        paint.textSize = textSize.toFloat()
        val style = (if (bold) Typeface.BOLD else 0) or (if (italic) Typeface.ITALIC else 0)
        paint.typeface = Typeface.defaultFromStyle(style)
        Canvas(result).drawText(text, x, y, paint)
        return result
    }

    @JvmStatic
    fun createQrPoster(bitmap: Bitmap?, text: String, textSize: Int, color: Int, alpha: Int, x: Float, y: Float,
                       bold: Boolean, italic: Boolean): Bitmap = build(bitmap, text, textSize, color, alpha, x, y, bold, italic)
}
