/*
 * Shows the teacher's message tab: a service-notice banner above a list of chat conversations,
 * with an empty layout shown only when both are absent. On init the conversation adapter,
 * listeners and long-press menu are set up, and then the latest notice is requested. Both outcome
 * handlers of that request set isSystem before calling initConversationData, so the conversation
 * load can combine isSystem with its own isMessage result. Loaded conversations go through filter,
 * which asks the IM group manager for group details and deletes group conversations whose type is
 * not Public. Tapping a row opens a chat screen, and a long press shows a menu to pin or delete
 * that conversation.
 */
package tlh.onlineeducation.onlineteacher.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.tencent.imsdk.TIMGroupManager;
import com.tencent.imsdk.TIMValueCallBack;
import com.tencent.imsdk.ext.group.TIMGroupDetailInfoResult;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack;
import com.tencent.qcloud.tim.uikit.component.action.PopActionClickListener;
import com.tencent.qcloud.tim.uikit.component.action.PopDialogAdapter;
import com.tencent.qcloud.tim.uikit.component.action.PopMenuAction;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationListAdapter;
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationListLayout;
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationManagerKit;
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationProvider;
import com.tencent.qcloud.tim.uikit.modules.conversation.base.ConversationInfo;
import com.tencent.qcloud.tim.uikit.modules.conversation.interfaces.IConversationAdapter;
import com.tencent.qcloud.tim.uikit.utils.PopWindowUtil;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import tlh.onlineeducation.onlineteacher.R;
import tlh.onlineeducation.onlineteacher.base.BaseApplication;
import tlh.onlineeducation.onlineteacher.base.BaseFragment;
import tlh.onlineeducation.onlineteacher.base.Constants;
import tlh.onlineeducation.onlineteacher.bean.LatestMessageBean;
import tlh.onlineeducation.onlineteacher.okgo.BaseResponse;
import tlh.onlineeducation.onlineteacher.okgo.LoadingCallback;
import tlh.onlineeducation.onlineteacher.ui.chat.ChatActivity;
import tlh.onlineeducation.onlineteacher.ui.notice.NoticeActivity;

