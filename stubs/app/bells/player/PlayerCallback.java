/*
 * Stand-in for the audio player's callback (obfuscated f.v.a.e_2 in the first commit; the library
 * it comes from can't be told): app.bells.player.AudioPlayer reports to it when playing a Uri
 * starts, stops and completes.
 */
package app.bells.player;

import android.net.Uri;

public interface PlayerCallback {
    void onStart(Uri uri);

    void onStop(Uri uri);

    void onComplete(Uri uri);
}
