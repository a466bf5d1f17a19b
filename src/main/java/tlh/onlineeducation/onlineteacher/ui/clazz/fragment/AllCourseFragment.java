/*
 * Shows one class's lessons as a paged, pull-to-refresh list and turns taps on a row's two buttons
 * into lesson actions, chosen by the fragment's type argument and each lesson's type and status.
 * initData posts the page request; its callbacks replace or append rows, then refreshFinish stops
 * the indicators and shows the empty layout when no rows remain. A tap first records the lesson's
 * id, name and end time in fields and in the request map, which the later calls read: entering a
 * live lesson runs requestPermissions, then startCourse when the type is 0, then enterClassroom,
 * then startLive, which logs in to IM (fetching a user sig when none is stored) and joins the
 * room's group. Starting or ending an offline lesson removes the row and posts a refresh event
 * that this fragment answers by reloading page one.
 */
package tlh.onlineeducation.onlineteacher.ui.clazz.fragment;

import android.Manifest;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lxj.xpopup.XPopup;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.qcloud.tim.uikit.TUIKit;
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import tlh.onlineeducation.onlineteacher.R;
import tlh.onlineeducation.onlineteacher.base.BaseActivity;
import tlh.onlineeducation.onlineteacher.base.BaseApplication;
import tlh.onlineeducation.onlineteacher.base.Constants;
import tlh.onlineeducation.onlineteacher.base.LazyFragment;
import tlh.onlineeducation.onlineteacher.bean.ClassCourseBean;
import tlh.onlineeducation.onlineteacher.bean.IMBean;
import tlh.onlineeducation.onlineteacher.bean.LiveBean;
import tlh.onlineeducation.onlineteacher.bean.MessageEvent;
import tlh.onlineeducation.onlineteacher.bean.RequestListBean;
import tlh.onlineeducation.onlineteacher.bean.SuccessBean;
import tlh.onlineeducation.onlineteacher.okgo.BaseResponse;
import tlh.onlineeducation.onlineteacher.okgo.LoadingCallback;
import tlh.onlineeducation.onlineteacher.ui.clazz.DecorateHomeworkActivity;
import tlh.onlineeducation.onlineteacher.ui.clazz.LiveAttendanceActivity;
import tlh.onlineeducation.onlineteacher.ui.clazz.OfflineAttendanceActivity;
import tlh.onlineeducation.onlineteacher.ui.clazz.RecordedAttendanceActivity;
import tlh.onlineeducation.onlineteacher.ui.clazz.SignActivity;
import tlh.onlineeducation.onlineteacher.ui.clazz.adapter.ClassCourseAdapter;
import tlh.onlineeducation.onlineteacher.utils.DeniedPermissionsTip;
import tlh.onlineeducation.onlineteacher.utils.SystemIntentUtil;
import tlh.onlineeducation.onlineteacher.utils.im.GroupManager;
import tlh.onlineeducation.onlineteacher.widget.ConfirmPop;
import tlh.onlineeducation.onlineteacher.widget.recycler.RecyclerViewHelper;

public class AllCourseFragment extends LazyFragment {
    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;
    @BindView(R.id.error_layout)
    LinearLayout errorLayout;

    private ClassCourseAdapter adapter;
    private ConfirmPop confirmPop;
    /**
     * Class id sent as the list filter, read from the "id" argument in init.
     */
    private int clazzId;
    /**
     * Comes from the "type" argument: 0 lets the join button start and end lessons and open
     * homework, while 1 and 2 only enter a lesson of type 1 in status 3. It is also handed to the
     * adapter, copied into the LiveBean and passed to requestPermissions, where 0 means the lesson
     * is started before the room is entered.
     */
    private int type;

