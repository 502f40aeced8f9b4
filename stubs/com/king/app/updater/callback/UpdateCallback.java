/* Stand-in for AppUpdater's download callback (com.king.app.updater.callback.UpdateCallback), not served. */
package com.king.app.updater.callback;

import java.io.File;

public interface UpdateCallback {
    /** Told first: whether this url is already being downloaded (then nothing else follows). */
    void onDownloading(boolean isDownloading);

    void onStart(String url);

    /** Bytes so far and in all; isChanged when the whole percentage moved since the last call. */
    void onProgress(long progress, long total, boolean isChanged);

    void onFinish(File file);

    void onError(Exception e);

    void onCancel();
}
