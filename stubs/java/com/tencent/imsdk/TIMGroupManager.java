// Stand-in for the Tencent IM SDK (imsdk 5.x): the served SDK is native-only and cannot load on a JVM.
package com.tencent.imsdk;

import com.tencent.imsdk.ext.group.TIMGroupDetailInfoResult;

import java.util.ArrayList;
import java.util.List;

public class TIMGroupManager {
    private static final TIMGroupManager INSTANCE = new TIMGroupManager();

    private TIMGroupManager() {
    }

    public static TIMGroupManager getInstance() {
        return INSTANCE;
    }

    public void applyJoinGroup(String groupId, String reason, TIMCallBack callback) {
        // The reason argument is ignored in this stub, unlike the SDK, which sends it along with
        // the join request.
        int code = IMCore.get().joinGroup(groupId);
        IMCore.post(() -> {
            if (code == 0) {
                callback.onSuccess();
            } else {
                callback.onError(code, IMCore.describe(code));
            }
        });
    }

    public void getGroupInfo(List<String> groupIds, TIMValueCallBack<List<TIMGroupDetailInfoResult>> callback) {
        IMCore core = IMCore.get();
        if (core.loginUser() == null) {
            IMCore.post(() -> callback.onError(IMCore.ERR_NOT_LOGGED_IN, IMCore.describe(IMCore.ERR_NOT_LOGGED_IN)));
            return;
        }
        List<TIMGroupDetailInfoResult> results = new ArrayList<>();
        for (String id : groupIds) {
            IMCore.Group group = core.group(id);
            if (group != null) {
                results.add(new TIMGroupDetailInfoResult(group.id, group.type));
            }
        }
        IMCore.post(() -> callback.onSuccess(results));
    }
}
