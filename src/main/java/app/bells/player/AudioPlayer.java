package app.bells.player;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;

import app.text.AppLogger;

/**
 * Plays one sound at a time (a ring's file or address) through MediaPlayer. The callback given
 * with it hears onStart when it starts, onComplete when it plays to its end, onStop when it is
 * stopped, replaced by the next play, or can't be played.
 */
public class AudioPlayer {
    private static final String TAG = "AudioPlayer";
    private static AudioPlayer instance;
    private MediaPlayer player;
    private Uri uri;
    private PlayerCallback callback;

    public static synchronized AudioPlayer getInstance() {
        if (instance == null) instance = new AudioPlayer();
        return instance;
    }

    public void play(Context context, Uri uri, PlayerCallback callback) {
        stop();
        MediaPlayer mp = new MediaPlayer();
        player = mp;
        this.uri = uri;
        this.callback = callback;
        mp.setOnPreparedListener(p -> {
            p.start();
            if (callback != null) callback.onStart(uri);
        });
        mp.setOnCompletionListener(p -> {
            release();
            if (callback != null) callback.onComplete(uri);
        });
        mp.setOnErrorListener((p, what, extra) -> {
            AppLogger.e(TAG, "can't play " + uri + ": " + what + "/" + extra);
            stop();
            return true;
        });
        try {
            mp.setDataSource(context.getApplicationContext(), uri);
            mp.prepareAsync();
        } catch (Exception e) {
            AppLogger.e(TAG, "can't play " + uri + ": " + e);
            stop();
        }
    }

    public void stop() {
        if (player == null) return;
        Uri stopped = uri;
        PlayerCallback told = callback;
        try {
            if (player.isPlaying()) player.stop();
        } catch (IllegalStateException ignored) {
            // not prepared yet: nothing is sounding
        }
        release();
        if (told != null) told.onStop(stopped);
    }

    private void release() {
        if (player != null) player.release();
        player = null;
        uri = null;
        callback = null;
    }
}
