/*
 * Signs the user in through WeChat authorization and stores the resulting session. The login image
 * starts authorization only once the agreement box is ticked. shareAuthListener passes the
 * returned profile to LoginViewModel.wechatLogin, and onActivityResult hands results back to the
 * share SDK. The login and refresh-login events then save the token, IDs, alias, nickname and
 * avatar in TokenManager, open the main route and finish. For an unlocked account, the login event
 * may first fire a clipboard-based invite request without waiting for it.
 */
package com.zaltavia.module_login.activivty

import android.content.Context
import android.content.Intent
import android.os.Build
import android.telephony.TelephonyManager
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.CompoundButton
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.alibaba.android.arouter.facade.annotation.Route
import com.umeng.socialize.UMAuthListener
import com.umeng.socialize.UMShareAPI
import com.umeng.socialize.bean.SHARE_MEDIA
import com.yc.toollib.crash.CrashToolUtils
import com.zaltavia.frame.api.CommonService
import com.zaltavia.frame.api.RetrofitManager
import com.zaltavia.frame.api.config.ConfigManager
import com.zaltavia.frame.api.dto.UploadInviteCodeReq
import com.zaltavia.frame.api.http.RxAdapter
import com.zaltavia.frame.api.http.TokenManager
import com.zaltavia.frame.common.extensions.LifecycleOwner
import com.zaltavia.frame.common.mvvm.BaseMvvmActivity
import com.zaltavia.module_login.R
import com.zaltavia.module_login.data.LoginData
import com.zaltavia.module_login.mvvm.factory.LoginModelFactory
import com.zaltavia.module_login.mvvm.viewmodel.LoginViewModel
import com.zaltavia.module_login.req.InviteFeatureReq
import app.sound.ActivityManager2
import app.sound.ARouterHelper
import app.text.DeviceUtils
import app.text.coder.MD5Coder
import app.text.StatusBarHelper
import app.text.ToastUtils
import app.text.AppLogger
import app.text.ClipboardUtil
import app.core.share.ShareHelper
import com.zaltavia.module_mine.fragment.PrivacyClickListener
import com.zaltavia.module_mine.fragment.UserAgreementClickListener
import com.base.ad.loader.AdsHelper
import kotlinx.android.synthetic.main.activity_login1.*
import okhttp3.MediaType
import okhttp3.RequestBody

