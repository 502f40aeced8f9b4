/*
 * Completes the share-info chain on the main thread. It takes the generated poster, marks the
 * controller's share info as ready and caches the bitmap. Only when the ShareInfoObserver was
 * created with isShow true does it share at once, using the same image-or-link choice as
 * InvitationWebContrl.share.
 */
package com.zaltavia.module_invitation.bridgt

import android.graphics.Bitmap
import androidx.fragment.app.FragmentActivity
import app.core.share.ShareHelper
import app.text.ClipboardUtil
import io.reactivex.functions.Consumer

class ShareBitmapConsumer(
    private var observer: ShareInfoObserver

) : Consumer<Bitmap> {
    /**
     * Runs for the single poster that ShareBitmapObservable emits; the flag and bitmap are set
     * before any sharing, so later share() calls use the cache.
     */
    override fun accept(t: Bitmap?) {
        observer.contrl.isGetShareInfo = true
        observer.contrl.shareBitmap = t
        if (observer.isShow) {
            // A wechat_type of 1 copies the text and shares the poster itself; otherwise it builds
            // a web link from wechat_detail and the moments logo.
            if (observer.contrl.busData != null && observer.contrl.busData?.wechat_type == 1) {
                //复制文案
                val text = observer.contrl.busData?.wechat_detail?.text ?: ""
                ClipboardUtil.copy(text)
                //微信分享图片
                                ShareHelper.shareImage(observer.contrl.context as FragmentActivity, t, observer.shareType)
            } else {
                //分享网页链接
                ShareHelper.shareWebLink(
                    observer.contrl.context as FragmentActivity,
                    observer.contrl.busData?.wechat_detail?.card_title,
                    observer.contrl.busData?.wechat_detail?.card_sub_title,
                    observer.contrl.busData?.wechat_detail?.link,
                    observer.contrl.busData?.wechat_moments_detail?.logo?.let { "http://files.example/${it}" } ?: "",
                    observer.shareType
                )
            }
        }
    }

}