public class MsgFragment extends BaseFragment {

    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.system_message_title)
    TextView systemMessageTitle;
    @BindView(R.id.content)
    TextView content;
    @BindView(R.id.unread_count)
    TextView unreadCount;
    @BindView(R.id.time)
    TextView time;
    @BindView(R.id.system_message_module)
    ConstraintLayout systemMessageModule;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;
    @BindView(R.id.conversation)
    ConversationListLayout conversation;
    @BindView(R.id.error_layout)
    LinearLayout errorLayout;
    /**
     * Shared by the delayed initial load and by pull-to-refresh; each successful load that has
     * data replaces its provider.
     */
    private IConversationAdapter adapter;
    /**
     * True once a service notice has been received; initConversationData reads it to decide
     * whether the empty layout may show.
     */
    private boolean isSystem = false;
    /**
     * True when the last delayed load returned at least one conversation; pull-to-refresh does not
     * update it.
     */
    private boolean isMessage = false;
    /**
     * The most recently shown long-press menu; a tap on one of its items dismisses this window.
     */
    private PopupWindow mConversationPopWindow;
    /**
     * Menu entries in display order, pin then delete; filled by initPopMenuAction and relabelled
     * each time showItemPopMenu runs.
     */
    private List<PopMenuAction> mConversationPopActions = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_msg;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        back.setVisibility(View.GONE);
        title.setText("消息");
    }

    @Override
    protected void init() {
        // initConversation must run first so the adapter exists by the time the notice callback
        // triggers the conversation load.
        initConversation();
        getLatestMessage();
    }

    @OnClick(R.id.system_message_module)
    public void onViewClicked() {
        startActivity(NoticeActivity.class);
    }

    /**
     * 初始化会话相关UI和数据
     */
    private void initConversation() {
        adapter = new ConversationListAdapter();
        conversation.setAdapter(adapter);
        initListener();
        initPopMenuAction();
    }

    private void initListener(){
        // Pull-to-refresh reloads and filters conversations but leaves isMessage and the empty
        // layout as they were.
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                ConversationManagerKit.getInstance().loadConversation(new IUIKitCallBack() {
                    @Override
                    public void onSuccess(Object data) {
                        adapter.setDataProvider((ConversationProvider) data);
                        filter((ConversationProvider) data);
                        // finishRefresh is called in both outcomes so the refresh indicator stops
                        // even when loading fails.
                        refresh.finishRefresh();
                    }

                    @Override
                    public void onError(String module, int errCode, String errMsg) {
                        ToastUtil.toastLongMessage("加载消息失败");
                        refresh.finishRefresh();
                    }
                });
            }
        });
        conversation.setOnItemClickListener(new ConversationListLayout.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, ConversationInfo messageInfo) {
                startChatActivity(messageInfo);
            }
        });
        conversation.setOnItemLongClickListener(new ConversationListLayout.OnItemLongClickListener() {
            @Override
            public void OnItemLongClick(View view, int position, ConversationInfo messageInfo) {
                // The row view is passed on so the menu can be placed relative to the pressed row.
                startPopShow(view, position, messageInfo);
            }
        });
    }

    /**
     * Loads conversations 500 ms later, then sets the empty layout from isSystem and isMessage;
     * returns at once if the views are already unbound.
     */
    public void initConversationData() {
        if (conversation == null) {
            return;
        }
        /**
         * 加载消息
         */
        conversation.postDelayed(new Runnable() {
            @Override
            public void run() {
                ConversationManagerKit.getInstance().loadConversation(new IUIKitCallBack() {
                    @Override
                    public void onSuccess(Object data) {
                        // The tab may have been left during the 500 ms; its views are null then.
                        if (errorLayout == null) {
                            return;
                        }
                        ConversationProvider provider = (ConversationProvider) data;
                        if (provider == null) {
                            isMessage = false;
                        } else {
                            // A null or empty data source counts as no messages, and the adapter
                            // keeps whatever provider it had before.
                            if (provider.getDataSource() == null || provider.getDataSource() != null && provider.getDataSource().size() <= 0) {
                                //没有消息
                                isMessage = false;
                            } else {
                                isMessage = true;
                                adapter.setDataProvider(provider);
                                filter(provider);
                            }
                        }

                        //当服务通知，消息中至少有一个不为空时，显示消息
                        //当服务通知和消息都为空时，显示空布局
                        if (isSystem) {//显示服务通知
                            errorLayout.setVisibility(View.GONE);
                        } else {
                            if (isMessage) {//显示消息
                                errorLayout.setVisibility(View.GONE);
                            } else {//显示空布局
                                errorLayout.setVisibility(View.VISIBLE);
                            }
                        }
                    }

                    @Override
                    public void onError(String module, int errCode, String errMsg) {
                        ToastUtil.toastLongMessage("加载消息失败");
                        if (errorLayout == null) {
                            return;
                        }
                        //没有消息
                        isMessage = false;
                        //当服务通知，消息中里至少有一个不为空时，显示消息
                        //当服务通知和消息都为空时，显示空布局
                        if (isSystem) {//显示服务通知
                            errorLayout.setVisibility(View.GONE);
                        } else {
                            errorLayout.setVisibility(View.VISIBLE);
                        }
                    }
                });
            }
        }, 500);

    }

    /**
     * 删除群类型不是 Public 的群聊会话
     */
    private void filter(ConversationProvider provider) {
        // Only group conversations are collected; one-to-one chats are never sent to the group
        // lookup.
        List<String> groupIds = new ArrayList<>();
        if (provider.getDataSource() != null && provider.getDataSource().size() > 0) {
            for (int i = 0; i < provider.getDataSource().size(); i++) {
                if (provider.getDataSource().get(i).isGroup()) {
                    groupIds.add(provider.getDataSource().get(i).getId());
                }
            }
            //群聊
            TIMGroupManager.getInstance().getGroupInfo(groupIds, new TIMValueCallBack<List<TIMGroupDetailInfoResult>>() {
                @Override
                public void onError(int i, String s) {

                }

                @Override
                public void onSuccess(List<TIMGroupDetailInfoResult> timGroupDetailInfoResults) {
                    if (timGroupDetailInfoResults != null && timGroupDetailInfoResults.size() > 0) {
                        for (int m = 0; m < timGroupDetailInfoResults.size(); m++) {
                            // The comparison is case-sensitive against the literal "Public"; any
                            // other type, null included, leads to deletion.
                            if (!"Public".equals(timGroupDetailInfoResults.get(m).getGroupType())) {
                                ConversationManagerKit.getInstance().deleteConversation(timGroupDetailInfoResults.get(m).getGroupId(), true);
                            }
                        }
                    }
                }
            });
        }
    }

    private void startChatActivity(ConversationInfo conversationInfo) {
        ChatInfo chatInfo = new ChatInfo();
        // 2 为群聊，1 为单聊
        chatInfo.setType(conversationInfo.isGroup() ? V2TIMConversation.V2TIM_GROUP : V2TIMConversation.V2TIM_C2C);
        chatInfo.setId(conversationInfo.getId());
        chatInfo.setChatName(conversationInfo.getTitle());
        // The activity is started from the application context, which is why
        // FLAG_ACTIVITY_NEW_TASK is added below; Android needs that flag when starting an activity
        // from outside an activity context.
        Intent intent = new Intent(BaseApplication.getInstance(), ChatActivity.class);
        intent.putExtra("chatInfo", chatInfo);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        BaseApplication.getInstance().startActivity(intent);
    }

    //消息列表展示-获取服务通知
    private void getLatestMessage() {
        PostRequest request = OkGo.post(Constants.LATEST_MESSAGE);
        // Tagging the request with the fragment lets OkGo cancel it by that tag.
        request.tag(this);
        request.execute(new LoadingCallback<BaseResponse<LatestMessageBean>>() {
            @Override
            public void onSuccess(Response<BaseResponse<LatestMessageBean>> response) {
                // After unbind the bound views are null, so a late response is dropped.
                if (content == null) {
                    return;
                }
                // A response without data hides the banner rather than showing empty text.
                if (response != null && response.body() != null && response.body().getData() != null) {//显示服务通知
                    content.setText(response.body().getData().getContent());
                    time.setText(response.body().getData().getCreateTime());
                    systemMessageModule.setVisibility(View.VISIBLE);
                    isSystem = true;
                } else {//不显示服务通知
                    systemMessageModule.setVisibility(View.GONE);
                    isSystem = false;
                }

                // Runs after isSystem is set so the empty-layout decision sees the notice result.
                initConversationData();
            }

            @Override
            public void onError(Response<BaseResponse<LatestMessageBean>> response) {
                // LoadingCallback's own error handling runs before the notice is marked absent.
                super.onError(response);
                //获取服务通知失败，则不显示
                isSystem = false;
                // This path has no bound-view check of its own; initConversationData returns early
                // when conversation is null.
                initConversationData();
            }
        });
    }

    private void initPopMenuAction() {
        // Built in a local list and then copied into mConversationPopActions, so repeated calls
        // replace the entries instead of appending to them.
        List<PopMenuAction> conversationPopActions = new ArrayList<>();
        //置顶
        PopMenuAction top = new PopMenuAction();
        top.setActionName(getResources().getString(R.string.chat_top));
        top.setActionClickListener(new PopActionClickListener() {
            @Override
            public void onActionClick(int position, Object data) {
                // position and data are the long-pressed row's index and ConversationInfo, passed
                // in by showItemPopMenu.
                ConversationManagerKit.getInstance().setConversationTop(position, (ConversationInfo) data);
            }
        });
        conversationPopActions.add(top);

        //删除
        PopMenuAction delete = new PopMenuAction();
        delete.setActionClickListener(new PopActionClickListener() {
            @Override
            public void onActionClick(int position, Object data) {
                ConversationManagerKit.getInstance().deleteConversation(position, (ConversationInfo) data);
            }
        });
        delete.setActionName(getResources().getString(R.string.chat_delete));
        conversationPopActions.add(delete);

        mConversationPopActions.clear();
        mConversationPopActions.addAll(conversationPopActions);
    }

    /**
     * 长按pop框展示
     */
    private void showItemPopMenu(final int position, final ConversationInfo conversationInfo, float x, float y) {
        if (mConversationPopActions == null || mConversationPopActions.size() == 0) {
            return;
        }

        // Inflated without a parent; the popup window supplies the container.
        View itemPop = LayoutInflater.from(getActivity()).inflate(R.layout.pop_menu_layout, null);
        ListView pop = itemPop.findViewById(R.id.pop_menu_list);
        pop.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
                // pos indexes mConversationPopActions directly, which matches because the same
                // list is set as the adapter's data source below.
                PopMenuAction action = mConversationPopActions.get(pos);
                if (action.getActionClickListener() != null) {
                    action.getActionClickListener().onActionClick(position, conversationInfo);
                }
                mConversationPopWindow.dismiss();
            }
        });

        // Relabels the pin entry to match the row's pin state by comparing against resource
        // strings; for example, a pinned row turns chat_top into quit_chat_top, and a label
        // matching neither string is left unchanged.
        for (int i = 0; i < mConversationPopActions.size(); i++) {
            PopMenuAction action = mConversationPopActions.get(i);
            if (conversationInfo.isTop()) {
                if (action.getActionName().equals(getResources().getString(R.string.chat_top))) {
                    action.setActionName(getResources().getString(R.string.quit_chat_top));
                }
            } else {
                if (action.getActionName().equals(getResources().getString(R.string.quit_chat_top))) {
                    action.setActionName(getResources().getString(R.string.chat_top));
                }
            }
        }

        PopDialogAdapter mAdapter = new PopDialogAdapter();
        pop.setAdapter(mAdapter);
        mAdapter.setDataSource(mConversationPopActions);
        // Shown at the given coordinates relative to rootView.
        mConversationPopWindow = PopWindowUtil.popupWindow(itemPop, rootView, (int) x, (int) y);
        // Auto-closes after 10 * 1000 = 10,000 ms. The task closes the window shown here, not a
        // newer one.
        final PopupWindow popupWindow = mConversationPopWindow;
        rootView.postDelayed(new Runnable() {
            @Override
            public void run() {
                popupWindow.dismiss();
            }
        }, 10 * 1000);
    }


    /**
     * 长按显示Item菜单
     *
     * @param view 长按的View
     * @param position 会话在列表中的位置
     * @param conversationInfo 会话关联的数据
     */
    private void startPopShow(View view, int position, ConversationInfo conversationInfo) {
        // Anchors the menu at the row's vertical middle: a 120 px row at y 300 gives a menu y of
        // 360.
        int heightMin = view.getHeight() / 2;
        showItemPopMenu(position, conversationInfo, view.getX(), view.getY() + heightMin);
    }
}
