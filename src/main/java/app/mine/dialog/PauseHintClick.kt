/*
 * A single shared click listener whose only effect is a toast asking the user to pause before
 * editing.
 */
package app.mine.dialog

import android.view.View
import app.text.ToastUtils

/**
 * 暂停状态点击提示*/
class PauseHintClick private constructor() : View.OnClickListener {

    override fun onClick(v: View?) {
        ToastUtils.show("请暂停后再修改！")
    }

    //单例
    companion object {
        val instance = PauseHintClick()
    }
}
