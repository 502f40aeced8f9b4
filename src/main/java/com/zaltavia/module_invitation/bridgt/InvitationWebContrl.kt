/*
 * Bridges a web page in an X5WebView to native features: token and user ID lookups, the clipboard,
 * WeChat authorization and binding, payment pages, and several share dialogs. The share dialogs
 * fetch invitation content from the server before passing it to ShareHelper. Each request body
 * comes from RetrofitManager.getParams, is signed with the MD5 of the params string followed by
 * its length, and runs through RxAdapter's scheduler and exception transformers. Share state is
 * kept in busData, shareBitmap and isGetShareInfo. ShareInfoObserver and ShareBitmapConsumer fill
 * these in after getShareInfo runs, which first happens in the constructor. Methods tagged
 * @JavascriptInterface are called from page script off the main thread, so the ones that open
 * dialogs post to runOnMain first.
 */
package com.zaltavia.module_invitation.bridgt

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.util.Log
import android.webkit.JavascriptInterface
import androidx.fragment.app.FragmentActivity
import app.core.frame.base.observer.BaseObserver
import app.sound.ARouterHelper
import app.sound.ActivityManager2
import app.common.frame.base.thread.runOnMain
import app.common.invite.api.InvitationService
import app.core.share.ShareHelper
import app.text.ClipboardUtil
import app.text.DeviceUtils
import app.text.ToastUtils
import app.text.coder.MD5Coder as Md5Coder
import app.common.utils.image.BitmapUtil
import app.dialog2.FaceShareDialog
import app.dialog2.InvitationShareDialog
import app.dialog2.InviteShareDialog
import app.dialog2.RecipeShareDialog
import com.umeng.socialize.UMAuthListener
import com.umeng.socialize.bean.SHARE_MEDIA
import com.zaltavia.frame.api.CommonService
import com.zaltavia.frame.api.RetrofitManager
import com.zaltavia.frame.api.config.ConfigManager
import com.zaltavia.frame.api.dto.BindWechatCodeReq
import com.zaltavia.frame.api.dto.RespDTO
import com.zaltavia.frame.api.http.RxAdapter
import com.zaltavia.frame.api.http.TokenManager
import com.zaltavia.module_invitation.data.InvitationContentData
import com.zaltavia.module_invitation.data.InvitationContentNewData
import com.zaltavia.module_invitation.data.ShareContentData
import com.zaltavia.view.webview.X5WebView
import okhttp3.MediaType
import okhttp3.RequestBody

/**
 * Holds the host context, which is cast to Activity or FragmentActivity wherever a dialog or share
 * needs one, and the web view that the bridge serves.
 */
