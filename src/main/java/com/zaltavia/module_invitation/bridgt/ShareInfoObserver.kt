/*
 * Handles the share-info response by storing busData on the controller, then builds the poster off
 * the main thread and hands it to ShareBitmapConsumer, which completes any pending share. isShow
 * and shareType are carried along for that consumer.
 */
package com.zaltavia.module_invitation.bridgt

import app.core.frame.base.observer.BaseObserver
import com.umeng.socialize.bean.SHARE_MEDIA
import com.zaltavia.frame.api.dto.RespDTO
import com.zaltavia.frame.api.http.TokenManager
import com.zaltavia.module_invitation.data.ShareContentData
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

/**
 * 保存分享数据，并生成分享海报
 */
class ShareInfoObserver(
    val contrl: InvitationWebContrl,
    val isShow: Boolean,
    val shareType: SHARE_MEDIA
) : BaseObserver<RespDTO<ShareContentData>>() {
    override fun onNext(t: RespDTO<ShareContentData>) {
        val busData = t.data.busData
        contrl.busData = busData
        // The image URL is the file host plus the moments logo path, and the link falls back to an
        // empty string when it is missing.
        val imgUrl = "http://files.example/${busData?.wechat_moments_detail?.logo}"
        val link = busData?.wechat_detail?.link ?: ""
        // code is the current user ID as text, and it is drawn onto the poster.
        val code = TokenManager.getUseID().toString()
        // Poster creation runs on Schedulers.io and the result arrives on the main thread; a
        // failure only prints the stack trace and leaves isGetShareInfo false, so the next share()
        // fetches again.
        Observable.create(ShareBitmapObservable(imgUrl, link, code))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(ShareBitmapConsumer(this), Consumer<Throwable> { it.printStackTrace() })
    }
}
