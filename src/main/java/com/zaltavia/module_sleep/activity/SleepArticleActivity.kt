/*
 * Hosts SleepArticleFragment in frame_content of the shared sleep layout, tagging it with its
 * canonical class name.
 */
package com.zaltavia.module_sleep.activity

import androidx.fragment.app.FragmentTransaction

import com.zaltavia.frame.common.mvvm.BaseActivity
import com.zaltavia.module_sleep.R
import com.zaltavia.module_sleep.fragment.SleepArticleFragment

class SleepArticleActivity : BaseActivity() {

    var transaction:FragmentTransaction ?= null


    override fun initView() {
        this.transaction = supportFragmentManager?.beginTransaction()

    }

   override fun initData(){
        // Relies on initView having opened transaction first; if it is still null, the safe calls
        // skip the add and the frame stays empty.
        this.transaction?.add(R.id.frame_content, SleepArticleFragment.getInstance(),SleepArticleFragment::class.java.getCanonicalName())?.commit()
    }

    override fun isSwipeEnabled(): Boolean {
        return false
    }

    override fun getLayoutId() = R.layout.activity_main_sleep

}
