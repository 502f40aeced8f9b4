// Stand-in for the CSJ ad SDK's express (template) ad: render() lays out a plain placeholder view and
// reports render success on the main thread; show when the view is attached, click on a tap,
// dislike (then the view leaves its parent) on the close mark; its GroMore info reports the eCPM once
// it has shown.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.mediation.manager.MediationNativeManager;

public class TTNativeExpressAd {
    public static final int AD_TYPE = 5;
    private final FrameLayout view;
    private final MediationNativeManager mediationManager = new MediationNativeManager();
    private ExpressAdInteractionListener listener;
    private TTAdDislike.DislikeInteractionCallback dislike;
    private boolean destroyed;

    public interface ExpressAdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onRenderFail(View view, String msg, int code);

        void onRenderSuccess(View view, float width, float height);
    }

    TTNativeExpressAd(Context context, AdSlot slot) {
        view = PlaceholderAd.create(context, slot, v -> disliked());
        view.setOnClickListener(v -> {
            if (listener != null) listener.onAdClicked(v, AD_TYPE);
        });
        PlaceholderAd.onFirstAttach(view, () -> {
            mediationManager.shown();
            if (listener != null) listener.onAdShow(view, AD_TYPE);
        });
    }

    public interface ExpressVideoAdListener {
        void onVideoLoad();

        void onVideoError(int errorCode, int extraCode);

        void onVideoAdStartPlay();

        void onVideoAdPaused();

        void onVideoAdContinuePlay();

        void onProgressUpdate(long current, long duration);

        void onVideoAdComplete();

        void onClickRetry();
    }

    /** A draw ad's video "plays" while its view is attached: start on the first attach. */
    public void setVideoAdListener(ExpressVideoAdListener videoListener) {
        PlaceholderAd.onFirstAttach(view, () -> {
            videoListener.onVideoLoad();
            videoListener.onVideoAdStartPlay();
        });
    }

    public void setCanInterruptVideoPlay(boolean canInterrupt) {
    }

    public MediationNativeManager getMediationManager() {
        return mediationManager;
    }

    public View getExpressAdView() {
        return view;
    }

    public void setExpressInteractionListener(ExpressAdInteractionListener listener) {
        this.listener = listener;
    }

    public void setDislikeCallback(Activity activity, TTAdDislike.DislikeInteractionCallback callback) {
        dislike = callback;
    }

    public void render() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener == null) return;
            if (destroyed) listener.onRenderFail(view, "ad destroyed", 40000);
            else listener.onRenderSuccess(view, view.getLayoutParams().width, view.getLayoutParams().height);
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
