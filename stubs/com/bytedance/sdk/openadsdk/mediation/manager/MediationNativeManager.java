// Stand-in for the CSJ ad SDK's GroMore info of a feed ad: the stand-in's ads are all express
// (template) ads; the eCPM is known once the ad has shown (null before).
package com.bytedance.sdk.openadsdk.mediation.manager;

public class MediationNativeManager {
    private MediationAdEcpmInfo showEcpm;

    /** Called by the ad when it shows: the stand-in's eCPM, as every placeholder ad reports it. */
    public void shown() {
        showEcpm = new MediationAdEcpmInfo("100");
    }

    public MediationAdEcpmInfo getShowEcpm() {
        return showEcpm;
    }

    public boolean isExpress() {
        return true;
    }
}
