/*
 * Builds and shows a full-width rank dialog whose background image is fetched from a fixed remote
 * address. The user can close it with its close button or by tapping outside.
 */
package app.mine.dialog

import android.content.Context
import android.view.LayoutInflater
import android.view.WindowManager
import android.widget.ImageView
import androidx.appcompat.app.AlertDialog
import app.text.image.ImageLoader
import com.zaltavia.module_mine.R

object RankDialog {
    fun showRankDialog(context: Context){
        var dialog = AlertDialog.Builder(context, R.style.AccountDialogStyle).create()
        var window = LayoutInflater.from(context).inflate(R.layout.dialog_rank,null)
        var iv_close = window.findViewById<ImageView>(R.id.iv_close)
        var iv_bg = window.findViewById<ImageView>(R.id.iv_bg)
        ImageLoader.getInstance().loadImage(context,"http://img.example/files/pfphoto/phb1gz.png",iv_bg)
        iv_close.setOnClickListener (RankDialogCloseListener(dialog))
        dialog.setCanceledOnTouchOutside(true)
        dialog.setView(window)
        // Width matches the screen and height wraps the content; if dialog.window is null the size
        // is left unset and the dialog still shows.
        dialog.window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
        dialog.show()
    }
}
