// Stand-in for the Kuaishou ad SDK's interstitial ad: showing it lays a plain placeholder over the
// activity ("广告" + the position id, a close mark that takes it away); no network.
package com.kwad.sdk.api;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

public class KsInterstitialAd {
    private final long posId;

    KsInterstitialAd(long posId) {
        this.posId = posId;
    }

    public void showInterstitialAd(Activity activity, KsVideoPlayConfig config) {
        ViewGroup root = activity.findViewById(android.R.id.content);
        FrameLayout page = new FrameLayout(activity);
        page.setBackgroundColor(Color.rgb(0, 150, 136));
        TextView label = new TextView(activity);
        label.setText("广告 " + posId);
        label.setTextColor(Color.WHITE);
        page.addView(label, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        TextView close = new TextView(activity);
        close.setText("×");
        close.setOnClickListener(v -> root.removeView(page));
        page.addView(close, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        root.addView(page, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
    }
}
