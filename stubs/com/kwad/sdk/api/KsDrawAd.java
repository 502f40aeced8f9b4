// Stand-in for the Kuaishou ad SDK's draw (full-screen vertical video) ad: its view is a plain
// placeholder that "plays" while it is attached: play start when attached, pause when detached,
// resume when attached again; a tap is a click.
package com.kwad.sdk.api;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

public class KsDrawAd {
    private final long posId;
    private AdInteractionListener listener;
    private FrameLayout view;
    private boolean started;

    public interface AdInteractionListener {
        void onAdClicked();

        void onAdShow();

        void onVideoPlayStart();

        void onVideoPlayPause();

        void onVideoPlayResume();

        void onVideoPlayEnd();

        void onVideoPlayError();
    }

    KsDrawAd(long posId) {
        this.posId = posId;
    }

    public void setAdInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    public View getDrawView(Context context) {
        if (view == null) {
            view = new FrameLayout(context);
            view.setBackgroundColor(Color.rgb(33, 150, 243));
            TextView label = new TextView(context);
            label.setText("广告 " + posId);
            label.setTextColor(Color.WHITE);
            view.addView(label, new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
            view.setOnClickListener(v -> {
                if (listener != null) listener.onAdClicked();
            });
            // No video is played: start, pause and resume follow only attach and detach, and
            // onVideoPlayEnd and onVideoPlayError are never called, whereas the SDK reports these
            // from real playback.
            view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    if (listener == null) return;
                    if (!started) {
                        started = true;
                        listener.onAdShow();
                        listener.onVideoPlayStart();
                    } else {
                        listener.onVideoPlayResume();
                    }
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                    if (listener != null && started) listener.onVideoPlayPause();
                }
            });
        }
        return view;
    }
}
