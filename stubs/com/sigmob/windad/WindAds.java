// Stand-in for the Sigmob ad SDK, which is not served and can't run here: start keeps the options
// and succeeds when they carry an app id; no network.
package com.sigmob.windad;

import android.content.Context;

public class WindAds {
    private static final WindAds shared = new WindAds();
    private WindAdOptions options;

    public static WindAds sharedAds() {
        return shared;
    }

    public boolean startWithOptions(Context context, WindAdOptions options) {
        this.options = options;
        return isInit();
    }

    public boolean isInit() {
        return options != null && options.getAppId() != null && !options.getAppId().isEmpty();
    }
}
