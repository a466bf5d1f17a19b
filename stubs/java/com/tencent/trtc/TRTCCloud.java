// Stand-in for the Tencent TRTC LiteAV SDK (com.tencent.trtc): the SDK is native and not served, so it
// cannot run on a JVM. It keeps the room, local capture and remote view state and answers through the
// listener on the main thread. Other participants' streams come from other clients in a real room;
// here remoteUserVideo/remoteUserAudio (stand-in only) report them.
package com.tencent.trtc;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;

import com.tencent.liteav.beauty.TXBeautyManager;
import com.tencent.rtmp.ui.TXCloudVideoView;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.function.Consumer;

public class TRTCCloud {
    private static TRTCCloud instance;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final TXBeautyManager beautyManager = new TXBeautyManager();
    private final Map<String, TXCloudVideoView> remoteViews = new HashMap<>();
    private final Set<String> remoteVideo = new HashSet<>();
    private final Set<String> remoteAudio = new HashSet<>();
    private TRTCCloudListener listener;
    private TRTCCloudDef.TRTCParams roomParams;
    private boolean inRoom;
    private int session;
    private TRTCCloudDef.TRTCVideoEncParam videoEncoderParam;
    private TXCloudVideoView localPreviewView;
    private boolean localAudioStarted;
    private boolean localAudioMuted;

    private TRTCCloud() {
    }

    /**
     * The context argument is ignored in this stub, while the real SDK uses it to set up its
     * engine.
     */
    public static synchronized TRTCCloud sharedInstance(Context context) {
        if (instance == null) {
            instance = new TRTCCloud();
        }
        return instance;
    }

    /**
     * Here this only drops the singleton reference; the real SDK also releases its engine and
     * native resources.
     */
    public static synchronized void destroySharedInstance() {
        instance = null;
    }

    public void setListener(TRTCCloudListener listener) {
        this.listener = listener;
    }

    public void enterRoom(TRTCCloudDef.TRTCParams params, int scene) {
        roomParams = params;
        inRoom = false;
        final int current = ++session;
        final long start = SystemClock.elapsedRealtime();
        final int code;
        final String msg;
        // Only the parameter fields are checked here, and userSig only for being non-empty,
        // whereas the real SDK verifies the signature with the TRTC service and fails room entry
        // on an invalid one.
        if (params == null || params.sdkAppId == 0) {
            code = -3317;
            msg = "sdkAppId is invalid";
        } else if (params.roomId <= 0) {
            code = -3318;
            msg = "roomId is invalid";
        } else if (TextUtils.isEmpty(params.userId)) {
            code = -3319;
            msg = "userId is empty";
        } else if (TextUtils.isEmpty(params.userSig)) {
            code = -3320;
            msg = "userSig is empty";
        } else {
            code = 0;
            msg = null;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (current != session) {
                    return;
                }
                if (code != 0) {
                    if (listener != null) {
                        listener.onError(code, msg, new Bundle());
                        listener.onEnterRoom(code);
                    }
                    return;
                }
                inRoom = true;
                if (listener != null) {
                    listener.onEnterRoom(Math.max(1, SystemClock.elapsedRealtime() - start));
                }
            }
        });
    }

    public void exitRoom() {
        if (roomParams == null) {
            return;
        }
        roomParams = null;
        inRoom = false;
        session++;
        remoteViews.clear();
        remoteVideo.clear();
        remoteAudio.clear();
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onExitRoom(0);
                }
            }
        });
    }

    /**
     * This call and the local mirror and G-sensor calls below have empty bodies in this stub,
     * while the real SDK applies them to the encoded stream, the local preview and the video
     * rotation.
     */
    public void setVideoEncoderMirror(boolean mirror) {
    }

    public void setLocalViewMirror(int mirrorType) {
    }

    public void setGSensorMode(int mode) {
    }

    public void setVideoEncoderParam(TRTCCloudDef.TRTCVideoEncParam param) {
        videoEncoderParam = param;
    }

    /**
     * The real SDK opens the front or rear camera and renders into the view; this stub ignores
     * frontCamera and only keeps the view.
     */
    public void startLocalPreview(boolean frontCamera, TXCloudVideoView view) {
        localPreviewView = view;
    }

    public void stopLocalPreview() {
        localPreviewView = null;
    }

    public void startLocalAudio() {
        localAudioStarted = true;
    }

    public void stopLocalAudio() {
        localAudioStarted = false;
    }

    public void muteLocalAudio(boolean mute) {
        localAudioMuted = mute;
    }

    /**
     * The real SDK renders the user's remote video into the view; here the view is only remembered
     * for getRemoteView.
     */
    public void startRemoteView(String userId, TXCloudVideoView view) {
        remoteViews.put(userId, view);
    }

    public void stopRemoteView(String userId) {
        remoteViews.remove(userId);
    }

    public TXBeautyManager getBeautyManager() {
        return beautyManager;
    }

    /** Stand-in only: another participant starts or stops publishing video. */
    public void remoteUserVideo(String userId, boolean available) {
        remoteUser(remoteVideo, userId, available, l -> l.onUserVideoAvailable(userId, available));
    }

    /** Stand-in only: another participant starts or stops publishing audio. */
    public void remoteUserAudio(String userId, boolean available) {
        remoteUser(remoteAudio, userId, available, l -> l.onUserAudioAvailable(userId, available));
    }

    private void remoteUser(Set<String> publishing, String userId, boolean available, Consumer<TRTCCloudListener> event) {
        if (inRoom && (available ? publishing.add(userId) : publishing.remove(userId))) {
            int current = session;
            mainHandler.post(() -> {
                if (current == session && listener != null) {
                    event.accept(listener);
                }
            });
        }
    }

    /** Stand-in only. */
    public boolean isInRoom() {
        return inRoom;
    }

    /** Stand-in only: the parameters of the last enterRoom, null after exitRoom. */
    public TRTCCloudDef.TRTCParams getRoomParams() {
        return roomParams;
    }

    /** Stand-in only. */
    public TRTCCloudDef.TRTCVideoEncParam getVideoEncoderParam() {
        return videoEncoderParam;
    }

    /** Stand-in only: the view showing the local camera, null when the preview is stopped. */
    public TXCloudVideoView getLocalPreviewView() {
        return localPreviewView;
    }

    /** Stand-in only. */
    public boolean isLocalAudioStarted() {
        return localAudioStarted;
    }

    /** Stand-in only. */
    public boolean isLocalAudioMuted() {
        return localAudioMuted;
    }

    /** Stand-in only: the view showing the user's remote video, null if none. */
    public TXCloudVideoView getRemoteView(String userId) {
        return remoteViews.get(userId);
    }
}
