// Stand-in for TUIKit (IM 5.x-era com.tencent.qcloud.tim.uikit): never published as an artifact; runs over the IM stand-in (com.tencent.imsdk.IMCore).
package com.tencent.qcloud.tim.uikit.modules.chat.layout.input;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;

import java.util.ArrayList;
import java.util.List;

public class InputLayout extends LinearLayout {
    public interface onStartActivityListener {
        void onStartGroupMemberSelectActivity();

        boolean handleStartGroupLiveActivity();
    }

    public interface MessageHandler {
        void sendMessage(String text, List<String> atUserIds);
    }

    private final EditText inputText;
    private final Button sendButton;
    private final List<String> atUserIds = new ArrayList<>();
    private ChatInfo chatInfo;
    private onStartActivityListener startActivityListener;
    private MessageHandler messageHandler;

    public InputLayout(Context context) {
        this(context, null);
    }

    public InputLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        inputText = new EditText(context);
        sendButton = new Button(context);
        sendButton.setText("发送");
        addView(inputText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(sendButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        inputText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (count == 1 && s.charAt(start) == '@' && startActivityListener != null
                        && chatInfo != null && chatInfo.getType() == V2TIMConversation.V2TIM_GROUP) {
                    startActivityListener.onStartGroupMemberSelectActivity();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        sendButton.setOnClickListener(v -> {
            String text = inputText.getText().toString();
            if (text.trim().isEmpty() || messageHandler == null) {
                return;
            }
            messageHandler.sendMessage(text, new ArrayList<>(atUserIds));
            atUserIds.clear();
            inputText.setText("");
        });
    }

    public void setChatInfo(ChatInfo chatInfo) {
        this.chatInfo = chatInfo;
    }

    public void setMessageHandler(MessageHandler handler) {
        messageHandler = handler;
    }

    public void setStartActivityListener(onStartActivityListener listener) {
        startActivityListener = listener;
    }

    /** This input has no file action to disable. */
    public void disableSendFileAction(boolean disable) {
    }

    /** Inserts the picked names (space-separated, after the typed '@') and remembers their ids as @ targets. */
    public void updateInputText(String names, String ids) {
        if (names == null || names.isEmpty() || ids == null || ids.isEmpty()) {
            return;
        }
        String[] nameList = names.split(" ");
        StringBuilder insert = new StringBuilder();
        for (int i = 0; i < nameList.length; i++) {
            insert.append(i == 0 ? "" : "@").append(nameList[i]).append(' ');
        }
        for (String id : ids.split(" ")) {
            if (!atUserIds.contains(id)) {
                atUserIds.add(id);
            }
        }
        int at = Math.max(inputText.getSelectionStart(), 0);
        inputText.getText().insert(at, insert);
    }

    public EditText getInputText() {
        return inputText;
    }

    public Button getSendButton() {
        return sendButton;
    }
}
