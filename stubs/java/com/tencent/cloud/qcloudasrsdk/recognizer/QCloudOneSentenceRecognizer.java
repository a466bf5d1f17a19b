// Stand-in for the Tencent Cloud ASR SDK (com.tencent.cloud.qcloudasrsdk): the SDK records natively and
// calls Tencent's cloud service, and is not served, so it cannot run on a JVM. The recorder start/stop
// calls are accepted; recognition always answers that it is unavailable.
package com.tencent.cloud.qcloudasrsdk.recognizer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class QCloudOneSentenceRecognizer {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private QCloudOneSentenceRecognizerListener callback;
    private boolean recording;

    public QCloudOneSentenceRecognizer(Context context, String appId, String secretId, String secretKey) {
    }

    public void setCallback(QCloudOneSentenceRecognizerListener callback) {
        this.callback = callback;
    }

    public void recognizeWithRecorder() {
        if (recording) {
            return;
        }
        recording = true;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.didStartRecord();
                }
            }
        });
    }

    public void stopRecognizeWithRecorder() {
        if (!recording) {
            return;
        }
        recording = false;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.didStopRecord();
                    callback.recognizeResult(QCloudOneSentenceRecognizer.this, null,
                            new Exception("speech recognition is not available"));
                }
            }
        });
    }
}
