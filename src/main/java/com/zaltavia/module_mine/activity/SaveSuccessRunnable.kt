/*
 * Runnable that shows a save-success toast; one lazily created instance is shared by all callers.
 */
package com.zaltavia.module_mine.activity

import app.text.ToastUtils

class SaveSuccessRunnable : Runnable{

    override fun run() {
        ToastUtils.show("保存成功")
    }

    companion object{
        val instance by lazy {
            SaveSuccessRunnable()
        }
    }


}
