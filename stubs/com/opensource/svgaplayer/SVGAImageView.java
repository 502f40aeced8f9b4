/*
 * Stand-in for SVGAPlayer's view (com.opensource.svgaplayer.SVGAImageView), not served: an
 * ImageView that shows an SVGAVideoEntity's frames; stepToFrame shows one, and with play steps on
 * through the rest at 20 frames a second, looping, reporting each step to the callback.
 */
package com.opensource.svgaplayer;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class SVGAImageView extends ImageView {

    /**
     * The rate is a fixed 20 frames a second here, while the real view plays at the frame rate the
     * .svga file declares.
     */
    private static final long FRAME_MS = 50;

    private SVGAVideoEntity videoItem;
    private SVGACallback callback;
    private boolean clearsAfterStop = true;
    private int frame;
    private boolean playing;

    private final Runnable step = new Runnable() {
        @Override
        public void run() {
            // Playback loops forever until stopped or detached, and onRepeat fires each time it
            // wraps back to the first frame.
            if (!playing || videoItem == null) {
                return;
            }
            int next = frame + 1;
            if (next >= videoItem.getFrames()) {
                next = 0;
                if (callback != null) {
                    callback.onRepeat();
                }
            }
            show(next);
            postDelayed(this, FRAME_MS);
        }
    };

    public SVGAImageView(Context context) {
        super(context);
    }

    public SVGAImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setVideoItem(SVGAVideoEntity videoItem) {
        this.videoItem = videoItem;
        show(0);
    }

    public void stepToFrame(int frame, boolean andPlay) {
        removeCallbacks(step);
        playing = false;
        show(frame);
        if (andPlay && videoItem != null && videoItem.getFrames() > 1) {
            playing = true;
            postDelayed(step, FRAME_MS);
        }
    }

    public boolean getClearsAfterStop() {
        return clearsAfterStop;
    }

    public void setClearsAfterStop(boolean clearsAfterStop) {
        this.clearsAfterStop = clearsAfterStop;
    }

    public SVGACallback getCallback() {
        return callback;
    }

    public void setCallback(SVGACallback callback) {
        this.callback = callback;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        removeCallbacks(step);
        if (playing) {
            playing = false;
            if (clearsAfterStop) {
                setImageDrawable(null);
            }
            if (callback != null) {
                callback.onFinished();
            }
        }
    }

    private void show(int index) {
        if (videoItem == null) {
            return;
        }
        frame = Math.max(0, Math.min(index, videoItem.getFrames() - 1));
        setImageBitmap(videoItem.frame(frame));
        if (callback != null) {
            callback.onStep(frame, videoItem.getFrames() == 0 ? 0 : (double) (frame + 1) / videoItem.getFrames());
        }
    }
}
