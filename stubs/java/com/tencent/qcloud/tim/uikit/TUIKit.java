// Stand-in for TUIKit (IM 5.x-era com.tencent.qcloud.tim.uikit): never published as an artifact; runs over the IM stand-in (com.tencent.imsdk.IMCore).
package com.tencent.qcloud.tim.uikit;

import android.content.Context;

import com.tencent.imsdk.IMCore;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.qcloud.tim.uikit.base.IMEventListener;
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack;
import com.tencent.qcloud.tim.uikit.config.TUIKitConfigs;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class TUIKit {
    private static final List<IMEventListener> IM_EVENT_LISTENERS = new CopyOnWriteArrayList<>();
    private static TUIKitConfigs configs = new TUIKitConfigs();

    static {
        IMCore.get().addListener(new IMCore.Listener() {
            @Override
            public void onKickedOffline() {
                for (IMEventListener l : IM_EVENT_LISTENERS) {
                    l.onForceOffline();
                }
            }

            @Override
            public void onUserSigExpired() {
                for (IMEventListener l : IM_EVENT_LISTENERS) {
                    l.onUserSigExpired();
                }
            }
        });
    }

    /**
     * The context and sdkAppID arguments are ignored in this stub, unlike TUIKit, whose init sets
     * up the IM SDK for that app ID; a null configs keeps the configs already held.
     */
    public static void init(Context context, int sdkAppID, TUIKitConfigs configs) {
        if (configs != null) {
            TUIKit.configs = configs;
        }
    }

    public static TUIKitConfigs getConfigs() {
        return configs;
    }

    public static void login(String userid, String usersig, IUIKitCallBack callback) {
        IMCore.get().login(userid, usersig, relay(callback));
    }

    public static void logout(IUIKitCallBack callback) {
        IMCore.get().logout(relay(callback));
    }

    private static TIMCallBack relay(IUIKitCallBack callback) {
        return new TIMCallBack() {
            @Override
            public void onError(int code, String desc) {
                callback.onError("TUIKit", code, desc);
            }

            @Override
            public void onSuccess() {
                callback.onSuccess(null);
            }
        };
    }

    public static void addIMEventListener(IMEventListener listener) {
        if (listener != null && !IM_EVENT_LISTENERS.contains(listener)) {
            IM_EVENT_LISTENERS.add(listener);
        }
    }
}
