/*
 * Shows the contact screen: when the view is set up, the QR code named by
 * ConfigManager.wechat_qr_code is loaded into iv_qrCode, and a long press downloads the same image
 * on a new thread, saves it under the name contactService and then posts the shared
 * SaveSuccessRunnable to the UI thread.
 */
package com.zaltavia.module_mine.activity

import android.widget.ImageView

import app.text.StatusBarHelper
import app.text.image.ImageLoader
import app.common.utils.image.BitmapUtil
import com.zaltavia.frame.api.config.ConfigManager
import com.zaltavia.frame.common.mvvm.BaseActivity
import com.zaltavia.module_mine.R
import com.zaltavia.view.MyImageView

import com.alibaba.android.arouter.facade.annotation.Route

@Route(path = "/moduleMine/ContactUsSkinActivity" , name = "联系我们皮肤页面")
class ContactServiceSkinActivity : BaseActivity() {
    override fun getLayoutId(): Int = R.layout.activity_contact_service

    override fun isFullScreen(): Boolean = false

    override fun initData() {
    }

    override fun initListener() {
        findViewById<MyImageView>(R.id.btn_back).setOnClickListener {
            finish()
        }
        findViewById<ImageView>(R.id.iv_qrCode).setOnLongClickListener {
            // The download and save block on network and storage, so they run off the main thread,
            // and the toast has to come back through runOnUiThread.
            Thread(Runnable {
                 BitmapUtil.saveBitmap(BitmapUtil.getBitmapFromUrl("http://files.example/" + ConfigManager.wechat_qr_code), "contactService")
                 runOnUiThread( SaveSuccessRunnable.instance)
             }).start()
            // Returning true consumes the long press, so no ordinary click follows it.
            true
        }
    }

    override fun initView() {
        StatusBarHelper.setLightStatusBar(this, true)
        //微信二维码
        ImageLoader.getInstance().loadImage(this, "http://files.example/" + ConfigManager.wechat_qr_code, findViewById(R.id.iv_qrCode))
    }
}
