// Stand-in for the CSJ ad SDK's GroMore info of a feed ad: the stand-in's ads are all express (template) ads.
package com.bytedance.sdk.openadsdk.mediation.manager;

public class MediationNativeManager {
    public boolean isExpress() {
        return true;
    }
}