@Route(path = "/moduleLogin/main2", name = "登录页面")
class LoginActivity1 : BaseMvvmActivity<ViewDataBinding, LoginViewModel>(),
    CompoundButton.OnCheckedChangeListener {

    /**
     * Built once per instance and used for the invite and bind calls made after login.
     */
    private val commonService = RetrofitManager.getInstance().getmRetrofit().create(CommonService::class.java)
    /**
     * Set only through onCheckedChanged or setAgreementChecked; while it is false the login button
     * shows a toast instead of authorizing.
     */
    private var agreementChecked: Boolean = false
    /**
     * onStart shows the progress dialog, and onCancel and onError dismiss it; onComplete leaves it
     * open.
     */
    private var shareAuthListener: UMAuthListener = object : UMAuthListener {
        override fun onCancel(platform: SHARE_MEDIA, action: Int) {
            dismissDialog()
        }

        override fun onComplete(platform: SHARE_MEDIA, action: Int, data: MutableMap<String, String>) {
            Log.e("data", data.toString())
            // openid must be present, because the assertion below throws without it; name, avatar
            // and unionid fall back to empty strings.
            var openid = data["openid"]
            var nickname = data["name"]
            var headimgurl = data["profile_image_url"]
            // Only an exact match with the male marker gives 1; any other value, or a missing one,
            // gives 2.
            var gender = if ("男" == data["gender"]) 1 else 2
            var unionid = data["unionid"]
            mViewModel.wechatLogin(
                openid!!,
                nickname ?: "",
                headimgurl ?: "",
                gender,
                unionid ?: "",
                "",
                DeviceUtils.getAllAppPackage(this@LoginActivity1)
            )
        }

        override fun onError(platform: SHARE_MEDIA, action: Int, t: Throwable) {
            Log.e("data", t.toString() + "")
            dismissDialog()
        }

        override fun onStart(share_media: SHARE_MEDIA) {
            showDialog()
        }

    }

    override fun getLayoutId() = R.layout.activity_login1

    override fun isTitleBarVisible() = false

    override fun getTitleResId() = 0

    override fun injectDependencies() {
        ActivityManager2.getInstance().addActivity(this)
        StatusBarHelper.setStatusBar(this)
    }

    override fun getViewModelClass() = LoginViewModel::class.java

    /**
     * The assertion throws if the factory singleton returns null.
     */
    override fun createViewModelFactory(): ViewModelProvider.Factory =
        LoginModelFactory.getInstance(application)!!

    override fun initListener() {
        //登录
        iv_login_btn.setOnClickListener {
            if (isAgreementChecked()) {
                //微信授权
                ShareHelper.authorize(this@LoginActivity1, SHARE_MEDIA.WEIXIN, getShareAuthListener())
            } else {
                ToastUtils.show("请先勾选及同意《用户及隐私协议》")
            }
        }
        tv_privacy.setOnClickListener(PrivacyClickListener)
        tv_user_agreement.setOnClickListener(UserAgreementClickListener)
        cb.setOnCheckedChangeListener(this)
        // These are captured by the click lambda below, so they keep their values between clicks
        // of the crash button.
        var lastClickTime = 0L
        var clickCount = 0
        findViewById<View>(R.id.btnCrash).setOnClickListener {
            //开启页面
            val current = System.currentTimeMillis()
            // A click more than 1000 ms after lastClickTime starts a new burst and resets the
            // count. Fast clicks leave lastClickTime alone, so the window runs from the burst's
            // first click. Example: click 1 resets, clicks 2 to 7 raise clickCount to 6, and click
            // 8 within that second opens the crash list.
            if (current - lastClickTime > 1000) {
                lastClickTime = current
                clickCount = 0
            } else {
                if (clickCount == 6) {
                    CrashToolUtils.startCrashListActivity(this)
                    clickCount = 0
                } else {
                    clickCount++
                }
            }
        }
    }

    override fun observeViewModel() {
        mViewModel?.getLoginEvent()
            ?.observe(this, Observer<LoginData.BusData> { t ->
                if (t.getInfo().is_lock() == 0) {
                    //请求绑定推广关系接口;
                    val clipStr = ClipboardUtil.getClipboardText()
                    // Empty text, or text under 8 characters, sends nothing; login continues
                    // either way.
                    if (!TextUtils.isEmpty(clipStr) && clipStr.length >= 8) {
                        //剪切板内容有效
                        if (clipStr.substring(0, 3) == "yqm" && clipStr.substring(3).length >= 5) {
                            // After the yqm prefix the rest is the invite code, and the
                            // 8-character minimum already guarantees at least 5 characters.
                            // Example: yqm12345 uploads 12345.
                            val req = UploadInviteCodeReq(clipStr.substring(3))
                            val json = RetrofitManager.getInstance().getParams(req)
                            val body = RequestBody.create(MediaType.get(RetrofitManager.JsonMediaType), json)
                            // The sign is the MD5 of the JSON followed by its length; for example,
                            // a 20-character body is hashed with 20 appended.
                            val sign = MD5Coder.encode(json + json.length)
                            // Errors are only logged and success is ignored, so navigation never
                            // waits for this call.
                            commonService.uploadInviteCode(sign, body)
                                .compose(RxAdapter.schedulersTransformer())
                                .subscribe({ }, { e -> Log.e("data", e.toString()) })
                        } else {
                            // Any other text of 8 or more characters sends a bind request carrying
                            // the OS release, signed the same way.
                            var sysVersion = Build.VERSION.RELEASE;
                            val params = RetrofitManager.getInstance().getParams(InviteFeatureReq(sysVersion));
                            val body = RequestBody.create(MediaType.get(RetrofitManager.JsonMediaType), params);
                            val sign = MD5Coder.encode(params + params.length);
                            commonService.bindParent(sign, body)
                                .compose(RxAdapter.schedulersTransformer())
                                .subscribe({ }, { e -> Log.e("data", e.toString()) })
                        }
                    }
                }
                // The session fields are saved whether or not the account is locked.
                TokenManager.saveToken(t.getToken())
                TokenManager.saveUserID(t.getInfo().getId())
                TokenManager.saveAppId(t.getInfo().getApp_id().toString())
                // The alias is the user ID and app ID joined by an underscore; for example, ID 42
                // and app ID 7 give 42_7.
                TokenManager.setAlias(t.getInfo().getId().toString() + "_" + t.getInfo().getApp_id())
                TokenManager.setNickname(t.getInfo().getNickname())
                TokenManager.setHeadimgurl(t.getInfo().getHeadimgurl())
                AppLogger.log("alias", "alias: " + TokenManager.getAlias())
                ToastUtils.show("登录成功")
                ARouterHelper.navigate("/zaltavia/MainActivity")
                finish()
            })
        // Saves the same fields as the login event but skips the lock check and the clipboard
        // step, then calls refresh on the view model.
        mViewModel?.getRefreshLoginEvent()
            ?.observe(this, Observer<LoginData.BusData> { t ->
                TokenManager.saveToken(t.getToken())
                TokenManager.saveUserID(t.getInfo().getId())
                TokenManager.saveAppId(t.getInfo().getApp_id().toString())
                TokenManager.setAlias(t.getInfo().getId().toString() + "_" + t.getInfo().getApp_id())
                TokenManager.setNickname(t.getInfo().getNickname())
                TokenManager.setHeadimgurl(t.getInfo().getHeadimgurl())
                mViewModel?.refresh()
                onLoginComplete()
                //延迟1S 关闭登录页面
                LifecycleOwner.postDelayed(this@LoginActivity1, 1000) {
                    ToastUtils.show("登录成功")
                    ARouterHelper.navigate("/zaltavia/MainActivity")
                    finish()
                }
            })
        mViewModel?.getUpdateVersionEvent()?.observe(this, SkinLimitObserver)
    }

    private fun onLoginComplete() {
    }

    /**
     * Below Android 10 it reads the telephony device ID and returns an empty string if that call
     * throws, such as for a missing permission. From Android 10 on it returns
     * DeviceUtils.getDeviceId unchanged.
     */
    private fun getDeviceIdentifier(context: Context): String? {
        val deviceId: String?
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            val tm =
                context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
            try {
                deviceId = tm.getDeviceId()
            } catch (e: Exception) {
                return ""
            }
        } else {
            deviceId = DeviceUtils.getDeviceId()
        }
        return deviceId
    }

    override fun initView() {
        AdsHelper.bindLoginImages(
            ConfigManager.appId,
            iv_login_bg,
            iv_login_btn
        )
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Lets the share SDK finish the WeChat authorization so that shareAuthListener receives
        // its callback.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data)
    }

    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        if (buttonView?.id == R.id.cb) {
            agreementChecked = isChecked
        }
    }

    fun isAgreementChecked(): Boolean {
        return agreementChecked
    }

    fun setAgreementChecked(agreementChecked: Boolean) {
        this.agreementChecked = agreementChecked
    }

    fun getShareAuthListener(): UMAuthListener {
        return shareAuthListener
    }

    /**
     * Takes effect for later taps, because the login button reads the listener through
     * getShareAuthListener at click time.
     */
    fun setShareAuthListener(mAuthListener: UMAuthListener) {
        this.shareAuthListener = mAuthListener
    }

    fun getCommonService(): CommonService {
        return commonService
    }
}
