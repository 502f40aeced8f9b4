/*
 * Builds a share card bitmap for an Rx Observable. It loads the background from imgUrl, places a
 * 200-pixel QR code of link at (115, 1035), draws code in white size-28 text at (381, 1199), then
 * emits the result once.
 */
package com.zaltavia.game_card.bridgt

import android.graphics.Bitmap
import android.graphics.Color

import qrcode.core.zxing.encode.QrCodeUtil
import app.common.utils.image.BitmapUtil
import app.base.util.bitmap.CardBitmapBuilder

import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe

class ShareBitmapObservable(val imgUrl: String, val link: String, val code: String) : ObservableOnSubscribe<Bitmap> {
    override fun subscribe(emitter: ObservableEmitter<Bitmap>) {
        val background = BitmapUtil.loadBitmap(imgUrl)
        val qrCode = QrCodeUtil.createQrCode(link, 200)
        val composeCard = BitmapUtil.composeCard(background, qrCode, 115f, 1035f, 1f)
        val drawText = CardBitmapBuilder.build(composeCard, code, 28, Color.parseColor("#FFFFFF"), 255, 381F, 1199F, false, false)
        emitter.onNext(drawText)
    }

}
