// Stand-in for the CSJ ad SDK's feed (information-flow) ad, always an express ad here: render()
// reports render success on the main thread; show when its view is attached, click on a tap,
// dislike (then the view leaves its parent) on the close mark.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.mediation.ad.MediationExpressRenderListener;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationNativeManager;

public class TTFeedAd {
    private final FrameLayout view;
    private final MediationNativeManager mediationManager = new MediationNativeManager();
    private MediationExpressRenderListener listener;
    private TTAdDislike.DislikeInteractionCallback dislike;
    private boolean destroyed;

    TTFeedAd(Context context, AdSlot slot) {
        view = PlaceholderAd.create(context, slot, v -> disliked());
        view.setOnClickListener(v -> {
            if (listener != null) listener.onAdClick();
        });
        PlaceholderAd.onFirstAttach(view, () -> {
            mediationManager.shown();
            if (listener != null) listener.onAdShow();
        });
    }

    public View getAdView() {
        return view;
    }

    public MediationNativeManager getMediationManager() {
        return mediationManager;
    }

    public void setExpressRenderListener(MediationExpressRenderListener listener) {
        this.listener = listener;
    }

    public void setDislikeCallback(Activity activity, TTAdDislike.DislikeInteractionCallback callback) {
        dislike = callback;
    }

    public void render() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener == null) return;
            if (destroyed) listener.onRenderFail(view, "ad destroyed", 40000);
            else listener.onRenderSuccess(view, view.getLayoutParams().width, view.getLayoutParams().height, true);
        });
    }

    private void disliked() {
        if (dislike != null) dislike.onSelected(0, "不感兴趣", false);
        if (view.getParent() != null) ((ViewGroup) view.getParent()).removeView(view);
    }

    public void destroy() {
        destroyed = true;
    }
}