    /**
     * The three request beans are reused for every page request; initData overwrites their fields
     * before each serialization.
     */
    private RequestListBean bean = new RequestListBean();
    private RequestListBean.PageBean pageBean = new RequestListBean.PageBean();
    private RequestListBean.DataBean dataBean = new RequestListBean.DataBean();
    /**
     * Page numbers start at 1, and page 1 replaces the list instead of appending to it.
     */
    public int page = 1;
    /**
     * Sent as the lesson-name filter; pull-to-refresh clears it, but the reload on a refresh event
     * keeps it.
     */
    public String keyword = "";
    /**
     * Holds only the key "id" with the last tapped lesson's id, e.g. {"id": 42}, and is the JSON
     * body of the start, enter and end requests.
     */
    private Map<String, Integer> map = new HashMap<>();
    /**
     * Room data from the last enterClassroom response; the IM login callbacks read its id as the
     * group to join.
     */
    private LiveBean liveBean;
    /**
     * Tapped lesson's id and name, copied into the LiveBean when room data arrives.
     */
    private int id;
    private String name;
    /**
     * The tapped lesson's end time, or null when it has none.
     */
    private String endTime;
    /**
     * Row whose offline lesson the end-confirm dialog refers to; -1 means none has been chosen.
     */
    int currentPosition = -1;

    @Override
    protected void initView(Bundle savedInstanceState) {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_class_course;
    }

    @Override
    protected void init() {
        // Without arguments the adapter, the listeners and the first request are all skipped.
        Bundle bundle = getArguments();
        if (bundle != null) {
            clazzId = bundle.getInt("id");
            type = bundle.getInt("type");
            // The adapter must exist before initListener registers on it and before initData's
            // callbacks write into it.
            initAdapter();
            initListener();
            initData();
        }
    }

