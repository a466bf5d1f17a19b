// Stand-in for the Tencent Cloud ASR SDK (com.tencent.cloud.qcloudasrsdk): the SDK records natively and
// calls Tencent's cloud service, and is not served, so it cannot run on a JVM. Only the app's TranslationPop
// names it, and nothing creates that pop or a recognizer, so the calls do nothing.
package com.tencent.cloud.qcloudasrsdk.recognizer;

public class QCloudOneSentenceRecognizer {
    public void recognizeWithRecorder() {
    }

    public void stopRecognizeWithRecorder() {
    }
}
