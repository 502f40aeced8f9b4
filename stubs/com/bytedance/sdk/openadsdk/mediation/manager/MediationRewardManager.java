// Stand-in for the CSJ ad SDK's GroMore info of a reward video: its eCPM once shown (null before).
package com.bytedance.sdk.openadsdk.mediation.manager;

public class MediationRewardManager {
    private MediationAdEcpmInfo showEcpm;

    public void setShowEcpm(MediationAdEcpmInfo showEcpm) {
        this.showEcpm = showEcpm;
    }

    public MediationAdEcpmInfo getShowEcpm() {
        return showEcpm;
    }
}
