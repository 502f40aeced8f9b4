// Stand-in for the GDT ad SDK's banner view: loadAD() fills it with a plain placeholder on the main
// thread and reports receive; exposure when shown, click on a tap, close on the close mark (the
// view then leaves its parent); a banner without a placement id reports no ad.
package com.qq.e.ads.banner2;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.qq.e.comm.util.AdError;

public class UnifiedBannerView extends FrameLayout {
    private final String posId;
    private final UnifiedBannerADListener listener;
    private boolean destroyed;

    public UnifiedBannerView(Activity activity, String posId, UnifiedBannerADListener listener) {
        super(activity);
        this.posId = posId;
        this.listener = listener;
    }

    public void loadAD() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (destroyed) return;
            if (posId == null || posId.isEmpty()) {
                listener.onNoAD(new AdError(5004, "no ad"));
                return;
            }
            removeAllViews();
            setBackgroundColor(Color.rgb(3, 169, 244));
            TextView label = new TextView(getContext());
            label.setText("广告 " + posId);
            addView(label, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
            TextView close = new TextView(getContext());
            close.setText("×");
            close.setOnClickListener(v -> {
                if (getParent() != null) ((ViewGroup) getParent()).removeView(this);
                listener.onADClosed();
            });
            addView(close, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
            setOnClickListener(v -> listener.onADClicked());
            listener.onADReceive();
            if (isShown()) listener.onADExposure();
        });
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (getChildCount() > 0 && !destroyed) listener.onADExposure();
    }

    public void destroy() {
        destroyed = true;
        removeAllViews();
    }
}
