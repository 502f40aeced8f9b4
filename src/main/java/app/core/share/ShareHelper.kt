/*
 * Sign-in hands the platform and listener to Umeng's getPlatformInfo. login, shareText,
 * shareWebLink and shareLink forward unchanged to the methods under their other names. Every share
 * builds an ACTION_SEND intent and passes it to send. send pins the intent to QQ's or WeChat's
 * package, so the system shows no chooser. A missing app gives a toast instead of an exception.
 */
package app.core.share

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.graphics.Bitmap
import android.provider.MediaStore
import app.text.ToastUtils
import com.umeng.socialize.UMAuthListener
import com.umeng.socialize.UMShareAPI
import com.umeng.socialize.bean.SHARE_MEDIA

/**
 * Sign-in through Umeng: the platform's user info comes to the listener. Sharing hands the text,
 * link or picture to the platform's app (WeChat or QQ) through the system's send intent.
 */
object ShareHelper {
    @JvmStatic
    fun authorize(activity: Activity, platform: SHARE_MEDIA, listener: UMAuthListener) {
        UMShareAPI.get(activity).getPlatformInfo(activity, platform, listener)
    }

    @JvmStatic
    fun login(activity: Activity, platform: SHARE_MEDIA, listener: UMAuthListener) = authorize(activity, platform, listener)

    @JvmStatic
    fun share(activity: Activity, text: String, platform: SHARE_MEDIA) {
        send(activity, Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text), platform)
    }

    @JvmStatic
    fun shareText(activity: Activity, text: String, platform: SHARE_MEDIA) = share(activity, text, platform)

    /** A web page: its title, description and address (the thumbnail stays with the page). */
    @JvmStatic
    fun share(activity: Activity, title: String?, description: String?, url: String?, thumbUrl: String, platform: SHARE_MEDIA) {
        // Null parts are dropped before joining. Title "A", no description and url "u" give
        // "A\nu"; all three null give an empty text.
        val text = listOfNotNull(title, description, url).joinToString("\n")
        send(activity, Intent(Intent.ACTION_SEND).setType("text/plain")
            .putExtra(Intent.EXTRA_SUBJECT, title).putExtra(Intent.EXTRA_TEXT, text), platform)
    }

    @JvmStatic
    fun shareWebLink(activity: Activity, title: String?, description: String?, url: String?, thumbUrl: String, platform: SHARE_MEDIA) =
        share(activity, title, description, url, thumbUrl, platform)

    @JvmStatic
    fun shareLink(activity: Activity, title: String?, description: String?, url: String?, thumbUrl: String, platform: SHARE_MEDIA) =
        share(activity, title, description, url, thumbUrl, platform)

    @Suppress("DEPRECATION")
    @JvmStatic
    fun shareImage(activity: Activity, bitmap: Bitmap?, platform: SHARE_MEDIA) {
        // The bitmap is first saved into the shared image store, since the intent carries an
        // address rather than the bitmap. A null bitmap or a failed insert leaves path null.
        val path = bitmap?.let { MediaStore.Images.Media.insertImage(activity.contentResolver, it, "share", null) }
        if (path == null) {
            ToastUtils.show("分享失败")
            return
        }
        send(activity, Intent(Intent.ACTION_SEND).setType("image/*")
            .putExtra(Intent.EXTRA_STREAM, android.net.Uri.parse(path)), platform)
    }

    private fun send(activity: Activity, intent: Intent, platform: SHARE_MEDIA) {
        // Any platform other than SHARE_MEDIA.QQ, QZONE included, is sent to WeChat's package.
        intent.setPackage(if (platform == SHARE_MEDIA.QQ) "com.tencent.mobileqq" else "com.tencent.mm")
        try {
            activity.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            // The toast names the app whose package was chosen above.
            ToastUtils.show(if (platform == SHARE_MEDIA.QQ) "未安装QQ" else "未安装微信")
        }
    }
}
