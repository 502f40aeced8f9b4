// Stand-in for the CSJ ad SDK's full-screen video: showFullScreenVideoAd lays a full-screen
// placeholder over the activity and reports show, then (on the main thread) video complete; a tap
// reports the bar click, the close mark closes it. No reward. Its eCPM is known once shown.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.bytedance.sdk.openadsdk.mediation.manager.MediationAdEcpmInfo;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationRewardManager;

public class TTFullScreenVideoAd {
    private final AdSlot slot;
    private final MediationRewardManager mediationManager = new MediationRewardManager();
    private FullScreenVideoAdInteractionListener listener;

    public interface FullScreenVideoAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onSkippedVideo();
    }

    TTFullScreenVideoAd(AdSlot slot) {
        this.slot = slot;
    }

    public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener) {
        this.listener = listener;
    }

    public MediationRewardManager getMediationManager() {
        return mediationManager;
    }

    public void showFullScreenVideoAd(Activity activity, TTAdConstant.RitScenes scene, String sceneName) {
        showFullScreenVideoAd(activity);
    }

    /** Show and complete are posted, so a listener set right after this call still hears them. */
    public void showFullScreenVideoAd(Activity activity) {
        PlaceholderAd.cover(activity, slot, () -> {
            if (listener != null) listener.onAdVideoBarClick();
        }, () -> {
            if (listener != null) listener.onAdClose();
        });
        mediationManager.setShowEcpm(new MediationAdEcpmInfo(PlaceholderAd.ECPM));
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener == null) return;
            listener.onAdShow();
            listener.onVideoComplete();
        });
    }
}
