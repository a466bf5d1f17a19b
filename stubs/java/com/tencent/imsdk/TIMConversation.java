// Stand-in for the Tencent IM SDK (imsdk 5.x): the served SDK is native-only and cannot load on a JVM.
package com.tencent.imsdk;

public class TIMConversation {
    private final TIMConversationType type;
    private final String peer;

    TIMConversation(TIMConversationType type, String peer) {
        this.type = type;
        this.peer = peer;
    }

    public TIMConversationType getType() {
        return type;
    }

    public String getPeer() {
        return peer;
    }

    public void sendMessage(TIMMessage msg, TIMValueCallBack<TIMMessage> callback) {
        IMCore core = IMCore.get();
        int code = core.send(core.loginUser(), type, peer, msg, null);
        IMCore.post(() -> {
            if (code == 0) {
                callback.onSuccess(msg);
            } else {
                callback.onError(code, IMCore.describe(code));
            }
        });
    }
}
