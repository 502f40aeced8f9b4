// Stand-in for the Kuaishou ad SDK's reward video: showing it lays a full-screen placeholder over the
// activity, reports play start, then (on the main thread) play end and the reward; the close mark
// dismisses the page.
package com.kwad.sdk.api;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

public class KsRewardVideoAd {
    private RewardAdInteractionListener listener;

    public interface RewardAdInteractionListener {
        void onAdClicked();

        void onPageDismiss();

        void onVideoPlayError(int code, int extra);

        void onVideoPlayEnd();

        void onVideoSkipToEnd(long playDuration);

        void onVideoPlayStart();

        void onRewardVerify();

        void onRewardStepVerify(int taskType, int currentTaskStatus);

        void onExtraRewardVerify(int extraRewardType);
    }

    KsRewardVideoAd() {
    }

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        this.listener = listener;
    }

    /**
     * Always 100 here. The real SDK returns the price reported for this particular ad.
     */
    public int getECPM() {
        return 100;
    }

    /**
     * The play config is ignored here, and the page is a view laid over the activity's content.
     * The real SDK applies the config and opens its own playback screen.
     */
    public void showRewardVideoAd(Activity activity, KsVideoPlayConfig config) {
        ViewGroup root = activity.findViewById(android.R.id.content);
        FrameLayout page = new FrameLayout(activity);
        page.setBackgroundColor(Color.rgb(255, 87, 34));
        TextView close = new TextView(activity);
        close.setText("×");
        close.setOnClickListener(v -> {
            root.removeView(page);
            if (listener != null) listener.onPageDismiss();
        });
        page.addView(close, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        page.setOnClickListener(v -> {
            if (listener != null) listener.onAdClicked();
        });
        root.addView(page, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        if (listener == null) return;
        // Start, end and reward follow one another within a single main-thread task, with nothing
        // played. The real SDK reports the end and the reward only after the video has played.
        listener.onVideoPlayStart();
        new Handler(Looper.getMainLooper()).post(() -> {
            listener.onVideoPlayEnd();
            listener.onRewardVerify();
        });
    }
}
