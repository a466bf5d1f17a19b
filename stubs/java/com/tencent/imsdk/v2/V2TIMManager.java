// Stand-in for the Tencent IM SDK (imsdk 5.x, V2TIM API): the served SDK is native-only and cannot load on a JVM.
package com.tencent.imsdk.v2;

import com.tencent.imsdk.IMCore;

import java.util.ArrayList;
import java.util.List;

public class V2TIMManager {
    public static final int V2TIM_STATUS_LOGINED = IMCore.STATUS_LOGINED;
    public static final int V2TIM_STATUS_LOGINING = IMCore.STATUS_LOGINING;
    public static final int V2TIM_STATUS_LOGOUT = IMCore.STATUS_LOGOUT;

    private static final V2TIMManager INSTANCE = new V2TIMManager();
    private static final V2TIMGroupManager GROUP_MANAGER = new V2TIMGroupManager();
    private static final V2TIMConversationManager CONVERSATION_MANAGER = new V2TIMConversationManager();

    private V2TIMManager() {
    }

    public static V2TIMManager getInstance() {
        return INSTANCE;
    }

    public static V2TIMGroupManager getGroupManager() {
        return GROUP_MANAGER;
    }

    public static V2TIMConversationManager getConversationManager() {
        return CONVERSATION_MANAGER;
    }

    public int getLoginStatus() {
        return IMCore.get().loginStatus();
    }

    public void getUsersInfo(List<String> userIDList, V2TIMValueCallback<List<V2TIMUserFullInfo>> callback) {
        IMCore core = IMCore.get();
        if (core.loginUser() == null) {
            fail(callback, IMCore.ERR_NOT_LOGGED_IN);
            return;
        }
        List<V2TIMUserFullInfo> result = new ArrayList<>();
        for (String id : userIDList) {
            IMCore.User user = core.user(id);
            if (user != null) {
                // Only the nickname is filled in this stub, while the real SDK's V2TIMUserFullInfo
                // also carries the user ID, avatar URL and other profile fields.
                V2TIMUserFullInfo info = new V2TIMUserFullInfo();
                info.nickName = user.name;
                result.add(info);
            }
        }
        if (result.isEmpty() && !userIDList.isEmpty()) {
            fail(callback, IMCore.ERR_USER_NOT_FOUND);
            return;
        }
        IMCore.post(() -> callback.onSuccess(result));
    }

    static void fail(V2TIMValueCallback<?> callback, int code) {
        IMCore.post(() -> callback.onError(code, IMCore.describe(code)));
    }
}
