package app.bells.dialog

import app.bells.ring.RingApplier
import app.sound.ActivityManager2
import app.text.ToastUtils
import com.lzy.okgo.callback.FileCallback
import com.lzy.okgo.model.Response
import java.io.File

/**
 * RingHelper's download of a ring into destDir/destName: once there, it replaces dir and becomes the
 * ring of the given type; a failed download removes the empty file RingHelper made, so a later try
 * downloads again.
 */
class RingDownloadCallback(private val type: Int, private val dir: File, private val folder: File?, destDir: String, destName: String) :
    FileCallback(destDir, destName) {

    override fun onSuccess(response: Response<File>) {
        response.body().renameTo(dir)
        RingApplier.setRing(ActivityManager2.getInstance().currentActivity(), type, dir.absolutePath)
    }

    override fun onError(response: Response<File>) {
        dir.delete()
        ToastUtils.show("下载失败，请稍后再试")
    }
}
