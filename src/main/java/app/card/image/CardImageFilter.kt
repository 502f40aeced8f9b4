/*
 * Draws the source through a colour matrix onto a fresh ARGB_8888 bitmap of the same size, leaving
 * the source untouched.
 */
package app.card.image

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.graphics.Paint

/** Makes a photographed card clearer: a new bitmap with raised contrast around mid-grey. */
object CardImageFilter {
    private const val CONTRAST = 1.3f

    @JvmStatic
    fun adjust(bitmap: Bitmap): Bitmap {
        val out = Bitmap.createBitmap(bitmap.width, bitmap.height, Bitmap.Config.ARGB_8888)
        // The offset keeps mid-grey fixed: 128×1.3 − 38.4 = 128, while 200 becomes 260 − 38.4 =
        // 221.6 and values past 255 clamp.
        val shift = 128 * (1 - CONTRAST)
        val matrix = ColorMatrix(floatArrayOf(
            CONTRAST, 0f, 0f, 0f, shift,
            0f, CONTRAST, 0f, 0f, shift,
            0f, 0f, CONTRAST, 0f, shift,
            0f, 0f, 0f, 1f, 0f))
        Canvas(out).drawBitmap(bitmap, 0f, 0f, Paint().apply { colorFilter = ColorMatrixColorFilter(matrix) })
        return out
    }
}
