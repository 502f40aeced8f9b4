/*
 * Hosts a single VideoDetailsFragment built from the launching intent's extras, opened through the
 * route in the annotation. initView begins a transaction that initData commits, so initView has to
 * run first. When the intent carries no extras, nothing is added.
 */
package com.zaltavia.module_video

import androidx.fragment.app.FragmentTransaction
import app.text.StatusBarHelper
import com.alibaba.android.arouter.facade.annotation.Route
import com.zaltavia.frame.common.mvvm.BaseActivity
import com.zaltavia.module_video.fragment.VideoDetailsFragment

@Route(path = "/moduleCoreVideo/VideoDetailsActivity", name = "视频模块首页")
class VideoMainActivity : BaseActivity() {
    var fragmentTransaction: FragmentTransaction? = null
    override fun needsTitleBar(): Boolean {
        return false
    }

    override fun getLayoutId(): Int {
        return R.layout.video_activity_main
    }

    override fun initView() {
        fragmentTransaction = supportFragmentManager.beginTransaction();

    }

    override fun initData() {
        StatusBarHelper.applyStatusBar(this);
        // The tag lookup stops a second copy being added when the fragment manager has already
        // restored one after the activity was recreated.
        if (intent.extras != null && supportFragmentManager.findFragmentByTag(VideoDetailsFragment::class.java.canonicalName) == null){
            fragmentTransaction?.add(R.id.frame_content, VideoDetailsFragment.newInstance(intent.extras!!), VideoDetailsFragment::class.java.canonicalName)?.commit()
        }
    }

}
