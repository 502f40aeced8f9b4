// Stand-in for the Baidu Mobads SDK, which is not served and can't run here: the config keeps the
// app id (appsid) and name; init() succeeds when there is an app id; no network.
package com.baidu.mobads.sdk.api;

import android.content.Context;

public class BDAdConfig {
    private static BDAdConfig current;
    private String appsid;
    private String appName;

    public static BDAdConfig getCurrent() {
        return current;
    }

    public String getAppsid() {
        return appsid;
    }

    public String getAppName() {
        return appName;
    }

    public boolean init() {
        current = this;
        return appsid != null && !appsid.isEmpty();
    }

    public static class Builder {
        private final BDAdConfig config = new BDAdConfig();

        public Builder setAppName(String appName) {
            config.appName = appName;
            return this;
        }

        public Builder setAppsid(String appsid) {
            config.appsid = appsid;
            return this;
        }

        public BDAdConfig build(Context context) {
            return config;
        }
    }
}
