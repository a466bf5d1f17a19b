/*
 * Shows a class's courses that have not started yet and lets the teacher start a course or open
 * its attendance. initData fills three reused request beans from the page, keyword and clazzId
 * fields, and posts them with lessonStatus 1. Page 1 replaces the list and later pages are
 * appended. The item click handler copies the tapped course into id, name, endTime and map, and
 * the later start, enter-room and live steps read those fields. For a live course the chain is:
 * confirm, then permissions, then startCourse, then enterClassroom, then startLive, which may go
 * through getUserSig before joining the IM group.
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
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.qcloud.tim.uikit.TUIKit;
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.functions.Consumer;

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
import tlh.onlineeducation.onlineteacher.ui.clazz.LiveAttendanceActivity;
import tlh.onlineeducation.onlineteacher.ui.clazz.OfflineAttendanceActivity;
import tlh.onlineeducation.onlineteacher.ui.clazz.RecordedAttendanceActivity;
import tlh.onlineeducation.onlineteacher.ui.clazz.adapter.ClassCourseAdapter;
import tlh.onlineeducation.onlineteacher.utils.DeniedPermissionsTip;
import tlh.onlineeducation.onlineteacher.utils.SystemIntentUtil;
import tlh.onlineeducation.onlineteacher.utils.im.GroupManager;
import tlh.onlineeducation.onlineteacher.widget.ConfirmPop;
import tlh.onlineeducation.onlineteacher.widget.recycler.RecyclerViewHelper;

/**
 * Builds its views and first request in init only when arguments are present. Later loads come
 * from refresh, load-more and refresh events.
 */
public class CourseNotBeginFragment extends LazyFragment {
    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;
    @BindView(R.id.error_layout)
    LinearLayout errorLayout;

