/*
 * Stand-in for SVGAPlayer's parsed animation (com.opensource.svgaplayer.SVGAVideoEntity), not
 * served: holds the images an .svga file carries (the file is a zip archive of them; a plain image
 * file gives one), in archive order, as the animation's frames.
 */
package com.opensource.svgaplayer;

import android.graphics.Bitmap;

import java.util.List;

public class SVGAVideoEntity {

    private final List<Bitmap> frames;

    SVGAVideoEntity(List<Bitmap> frames) {
        this.frames = frames;
    }

    public int getFrames() {
        return frames.size();
    }

    Bitmap frame(int index) {
        return frames.isEmpty() ? null : frames.get(Math.max(0, Math.min(index, frames.size() - 1)));
    }
}
