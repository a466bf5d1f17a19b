/*
 * Listens for IM messages in the one group ID given at construction, decodes their custom elements
 * and posts them on EventBus. It uses the same filter and decode path as
 * GroupManager.onNewMessages, but compares against the stored group ID instead of the live
 * session. It handles only chat, hand up, hand down and student join/exit keys. It has no teacher
 * audio or class-end handling.
 */
package tlh.onlineeducation.onlineteacher.utils.im;

import android.text.TextUtils;

import com.blankj.utilcode.util.GsonUtils;
import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMCustomElem;
import com.tencent.imsdk.TIMElem;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMMessageListener;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

import tlh.onlineeducation.onlineteacher.bean.CustomGroupBean;
import tlh.onlineeducation.onlineteacher.bean.MessageEvent;

public class ReceiveMsgListener implements TIMMessageListener {
    /**
     * 当前的群聊ID，用于过滤其他不相关的群消息
     */
    private String groupId;

    /**
     * The group ID must not be null, since onNewMessages calls equals on it.
     */
    public ReceiveMsgListener(String groupId) {
        this.groupId = groupId;
    }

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
                // Only group conversations are handled; every other conversation type is skipped.
                switch (conversation.getType()) {
                    case Group:
                        // This local variable hides the field, so the field is read as
                        // this.groupId just below.
                        String groupId = conversation.getPeer();
                        if (!TextUtils.isEmpty(groupId) ){
                            // Exact string match, so a field value of "123" accepts only peer
                            // "123".
                            if (this.groupId.equals(groupId)){
                                //只处理当前群聊的消息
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
        // Every custom element in the message is decoded and dispatched on its own.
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
            // The bean is parsed before the key is checked, so keys that are ignored below still
            // parse the data.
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
                // Any other key, such as the teacher audio or class-end keys, is dropped here.
                default:
                    break;
            }
            //endregion
        }
    }

}
