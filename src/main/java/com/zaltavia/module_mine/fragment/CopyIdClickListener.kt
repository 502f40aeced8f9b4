/*
 * Click handler that copies the user's id, as text, to the clipboard and shows a confirmation
 * toast, using the data object given at construction.
 */
package com.zaltavia.module_mine.fragment

import android.text.TextUtils
import android.view.View
import com.zaltavia.frame.api.bean.AnswerUserInfoData
import app.text.ClipboardUtil
import app.text.ToastUtils

class CopyIdClickListener(private val data: AnswerUserInfoData) : View.OnClickListener {

    override fun onClick(v: View?) {
        if (!TextUtils.isEmpty("" + data.id)) {
            ClipboardUtil.copy(data.id.toString())
            ToastUtils.show("复制成功")
        }
    }
}
