/*
 * Shows the class roster as a side-attached popup and turns the teacher's taps into group commands
 * sent through GroupManager. The student list lives in the adapter built in the constructor. The
 * public update methods find entries by userId and refresh the list, and they are how room events
 * reach the display. Row taps and the whole-class mic button only send messages and never edit a
 * row, so a row changes only when one of those update methods is called.
 */
package tlh.onlineeducation.onlineteacher.ui.live.pop;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.ClickUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lxj.xpopup.core.HorizontalAttachPopupView;

import tlh.onlineeducation.onlineteacher.R;
import tlh.onlineeducation.onlineteacher.base.BaseApplication;
import tlh.onlineeducation.onlineteacher.bean.CustomGroupBean;
import tlh.onlineeducation.onlineteacher.bean.RosterBean;
import tlh.onlineeducation.onlineteacher.ui.clazz.adapter.RosterAdapter;
import tlh.onlineeducation.onlineteacher.ui.live.ClassRoomActivity;
import tlh.onlineeducation.onlineteacher.utils.im.GroupManager;
import tlh.onlineeducation.onlineteacher.widget.recycler.RecyclerViewHelper;

public class RosterPop extends HorizontalAttachPopupView {
    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.close)
    ImageView close;
    @BindView(R.id.dialog_title)
    TextView dialogTitle;
    @BindView(R.id.all_ban_mic)
    TextView allBanMic;
    /**
     * Tracks which all-mic command was last sent. It is true after a mute-all, and the button then
     * offers to reopen mics.
     */
    public boolean isAllBan = false;
    /**
     * Created in the constructor, so the roster data exists before onCreate binds the views. Every
     * lookup below walks its list in order.
     */
    private RosterAdapter adapter;
    private Context context;
    private String groupId;

    public RosterPop(Context context, String groupId) {
        super(context);
        this.context = context;
        this.groupId = groupId;
        adapter = new RosterAdapter(context, R.layout.adapter_roster_student);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.pop_roster;
    }

    @Override
    protected int getPopupWidth() {
        // Scales a 450dp-wide design on a 667dp reference width to the real screen, multiplying
        // before dividing to limit integer truncation. For example, at density 2 on a 1334px-wide
        // screen, 900 * 1334 / 1334 = 900px.
        return SizeUtils.dp2px(450) * ScreenUtils.getScreenWidth() /
                SizeUtils.dp2px(667);
    }

    @Override
    protected int getPopupHeight() {
        // Same scaling for height, using a 273dp-of-375dp ratio: at density 2 on a 750px-tall
        // screen, 546 * 750 / 750 = 546px.
        return SizeUtils.dp2px(273) * ScreenUtils.getScreenHeight() /
                SizeUtils.dp2px(375);
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        // Must run first, because the view fields stay null until bound and both the listeners and
        // initAdapter use them.
        ButterKnife.bind(this);
        dialogTitle.setText("花名册");
        //全局禁麦
        allBanMic.setOnClickListener(new ClickUtils.OnDebouncingClickListener() {
            @Override
            public void onDebouncingClick(View view) {
                // With nobody on stage the tap is ignored, and isAllBan keeps its value.
                if (getUpCount() == 0) return;
                isAllBan = !isAllBan;
                CustomGroupBean bean = new CustomGroupBean();
                bean.setSelf(false);
                // The label shows the next action: after mute-all it offers open-all on green, and
                // after free-all it returns to mute-all on orange.
                if (isAllBan) {
                    allBanMic.setText("全员开麦");
                    allBanMic.setBackgroundResource(R.drawable.solid_circle_green_10);
                    GroupManager.getInstance().sendMessage(bean, "ACTION_LIVE_MUTE_ALL_AUDIO");
                } else {
                    allBanMic.setText("全员禁麦");
                    allBanMic.setBackgroundResource(R.drawable.solid_circle_orange_10);
                    GroupManager.getInstance().sendMessage(bean, "ACTION_LIVE_FREE_ALL_AUDIO");
                }
            }
        });

        close.setOnClickListener(new ClickUtils.OnDebouncingClickListener() {
            @Override
            public void onDebouncingClick(View view) {
                dismiss();
            }
        });

        initAdapter();
    }

    private void initAdapter() {
        adapter.openLoadAnimation(1);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The parameter shadows the field, so the outer adapter supplies the row's bean.
                // Its id and name go into the message so the command targets that student.
                RosterBean bean = RosterPop.this.adapter.getData().get(position);
                CustomGroupBean studentBean = new CustomGroupBean();
                studentBean.setSelf(false);
                studentBean.setUserId(bean.getUserId());
                studentBean.setName(bean.getUsername());
                switch (view.getId()) {
                    case R.id.kicking://踢出学员
                        GroupManager.getInstance().sendMessage(studentBean, "ACTION_LIVE_KICKOUT_STU");
                        break;
                    case R.id.student_on_state://上、下台
                        if (bean.isUp()) {
                            GroupManager.getInstance().sendMessage(studentBean, "ACTION_LIVE_STU_OFF");
                        } else {
                            // Putting a student on stage is skipped when the live session bean is
                            // missing and is capped by its podium count. With a cap of 4 and 4
                            // already up, only the toast appears.
                            if (BaseApplication.liveBean == null) return;
                            if (getUpCount() >= BaseApplication.liveBean.getPodiumNop()) {
                                ToastUtils.showShort("当前上台人数已达最大值");
                            } else {
                                GroupManager.getInstance().sendMessage(studentBean, "ACTION_LIVE_STU_ON");
                            }
                        }
                        break;
                    case R.id.student_voice_state://禁麦、开麦
                        // Mic commands apply only to students on stage, and the command sent is
                        // the opposite of the row's current haveVoice.
                        if (bean.isUp()) {
                            if (bean.isHaveVoice()) {
                                GroupManager.getInstance().sendMessage(studentBean, "ACTION_LIVE_MUTE_STU_AUDIO");
                            } else {
                                GroupManager.getInstance().sendMessage(studentBean, "ACTION_LIVE_FREE_STU_AUDIO");
                            }
                        } else {
                            ToastUtils.showShort("当前学员未上麦，无法操作");
                        }
                        break;
                    default:
                        break;
                }
            }
        });
        RecyclerViewHelper helper = new RecyclerViewHelper(context, recycler);
        helper.setListViewForVertical(adapter);
        helper.setSpaceList(0, 0, 1, 1);
    }

    /**
     * Returns false for an empty or null id without scanning. Otherwise it returns true at the
     * first matching entry.
     */
    public boolean isExist(String userId) {
        if (TextUtils.isEmpty(userId)) return false;
        for (int i = 0; i < adapter.getData().size(); i++) {
            if (userId.equals(adapter.getData().get(i).getUserId())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Updates each entry with this id, not just the first, and redraws the whole list even when
     * nothing matched. The three setters below follow the same pattern.
     */
    public void setName(String userId, String name) {
        if (TextUtils.isEmpty(userId)) return;
        for (int i = 0; i < adapter.getData().size(); i++) {
            if (userId.equals(adapter.getData().get(i).getUserId())) {
                adapter.getData().get(i).setUsername(name);
            }
        }
        adapter.notifyDataSetChanged();
    }

    public void setIsHandUp(String userId, boolean isHandUp) {
        if (TextUtils.isEmpty(userId)) return;
        for (int i = 0; i < adapter.getData().size(); i++) {
            if (userId.equals(adapter.getData().get(i).getUserId())) {
                adapter.getData().get(i).setHandUp(isHandUp);
            }
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * getUpCount reads this flag, so it drives the podium cap and the all-mic guard.
     */
    public void setIsOn(String userId, boolean isUp) {
        if (TextUtils.isEmpty(userId)) return;
        for (int i = 0; i < adapter.getData().size(); i++) {
            if (userId.equals(adapter.getData().get(i).getUserId())) {
                adapter.getData().get(i).setUp(isUp);
            }
        }
        adapter.notifyDataSetChanged();
    }

    public void setHaveVoice(String userId, boolean haveVoice) {
        if (TextUtils.isEmpty(userId)) return;
        for (int i = 0; i < adapter.getData().size(); i++) {
            if (userId.equals(adapter.getData().get(i).getUserId())) {
                adapter.getData().get(i).setHaveVoice(haveVoice);
            }
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Skips null and any userId already listed, so a repeated join neither duplicates the row nor
     * bumps the shared ClassRoomActivity.roomPersonCount. The count rises only when a row is
     * added.
     */
    public void addStudent(RosterBean bean) {
        if (bean == null) return;
        boolean isExist = false;
        for (int i = 0; i < adapter.getData().size(); i++) {
            RosterBean listed = adapter.getData().get(i);
            if (bean.getUserId().equals(listed.getUserId())) {
                isExist = true;
                break;
            }
        }
        if (!isExist) {
            ClassRoomActivity.roomPersonCount++;
            adapter.addData(bean);
        }
    }

    /**
     * Removes entries whose userId matches and then redraws the list. An empty id does nothing.
     */
    public void studentLeave(String userId) {
        if (TextUtils.isEmpty(userId)) return;
        for (int i = 0; i < adapter.getData().size(); i++) {
            if (userId.equals(adapter.getData().get(i).getUserId())) {
                adapter.getData().remove(i);
            }
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Applies an all-mic result only to on-stage students. The button switches to its open-all
     * state only when mics were turned off.
     */
    public void setAllMic(boolean haveVoice) {
        if (!haveVoice) {
            allBanMic.setText("全员开麦");
            allBanMic.setBackgroundResource(R.drawable.solid_circle_green_10);
        }
        for (int i = 0; i < adapter.getData().size(); i++) {
            if (adapter.getData().get(i).isUp()) {
                adapter.getData().get(i).setHaveVoice(haveVoice);
            }
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Counts on-stage entries with a full scan, for the all-mic guard and the podium cap.
     */
    private int getUpCount() {
        int i = 0;
        for (int j = 0; j < adapter.getData().size(); j++) {
            if (adapter.getData().get(j).isUp()) {
                i++;
            }
        }
        return i;
    }
}
