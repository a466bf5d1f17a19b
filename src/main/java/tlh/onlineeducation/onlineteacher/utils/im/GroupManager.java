/*
 * Joins the live class's IM group, sends custom group messages, and forwards incoming custom
 * messages for the current live session to EventBus. joinGroup treats both success and code 10013
 * as entering the class. In that case it registers this singleton as a message listener, sets up
 * the whiteboard through AVManager.initBoardView, and opens ClassRoomActivity. Each message
 * carries its type key in the custom element's ext and a CustomGroupBean as JSON in its data.
 * Received messages are decoded the same way. Depending on the key, they post a MessageEvent, set
 * ClassRoomActivity.isHaveVoice, or leave the room and uninit the board. BaseApplication.liveBean
 * supplies the group ID for both sending and receiving.
 */
package tlh.onlineeducation.onlineteacher.utils.im;

import android.text.TextUtils;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMCustomElem;
import com.tencent.imsdk.TIMElem;
import com.tencent.imsdk.TIMGroupManager;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMMessageListener;
import com.tencent.imsdk.TIMValueCallBack;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

import tlh.onlineeducation.onlineteacher.base.BaseApplication;
import tlh.onlineeducation.onlineteacher.bean.CustomGroupBean;
import tlh.onlineeducation.onlineteacher.bean.MessageEvent;
import tlh.onlineeducation.onlineteacher.ui.live.ClassRoomActivity;
import tlh.onlineeducation.onlineteacher.utils.GeneralUtils;

public class GroupManager implements TIMMessageListener {
    /**
     * Lazily created singleton. joinGroup also registers it as the IM message listener.
     */
    public static GroupManager instance;

    private GroupManager() {

    }

    public static GroupManager getInstance() {
        if (null == instance) {
            synchronized (GroupManager.class) {
                if (instance == null) {
                    instance = new GroupManager();
                }
            }
        }
        return instance;
    }

    /**
     * 加入群组
     * @param groupId
     */
    public void joinGroup(String groupId) {
        // The group ID is passed both as the group and as the second argument of the join request.
        TIMGroupManager.getInstance().applyJoinGroup(groupId, groupId, new TIMCallBack() {
            @Override
            public void onError(int code, String msg) {
                // 错误码:  10013  已是群成员，相当于成功进群
                if (code == 10013 ) {
                    // Being a member already counts as success, so the same listener registration,
                    // board setup and classroom launch run as in onSuccess.
                    TIMManager.getInstance().addMessageListener(GroupManager.this);
                    AVManager.getInstance().initBoardView();

                    //进入教室
                    GeneralUtils.startActivity(ClassRoomActivity.class,null);
                }else if (code == 10015) {
                    // Any other code shows the SDK's own message text as a toast.
                    ToastUtils.showShort("课程已失效");
                }else {
                    ToastUtils.showShort(msg);
                }
            }

            @Override
            public void onSuccess() {
                //加群成功
                TIMManager.getInstance().addMessageListener(GroupManager.this);
                AVManager.getInstance().initBoardView();
                //进入教室
                GeneralUtils.startActivity(ClassRoomActivity.class,null);
            }
        });
    }

