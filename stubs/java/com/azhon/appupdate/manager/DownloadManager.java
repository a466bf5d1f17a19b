// Stand-in for AppUpdate (com.azhon.appupdate): the library is not served by any reachable registry.
// Downloads the APK with OkHttp on a background thread, reports progress on the main thread (listener and
// notification) and opens the installer when done.
package com.azhon.appupdate.manager;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.azhon.appupdate.config.UpdateConfiguration;
import com.azhon.appupdate.listener.OnDownloadListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class DownloadManager {
    private static final String CHANNEL_ID = "appUpdate";
    private static final int NOTIFY_ID = 1011;
    private static DownloadManager instance;

    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final OkHttpClient client = new OkHttpClient();
    private String apkName;
    private String apkUrl;
    private String apkVersionName;
    private String apkSize;
    private int smallIcon = android.R.drawable.stat_sys_download;
    private boolean showNewerToast;
    private UpdateConfiguration configuration = new UpdateConfiguration();
    private boolean downloading;

    private DownloadManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized DownloadManager getInstance(Context context) {
        if (instance == null) {
            instance = new DownloadManager(context);
        }
        return instance;
    }

    public DownloadManager setApkName(String apkName) {
        this.apkName = apkName;
        return this;
    }

    public DownloadManager setApkUrl(String apkUrl) {
        this.apkUrl = apkUrl;
        return this;
    }

    public DownloadManager setSmallIcon(int smallIcon) {
        this.smallIcon = smallIcon;
        return this;
    }

    /**
     * Only stored in this stub, because download() never reads it; in the library it shows a toast
     * when the installed app is already up to date.
     */
    public DownloadManager setShowNewerToast(boolean showNewerToast) {
        this.showNewerToast = showNewerToast;
        return this;
    }

    public DownloadManager setConfiguration(UpdateConfiguration configuration) {
        this.configuration = configuration;
        return this;
    }

    /**
     * Only stored here, like the size below; the library shows the version name and size in its
     * update dialog.
     */
    public DownloadManager setApkVersionName(String apkVersionName) {
        this.apkVersionName = apkVersionName;
        return this;
    }

    public DownloadManager setApkSize(String apkSize) {
        this.apkSize = apkSize;
        return this;
    }

    /**
     * Starts the download at once on a new thread and checks nothing first; the library's
     * download() first rejects an empty URL or an APK name that does not end in .apk, and runs the
     * transfer in its own service.
     */
    public void download() {
        if (downloading) {
            return;
        }
        downloading = true;
        final String url = apkUrl;
        File dir = context.getExternalCacheDir() != null ? context.getExternalCacheDir() : context.getCacheDir();
        final File apk = new File(dir, apkName);
        onStart();
        new Thread(() -> {
            try {
                Request request = new Request.Builder().url(url).build();
                try (Response response = client.newCall(request).execute()) {
                    ResponseBody body = response.body();
                    if (!response.isSuccessful() || body == null) {
                        throw new IOException("HTTP " + response.code());
                    }
                    int max = (int) body.contentLength();
                    try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(apk)) {
                        byte[] buffer = new byte[8192];
                        int progress = 0;
                        int lastPercent = -1;
                        int n;
                        while ((n = in.read(buffer)) != -1) {
                            out.write(buffer, 0, n);
                            progress += n;
                            int percent = max > 0 ? (int) (progress * 100L / max) : -1;
                            if (percent != lastPercent) {
                                lastPercent = percent;
                                final int current = progress;
                                mainHandler.post(() -> onProgress(max, current));
                            }
                        }
                    }
                }
                mainHandler.post(() -> onDone(apk));
            } catch (Exception e) {
                mainHandler.post(() -> onError(e));
            }
        }).start();
    }

    private void onStart() {
        if (configuration.isShowBgdToast()) {
            Toast.makeText(context, "正在后台下载新版本…", Toast.LENGTH_SHORT).show();
        }
        notify("正在下载新版本", 0, 0, true);
        OnDownloadListener listener = configuration.getOnDownloadListener();
        if (listener != null) {
            listener.start();
        }
    }

    private void onProgress(int max, int progress) {
        notify("正在下载新版本", max, progress, max <= 0);
        OnDownloadListener listener = configuration.getOnDownloadListener();
        if (listener != null) {
            listener.downloading(max, progress);
        }
    }

    private void onDone(File apk) {
        downloading = false;
        cancelNotification();
        OnDownloadListener listener = configuration.getOnDownloadListener();
        if (listener != null) {
            listener.done(apk);
        }
        if (configuration.isJumpInstallPage()) {
            context.startActivity(installIntent(apk));
        }
    }

    private void onError(Exception e) {
        downloading = false;
        notify("下载失败", 0, 0, false);
        OnDownloadListener listener = configuration.getOnDownloadListener();
        if (listener != null) {
            listener.error(e);
        }
    }

    private Intent installIntent(File apk) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(context, context.getPackageName() + ".uikit.fileprovider", apk);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(apk);
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        return intent;
    }

    private void notify(String title, int max, int progress, boolean indeterminate) {
        if (!configuration.isShowNotification()) {
            return;
        }
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "应用更新", NotificationManager.IMPORTANCE_LOW));
            builder = new Notification.Builder(context, CHANNEL_ID);
        } else {
            builder = new Notification.Builder(context);
        }
        builder.setSmallIcon(smallIcon)
                .setContentTitle(title)
                .setContentText(apkName)
                .setOnlyAlertOnce(true)
                .setProgress(max, progress, indeterminate);
        manager.notify(NOTIFY_ID, builder.build());
    }

    private void cancelNotification() {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.cancel(NOTIFY_ID);
    }
}
