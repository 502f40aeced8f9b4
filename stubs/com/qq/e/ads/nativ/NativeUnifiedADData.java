// Stand-in for the GDT ad SDK's native ad data: a picture ad (no app to download) with empty image
// urls; bindAdToView reports exposure when the container is shown and a click on each clickable view.
package com.qq.e.ads.nativ;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.widget.NativeAdContainer;

import java.util.List;

public class NativeUnifiedADData {
    /** AdPatternType.NATIVE_2IMAGE_2TEXT */
    public static final int PATTERN_IMAGE = 1;
    /** APP_STATUS_NO_INSTALLED, APP_STATUS_INSTALLED */
    public static final int STATUS_NOT_INSTALLED = 0;
    public static final int STATUS_INSTALLED = 1;
    private final String posId;
    private NativeADEventListener listener;
    private int appStatus = STATUS_NOT_INSTALLED;

    NativeUnifiedADData(String posId) {
        this.posId = posId;
    }

    public String getTitle() {
        return "广告 " + posId;
    }

    public String getImgUrl() {
        return "";
    }

    public String getIconUrl() {
        return "";
    }

    public int getAdPatternType() {
        return PATTERN_IMAGE;
    }

    public boolean isAppAd() {
        return false;
    }

    public int getAppStatus() {
        return appStatus;
    }

    /** The download's install state, as the SDK learns it; reported through onADStatusChanged. */
    public void setAppStatus(int status) {
        appStatus = status;
        if (listener != null) listener.onADStatusChanged();
    }

    public int getECPM() {
        return 100;
    }

    public void setNativeAdEventListener(NativeADEventListener listener) {
        this.listener = listener;
    }

    public void bindAdToView(Context context, NativeAdContainer container, FrameLayout.LayoutParams params,
                             List<View> clickableViews) {
        for (View v : clickableViews) {
            v.setOnClickListener(view -> {
                if (listener != null) listener.onADClicked();
            });
        }
        container.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                v.removeOnAttachStateChangeListener(this);
                if (listener != null) listener.onADExposed();
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
    }

    /** The stand-in's ads are picture ads, so no video plays in the media view. */
    public void bindMediaView(MediaView mediaView, VideoOption option, NativeADMediaListener mediaListener) {
    }

    public void resume() {
    }

    public void destroy() {
        listener = null;
    }
}
