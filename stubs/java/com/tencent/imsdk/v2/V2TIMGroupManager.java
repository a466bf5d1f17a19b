// Stand-in for the Tencent IM SDK (imsdk 5.x, V2TIM API): the served SDK is native-only and cannot load on a JVM.
package com.tencent.imsdk.v2;

import com.tencent.imsdk.IMCore;

import java.util.ArrayList;
import java.util.List;

public class V2TIMGroupManager {
    public static final int V2TIM_GROUP_MEMBER_FILTER_ALL = 0;
    public static final int V2TIM_GROUP_MEMBER_FILTER_OWNER = 1;
    public static final int V2TIM_GROUP_MEMBER_FILTER_ADMIN = 2;
    public static final int V2TIM_GROUP_MEMBER_FILTER_COMMON = 4;

    private static final int PAGE_SIZE = 20;

    V2TIMGroupManager() {
    }

    public void getGroupsInfo(List<String> groupIDList, V2TIMValueCallback<List<V2TIMGroupInfoResult>> callback) {
        IMCore core = IMCore.get();
        if (core.loginUser() == null) {
            V2TIMManager.fail(callback, IMCore.ERR_NOT_LOGGED_IN);
            return;
        }
        List<V2TIMGroupInfoResult> results = new ArrayList<>();
        for (String id : groupIDList) {
            V2TIMGroupInfoResult result = new V2TIMGroupInfoResult();
            IMCore.Group group = core.group(id);
            if (group != null) {
                result.groupInfo = new V2TIMGroupInfo();
                result.groupInfo.groupID = group.id;
                result.groupInfo.groupName = group.name;
            }
            results.add(result);
        }
        IMCore.post(() -> callback.onSuccess(results));
    }

    public void setGroupInfo(V2TIMGroupInfo info, V2TIMCallback callback) {
        int code = IMCore.get().renameGroup(info.groupID, info.groupName);
        IMCore.post(() -> {
            if (code == 0) {
                callback.onSuccess();
            } else {
                callback.onError(code, IMCore.describe(code));
            }
        });
    }

    /** Pages of PAGE_SIZE members; nextSeq is the index of the next page, 0 after the last one. */
    public void getGroupMemberList(String groupID, int filter, long nextSeq, V2TIMValueCallback<V2TIMGroupMemberInfoResult> callback) {
        IMCore core = IMCore.get();
        int code = check(core, groupID);
        if (code != 0) {
            V2TIMManager.fail(callback, code);
            return;
        }
        List<V2TIMGroupMemberFullInfo> all = new ArrayList<>();
        for (IMCore.Member m : core.members(groupID)) {
            if (filter == V2TIM_GROUP_MEMBER_FILTER_ALL
                    || filter == V2TIM_GROUP_MEMBER_FILTER_OWNER && m.role == IMCore.ROLE_OWNER
                    || filter == V2TIM_GROUP_MEMBER_FILTER_ADMIN && m.role == IMCore.ROLE_ADMIN
                    || filter == V2TIM_GROUP_MEMBER_FILTER_COMMON && m.role == IMCore.ROLE_MEMBER) {
                all.add(info(core, m));
            }
        }
        int from = (int) Math.min(nextSeq, all.size());
        int to = Math.min(from + PAGE_SIZE, all.size());
        V2TIMGroupMemberInfoResult result = new V2TIMGroupMemberInfoResult();
        result.memberInfoList = new ArrayList<>(all.subList(from, to));
        result.nextSeq = to < all.size() ? to : 0;
        IMCore.post(() -> callback.onSuccess(result));
    }

    public void getGroupMembersInfo(String groupID, List<String> memberList, V2TIMValueCallback<List<V2TIMGroupMemberFullInfo>> callback) {
        IMCore core = IMCore.get();
        int code = check(core, groupID);
        if (code != 0) {
            V2TIMManager.fail(callback, code);
            return;
        }
        List<V2TIMGroupMemberFullInfo> result = new ArrayList<>();
        for (IMCore.Member m : core.members(groupID)) {
            if (memberList.contains(m.userId)) {
                result.add(info(core, m));
            }
        }
        IMCore.post(() -> callback.onSuccess(result));
    }

    public void kickGroupMember(String groupID, List<String> memberList, String reason,
                                V2TIMValueCallback<List<V2TIMGroupMemberOperationResult>> callback) {
        int code = IMCore.get().kick(groupID, memberList);
        if (code != 0) {
            V2TIMManager.fail(callback, code);
            return;
        }
        // On success this stub always reports an empty list, unlike the SDK, which gives one
        // operation result for each member in memberList.
        IMCore.post(() -> callback.onSuccess(new ArrayList<>()));
    }

    private static int check(IMCore core, String groupID) {
        if (core.loginUser() == null) {
            return IMCore.ERR_NOT_LOGGED_IN;
        }
        return core.group(groupID) == null ? IMCore.ERR_INVALID_GROUP : 0;
    }

    private static V2TIMGroupMemberFullInfo info(IMCore core, IMCore.Member m) {
        V2TIMGroupMemberFullInfo info = new V2TIMGroupMemberFullInfo();
        IMCore.User user = core.user(m.userId);
        info.userID = m.userId;
        info.role = m.role;
        if (user != null) {
            info.nickName = user.name;
            info.faceUrl = user.faceUrl;
        }
        return info;
    }
}
