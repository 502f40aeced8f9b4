/*
 * Turns raw image bytes into a Bitmap, optionally passing it through CardImageFilter.adjust, and
 * hands the result with the elapsed decode time in milliseconds to onDecoded. Any exception goes
 * to onError instead. When imageBytes is null, neither callback runs.
 */
package app.card.image

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import app.common.utils.image.BitmapUtil
class DecodeCardPicture(private val imageBytes: ByteArray?,
                        private val useFilter: Boolean,
                        private val onDecoded: (Bitmap, String) -> Unit,
                        private val onError: (String) -> Unit): Function0<Unit> {
    /**
     * Lets an instance be passed anywhere a plain () -> Unit task is expected.
     */
    override fun invoke() {
        decode()
    }

    fun decode() {
        try {
            val upstart = System.currentTimeMillis()
            imageBytes?.let {
                var bitmap = BitmapFactory.decodeByteArray(imageBytes, 0, it.size)
                if (useFilter) {
                    bitmap = CardImageFilter.adjust(bitmap)
                }
                BitmapUtil.recordBitmap(bitmap, "CardPic")
                // Reports the decoded bitmap together with the elapsed time in milliseconds
                onDecoded(bitmap, (System.currentTimeMillis() - upstart).toString())
            }
        }
        catch (e: Exception) {
            e.printStackTrace()
            // A null exception message reaches onError as the text "null".
            onError(e.message.toString())
        }
    }
}
