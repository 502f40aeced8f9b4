/*
 * Exposes native actions to the page in an embedded web view: each @JavascriptInterface method can
 * be called from JavaScript. Each call returns a session value from TokenManager, opens a screen
 * through ARouter or a router helper, or starts a signed request whose result drives a dialog,
 * toast, clipboard copy or share. All signed requests follow one pattern: the common parameter
 * string from RetrofitManager is sent as a JSON body, and the signature is the MD5 of that string
 * plus its length. Invitation sharing has two parallel chains, the plain one and the one whose
 * names end in 1, which reads the newer response shape and adds a copy-link option.
 */
package com.zaltavia.module_invitation.bridgt

import android.app.Activity
import android.content.Context
import android.util.Log
import android.webkit.JavascriptInterface
import androidx.fragment.app.FragmentActivity
import com.alibaba.android.arouter.launcher.ARouter
import com.umeng.socialize.bean.SHARE_MEDIA
import com.zaltavia.frame.api.CommonService
import com.zaltavia.frame.api.RetrofitManager
import com.zaltavia.frame.api.bean.EarnCourseConfigData
import com.zaltavia.frame.api.bean.UpdateVersionData
import com.zaltavia.frame.api.config.ConfigManager
import com.zaltavia.frame.api.dto.BusDataDTO
import com.zaltavia.frame.api.dto.RespDTO
import com.zaltavia.frame.api.http.RxAdapter
import com.zaltavia.frame.api.http.TokenManager
import com.zaltavia.module_invitation.data.InvitationContentData
import com.zaltavia.module_invitation.data.InvitationContentNewData
import com.zaltavia.view.webview.X5WebView
import app.core.frame.base.observer.BaseObserver
import app.sound.ARouterHelper
import app.core.base.common.thread.TipHelper
import app.text.ClipboardUtil
import app.text.DeviceUtils
import app.text.ToastUtils
import app.text.TopActivityUtils
import app.text.coder.MD5Coder
import app.common.utils.image.BitmapUtil
import app.prefs.SpUtils
import app.common.invite.api.InvitationService
import app.ads.PageJumpRouter
import app.core.share.ShareHelper
import app.dialog2.FaceShareDialog
import app.dialog2.InvitationShareDialog
import app.dialog2.InviteShareDialog
import app.dialog2.UpdateDialog
import okhttp3.MediaType
import okhttp3.RequestBody

/**
 * The context is nullable. openWX and openQQ pass it on as it is, while the update, finish, dialog
 * and share paths assert it or cast it to Activity or FragmentActivity, so those paths need a
 * non-null context of that type.
 */
