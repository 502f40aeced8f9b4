/*
 * Shows an award dialog with the coin amount taken from the data, and plays a raw sound as it
 * opens. The sound is prepared synchronously before the dialog appears, so an IOException from
 * prepare escapes from show before anything is on screen. The listener hears of the award only
 * through the close icon.
 */
package app.mine.dialog

import android.annotation.SuppressLint
import android.content.Context
import android.media.MediaPlayer
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import app.text.StringLookup
import com.zaltavia.frame.api.bean.AnswerAwardData
import com.zaltavia.module_mine.R
import java.io.IOException

object AnswerAwardDialog2 {
    @SuppressLint("SetTextI18n")
    @Throws(IOException::class)
    fun show(context: Context, kind: Int, data: AnswerAwardData, listener: AnswerAwardListener) {
        val dialog = AlertDialog.Builder(context, R.style.TransDialogStyle).create()
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_answer_only_coin1, null)
        val tvAmount = view.findViewById<TextView>(R.id.tv_amount)
        val tvJB = view.findViewById<TextView>(R.id.tv_jb)
        val ivClose = view.findViewById<ImageView>(R.id.iv_close)
        tvAmount.text = data.coin
        tvJB.text = StringLookup.lookup("jb_j") + StringLookup.lookup("jb_b")

        // Back and touch-outside are both disabled below, so this handler is the only way to
        // dismiss the dialog and the only path to complete.
        ivClose.setOnClickListener {
            dialog.cancel()
            listener.complete(data)
        }

        val mp = MediaPlayer()
        val fd = context.resources.openRawResourceFd(com.zaltavia.view.R.raw.earn_coins)
        mp.setDataSource(fd.fileDescriptor, fd.startOffset, fd.length)
        fd.close()
        // The player releases itself once playback finishes, and no reference to it outlives this
        // call.
        mp.setOnCompletionListener { it.release() }
        if (!mp.isPlaying) {
            mp.prepare(); mp.start()
        }

        dialog.setCanceledOnTouchOutside(false) //设置之后，点击其他区域Dialog不会退出
        dialog.setCancelable(false) //设置之后会连点击返回键都失效了
        dialog.setView(view)
        dialog.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        dialog.show()
    }


    interface AnswerAwardListener {
        fun complete(data: AnswerAwardData)
    }
}
