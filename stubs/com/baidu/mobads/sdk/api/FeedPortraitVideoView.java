// Stand-in for the Baidu Mobads SDK's portrait video view: shows a plain placeholder for the ad it is
// given; play() reports the rendering start to its listener.
package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

public class FeedPortraitVideoView extends FrameLayout {
    private IFeedPortraitListener listener;
    private NativeResponse ad;

    public FeedPortraitVideoView(Context context) {
        super(context);
    }

    public FeedPortraitVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdData(NativeResponse response) {
        ad = response;
        removeAllViews();
        setBackgroundColor(Color.rgb(76, 175, 80));
        TextView label = new TextView(getContext());
        label.setText("广告");
        addView(label, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    /**
     * No video plays here: play() only reports the rendering start, never completion, pause or
     * error, and the setters below ignore their argument, where the SDK's player applies them.
     */
    public void play() {
        if (ad != null && listener != null) listener.playRenderingStart();
    }

    public void setFeedPortraitListener(IFeedPortraitListener listener) {
        this.listener = listener;
    }

    public void setUseDownloadFrame(boolean use) {
    }

    public void setShowProgress(boolean show) {
    }

    public void setProgressBackgroundColor(int color) {
    }

    public void setProgressBarColor(int color) {
    }

    public void setProgressHeightInDp(int dp) {
    }

    public void setVideoMute(boolean mute) {
    }

    public void setCanClickVideo(boolean canClick) {
    }
}
