package com.zaltavia.core.main

import android.app.Activity
import android.os.Bundle
import app.sound.ARouterHelper
import com.alibaba.android.arouter.facade.annotation.Route

/** The app's re-entry after a lost sign-in: a transparent screen that opens the sign-in and closes. */
@Route(path = "/zaltavia/LucencyActivity")
class LucencyActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ARouterHelper.navigate("/moduleLogin/main2")
        finish()
    }
}
