/*
 * Shows VideoMainFragment under an immersive status bar, opened through the route in the
 * annotation. As in the details activity, initView begins the transaction that initData commits,
 * so that order must hold.
 */
package com.zaltavia.module_video

import androidx.fragment.app.FragmentTransaction
import app.text.StatusBarHelper
import com.alibaba.android.arouter.facade.annotation.Route
import com.zaltavia.frame.common.mvvm.BaseActivity
import com.zaltavia.module_video.fragment.VideoMainFragment

@Route(path = "/moduleCoreVideo/VideoMainListActivity", name = "视频列表模块首页")
class VideoMainListActivity : BaseActivity() {
    var fragmentTransaction: FragmentTransaction? = null
    override fun needsTitleBar(): Boolean {
        return false
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_video_main_list
    }

    override fun initView() {
        fragmentTransaction = supportFragmentManager.beginTransaction();

    }

    override fun initData() {
        StatusBarHelper.applyImmersive(this, true);
        if (supportFragmentManager.findFragmentByTag(VideoMainFragment::class.java.canonicalName) == null) {
            // commitAllowingStateLoss does not throw when the activity state is already saved,
            // unlike plain commit. The tag check avoids a duplicate after recreation.
            fragmentTransaction?.add(R.id.frame_content, VideoMainFragment.newInstance(true), VideoMainFragment::class.java.canonicalName)?.commitAllowingStateLoss()
        }
    }


}
