// Stand-in for the CSJ ad SDK's splash ad: a plain placeholder view with a skip label. It reports
// show when attached, click on a tap, and close once, on skip (type 1) or after 5 s shown (type 2).
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * One view is built and reused; close reports at most once, so the skip tap and the five-second
 * timer never both reach the listener, though each attach reports show again.
 */
public class CSJSplashAd {
    static final long SHOW_MILLIS = 5000;
    private final Context context;
    private FrameLayout view;
    private SplashAdListener listener;
    private boolean closed;

    public interface SplashAdListener {
        void onSplashAdShow(CSJSplashAd ad);

        void onSplashAdClick(CSJSplashAd ad);

        void onSplashAdClose(CSJSplashAd ad, int closeType);
    }

    CSJSplashAd(Context context) {
        this.context = context;
    }

    public void setSplashAdListener(SplashAdListener listener) {
        this.listener = listener;
    }

    public View getSplashView() {
        if (view == null) {
            view = new FrameLayout(context);
            view.setBackgroundColor(Color.rgb(255, 193, 7));
            view.setOnClickListener(v -> {
                if (listener != null) listener.onSplashAdClick(this);
            });
            TextView skip = new TextView(context);
            skip.setText("跳过");
            skip.setOnClickListener(v -> close(1));
            view.addView(skip, new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
            view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    if (listener != null) listener.onSplashAdShow(CSJSplashAd.this);
                    v.postDelayed(() -> close(2), SHOW_MILLIS);
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                }
            });
        }
        return view;
    }

    private void close(int type) {
        if (closed) return;
        closed = true;
        if (listener != null) listener.onSplashAdClose(this, type);
    }
}
