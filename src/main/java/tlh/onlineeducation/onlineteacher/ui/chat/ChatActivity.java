/*
 * Hosts one instant-messaging conversation inside the UI kit's ChatLayout. On creation it tints
 * the status bar and takes the conversation either from a notification's offline-message payload
 * or from a serialized "chatInfo" extra. It passes that conversation to the layout and then wires
 * listeners. For group chats it fetches the conversation's pending @-mentions and shows them in a
 * banner; each banner tap jumps to the newest mention and drops it from the list. A member picked
 * for an @-mention comes back through onActivityResult under request code 1. Pausing stops audio
 * playback, and destroying exits the chat and releases the view bindings.
 */
package tlh.onlineeducation.onlineteacher.ui.chat;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.blankj.utilcode.util.ClickUtils;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMGroupAtInfo;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack;
import com.tencent.qcloud.tim.uikit.component.AudioPlayer;
import com.tencent.qcloud.tim.uikit.component.TitleBarLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.ChatLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.chat.base.OfflineMessageBean;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.input.InputLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.MessageLayout;
import com.tencent.qcloud.tim.uikit.modules.group.info.GroupInfo;
import com.tencent.qcloud.tim.uikit.modules.group.info.StartGroupMemberSelectActivity;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;

import java.util.List;

import tlh.onlineeducation.onlineteacher.R;
import tlh.onlineeducation.onlineteacher.push.OfflineMessageDispatcher;

public class ChatActivity extends AppCompatActivity {

    /**
     * Filled by ButterKnife.bind in onCreate and set back to null by unbinder.unbind in onDestroy.
     */
    @BindView(R.id.chat_layout)
    ChatLayout chatLayout;

    /**
     * Set once in initView, then read by the @-mention callbacks, the title-bar listener and the
     * member-picker listener. The @-mention list lives on this object, so the banner and its click
     * handler share it.
     */
    private ChatInfo chatInfo;

    private Unbinder unbinder;

