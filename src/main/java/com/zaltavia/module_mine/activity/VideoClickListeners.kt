/*
 * Opens the tutorial video page for one of six fixed addresses, with one singleton listener per
 * address.
 */
package com.zaltavia.module_mine.activity

import android.view.View
import com.alibaba.android.arouter.launcher.ARouter

/** Opens one tutorial video's page; the page marks the video watched after 20 seconds. */
private fun playCourseVideo(view: View, url: String) {
    // The route gets the address as the "url" extra and starts from the tapped view's context.
    ARouter.getInstance().build("/moduleMine/WebViewVideoActivity").withString("url", url).navigation(view.context)
}

/**
 * The six listeners differ only in which EarnCourseActivity address they pass; each address is
 * read at tap time.
 */
object Video1ClickListener : View.OnClickListener {
    override fun onClick(v: View) = playCourseVideo(v, EarnCourseActivity.video1Url)
}

object Video2ClickListener : View.OnClickListener {
    override fun onClick(v: View) = playCourseVideo(v, EarnCourseActivity.video2Url)
}

object Video3ClickListener : View.OnClickListener {
    override fun onClick(v: View) = playCourseVideo(v, EarnCourseActivity.video3Url)
}

object Video4ClickListener : View.OnClickListener {
    override fun onClick(v: View) = playCourseVideo(v, EarnCourseActivity.video4Url)
}

object Video5ClickListener : View.OnClickListener {
    override fun onClick(v: View) = playCourseVideo(v, EarnCourseActivity.video5Url)
}

object Video6ClickListener : View.OnClickListener {
    override fun onClick(v: View) = playCourseVideo(v, EarnCourseActivity.video6Url)
}
