/*
 * Side-attached settings popup for the teacher's camera, mic and leave action. Each switch flips a
 * local on/off flag, swaps its icon and posts a shared MessageEvent on EventBus, keyed by which
 * switch changed and carrying the user id read from preferences in onCreate. The leave button
 * opens a ConfirmPop, and the confirmed type decides between broadcasting the teacher's exit to
 * the group and leaving the audio/video room. The button's label comes from the live session type
 * in BaseApplication.
 */
package tlh.onlineeducation.onlineteacher.ui.live.pop;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.ClickUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.HorizontalAttachPopupView;

import org.greenrobot.eventbus.EventBus;

import tlh.onlineeducation.onlineteacher.R;
import tlh.onlineeducation.onlineteacher.base.BaseApplication;
import tlh.onlineeducation.onlineteacher.bean.CustomGroupBean;
import tlh.onlineeducation.onlineteacher.bean.MessageEvent;
import tlh.onlineeducation.onlineteacher.utils.im.AVManager;
import tlh.onlineeducation.onlineteacher.utils.im.GroupManager;
import tlh.onlineeducation.onlineteacher.widget.ConfirmPop;

public class SettingPop extends HorizontalAttachPopupView {
    @BindView(R.id.dialog_title)
    TextView dialogTitle;
    @BindView(R.id.close)
    ImageView close;
    @BindView(R.id.camera_switch)
    ImageView cameraSwitch;
    @BindView(R.id.mic_switch)
    ImageView micSwitch;
    @BindView(R.id.exit_classroom)
    Button exitClassroom;
    private Context context;

    /**
     * Both flags start true, so the first tap on either switch turns it off.
     */
    public boolean isOpenCamera = true;

    public boolean isOpenMic = true;

    /**
     * One event object is reused for every post. Each click overwrites its key and flag, so a
     * subscriber that keeps the object sees later clicks' values.
     */
    private MessageEvent event = new MessageEvent();

    public SettingPop(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.pop_setting;
    }

    @Override
    protected int getPopupWidth() {
        // 190dp out of a 667dp reference width, scaled to the screen: at density 2 on 1334px, 380
        // * 1334 / 1334 = 380px. Height is left to the base class.
        return SizeUtils.dp2px(190) * ScreenUtils.getScreenWidth() /
                SizeUtils.dp2px(667);
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        // Views are null until bound, so this must precede every use of them below.
        ButterKnife.bind(this);
        dialogTitle.setText("设置");
        if (BaseApplication.liveBean != null) {
            // Types 0 and 1 pick the label. Any other type, or a missing bean, keeps the layout's
            // text.
            switch (BaseApplication.liveBean.getType()) {
                case 0:
                    exitClassroom.setText("结束上课");
                    break;
                case 1:
                    exitClassroom.setText("退出教室");
                    break;
                default:
                    break;
            }
        }
        // Built once, so the event carries the user id stored at the time onCreate ran.
        CustomGroupBean bean = new CustomGroupBean();
        bean.setUserId(SPStaticUtils.getString("userId"));
        event.setCustomGroupBean(bean);
        cameraSwitch.setOnClickListener(new ClickUtils.OnDebouncingClickListener() {
            @Override
            public void onDebouncingClick(View view) {
                isOpenCamera = !isOpenCamera;
                if (isOpenCamera) {
                    cameraSwitch.setImageResource(R.mipmap.switch_open);
                } else {
                    cameraSwitch.setImageResource(R.mipmap.switch_off);
                }
                // Camera and mic posts share the object but each sets only its own flag, so the
                // key tells subscribers which flag is current.
                event.setKey("isOpenCamera");
                event.setOpenCamera(isOpenCamera);
                EventBus.getDefault().post(event);
            }
        });

        micSwitch.setOnClickListener(new ClickUtils.OnDebouncingClickListener() {
            @Override
            public void onDebouncingClick(View view) {
                isOpenMic = !isOpenMic;
                if (isOpenMic) {
                    micSwitch.setImageResource(R.mipmap.switch_open);
                } else {
                    micSwitch.setImageResource(R.mipmap.switch_off);
                }
                event.setKey("isOpenMic");
                event.setOpenMic(isOpenMic);
                EventBus.getDefault().post(event);
            }
        });

        // Uses an explicit 500 debounce window, so a quick double tap opens only one confirm
        // dialog. Without a live session bean the button keeps the layout's 退出教室, so the
        // dialog asks to leave the classroom.
        exitClassroom.setOnClickListener(new ClickUtils.OnDebouncingClickListener(500) {
            @Override
            public void onDebouncingClick(View view) {
                new XPopup.Builder(context)
                        .asCustom(new ConfirmPop(context, BaseApplication.liveBean != null ? BaseApplication.liveBean.getType() : ConfirmPop.EXIT_CLASSROOM, new ConfirmPop.OnConfirmListener() {
                            @Override
                            public void confirm(int type) {
                                switch (type) {
                                    // Ending the course broadcasts the teacher's exit to the
                                    // group. Exiting leaves the audio/video room and then releases
                                    // the board.
                                    case ConfirmPop.END_ONLINE_COURSE:
                                        CustomGroupBean bean = new CustomGroupBean();
                                        bean.setSelf(true);
                                        GroupManager.getInstance().sendMessage(bean, "ACTION_LIVE_TEACHER_EXIT");
                                        break;
                                    case ConfirmPop.EXIT_CLASSROOM:
                                        AVManager.getInstance().exitRoom();
                                        AVManager.getInstance().getBoardController().uninit();
                                        break;
                                    default:
                                        break;
                                }
                            }
                        })).show();
            }
        });

        close.setOnClickListener(new ClickUtils.OnDebouncingClickListener() {
            @Override
            public void onDebouncingClick(View view) {
                smartDismiss();
            }
        });
    }
}
