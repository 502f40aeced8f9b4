package app.common.utils.image

import android.content.ContentValues
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Matrix
import android.os.Handler
import android.os.Looper
import android.provider.MediaStore
import android.util.Base64
import android.util.Log
import app.text.AppContextHolder
import app.text.ToastUtils
import com.zaltavia.frame.api.RetrofitManager
import java.io.File
import java.io.FileOutputStream
import okhttp3.Request

/**
 * 图片工具: 从网址或 Base64 取图, 旋转, 叠图, 存入相册
 */
object BitmapUtil {
    private const val TAG = "BitmapUtil"
    private const val FILE_HOST = "http://files.example/"

    /** A stored path as a full address; a full address stays as it is. */
    @JvmStatic
    fun getFullUrl(path: String): String = if (path.startsWith("http")) path else FILE_HOST + path

    /** Downloads the picture at the address through the app's client (call off the main thread); null when it fails. */
    @JvmStatic
    fun loadBitmap(url: String): Bitmap? = try {
        RetrofitManager.httpClient().newCall(Request.Builder().url(url).build()).execute().use {
            if (it.isSuccessful) BitmapFactory.decodeStream(it.body()!!.byteStream()) else null
        }
    } catch (e: Exception) {
        Log.e(TAG, "loadBitmap $url", e)
        null
    }

    @JvmStatic
    fun loadUrl(url: String): Bitmap? = loadBitmap(url)

    @JvmStatic
    fun getBitmap(url: String): Bitmap? = loadBitmap(url)

    @JvmStatic
    fun getBitmapFromUrl(url: String): Bitmap? = loadBitmap(url)

    @JvmStatic
    fun base64ToBitmap(base64: String): Bitmap? {
        val bytes = Base64.decode(base64, Base64.DEFAULT)
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
    }

    @JvmStatic
    fun decodeBase64(base64: String): Bitmap? = base64ToBitmap(base64)

    @JvmStatic
    fun rotate(bitmap: Bitmap, degrees: Int): Bitmap {
        val matrix = Matrix().apply { postRotate(degrees.toFloat()) }
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
    }

    /** The background with the picture drawn over it at (left, top), scaled by scale. */
    @JvmStatic
    fun overlay(background: Bitmap?, picture: Bitmap?, left: Float, top: Float, scale: Float): Bitmap {
        val result = background!!.copy(Bitmap.Config.ARGB_8888, true)
        if (picture != null) {
            val canvas = Canvas(result)
            val matrix = Matrix().apply {
                postScale(scale, scale)
                postTranslate(left, top)
            }
            canvas.drawBitmap(picture, matrix, null)
        }
        return result
    }

    @JvmStatic
    fun composeCard(background: Bitmap?, picture: Bitmap?, left: Float, top: Float, scale: Float): Bitmap =
        overlay(background, picture, left, top, scale)

    /** Writes the picture as name.jpg into the app's own files (a record, not the album). */
    @JvmStatic
    fun recordBitmap(bitmap: Bitmap?, name: String): File? {
        if (bitmap == null) return null
        val file = File(AppContextHolder.getContext().filesDir, "$name.jpg")
        FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.JPEG, 100, it) }
        return file
    }

    /** Puts the picture into the phone's album under name and the time; false when it can't. */
    @JvmStatic
    fun saveBitmap(bitmap: Bitmap?, name: String): Boolean {
        if (bitmap == null) return false
        val resolver = AppContextHolder.getContext().contentResolver
        val values = ContentValues().apply {
            put(MediaStore.Images.Media.DISPLAY_NAME, name + "_" + System.currentTimeMillis() + ".jpg")
            put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg")
        }
        return try {
            val uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values) ?: return false
            resolver.openOutputStream(uri)?.use { bitmap.compress(Bitmap.CompressFormat.JPEG, 100, it) } ?: false
        } catch (e: Exception) {
            Log.e(TAG, "saveBitmap $name", e)
            false
        }
    }

    /** As saveBitmap; with showToast, says "保存成功" on the main thread once saved. */
    @JvmStatic
    fun saveBitmap(bitmap: Bitmap?, name: String, showToast: Boolean): Boolean {
        val saved = saveBitmap(bitmap, name)
        if (saved && showToast) {
            Handler(Looper.getMainLooper()).post { ToastUtils.show("保存成功") }
        }
        return saved
    }

    @JvmStatic
    fun saveImage(bitmap: Bitmap?, name: String): Boolean = saveBitmap(bitmap, name)

    @JvmStatic
    fun saveToAlbum(bitmap: Bitmap?, name: String): Boolean = saveBitmap(bitmap, name)

    @JvmStatic
    fun saveToGallery(bitmap: Bitmap?, name: String, showToast: Boolean): Boolean = saveBitmap(bitmap, name, showToast)
}
