package app.startup

import app.text.AppLogger
import com.baidu.ocr.sdk.OnResultListener
import com.baidu.ocr.sdk.exception.OCRError
import com.baidu.ocr.sdk.model.AccessToken

/** The OCR access token's answer at start-up: logged, the SDK keeps the token itself. */
class OcrTokenListener : OnResultListener<AccessToken> {
    override fun onResult(result: AccessToken) {
        AppLogger.log("OCR", "access token ready")
    }

    override fun onError(error: OCRError) {
        AppLogger.e("OCR", "access token failed: ${error.message}")
    }
}
