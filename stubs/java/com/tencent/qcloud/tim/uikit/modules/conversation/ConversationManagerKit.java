// Stand-in for TUIKit (IM 5.x-era com.tencent.qcloud.tim.uikit): never published as an artifact; runs over the IM stand-in (com.tencent.imsdk.IMCore).
package com.tencent.qcloud.tim.uikit.modules.conversation;

import com.tencent.imsdk.IMCore;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMMessage;
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack;
import com.tencent.qcloud.tim.uikit.modules.conversation.base.ConversationInfo;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;

import java.util.ArrayList;
import java.util.List;

public class ConversationManagerKit {
    private static final ConversationManagerKit INSTANCE = new ConversationManagerKit();

    private final ConversationProvider provider = new ConversationProvider();
    private boolean loaded;

    private ConversationManagerKit() {
        IMCore.get().addListener(new IMCore.Listener() {
            @Override
            public void onMessage(TIMMessage msg) {
                if (loaded) {
                    refresh();
                }
            }
        });
    }

    public static ConversationManagerKit getInstance() {
        return INSTANCE;
    }

    /** Calls back with the ConversationProvider of the logged-in user's conversations. */
    public void loadConversation(IUIKitCallBack callback) {
        IMCore.post(() -> {
            if (IMCore.get().loginUser() == null) {
                callback.onError("ConversationManagerKit", IMCore.ERR_NOT_LOGGED_IN, IMCore.describe(IMCore.ERR_NOT_LOGGED_IN));
                return;
            }
            loaded = true;
            refresh();
            callback.onSuccess(provider);
        });
    }

    public void setConversationTop(int index, ConversationInfo conversation) {
        IMCore.get().setTop(type(conversation.isGroup()), conversation.getId(), !conversation.isTop());
        refresh();
    }

    public void deleteConversation(int index, ConversationInfo conversation) {
        deleteConversation(conversation.getId(), conversation.isGroup());
    }

    public void deleteConversation(String id, boolean isGroup) {
        IMCore.get().deleteConversation(type(isGroup), id);
        refresh();
    }

    private static TIMConversationType type(boolean group) {
        return group ? TIMConversationType.Group : TIMConversationType.C2C;
    }

    private void refresh() {
        IMCore core = IMCore.get();
        List<ConversationInfo> list = new ArrayList<>();
        for (IMCore.Conversation c : core.conversations()) {
            ConversationInfo info = new ConversationInfo();
            boolean group = c.type == TIMConversationType.Group;
            info.setId(c.peer);
            info.setGroup(group);
            info.setTitle(core.title(c.type, c.peer));
            info.setTop(c.top);
            info.setLastMessage(c.lastMessage == null ? null : new MessageInfo(c.lastMessage));
            list.add(info);
        }
        provider.setDataSource(list);
    }
}
