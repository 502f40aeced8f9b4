/*
 * Shows an app-update dialog and drives an APK download from it. The inflated layout goes to the
 * shared AppDialog instance, which both shows and dismisses it. The confirm button builds an
 * AppUpdater whose callback swaps the button and progress bar as the download starts, progresses,
 * fails, is cancelled or finishes. A forceType of 1 makes the dialog non-cancelable, hides the
 * close icon and keeps the dialog open after the download ends.
 */
package app.dialog2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zaltavia.view.MyImageView;
import com.zaltavia.view.R;

import app.text.ToastUtils;
import com.king.app.updater.AppUpdater;
import com.king.app.updater.callback.UpdateCallback;

import java.io.File;

public class UpdateDialogHelper {
    /**
     * 打开升级弹窗
     */
    public static void showUpdateDialog(Context context,int icon,String title,String content,String url,int forceType) {
        //应用强制更新isforce为1 的时候不能点击其他地方退出
        boolean iscancelable = forceType != 1;

        // Inflated without a parent because AppDialog receives the whole view at the end.
        View layout = LayoutInflater.from(context).inflate(R.layout.pop_upgradle, null);
        TextView pop_title = layout.findViewById(R.id.pop_title);
        pop_title.setText(title);
        TextView pop_msg = layout.findViewById(R.id.pop_msg);
        pop_msg.setText(content);
        final MyImageView pop_diss = layout.findViewById(R.id.pop_diss);
        pop_diss.setOnClickListener(v -> com.king.app.dialog.AppDialog.INSTANCE.dismissDialog());
        // With forceType 1 the close icon is GONE, so the download is the only way forward.
        pop_diss.setVisibility(iscancelable?View.VISIBLE:View.GONE);
        final Button pop_confirm = layout.findViewById(R.id.pop_confirm);
        ProgressBar progressBar = layout.findViewById(R.id.progressBar);
        // Every tap starts a new request; if a download is already running, onDownloading(true)
        // shows a toast instead.
        pop_confirm.setOnClickListener(v -> {
            new AppUpdater.Builder()
                    .setUrl(url)
                    .setNotificationIcon(icon)
                    .setFilename("SxyAppUpdater.apk")
                    .setReDownload(true)
                    .build(context)
                    .setUpdateCallback(new UpdateCallback() {
                @Override
                public void onDownloading(boolean downloading) {
                    if (downloading) {
                        ToastUtils.show("已经在下载中,请勿重复下载。");
                    }
                }

                @Override
                public void onStart(String moduleName) {
                    // Hiding the button while a download runs blocks further taps. The bar is
                    // reset to 0 so that a retried download starts from an empty bar.
                    pop_confirm.setVisibility(View.GONE);
                    progressBar.setProgress(0);
                    progressBar.setVisibility(View.VISIBLE);
                }

                @Override
                public void onCancel() {
                    progressBar.setVisibility(View.INVISIBLE);
                    pop_confirm.setVisibility(View.VISIBLE);
                    // onCancel and onError both bring the button back with a retry label, and
                    // tapping it starts a fresh request.
                    pop_confirm.setText("继续下载");
                }

                @Override
                public void onError(Exception e) {
                    progressBar.setVisibility(View.INVISIBLE);
                    pop_confirm.setVisibility(View.VISIBLE);
                    pop_confirm.setText("重新下载");
                }

                @Override
                public void onFinish(File file) {
                    // A forced update keeps the dialog up after the file arrives; a cancelable one
                    // closes here.
                    if (iscancelable) {
                        com.king.app.dialog.AppDialog.INSTANCE.dismissDialog();
                    }
                }

                @Override
                public void onProgress(long cur, long total, boolean isChange) {
                    if (isChange) {
                        // Max is reset to total on every changed update, and both longs are
                        // narrowed to int. For a 50,000,000-byte file at 12,500,000 bytes read,
                        // the bar shows a quarter.
                        progressBar.setMax((int) total);
                        progressBar.setProgress((int) cur);
                    }
                }
            }).start();
        });
        com.king.app.dialog.AppDialog.INSTANCE.showDialog(context, layout, iscancelable);

    }
}
