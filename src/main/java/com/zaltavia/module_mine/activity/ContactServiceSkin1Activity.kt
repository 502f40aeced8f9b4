/*
 * Contact page that shows a QR code image loaded from a URL built from a configured value and
 * saves that image when it is long-pressed.
 */
package com.zaltavia.module_mine.activity

import app.text.StatusBarHelper
import app.text.ToastUtils
import app.common.utils.image.BitmapUtil
import app.text.image.ImageLoader
import com.zaltavia.frame.api.config.ConfigManager
import com.zaltavia.frame.common.mvvm.BaseActivity
import com.zaltavia.module_mine.R
import com.alibaba.android.arouter.facade.annotation.Route
import kotlinx.android.synthetic.main.activity_contact_service1.*

@Route(path = "/moduleMine/ContactUsSkinActivity1", name = "联系我们皮肤页面")
class ContactServiceSkin1Activity : BaseActivity() {


    override fun initData() {
    }





    override fun onBindLayout(): Int {
        return R.layout.activity_contact_service1
    }

    override fun initListener() {
        btn_back.setOnClickListener {  finish() }
        iv_qrCode.setOnLongClickListener {
            // Fetching and saving run on a new background thread, and the toast is posted back to
            // the UI thread afterwards.
            Thread(Runnable {
                var bitmap = BitmapUtil.getBitmap("http://files.example/"+ConfigManager.login_wechat_qr_code)
                BitmapUtil.saveBitmap(bitmap, "contactService")
                runOnUiThread {
                    ToastUtils.show("保存成功")
                }
            }).start()
            // Returning true consumes the long press so no click follows it.
            true
        }

    }

    override fun initView() {
        // A light status bar gets dark icons, and enableToolbar returning false leaves the page
        // without a toolbar.
        StatusBarHelper.setStatusBarLight(this, true)
        ImageLoader.getInstance().loadImage(this,"http://files.example/"+ConfigManager.login_wechat_qr_code, iv_qrCode)

    }

    override fun enableToolbar(): Boolean {
        return false
    }



}
