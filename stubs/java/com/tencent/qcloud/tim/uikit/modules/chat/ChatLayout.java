// Stand-in for TUIKit (IM 5.x-era com.tencent.qcloud.tim.uikit): never published as an artifact; runs over the IM stand-in (com.tencent.imsdk.IMCore).
package com.tencent.qcloud.tim.uikit.modules.chat;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.imsdk.IMCore;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMTextElem;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack;
import com.tencent.qcloud.tim.uikit.component.TitleBarLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatManagerKit;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.input.InputLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.MessageLayout;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

public class ChatLayout extends LinearLayout {
    private final TitleBarLayout titleBar;
    private final TextView atInfoLayout;
    private final MessageLayout messageLayout;
    private final InputLayout inputLayout;
    private final ChatManagerKit chatManager;
    private final IMCore.Listener messageListener = new IMCore.Listener() {
        @Override
        public void onMessage(TIMMessage msg) {
            if (chatManager.isCurrentChat(msg)) {
                chatManager.loadChatMessages();
            }
        }
    };

    public ChatLayout(Context context) {
        this(context, null);
    }

    public ChatLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        titleBar = new TitleBarLayout(context);
        atInfoLayout = new TextView(context);
        atInfoLayout.setGravity(Gravity.CENTER);
        atInfoLayout.setTextColor(Color.rgb(0x14, 0x7A, 0xFF));
        atInfoLayout.setVisibility(View.GONE);
        messageLayout = new MessageLayout(context);
        inputLayout = new InputLayout(context);
        chatManager = new ChatManagerKit(messageLayout);
        addView(titleBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(atInfoLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(messageLayout, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        addView(inputLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void initDefault() {
        inputLayout.setMessageHandler((text, atUserIds) -> {
            TIMMessage msg = new TIMMessage();
            TIMTextElem elem = new TIMTextElem();
            elem.setText(text);
            msg.addElement(elem);
            chatManager.sendMessage(msg, atUserIds, new IUIKitCallBack() {
                @Override
                public void onSuccess(Object data) {
                }

                @Override
                public void onError(String module, int errCode, String errMsg) {
                    ToastUtil.toastLongMessage("发送失败: " + errMsg);
                }
            });
        });
    }

    public void setChatInfo(ChatInfo chatInfo) {
        if (chatInfo == null) {
            return;
        }
        chatManager.setCurrentChatInfo(chatInfo);
        inputLayout.setChatInfo(chatInfo);
        boolean group = chatInfo.getType() == V2TIMConversation.V2TIM_GROUP;
        String title = chatInfo.getChatName();
        if (title == null || title.isEmpty()) {
            title = IMCore.get().title(ChatManagerKit.conversationType(chatInfo), chatInfo.getId());
        }
        titleBar.getMiddleTitle().setText(title);
        titleBar.getRightTitle().setText(group ? "群成员" : "");
        titleBar.getRightTitle().setVisibility(group ? View.VISIBLE : View.GONE);
        IMCore.get().removeListener(messageListener);
        IMCore.get().addListener(messageListener);
        chatManager.loadChatMessages();
    }

    public void exitChat() {
        IMCore.get().removeListener(messageListener);
        ChatInfo chatInfo = chatManager.getCurrentChatInfo();
        if (chatInfo != null) {
            IMCore.get().markRead(ChatManagerKit.conversationType(chatInfo), chatInfo.getId());
        }
    }

    public TitleBarLayout getTitleBar() {
        return titleBar;
    }

    public TextView getAtInfoLayout() {
        return atInfoLayout;
    }

    public MessageLayout getMessageLayout() {
        return messageLayout;
    }

    public InputLayout getInputLayout() {
        return inputLayout;
    }

    public ChatManagerKit getChatManager() {
        return chatManager;
    }
}
