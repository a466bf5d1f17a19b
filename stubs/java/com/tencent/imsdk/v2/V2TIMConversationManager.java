// Stand-in for the Tencent IM SDK (imsdk 5.x, V2TIM API): the served SDK is native-only and cannot load on a JVM.
package com.tencent.imsdk.v2;

import com.tencent.imsdk.IMCore;
import com.tencent.imsdk.TIMConversationType;

import java.util.ArrayList;

public class V2TIMConversationManager {
    V2TIMConversationManager() {
    }

    /** Takes "group_<groupID>", "c2c_<userID>", or a bare group or user id. */
    public void getConversation(String conversationID, V2TIMValueCallback<V2TIMConversation> callback) {
        IMCore core = IMCore.get();
        if (core.loginUser() == null) {
            V2TIMManager.fail(callback, IMCore.ERR_NOT_LOGGED_IN);
            return;
        }
        TIMConversationType type;
        String peer;
        if (conversationID.startsWith("group_")) {
            type = TIMConversationType.Group;
            peer = conversationID.substring(6);
        } else if (conversationID.startsWith("c2c_")) {
            type = TIMConversationType.C2C;
            peer = conversationID.substring(4);
        } else {
            type = core.group(conversationID) != null ? TIMConversationType.Group : TIMConversationType.C2C;
            peer = conversationID;
        }
        IMCore.Conversation c = core.conversation(type, peer);
        if (c == null) {
            V2TIMManager.fail(callback, IMCore.ERR_INVALID_PARAMETERS);
            return;
        }
        V2TIMConversation conversation = new V2TIMConversation();
        conversation.groupAtInfoList = new ArrayList<>();
        for (long[] at : c.atInfos) {
            V2TIMGroupAtInfo info = new V2TIMGroupAtInfo();
            info.seq = at[0];
            info.atType = (int) at[1];
            conversation.groupAtInfoList.add(info);
        }
        // This stub gives an empty V2TIMMessage as lastMessage, unlike the SDK, which returns the
        // conversation's actual last message with its content.
        conversation.lastMessage = c.lastMessage == null ? null : new V2TIMMessage();
        IMCore.post(() -> callback.onSuccess(conversation));
    }
}
