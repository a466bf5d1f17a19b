// Stand-in for OkGo 3.x (com.lzy.okgo): not served by any registry. Streams the body into destFileDir/destFileName.
package com.lzy.okgo.callback;

import android.os.SystemClock;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Progress;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

import okhttp3.ResponseBody;

public abstract class FileCallback extends AbsCallback<File> {

    private final String destFileDir;
    private final String destFileName;

    public FileCallback(String destFileDir, String destFileName) {
        this.destFileDir = destFileDir;
        this.destFileName = destFileName;
    }

    @Override
    public File convertResponse(okhttp3.Response response) throws Throwable {
        ResponseBody body = response.body();
        if (body == null) {
            return null;
        }
        // With no name given, this stub uses only the last segment of the URL path. OkGo's
        // FileConvert looks at the Content-Disposition header first.
        String name = destFileName;
        if (name == null || name.isEmpty()) {
            List<String> segments = response.request().url().pathSegments();
            name = segments.isEmpty() ? "download" : segments.get(segments.size() - 1);
        }
        // A null destFileDir makes new File throw here, while OkGo's FileConvert falls back to a
        // download folder on external storage.
        File dir = new File(destFileDir);
        if (!dir.exists() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        File file = new File(dir, name);
        long total = body.contentLength();
        long done = 0;
        long lastReport = 0;
        try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
                done += n;
                long now = SystemClock.uptimeMillis();
                if (now - lastReport >= 200) {
                    lastReport = now;
                    report(file, done, total);
                }
            }
        } catch (IOException e) {
            file.delete();
            throw e;
        }
        report(file, done, total);
        return file;
    }

    private void report(File file, long done, long total) {
        final Progress progress = new Progress();
        progress.filePath = file.getPath();
        progress.currentSize = done;
        progress.totalSize = total;
        progress.fraction = total > 0 ? (float) done / total : 0;
        OkGo.getInstance().runOnMain(new Runnable() {
            @Override
            public void run() {
                downloadProgress(progress);
            }
        });
    }
}
