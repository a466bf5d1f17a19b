/*
 * Runs the live classroom screen. It reads the current lesson from BaseApplication.liveBean, sizes
 * the landscape layout, joins the TRTC room through AVManager and builds the toolbar popups.
 * liveBean.getType() sets this user's role: types 0 and 1 publish their own camera and microphone
 * into navigation slot 0 or 1 and get the teaching tools, while type 2 only watches and gets an
 * exit button. Remote streams reach the TRTC listener, which fills or frees small video windows
 * and keeps the roster popup current. Group messages arrive through onMessageEvent and drive chat,
 * hand-up counts, camera, microphone and mute-all state. onExitRoom finishes the activity whatever
 * the reason.
 */
package tlh.onlineeducation.onlineteacher.ui.live;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.enums.PopupPosition;
import com.lxj.xpopup.interfaces.XPopupCallback;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMUserFullInfo;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.liteav.beauty.TXBeautyManager;
import com.tencent.teduboard.TEduBoardController;
import com.tencent.trtc.TRTCCloud;
import com.tencent.trtc.TRTCCloudDef;
import com.tencent.trtc.TRTCCloudListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import tlh.onlineeducation.onlineteacher.R;
import tlh.onlineeducation.onlineteacher.base.BaseActivity;
import tlh.onlineeducation.onlineteacher.base.BaseApplication;
import tlh.onlineeducation.onlineteacher.base.Constants;
import tlh.onlineeducation.onlineteacher.bean.CustomGroupBean;
import tlh.onlineeducation.onlineteacher.bean.MessageEvent;
import tlh.onlineeducation.onlineteacher.bean.RosterBean;
import tlh.onlineeducation.onlineteacher.okgo.BaseResponse;
import tlh.onlineeducation.onlineteacher.okgo.LoadingCallback;
import tlh.onlineeducation.onlineteacher.ui.live.pop.BoardFunctionPop;
import tlh.onlineeducation.onlineteacher.ui.live.pop.ChatPop;
import tlh.onlineeducation.onlineteacher.ui.live.pop.HandUpPop;
import tlh.onlineeducation.onlineteacher.ui.live.pop.PaintPop;
import tlh.onlineeducation.onlineteacher.ui.live.pop.RosterPop;
import tlh.onlineeducation.onlineteacher.ui.live.pop.SettingPop;
import tlh.onlineeducation.onlineteacher.ui.live.pop.SwitchBoardPop;
import tlh.onlineeducation.onlineteacher.utils.GeneralUtils;
import tlh.onlineeducation.onlineteacher.utils.im.AVManager;
import tlh.onlineeducation.onlineteacher.utils.im.GroupManager;
import tlh.onlineeducation.onlineteacher.widget.CircleImageView;
import tlh.onlineeducation.onlineteacher.widget.ConfirmPop;
import tlh.onlineeducation.onlineteacher.widget.live.BigVideoLayout;
import tlh.onlineeducation.onlineteacher.widget.live.NavigationLayout;
import tlh.onlineeducation.onlineteacher.widget.live.SmallVideoLayout;

/*
 * class_description:课堂界面
 */
public class ClassRoomActivity extends BaseActivity {


    @BindView(R.id.title)
    TextView title;             // 课程名称
    @BindView(R.id.over_time)
    TextView overTime;            //下课时间
    @BindView(R.id.horizontal_ScrollView)
    HorizontalScrollView horizontalScrollView;
    @BindView(R.id.main_module)
    RelativeLayout mainModule;   //主体模块
    @BindView(R.id.navigation_layout)
    NavigationLayout navigationLayout;  //导航栏
    @BindView(R.id.board_view)
    FrameLayout boardView;      //白板
    @BindView(R.id.videoGroup)
    BigVideoLayout videoGroup;


    @BindView(R.id.chat)
    ImageView chat;           //聊天
    @BindView(R.id.roster)
    ImageView roster;          //名单
    @BindView(R.id.hand_up)
    ImageView handUp;          //举手
    @BindView(R.id.material)
    ImageView material;        //资料
    @BindView(R.id.live_setting)
    ImageView liveSetting;      //直播设置
    @BindView(R.id.switch_file)
    ImageView switchFile;       //切换文件
    @BindView(R.id.exit_classroom)
    ImageView exitClassroom;      //退出课堂
    @BindView(R.id.function_module)
    LinearLayout functionModule; //功能模块


    @BindView(R.id.paint_module)
    RelativeLayout paintModule;   //画笔模块
    @BindView(R.id.current_paint_color)
    CircleImageView currentPaintColor; //当前画笔颜色
    @BindView(R.id.current_paint_size)
    TextView currentPaintSize; //当前画笔大小

    @BindView(R.id.board_function_module)
    RelativeLayout boardFunctionModule;   //白板功能模块
    @BindView(R.id.board_function_state)
    ImageView boardFunctionState;   //白板功能状态

    /**
     * Badge for chat messages from other users that arrived while the chat popup was hidden; its
     * text is unreadCount.
     */
    @BindView(R.id.unread_count)
    TextView unread;


    /**
     * Height of the function module in pixels, measured once in initView. It is public and static,
     * so it holds the last measured value at class level rather than per activity.
     */
    public static int measuredHeight;        //功能模块高度

    private ChatPop chatPop;              //聊天Pop
    private HandUpPop handUpPop;             //举手Pop
    private RosterPop rosterPop;              //名单Pop
    private SwitchBoardPop switchBoardPop;         //切换白板Pop
    private SettingPop settingPop;               //设置Pop
    private PaintPop paintPop;            //画笔Pop
    private BoardFunctionPop boardFunctionPop;         //白板功能Pop

    /**
     * Counts chat messages from other users received while ChatPop is hidden. It goes back to 0
     * when ChatPop is shown, through MyXPopupCallback.onShow.
     */
    private int unreadCount = 0;