    /**
     * 发送群组自定义消息
     * @param message
     * @param key
     */
    public void sendMessage(CustomGroupBean message,String key) {
        // Returns without sending when the message is null or there is no live session. No
        // callback or event follows.
        if (null == message) {
            return;
        }
        if (null == BaseApplication.liveBean) {
            return;
        }

        // Overwrites any group ID the caller set. For example, live session id 123 becomes group
        // "123".
        message.setGroupId(String.valueOf(BaseApplication.liveBean.getId()));
        // Only messages marked as self get their sender ID and name from stored preferences. An
        // empty stored userName falls back to a fixed placeholder name.
        if (message.isSelf()) {
            message.setUserId(SPStaticUtils.getString("userId"));
            //用户名称
            if (TextUtils.isEmpty(SPStaticUtils.getString("userName"))) {
                message.setName("欧阳铁柱");
            }else{
                message.setName(SPStaticUtils.getString("userName"));
            }
        }

        TIMMessage timMessage = new TIMMessage();
        //添加自定义消息数据
        TIMCustomElem elem  = new TIMCustomElem();
        //自定义业务ID类型
        elem.setExt(key.getBytes());
        //自定义数据内容
        elem.setData(GsonUtils.toJson(message).getBytes());

        // The ext holds the key bytes so the receiver can switch on them. The data holds the
        // bean's JSON, serialized after the group and user fields above were set.
        timMessage.addElement(elem);

        // When no conversation is returned, the message is dropped with no error shown.
        TIMConversation conversation = TIMManager.getInstance().getConversation(TIMConversationType.Group, message.getGroupId());
        //此处没有处理发送消息自己没有收到相关的消息监听回调，应该接入自己的业务处
        if (null != conversation) {
            conversation.sendMessage(timMessage, new TIMValueCallBack<TIMMessage>() {
                @Override
                public void onError(int code, String desc) {
                    //错误码 code 和错误描述 desc，可用于定位请求失败原因
                    LogUtils.e("消息发送失败", code, desc);
                    // The SDK's error description is shown to the user as it is.
                    ToastUtils.showShort(desc);
                }
                @Override
                public void onSuccess(TIMMessage msg) {
                    //发送成功
                    MessageEvent messageEvent = new MessageEvent();
                    // Known keys echo the sent bean locally under their own event key; chat reuses
                    // chatMessage, the same key used for incoming chat. Any other key only logs.
                    switch (key) {
                        case "MSG_LIVE_DISGUSS":
                            messageEvent.setKey("chatMessage");
                            messageEvent.setKeyword("聊天消息");
                            messageEvent.setCustomGroupBean(message);
                            EventBus.getDefault().post(messageEvent);
                            break;
                        case "ACTION_LIVE_STU_ON":
                            messageEvent.setKey("send_student_on");
                            messageEvent.setKeyword("上台");
                            messageEvent.setCustomGroupBean(message);
                            EventBus.getDefault().post(messageEvent);
                            break;
                        case "ACTION_LIVE_STU_OFF":
                            messageEvent.setKey("send_student_down");
                            messageEvent.setKeyword("下台");
                            messageEvent.setCustomGroupBean(message);
                            EventBus.getDefault().post(messageEvent);
                            break;
                        case "ACTION_LIVE_MUTE_ALL_AUDIO":
                            messageEvent.setKey("send_all_ban_voice");
                            messageEvent.setKeyword("全部禁麦");
                            messageEvent.setCustomGroupBean(message);
                            EventBus.getDefault().post(messageEvent);
                            break;
                        case "ACTION_LIVE_FREE_ALL_AUDIO":
                            messageEvent.setKey("send_all_voice");
                            messageEvent.setKeyword("全部解禁");
                            messageEvent.setCustomGroupBean(message);
                            EventBus.getDefault().post(messageEvent);
                            break;
                        case "ACTION_LIVE_TEACHER_EXIT":
                            messageEvent.setKey("send_teacher_out");
                            messageEvent.setKeyword("结束上课");
                            messageEvent.setCustomGroupBean(message);
                            EventBus.getDefault().post(messageEvent);
                            break;
                        default:
                            LogUtils.e("消息发送成功");
                            break;
                    }
                }
            });
        }
    }

