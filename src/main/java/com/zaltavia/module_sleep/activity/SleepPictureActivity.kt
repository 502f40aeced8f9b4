/*
 * Hosts SleepPictureFragment in frame_content of the shared sleep layout, with swipe disabled.
 */
package com.zaltavia.module_sleep.activity

import androidx.fragment.app.FragmentTransaction

import com.alibaba.android.arouter.facade.annotation.Route
import com.zaltavia.frame.common.mvvm.BaseActivity
import com.zaltavia.module_sleep.R
import com.zaltavia.module_sleep.fragment.SleepPictureFragment

/**
 * Other modules open this screen through ARouter by this path instead of by class.
 */
@Route(path = "/moduleSleep/SleepPictureActivity", name = "睡眠图片")
class SleepPictureActivity : BaseActivity() {

    var transaction:FragmentTransaction ?= null


    override fun initView() {
        this.transaction = supportFragmentManager?.beginTransaction()

    }

    override fun initData(){
        // Needs the transaction opened in initView; if it is null, nothing is added or committed.
        this.transaction?.add(R.id.frame_content, SleepPictureFragment.getInstance(),SleepPictureFragment::class.java.getCanonicalName())?.commit()
    }

    override fun isSwipeEnabled(): Boolean {
        return false
    }

    override fun getLayoutId() = R.layout.activity_main_sleep

}
