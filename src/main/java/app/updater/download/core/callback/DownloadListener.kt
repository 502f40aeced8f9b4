package app.updater.download.core.callback

import java.io.File

/** What a download tells its caller, on the main thread. */
interface DownloadListener {
    fun onStart(url: String?)
    fun onFail(e: Exception?)
    fun onComplete(file: File?)
    fun onProgress(progress: Long, total: Long, isChange: Boolean)

    /** repeat: a download of this url is running already, and this one starts nothing. */
    fun onDownloading(repeat: Boolean)
    fun onCancel()
}
