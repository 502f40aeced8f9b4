// Stand-in for the Baidu Mobads SDK's reward video: load() answers on the main thread (loaded, or
// failed before init or without a placement id); show() lays a full-screen placeholder over the
// activity, reports show, then completion and the reward; the close mark closes it.
package com.baidu.mobads.sdk.api;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

public class RewardVideoAd {
    private final Context context;
    private final String placeId;
    private final RewardVideoAdListener listener;
    private boolean ready;

    public interface RewardVideoAdListener {
        void onAdShow();

        void onAdClick();

        void onAdClose(float playScale);

        void onAdFailed(String reason);

        void onVideoDownloadSuccess();

        void onVideoDownloadFailed();

        void playCompletion();

        void onAdSkip(float playScale);

        void onRewardVerify(boolean rewardVerify);

        void onAdLoaded();
    }

    public RewardVideoAd(Context context, String placeId, RewardVideoAdListener listener) {
        this.context = context;
        this.placeId = placeId;
        this.listener = listener;
    }

    public void load() {
        new Handler(Looper.getMainLooper()).post(() -> {
            BDAdConfig config = BDAdConfig.getCurrent();
            if (config == null || config.getAppsid() == null || config.getAppsid().isEmpty()) {
                listener.onAdFailed("sdk not initialized");
            } else if (placeId == null || placeId.isEmpty()) {
                listener.onAdFailed("no placement id");
            } else {
                ready = true;
                listener.onAdLoaded();
                listener.onVideoDownloadSuccess();
            }
        });
    }

    public boolean isReady() {
        return ready;
    }

    public void show() {
        if (!ready || !(context instanceof Activity)) return;
        ready = false;
        ViewGroup root = ((Activity) context).findViewById(android.R.id.content);
        FrameLayout page = new FrameLayout(context);
        page.setBackgroundColor(Color.rgb(33, 150, 243));
        TextView close = new TextView(context);
        close.setText("×");
        close.setOnClickListener(v -> {
            root.removeView(page);
            listener.onAdClose(1f);
        });
        page.addView(close, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        page.setOnClickListener(v -> listener.onAdClick());
        root.addView(page, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        listener.onAdShow();
        // Completion and the reward are reported on the next main-loop turn after show, with no
        // video played, whereas the SDK reports them only once its video has played through.
        new Handler(Looper.getMainLooper()).post(() -> {
            listener.playCompletion();
            listener.onRewardVerify(true);
        });
    }
}
