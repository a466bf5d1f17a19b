// Stand-in for the Tencent TRTC LiteAV SDK (com.tencent.trtc): the SDK is native and not served, so it
// cannot run on a JVM. Only the constants and parameter types the app uses are declared.
package com.tencent.trtc;

public class TRTCCloudDef {
    public static final int TRTC_VIDEO_MIRROR_TYPE_AUTO = 0;
    public static final int TRTC_GSENSOR_MODE_DISABLE = 0;
    public static final int TRTC_VIDEO_RESOLUTION_MODE_LANDSCAPE = 0;

    public static class TRTCParams {
        public int sdkAppId;
        public String userId;
        public String userSig;
        public int roomId;

        public TRTCParams() {
        }
    }

    public static class TRTCVideoEncParam {
        public int videoResolution;
        public int videoFps;
        public int videoBitrate;
        public int videoResolutionMode;

        public TRTCVideoEncParam() {
        }
    }
}
