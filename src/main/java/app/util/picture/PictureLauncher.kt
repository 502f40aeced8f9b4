package app.util.picture

import android.app.Activity
import android.content.Intent
import android.os.Environment
import androidx.fragment.app.Fragment
import com.luck.picture.lib.PictureSelectorCameraEmptyActivity
import java.io.File

/**
 * Opens the picture pickers for a result: the camera into a photo file of the app's own, or the
 * device's album. The result is read with PictureSelector.obtainMultipleResult.
 */
object PictureLauncher {
    private var photoPath: String? = null

    /** A new file path in the app's pictures folder; the next openCamera takes the photo into it. */
    @JvmStatic
    fun createPhotoPath(activity: Activity): String {
        val dir = activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES) ?: activity.filesDir
        return File(dir, "IMG_${System.currentTimeMillis()}.jpg").absolutePath.also { photoPath = it }
    }

    /** The photo comes back uncropped (standing as its own cut) whatever enableCrop says. */
    @JvmStatic
    fun openCamera(fragment: Fragment, enableCrop: Boolean, requestCode: Int) {
        val path = photoPath ?: createPhotoPath(fragment.requireActivity())
        photoPath = null
        val intent = Intent(fragment.requireContext(), PictureSelectorCameraEmptyActivity::class.java)
        fragment.startActivityForResult(intent.putExtra(PictureSelectorCameraEmptyActivity.EXTRA_OUTPUT_PATH, path), requestCode)
    }

    @JvmStatic
    fun openGallery(fragment: Fragment, maxSelectNum: Int, requestCode: Int) {
        val intent = Intent(Intent.ACTION_GET_CONTENT).setType("image/*")
        fragment.startActivityForResult(intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, maxSelectNum > 1), requestCode)
    }

    /** The album, answering to the activity. */
    @JvmStatic
    fun openFromActivity(activity: Activity, maxSelectNum: Int, requestCode: Int) {
        val intent = Intent(Intent.ACTION_GET_CONTENT).setType("image/*")
        activity.startActivityForResult(intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, maxSelectNum > 1), requestCode)
    }

    @JvmStatic
    fun openFromFragment(fragment: Fragment, maxSelectNum: Int, requestCode: Int) = openGallery(fragment, maxSelectNum, requestCode)
}
