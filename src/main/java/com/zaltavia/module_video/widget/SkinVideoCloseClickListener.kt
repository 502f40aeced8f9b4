package com.zaltavia.module_video.widget

import android.view.View

/** The video skin pop-up's close mark: tells the listener, which decides about the dialog. */
class SkinVideoCloseClickListener(private val listener: SkinVideoDialog.PlayVideo) : View.OnClickListener {
    override fun onClick(v: View?) {
        listener.close()
    }
}
