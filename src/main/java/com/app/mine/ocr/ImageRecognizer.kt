/*
 * Sends a picture file to the OCR SDK with the request parameters for its kind, and reports to one
 * Callback. On success the Callback gets the raw JSON of the response, and on failure the error's
 * message. Each recognize method sets up a params object for the file, wraps the callback in a
 * typed listener and starts the SDK call. The result arrives later through that listener.
 */
package com.app.mine.ocr

import android.content.Context
import com.baidu.ocr.sdk.OCR
import com.baidu.ocr.sdk.OnResultListener
import com.baidu.ocr.sdk.exception.OCRError
import com.baidu.ocr.sdk.model.BankCardParams
import com.baidu.ocr.sdk.model.GeneralBasicParams
import com.baidu.ocr.sdk.model.OcrRequestParams
import com.baidu.ocr.sdk.model.QrcodeParams
import com.baidu.ocr.sdk.model.ResponseResult
import java.io.File

/** Runs Baidu OCR over a picture file by kind; the callback gets the answer's JSON or the error's message. */
object ImageRecognizer {
    interface Callback {
        fun onSuccess(result: String?)
        fun onError(result: String?)
    }

    /**
     * A typed adapter, so one Callback can serve every SDK call whatever its response class. Only
     * jsonRes is passed on, so callers parse the JSON themselves.
     */
    private fun <T : ResponseResult> listener(callback: Callback) = object : OnResultListener<T> {
        override fun onResult(result: T) = callback.onSuccess(result.jsonRes)
        override fun onError(error: OCRError) = callback.onError(error.message)
    }

    /**
     * Sets only the image file and leaves every other parameter at the params class's default.
     */
    private fun <P : OcrRequestParams> params(params: P, filePath: String) = params.apply { imageFile = File(filePath) }

    @JvmStatic
    fun recognizeText(context: Context, filePath: String, callback: Callback) =
        OCR.getInstance(context).recognizeGeneralBasic(params(GeneralBasicParams(), filePath), listener(callback))

    @JvmStatic
    fun recognizeBankCard(context: Context, filePath: String, callback: Callback) =
        OCR.getInstance(context).recognizeBankCard(params(BankCardParams(), filePath), listener(callback))

    @JvmStatic
    fun recognizeBusinessLicense(context: Context, filePath: String, callback: Callback) =
        OCR.getInstance(context).recognizeBusinessLicense(params(OcrRequestParams(), filePath), listener(callback))

    @JvmStatic
    fun recognizeQrcode(context: Context, filePath: String, callback: Callback) =
        OCR.getInstance(context).recognizeQrcode(params(QrcodeParams(), filePath), listener(callback))

    @JvmStatic
    fun recognizeReceipt(context: Context, filePath: String, callback: Callback) =
        OCR.getInstance(context).recognizeReceipt(params(OcrRequestParams(), filePath), listener(callback))
}