class InvitationWebContrl(
    internal val context: Context?,
    val webView: X5WebView?
) {
    /**
     * Invitation service built once with the controller; each request method below creates a local
     * instance of the same name that shadows this field.
     */
    val mInvitationService: InvitationService =
        RetrofitManager.getInstance().getmRetrofit().create(InvitationService::class.java)
    /**
     * Becomes true only in ShareBitmapConsumer, after share data has arrived and the poster bitmap
     * is built; until then share() refetches instead of sharing.
     */
    internal var isGetShareInfo: Boolean = false
    /**
     * Share content written by ShareInfoObserver; a wechat_type of 1 selects image sharing, and
     * any other value or null selects link sharing.
     */
    var busData: ShareContentData.BusData? = null
    /**
     * Poster set by ShareBitmapConsumer; it is shared as an image when wechat_type is 1.
     */
    var shareBitmap: Bitmap? = null

    init {
        // Prefetches share data with isShow false, so a later share can use the cached data and
        // bitmap without another request.
        getShareInfo(false)
    }

    companion object {
        const val key: String = "YOUR_SECRET_KEY"
    }

    /**
     * @param message 调用js的时候传递过来的值
     * @return JS 返回的值
     */
    @JavascriptInterface
    fun getMessage(message: String): String {
        // Echoes the message back with "world !" appended, so "hello " returns "hello world !".
        return message + "world !"

    }

    @JavascriptInterface
    fun finish() {
        (context as Activity).finish()
    }


    @JavascriptInterface
    fun toastMessage(message: String) {
        // Only logs the value under the toastMessage tag; nothing is shown on screen.
        Log.i("toastMessage", "传递过来的值是： $message")
    }


    @JavascriptInterface
    fun jumpZbTaskDetail(taskId: String) {

    }

    @JavascriptInterface
    fun getToken(): String {
        // Returns the stored token so the page can use it in its own requests.
        return TokenManager.getToken()
    }

    @JavascriptInterface
    fun getUserId(): String {
        // String.format with "%s" gives the string form of the stored user ID, so 42 becomes "42".
        return String.format("%s", TokenManager.getUseID())
    }

    @JavascriptInterface
    fun bindWechat() {

        bindWechatByUnionId()
    }

    /**
     * 微信授权，绑定unionId
     */
    fun bindWechatByUnionId() {
        // Uses the top activity from ActivityManager2 rather than the stored context, and casts it
        // to FragmentActivity as authorize requires.
        val activity = ActivityManager2.getInstance().getTopActivity()
        ShareHelper.authorize(
            activity as FragmentActivity, SHARE_MEDIA.WEIXIN,
            object : UMAuthListener {
                override fun onStart(share_media: SHARE_MEDIA?) {}

                // On authorization success, reads the WeChat profile fields from the returned map
                // and posts them to bindWxCode; onStart, onError and onCancel do nothing, so a
                // failed or cancelled login gives no feedback.
                override fun onComplete(platform: SHARE_MEDIA?, action: Int, data: MutableMap<String, String>) {
                    //取到wxid
                    val openid = data["openid"]
                    val nickName = data["name"]
                    var avatarUrl = data["profile_image_url"]
                    // sex starts at 2 and becomes 1 only when gender equals the literal "男"; any
                    // other or missing gender stays 2.
                    var sex: Int? = 2
                    var unionId = data["unionid"]
                    if (data["gender"] == "男") {
                        sex = 1
                    }
                    val params = RetrofitManager.getInstance().getParams(BindWechatCodeReq(openid,
                        nickName,
                        avatarUrl,
                        sex,
                        unionId))
                    val body = RequestBody.create(MediaType.get(RetrofitManager.JsonMediaType), params)
                    // The signature is the MD5 of params followed by its length; for params "{}"
                    // the hashed text is "{}2".
                    val sn = Md5Coder.encode("" + params + params.length)
                    RetrofitManager.getInstance().getmRetrofit().create(CommonService::class.java)
                        .bindWxCode(sn, body)
                        .compose(RxAdapter.schedulersTransformer())
                        .compose(RxAdapter.exceptionTransformer())
                        .subscribe(object : BaseObserver<RespDTO<*>>() {
                            // Only a successful response shows a toast; errors are left to
                            // BaseObserver and the exception transformer.
                            override fun onNext(t: RespDTO<*>) {
                                ToastUtils.show("绑定成功")
                            }

                        })
                }

                override fun onError(platform: SHARE_MEDIA?, action: Int, t: Throwable?) {}

                override fun onCancel(platform: SHARE_MEDIA?, action: Int) {}
            })

    }

    @JavascriptInterface
    fun alertShareDialog() {
        // JavaScript bridge calls arrive off the main thread, so the dialog is posted to the main
        // thread before it is shown.
        runOnMain {
            RecipeShareDialog.showRecipeShare(context as Activity, listener)
        }
    }

    /**
     * Listener for the recipe share dialog; both of its choices go through share() with the
     * matching WeChat target.
     */
    private val listener: RecipeShareDialog.RecipeShareListener = object :
        RecipeShareDialog.RecipeShareListener {
        override fun onShareWechat() {
            share(SHARE_MEDIA.WEIXIN)
        }

        override fun onShareWeCircle() {
            share(SHARE_MEDIA.WEIXIN_CIRCLE)
        }
    }

    /**
     * Shares at once when share info and the poster are cached; otherwise calls getShareInfo with
     * isShow true, so ShareBitmapConsumer shares once the poster is ready.
     */
    private fun share(media: SHARE_MEDIA) {
        if (!isGetShareInfo) {
            getShareInfo(true, media)
        } else {
            // A wechat_type of 1 copies the text to the clipboard and shares the poster image. Any
            // other type, or a null busData, shares a web link built from wechat_detail, with the
            // moments logo path appended to the file host, or an empty thumbnail when the logo is
            // null.
            if (busData != null && busData?.wechat_type == 1) {
                //复制文案
                val text = busData?.wechat_detail?.text ?: ""
                ClipboardUtil.copy(text)
                //微信分享图片
                ShareHelper.shareImage(context as FragmentActivity, shareBitmap, media)
            } else {
                //分享网页链接
                ShareHelper.shareWebLink(
                    context as FragmentActivity,
                    busData?.wechat_detail?.card_title,
                    busData?.wechat_detail?.card_sub_title,
                    busData?.wechat_detail?.link,
                    busData?.wechat_moments_detail?.logo?.let { "http://files.example/${it}" } ?: "",
                    media
                )
            }

        }
    }


    @JavascriptInterface
    fun jumpPay(type: Int) {
        // Type 0 opens the balance payment page; every other value, such as 1 or -1, opens the
        // deposit page.
        if (type == 0)  ARouterHelper.navigate("/moduleMine/ZbPayBalanceActivity") else ARouterHelper.navigate("/moduleMine/ZbPayDepositActivity")
    }

    /**
     * 面对面分享
     *
     */
    fun openFaceToFaceDialog(imageUrl: String) {
        // Shows the face-to-face dialog with imageUrl; each share target first fetches invitation
        // content through getInvitationContent.
        FaceShareDialog.show(context as Activity, imageUrl, object : FaceShareDialog.FaceShareListener {
            override fun onShareWechat() {
                getInvitationContent(SHARE_MEDIA.WEIXIN)
            }

            override fun onShareCircle() {
                getInvitationContent(SHARE_MEDIA.WEIXIN_CIRCLE)
            }

            override fun onShareQq() {
                // When either QQ config value is "0", a toast is shown in place of the QQ share.
                if (ConfigManager.qq_app_id == "0" || ConfigManager.qq_app_key == "0") {
                    ToastUtils.show("功能正在完善中，敬请期待")
                } else {
                    getInvitationContent(SHARE_MEDIA.QQ)
                }
            }

            override fun onShareDownLoad() {
                // Decoding and saving run on a new thread, and the success toast is posted back to
                // the main thread.
                Thread(Runnable {
                    run {
                        // imageUrl is split on commas and the Base64 image is taken from after the
                        // first comma, so "data:image/png;base64,AAAA" decodes "AAAA". With no
                        // comma, nothing is saved and no toast appears.
                        if (imageUrl.split(",").size >= 2) {
                            val bitmap = BitmapUtil.base64ToBitmap(imageUrl.split(",")[1])

                            BitmapUtil.saveBitmap(bitmap, "invitation_pic")
                            runOnMain { ToastUtils.show("保存成功") }
                        }
                    }
                }).start()

            }
        })
    }

    /**
     * Fetches invitation content from the older endpoint and shares its title, content, share_url
     * and logo as a web link to the requested platform.
     */
    private fun getInvitationContent(shareType: SHARE_MEDIA) {
        val params = RetrofitManager.getInstance().getParams(null)
        val body = RequestBody.create(MediaType.get(RetrofitManager.JsonMediaType), params)
        val sn = Md5Coder.encode(params + params.length)
        val mInvitationService: InvitationService =
            RetrofitManager.getInstance().getmRetrofit().create(InvitationService::class.java)

        mInvitationService.getInvitationContent(sn, body)
            .compose(RxAdapter.schedulersTransformer())
            .compose(RxAdapter.exceptionTransformer())
            .subscribe(object : BaseObserver<RespDTO<InvitationContentData>>() {
                // The logo path is appended to the file host to form the thumbnail URL.
                override fun onNext(t: RespDTO<InvitationContentData>) {
                    //分享
                    ShareHelper.shareWebLink(
                        context as FragmentActivity,
                        t.data?.busData!!.invitation_content.title,
                        t.data?.busData!!.invitation_content.content,
                        t.data?.busData!!.share_url,
                        "http://files.example/" + t.data?.busData!!.invitation_content.logo,
                        shareType
                    )
                }
            })
    }


    @JavascriptInterface
    fun openShareDialog(imageUrl: String) {
        Log.e("XXXXXX", "1、" + imageUrl)
        runOnMain {
            // In the invitation dialog, WeChat and QQ fetch content through getInvitationContent,
            // and the face option opens openFaceToFaceDialog with the same imageUrl.
            InvitationShareDialog.showInvitationShare(
                context as Activity,
                object : InvitationShareDialog.InvitationShareListener {

                    override fun onShareWechat() {
                        getInvitationContent(SHARE_MEDIA.WEIXIN)
                    }

                    override fun onShareFace() {
                        runOnMain {
                            openFaceToFaceDialog(imageUrl)
                        }
                    }

                    override fun onShareQq() {
                        getInvitationContent(SHARE_MEDIA.QQ)
                    }
                })
        }


    }

    @JavascriptInterface
    fun gotoWechat() {
        // Opens WeChat through DeviceUtils; openWX below does the same.
        DeviceUtils.openWechat(context)
    }

    @JavascriptInterface
    fun openWX() {
        DeviceUtils.openWechat(context)
    }

    @JavascriptInterface
    fun getAppId(): String {
        return TokenManager.getAppId()
    }

    @JavascriptInterface
    fun getZBToken(): String {
        return TokenManager.getZBToken()
    }

    @JavascriptInterface
    fun getZBUserId(): String {
        // Formats the ZB user ID the same way getUserId formats the user ID.
        return String.format("%s", TokenManager.getZBUseID())
    }

    @JavascriptInterface
    fun getCopyContent(): String {
        // Returns the current clipboard text to the page, so script can read what the share flows
        // copied.
        return ClipboardUtil.getCopyContent()
    }

    @JavascriptInterface
    fun openShareDialog1(imageUrl: String) {
        Log.e("XXXXXX", "1、" + imageUrl)
        runOnMain {
            // Follows the same flow as openShareDialog but uses InviteShareDialog, whose options
            // call the newer endpoint through getInvitationContent1 and add a copy-link option.
            InviteShareDialog.showInviteShare(
                context as Activity,
                object : InviteShareDialog.ShareListener {

                    override fun onShareWechat() {
                        getInvitationContent1(SHARE_MEDIA.WEIXIN)
                    }

                    override fun onShareFace() {
                        runOnMain {
                            openFaceToFaceDialog1(imageUrl)
                        }
                    }

                    override fun onShareQq() {
                        getInvitationContent1(SHARE_MEDIA.QQ)
                    }

                    override fun onCopy() {
                        copyInvitationLink()
                    }
                })
        }


    }

    fun openFaceToFaceDialog1(imageUrl: String) {
        // Mirrors openFaceToFaceDialog, except that every share option fetches from the newer
        // endpoint through getInvitationContent1.
        FaceShareDialog.show(context as Activity, imageUrl, object : FaceShareDialog.FaceShareListener {
            override fun onShareWechat() {
                getInvitationContent1(SHARE_MEDIA.WEIXIN)
            }

            override fun onShareCircle() {
                getInvitationContent1(SHARE_MEDIA.WEIXIN_CIRCLE)
            }

            override fun onShareQq() {
                if (ConfigManager.qq_app_id == "0" || ConfigManager.qq_app_key == "0") {
                    ToastUtils.show("功能正在完善中，敬请期待")
                } else {
                    getInvitationContent1(SHARE_MEDIA.QQ)
                }
            }

            override fun onShareDownLoad() {
                Thread(Runnable {
                    run {
                        // Uses the same comma split and Base64 decode as openFaceToFaceDialog; a
                        // string with no comma saves nothing.
                        if (imageUrl.split(",").size >= 2) {
                            val bitmap = BitmapUtil.base64ToBitmap(imageUrl.split(",")[1])
                            BitmapUtil.saveBitmap(bitmap, "invitation_pic")
                            runOnMain { ToastUtils.show("保存成功") }
                        }
                    }
                }).start()

            }
        })
    }

    /**
     * Newer-endpoint counterpart of getInvitationContent; the response carries title, desc,
     * share_url and logo directly on busData rather than inside invitation_content.
     */
    private fun getInvitationContent1(shareType: SHARE_MEDIA) {
        val params = RetrofitManager.getInstance().getParams(null)
        val body = RequestBody.create(MediaType.get(RetrofitManager.JsonMediaType), params)
        val sn = Md5Coder.encode(params + params.length)
        val mInvitationService: InvitationService =
            RetrofitManager.getInstance().getmRetrofit().create(InvitationService::class.java)

        mInvitationService.getInvitationContentNew(sn, body)
            .compose(RxAdapter.schedulersTransformer())
            .compose(RxAdapter.exceptionTransformer())
            .subscribe(object : BaseObserver<RespDTO<InvitationContentNewData>>() {
                override fun onNext(t: RespDTO<InvitationContentNewData>) {
                    //分享
                    ShareHelper.shareWebLink(
                        context as FragmentActivity,
                        t.data?.busData!!.title,
                        t.data?.busData!!.desc,
                        t.data?.busData!!.share_url,
                        "http://files.example/" + t.data?.busData!!.logo,
                        shareType
                    )
                }
            })
    }


    /**
     * Requests content from the newer endpoint only to copy its share_url to the clipboard and
     * confirm with a toast.
     */
    private fun copyInvitationLink() {
        val params = RetrofitManager.getInstance().getParams(null)
        val body = RequestBody.create(MediaType.get(RetrofitManager.JsonMediaType), params)
        val sn = Md5Coder.encode(params + params.length)
        val mInvitationService: InvitationService =
            RetrofitManager.getInstance().getmRetrofit().create(InvitationService::class.java)

        mInvitationService.getInvitationContentNew(sn, body)
            .compose(RxAdapter.schedulersTransformer())
            .compose(RxAdapter.exceptionTransformer())
            .subscribe(object : BaseObserver<RespDTO<InvitationContentNewData>>() {
                override fun onNext(t: RespDTO<InvitationContentNewData>) {
                    ClipboardUtil.copy(t.data!!.busData.share_url)
                    ToastUtils.show("复制链接成功")
                }
            })
    }

    /**
     * 获取分享内容
     */
    fun getShareInfo(isShow: Boolean, shareType: SHARE_MEDIA = SHARE_MEDIA.WEIXIN) {

        // Posts a signed request built from null params; ShareInfoObserver stores the result and
        // builds the poster, and when isShow is true it shares to shareType, which defaults to
        // WeChat.
        val params = RetrofitManager.getInstance().getParams(null)
        val body = RequestBody.create(MediaType.get(RetrofitManager.JsonMediaType), params)
        val sn = Md5Coder.encode(params + params.length)
        val mInvitationService: InvitationService =
            RetrofitManager.getInstance().getmRetrofit().create(InvitationService::class.java)

        mInvitationService.getShareInfo(sn, body).compose(RxAdapter.schedulersTransformer())
            .compose(RxAdapter.exceptionTransformer())
            .subscribe(ShareInfoObserver(this, isShow, shareType))

    }
}
