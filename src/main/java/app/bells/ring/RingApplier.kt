package app.bells.ring

import android.app.Activity
import android.content.ContentValues
import android.content.Intent
import android.media.RingtoneManager
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.provider.Settings
import app.text.AppContextHolder
import app.text.ToastUtils
import java.io.File

/** Makes an audio file the phone's default ring of a RingtoneManager type (call, notification, alarm). */
object RingApplier {

    fun setRing(activity: Activity?, type: Int, path: String) {
        val context = activity ?: AppContextHolder.getContext()
        // Changing the default rings needs the user's grant, asked for on the system's page.
        if (!Settings.System.canWrite(context)) {
            context.startActivity(Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS, Uri.parse("package:" + context.packageName))
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
            return
        }
        val file = File(path)
        val values = ContentValues().apply {
            put(MediaStore.MediaColumns.TITLE, file.nameWithoutExtension)
            put(MediaStore.MediaColumns.MIME_TYPE, "audio/mpeg")
            put(MediaStore.Audio.AudioColumns.IS_RINGTONE, type == RingtoneManager.TYPE_RINGTONE)
            put(MediaStore.Audio.AudioColumns.IS_NOTIFICATION, type == RingtoneManager.TYPE_NOTIFICATION)
            put(MediaStore.Audio.AudioColumns.IS_ALARM, type == RingtoneManager.TYPE_ALARM)
        }
        // From Android 10 the media store takes the file's bytes, not its path.
        val copy = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
        if (copy) values.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_RINGTONES)
        else values.put(MediaStore.MediaColumns.DATA, file.absolutePath)
        val uri = context.contentResolver.insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, values) ?: return
        if (copy) context.contentResolver.openOutputStream(uri)?.use { out -> file.inputStream().use { it.copyTo(out) } }
        RingtoneManager.setActualDefaultRingtoneUri(context, type, uri)
        ToastUtils.show("设置成功")
    }
}
