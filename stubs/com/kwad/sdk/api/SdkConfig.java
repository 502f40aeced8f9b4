// Stand-in for the Kuaishou ad SDK's init settings (app id and name).
package com.kwad.sdk.api;

/**
 * build returns one config; later builder calls still change it.
 */
public class SdkConfig {
    private String appId;
    private String appName;

    public String getAppId() {
        return appId;
    }

    public String getAppName() {
        return appName;
    }

    public static class Builder {
        private final SdkConfig config = new SdkConfig();

        public Builder appId(String appId) {
            config.appId = appId;
            return this;
        }

        public Builder appName(String appName) {
            config.appName = appName;
            return this;
        }

        public SdkConfig build() {
            return config;
        }
    }
}
