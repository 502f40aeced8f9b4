/*
 * Stand-in for Umeng Share's entry point (com.umeng.socialize.UMShareAPI), not served and needing
 * the WeChat/QQ apps: sign-in completes on the main thread with a local identity, one per device
 * kept in the app's preferences (unionid), its openid made from the platform's configured app id.
 */
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class UMShareAPI {

    private static UMShareAPI instance;

    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private UMShareAPI(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized UMShareAPI get(Context context) {
        // A new application (each test's under Robolectric) gets its own local identity.
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new UMShareAPI(context);
        }
        return instance;
    }

    /** Signs in on the platform and answers the user's profile to the listener, on the main thread. */
    public void getPlatformInfo(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        mainHandler.post(() -> {
            listener.onStart(platform);
            listener.onComplete(platform, UMAuthListener.ACTION_GET_PROFILE, profile(platform));
        });
    }

    /** The platform apps hand their answers back here; the local sign-in starts none, so none come. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    private Map<String, String> profile(SHARE_MEDIA platform) {
        SharedPreferences prefs = context.getSharedPreferences("umeng_socialize_local", Context.MODE_PRIVATE);
        String unionId = prefs.getString("unionid", null);
        if (unionId == null) {
            unionId = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString("unionid", unionId).apply();
        }
        String appId = PlatformConfig.APP_IDS.get(platform);
        String openId = UUID.nameUUIDFromBytes((appId + ":" + unionId).getBytes(StandardCharsets.UTF_8))
                .toString().replace("-", "");
        Map<String, String> data = new HashMap<>();
        data.put("uid", unionId);
        data.put("unionid", unionId);
        data.put("openid", openId);
        data.put("name", "用户" + unionId.substring(0, 6));
        data.put("gender", "");
        data.put("iconurl", "");
        data.put("profile_image_url", "");
        return data;
    }
}
