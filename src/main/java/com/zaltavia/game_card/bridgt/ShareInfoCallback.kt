/*
 * Receives the card page's share-content response, keeps its business data on the bridge, then
 * builds the poster away from the main thread. onNext derives the image URL, the link and the user
 * ID as the code, runs a ShareBitmapObservable on the IO scheduler, and hands its result on the
 * main thread to a ShareBitmapObserver holding this callback.
 */
package com.zaltavia.game_card.bridgt

import android.util.Log
import app.core.frame.base.observer.BaseObserver
import com.umeng.socialize.bean.SHARE_MEDIA
import com.zaltavia.frame.api.dto.RespDTO
import com.zaltavia.frame.api.http.TokenManager
import com.zaltavia.module_invitation.data.ShareContentData
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/** Keeps the card page's share content and makes its poster; with isShow, shares it then. */
class ShareInfoCallback(val contrl: CardWebContrl, val isShow: Boolean, val media: SHARE_MEDIA) :
    BaseObserver<RespDTO<ShareContentData>>() {
    override fun onNext(t: RespDTO<ShareContentData>) {
        val busData = t.data.busData
        contrl.busData = busData
        val imgUrl = "http://upload.example/${busData?.wechat_moments_detail?.logo}"
        // With no WeChat detail or no link, the link is an empty string rather than null.
        val link = busData?.wechat_detail?.link ?: ""
        val code = TokenManager.getUseID().toString()
        // An error while building the poster is only logged, and nothing else runs for it here.
        Observable.create(ShareBitmapObservable(imgUrl, link, code))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(ShareBitmapObserver(this)) { Log.e("ShareInfoCallback", "poster", it) }
    }
}
