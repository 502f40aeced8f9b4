/*
 * Stand-in for SVGAPlayer's parser (com.opensource.svgaplayer.SVGAParser), not served: reads an
 * .svga asset on a worker thread, decodes the images it carries, and answers the completion on
 * the main thread (onError when the asset can't be read or holds no image).
 */
package com.opensource.svgaplayer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class SVGAParser {

    public interface ParseCompletion {
        void onComplete(SVGAVideoEntity videoItem);

        void onError();
    }

    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public SVGAParser(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public void decodeFromAssets(String name, ParseCompletion callback) {
        new Thread(() -> {
            List<Bitmap> frames = new ArrayList<>();
            try (InputStream in = context.getAssets().open(name)) {
                byte[] bytes = readAll(in);
                try (ZipInputStream zip = new ZipInputStream(new ByteArrayInputStream(bytes))) {
                    ZipEntry entry;
                    while ((entry = zip.getNextEntry()) != null) {
                        // Each decodable zip entry becomes one whole frame, in archive order. The
                        // real parser reads the movie spec inside the archive and composes these
                        // images as sprites on vector frames, which this skips.
                        Bitmap frame = entry.isDirectory() ? null : BitmapFactory.decodeStream(zip);
                        if (frame != null) {
                            frames.add(frame);
                        }
                    }
                }
                if (frames.isEmpty()) {
                    // A plain image file is accepted here as a one-frame animation, which the real
                    // parser, expecting the SVGA format, would not load.
                    Bitmap single = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                    if (single != null) {
                        frames.add(single);
                    }
                }
            } catch (IOException e) {
                frames.clear();
            }
            mainHandler.post(() -> {
                if (frames.isEmpty()) {
                    callback.onError();
                } else {
                    callback.onComplete(new SVGAVideoEntity(frames));
                }
            });
        }, "SVGAParser").start();
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
