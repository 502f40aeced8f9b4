/*
 * Builds the share poster on subscription. It loads the background image from imgUrl, overlays a
 * QR code that encodes link, draws code onto the result in white, and emits the finished bitmap as
 * a single item.
 */
package com.zaltavia.module_invitation.bridgt

import android.graphics.Bitmap
import android.graphics.Color
import app.common.utils.image.BitmapUtil
import app.base.util.bitmap.CardBitmapBuilder as QrPosterUtil
import qrcode.core.zxing.encode.QrCodeUtil as QrCodeEncoder
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe

class ShareBitmapObservable(private val imgUrl: String, private val link: String, private val code: String) : ObservableOnSubscribe<Bitmap> {
    /**
     * Runs on whatever scheduler the subscriber picks, which is the IO scheduler in
     * ShareInfoObserver, because loading the image and encoding the QR code happen synchronously
     * here.
     */
    override fun subscribe(emitter: ObservableEmitter<Bitmap>) {
        val img: Bitmap = QrPosterUtil.createQrPoster(
            BitmapUtil.overlay(BitmapUtil.loadBitmap(imgUrl), QrCodeEncoder.createQrCode(link, 200), 115f, 1035f, 1f),
            code,
            28,
            Color.parseColor("#FFFFFF"),
            255,
            381f,
            1199f,
            false,
            false
        )
        emitter.onNext(img)
    }
}
