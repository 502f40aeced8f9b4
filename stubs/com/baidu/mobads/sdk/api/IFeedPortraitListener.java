// Stand-in for the Baidu Mobads SDK's listener of a portrait video view's playback.
package com.baidu.mobads.sdk.api;

public interface IFeedPortraitListener {
    void playCompletion();

    void playError();

    void playRenderingStart();

    void playPause();

    void playResume();
}