    private ClassCourseAdapter adapter;
    /**
     * These beans are reused by every request. initData overwrites each field it sends before each
     * post.
     */
    private RequestListBean bean = new RequestListBean();
    private RequestListBean.PageBean pageBean = new RequestListBean.PageBean();
    private RequestListBean.DataBean dataBean = new RequestListBean.DataBean();
    private int clazzId;
    /**
     * This is a 1-based page number that onLoadMore raises. onRefresh and the refresh event reset
     * it, and a failed load rolls it back.
     */
    public int page = 1;
    /**
     * This map holds only the key "id", so the start and enter-room endpoints get a body like
     * {"id":42}. The click handler sets it before either request is made.
     */
    private Map<String, Integer> map = new HashMap<>();
    /**
     * These values come from the last tapped course. enterClassroom copies them into the LiveBean,
     * so they must not change between the tap and the response.
     */
    private int id;
    private String name, endTime;
    private LiveBean liveBean;
    /**
     * The list mode comes from the arguments. It is given to the adapter, only mode 0 allows
     * joining, and it is copied into the LiveBean.
     */
    private int type;
    /**
     * The keyword is sent as the lessonName filter. A pull-to-refresh clears it, but the refresh
     * event keeps it.
     */
    public String keyword = "";

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_class_course;
    }

    @Override
    protected void init() {
        Bundle bundle = getArguments();
        // Without arguments nothing is set up, and the list stays empty with no listeners.
        if (bundle != null) {
            clazzId = bundle.getInt("id");
            type = bundle.getInt("type");
            // The adapter must exist before initListener attaches its click listener to it. The
            // first request comes last.
            initAdapter();
            initListener();
            initData();
        }
    }

    private void initListener() {
        refresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page is raised before the request, and initData reads it from the field. A
                // failed request takes it back.
                page++;
                initData();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page = 1;
                keyword = "";
                initData();
            }
        });
        adapter.setOnItemChildClickListener((adapter, view, position) -> {
            // Without a stored token the tap logs the user out and is not handled.
            if (TextUtils.isEmpty(SPStaticUtils.getString("token")))
                BaseActivity.logout();
            else {
                Bundle bundle = new Bundle();
                ClassCourseBean.RecordsBean bean = this.adapter.getData().get(position);
                if (bean != null) {
                    id = bean.getId();
                    name = bean.getLessonName();
                    // The end time is parsed with TimeUtils' default pattern and reduced to hours
                    // and minutes, so a value ending in 14:30:00 becomes "14:30". A missing value
                    // leaves null so that an old time is not reused.
                    if (bean.getEndTime() != null)
                        endTime = TimeUtils.millis2String(TimeUtils.string2Millis(bean.getEndTime()), "HH:mm");
                    else
                        endTime = null;
                    // The id is stored before any request, so both start endpoints send this row's
                    // course.
                    map.put("id", id);
                    // The join button only acts in mode 0, and only when the course status is 2.
                    if (view.getId() == R.id.join_classroom && type == 0) {
                        switch (bean.getLessonType()) {
                            case 3://线下
                                // An offline course starts at once, with no confirmation and no
                                // permission request.
                                if (bean.getStatus() == 2)
                                    startOfflineCourse(position);
                                break;
                            case 1://直播
                                if (bean.getStatus() == 2)//未开始
                                {
                                    new XPopup.Builder(activity).asCustom(new ConfirmPop(activity, ConfirmPop.START_ONLINE_COURSE, new ConfirmPop.OnConfirmListener() {
                                        @Override
                                        public void confirm(int type) {
                                            // This type is the listener's own parameter, which
                                            // hides the field. The fragment's type is 0 here, so
                                            // a grant starts the course and then enters the room.
                                            if (type == ConfirmPop.START_ONLINE_COURSE)
                                                requestPermissions(CourseNotBeginFragment.this.type);
                                        }
                                    })).show();
                                }
                                break;
                        }
                    }
                    // Attendance opens in modes 0, 1 and 2. The lesson type picks the screen, and
                    // each screen gets type 0 whatever this fragment's mode is. The live and
                    // offline screens also get the course spec; the recorded screen does not.
                    if (view.getId() == R.id.look_student && (type == 0 || type == 1 || type == 2)) {//点名
                        switch (bean.getLessonType()) {
                            case 1:
                                bundle.putInt("id", id);
                                bundle.putInt("type", 0);
                                bundle.putInt("spec", bean.getCourseSpec());
                                startActivity(LiveAttendanceActivity.class, bundle);
                                break;
                            case 2:
                                bundle.putInt("id", id);
                                bundle.putInt("type", 0);
                                startActivity(RecordedAttendanceActivity.class, bundle);
                                break;
                            case 3:
                                bundle.putInt("id", id);
                                bundle.putInt("type", 0);
                                bundle.putInt("spec", bean.getCourseSpec());
                                startActivity(OfflineAttendanceActivity.class, bundle);
                                break;
                        }
                    }
                }
            }

        });
    }

    /**
     * The views are checked because a response can arrive after the bindings are cleared. The
     * empty view shows whenever the list is empty after a load, including a failed first page.
     */
    private void refreshFinish() {
        if (refresh != null) {
            refresh.finishRefresh();
            refresh.finishLoadMore();
        }
        if (adapter != null && errorLayout != null) {
            if (adapter.getData().size() > 0)
                errorLayout.setVisibility(View.GONE);
            else errorLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * This runs after view binding, because it needs recycler. The adapter gets the list mode so
     * rows can be drawn to match it.
     */
    private void initAdapter() {
        adapter = new ClassCourseAdapter(activity, type, R.layout.adapter_class_course);
        adapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        RecyclerViewHelper helper = new RecyclerViewHelper(activity, recycler);
        helper.setListViewForVertical(adapter);
        helper.setSpaceList(0, 0, 10, 10);
    }

    /**
     * Sends 10 rows per page, lessonStatus 1, and the current keyword as lessonName. The tag(this)
     * lets the request be cancelled by this fragment as its tag.
     */
    public void initData() {
        pageBean.setCurrent(page);
        pageBean.setSize(10);
        dataBean.setClazzId(clazzId);
        dataBean.setLessonName(keyword);
        dataBean.setLessonStatus(1);
        bean.setPage(pageBean);
        bean.setData(dataBean);
        OkGo.<BaseResponse<ClassCourseBean>>post(Constants.CLASS_COURSE)
                .tag(this)
                .upJson(GsonUtils.toJson(bean))
                .execute(new LoadingCallback<BaseResponse<ClassCourseBean>>(this) {
                    @Override
                    public void onSuccess(Response<BaseResponse<ClassCourseBean>> response) {
                        if (response.body() != null && response.body().getData() != null) {
                            ClassCourseBean bean = response.body().getData();
                            if (bean != null && bean.getRecords() != null) {
                                if (adapter != null) {
                                    // The page is read when the response arrives. Page 1 replaces
                                    // the rows, and any other page is appended.
                                    if (page == 1)
                                        adapter.setNewData(bean.getRecords());
                                    else
                                        adapter.addData(bean.getRecords());
                                }
                            }
                        }
                        // This runs even when the body or records are null, so the refresh spinner
                        // always stops and the empty view is updated.
                        refreshFinish();
                    }

                    @Override
                    public void onError(Response<BaseResponse<ClassCourseBean>> response) {
                        super.onError(response);
                        // The page goes back one so that the next load-more asks for the same page
                        // again. Page 1 is never lowered.
                        if (page > 1) {
                            page--;
                        }
                        refreshFinish();
                    }
                });
    }

    /**
     * Only a successful start goes on to enterClassroom. On failure the chain stops there.
     */
    private void startCourse() {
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
     * Posts the same course id. The returned LiveBean is filled with the tapped course's id, name,
     * end time and this fragment's mode, and is then stored in BaseApplication.liveBean, where
     * other screens can read it.
     */
    private void enterClassroom() {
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
                                BaseApplication.liveBean = liveBean;
                                startLive();
                            }
                        }
                    }
                });
    }

    /**
     * There are three paths. Already logged in: join at once. Logged out with stored credentials:
     * log in first. Credentials missing: fetch them with getUserSig. The group id is the
     * LiveBean's id as a string.
     */
    private void startLive() {
        // The group can only be joined after a successful IM login, so the join runs inside
        // onSuccess.
        if (V2TIMManager.getInstance().getLoginStatus() == V2TIMManager.V2TIM_STATUS_LOGOUT)//没有登陆IM
        {
            if (!TextUtils.isEmpty(SPStaticUtils.getString("userId")) && !TextUtils.isEmpty(SPStaticUtils.getString("userSig"))) {
                showLoading();
                TUIKit.login(SPStaticUtils.getString("userId"), SPStaticUtils.getString("userSig"), new IUIKitCallBack() {
                    @Override
                    public void onError(String module, int code, String desc) {
                        // A login failure only logs and hides the loading view, so the group is
                        // not joined.
                        LogUtils.e("IM登陆失败\ncode: " + code + "\ndesc: " + desc);
                        dismissLoading();
                    }

                    @Override
                    public void onSuccess(Object data) {
                        dismissLoading();
                        LogUtils.e("IM登陆成功");
                        GroupManager.getInstance().joinGroup(String.valueOf(liveBean.getId()));
                    }
                });
            } else
                getUserSig();
        } else {
            GroupManager.getInstance().joinGroup(String.valueOf(liveBean.getId()));
        }
    }

    /**
     * The fetched userId and userSig are saved to SPStaticUtils, so a later startLive can log in
     * without this request. If either value is empty nothing further happens.
     */
    private void getUserSig() {
        OkGo.<BaseResponse<IMBean>>post(Constants.USER_SIG)
                .tag(this)
                .execute(new LoadingCallback<BaseResponse<IMBean>>(this) {
                    @Override
                    public void onSuccess(Response<BaseResponse<IMBean>> response) {
                        if (response.body() != null && response.body().getData() != null) {
                            SPStaticUtils.put("userId", String.valueOf(response.body().getData().getId()));
                            SPStaticUtils.put("userSig", response.body().getData().getUserSig());
                            if (!TextUtils.isEmpty(SPStaticUtils.getString("userId")) && !TextUtils.isEmpty(SPStaticUtils.getString("userSig"))) {
                                showLoading();
                                TUIKit.login(SPStaticUtils.getString("userId"), SPStaticUtils.getString("userSig"), new IUIKitCallBack() {
                                    @Override
                                    public void onError(String module, int code, String desc) {
                                        LogUtils.e("IM登陆失败\ncode: " + code + "\ndesc: " + desc);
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
     * Only the pair "refresh"/"courseList" reloads the list. It goes back to page 1 and keeps the
     * current keyword.
     */
    @Override
    public void onMessageEvent(MessageEvent event) {
        super.onMessageEvent(event);
        if (event != null && "refresh".equals(event.getKey()) && "courseList".equals(event.getKeyword())) {
            page = 1;
            initData();
        }
    }

    /**
     * Camera and microphone permissions are needed before a live course can start.
     */
    private final String[] permissions = {
            Manifest.permission.CAMERA,
            Manifest.permission.RECORD_AUDIO
    };

    /**
     * requestEachCombined gives one combined result, which is granted only when both permissions
     * are granted. Mode 0 starts the course first; any other mode only enters the room. A plain
     * denial shows a tip. A permanent denial also opens the app's system settings page.
     */
    final void requestPermissions(int type) {
        new RxPermissions(this).requestEachCombined(permissions).subscribe(new Consumer<Permission>() {
            @Override
            public void accept(Permission permission) {
                if (permission.granted) {
                    if (type == 0)
                        startCourse();
                    else
                        enterClassroom();
                } else if (permission.shouldShowRequestPermissionRationale) {
                    DeniedPermissionsTip.showTips(permission);
                } else {
                    DeniedPermissionsTip.showTips(permission);
                    SystemIntentUtil.gotoAppDetailIntent(activity);
                }
            }
        });
    }

    /**
     * On success the tapped row is removed locally. The event posted is the same
     * "refresh"/"courseList" pair that onMessageEvent handles.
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
                        MessageEvent event = new MessageEvent();
                        event.setKey("refresh");
                        event.setKeyword("courseList");
                        EventBus.getDefault().post(event);
                    }
                });
    }

    /**
     * Empty: all setup happens in init.
     */
    @Override
    protected void initView(Bundle savedInstanceState) {
    }
}
