// Stand-in for the Baidu Mobads SDK's express interstitial ad: load() answers on the main thread
// (loaded, failed before init, or no ad without a placement id); no network. show() lays a plain
// placeholder over the activity and reports exposure; a tap is a click, the close mark closes it.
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

public class ExpressInterstitialAd {
    private final String placeId;
    private ExpressInterstitialListener listener;
    private boolean ready;

    public ExpressInterstitialAd(Context context, String placeId) {
        this.placeId = placeId;
    }

    public void setLoadListener(ExpressInterstitialListener listener) {
        this.listener = listener;
    }

    /**
     * The outcome depends only on the saved app id and the placement id and arrives on the next
     * main-looper turn. The Baidu SDK fetches an ad from its servers before it reports a load.
     */
    public void load() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener == null) return;
            BDAdConfig config = BDAdConfig.getCurrent();
            if (config == null || config.getAppsid() == null || config.getAppsid().isEmpty()) {
                listener.onAdFailed(1010000, "sdk not initialized");
            } else if (placeId == null || placeId.isEmpty()) {
                listener.onNoAd(1040001, "placement id is empty");
            } else {
                ready = true;
                listener.onADLoaded();
                listener.onVideoDownloadSuccess();
            }
        });
    }

    public void show(Activity activity) {
        if (!ready) return;
        ready = false;
        ViewGroup root = activity.findViewById(android.R.id.content);
        FrameLayout page = new FrameLayout(activity);
        page.setBackgroundColor(Color.rgb(63, 81, 181));
        TextView label = new TextView(activity);
        label.setText("广告 " + placeId);
        label.setTextColor(Color.WHITE);
        page.addView(label, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        TextView close = new TextView(activity);
        close.setText("×");
        close.setTextColor(Color.WHITE);
        close.setOnClickListener(v -> {
            root.removeView(page);
            if (listener != null) listener.onAdClose();
        });
        page.addView(close, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        page.setOnClickListener(v -> {
            if (listener != null) listener.onAdClick();
        });
        root.addView(page, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        if (listener != null) listener.onADExposed();
    }
}
