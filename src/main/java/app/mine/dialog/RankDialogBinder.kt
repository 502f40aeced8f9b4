/*
 * Binds a level dialog shown through AnyLayer: loads a fixed icon, writes the given level into the
 * rank text and wires the close button.
 */
package app.mine.dialog

import android.annotation.SuppressLint
import android.content.Context
import android.widget.ImageView
import android.widget.TextView
import app.text.image.ImageLoader
import com.zaltavia.module_mine.R
import per.goweii.anylayer.Layer

class RankDialogBinder(val context: Context,val level:String): Layer.DataBinder {
    @SuppressLint("SetTextI18n")
    override fun bindData(dialogHolder: Layer) {
        var iv_icon = dialogHolder.getView<ImageView>(R.id.iv_icon)
        var iv_close = dialogHolder.getView<ImageView>(R.id.iv_close)
        var tv_rank = dialogHolder.getView<TextView>(R.id.tv_rank)
        ImageLoader.getInstance().loadImage(context,"http://img.example/files/20221008/SY6.png",iv_icon)
        // The level is appended as given after a fixed prefix ending in "LV", so a level of "5"
        // makes the text end in "LV5".
        tv_rank.text = "当前等级  LV"+level
        iv_close.setOnClickListener(RankCloseListener(dialogHolder))
    }
}
