// Stand-in for the Kuaishou ad SDK, which is not served and can't run here: init keeps the config
// and succeeds when it carries an app id; the load manager is there only after that; no network.
package com.kwad.sdk.api;

import android.content.Context;

public final class KsAdSDK {
    private static SdkConfig config;
    private static KsLoadManager loadManager;

    private KsAdSDK() {
    }

    public static boolean init(Context context, SdkConfig sdkConfig) {
        config = sdkConfig;
        boolean ok = config.getAppId() != null && !config.getAppId().isEmpty();
        loadManager = ok ? new KsLoadManager() : null;
        return ok;
    }

    public static SdkConfig getConfig() {
        return config;
    }

    public static KsLoadManager getLoadManager() {
        return loadManager;
    }
}