    /**
     * RTC engine taken from AVManager in initTRTC. If AVManager returns none, it stays null, the
     * room is never entered and the listener never fires.
     */
    private TRTCCloud trtcCloud;       //音视频服务

    /**
     * Copied into each remote small window by createSmallVideo as its first voice state; nothing
     * in this class assigns it after its default of true.
     */
    public static boolean isHaveVoice = true;         //默认打开  自己是否有声音

    /**
     * This user's own video slot: slot 0 for type 0, slot 1 for type 1, and null for type 2 or any
     * other type. initTRTC and onResume render the local camera into it.
     */
    private SmallVideoLayout smallVideoLayout;

    /**
     * Headcount passed with handUpCount to HandUpPop. In this class it is only decremented on
     * studentExitRoom, never below 0, and reset to 0 in onDestroy, because the static value
     * otherwise outlives the activity.
     */
    public static int roomPersonCount;    //房间人数(所有人)

    /**
     * Number of raised hands: plus one for each handUp message, minus one for each handDown
     * message only while it is at least 1, so stray handDown messages cannot drive it negative.
     */
    private int handUpCount = 0;        //举手人数

    @Override
    protected int getLayoutId() {
        // Layout resource for this screen; every @BindView and @OnClick id in this class refers to
        // a view in it.
        return R.layout.activity_class_room;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sensor landscape lets the screen flip between the two landscape orientations but never
        // turn to portrait.
        setDefaultScreenOrientation(true, ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
    }

    @Override
    protected void initView() {
        // Keeps the display awake for the whole lesson. The flag belongs to the window, so it goes
        // away with the activity.
        getWindow().addFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        GeneralUtils.muteAudio(false);
        adapterScreen();
        // NavigationLayout needs the big video container to move a window between the strip and
        // the big area; removeSmallVideo relies on getBigVideoLayout returning it.
        navigationLayout.setBigVideoLayout(videoGroup);
        // Measured on the spot with SizeUtils rather than after a layout pass, and stored in the
        // static measuredHeight.
        measuredHeight = SizeUtils.getMeasuredHeight(functionModule);
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // With no liveBean nothing below runs: the titles stay empty, no room is joined and every
        // popup field stays null, so the popup buttons do nothing.
        if (BaseApplication.liveBean != null) {
            title.setText(BaseApplication.liveBean.getName());
            overTime.setText("下课时间: " + BaseApplication.liveBean.getEndTime());
            // An assistant id of 0 is the case treated as having no assistant.
            // NavigationLayout.Max is the podium count plus one without an assistant and plus two
            // with one; for example, podiumNop 6 gives 7 or 8.
            if (BaseApplication.liveBean.getAssistantTeacher() == 0) {
                NavigationLayout.Max = BaseApplication.liveBean.getPodiumNop() + 1;
            } else {
                NavigationLayout.Max = BaseApplication.liveBean.getPodiumNop() + 2;
            }
            navigationLayout.initView(BaseApplication.liveBean.getAssistantTeacher() == 0);//此处是否显示第二个主讲老师
            // Types 0 and 1 take navigation slot 0 or 1, the same slots createSmallVideo gives the
            // main and assistant teacher, and get the tools but no exit button. Type 2 gets no
            // slot of its own, only the exit button. Any other type changes no visibility and
            // leaves smallVideoLayout null.
            switch (BaseApplication.liveBean.getType()) {
                case 0:
                    smallVideoLayout = navigationLayout.getViewByPosition(0);
                    smallVideoLayout.setUserId(SPStaticUtils.getString("userId"));
                    smallVideoLayout.setName("我");
                    smallVideoLayout.setEnabled(true);
                    functionModule.setVisibility(View.VISIBLE);
                    paintModule.setVisibility(View.VISIBLE);
                    boardFunctionModule.setVisibility(View.VISIBLE);
                    exitClassroom.setVisibility(View.GONE);
                    break;
                case 1:
                    smallVideoLayout = navigationLayout.getViewByPosition(1);
                    smallVideoLayout.setUserId(SPStaticUtils.getString("userId"));
                    smallVideoLayout.setName("我");
                    smallVideoLayout.setEnabled(true);
                    functionModule.setVisibility(View.VISIBLE);
                    paintModule.setVisibility(View.VISIBLE);
                    boardFunctionModule.setVisibility(View.VISIBLE);
                    exitClassroom.setVisibility(View.GONE);
                    break;
                case 2:
                    functionModule.setVisibility(View.GONE);
                    paintModule.setVisibility(View.GONE);
                    boardFunctionModule.setVisibility(View.GONE);
                    exitClassroom.setVisibility(View.VISIBLE);
                    break;
            }
            // Local capture in initTRTC needs smallVideoLayout, which the switch above sets only
            // for types 0 and 1.
            initTRTC();
            initPop();
        }
    }


    @OnClick({R.id.chat_module, R.id.hand_up, R.id.roster, R.id.switch_file, R.id.live_setting,
            R.id.paint_module, R.id.board_function_module, R.id.exit_classroom, R.id.material})
    public void onViewClicked(View view) {
        // Each popup opens only if initPop has built it and it is not already showing, so repeated
        // taps do not stack copies. The hand-up icon does nothing here; HandUpPop is opened by the
        // handUp message in onMessageEvent.
        switch (view.getId()) {
            case R.id.chat_module:           //聊天
                if (chatPop != null) {
                    if (!chatPop.isShow()) {
                        chatPop.show();
                    }
                }
                break;
            case R.id.hand_up:           //举手
                break;
            case R.id.roster:            //名单
                if (rosterPop != null) {
                    if (!rosterPop.isShow()) {
                        rosterPop.show();
                    }
                }
                break;
            case R.id.switch_file:       //切换文件
                if (switchBoardPop != null) {
                    if (!switchBoardPop.isShow()) {
                        switchBoardPop.show();
                    }
                }
                break;
            case R.id.live_setting:       //直播设置
                if (settingPop != null) {
                    if (!settingPop.isShow()) {
                        settingPop.show();
                    }
                }
                break;
            case R.id.paint_module:        //画笔模块
                if (paintPop != null) {
                    if (!paintPop.isShow()) {
                        paintPop.show();
                    }
                }
                break;
            case R.id.board_function_module:        //画笔功能
                if (boardFunctionPop != null) {
                    if (!boardFunctionPop.isShow()) {
                        boardFunctionPop.show();
                    }
                }
                break;
            case R.id.exit_classroom:             //退出教室
                // ConfirmPop passes its type back on confirm. The room is left before the
                // whiteboard is uninitialised.
                new XPopup.Builder(activity).asCustom(new ConfirmPop(activity, ConfirmPop.EXIT_CLASSROOM, new ConfirmPop.OnConfirmListener() {
                    @Override
                    public void confirm(int type) {
                        if (type == ConfirmPop.EXIT_CLASSROOM) {
                            AVManager.getInstance().exitRoom();
                            AVManager.getInstance().getBoardController().uninit();
                        }
                    }
                })).show();
                break;
            case R.id.material:              //资料
                // Opens the material screen through BaseActivity's startActivity(Class) helper;
                // this activity is not finished.
                startActivity(LiveMaterialDialogActivity.class);
                break;
        }
    }


    /**
     * 屏幕适配
     */
    private void adapterScreen() {
        // The main module width is the screen height scaled by 667/375, centred, with full height.
        // For a screen height of 1080 px that is 1080 / 375 * 667 = 1920.96, cast to 1920 px.
        RelativeLayout.LayoutParams mainLayoutParams = new RelativeLayout.LayoutParams((int) (ScreenUtils.getScreenHeight() / 375D * 667D), ViewGroup.LayoutParams.MATCH_PARENT);
        mainLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        mainModule.setLayoutParams(mainLayoutParams);
        RelativeLayout.LayoutParams functionLayoutParams = (RelativeLayout.LayoutParams) horizontalScrollView.getLayoutParams();
        // The function strip is 60 dp scaled by the shorter screen side over 375 dp. At density 3
        // in landscape with height 1080: 180 * 1080 / 1125 = 172 px after integer division.
        // Multiplying first matters, because 1080 / 1125 alone would be 0.
        if (ScreenUtils.getScreenHeight() > ScreenUtils.getScreenWidth()) {  //竖屏
            functionLayoutParams.height = SizeUtils.dp2px(60) * ScreenUtils.getScreenWidth() / SizeUtils.dp2px(375);
        } else {
            functionLayoutParams.height = SizeUtils.dp2px(60) * ScreenUtils.getScreenHeight() / SizeUtils.dp2px(375);
        }
        horizontalScrollView.setLayoutParams(functionLayoutParams);
    }

    /**
     * 初始化TRTC
     */
    private void initTRTC() {
        // The engine is shared through AVManager, so this activity only attaches its listener here
        // and does not create the engine.
        trtcCloud = AVManager.getInstance().getCloud();           //获取RTC对象
        if (trtcCloud != null) {
            trtcCloud.setListener(listener);
            // Type 2 users join without camera or microphone; only the other types set up
            // publishing.
            if (BaseApplication.liveBean.getType() != 2) {
                // The encoded stream is mirrored for remote viewers, the local view's mirroring
                // follows the camera in use, and the gravity sensor is off so the picture keeps
                // its landscape orientation.
                trtcCloud.setVideoEncoderMirror(true);          //设置编码器镜像
                trtcCloud.setLocalViewMirror(TRTCCloudDef.TRTC_VIDEO_MIRROR_TYPE_AUTO);
                trtcCloud.setGSensorMode(TRTCCloudDef.TRTC_GSENSOR_MODE_DISABLE);
                // The first argument selects the front camera. smallVideoLayout is non-null here
                // for types 0 and 1.
                trtcCloud.startLocalPreview(true, smallVideoLayout.getVideoView());
                // The encoder runs at 15 fps and 1200 kbps in landscape mode.
                TRTCCloudDef.TRTCVideoEncParam encParam = new TRTCCloudDef.TRTCVideoEncParam();
                encParam.videoResolution = 114;
                encParam.videoFps = 15;
                encParam.videoBitrate = 1200;
                encParam.videoResolutionMode = TRTCCloudDef.TRTC_VIDEO_RESOLUTION_MODE_LANDSCAPE;
                trtcCloud.setVideoEncoderParam(encParam);
                trtcCloud.startLocalAudio();
                // A beauty style is chosen, but smoothing, whitening and ruddiness are all set to
                // 0, so no filter strength is applied.
                TXBeautyManager beautyManager = trtcCloud.getBeautyManager();
                beautyManager.setBeautyStyle(1);
                beautyManager.setBeautyLevel(0);
                beautyManager.setWhitenessLevel(0);
                beautyManager.setRuddyLevel(0);
            }
            // Join credentials come from the SPStaticUtils keys userId and userSig. The room id is
            // the lesson id, so everyone in the same lesson meets in one room. The outcome arrives
            // in listener.onEnterRoom.
            TRTCCloudDef.TRTCParams params = new TRTCCloudDef.TRTCParams();
            params.sdkAppId = Constants.SDKAppID;
            params.userId = SPStaticUtils.getString("userId");
            params.userSig = SPStaticUtils.getString("userSig");
            params.roomId = BaseApplication.liveBean.getId();
            trtcCloud.enterRoom(params, 1);
        }

    }
    //初始化Pop
    private void initPop() {
        // One callback instance serves every popup and switches toolbar icons by popup type.
        XPopupCallback xPopupCallback=new MyXPopupCallback();
        // Chat, roster, switch-board and setting popups share the same anchor, offset and flags,
        // so they all open at one place left of the function module. None of them takes focus or
        // draws a shadow.
        chatPop = (ChatPop) new XPopup.Builder(activity)
                .atView(functionModule)
                .offsetX(SizeUtils.dp2px(5))
                .hasShadowBg(false)
                .hasStatusBar(false)
                .isRequestFocus(false)
                .hasNavigationBar(false)
                .setPopupCallback(xPopupCallback)
                .popupPosition(PopupPosition.Left)
                .asCustom(new ChatPop(activity));
        // The hand-up popup is anchored to the hand-up icon instead, offset 20 dp, so its count
        // shows beside that icon.
        handUpPop=(HandUpPop) new XPopup.Builder(activity)
                .atView(handUp)
                .offsetX(SizeUtils.dp2px(20))
                .hasShadowBg(false)
                .hasStatusBar(false)
                .isRequestFocus(false)
                .hasNavigationBar(false)
                .setPopupCallback(xPopupCallback)
                .popupPosition(PopupPosition.Left)
                .asCustom(new HandUpPop(activity));
        // The roster popup gets the lesson id as a string, the same value the listener and
        // onMessageEvent put into RosterBean.setGroupId.
        rosterPop = (RosterPop) new XPopup.Builder(activity)
                .atView(functionModule)
                .offsetX(SizeUtils.dp2px(5))
                .hasShadowBg(false)
                .hasStatusBar(false)
                .isRequestFocus(false)
                .hasNavigationBar(false)
                .setPopupCallback(xPopupCallback)
                .popupPosition(PopupPosition.Left)
                .asCustom(new RosterPop(activity, String.valueOf(BaseApplication.liveBean.getId())));
        switchBoardPop = (SwitchBoardPop) new XPopup.Builder(activity)
                .atView(functionModule)
                .offsetX(SizeUtils.dp2px(5))
                .hasShadowBg(false)
                .hasStatusBar(false)
                .isRequestFocus(false)
                .hasNavigationBar(false)
                .setPopupCallback(xPopupCallback)
                .popupPosition(PopupPosition.Left)
                .asCustom(new SwitchBoardPop(activity));
        settingPop = (SettingPop) new XPopup.Builder(activity)
                .atView(functionModule)
                .offsetX(SizeUtils.dp2px(5))
                .hasShadowBg(false)
                .hasStatusBar(false)
                .isRequestFocus(false)
                .hasNavigationBar(false)
                .setPopupCallback(xPopupCallback)
                .popupPosition(PopupPosition.Left)
                .asCustom(new SettingPop(activity));
        // The paint popup is anchored to the paint module and shifted up 25 dp.
        paintPop = (PaintPop) new XPopup.Builder(activity)
                .atView(paintModule)
                .offsetX(SizeUtils.dp2px(5))
                .offsetY(-SizeUtils.dp2px(25))
                .hasShadowBg(false)
                .hasStatusBar(false)
                .isRequestFocus(false)
                .hasNavigationBar(false)
                .setPopupCallback(xPopupCallback)
                .popupPosition(PopupPosition.Left)
                .asCustom(new PaintPop(activity));
        // The chosen colour arrives as a colour resource id. It is used both as the dot's image
        // and, resolved through getResources().getColor, as the size text colour, so both
        // indicators agree.
        paintPop.setOnSwitchPaintColor(color -> {
            currentPaintColor.setImageResource(color);
            currentPaintSize.setTextColor(getResources().getColor(color));
        });
        // The size arrives as text and replaces the size label directly.
        paintPop.setOnSwitchTextSize(size -> {
            currentPaintSize.setText(size);
        });
        // The board-function popup is anchored to its own module, shifted 20 dp sideways and 30 dp
        // up.
        boardFunctionPop = (BoardFunctionPop) new XPopup.Builder(activity)
                .atView(boardFunctionModule)
                .offsetX(SizeUtils.dp2px(20))
                .offsetY(-SizeUtils.dp2px(30))
                .hasShadowBg(false)
                .hasStatusBar(false)
                .isRequestFocus(false)
                .hasNavigationBar(false)
                .setPopupCallback(xPopupCallback)
                .popupPosition(PopupPosition.Left)
                .asCustom(new BoardFunctionPop(activity));
        // Positions 0 to 5 each set the state icon. Only 2 and 3 also swap the paint indicator:
        // graffiti shows the colour dot and puts paintPop in stroke mode, while text shows the
        // size label and puts it in text mode. Other positions keep whichever indicator was last
        // chosen; values outside 0 to 5 change nothing.
        boardFunctionPop.setOnCurrentBoardFunction(position -> {
            switch (position) {
                case 0:          //鼠标操作
                    boardFunctionState.setImageResource(R.mipmap.click);
                    break;
                case 1:          //画板操作
                    boardFunctionState.setImageResource(R.mipmap.zoom);
                    break;
                case 2:          //图形涂鸦
                    boardFunctionState.setImageResource(R.mipmap.graffiti);
                    currentPaintColor.setVisibility(View.VISIBLE);
                    currentPaintSize.setVisibility(View.GONE);
                    paintPop.setIsText(false);
                    break;
                case 3:          //文字书写
                    boardFunctionState.setImageResource(R.mipmap.text);
                    currentPaintColor.setVisibility(View.GONE);
                    currentPaintSize.setVisibility(View.VISIBLE);
                    paintPop.setIsText(true);
                    break;
                case 4:          //橡皮擦
                    boardFunctionState.setImageResource(R.mipmap.robber);
                    break;
                case 5:          //清空屏幕
                    boardFunctionState.setImageResource(R.mipmap.clear_screen);
                    break;
            }
        });
    }


    /**
     * 创建小窗口
     */
    private void createSmallVideo(String userId) {
        // The main teacher id goes to slot 0, the assistant id to slot 1, and everyone else to
        // getFirstFreeView. Ids compare as strings of the lesson's numeric ids. If the lookup
        // returns null, everything below is skipped and that user's remote video is never started.
        SmallVideoLayout smallVideoLayout = null;
        if (userId.equals(String.valueOf(BaseApplication.liveBean.getMainTeacher()))) {
            smallVideoLayout = navigationLayout.getViewByPosition(0);
            if (smallVideoLayout != null) {
                smallVideoLayout.setTeacher(true);
            }
        } else if (userId.equals(String.valueOf(BaseApplication.liveBean.getAssistantTeacher()))) {
            smallVideoLayout = navigationLayout.getViewByPosition(1);
            if (smallVideoLayout != null) {
                smallVideoLayout.setTeacher(true);
            }
        } else {
            smallVideoLayout = navigationLayout.getFirstFreeView();
            if (smallVideoLayout != null) {
                smallVideoLayout.setTeacher(false);
            }
        }
        if (smallVideoLayout != null) {
            smallVideoLayout.setUserId(userId);
            smallVideoLayout.setEnabled(true);
            // New windows take the static isHaveVoice as their first voice state;
            // onUserAudioAvailable then updates it for each user.
            smallVideoLayout.setIsHaveVoice(isHaveVoice);
            smallVideoLayout.getUsername().setVisibility(View.VISIBLE);
            smallVideoLayout.getIsHaveVoice().setVisibility(View.VISIBLE);
            List<String> list = new ArrayList<>();
            list.add(userId);
            if (rosterPop.isAllBan) {          //如果是全员禁言的时候，学生加入不能说话
                CustomGroupBean customGroupBean = new CustomGroupBean();
                customGroupBean.setSelf(false);
                GroupManager.getInstance().sendMessage(customGroupBean, "ACTION_LIVE_MUTE_ALL_AUDIO");
            }
            SmallVideoLayout finalSmallVideoLayout = smallVideoLayout;
            // The nickname is fetched before rendering, and startRemoteView runs inside the
            // callbacks. On error, or when the profile entry is null, the user id serves as the
            // name. A successful call with a null or empty list starts no remote view.
            // finalSmallVideoLayout exists because the anonymous callback can only capture
            // effectively final locals.
            V2TIMManager.getInstance().getUsersInfo(list, new V2TIMValueCallback<List<V2TIMUserFullInfo>>() {
                @Override
                public void onError(int code, String desc) {
                    LogUtils.e("code=" + code + "\n" +
                            "desc=" + desc);
                    finalSmallVideoLayout.getUsername().setVisibility(View.VISIBLE);
                    finalSmallVideoLayout.setName(userId);
                    trtcCloud.startRemoteView(userId, finalSmallVideoLayout.getVideoView());
                }

                @Override
                public void onSuccess(List<V2TIMUserFullInfo> v2TIMUserFullInfos) {
                    if (v2TIMUserFullInfos != null && v2TIMUserFullInfos.size() != 0) {
                        V2TIMUserFullInfo v2TIMUserFullInfo = v2TIMUserFullInfos.get(0);
                        if (v2TIMUserFullInfo != null) {
                            finalSmallVideoLayout.setName(v2TIMUserFullInfo.getNickName());
                        } else {
                            finalSmallVideoLayout.setName(userId);
                        }
                        trtcCloud.startRemoteView(userId, finalSmallVideoLayout.getVideoView());
                    }
                }
            });

        }
    }


    /**
     * 移除小窗口
     *
     * @param userId
     */
    private void removeSmallVideo(String userId) {
        // Looks the window up by user id. If no window holds that user, nothing happens, not even
        // stopRemoteView.
        SmallVideoLayout smallVideoLayout = navigationLayout.getUserView(userId);
        if (smallVideoLayout != null) {
            smallVideoLayout.setName(null);
            smallVideoLayout.setUserId(null);
            smallVideoLayout.setEnabled(false);
            smallVideoLayout.getUsername().setVisibility(View.GONE);
            smallVideoLayout.getIsHaveVoice().setVisibility(View.GONE);
            // A window shown in the big area is first removed from it, then restored to small form
            // and re-added to the strip. Android throws IllegalStateException if a view is added
            // while it still has a parent, so this order is required.
            if (smallVideoLayout.isBig()) {
                navigationLayout.getBigVideoLayout().removeView(smallVideoLayout);
                navigationLayout.restoreSmall(smallVideoLayout);
                navigationLayout.getBigVideoLayout().refreshView();
                navigationLayout.addView(smallVideoLayout);
            }
            trtcCloud.stopRemoteView(userId);
        }
    }

    /**
     * Engine callbacks registered in initTRTC. They drive the room lifecycle, the video windows
     * and the roster.
     */
    private final TRTCCloudListener listener = new TRTCCloudListener() {
        @Override
        public void onError(int errCode, String errMsg, Bundle extraInfo) {
            super.onError(errCode, errMsg, extraInfo);
            // Errors are only logged; no state changes here.
            LogUtils.e("onError: \n" + "errCode: " + errCode +
                    "\n" + "errMsg: " + errMsg);
        }

        @Override
        public void onEnterRoom(long result) {
            super.onEnterRoom(result);
            // The result is positive on success, giving the time taken to enter in ms, and
            // negative on failure, carrying the error code.
            if (result > 0) {
                LogUtils.e("进房成功");
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
                // The whiteboard view is attached only after a successful join, filling boardView,
                // with a fixed background colour.
                boardView.addView(AVManager.getInstance().getBoardController().getBoardRenderView(), params);
                AVManager.getInstance().getBoardController().setBackgroundColor(new TEduBoardController.TEduBoardColor("#121424"));
                CustomGroupBean customGroupBean = new CustomGroupBean();
                customGroupBean.setSelf(true);
                // ACTION_LIVE_TEACHER_IN announces this user's arrival to the group, marked as
                // from self.
                GroupManager.getInstance().sendMessage(customGroupBean, "ACTION_LIVE_TEACHER_IN");
            } else {
                LogUtils.e("进房失败错误码: " + result);
                // A failed join leaves the room, and the engine's onExitRoom callback then closes
                // the screen.
                if (trtcCloud != null) {
                    trtcCloud.exitRoom();
                }
            }
        }

        @Override
        public void onExitRoom(int reason) {
            super.onExitRoom(reason);
            LogUtils.e("reason: " + reason);
            // Any exit reason finishes the activity, whether this user left, was removed or the
            // room was closed.
            finish();
        }

        @Override
        public void onUserVideoAvailable(String userId, boolean available) {
            super.onUserVideoAvailable(userId, available);
            // A video turning on fills a window; turning off frees it.
            if (available) {   //创建视图
                createSmallVideo(userId);
            } else {          //移除视图
                removeSmallVideo(userId);
            }
            // The main, assistant and head teacher ids stay out of the roster. A user already
            // listed only gets the on flag updated. A new user is added with up set from
            // available, then named by nickname, or by user id on error, once the profile lookup
            // returns; an empty result leaves the name unset.
            if (!userId.equals(String.valueOf(BaseApplication.liveBean.getMainTeacher()))
                    && !userId.equals(String.valueOf(BaseApplication.liveBean.getAssistantTeacher()))
                    && !userId.equals(String.valueOf(BaseApplication.liveBean.getHeadTeacher()))) {
                if (rosterPop != null) {
                    if (rosterPop.isExist(userId)) {
                        rosterPop.setIsOn(userId, available);
                    } else {
                        RosterBean rosterBean = new RosterBean();
                        rosterBean.setGroupId(String.valueOf(BaseApplication.liveBean.getId()));
                        rosterBean.setUserId(userId);
                        rosterBean.setUp(available);
                        rosterPop.addStudent(rosterBean);
                        List<String> list = new ArrayList<>();
                        list.add(userId);
                        V2TIMManager.getInstance().getUsersInfo(list, new V2TIMValueCallback<List<V2TIMUserFullInfo>>() {
                            @Override
                            public void onError(int code, String desc) {
                                LogUtils.e("code=" + code + "\n" +
                                        "desc=" + desc);
                                rosterPop.setName(userId, userId);
                            }

                            @Override
                            public void onSuccess(List<V2TIMUserFullInfo> v2TIMUserFullInfos) {
                                if (v2TIMUserFullInfos != null && v2TIMUserFullInfos.size() != 0) {
                                    V2TIMUserFullInfo v2TIMUserFullInfo = v2TIMUserFullInfos.get(0);
                                    if (v2TIMUserFullInfo != null) {
                                        rosterPop.setName(userId, v2TIMUserFullInfo.getNickName());
                                    } else {
                                        rosterPop.setName(userId, userId);
                                    }
                                }
                            }
                        });
                    }
                }
            }
        }

        @Override
        public void onUserAudioAvailable(String userId, boolean available) {
            super.onUserAudioAvailable(userId, available);
            // The voice icon is updated on whichever window shows this user, if any. The roster
            // follows the same teacher filter and add-then-name path as the video callback, but
            // records the voice flag instead.
            SmallVideoLayout smallVideoLayout = navigationLayout.getUserView(userId);
            if (smallVideoLayout != null) {
                smallVideoLayout.setIsHaveVoice(available);
            }
            if (!userId.equals(String.valueOf(BaseApplication.liveBean.getMainTeacher()))
                    && !userId.equals(String.valueOf(BaseApplication.liveBean.getAssistantTeacher()))
                    && !userId.equals(String.valueOf(BaseApplication.liveBean.getHeadTeacher()))) {
                if (rosterPop != null) {
                    if (rosterPop.isExist(userId)) {
                        rosterPop.setHaveVoice(userId, available);
                    } else {
                        RosterBean rosterBean = new RosterBean();
                        rosterBean.setGroupId(String.valueOf(BaseApplication.liveBean.getId()));
                        rosterBean.setUserId(userId);
                        rosterBean.setHaveVoice(available);
                        rosterPop.addStudent(rosterBean);
                        List<String> list = new ArrayList<>();
                        list.add(userId);
                        V2TIMManager.getInstance().getUsersInfo(list, new V2TIMValueCallback<List<V2TIMUserFullInfo>>() {
                            @Override
                            public void onError(int code, String desc) {
                                LogUtils.e("code=" + code + "\n" +
                                        "desc=" + desc);
                                rosterPop.setName(userId, userId);
                            }

                            @Override
                            public void onSuccess(List<V2TIMUserFullInfo> v2TIMUserFullInfos) {
                                if (v2TIMUserFullInfos != null && v2TIMUserFullInfos.size() != 0) {
                                    V2TIMUserFullInfo v2TIMUserFullInfo = v2TIMUserFullInfos.get(0);
                                    if (v2TIMUserFullInfo != null) {
                                        rosterPop.setName(userId, v2TIMUserFullInfo.getNickName());
                                    } else {
                                        rosterPop.setName(userId, userId);
                                    }
                                }
                            }
                        });
                    }
                }
            }
        }
    };

    @Override
    public void onMessageEvent(MessageEvent event) {
        super.onMessageEvent(event);
        // Group messages are dispatched by key; nothing happens for a null event or one without a
        // CustomGroupBean. The sender's window is looked up once before the switch and may be
        // null.
        if (event != null) {
            CustomGroupBean customGroupBean = event.getCustomGroupBean();
            if (customGroupBean != null) {
                SmallVideoLayout smallVideoLayout = navigationLayout.getUserView(customGroupBean.getUserId());
                switch (event.getKey()) {
                    case "chatMessage":      //收到聊天消息
                        if (chatPop != null) {
                            // A message is marked as self when its user id matches the stored
                            // userId. Only others' messages raise the unread badge, and only while
                            // the chat popup is closed.
                            if (customGroupBean.getUserId().equals(SPStaticUtils.getString("userId"))) {
                                customGroupBean.setSelf(true);
                            } else {
                                customGroupBean.setSelf(false);
                                if (!chatPop.isShow()) {
                                    unreadCount++;
                                    unread.setVisibility(View.VISIBLE);
                                    unread.setText(String.valueOf(unreadCount));
                                }
                            }
                            chatPop.addData(customGroupBean);
                        }
                        break;
                    case "studentJoinRoom":     //学生进房
                        if (rosterPop != null) {
                            // A known student only gets a name update. A new one is added with
                            // video, hand and voice flags all false.
                            if (rosterPop.isExist(customGroupBean.getUserId())) {
                                rosterPop.setName(customGroupBean.getUserId(), customGroupBean.getName());
                            } else {
                                RosterBean rosterBean = new RosterBean();
                                rosterBean.setGroupId(String.valueOf(BaseApplication.liveBean.getId()));
                                rosterBean.setUserId(customGroupBean.getUserId());
                                rosterBean.setUsername(customGroupBean.getName());
                                rosterBean.setUp(false);
                                rosterBean.setHandUp(false);
                                rosterBean.setHaveVoice(false);
                                rosterPop.addStudent(rosterBean);
                            }
                        }
                        break;
                    case "studentExitRoom":    //学生离房
                        // Floored at zero, so a surplus exit message cannot make the count
                        // negative.
                        if (roomPersonCount >= 1) {
                            roomPersonCount--;
                        }
                        if (rosterPop != null) {
                            rosterPop.studentLeave(customGroupBean.getUserId());
                        }
                        break;
                    case "handUp":      //学生举手

                        // show is called on every handUp. For example, with 2 hands up and 20
                        // present, a third message makes the popup read 3 of 20.
                        handUpCount++;
                        if (handUpPop != null) {
                            handUpPop.show();
                            handUpPop.setHandUpCount(handUpCount,roomPersonCount);
                        }
                        if (rosterPop != null) {
                            rosterPop.setIsHandUp(customGroupBean.getUserId(), true);
                        }
                        if (smallVideoLayout != null) {
                            smallVideoLayout.setIsHandUp(true);
                        }
                        break;
                    case "handDown":     //学生落手
                        // The count drops only while it is at least 1. The popup is dismissed
                        // whenever a handDown arrives while it is showing. Roster and window flags
                        // are cleared in either case.
                        if (handUpCount >= 1) {
                            handUpCount--;
                            if (handUpPop != null) {
                                handUpPop.setHandUpCount(handUpCount,roomPersonCount);
                                if(handUpPop.isShow()){
                                    handUpPop.smartDismiss();
                                }
                            }
                        }
                        if (rosterPop != null) {
                            rosterPop.setIsHandUp(customGroupBean.getUserId(), false);
                        }
                        if (smallVideoLayout != null) {
                            smallVideoLayout.setIsHandUp(false);
                        }
                        break;
                    case "isOpenCamera":         //设置摄像头
                        // Needs both the engine and the sender's window, so the event's user id
                        // must resolve to this user's own slot. When on, the preview restarts into
                        // that window and its labels show, the big-mode label if the window is
                        // big. When off, the preview stops and those labels hide.
                        if (trtcCloud != null && smallVideoLayout != null) {
                            if (event.isOpenCamera()) {
                                trtcCloud.startLocalPreview(true, smallVideoLayout.getVideoView());
                                if (smallVideoLayout.isBig()) {
                                    smallVideoLayout.getBigUserNameModule().setVisibility(View.VISIBLE);
                                } else {
                                    smallVideoLayout.getUsername().setVisibility(View.VISIBLE);
                                    smallVideoLayout.getIsHaveVoice().setVisibility(View.VISIBLE);
                                }
                            } else {
                                trtcCloud.stopLocalPreview();
                                if (smallVideoLayout.isBig()) {
                                    smallVideoLayout.getBigUserNameModule().setVisibility(View.GONE);
                                } else {
                                    smallVideoLayout.getUsername().setVisibility(View.GONE);
                                    smallVideoLayout.getIsHaveVoice().setVisibility(View.GONE);
                                }
                            }
                        }
                        break;
                    case "isOpenMic":      //设置麦克风
                        if (smallVideoLayout != null) {
                            smallVideoLayout.setIsHaveVoice(event.isOpenMic());
                        }
                        // Muting and stopping capture happen together. The change is broadcast
                        // with the same CustomGroupBean: ACTION_LIVE_FREE_TCH_AUDIO when on,
                        // ACTION_LIVE_MUTE_TCH_AUDIO when off. The window icon above updates even
                        // when the engine is null.
                        if (trtcCloud != null) {
                            if (event.isOpenMic()) {
                                trtcCloud.muteLocalAudio(false);
                                trtcCloud.startLocalAudio();
                                GroupManager.getInstance().sendMessage(customGroupBean, "ACTION_LIVE_FREE_TCH_AUDIO");
                            } else {
                                trtcCloud.muteLocalAudio(true);
                                trtcCloud.stopLocalAudio();
                                GroupManager.getInstance().sendMessage(customGroupBean, "ACTION_LIVE_MUTE_TCH_AUDIO");
                            }
                        }

                        break;
                    case "send_all_ban_voice":     //全员禁言
                        // Mute-all and unmute-all only update the roster and window icons here.
                        if (rosterPop != null) {
                            rosterPop.setAllMic(false);
                        }
                        if (navigationLayout != null) {
                            navigationLayout.setAllMic(false);
                        }
                        break;
                    case "send_all_voice":   //取消全员禁言
                        if (rosterPop != null) {
                            rosterPop.setAllMic(true);
                        }
                        if (navigationLayout != null) {
                            navigationLayout.setAllMic(true);
                        }
                        break;
                    case "send_teacher_out":
                        // The teacher-out message ends the course on the server through
                        // overCourse.
                        overCourse();
                        break;
                    case "material":
                        // The keyword 亮 switches the material icon to its selected image; any
                        // other keyword, including null, restores the normal one.
                        if ("亮".equals(event.getKeyword())) {
                            material.setImageResource(R.mipmap.material_selected);
                        } else {
                            material.setImageResource(R.mipmap.material);
                        }
                        break;
                    default:
                        break;
                }
            }
        }
    }


    //课程结束
    private void overCourse() {
        // Posts the course id as JSON to OVER_COURSE, tagged with this activity so OkGo can cancel
        // it by tag. Only a success leaves the room and releases the whiteboard; on failure the
        // user stays in class.
        Map<String, Object> map = new HashMap<>();
        map.put("id", BaseApplication.liveBean.getCourseId());
        OkGo.<BaseResponse<String>>post(Constants.OVER_COURSE)
                .tag(this)
                .upJson(GsonUtils.toJson(map))
                .execute(new LoadingCallback<BaseResponse<String>>(activity) {
                    @Override
                    public void onSuccess(Response<BaseResponse<String>> response) {
                        AVManager.getInstance().exitRoom();
                        AVManager.getInstance().getBoardController().uninit();
                    }
                });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back key presses are consumed, so back never leaves the class. Type 2 leaves through the
        // exit button; the other types, whose exit button is hidden, leave through the teacher-out
        // message.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getAction() == KeyEvent.ACTION_DOWN) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The camera and microphone stopped in onStop come back here, but only those SettingPop
        // marks as open, so a device the user turned off is not switched back on.
        if (BaseApplication.liveBean != null && BaseApplication.liveBean.getType() != 2) {
            if (trtcCloud != null) {
                if (settingPop.isOpenCamera) {
                    trtcCloud.startLocalPreview(true, smallVideoLayout.getVideoView());
                }
                if (settingPop.isOpenMic) {
                    trtcCloud.startLocalAudio();
                }
            }
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The camera and microphone are released whenever the screen is not visible; the room
        // itself stays joined.
        if (trtcCloud != null) {
            trtcCloud.stopLocalPreview();
            trtcCloud.stopLocalAudio();
        }
    }

    @Override
    protected void onDestroy() {
        // roomPersonCount is static, so it is reset here to keep counts from carrying into the
        // next class.
        roomPersonCount = 0;
        // The group message listener and the switch-board pop's EventBus subscription are removed
        // and the room and whiteboard are released before super.onDestroy.
        TIMManager.getInstance().removeMessageListener(GroupManager.getInstance());
        if (switchBoardPop != null) {
            EventBus.getDefault().unregister(switchBoardPop);
        }
        AVManager.getInstance().exitRoom();
        AVManager.getInstance().getBoardController().uninit();
        super.onDestroy();
    }

    /**
     * Keeps toolbar icons in step with popups: selected while shown, normal after dismissal. Only
     * the chat, hand-up, roster, setting and switch-board popups are matched; the paint and
     * board-function popups leave icons alone.
     */
    private class MyXPopupCallback implements XPopupCallback{

        @Override
        public void onShow(BasePopupView popupView) {
            // Opening chat clears the unread count and badge; opening hand-up refreshes its
            // counts.
            if (popupView instanceof ChatPop) {
                chat.setImageResource(R.mipmap.live_chat_selected);
                unreadCount=0;
                unread.setVisibility(View.GONE);
            } else if (popupView instanceof HandUpPop) {
                handUp.setImageResource(R.mipmap.hand_up_selected);
                handUpPop.setHandUpCount(handUpCount,roomPersonCount);
            } else if (popupView instanceof RosterPop) {
                roster.setImageResource(R.mipmap.roster_selected);
            } else if (popupView instanceof SettingPop) {
                liveSetting.setImageResource(R.mipmap.live_setting_selected);
            } else if (popupView instanceof SwitchBoardPop) {
                switchFile.setImageResource(R.mipmap.switch_file_selected);
            }
        }

        @Override
        public void onDismiss(BasePopupView popupView) {
            if (popupView instanceof ChatPop) {
                chat.setImageResource(R.mipmap.live_chat);
            } else if (popupView instanceof HandUpPop) {
                handUp.setImageResource(R.mipmap.hand_up);
            } else if (popupView instanceof RosterPop) {
                roster.setImageResource(R.mipmap.roster);
            } else if (popupView instanceof SettingPop) {
                liveSetting.setImageResource(R.mipmap.live_setting);
            } else if (popupView instanceof SwitchBoardPop) {
                switchFile.setImageResource(R.mipmap.switch_file);
            }
        }

        /**
         * The remaining hooks are required by XPopupCallback and do nothing.
         */
        @Override
        public void beforeShow(BasePopupView popupView) {

        }

        @Override
        public void beforeDismiss(BasePopupView popupView) {

        }

        @Override
        public boolean onBackPressed(BasePopupView popupView) {
            // Returning false leaves back-key handling to the popup itself.
            return false;
        }

        @Override
        public void onKeyBoardStateChanged(BasePopupView popupView, int height) {

        }

        @Override
        public void onDrag(BasePopupView popupView, int value, float percent, boolean upOrLeft) {

        }

        @Override
        public void onCreated(BasePopupView popupView) {

        }
    }
}
