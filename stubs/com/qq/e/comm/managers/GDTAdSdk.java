// Stand-in for the GDT (Tencent Ads) SDK, which is not served and can't run here: init keeps the
// app id and succeeds; ads are plain placeholders, with no network.
package com.qq.e.comm.managers;

import android.content.Context;

public final class GDTAdSdk {
    private static String appId;

    private GDTAdSdk() {
    }

    public static void init(Context context, String id) {
        appId = id;
    }

    public static boolean isInitialized() {
        return appId != null;
    }
}
