package com.zaltavia.module_video.widget

import android.content.Context
import android.view.View

/** The video skin pop-up's acquire button: plays the rewarded video. */
class SkinVideoAcquireClickListener(private val context: Context, private val listener: SkinVideoDialog.PlayVideo) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        SkinVideoDialog.playVideo(context, listener)
    }
}
