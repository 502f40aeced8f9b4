/*
 * Shows an update dialog with a title, version and notes, and starts an APK download when the
 * update button is pressed. The update listener swaps the button for a progress bar and starts
 * DownloadManager with a callback. That callback moves the bar and cancels the dialog on
 * completion, failure or cancel. Type 0 is the forced case: there is no close icon, the dialog is
 * not cancelable, and completion or failure calls show again with the same arguments. Every show
 * builds a new dialog and keeps no shared state.
 */
package app.dialog2

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AlertDialog

import app.text.ToastUtils
import app.updater.download.core.DownloadManager
import app.updater.download.core.callback.DownloadListener

import com.zaltavia.view.CustomProgressBar
import com.zaltavia.view.R

import java.io.File

import kotlin.jvm.JvmStatic

object UpdateDialog {
    @JvmStatic
    fun show(context: Context, title: String, version: String, version_num: Int, content: String, url: String, type: Int) {
        val dialog = AlertDialog
            .Builder(context, R.style.AccountDialogStyle1)
            .create()
        val view = LayoutInflater
            .from(context)
            .inflate(R.layout.dialog_update, null)
        val ivClose = view.findViewById<ImageView>(R.id.iv_close)
        val tvTitle = view.findViewById<TextView>(R.id.tv_title)
        val tvVersions = view.findViewById<TextView>(R.id.tv_versions)
        val tvContent = view.findViewById<TextView>(R.id.tv_content)
        val tvUpdate = view.findViewById<TextView>(R.id.tv_update)
        val progressBar = view.findViewById<CustomProgressBar>(R.id.progress)
        progressBar.progress = 0
        tvTitle.text = title
        tvVersions.text = version
        tvContent.text = content
        // Type 0 hides the close icon and blocks the back key; any other type allows both.
        if (type == 0){
            ivClose.visibility = View.GONE
            dialog.setCancelable(false)
        }else{
            ivClose.visibility = View.VISIBLE
            dialog.setCancelable(true)
        }
        ivClose.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                dialog.cancel()
            }
        })

        // The listener keeps every argument of show, so the callback can rebuild an identical
        // dialog later.
        tvUpdate.setOnClickListener(UpdateClickListener(tvUpdate, progressBar, url, version_num, context, dialog, type,title,version,content))
        // Outside touches never close this dialog, even when it is cancelable.
        dialog?.setCanceledOnTouchOutside(false)
        dialog?.setView(view)
        dialog?.window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
        dialog.show()
    }

    class UpdateClickListener(private val tvUpdate: TextView, private val progressBar: CustomProgressBar, private val url: String, private val version_num: Int, private val context: Context, private val dialog: AlertDialog, private val type: Int, private val title: String, private val version: String, private val content: String) : View.OnClickListener {
        override fun onClick(v: View?) {
            tvUpdate.visibility = View.GONE
            progressBar.visibility = View.VISIBLE
            progressBar.progress = 0
            progressBar.setState(102)
            // The file is saved as kkz.apk with a notification. The callback is an inner class so
            // it can reach this listener's progress bar, dialog and show arguments.
            DownloadManager.Builder()
                .setUrl(url)
                .setVersionCode(version_num)
                .setApkName("kkz.apk")
                .setShowNotification(true)
                .setContext(context)
                .setListener(DownloadCallback())
                .start()

        }

        inner class DownloadCallback : DownloadListener {
            override fun onStart(url: String?) {}

            /**
             * Like onComplete, this reopens the dialog for type 0.
             */
            override fun onFail(e: Exception?) {
                ToastUtils.show("下载失败，请检查网络情况")
                dialog.cancel()
                if (type == 0){
                    // The rebuilt dialog starts from a fresh layout, so its progress is 0 and the
                    // update button is visible again.
                    show(context, title, version, version_num, content, url, type)
                }
            }

            override fun onComplete(file: File?) {
                // The bar is set to 100 just before the dialog is cancelled.
                progressBar.progress = 100
                dialog.cancel()
                // a forced update (type 0) shows the dialog again after the download
                if (type == 0){
                    show(context, title, version, version_num, content, url, type)
                }
            }

            override fun onProgress(progress: Long, total: Long, isChange: Boolean) {
                // The bar updates only when isChange is true.
                if (isChange) {
                    progressBar.setState(102)
                    // The 0.1 factors cancel out; what matters is that the math runs in Double, so
                    // Long division does not truncate to 0. Example: progress 512, total 2048
                    // gives 51.2 / 204.8 = 0.25, times 100 gives 25. When total is 0, the result
                    // is NaN or Infinity, which toInt turns into 0 or Int.MAX_VALUE.
                    progressBar.progress = (progress * 0.1 / (total * 0.1) * 100).toInt()
                }
            }

            override fun onDownloading(repeat: Boolean) {
                // The toast appears only for a repeated download request.
                if (repeat) {
                    ToastUtils.show("已经在下载中,请勿重复下载。")
                }
            }

            /**
             * Cancel closes the dialog without showing it again, even for type 0.
             */
            override fun onCancel() {
                dialog.cancel()
            }
        }
    }
}
