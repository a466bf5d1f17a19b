// Stand-in for TUIKit (IM 5.x-era com.tencent.qcloud.tim.uikit): never published as an artifact; runs over the IM stand-in (com.tencent.imsdk.IMCore).
package com.tencent.qcloud.tim.uikit.modules.chat.base;

import com.tencent.imsdk.IMCore;
import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.MessageLayout;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;

import java.util.ArrayList;
import java.util.List;

public class ChatManagerKit {
    private final MessageLayout messageLayout;
    private ChatInfo chatInfo;

    public ChatManagerKit(MessageLayout messageLayout) {
        this.messageLayout = messageLayout;
    }

    public ChatInfo getCurrentChatInfo() {
        return chatInfo;
    }

    public void setCurrentChatInfo(ChatInfo chatInfo) {
        this.chatInfo = chatInfo;
    }

    public static TIMConversationType conversationType(ChatInfo info) {
        return info.getType() == V2TIMConversation.V2TIM_GROUP ? TIMConversationType.Group : TIMConversationType.C2C;
    }

    public boolean isCurrentChat(TIMMessage msg) {
        TIMConversation conversation = msg.getConversation();
        return chatInfo != null && conversation != null
                && conversation.getType() == conversationType(chatInfo)
                && conversation.getPeer().equals(chatInfo.getId());
    }

    public List<MessageInfo> loadChatMessages() {
        List<MessageInfo> list = new ArrayList<>();
        if (chatInfo != null) {
            for (TIMMessage msg : IMCore.get().messages(conversationType(chatInfo), chatInfo.getId())) {
                list.add(new MessageInfo(msg));
            }
        }
        messageLayout.setMessages(list);
        return list;
    }

    public void sendMessage(TIMMessage msg, List<String> atUserIds, IUIKitCallBack callback) {
        IMCore core = IMCore.get();
        int code = chatInfo == null ? IMCore.ERR_INVALID_PARAMETERS
                : core.send(core.loginUser(), conversationType(chatInfo), chatInfo.getId(), msg, atUserIds);
        IMCore.post(() -> {
            if (code == 0) {
                callback.onSuccess(new MessageInfo(msg));
            } else {
                callback.onError("ChatManagerKit", code, IMCore.describe(code));
            }
        });
    }

    /** Reloads the chat so that the message with atInfoMsgSeq is in the list (at adapter position seq). */
    public void getAtInfoChatMessages(long atInfoMsgSeq, V2TIMMessage lastMessage, IUIKitCallBack callback) {
        List<MessageInfo> list = loadChatMessages();
        IMCore.post(() -> {
            if (atInfoMsgSeq >= 1 && atInfoMsgSeq <= list.size()) {
                callback.onSuccess(list);
            } else {
                callback.onError("ChatManagerKit", IMCore.ERR_INVALID_PARAMETERS, IMCore.describe(IMCore.ERR_INVALID_PARAMETERS));
            }
        });
    }
}