    /**
     * Taken from chatLayout in initView before initListener runs, because initListener attaches
     * its click listeners to it.
     */
    private TitleBarLayout titleBarLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat);
        // Binding must happen before initView, which reads chatLayout straight away.
        unbinder = ButterKnife.bind(this);

        initStatusBar();
        initView();
    }

    /**
     * 修改状态栏颜色
     */
    private void initStatusBar() {
        // setStatusBarColor needs Lollipop. The visibility flags below are OR-ed onto the decor
        // view's current value, so flags that are already set stay set.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            getWindow().setStatusBarColor(getResources().getColor(R.color.status_bar_color));

            //设置状态栏字体颜色和图标为深色，需要M或以上版本
            int vis = getWindow().getDecorView().getSystemUiVisibility();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // On M and later, this flag draws the status bar icons and text dark so they show
                // up against the light bar colour.
                vis |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // On O and later, this flag does the same for the navigation bar icons.
                vis |= View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR;
            }
            getWindow().getDecorView().setSystemUiVisibility(vis);
        }
    }

    private void initView() {
        Intent intent = getIntent();
        // 如果当前事件是由通知栏拉起的Activity，需要处理离线消息及相应的扩展消息
        OfflineMessageBean bean = OfflineMessageDispatcher.parseOfflineMessage(intent);
        // On the notification path only the type and sender id are filled in, so the chat name and
        // any other ChatInfo fields stay unset.
        if (bean != null) {
            ChatInfo info = new ChatInfo();
            info.setType(bean.chatType);
            info.setId(bean.sender);
            chatInfo = info;
        } else {
            chatInfo = (ChatInfo) intent.getSerializableExtra("chatInfo");
        }
        chatLayout.initDefault();
        // File sending is turned off in the input bar. The title bar is read only after
        // initDefault has run on the layout.
        chatLayout.getInputLayout().disableSendFileAction(true);
        titleBarLayout = chatLayout.getTitleBar();
        chatLayout.setChatInfo(chatInfo);

        // When the input asks for a group member to @-mention, this opens the member picker with
        // the group's id and name under request code 1. The picked member is handled in
        // onActivityResult.
        chatLayout.getInputLayout().setStartActivityListener(new InputLayout.onStartActivityListener() {
            @Override
            public void onStartGroupMemberSelectActivity() {
                Intent intent = new Intent(ChatActivity.this, StartGroupMemberSelectActivity.class);
                GroupInfo info  = new GroupInfo();
                info.setId(chatInfo.getId());
                info.setChatName(chatInfo.getChatName());
                intent.putExtra("groupInfo", info);
                startActivityForResult(intent, 1);
            }

            @Override
            public boolean handleStartGroupLiveActivity() {
                return false;
            }
        });
        // 群聊：加载@信息
        if(chatInfo!= null&&chatInfo.getType()== V2TIMConversation.V2TIM_GROUP){
            // The lookup is asynchronous. If it fails, or returns a null conversation, no banner
            // is shown and no banner click listener is attached.
            V2TIMManager.getConversationManager().getConversation(chatInfo.getId(), new V2TIMValueCallback<V2TIMConversation>() {
                @Override
                public void onSuccess(V2TIMConversation v2TIMConversation) {
                    if (v2TIMConversation == null) {
                        return ;
                    }
                    chatInfo.setAtInfoList(v2TIMConversation.getGroupAtInfoList());
                    // This captures the conversation's last message, which is passed with each
                    // mention's seq when loading the messages around that mention.
                    V2TIMMessage lastMessage = v2TIMConversation.getLastMessage();
                    updateAtInfoLayout();
                    chatLayout.getAtInfoLayout().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            List<V2TIMGroupAtInfo> atInfoList = chatInfo.getAtInfoList();
                            if (atInfoList == null || atInfoList.isEmpty()) {
                                chatLayout.getAtInfoLayout().setVisibility(View.GONE);
                                return;
                            }
                            // Only the newest entry, the last in the list, is used. Messages are
                            // loaded from its seq up to the captured last message before the view
                            // scrolls.
                            chatLayout.getChatManager().getAtInfoChatMessages(atInfoList.get(atInfoList.size() - 1).getSeq(), lastMessage,new IUIKitCallBack(){
                                @Override
                                public void onSuccess(Object data) {
                                    // The mention's seq, narrowed to int, is the adapter position
                                    // for both scroll calls. An offset of 0 puts that row at the
                                    // top of the list.
                                    chatLayout.getMessageLayout().scrollToPosition((int) atInfoList.get(atInfoList.size() - 1).getSeq());
                                    LinearLayoutManager layoutManager = (LinearLayoutManager) chatLayout.getMessageLayout().getLayoutManager();
                                    if (layoutManager != null) {
                                        layoutManager.scrollToPositionWithOffset((int) atInfoList.get(atInfoList.size() - 1).getSeq(), 0);
                                    }
                                    // The handled entry is dropped before the banner is refreshed.
                                    // With three mentions, three successful taps walk from the
                                    // newest to the oldest, and the banner then hides because
                                    // getAtInfoType returns 0.
                                    atInfoList.remove(atInfoList.size() - 1);
                                    chatInfo.setAtInfoList(atInfoList);
                                    updateAtInfoLayout();
                                }

                                // A failure is ignored and the entry is kept, so the next tap
                                // tries the same mention again.
                                @Override
                                public void onError(String module, int errCode, String errMsg) {

                                }
                            });
                        }
                    });
                }

                @Override
                public void onError(int i, String s) {

                }
            });

        }
        // This must run after titleBarLayout has been assigned above.
        initListener();
    }

    private void initListener(){
        titleBarLayout.setOnLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The right title-bar button is debounced and acts only in group chats. It passes the
        // group id and the title currently shown as the group name.
        titleBarLayout.setOnRightClickListener(new ClickUtils.OnDebouncingClickListener() {
            @Override
            public void onDebouncingClick(View v) {
                if (chatInfo.getType() == V2TIMConversation.V2TIM_GROUP) {
                    Intent intent = new Intent(ChatActivity.this, GroupMemberActivity.class);
                    intent.putExtra("id", chatInfo.getId());
                    intent.putExtra("groupName",titleBarLayout.getMiddleTitle().getText().toString());
                    startActivity(intent);
                }
            }
        });
        chatLayout.getMessageLayout().setOnItemClickListener(new MessageLayout.OnItemClickListener() {
            @Override
            public void onMessageLongClick(View view, int position, MessageInfo messageInfo) {
                chatLayout.getMessageLayout().showItemPopMenu(position - 1, messageInfo, view);
            }

            @Override
            public void onUserIconClick(View view, int position, MessageInfo messageInfo) {

            }
        });
    }

    /**
     * Maps the code from getAtInfoType to the banner: 0 hides it, and 1, 2 and 3 show it with the
     * matching label.
     */
    private void updateAtInfoLayout() {
        switch (getAtInfoType(chatInfo.getAtInfoList())) {
            case 0:
                chatLayout.getAtInfoLayout().setVisibility(View.GONE);
                break;
            case 1:
                chatLayout.getAtInfoLayout().setVisibility(View.VISIBLE);
                chatLayout.getAtInfoLayout().setText("[有人@我]");
                break;
            case 2:
                chatLayout.getAtInfoLayout().setVisibility(View.VISIBLE);
                chatLayout.getAtInfoLayout().setText("[@所有人]");
                break;
            case 3:
                chatLayout.getAtInfoLayout().setVisibility(View.VISIBLE);
                chatLayout.getAtInfoLayout().setText("[有人@我][@所有人]");
        }
    }

    // 0：无@，1：@我，2：@所有人，3：两者都有
    private int getAtInfoType(List<V2TIMGroupAtInfo> atInfos) {
        if (atInfos == null || atInfos.isEmpty()) {
            return 0;
        }
        boolean atMe = false;
        boolean atAll = false;

        // Type 3 is @me and @all in one entry. Entries with any other @ type are ignored, so a
        // list holding only such entries yields 0. Example: types [1, 2, 1] set both flags and
        // give 3.
        for (V2TIMGroupAtInfo atInfo : atInfos) {
            if (atInfo.getAtType() == 1) {
                atMe = true;
            } else if (atInfo.getAtType() == 2) {
                atAll = true;
            } else if (atInfo.getAtType() == 3) {
                atMe = true;
                atAll = true;
            }
        }

        // Both flags together take precedence, then @all, then @me. For example, types [2] give 2
        // and types [3] give 3.
        if (atMe && atAll) {
            return 3;
        } else if(atAll) {
            return 2;
        } else if (atMe) {
            return 1;
        }
        return 0;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 1 is the member picker started from the input bar, and result code 3 marks a
        // selection. The picked id and name card are inserted into the input text as a mention.
        if (requestCode == 1 && resultCode == 3){
            String id = data.getStringExtra("user_id_select");
            String nameCard = data.getStringExtra("user_namecard_select");
            chatLayout.getInputLayout().updateInputText(nameCard, id);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops any voice message that is playing once the screen leaves the foreground.
        AudioPlayer.getInstance().stopPlay();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (chatLayout != null) {
            // Exiting the chat must happen before unbind, because unbind sets chatLayout to null.
            chatLayout.exitChat();
        }

        if (unbinder != null) {
            unbinder.unbind();
        }
    }
}
