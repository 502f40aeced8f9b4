/*
 * Supplies one shared click listener that only shows a toast saying the feature is under
 * development.
 */
package com.zaltavia.module_man_clothes.fragment

import android.view.View

import app.text.ToastUtils

/**
 * 提供统一的敬请期待提示点击监听器
 */
object UnderDevelopmentClickListener : View.OnClickListener {
    override fun onClick(v: View?) {
        ToastUtils.show("功能正在开发中，敬请期待！")
    }
}
