/*
 * Shows a paged list of one class's in-progress lessons, requested with lesson status 3, and turns
 * taps on each row's two buttons into either an attendance or sign screen or entry into a live
 * classroom. init reads the class id and a type from the arguments, builds the adapter, wires the
 * refresh and click listeners, and loads page one. onMessageEvent reloads page one when the
 * "refresh"/"courseList" event arrives, which overCourse itself posts. A tap stores the lesson's
 * id, name and end time in fields and in map, so the later start, enter and end requests act on
 * the last tapped lesson. Entering a classroom runs in order: a camera and audio permission check,
 * a start request when type is 0, a room request that stores a LiveBean globally, an IM login that
 * first fetches credentials if none are stored, and finally a group join keyed by the room id.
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
import com.lzy.okgo.cache.CacheMode;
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

/**
 * 课程安排
 * 进行中课程
 */
public class CourseGoingFragment extends LazyFragment {

    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;
    @BindView(R.id.error_layout)
    LinearLayout errorLayout;
    private ClassCourseAdapter adapter;
    /**
     * Request body objects reused for every list request; initData overwrites page, size, class
     * id, name filter and status before each post, so no stale values carry over.
     */
    private RequestListBean bean = new RequestListBean();
    private RequestListBean.PageBean pageBean = new RequestListBean.PageBean();
    private RequestListBean.DataBean dataBean = new RequestListBean.DataBean();
    /**
     * Goes up on load-more and back to 1 on refresh or on the event; onError undoes a failed
     * increment, so page always names the last page that loaded or is loading.
     */
    public int page = 1;//页码，默认为1
    public String keyword = "";//关键词
    private int id;//课程id
    /**
     * Body for the start, enter and end requests; it only ever holds the key "id", overwritten on
     * each row tap.
     */
    private Map<String, Integer> map = new HashMap<>();
    /**
     * Taken from the arguments and also given to the adapter and copied into the LiveBean; 0
     * selects one set of screens and the extra start request, while 1 and 2 share another set.
     */
    private int type;
    private int clazzId;//班级id
    /**
     * Row chosen for ending an offline activity, kept so the confirm callback can still reach it;
     * -1 means none chosen yet.
     */
    int currentPosition = -1;
    private String name;//课程名称
    private String endTime;//下课时间
    /**
     * Filled by enterClassroom and read by the IM login callbacks to get the group id to join.
     */
    private LiveBean liveBean;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_class_course;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
    }

    @Override
    protected void init() {
        // Without arguments nothing is set up: the adapter stays null, no listeners are added and
        // no request is sent.
        Bundle b = getArguments();
        if (b != null) {
            clazzId = b.getInt("id");
            type = b.getInt("type");
            // The adapter must exist before initListener, which registers its child-click listener
            // on it.
            initAdapter();
            initListener();
            initData();
        }
    }

    private void initListener() {
        refresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Pages after the first are appended to the list (see onSuccess in initData). A
                // failed request takes the page back.
                page++;
                initData();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page = 1;
                // Refresh also clears the name filter, so it always shows the unfiltered list.
                keyword = "";
                initData();
            }
        });

        adapter.setOnItemChildClickListener((adapter, view, position) -> {
            // Without a stored token the user is logged out and the tap is ignored.
            if (TextUtils.isEmpty(SPStaticUtils.getString("token"))) {
                BaseActivity.logout();
                return;
            }
            Bundle b = new Bundle();
            ClassCourseBean.RecordsBean bean = this.adapter.getData().get(position);
            if (bean != null) {
                id = bean.getId();
                name = bean.getLessonName();
                if (bean.getEndTime() != null) {
                    // Parsed with TimeUtils' default pattern and cut to hour and minute. For
                    // example, an end of 14:30:00 gives "14:30". Without an end time it is null.
                    endTime = TimeUtils.millis2String(TimeUtils.string2Millis(bean.getEndTime()), "HH:mm");
                } else {
                    endTime = null;
                }
                // Set before the button switch so any request started from this tap sends this
                // lesson's id.
                map.put("id", id);
                switch (view.getId()) {
                    case R.id.look_student:
                        // For type 0 each lesson kind opens its screen only in status 3; the live
                        // and recorded screens get type 1, and an offline activity goes to
                        // SignActivity with the whole row, under "clId" instead of "id".
                        if (type == 0) {
                            switch (bean.getLessonType()) {
                                case 1://直播课程
                                    if (bean.getStatus() == 3) {
                                        b.putInt("id", id);
                                        b.putInt("type", 1);
                                        b.putInt("spec", bean.getCourseSpec());
                                        startActivity(LiveAttendanceActivity.class, b);
                                    }
                                    break;
                                case 2://录播课程
                                    if (bean.getStatus() == 3) {
                                        b.putInt("id", id);
                                        b.putInt("type", 1);
                                        startActivity(RecordedAttendanceActivity.class, b);
                                    }
                                    break;
                                case 3://线下活动
                                    if (bean.getStatus() == 3) {
                                        b.putInt("clId", id);
                                        b.putSerializable("bean", bean);
                                        startActivity(SignActivity.class, b);
                                    }
                                    break;
                            }
                        } else if (type == 1 || type == 2) {
                            switch (bean.getLessonType()) {
                                case 1://直播课程
                                    if (bean.getStatus() == 3) {
                                        b.putInt("id", id);
                                        b.putInt("type", 0);
                                        b.putInt("spec", bean.getCourseSpec());
                                        startActivity(LiveAttendanceActivity.class, b);
                                    }
                                    break;
                                case 2://录播课程
                                    if (bean.getStatus() == 3) {
                                        b.putInt("id", id);
                                        b.putInt("type", 0);
                                        startActivity(RecordedAttendanceActivity.class, b);
                                    }
                                    break;
                                case 3://线下活动
                                    if (bean.getStatus() == 3) {
                                        b.putInt("id", id);
                                        b.putInt("type", 0);
                                        b.putInt("spec", bean.getCourseSpec());
                                        startActivity(OfflineAttendanceActivity.class, b);
                                    }
                                    break;
                            }

                        }
                        break;
                    case R.id.join_classroom:
                        if (type == 0) {
                            switch (bean.getLessonType()) {
                                case 1://直播课程
                                    if (bean.getStatus() == 3) {//点击该按钮进入课堂界面
                                        // The fragment's type is 0 here, so a granted permission
                                        // leads to startCourse before the classroom is entered.
                                        requestPermissions(type);
                                    }
                                    break;
                                case 2://录播课程
                                    // Recorded lessons have no classroom action.
                                    break;
                                case 3://线下活动
                                    if (bean.getStatus() == 3) {
                                        // Remembered because the popup confirms later, and
                                        // overCourse needs the row to remove.
                                        currentPosition = position;
                                        new XPopup.Builder(activity).asCustom(new ConfirmPop(activity, ConfirmPop.END_OFFLINE_COURSE, new ConfirmPop.OnConfirmListener() {
                                            @Override
                                            public void confirm(int type) {
                                                // This type is the popup's argument and shadows the
                                                // fragment field. Only END_OFFLINE_COURSE ends the course.
                                                if (type == ConfirmPop.END_OFFLINE_COURSE && currentPosition != -1) {
                                                    overCourse(currentPosition);
                                                }
                                            }
                                        })).show();
                                    }
                                    break;
                            }
                        } else if (type == 1 || type == 2) {
                            // Only a live lesson in status 3 enters; the type is 1 or 2 here, so
                            // the start request is skipped and enterClassroom runs directly.
                            if (bean.getLessonType() == 1 && bean.getStatus() == 3) {
                                requestPermissions(type);
                            }
                        }
                        break;
                }


            }
        });
    }

    private void initAdapter() {
        adapter = new ClassCourseAdapter(activity, type, R.layout.adapter_class_course);
        adapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        RecyclerViewHelper helper = new RecyclerViewHelper(activity, recycler);
        helper.setListViewForVertical(adapter);
        helper.setSpaceList(0, 0, 10, 10);
    }

    public void initData() {
        // Pages are fixed at 10 rows, and only lessons with status 3 are requested for this class
        // and name filter.
        pageBean.setCurrent(page);
        pageBean.setSize(10);
        dataBean.setClazzId(clazzId);
        dataBean.setLessonName(keyword);
        dataBean.setLessonStatus(3);
        bean.setPage(pageBean);
        bean.setData(dataBean);
        OkGo.<BaseResponse<ClassCourseBean>>post(Constants.CLASS_COURSE)
                .tag(this)
                .upJson(GsonUtils.toJson(bean))
                .execute(new LoadingCallback<BaseResponse<ClassCourseBean>>(this) {
                    @Override
                    public void onSuccess(Response<BaseResponse<ClassCourseBean>> response) {
                        // A missing body, data or record list leaves the list as it was, but the
                        // indicators still stop.
                        if (response.body() == null) {
                            refreshFinish();
                            return;
                        }
                        if (response.body().getData() == null) {
                            refreshFinish();
                            return;
                        }
                        ClassCourseBean data = response.body().getData();
                        if (data == null) {
                            refreshFinish();
                            return;
                        }
                        if (data.getRecords() == null) {
                            refreshFinish();
                            return;
                        }
                        if (adapter != null) {
                            // Page 1 replaces the list and later pages append; for example, a
                            // second page of 10 records grows 10 rows to 20.
                            if (page == 1) {
                                adapter.setNewData(data.getRecords());
                            } else {
                                adapter.addData(data.getRecords());
                            }
                        }
                        refreshFinish();
                    }

                    @Override
                    public void onError(Response<BaseResponse<ClassCourseBean>> response) {
                        super.onError(response);
                        // Undoes the load-more increment: if page 3 fails, page falls back to 2,
                        // so the next load-more asks for page 3 again.
                        if (page > 1) {
                            page--;
                        }
                        refreshFinish();
                    }
                });
    }

    /**
     * Stops both indicators whichever one started, then shows the error layout only when the list
     * is empty.
     */
    private void refreshFinish() {
        // Views and adapter are null-checked because a response can arrive after unbind has
        // cleared the bound fields.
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
        // Unlike onRefresh, this reload keeps the current keyword.
        if (event != null && "refresh".equals(event.getKey())) {
            if ("courseList".equals(event.getKeyword())) {
                page = 1;
                initData();
            }
        }
    }

    ///////////////////////////////////请求课堂权限///////////////////////////////////////
    private String[] permissions = new String[]{
            Manifest.permission.CAMERA,
            Manifest.permission.RECORD_AUDIO
    };

    private void requestPermissions(int type) {
        // requestEachCombined emits one result for both permissions; granted is true only when
        // camera and audio are both granted.
        RxPermissions rxPermissions = new RxPermissions(this);
        rxPermissions
                .requestEachCombined(permissions)
                .subscribe(permission -> {
                    if (permission.granted) {// 用户已经同意该权限
                        // This type is the argument, which shadows the field; 0 adds the start
                        // request before entering.
                        if (type == 0) {
                            startCourse();
                        } else {
                            enterClassroom();
                        }

                    } else if (permission.shouldShowRequestPermissionRationale) {// 用户拒绝了该权限，没有选中『不再询问』（Never ask again）,那么下次再次启动时，还会提示请求权限的对话框
                        DeniedPermissionsTip.showTips(permission);
                    } else {// 用户拒绝了该权限，并且选中『不再询问』
                        // When asking is no longer possible, the tip is followed by the app's
                        // settings screen so the user can grant permissions there.
                        DeniedPermissionsTip.showTips(permission);
                        SystemIntentUtil.gotoAppDetailIntent(activity);
                    }
                });
    }

    // 开始上课
    private void startCourse() {
        // Sends {"id": lesson id}; the classroom is entered only when this request succeeds.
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

    // 进入教室
    private void enterClassroom() {
        OkGo.<BaseResponse<LiveBean>>post(Constants.ENTER_ROOM)
                .tag(this)
                .upJson(GsonUtils.toJson(map))
                .execute(new LoadingCallback<BaseResponse<LiveBean>>(this) {
                    @Override
                    public void onSuccess(Response<BaseResponse<LiveBean>> response) {
                        // A missing body or data ends the flow with no classroom and no IM login.
                        if (response.body() == null) {
                            return;
                        }
                        if (response.body().getData() == null) {
                            return;
                        }
                        liveBean = response.body().getData();
                        if (liveBean != null) {
                            // The room data is completed with the tapped lesson's details captured
                            // at click time, then stored globally before the IM step reads it.
                            liveBean.setCourseId(id);
                            liveBean.setName(name);
                            liveBean.setEndTime(endTime);
                            liveBean.setType(type);
                            BaseApplication.liveBean = liveBean;
                            startLive();
                        }
                    }
                });
    }

    private void startLive() {
        // Logs in to IM only when logged out, using stored credentials or fetching them first; an
        // existing session joins the group at once.
        if (V2TIMManager.getInstance().getLoginStatus() == V2TIMManager.V2TIM_STATUS_LOGOUT) { // IMSDK 未登录
            if (TextUtils.isEmpty(SPStaticUtils.getString("userId")) || TextUtils.isEmpty(SPStaticUtils.getString("userSig"))) {
                // getUserSig logs in and joins the group itself once it has the credentials.
                getUserSig();
            } else {
                showLoading();
                // 登录成功后的回调函数
                TUIKit.login(SPStaticUtils.getString("userId"), SPStaticUtils.getString("userSig"), new IUIKitCallBack() {
                    @Override
                    public void onError(String module, int code, String desc) {
                        // A failed login only logs and hides the loading view, so the group is not
                        // joined.
                        LogUtils.e("IM登陆失败" + "\n" + "code: " + code + "\n" + "desc: " + desc);
                        dismissLoading();
                    }

                    @Override
                    public void onSuccess(Object data) {
                        dismissLoading();
                        LogUtils.e("IM登陆成功");
                        // 加入群
                        GroupManager.getInstance().joinGroup(String.valueOf(liveBean.getId()));
                    }
                });
            }
        } else {
            GroupManager.getInstance().joinGroup(String.valueOf(liveBean.getId()));
        }
    }

    // 获取用户信息，用于im聊天登陆用
    private void getUserSig() {
        // NO_CACHE makes the credentials always come from the server, never from a cached reply.
        OkGo.<BaseResponse<IMBean>>post(Constants.USER_SIG)
                .tag(this)
                .cacheMode(CacheMode.NO_CACHE)
                .execute(new LoadingCallback<BaseResponse<IMBean>>(this) {
                    @Override
                    public void onSuccess(Response<BaseResponse<IMBean>> response) {
                        if (response.body() == null) {
                            return;
                        }
                        if (response.body().getData() == null) {
                            return;
                        }
                        // Stored so later startLive calls can log in without this request; the
                        // check after storing stops before login if either value came back empty.
                        SPStaticUtils.put("userId", String.valueOf(response.body().getData().getId()));
                        SPStaticUtils.put("userSig", response.body().getData().getUserSig());
                        if (TextUtils.isEmpty(SPStaticUtils.getString("userId")) || TextUtils.isEmpty(SPStaticUtils.getString("userSig"))) {
                            return;
                        }
                        showLoading();
                        // 登录成功后的回调函数
                        TUIKit.login(SPStaticUtils.getString("userId"), SPStaticUtils.getString("userSig"), new IUIKitCallBack() {
                            @Override
                            public void onError(String module, int code, String desc) {
                                LogUtils.e("IM登陆失败" + "\n" + "code: " + code + "\n" + "desc: " + desc);
                                dismissLoading();
                            }

                            @Override
                            public void onSuccess(Object data) {
                                dismissLoading();
                                LogUtils.e("IM登陆成功");
                                // 加入群
                                GroupManager.getInstance().joinGroup(String.valueOf(liveBean.getId()));
                            }
                        });
                    }
                });
    }

    // 结束课程
    final void overCourse(int position) {
        OkGo.<BaseResponse<SuccessBean>>post(Constants.OVER_COURSE)
                .tag(this)
                .upJson(GsonUtils.toJson(map))
                .execute(new LoadingCallback<BaseResponse<SuccessBean>>(this) {
                    @Override
                    public void onSuccess(Response<BaseResponse<SuccessBean>> response) {
                        // Removes the row at the position taken at tap time, then posts the same
                        // event onMessageEvent answers by reloading page one.
                        adapter.getData().remove(position);
                        adapter.notifyDataSetChanged();

                        MessageEvent event = new MessageEvent();
                        event.setKey("refresh");
                        event.setKeyword("courseList");
                        EventBus.getDefault().post(event);
                    }
                });
    }

}
