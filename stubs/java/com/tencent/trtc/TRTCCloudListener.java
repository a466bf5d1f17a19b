// Stand-in for the Tencent TRTC LiteAV SDK (com.tencent.trtc): the SDK is native and not served, so it
// cannot run on a JVM. Only the callbacks the app overrides are declared.
package com.tencent.trtc;

import android.os.Bundle;

public abstract class TRTCCloudListener {

    public void onError(int errCode, String errMsg, Bundle extraInfo) {
    }

    public void onEnterRoom(long result) {
    }

    public void onExitRoom(int reason) {
    }

    public void onUserVideoAvailable(String userId, boolean available) {
    }

    public void onUserAudioAvailable(String userId, boolean available) {
    }
}
