// Stand-in for the Kuaishou ad SDK's feed (template) ad: its view is a plain placeholder block
// ("广告" + the position id); no network.
package com.kwad.sdk.api;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

public class KsFeedAd {
    private final long posId;
    private FrameLayout view;

    KsFeedAd(long posId) {
        this.posId = posId;
    }

    public View getFeedView(Context context) {
        if (view == null) {
            view = new FrameLayout(context);
            view.setBackgroundColor(Color.rgb(0, 150, 136));
            TextView label = new TextView(context);
            label.setText("广告 " + posId);
            label.setTextColor(Color.WHITE);
            view.addView(label, new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        }
        return view;
    }
}
