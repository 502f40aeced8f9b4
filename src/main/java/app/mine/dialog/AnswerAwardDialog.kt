/*
 * Shows a reward popup with the amount and coin values from AnswerAwardData and plays the bundled
 * earn_coins sound as it opens. The dialog cannot be dismissed by the back key or by touching
 * outside, so the close icon is the only way out. A click on that icon goes to AwardCloseListener,
 * which receives the dialog, the caller's AwardListener and the same data.
 */
package app.mine.dialog

import android.annotation.SuppressLint
import android.content.Context
import android.media.MediaPlayer
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import app.text.StringLookup
import com.zaltavia.frame.api.bean.AnswerAwardData
import com.zaltavia.module_mine.R
import java.io.IOException

object AnswerAwardDialog {
    /**
     * Callback that gets the data the dialog showed; here it is only handed to AwardCloseListener.
     */
    interface AwardListener {
        fun complete(data: AnswerAwardData)
    }

    /**
     * IOException can come from MediaPlayer.setDataSource and prepare below.
     */
    @SuppressLint("SetTextI18n")
    @Throws(IOException::class)
    fun showAnswerAward(context: Context, kind: Int, data: AnswerAwardData, listener: AwardListener) {
        val mAlertDialog: AlertDialog = AlertDialog.Builder(context, R.style.TransDialogStyle).create()
        val inflater = LayoutInflater.from(context)
        @SuppressLint("InflateParams")
        val view: View = inflater.inflate(R.layout.dialog_answer_money_and_coin1, null)
        val tv_amount = view.findViewById<TextView>(R.id.tv_amount)
        val tv_jb = view.findViewById<TextView>(R.id.tv_jb)
        val tv_coin = view.findViewById<TextView>(R.id.tv_coin)
        val iv_close = view.findViewById<ImageView>(R.id.iv_close)
        tv_amount.text = data.amount
        tv_coin.text = data.coin
        tv_jb.text = "${StringLookup.getString("jb_j")}${StringLookup.getString("jb_b")}"
        iv_close.setOnClickListener(AwardCloseListener(mAlertDialog, listener, data))
        /* 生成音频播放器 */
        val mediaPlayer = MediaPlayer()
        /* 打开音频文件 */
        val afd=context.resources.openRawResourceFd(com.zaltavia.view.R.raw.earn_coins)
             /* 准备播放 */
        mediaPlayer.setDataSource(afd.fileDescriptor, afd.startOffset, afd.length)
        // MediaPlayer docs allow closing the descriptor once setDataSource returns, so the
        // raw-resource handle is not held while the sound plays.
        afd.close()
        // Releases the player when playback ends; nothing else here keeps a reference to it.
        mediaPlayer.setOnCompletionListener { it.release() }
        if (!mediaPlayer!!.isPlaying) {
            // prepare is synchronous, so start can follow it at once.
            mediaPlayer.prepare()
            mediaPlayer.start()
        }

        // Together with the next line, this means only the close icon can end the dialog.
        mAlertDialog.setCanceledOnTouchOutside(false);
        mAlertDialog.setCancelable(false);
        mAlertDialog.setView(view)
        val window = mAlertDialog.window
        if (window != null) {
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
        mAlertDialog.show()
    }
}