    private void initListener() {
        refresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Load-more bumps the page, so the response is appended. A failed request takes it
                // back.
                page++;
                initData();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Pull-to-refresh goes back to page 1 with no name filter, so the response
                // replaces every row.
                page = 1;
                keyword = "";
                initData();
            }
        });

        adapter.setOnItemChildClickListener((adapter, view, position) -> {
            // With no stored token the tap logs the user out instead of acting.
            if (TextUtils.isEmpty(SPStaticUtils.getString("token"))) {
                BaseActivity.logout();
            } else {
                Bundle bundle = new Bundle();
                // The click position indexes the adapter's data list directly, and a null row is
                // ignored.
                ClassCourseBean.RecordsBean bean = this.adapter.getData().get(position);
                if (bean != null) {
                    id = bean.getId();
                    name = bean.getLessonName();
                    if (bean.getEndTime() != null) {
                        // Parses the end time with TimeUtils' default pattern and keeps only hours
                        // and minutes, so a value whose time part is 18:30:00 becomes "18:30".
                        endTime = TimeUtils.millis2String(TimeUtils.string2Millis(bean.getEndTime()), "HH:mm");
                    } else {
                        endTime = null;
                    }
                    // Set before the switch so that every request this tap leads to names the
                    // tapped lesson.
                    map.put("id", id);
                    switch (view.getId()) {
                        //开始课程等信息
                        case R.id.join_classroom:
                            // In type 0, lesson type 1 goes through the camera and microphone path
                            // and lesson type 3 through the offline start and end requests. Status
                            // 4 in either one opens the homework screen with the lesson and class
                            // ids.
                            switch (type) {
                                case 0:
                                    switch (bean.getLessonType()) {
                                        case 1:
                                            switch (bean.getStatus()) {
                                                case 2:
                                                    // Status 2 asks for confirmation first; permissions
                                                    // are requested only after the user confirms.
                                                    new XPopup.Builder(activity)
                                                            .asCustom(new ConfirmPop(activity, ConfirmPop.START_ONLINE_COURSE, new ConfirmPop.OnConfirmListener() {
                                                                @Override
                                                                public void confirm(int confirmType) {
                                                                    if (confirmType == ConfirmPop.START_ONLINE_COURSE) {
                                                                        requestPermissions(type);
                                                                    }
                                                                }
                                                            }))
                                                            .show();
                                                    break;
                                                case 3:
                                                    // Status 3 skips the dialog; because type is 0 here,
                                                    // a granted request still posts START_COURSE before
                                                    // entering the room.
                                                    requestPermissions(type);
                                                    break;
                                                case 4:
                                                    bundle.putInt("id", id);
                                                    bundle.putInt("clazzId", bean.getClazzId());
                                                    startActivity(DecorateHomeworkActivity.class, bundle);
                                                    break;
                                            }
                                            break;
                                        case 3:
                                            switch (bean.getStatus()) {
                                                case 2:
                                                    // Starts the offline lesson at once, without a
                                                    // dialog; on success the row is removed.
                                                    startOfflineCourse(position);
                                                    break;
                                                case 3:
                                                    // Stored so the dialog's callback knows which row to
                                                    // end.
                                                    currentPosition = position;
                                                    new XPopup.Builder(activity)
                                                            .asCustom(new ConfirmPop(activity, ConfirmPop.END_OFFLINE_COURSE, new ConfirmPop.OnConfirmListener() {
                                                                @Override
                                                                public void confirm(int confirmType) {
                                                                    if (confirmType == ConfirmPop.END_OFFLINE_COURSE && currentPosition != -1) {
                                                                        overCourse(currentPosition);
                                                                    }
                                                                }
                                                            }))
                                                            .show();
                                                    break;
                                                case 4:
                                                    bundle.putInt("id", id);
                                                    bundle.putInt("clazzId", bean.getClazzId());
                                                    startActivity(DecorateHomeworkActivity.class, bundle);
                                                    break;
                                            }
                                            break;
                                    }
                                    break;
                                case 1:
                                case 2:
                                    // Types 1 and 2 act only on a lesson of type 1 in status 3.
                                    // Because their type is not 0, a granted request goes straight
                                    // to enterClassroom without posting START_COURSE.
                                    if (bean.getLessonType() == 1 && bean.getStatus() == 3) {
                                        requestPermissions(type);
                                    }
                                    break;
                            }
                            break;
                        // The student button opens the attendance screen that matches the lesson
                        // type: 1 LiveAttendanceActivity, 2 RecordedAttendanceActivity, 3
                        // OfflineAttendanceActivity. Each gets the lesson id and a type extra, and
                        // lesson types 1 and 3 also get the course spec.
                        case R.id.look_student:
                            switch (type) {
                                case 0:
                                    switch (bean.getLessonType()) {
                                        case 1:
                                            switch (bean.getStatus()) {
                                                case 1:
                                                case 2:
                                                    // Statuses 1 and 2 open the attendance screen with
                                                    // type 0; statuses 3 and 4 ("查看出勤") with type 1.
                                                    bundle.putInt("id", id);
                                                    bundle.putInt("type", 0);
                                                    bundle.putInt("spec", bean.getCourseSpec());
                                                    startActivity(LiveAttendanceActivity.class, bundle);
                                                    break;
                                                case 3:
                                                case 4:
                                                    bundle.putInt("id", id);
                                                    bundle.putInt("type", 1);
                                                    bundle.putInt("spec", bean.getCourseSpec());
                                                    startActivity(LiveAttendanceActivity.class, bundle);
                                                    break;
                                            }
                                            break;
                                        case 2:
                                            switch (bean.getStatus()) {
                                                case 1:
                                                case 2:
                                                    bundle.putInt("id", id);
                                                    bundle.putInt("type", 0);
                                                    startActivity(RecordedAttendanceActivity.class, bundle);
                                                    break;
                                                case 3:
                                                case 4:
                                                    bundle.putInt("id", id);
                                                    bundle.putInt("type", 1);
                                                    startActivity(RecordedAttendanceActivity.class, bundle);
                                                    break;
                                            }
                                            break;
                                        // Lesson type 3 uses the offline attendance screen, except
                                        // that status 3 opens the sign screen and passes the whole
                                        // row bean instead of ids.
                                        case 3:
                                            switch (bean.getStatus()) {
                                                case 1:
                                                case 2:
                                                    bundle.putInt("id", id);
                                                    bundle.putInt("type", 0);
                                                    bundle.putInt("spec", bean.getCourseSpec());
                                                    startActivity(OfflineAttendanceActivity.class, bundle);
                                                    break;
                                                case 3:
                                                    bundle.putSerializable("bean", bean);
                                                    startActivity(SignActivity.class, bundle);
                                                    break;
                                                case 4:
                                                    bundle.putInt("id", id);
                                                    bundle.putInt("type", 1);
                                                    bundle.putInt("spec", bean.getCourseSpec());
                                                    startActivity(OfflineAttendanceActivity.class, bundle);
                                                    break;
                                            }
                                            break;
                                    }
                                    break;
                                case 1:
                                case 2:
                                    // Like type 0, except that a lesson in status 3 opens the
                                    // student list (its row reads "查看学员"), and an offline one
                                    // does so instead of the sign screen.
                                    switch (bean.getLessonType()) {
                                        case 1:
                                            switch (bean.getStatus()) {
                                                case 1:
                                                case 2:
                                                case 3:
                                                    bundle.putInt("id", id);
                                                    bundle.putInt("type", 0);
                                                    bundle.putInt("spec", bean.getCourseSpec());
                                                    startActivity(LiveAttendanceActivity.class, bundle);
                                                    break;
                                                case 4:
                                                    bundle.putInt("id", id);
                                                    bundle.putInt("type", 1);
                                                    bundle.putInt("spec", bean.getCourseSpec());
                                                    startActivity(LiveAttendanceActivity.class, bundle);
                                                    break;
                                            }
                                            break;
                                        case 2:
                                            switch (bean.getStatus()) {
                                                case 1:
                                                case 2:
                                                case 3:
                                                    bundle.putInt("id", id);
                                                    bundle.putInt("type", 0);
                                                    startActivity(RecordedAttendanceActivity.class, bundle);
                                                    break;
                                                case 4:
                                                    bundle.putInt("id", id);
                                                    bundle.putInt("type", 1);
                                                    startActivity(RecordedAttendanceActivity.class, bundle);
                                                    break;
                                            }
                                            break;
                                        case 3:
                                            switch (bean.getStatus()) {
                                                case 1:
                                                case 2:
                                                case 3:
                                                    bundle.putInt("id", id);
                                                    bundle.putInt("type", 0);
                                                    bundle.putInt("spec", bean.getCourseSpec());
                                                    startActivity(OfflineAttendanceActivity.class, bundle);
                                                    break;
                                                case 4:
                                                    bundle.putInt("id", id);
                                                    bundle.putInt("type", 1);
                                                    bundle.putInt("spec", bean.getCourseSpec());
                                                    startActivity(OfflineAttendanceActivity.class, bundle);
                                                    break;
                                            }
                                            break;
                                    }
                                    break;
                            }
                            break;
                    }
                }
            }
        });
    }

    private void initAdapter() {
        adapter = new ClassCourseAdapter(activity, type, R.layout.adapter_class_course);
        adapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        RecyclerViewHelper recyclerViewHelper = new RecyclerViewHelper(activity, recycler);
        recyclerViewHelper.setListViewForVertical(adapter);
        recyclerViewHelper.setSpaceList(0, 0, 10, 10);
    }

    public void initData() {
        // Each request asks for ten rows of the current page, filtered by class id and keyword,
        // with the lesson status fixed at 0.
        pageBean.setCurrent(page);
        pageBean.setSize(10);
        dataBean.setClazzId(clazzId);
        dataBean.setLessonName(keyword);
        dataBean.setLessonStatus(0);
        bean.setPage(pageBean);
        bean.setData(dataBean);

        OkGo.<BaseResponse<ClassCourseBean>>post(Constants.CLASS_COURSE)
                .tag(this)
                .upJson(GsonUtils.toJson(bean))
                .execute(new LoadingCallback<BaseResponse<ClassCourseBean>>(this) {
                    @Override
                    public void onSuccess(Response<BaseResponse<ClassCourseBean>> response) {
                        if (response.body() != null && response.body().getData() != null) {
                            ClassCourseBean data = response.body().getData();
                            if (data != null && data.getRecords() != null) {
                                if (adapter != null) {
                                    // Page 1 replaces the adapter's rows; a later page appends its
                                    // rows, up to ten, below them.
                                    if (page == 1) {
                                        adapter.setNewData(data.getRecords());
                                    } else {
                                        adapter.addData(data.getRecords());
                                    }
                                }
                            }
                        }
                        // Runs on every success, with or without records, so the indicators stop.
                        refreshFinish();
                    }

                    @Override
                    public void onError(Response<BaseResponse<ClassCourseBean>> response) {
                        super.onError(response);
                        // Taking the page back after a failed load-more makes the next attempt ask
                        // for the same page again. For example, a failed page 3 leaves page at 2,
                        // and the next load-more retries 3; page 1 is never lowered.
                        if (page > 1) {
                            page--;
                        }
                        refreshFinish();
                    }
                });
    }

    /**
     * Ends both the refresh and the load-more indicators, whichever one started the request, then
     * shows the empty layout only when the adapter holds no rows. The null checks let it run when
     * the views or the adapter are absent.
     */
    private void refreshFinish() {
        if (refresh != null) {
            refresh.finishRefresh();
            refresh.finishLoadMore();
        }

        if (adapter != null && errorLayout != null) {
            if (adapter.getData().size() > 0) {
                errorLayout.setVisibility(View.GONE);
            } else {
                errorLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onMessageEvent(MessageEvent event) {
        super.onMessageEvent(event);
        if (event != null && "refresh".equals(event.getKey()) && "courseList".equals(event.getKeyword())) {
            page = 1;
            initData();
        }
    }

    /**
     * 开始课程
     */
    private void startCourse() {
        // Posts the tapped lesson's id to START_COURSE and asks for the room only on success; a
        // failure goes no further than LoadingCallback.
        OkGo.<BaseResponse<SuccessBean>>post(Constants.START_COURSE)
                .tag(this)
                .upJson(GsonUtils.toJson(map))
                .execute(new LoadingCallback<BaseResponse<SuccessBean>>(this) {
                    @Override
                    public void onSuccess(Response<BaseResponse<SuccessBean>> response) {
                        enterClassroom();
                    }
                });
    }

    /**
     * 请求直播间信息
     */
    private void enterClassroom() {
        // Posts the lesson id to ENTER_ROOM. On success the room data is completed from the fields
        // the last tap set, then used to start the live session.
        OkGo.<BaseResponse<LiveBean>>post(Constants.ENTER_ROOM)
                .tag(this)
                .upJson(GsonUtils.toJson(map))
                .execute(new LoadingCallback<BaseResponse<LiveBean>>(this) {
                    @Override
                    public void onSuccess(Response<BaseResponse<LiveBean>> response) {
                        if (response.body() != null && response.body().getData() != null) {
                            liveBean = response.body().getData();
                            if (liveBean != null) {
                                liveBean.setCourseId(id);
                                liveBean.setName(name);
                                liveBean.setEndTime(endTime);
                                liveBean.setType(type);
                                // Also kept in a static field of BaseApplication, where it
                                // outlives this fragment.
                                BaseApplication.liveBean = liveBean;
                                startLive();
                            }
                        }
                    }
                });
    }

    /**
     * 登录IM并加入直播群组
     */
    private void startLive() {
        // Only the logged-out status leads to an IM login first; any other status joins the group
        // straight away.
        if (V2TIMManager.getInstance().getLoginStatus() == V2TIMManager.V2TIM_STATUS_LOGOUT) {
            // An IM login needs both a stored user id and a stored sig; if either is missing, they
            // are fetched from the server first.
            if (!TextUtils.isEmpty(SPStaticUtils.getString("userId"))
                    && !TextUtils.isEmpty(SPStaticUtils.getString("userSig"))) {
                // The loading view shown here is dismissed by both login callbacks.
                showLoading();
                TUIKit.login(SPStaticUtils.getString("userId"), SPStaticUtils.getString("userSig"), new IUIKitCallBack() {
                    @Override
                    public void onError(String module, int errCode, String errMsg) {
                        LogUtils.e("IM登陆失败\ncode: " + errCode + "\ndesc: " + errMsg);
                        dismissLoading();
                    }

                    @Override
                    public void onSuccess(Object data) {
                        dismissLoading();
                        LogUtils.e("IM登陆成功");
                        // The IM group id is the room id as text.
                        GroupManager.getInstance().joinGroup(String.valueOf(liveBean.getId()));
                    }
                });
            } else {
                getUserSig();
            }
        } else {
            // Any status other than logged out is treated as able to join without logging in.
            GroupManager.getInstance().joinGroup(String.valueOf(liveBean.getId()));
        }
    }

    /**
     * 获取UserSig
     */
    private void getUserSig() {
        // Posts with no body, stores the returned user id and sig, then logs in to IM and joins
        // the group just as startLive does; a response without data stops here.
        OkGo.<BaseResponse<IMBean>>post(Constants.USER_SIG)
                .tag(this)
                .execute(new LoadingCallback<BaseResponse<IMBean>>(this) {
                    @Override
                    public void onSuccess(Response<BaseResponse<IMBean>> response) {
                        if (response.body() != null && response.body().getData() != null) {
                            SPStaticUtils.put("userId", String.valueOf(response.body().getData().getId()));
                            SPStaticUtils.put("userSig", response.body().getData().getUserSig());
                            if (!TextUtils.isEmpty(SPStaticUtils.getString("userId"))
                                    && !TextUtils.isEmpty(SPStaticUtils.getString("userSig"))) {
                                showLoading();
                                TUIKit.login(SPStaticUtils.getString("userId"), SPStaticUtils.getString("userSig"), new IUIKitCallBack() {
                                    @Override
                                    public void onError(String module, int errCode, String errMsg) {
                                        LogUtils.e("IM登陆失败\ncode: " + errCode + "\ndesc: " + errMsg);
                                        dismissLoading();
                                    }

                                    @Override
                                    public void onSuccess(Object data) {
                                        dismissLoading();
                                        LogUtils.e("IM登陆成功");
                                        GroupManager.getInstance().joinGroup(String.valueOf(liveBean.getId()));
                                    }
                                });
                            }
                        }
                    }
                });
    }

    /**
     * Camera and microphone are requested together and answered as one result.
     */
    private final String[] permissions = new String[]{
            Manifest.permission.CAMERA,
            Manifest.permission.RECORD_AUDIO
    };

    /**
     * 申请相机录音权限
     *
     * @param requestType
     */
    final void requestPermissions(int requestType) {
        // requestEachCombined emits one result for both permissions: it is granted only when both
        // are, and carries the rationale flag when a denial can still be asked again. A granted
        // result starts the lesson first when requestType is 0 and otherwise only enters the room.
        new RxPermissions(this)
                .requestEachCombined(permissions)
                .subscribe(permission -> {
                    if (permission.granted) {
                        if (requestType == 0) {
                            startCourse();
                        } else {
                            enterClassroom();
                        }
                    } else if (permission.shouldShowRequestPermissionRationale) {
                        DeniedPermissionsTip.showTips(permission);
                    } else {
                        // No rationale is left after this denial, so besides the tip the app's
                        // system settings page is opened, where the permissions can still be
                        // granted.
                        DeniedPermissionsTip.showTips(permission);
                        SystemIntentUtil.gotoAppDetailIntent(activity);
                    }
                });
    }

    /**
     * Posts START_COURSE with the tapped lesson id, like a live start. On success it removes the
     * row at the tapped position, redraws the whole list and posts the "courseList" refresh event
     * to every EventBus subscriber, this fragment included.
     */
    private void startOfflineCourse(int position) {
        OkGo.<BaseResponse<SuccessBean>>post(Constants.START_COURSE)
                .tag(this)
                .upJson(GsonUtils.toJson(map))
                .execute(new LoadingCallback<BaseResponse<SuccessBean>>(this) {
                    @Override
                    public void onSuccess(Response<BaseResponse<SuccessBean>> response) {
                        adapter.getData().remove(position);
                        adapter.notifyDataSetChanged();
                        MessageEvent messageEvent = new MessageEvent();
                        messageEvent.setKey("refresh");
                        messageEvent.setKeyword("courseList");
                        EventBus.getDefault().post(messageEvent);
                    }
                });
    }

    /**
     * Same flow as startOfflineCourse but against OVER_COURSE; it is called from the end-confirm
     * dialog with the stored row.
     */
    final void overCourse(int position) {
        OkGo.<BaseResponse<SuccessBean>>post(Constants.OVER_COURSE)
                .tag(this)
                .upJson(GsonUtils.toJson(map))
                .execute(new LoadingCallback<BaseResponse<SuccessBean>>(this) {
                    @Override
                    public void onSuccess(Response<BaseResponse<SuccessBean>> response) {
                        adapter.getData().remove(position);
                        adapter.notifyDataSetChanged();
                        MessageEvent messageEvent = new MessageEvent();
                        messageEvent.setKey("refresh");
                        messageEvent.setKeyword("courseList");
                        EventBus.getDefault().post(messageEvent);
                    }
                });
    }
}
