/*
 * Receives the finished share card bitmap and caches it in the controller held by
 * ShareInfoCallback. If that fetch was started from a share tap, it then shares right away, using
 * the same rules as CardWebContrl.share.
 */
package com.zaltavia.game_card.bridgt

import android.graphics.Bitmap

import androidx.fragment.app.FragmentActivity

import app.core.share.ShareHelper
import app.text.ClipboardUtil

import io.reactivex.functions.Consumer

class ShareBitmapObserver(val callback: ShareInfoCallback) : Consumer<Bitmap> {
    override fun accept(bitmap: Bitmap?) {
        // Both fields are set before sharing, so later share() calls use this cached bitmap
        // instead of fetching again.
        callback.contrl.isGetShareInfo = true
        callback.contrl.shareBitmap = bitmap

        // When isShow is false the fetch was only a prefetch, so the bitmap is stored and nothing
        // is shared.
        if (callback.isShow) {
            // wechat_type 1 shares the image and copies the text (empty if missing) to the
            // clipboard; anything else shares a link with the logo path added to the upload host
            // prefix.
            if (null != callback.contrl.busData && callback.contrl.busData!!.wechat_type == 1) {
                val cardtext = if (callback.contrl.busData?.wechat_detail?.text == null) {
                    ""
                } else {
                    callback.contrl.busData?.wechat_detail?.text
                }
                ClipboardUtil.copyText(cardtext)
                ShareHelper.shareImage(callback.contrl.context as FragmentActivity, bitmap, callback.media)
            } else {
                val activity = callback.contrl.context as FragmentActivity
                val cardTitle = callback.contrl.busData?.wechat_detail?.card_title
                val subTitle = callback.contrl.busData?.wechat_detail?.card_sub_title
                val link = callback.contrl.busData?.wechat_detail?.link
                val fullLogoUrl = callback.contrl.busData?.wechat_moments_detail?.logo
                ShareHelper.shareLink(activity, cardTitle, subTitle, link, fullLogoUrl?.let { "http://upload.example/${it}" } ?: "", callback.media)
            }
        }
    }
}
