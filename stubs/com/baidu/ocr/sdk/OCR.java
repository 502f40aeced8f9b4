/*
 * Stand-in for Baidu OCR (com.baidu.ocr.sdk.OCR), not served (a vendor jar with a native library
 * and a licence file): the token set-up issues a local access token, valid for 30 days and kept
 * in the app's preferences until it expires, and answers it to the listener on the main thread.
 * Recognition is Baidu's remote service: the stand-in answers each recognize call on the main
 * thread with a result of the service's JSON shape that finds no text, or with an error when the
 * picture can't be read (no token yet, no file, an empty file).
 */
package com.baidu.ocr.sdk;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.baidu.ocr.sdk.exception.OCRError;
import com.baidu.ocr.sdk.model.AccessToken;
import com.baidu.ocr.sdk.model.BankCardParams;
import com.baidu.ocr.sdk.model.BankCardResult;
import com.baidu.ocr.sdk.model.GeneralBasicParams;
import com.baidu.ocr.sdk.model.GeneralResult;
import com.baidu.ocr.sdk.model.OcrRequestParams;
import com.baidu.ocr.sdk.model.OcrResponseResult;
import com.baidu.ocr.sdk.model.QrcodeParams;

import java.io.File;
import java.util.function.Function;

import java.util.UUID;
import java.util.concurrent.TimeUnit;

public class OCR {

    private static OCR instance;

    private final Context context;
    private AccessToken accessToken;

    private OCR(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized OCR getInstance(Context context) {
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new OCR(context);
        }
        return instance;
    }

    public void initAccessToken(OnResultListener<AccessToken> listener, Context context) {
        SharedPreferences prefs = this.context.getSharedPreferences("com.baidu.ocr.sdk", Context.MODE_PRIVATE);
        AccessToken token = new AccessToken(prefs.getString("token", null), prefs.getLong("expires", 0L));
        if (token.getAccessToken() == null || token.hasExpired()) {
            token = new AccessToken(UUID.randomUUID().toString(),
                    System.currentTimeMillis() + TimeUnit.DAYS.toMillis(30));
            prefs.edit().putString("token", token.getAccessToken()).putLong("expires", token.getExpiresTime()).apply();
        }
        accessToken = token;
        AccessToken answer = token;
        new Handler(Looper.getMainLooper()).post(() -> listener.onResult(answer));
    }

    public AccessToken getAccessToken() {
        return accessToken;
    }

    public void recognizeGeneralBasic(GeneralBasicParams params, OnResultListener<GeneralResult> listener) {
        answer(params, listener, GeneralResult::new, "{\"words_result\":[],\"words_result_num\":0}");
    }

    public void recognizeBankCard(BankCardParams params, OnResultListener<BankCardResult> listener) {
        answer(params, listener, BankCardResult::new,
                "{\"result\":{\"bank_card_number\":\"\",\"bank_name\":\"\",\"bank_card_type\":0}}");
    }

    public void recognizeBusinessLicense(OcrRequestParams params, OnResultListener<OcrResponseResult> listener) {
        StringBuilder fields = new StringBuilder();
        for (String name : new String[]{"经营范围", "组成形式", "法人", "证件编号", "注册资本", "单位名称", "社会信用代码",
                "实收资本", "核准日期", "成立日期", "税务登记号", "地址", "登记机关", "类型"}) {
            fields.append(fields.length() == 0 ? "" : ",").append('"').append(name).append("\":{\"words\":\"无\"}");
        }
        answer(params, listener, OcrResponseResult::new, "{\"words_result\":{" + fields + "},\"words_result_num\":14}");
    }

    public void recognizeQrcode(QrcodeParams params, OnResultListener<OcrResponseResult> listener) {
        answer(params, listener, OcrResponseResult::new, "{\"codes_result\":[],\"codes_result_num\":0}");
    }

    public void recognizeReceipt(OcrRequestParams params, OnResultListener<OcrResponseResult> listener) {
        answer(params, listener, OcrResponseResult::new, "{\"words_result\":[],\"words_result_num\":0}");
    }

    private <T> void answer(OcrRequestParams params, OnResultListener<T> listener, Function<String, T> result, String json) {
        File image = params.getImageFile();
        Handler main = new Handler(Looper.getMainLooper());
        if (accessToken == null || accessToken.hasExpired()) {
            main.post(() -> listener.onError(new OCRError(110, "Access token invalid or no longer valid")));
        } else if (image == null || !image.isFile() || image.length() == 0) {
            main.post(() -> listener.onError(new OCRError(216201, "image format error")));
        } else {
            main.post(() -> listener.onResult(result.apply(json)));
        }
    }
}
