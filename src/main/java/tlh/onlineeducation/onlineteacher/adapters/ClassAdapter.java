/*
 * Shows one row per class record, with the name, a course-kind label derived from courseSpec,
 * enrolment against capacity, course and classroom. Tapping a row's group view looks up the IM
 * group "clazz-<id>" through V2TIMManager and always opens ChatActivity for that group. The group
 * name is attached only when the lookup returns group info.
 */
package tlh.onlineeducation.onlineteacher.adapters;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.ClickUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMGroupInfo;
import com.tencent.imsdk.v2.V2TIMGroupInfoResult;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;

import java.util.ArrayList;
import java.util.List;

import tlh.onlineeducation.onlineteacher.R;
import tlh.onlineeducation.onlineteacher.base.BaseApplication;
import tlh.onlineeducation.onlineteacher.bean.ClazzBean;
import tlh.onlineeducation.onlineteacher.ui.chat.ChatActivity;

public class ClassAdapter extends BaseQuickAdapter<ClazzBean.RecordsBean, BaseViewHolder> {
    private Context context;

    public ClassAdapter(Context context, int layoutId) {
        super(layoutId);
        this.context = context;
    }

    /**
     * BaseQuickAdapter calls this for each visible row and reuses views, so every field set here
     * overwrites what the previous record left behind.
     */
    @Override
    protected void convert(BaseViewHolder helper, final ClazzBean.RecordsBean item) {
        TextView name = helper.getView(R.id.name);
        TextView group = helper.getView(R.id.group);
        TextView type = helper.getView(R.id.type);
        TextView count = helper.getView(R.id.count);
        TextView course = helper.getView(R.id.course);
        TextView classroom = helper.getView(R.id.classroom);

        name.setText(item.getName());
        // courseSpec picks the label, and 2 and 3 share the same one. For example, courseSpec 3
        // with classroomNop 6 gives "1v6". A value outside 1–5 leaves whatever text the recycled
        // view already had.
        switch (item.getCourseSpec()) {
            case 1:
                type.setText("集训课");
                break;
            case 2:
            case 3:
                type.setText("1v" + item.getClassroomNop());
                break;
            case 4:
                type.setText("公开课");
                break;
            case 5:
                type.setText("试听课");
                break;
        }
        // Renders enrolled over capacity. For example, 12 applicants and a classroomNop of 30 give
        // "班级人数(12/30)".
        count.setText("班级人数(" + item.getApplicantsCount() + "/" + item.getClassroomNop() + ")");
        course.setText("主讲课程: " + item.getCourseName());
        classroom.setText("上课教室: " + item.getClassroom());

        //切换到群聊界面
        group.setOnClickListener(new ClickUtils.OnDebouncingClickListener() {
            @Override
            public void onDebouncingClick(View v) {
                startChatActivity(item);
            }
        });
    }

    /**
     * The group id is built as "clazz-" + id, so id 42 becomes "clazz-42". The same string is used
     * for the lookup and for ChatInfo, so the chat opens on the same group that was queried. Every
     * callback path, including onError, ends by starting ChatActivity.
     */
    private void startChatActivity(ClazzBean.RecordsBean clazz) {
        List<String> ids = new ArrayList<>();
        ids.add("clazz-" + clazz.getId());
        V2TIMManager.getGroupManager()
                .getGroupsInfo(ids, new V2TIMValueCallback<List<V2TIMGroupInfoResult>>() {
                    @Override
                    public void onSuccess(final List<V2TIMGroupInfoResult> v2TIMGroupInfoResults) {
                        // An empty result still opens the chat, with no chat name set.
                        if (v2TIMGroupInfoResults.size() > 0) {
                            // Only the first result is read, because exactly one id was requested.
                            V2TIMGroupInfo v2TIMGroupInfo = v2TIMGroupInfoResults.get(0).getGroupInfo();
                            if (v2TIMGroupInfo != null) {
                                //跳转到聊天界面
                                ChatInfo chatInfo = new ChatInfo();
                                chatInfo.setType(V2TIMConversation.V2TIM_GROUP);
                                chatInfo.setId("clazz-" + clazz.getId());
                                chatInfo.setChatName(v2TIMGroupInfo.getGroupName());
                                // The intent starts from the application context instead of an
                                // activity. Android requires FLAG_ACTIVITY_NEW_TASK for that,
                                // which is added below.
                                Intent chatIntent = new Intent(BaseApplication.getInstance(), ChatActivity.class);
                                chatIntent.putExtra("chatInfo", chatInfo);
                                chatIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                BaseApplication.getInstance().startActivity(chatIntent);
                            } else {
                                //跳转到聊天界面
                                ChatInfo chatInfo = new ChatInfo();
                                chatInfo.setType(V2TIMConversation.V2TIM_GROUP);
                                chatInfo.setId("clazz-" + clazz.getId());
                                Intent chatIntent = new Intent(BaseApplication.getInstance(), ChatActivity.class);
                                chatIntent.putExtra("chatInfo", chatInfo);
                                chatIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                BaseApplication.getInstance().startActivity(chatIntent);
                            }
                        } else {
                            //跳转到聊天界面
                            ChatInfo chatInfo = new ChatInfo();
                            chatInfo.setType(V2TIMConversation.V2TIM_GROUP);
                            chatInfo.setId("clazz-" + clazz.getId());
                            Intent chatIntent = new Intent(BaseApplication.getInstance(), ChatActivity.class);
                            chatIntent.putExtra("chatInfo", chatInfo);
                            chatIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            BaseApplication.getInstance().startActivity(chatIntent);
                        }
                    }

                    // A failed lookup still opens the chat by id, so the user is not blocked when
                    // group info cannot be fetched.
                    @Override
                    public void onError(int code, final String desc) {
                        //跳转到聊天界面
                        ChatInfo chatInfo = new ChatInfo();
                        chatInfo.setType(V2TIMConversation.V2TIM_GROUP);
                        chatInfo.setId("clazz-" + clazz.getId());
                        Intent chatIntent = new Intent(BaseApplication.getInstance(), ChatActivity.class);
                        chatIntent.putExtra("chatInfo", chatInfo);
                        chatIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        BaseApplication.getInstance().startActivity(chatIntent);
                    }
                });
    }
}