    /**
     * 处理接收自定义消息
     * @param list
     * @return
     */
    @Override
    public boolean onNewMessages(List<TIMMessage> list) {
        // Returns false on every path, including a null or empty list.
        if (null == list || list.size() == 0) {
            return false;
        }

        for (int i = 0; i < list.size(); i++) {
            TIMMessage timMessage = list.get(i);
            if (null == timMessage){
                continue;
            }
            TIMConversation conversation = timMessage.getConversation();
            if (null != conversation) {
                // Only group conversations are handled; every other conversation type is ignored.
                switch (conversation.getType()) {
                    case Group:
                        String groupId = conversation.getPeer();
                        if (!TextUtils.isEmpty(groupId) ){
                            // The peer must equal the live session id as a string. Messages from
                            // other groups, or arriving when there is no live session, are
                            // dropped.
                            if (BaseApplication.liveBean != null && String.valueOf(BaseApplication.liveBean.getId()).equals(groupId)){
                                //只处理当前直播间的群消息
                                handleChatMessage(timMessage);
                            }
                        }
                        break;
                    default:
                        break;
                }
            }
        }
        return false;
    }
    /**
     * 解析自定义消息
     *
     * @param timMessage
     */
    private void handleChatMessage(TIMMessage timMessage) {
        //循环解析这个消息里面所有的 elem
        int length = timMessage.getElementCount();
        // Each custom element is handled on its own, so a message with two custom elements can
        // post two events.
        for (int i = 0; i < length; i++) {
            TIMElem elem = timMessage.getElement(i);
            if (!(elem instanceof TIMCustomElem)) {
                continue;
            }
            TIMCustomElem customElem = (TIMCustomElem) elem;
            // Elements missing either ext or data are skipped.
            if (customElem.getExt() == null) {
                continue;
            }
            if (customElem.getData() == null) {
                continue;
            }
            //region 获取其他终端聊天消息，并处理
            CustomGroupBean chatBean = GsonUtils.fromJson(new String(customElem.getData()), CustomGroupBean.class);
            // The data is parsed into a bean before the key is checked, so keys that never use the
            // bean still parse it.
            MessageEvent messageEvent = new MessageEvent();

            // The ext bytes are decoded with the platform default charset, and the resulting key
            // must match a case exactly.
            switch (new String(customElem.getExt())) {
                //聊天消息
                case "MSG_LIVE_DISGUSS":
                    messageEvent.setKey("chatMessage");
                    messageEvent.setKeyword("聊天消息");
                    messageEvent.setCustomGroupBean(chatBean);
                    EventBus.getDefault().post(messageEvent);
                    break;
                //列表禁麦
                case "ACTION_LIVE_MUTE_TCH_AUDIO":
                    LogUtils.e("直播-教师-禁用自己音频");
                    // Sets a static flag on ClassRoomActivity instead of posting an event, so that
                    // screen has to read the flag itself.
                    ClassRoomActivity.isHaveVoice = false;
                    break;
                //列表解禁
                case "ACTION_LIVE_FREE_TCH_AUDIO":
                    LogUtils.e("直播-教师-解禁自己音频");
                    ClassRoomActivity.isHaveVoice = true;
                    break;
                //接收老师结束上课命令
                case "ACTION_LIVE_TEACHER_EXIT":
                    if (null != BaseApplication.liveBean) {
                        // Only live types 1 and 2 act on this key: they leave the audio/video room
                        // and uninit the board. Other types ignore it.
                        if (BaseApplication.liveBean.getType() == 1 || BaseApplication.liveBean.getType() == 2) {
                            ToastUtils.showShort("直播课程已结束");
                            AVManager.getInstance().exitRoom();

                            AVManager.getInstance().getBoardController().uninit();
                        }
                    }
                    break;
                //学生举手
                case "ACTION_LIVE_HANDUP":
                    messageEvent.setKey("handUp");
                    messageEvent.setKeyword("学生举手");
                    messageEvent.setCustomGroupBean(chatBean);
                    EventBus.getDefault().post(messageEvent);
                    break;
                //学生停止举手
                case "ACTION_LIVE_HANDOFF":
                    messageEvent.setKey("handDown");
                    messageEvent.setKeyword("学生停止举手");
                    messageEvent.setCustomGroupBean(chatBean);
                    EventBus.getDefault().post(messageEvent);
                    break;
                //通知老师学生加入教室
                case "ACTION_LIVE_STU_IN":
                    messageEvent.setKey("studentJoinRoom");
                    messageEvent.setKeyword("学生进入房间");
                    messageEvent.setCustomGroupBean(chatBean);
                    EventBus.getDefault().post(messageEvent);
                    break;
                //通知老师学生推出了教室
                case "ACTION_LIVE_STU_EXIT":
                    messageEvent.setKey("studentExitRoom");
                    messageEvent.setKeyword("学生离开房间");
                    messageEvent.setCustomGroupBean(chatBean);
                    EventBus.getDefault().post(messageEvent);
                    break;
                // Unlisted keys are ignored, including the stage and mute-all keys that
                // sendMessage sends.
                default:
                    break;
            }
            //endregion
        }
    }

}
