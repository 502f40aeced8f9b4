/*
 * Stand-in for AppUpdater 1.x (com.king.app.updater.AppUpdater), not served: downloads the apk at
 * the url over the served OkHttp (the app's client, so that the setting api_base_url covers the
 * hosts) into the app's external files folder "apk" under the file name given, on a worker thread,
 * telling the callback on the main thread and showing the progress in a notification with the
 * icon given, then hands the apk to the system installer. One download per url at a time; without
 * setReDownload(true) a file already there is taken as downloaded.
 */
package com.king.app.updater;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import androidx.core.app.NotificationCompat;
import androidx.core.content.FileProvider;

import com.king.app.updater.callback.UpdateCallback;
import com.zaltavia.frame.api.RetrofitManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashSet;
import java.util.Set;

import okhttp3.Request;
import okhttp3.Response;

public class AppUpdater {

    private static final Set<String> RUNNING = new HashSet<>();
    private static final String CHANNEL = "app_updater";

    private final Context context;
    private final Builder config;
    private final Handler main = new Handler(Looper.getMainLooper());
    private UpdateCallback callback;

    private AppUpdater(Context context, Builder config) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.config = config;
    }

    public AppUpdater setUpdateCallback(UpdateCallback callback) {
        this.callback = callback;
        return this;
    }

    public void start() {
        synchronized (RUNNING) {
            if (!RUNNING.add(config.url)) {
                tell(c -> c.onDownloading(true));
                return;
            }
        }
        tell(c -> c.onDownloading(false));
        File dir = new File(context.getExternalFilesDir(null), "apk");
        File file = new File(dir, config.filename != null ? config.filename : "app.apk");
        if (!config.reDownload && file.isFile() && file.length() > 0) {
            finish();
            installed(file);
            return;
        }
        tell(c -> c.onStart(config.url));
        // The download runs on a plain thread rather than in a download service as in the library,
        // so it cannot be cancelled and onCancel is never called.
        new Thread(() -> {
            try {
                download(dir, file);
                notifyProgress(-1);
                installed(file);
            } catch (Exception e) {
                file.delete();
                notifyProgress(-1);
                tell(c -> c.onError(e));
            } finally {
                finish();
            }
        }, "AppUpdater").start();
    }

    private void download(File dir, File file) throws IOException {
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("Cannot create " + dir);
        }
        // The request always goes through the app's OkHttp client, whereas the library uses
        // HttpURLConnection unless it is given an OkHttp manager.
        try (Response response = RetrofitManager.httpClient().newCall(new Request.Builder().url(config.url).build()).execute()) {
            if (!response.isSuccessful()) {
                throw new IOException("HTTP " + response.code() + " for " + config.url);
            }
            long total = response.body().contentLength();
            long done = 0;
            int lastPercent = -1;
            try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                    done += n;
                    int percent = total > 0 ? (int) (done * 100 / total) : -1;
                    boolean changed = percent != lastPercent;
                    if (changed) {
                        lastPercent = percent;
                        notifyProgress(percent);
                    }
                    long progress = done;
                    tell(c -> c.onProgress(progress, total, changed));
                }
            }
        }
    }

    /** Shows the download's percentage in a notification; a negative percentage removes it. */
    private void notifyProgress(int percent) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        int id = config.url.hashCode();
        if (percent < 0) {
            manager.cancel(id);
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(
                    new NotificationChannel(CHANNEL, "App update", NotificationManager.IMPORTANCE_LOW));
        }
        manager.notify(id, new NotificationCompat.Builder(context, CHANNEL)
                .setSmallIcon(config.notificationIcon != 0 ? config.notificationIcon : android.R.drawable.stat_sys_download)
                .setContentTitle(config.filename)
                .setProgress(100, percent, false)
                .setOngoing(true)
                .build());
    }

    /** Tells the callback that the apk is there and hands it to the system installer. */
    private void installed(File file) {
        tell(c -> c.onFinish(file));
        Uri apk = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
        main.post(() -> context.startActivity(new Intent(Intent.ACTION_VIEW)
                .setDataAndType(apk, "application/vnd.android.package-archive")
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION)));
    }

    private void finish() {
        synchronized (RUNNING) {
            RUNNING.remove(config.url);
        }
    }

    private void tell(java.util.function.Consumer<UpdateCallback> call) {
        main.post(() -> {
            if (callback != null) {
                call.accept(callback);
            }
        });
    }

    /**
     * Only four settings exist here, so the notification and the install step cannot be switched
     * off, unlike the library's setShowNotification and setInstallApk.
     */
    public static class Builder {
        String url;
        String filename;
        int notificationIcon;
        boolean reDownload;

        public Builder setUrl(String url) {
            this.url = url;
            return this;
        }

        public Builder setNotificationIcon(int icon) {
            this.notificationIcon = icon;
            return this;
        }

        public Builder setFilename(String filename) {
            this.filename = filename;
            return this;
        }

        /** Downloads again even when the file is already there. */
        public Builder setReDownload(boolean reDownload) {
            this.reDownload = reDownload;
            return this;
        }

        public AppUpdater build(Context context) {
            return new AppUpdater(context, this);
        }
    }
}
