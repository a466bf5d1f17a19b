// Stand-in for the Tencent Cloud ASR SDK (com.tencent.cloud.qcloudasrsdk): the SDK records natively and
// calls Tencent's cloud service, and is not served, so it cannot run on a JVM.
package com.tencent.cloud.qcloudasrsdk.recognizer;

public interface QCloudOneSentenceRecognizerListener {
    void recognizeResult(QCloudOneSentenceRecognizer recognizer, String result, Exception exception);

    void didStartRecord();

    void didStopRecord();
}
