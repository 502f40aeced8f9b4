/*
 * Checks DecodeCardPicture, which is built from image bytes, a flag, and success and error
 * callbacks, then invoked. Valid JPEG bytes are decoded at full size, filtered, timed, and saved
 * as CardPic.jpg in filesDir. Bytes that are no picture go to the error callback.
 */
package app.card.image

import android.graphics.Bitmap
import android.graphics.Color
import app.text.AppContextHolder
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode
import java.io.ByteArrayOutputStream
import java.io.File

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class DecodeCardPictureTest {
    private fun jpeg(): ByteArray {
        // A uniform 40×30 grey of 160 per channel, so any rise in red at the centre comes from the
        // filter.
        val picture = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.rgb(160, 160, 160)) }
        return ByteArrayOutputStream().also { picture.compress(Bitmap.CompressFormat.JPEG, 100, it) }.toByteArray()
    }

    @Test
    fun aCardPictureIsDecodedFilteredAndRecorded() {
        AppContextHolder.init(RuntimeEnvironment.getApplication())
        var decoded: Bitmap? = null
        var millis = ""
        DecodeCardPicture(jpeg(), true, { b, ms -> decoded = b; millis = ms }, { throw AssertionError(it) })()
        assertEquals(40 to 30, decoded!!.width to decoded!!.height)
        assertTrue(Color.red(decoded!!.getPixel(20, 15)) > 160)
        assertTrue(millis.toLong() >= 0)
        assertTrue(File(RuntimeEnvironment.getApplication().filesDir, "CardPic.jpg").length() > 0)
    }

    @Test
    fun bytesThatAreNoPictureReportAnError() {
        AppContextHolder.init(RuntimeEnvironment.getApplication())
        var error: String? = null
        // Sixteen bytes counting 0..15 do not form a picture, so the success callback fails the
        // test if it is called.
        DecodeCardPicture(ByteArray(16) { it.toByte() }, true, { _, _ -> throw AssertionError("decoded") }, { error = it })()
        assertTrue(error != null)
    }
}