class CommonWebContrl(
    private val context: Context?,
    webView: X5WebView?
) {

    companion object {
        const val key = "YOUR_SECRET_KEY"
    }

    /**
     * 通用服务
     */
    val mCommonService: CommonService = RetrofitManager
        .getInstance()
        .getmRetrofit()
        .create(CommonService::class.java)

    /**
     * The in-app page jumps all open the same WebViewActivity route and differ only in the url
     * extra. jumpArticleDetail passes the page's own URL through unchanged.
     */
    @JavascriptInterface
    fun jumpPrivacy() {
        ARouter.getInstance().build("/moduleMine/WebViewActivity")
            .withString("url", "http://web.example/privacyPolicy").navigation()
    }


    @JavascriptInterface
    fun jumpUserAgreement() {
        ARouter.getInstance().build("/moduleMine/WebViewActivity")
            .withString("url", "http://web.example/userAgreement").navigation()
    }

    @JavascriptInterface
    fun jumpAboutUs() {
        ARouter.getInstance().build("/moduleMine/WebViewActivity")
            .withString("url", "http://web.example/au").navigation()
    }

    @JavascriptInterface
    fun jumpArticleDetail(url: String) {
        ARouter.getInstance().build("/moduleMine/WebViewActivity")
            .withString("url", url).navigation()
    }

    /**
     * The getters hand values straight from TokenManager to the page. Ids go through toString so
     * the page always receives text.
     */
    @JavascriptInterface
    fun getToken(): String = TokenManager.getToken()

    @JavascriptInterface
    fun getUserId(): String = TokenManager.getUseID().toString()

    @JavascriptInterface
    fun getZBToken(): String = TokenManager.getZBToken()

    @JavascriptInterface
    fun getZBUserId(): String = TokenManager.getZBUseID().toString()

    @JavascriptInterface
    fun goSuggestion() {
        ARouterHelper.navigate("/moduleMine/SuggestionActivity")
    }

    @JavascriptInterface
    fun contactUs() {
        PageJumpRouter.openContactUs()
    }

    @JavascriptInterface
    fun openWX() {
        DeviceUtils.openWechat(context)
    }

    @JavascriptInterface
    fun checkUpdate() {
        // The request starts inside TipHelper.post rather than directly in the bridge call. Its
        // observer may later show UpdateDialog with context!!, so this path needs a non-null
        // context.
        TipHelper.post {
            // getParams(null) gives the common parameter string, which serves as both the JSON
            // request body and the input to the signature.
            val key = RetrofitManager.getInstance().getParams(null)
            val value = RequestBody.create(
                MediaType.get(RetrofitManager.JsonMediaType),
                key
            )
            // The signature hashes the parameter string followed by its length; for example, a
            // 10-character string "abcdefghij" is hashed as "abcdefghij10".
            val sign = MD5Coder.encode(key + key.length)
            mCommonService.updateVersion(sign, value)
                .compose(RxAdapter.schedulersTransformer())
                .compose(RxAdapter.exceptionTransformer())
                .subscribe(object : BaseObserver<RespDTO<UpdateVersionData>>() {
                    override fun onNext(t: RespDTO<UpdateVersionData>) {
                        val versionData = t.data.busData
                        // An update is offered only when the server's version_number is strictly
                        // greater than the installed version code. A server value of 12 against an
                        // installed 11 shows the dialog, while 11 against 11 falls through to the
                        // up-to-date toast.
                        if (versionData.version_number > TopActivityUtils.getVersionCode()) {
                            // apk_url is appended to the fixed files host to form the download
                            // address, and update_type is handed to the dialog unchanged.
                            UpdateDialog.show(
                                context!!,
                                "发现新版本",
                                versionData.version,
                                versionData.version_number,
                                versionData.content,
                                "http://files.example/" + versionData.apk_url,
                                versionData.update_type
                            )
                        } else {
                            ToastUtils.show("已是最新版本")
                        }
                    }
                })
        }
    }

    @JavascriptInterface
    fun logout() {
        // The stored login data is cleared before the login route opens, so that screen does not
        // start with the old values.
        SpUtils.getEditor("login_data_file").clear()
        ARouterHelper.navigate("/moduleLogin/main2")
    }

    @JavascriptInterface
    fun unsubscribe() {
        ARouterHelper.navigate("/moduleMine/LogoutActivity")
    }

    /**
     * A null context or one that is not an Activity makes this cast throw instead of closing
     * anything.
     */
    @JavascriptInterface
    fun finish() {
        (context as Activity).finish()
    }

    @JavascriptInterface
    fun openQQ(type: Int, qq: String) {
        // Type 1 opens a one-to-one chat with the given number. Any other value, including 0,
        // treats the string as a group to join.
        if (type == 1) {
            DeviceUtils.openQqChat(context, qq)
        } else {
            DeviceUtils.joinQqGroup(context, qq)
        }

    }

    @JavascriptInterface
    fun playEarnCourse(position: Int) {
        // The course configuration is fetched on every call through a fresh CommonService rather
        // than mCommonService, and it is not kept afterwards.
        TipHelper.post {
            val key = RetrofitManager.getInstance().getParams(null)
            val value = RequestBody.create(
                MediaType.get(RetrofitManager.JsonMediaType),
                key
            )
            val sign = MD5Coder.encode(key + key.length)
            RetrofitManager.getInstance().getmRetrofit().create(CommonService::class.java)
                .getEarnCourseConfig(sign, value)
                .compose(RxAdapter.schedulersTransformer())
                .compose(RxAdapter.exceptionTransformer())
                .subscribe(object : BaseObserver<RespDTO<BusDataDTO<EarnCourseConfigData>>>() {
                    override fun onNext(t: RespDTO<BusDataDTO<EarnCourseConfigData>>) {
                        val planData = t.data.busData
                        // Position 1 plays videos[5] and position 2 plays videos[4]. Any other
                        // position still performs the request but opens nothing.
                        if (position == 1)
                            ARouter.getInstance().build("/moduleMine/WebViewVideoActivity")
                                .withString("url", planData.videos[5]).navigation()
                        if (position == 2)
                            ARouter.getInstance().build("/moduleMine/WebViewVideoActivity")
                                .withString("url", planData.videos[4]).navigation()
                    }
                })
        }
    }

    @JavascriptInterface
    fun jumpPay(type: Int) {
        // Type 0 opens the balance payment screen, and every other value opens the deposit screen.
        if (type == 0) {
            ARouterHelper.navigate("/moduleMine/ZbPayBalanceActivity")
        } else {
            ARouterHelper.navigate("/moduleMine/ZbPayDepositActivity")
        }
    }

    @JavascriptInterface
    fun jumpZbTaskDetail(taskId: String) {
    }

    @JavascriptInterface
    fun jumpUserTaskInfo(user_task_id: String) {
    }

    @JavascriptInterface
    fun jumpBillMember() {
    }

    /**
     * 获取邀请链接并复制到剪贴板
     */
    private fun copyInvitationLink() {
        // Uses the newer invitation endpoint and needs only share_url from it. The success toast
        // is raised inside onNext after the copy, so it appears only when a response arrives.
        val key = RetrofitManager.getInstance().getParams(null)
        val value = RequestBody.create(
            MediaType.get(RetrofitManager.JsonMediaType),
            key
        )
        val sign = MD5Coder.encode(key + key.length)
        RetrofitManager.getInstance().getmRetrofit().create(InvitationService::class.java)
            .getInvitationContentNew(sign, value)
            .compose(RxAdapter.schedulersTransformer())
            .compose(RxAdapter.exceptionTransformer())
            .subscribe(object : BaseObserver<RespDTO<InvitationContentNewData>>() {
                override fun onNext(t: RespDTO<InvitationContentNewData>) {
                    ClipboardUtil.copy(t.data.busData.share_url)
                    ToastUtils.show("复制链接成功")
                }
            })
    }

    /**
     * 获取邀请内容并分享到指定平台
     */
    private fun getInvitationContent(shareMedia: SHARE_MEDIA) {
        // Reads the older response shape: title, content and logo sit inside invitation_content,
        // while share_url sits directly in busData. The logo path is made absolute by prefixing
        // the files host.
        val key = RetrofitManager.getInstance().getParams(null)
        val value = RequestBody.create(
            MediaType.get(RetrofitManager.JsonMediaType),
            key
        )
        val sign = MD5Coder.encode(key + key.length)
        RetrofitManager.getInstance().getmRetrofit().create(InvitationService::class.java)
            .getInvitationContent(sign, value)
            .compose(RxAdapter.schedulersTransformer())
            .compose(RxAdapter.exceptionTransformer())
            .subscribe(object : BaseObserver<RespDTO<InvitationContentData>>() {
                override fun onNext(t: RespDTO<InvitationContentData>) {
                    // ShareHelper receives the context cast to FragmentActivity, so this path
                    // requires the controller to have been built with one.
                    ShareHelper.share(
                        context as FragmentActivity,
                        t.data.busData.invitation_content.title,
                        t.data.busData.invitation_content.content,
                        t.data.busData.share_url,
                        "http://files.example/" + t.data.busData.invitation_content.logo,
                        shareMedia
                    )
                }
            })
    }

    /**
     * 获取新版邀请内容并分享到指定平台
     */
    private fun getInvitationContent1(shareMedia: SHARE_MEDIA) {
        // Same flow as getInvitationContent but against getInvitationContentNew, whose busData is
        // flat and carries desc where the older shape has content.
        val key = RetrofitManager.getInstance().getParams(null)
        val value = RequestBody.create(
            MediaType.get(RetrofitManager.JsonMediaType),
            key
        )
        val sign = MD5Coder.encode(key + key.length)
        RetrofitManager.getInstance().getmRetrofit().create(InvitationService::class.java)
            .getInvitationContentNew(sign, value)
            .compose(RxAdapter.schedulersTransformer())
            .compose(RxAdapter.exceptionTransformer())
            .subscribe(object : BaseObserver<RespDTO<InvitationContentNewData>>() {
                override fun onNext(t: RespDTO<InvitationContentNewData>) {
                    ShareHelper.share(
                        context as FragmentActivity,
                        t.data.busData.title,
                        t.data.busData.desc,
                        t.data.busData.share_url,
                        "http://files.example/" + t.data.busData.logo,
                        shareMedia
                    )
                }
            })
    }

    @JavascriptInterface
    fun getAppId(): String = TokenManager.getAppId()

    /**
     * The invitation dialog does not use imageUrl itself. The listener keeps it and passes it to
     * the face-to-face dialog only if the user picks that option.
     */
    @JavascriptInterface
    fun openShareDialog(imageUrl: String) {
        Log.e("XXXXXX", "1、" + imageUrl)
        TipHelper.post {
            InvitationShareDialog.showInvitationShare(
                context as Activity,
                object : InvitationShareDialog.InvitationShareListener {
                    override fun onShareWechat() {
                        getInvitationContent(SHARE_MEDIA.WEIXIN)
                    }

                    override fun onShareQq() {
                        getInvitationContent(SHARE_MEDIA.QQ)
                    }

                    override fun onShareFace() {
                        // The face-to-face dialog is opened through a second TipHelper.post rather
                        // than straight from inside the listener callback.
                        TipHelper.post({
                            openFaceToFaceDialog(imageUrl)
                        })
                    }
                })
        }
    }

    /**
     * Counterpart of openShareDialog for the newer dialog. Its share options route to
     * getInvitationContent1, and onCopy copies the invitation link.
     */
    @JavascriptInterface
    fun openShareDialog1(imageUrl: String) {
        Log.e("XXXXXX", "1、" + imageUrl)
        TipHelper.post {
            InviteShareDialog.showInviteShare(
                context as Activity,
                object : InviteShareDialog.ShareListener {
                    override fun onShareWechat() {
                        getInvitationContent1(SHARE_MEDIA.WEIXIN)
                    }

                    override fun onShareQq() {
                        getInvitationContent1(SHARE_MEDIA.QQ)
                    }

                    override fun onShareFace() {
                        TipHelper.post({
                            openFaceToFaceDialog1(imageUrl)
                        })
                    }

                    override fun onCopy() {
                        copyInvitationLink()
                    }
                })
        }
    }

    /**
     * Shows the image with options for WeChat friends, Moments, QQ and saving. The three share
     * options fetch the invitation text through getInvitationContent before anything is shared.
     */
    fun openFaceToFaceDialog(imageUrl: String) {
        FaceShareDialog.show(
            context as Activity,
            imageUrl,
            object : FaceShareDialog.FaceShareListener {
                override fun onShareWechat() {
                    getInvitationContent(SHARE_MEDIA.WEIXIN)
                }

                override fun onShareQq() {
                    // QQ sharing runs only when neither the QQ app id nor the key in ConfigManager
                    // equals the string "0". If either one does, a toast saying the feature is not
                    // yet available is shown instead.
                    if (ConfigManager.qq_app_id != "0" && ConfigManager.qq_app_key != "0") {
                        getInvitationContent(SHARE_MEDIA.QQ)
                    } else {
                        ToastUtils.show("功能正在完善中，敬请期待")
                    }
                }

                override fun onShareDownLoad() {
                    // Decoding and saving run on a new plain thread, and the success toast is
                    // posted back through TipHelper.post. Splitting "data:image/png;base64,AAAA"
                    // on commas yields two parts, so part [1], "AAAA", is decoded; a string with
                    // no comma saves nothing and shows no toast.
                    Thread {
                        // imageUrl 为 data URL，逗号后为 Base64 图片数据
                        if (imageUrl.split(",").size >= 2) {
                            BitmapUtil.saveImage(
                                BitmapUtil.decodeBase64(imageUrl.split(",")[1]),
                                "invitation_pic"
                            )
                            TipHelper.post { ToastUtils.show("保存成功") }
                        }
                    }.start()

                }

                // WEIXIN_CIRCLE targets Moments, so this option shares the same invitation content
                // to a different destination than onShareWechat.
                override fun onShareCircle() {
                    getInvitationContent(SHARE_MEDIA.WEIXIN_CIRCLE)
                }
            })
    }

    /**
     * Same options as openFaceToFaceDialog, but the share calls go through getInvitationContent1
     * and the newer response shape.
     */
    fun openFaceToFaceDialog1(imageUrl: String) {
        FaceShareDialog.show(
            context as Activity,
            imageUrl,
            object : FaceShareDialog.FaceShareListener {
                override fun onShareWechat() {
                    getInvitationContent1(SHARE_MEDIA.WEIXIN)
                }

                override fun onShareQq() {
                    // The same "0" check on the QQ app id and key as in openFaceToFaceDialog
                    // decides between sharing and the not-yet-available toast.
                    if (ConfigManager.qq_app_id != "0" && ConfigManager.qq_app_key != "0") {
                        getInvitationContent1(SHARE_MEDIA.QQ)
                    } else {
                        ToastUtils.show("功能正在完善中，敬请期待")
                    }
                }

                override fun onShareDownLoad() {
                    // Only the segment after the first comma is decoded. For "a,b,c" the split
                    // yields three parts and only "b" is saved, so any later segments are dropped.
                    Thread {
                        // imageUrl 为 data URL，逗号后为 Base64 图片数据
                        if (imageUrl.split(",").size >= 2) {
                            BitmapUtil.saveImage(
                                BitmapUtil.decodeBase64(imageUrl.split(",")[1]),
                                "invitation_pic"
                            )
                            TipHelper.post { ToastUtils.show("保存成功") }
                        }
                    }.start()

                }

                // Moments sharing here also reads the newer content shape through
                // getInvitationContent1.
                override fun onShareCircle() {
                    getInvitationContent1(SHARE_MEDIA.WEIXIN_CIRCLE)
                }
            })
    }
}
