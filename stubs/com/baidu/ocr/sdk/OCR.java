/*
 * Stand-in for Baidu OCR (com.baidu.ocr.sdk.OCR), not served (a vendor jar with a native library
 * and a licence file): the token set-up issues a local access token, valid for 30 days and kept
 * in the app's preferences until it expires, and answers it to the listener on the main thread.
 */
package com.baidu.ocr.sdk;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.baidu.ocr.sdk.model.AccessToken;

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
        if (instance == null) {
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
}
