/*
 * Builder gathers the download settings, and start hands them to AppUpdater. Each UpdateCallback
 * event is passed on to the DownloadListener under its own name, except that onFinish becomes
 * onComplete and onError becomes onFail.
 */
package app.updater.download.core

import android.content.Context
import app.updater.download.core.callback.DownloadListener
import com.king.app.updater.AppUpdater
import com.king.app.updater.callback.UpdateCallback
import java.io.File

/**
 * Downloads an app's apk through the app updater, which shows the progress in a notification.
 * The file is named after its version, so a version already downloaded is not fetched again.
 */
object DownloadManager {
    class Builder {
        private var url = ""
        private var versionCode = 0
        /**
         * Joined with the version code to form the filename: version 12 with this default gives
         * 12_app.apk.
         */
        private var apkName = "app.apk"
        /**
         * Must be set before start, which dereferences it with !! and throws a
         * NullPointerException otherwise.
         */
        private var context: Context? = null
        /**
         * Optional; without a listener, the safe calls drop every callback event.
         */
        private var listener: DownloadListener? = null

        fun setUrl(url: String) = apply { this.url = url }
        fun setVersionCode(versionCode: Int) = apply { this.versionCode = versionCode }
        fun setApkName(apkName: String) = apply { this.apkName = apkName }
        /** The updater always shows its notification. */
        fun setShowNotification(show: Boolean) = this
        fun setContext(context: Context) = apply { this.context = context }
        fun setListener(listener: DownloadListener) = apply { this.listener = listener }

        fun start() {
            // Copying the listener here fixes it for this download, so a later setListener does
            // not reach a download already running.
            val listener = listener
            AppUpdater.Builder()
                .setUrl(url)
                .setFilename("${versionCode}_$apkName")
                .build(context!!)
                .setUpdateCallback(object : UpdateCallback {
                    override fun onDownloading(downloading: Boolean) { listener?.onDownloading(downloading) }
                    override fun onStart(url: String?) { listener?.onStart(url) }
                    override fun onProgress(cur: Long, total: Long, isChange: Boolean) { listener?.onProgress(cur, total, isChange) }
                    override fun onFinish(file: File?) { listener?.onComplete(file) }
                    override fun onError(e: Exception?) { listener?.onFail(e) }
                    override fun onCancel() { listener?.onCancel() }
                })
                .start()
        }
    }
}
