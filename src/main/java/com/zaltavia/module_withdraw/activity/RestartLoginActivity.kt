/*
 * Shows the user's avatar from an image string passed in the intent and ignores the back key.
 * After a 2000 ms delay it routes to /zaltavia/LucencyActivity and closes itself.
 */
package com.zaltavia.module_withdraw.activity

import android.view.KeyEvent
import com.alibaba.android.arouter.facade.annotation.Route
import com.zaltavia.frame.common.extensions.postDelayed
import com.zaltavia.frame.common.mvvm.BaseActivity
import app.sound.ARouterHelper
import com.zaltavia.module_withdraw.R
import app.text.image.ImageLoader
import de.hdodenhof.circleimageview.CircleImageView

@Route(path = "/moduleWithdraw/RestartLoginActivity", name = "重新登入页面")
class RestartLoginActivity : BaseActivity() {

    override fun getLayoutId(): Int {
        return R.layout.activity_restart_login
    }

    override fun initData() {
        // The caller must store a String under "obj". The non-null cast throws if the extras or
        // the key are missing.
        val serializable = intent.extras?.getSerializable("obj") as String
        ImageLoader.getInstance().loadImage(this, serializable, findViewById<CircleImageView>(R.id.iv_head))

    }


    override fun dispatchKeyEvent(event: KeyEvent?): Boolean {
        // Swallow the back key so this screen cannot be left manually
        if (event?.keyCode == KeyEvent.KEYCODE_BACK) {
            // Returning true marks the event handled. Both the down and the up event match, so
            // back never reaches super.
            return true
        }
        return super.dispatchKeyEvent(event)
    }

    override fun initView() {
        // Scheduled from initView, so the redirect fires about 2000 ms after setup whatever the
        // user does. finish() then drops this screen from the back stack.
        postDelayed(2000L) {
            ARouterHelper.navigate("/zaltavia/LucencyActivity")
            finish()
        }
    }

    override fun isFullScreen(): Boolean {
        return false
    }
}
