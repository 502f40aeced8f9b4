// Stand-in for the CSJ (Pangle/GroMore) ad SDK, which is not served and can't run here: entry point.
// Init succeeds at once; ads come from TTAdNative as plain placeholders, with no network.
package com.bytedance.sdk.openadsdk;

public final class TTAdSdk {
    private static final TTAdManager manager = new TTAdManager();
    private static TTAdConfig config;

    private TTAdSdk() {
    }

    public static void init(android.content.Context context, TTAdConfig adConfig) {
        config = adConfig;
    }

    public static boolean isInitSuccess() {
        return config != null;
    }

    public static TTAdManager getAdManager() {
        return manager;
    }
}
