/*
 * Shows a teacher's lesson calendar with the lesson list for the selected day, and sends taps on a
 * lesson row to attendance, sign-in, homework, or class start and end actions. Selecting a day
 * stores it in currentSelectDate. getCourseCalendar then marks the days that have lessons on the
 * CalendarView, and getCourseList refills the adapter and the header count. A row tap first copies
 * the lesson's id, name and end time into fields and into the shared request map, which every
 * later start, enter and end request posts as its JSON body. Starting a live lesson runs as a
 * chain of callbacks: the permission request, startCourse, enterClassroom (which stores the
 * LiveBean), then startLive, which logs into IM when needed and joins the lesson's group.
 */
package tlh.onlineeducation.onlineteacher.fragments;

import android.Manifest;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.CalendarView;
import com.lxj.xpopup.XPopup;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.qcloud.tim.uikit.TUIKit;
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import tlh.onlineeducation.onlineteacher.R;
import tlh.onlineeducation.onlineteacher.adapters.CurriculumTableAdapter;
import tlh.onlineeducation.onlineteacher.base.BaseActivity;
import tlh.onlineeducation.onlineteacher.base.BaseApplication;
import tlh.onlineeducation.onlineteacher.base.BaseFragment;
import tlh.onlineeducation.onlineteacher.base.Constants;
import tlh.onlineeducation.onlineteacher.bean.CalendarBean;
import tlh.onlineeducation.onlineteacher.bean.ClassCourseBean;
import tlh.onlineeducation.onlineteacher.bean.IMBean;
import tlh.onlineeducation.onlineteacher.bean.LiveBean;
import tlh.onlineeducation.onlineteacher.bean.SuccessBean;
import tlh.onlineeducation.onlineteacher.okgo.BaseResponse;
import tlh.onlineeducation.onlineteacher.okgo.LoadingCallback;
import tlh.onlineeducation.onlineteacher.ui.clazz.DecorateHomeworkActivity;
import tlh.onlineeducation.onlineteacher.ui.clazz.LiveAttendanceActivity;
import tlh.onlineeducation.onlineteacher.ui.clazz.OfflineAttendanceActivity;
import tlh.onlineeducation.onlineteacher.ui.clazz.RecordedAttendanceActivity;
import tlh.onlineeducation.onlineteacher.ui.clazz.SignActivity;
import tlh.onlineeducation.onlineteacher.utils.DeniedPermissionsTip;
import tlh.onlineeducation.onlineteacher.utils.SystemIntentUtil;
import tlh.onlineeducation.onlineteacher.utils.im.GroupManager;
import tlh.onlineeducation.onlineteacher.widget.ConfirmPop;
import tlh.onlineeducation.onlineteacher.widget.recycler.RecyclerViewHelper;

public class CurriculumTableFragment extends BaseFragment {

    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.current_month)
    TextView currentMonth;
    @BindView(R.id.calendarView)
    CalendarView calendarView;
    @BindView(R.id.recycler)
    RecyclerView recycler;

    /**
     * Header row inflated once with no parent and added above the list; it holds the text view for
     * the day's lesson count.
     */
    private View header;
    private TextView todayCourseCount;
    private CurriculumTableAdapter adapter;

    /**
     * Shared year-month-day pattern for today's date, a selected calendar day, the day strings the
     * server returns and the day sent in request bodies.
     */
    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * Day whose lessons are listed. It is set to today in initView, replaced on each calendar
     * selection, and read by getCourseList.
     */
    private String currentSelectDate;
    /**
     * Lesson id of the last tapped row; with name and endTime it is copied into the LiveBean by
     * enterClassroom.
     */
    private int id;
    private String name;
    private String endTime;
    /**
     * Request body for the start, enter and end calls. It holds only the key "id", overwritten on
     * each row tap, so it is sent as {"id": n}.
     */
    private Map<String, Integer> map = new HashMap<>();
    /**
     * Set by enterClassroom before startLive runs; the IM login callbacks read its id as the group
     * to join.
     */
    private LiveBean liveBean;
    private RxPermissions rxPermissions;
    /**
     * Requested as one combined result, so a live lesson needs both camera and microphone before
     * startCourse runs.
     */
    private final String[] permissions = new String[]{
            Manifest.permission.CAMERA,
            Manifest.permission.RECORD_AUDIO};

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_curriculum_table;
    }

    /**
     * Runs before init. The header and adapter must exist before initListener attaches the
     * child-click listener to the adapter.
     */
    @Override
    protected void initView(Bundle savedInstanceState) {
        back.setVisibility(View.GONE);
        title.setText("课程表");
        header = LayoutInflater.from(activity).inflate(R.layout.head_recycler_curriculum, null);
        todayCourseCount = header.findViewById(R.id.today_course_count);
        // The month label has no zero padding, so month 3 shows as the year followed by "-3".
        currentMonth.setText(calendarView.getCurYear() + "-" + calendarView.getCurMonth());
        // Starting on today means the first getCourseList from onResume lists today's lessons.
        currentSelectDate = TimeUtils.getNowString(simpleDateFormat);
        // Bound to the fragment, so permission requests run through this fragment.
        rxPermissions = new RxPermissions(this);
        initAdapter();
        initListener();
    }

    @Override
    protected void init() {
        // Loads the lesson-day markers for today's date once; later calendar loads come only from
        // day selection.
        getCourseCalendar(TimeUtils.getNowString(simpleDateFormat));
    }

    @Override
    public void onResume() {
        super.onResume();
        getCourseList();
    }

    @OnClick({R.id.last_month, R.id.next_month})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.last_month:
                calendarView.scrollToPre(true);
                break;
            case R.id.next_month:
                calendarView.scrollToNext(true);
                break;
            default:
                break;
        }
    }

    private void initListener() {
        calendarView.setOnCalendarSelectListener(new CalendarView.OnCalendarSelectListener() {
            @Override
            public void onCalendarOutOfRange(Calendar calendar) {
            }

            @Override
            public void onCalendarSelect(Calendar calendar, boolean isClick) {
                currentMonth.setText(calendar.getYear() + "-" + calendar.getMonth());
                // The yyyy-MM-dd pattern pads month and day to two digits, unlike the month label
                // above.
                currentSelectDate = TimeUtils.millis2String(calendar.getTimeInMillis(), simpleDateFormat);
                getCourseCalendar(currentSelectDate);
                getCourseList();
            }
        });
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // An empty stored token logs out and ignores the tap before any row data is read.
                if (TextUtils.isEmpty(SPStaticUtils.getString("token"))) {
                    BaseActivity.logout();
                    return;
                }
                // Uses the outer adapter field because the parameter named adapter shadows it;
                // position indexes the data list, which does not count the header.
                ClassCourseBean.RecordsBean classCourseBean = CurriculumTableFragment.this.adapter.getData().get(position);
                if (classCourseBean != null) {
                    // Stored on every tap, whichever child view was hit, so the live chain later
                    // reads the most recently tapped row.
                    id = classCourseBean.getId();
                    name = classCourseBean.getLessonName();
                    if (classCourseBean.getEndTime() != null) {
                        // Keeps only hour and minute. The server value is parsed with TimeUtils'
                        // default pattern, so an end at 14:30 becomes "14:30".
                        endTime = TimeUtils.millis2String(TimeUtils.string2Millis(classCourseBean.getEndTime()), "HH:mm");
                    } else {
                        // Cleared rather than kept, so a row without an end time cannot pass on
                        // the previous row's value.
                        endTime = null;
                    }
                    // Overwrites the single key, so every later request posts this row's id.
                    map.put("id", id);
                    Bundle bundle = new Bundle();
                    int status;
                    switch (view.getId()) {
                        // Attendance button: lessonType picks the screen and status picks the
                        // mode. Lesson types other than 1, 2 and 3, and statuses other than 1 to
                        // 4, do nothing.
                        case R.id.look_student:
                            switch (classCourseBean.getLessonType()) {
                                case 1://直播
                                    status = classCourseBean.getStatus();
                                    switch (status) {
                                        // Statuses 1 and 2 open attendance with type 0, and
                                        // statuses 3 and 4 open it with type 1. Live and offline
                                        // screens also receive the course spec; recorded ones do
                                        // not.
                                        case 1:
                                        case 2:
                                            bundle.putInt("id", id);
                                            bundle.putInt("type", 0);
                                            bundle.putInt("spec", classCourseBean.getCourseSpec());
                                            startActivity(LiveAttendanceActivity.class, bundle);
                                            break;
                                        case 3:
                                            bundle.putInt("id", id);
                                            bundle.putInt("type", 1);
                                            bundle.putInt("spec", classCourseBean.getCourseSpec());
                                            startActivity(LiveAttendanceActivity.class, bundle);
                                            break;
                                        case 4:
                                            bundle.putInt("id", id);
                                            bundle.putInt("type", 1);
                                            bundle.putInt("spec", classCourseBean.getCourseSpec());
                                            startActivity(LiveAttendanceActivity.class, bundle);
                                            break;
                                    }
                                    break;
                                case 2://录播课
                                    status = classCourseBean.getStatus();
                                    switch (status) {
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
                                case 3://线下课
                                    status = classCourseBean.getStatus();
                                    switch (status) {
                                        case 1:
                                        case 2:
                                            bundle.putInt("id", id);
                                            bundle.putInt("type", 0);
                                            bundle.putInt("spec", classCourseBean.getCourseSpec());
                                            startActivity(OfflineAttendanceActivity.class, bundle);
                                            break;
                                        // Status 3 of an offline lesson opens sign-in instead,
                                        // passing the whole row as a Serializable extra.
                                        case 3:
                                            bundle.putSerializable("bean", classCourseBean);
                                            startActivity(SignActivity.class, bundle);
                                            break;
                                        case 4:
                                            bundle.putInt("id", id);
                                            bundle.putInt("type", 1);
                                            bundle.putInt("spec", classCourseBean.getCourseSpec());
                                            startActivity(OfflineAttendanceActivity.class, bundle);
                                            break;
                                    }
                                    break;
                            }
                            break;
                        // Classroom button: lesson type 2 has no branch here, status 1 does
                        // nothing, and status 4 of a live or offline lesson opens homework with
                        // the lesson and class ids.
                        case R.id.join_classroom:
                            switch (classCourseBean.getLessonType()) {
                                case 1://直播课
                                    status = classCourseBean.getStatus();
                                    switch (status) {
                                        case 2:
                                            // Status 2 confirms first with START_ONLINE_COURSE. Status 3
                                            // goes straight to the permission request.
                                            new XPopup.Builder(activity)
                                                    .asCustom(new ConfirmPop(activity, ConfirmPop.START_ONLINE_COURSE, new ConfirmPop.OnConfirmListener() {
                                                        @Override
                                                        public void confirm(int confirmType) {
                                                            // The listener acts only when confirmType equals the mode
                                                            // given to ConfirmPop.
                                                            if (confirmType == ConfirmPop.START_ONLINE_COURSE) {
                                                                requestPermissions();
                                                            }
                                                        }
                                                    }))
                                                    .show();
                                            break;
                                        case 3:
                                            requestPermissions();
                                            break;
                                        case 4:
                                            bundle.putInt("id", id);
                                            bundle.putInt("clazzId", classCourseBean.getClazzId());
                                            startActivity(DecorateHomeworkActivity.class, bundle);
                                            break;
                                    }
                                    break;
                                case 3://线下课
                                    status = classCourseBean.getStatus();
                                    switch (status) {
                                        case 2:
                                            // Starts the offline lesson without a confirm. Ending
                                            // it in status 3 asks first, with END_OFFLINE_COURSE.
                                            startOfflineCourse();
                                            break;
                                        case 3:
                                            new XPopup.Builder(activity)
                                                    .asCustom(new ConfirmPop(activity, ConfirmPop.END_OFFLINE_COURSE, new ConfirmPop.OnConfirmListener() {
                                                        @Override
                                                        public void confirm(int confirmType) {
                                                            // Ends the lesson only for the matching confirm
                                                            // type; overCourse then reloads the list.
                                                            if (confirmType == ConfirmPop.END_OFFLINE_COURSE) {
                                                                overCourse();
                                                            }
                                                        }
                                                    }))
                                                    .show();
                                            break;
                                        case 4:
                                            bundle.putInt("id", id);
                                            bundle.putInt("clazzId", classCourseBean.getClazzId());
                                            startActivity(DecorateHomeworkActivity.class, bundle);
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
        // Must run after the header is inflated, because addHeaderView below takes that view.
        adapter = new CurriculumTableAdapter(activity, R.layout.item_curriculum_table);
        adapter.openLoadAnimation();
        // The header sits above the data rows, so adapter positions are one more than data
        // positions.
        adapter.addHeaderView(header);
        RecyclerViewHelper helper = new RecyclerViewHelper(activity, recycler);
        // RecyclerViewHelper sets the vertical layout and item spacing on the list.
        helper.setListViewForVertical(adapter);
        helper.setSpaceList(0, 0, 10, 10);
    }

    /**
     * Posts {"day": currentSelectDate} and replaces the whole list on success. A null body or null
     * data leaves the previous rows and count on screen.
     */
    private void getCourseList() {
        // This local map shadows the field map, so the shared id body is untouched.
        Map<String, Object> map = new HashMap<>();
        map.put("day", currentSelectDate);
        OkGo.<BaseResponse<List<ClassCourseBean.RecordsBean>>>post(Constants.TODAY_COURSE_LIST)
                .tag(this)
                .upJson(GsonUtils.toJson(map))
                .execute(new LoadingCallback<BaseResponse<List<ClassCourseBean.RecordsBean>>>(this) {
                    @Override
                    public void onSuccess(Response<BaseResponse<List<ClassCourseBean.RecordsBean>>> response) {
                        if (response.body() != null && response.body().getData() != null) {
                            adapter.setNewData(response.body().getData());
                            // The count comes from the data list, which excludes the header, so
                            // three rows show a count of 3.
                            todayCourseCount.setText("当日课节(" + adapter.getData().size() + ")");
                        }
                    }
                });
    }

    /**
     * The parameter shadows the field, so init can pass today without changing the selected day.
     * Each day returned becomes a marker Calendar in schemeDates.
     */
    private void getCourseCalendar(String currentSelectDate) {
        Map<String, Object> map = new HashMap<>();
        map.put("day", currentSelectDate);
        OkGo.<BaseResponse<List<CalendarBean>>>post(Constants.COURSE_CALENDAR)
                .tag(this)
                .cacheMode(CacheMode.NO_CACHE)
                .upJson(GsonUtils.toJson(map))
                .execute(new LoadingCallback<BaseResponse<List<CalendarBean>>>(this) {
                    @Override
                    public void onSuccess(Response<BaseResponse<List<CalendarBean>>> response) {
                        // calendarView is null after unbind, so a late response is dropped.
                        if (response.body() != null && response.body().getData() != null && calendarView != null) {
                            Map<String, Calendar> schemeDates = new HashMap<>();
                            for (int i = 0; i < response.body().getData().size(); i++) {
                                CalendarBean calendarBean = response.body().getData().get(i);
                                // Null entries are skipped, and the remaining days are still
                                // marked.
                                if (calendarBean != null) {
                                    Date date = TimeUtils.string2Date(calendarBean.getDay(), simpleDateFormat);
                                    java.util.Calendar calendar = java.util.Calendar.getInstance();
                                    calendar.setTime(date);
                                    int year = calendar.get(java.util.Calendar.YEAR);
                                    // java.util.Calendar months start at 0 while CalendarView
                                    // months start at 1, so March reads 2 and is stored as 3.
                                    int month = calendar.get(java.util.Calendar.MONTH) + 1;
                                    int day = calendar.get(java.util.Calendar.DAY_OF_MONTH);
                                    // Key and value are two Calendar objects built from the same
                                    // year, month and day. The key is the value's string form, so
                                    // a day listed twice keeps one entry.
                                    schemeDates.put(getSchemeCalendar(year, month, day).toString(), getSchemeCalendar(year, month, day));
                                }
                            }
                            // Replaces any earlier markers with only this response's days.
                            calendarView.setSchemeDate(schemeDates);
                        }
                    }
                });
    }

    private Calendar getSchemeCalendar(int year, int month, int day) {
        // Only year, month and day are set; no scheme text or color is given.
        Calendar calendar = new Calendar();
        calendar.setYear(year);
        calendar.setMonth(month);
        calendar.setDay(day);
        return calendar;
    }

    //开始直播
    private void startCourse() {
        // Posts the shared id body to START_COURSE and moves on to enterClassroom only on success.
        // Offline lessons use the same endpoint.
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

    //进入课堂
    private void enterClassroom() {
        // Requests room data for the shared id. The response becomes liveBean, filled in with the
        // tapped row's id, name, end time and type 0.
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
                                liveBean.setType(0);
                                // Published as a static on BaseApplication before startLive runs.
                                BaseApplication.liveBean = liveBean;
                                startLive();
                            }
                        }
                    }
                });
    }

    /**
     * Joins the IM group named by liveBean's id. When IM reports logout, it logs in first with the
     * stored userId and userSig if both are non-empty, and otherwise fetches them through
     * getUserSig.
     */
    private void startLive() {
        // 3: not logged in to IM yet
        if (V2TIMManager.getInstance().getLoginStatus() == V2TIMManager.V2TIM_STATUS_LOGOUT) {
            if (!TextUtils.isEmpty(SPStaticUtils.getString("userId")) && !TextUtils.isEmpty(SPStaticUtils.getString("userSig"))) {
                TUIKit.login(SPStaticUtils.getString("userId"), SPStaticUtils.getString("userSig"), new IUIKitCallBack() {
                    @Override
                    public void onError(String module, int errCode, String errMsg) {
                        LogUtils.e("IM登陆失败\ncode: " + errCode + "\ndesc: " + errMsg);
                    }

                    @Override
                    public void onSuccess(Object data) {
                        LogUtils.e("IM登陆成功");
                        // The group is joined only after login succeeds; a failed login is just
                        // logged and no group is joined.
                        GroupManager.getInstance().joinGroup(String.valueOf(liveBean.getId()));
                    }
                });
            } else {
                getUserSig();
            }
        } else {
            // Any login status other than logout joins the group at once, without a new login.
            GroupManager.getInstance().joinGroup(String.valueOf(liveBean.getId()));
        }
    }

    //获取UserSig
    private void getUserSig() {
        // Fetches the IM id and signature with no request body, stores both so later startLive
        // calls can reuse them, then logs in and joins the group the same way startLive does.
        OkGo.<BaseResponse<IMBean>>post(Constants.USER_SIG)
                .tag(this)
                .cacheMode(CacheMode.NO_CACHE)
                .execute(new LoadingCallback<BaseResponse<IMBean>>(this) {
                    @Override
                    public void onSuccess(Response<BaseResponse<IMBean>> response) {
                        if (response.body() != null && response.body().getData() != null) {
                            // The numeric id is stored as a string, because TUIKit.login takes
                            // string ids.
                            SPStaticUtils.put("userId", String.valueOf(response.body().getData().getId()));
                            SPStaticUtils.put("userSig", response.body().getData().getUserSig());
                            // Checked again after storing, so an empty id or signature from the
                            // server skips login and no group is joined.
                            if (!TextUtils.isEmpty(SPStaticUtils.getString("userId")) && !TextUtils.isEmpty(SPStaticUtils.getString("userSig"))) {
                                TUIKit.login(SPStaticUtils.getString("userId"), SPStaticUtils.getString("userSig"), new IUIKitCallBack() {
                                    @Override
                                    public void onError(String module, int errCode, String errMsg) {
                                        LogUtils.e("IM登陆失败\ncode: " + errCode + "\ndesc: " + errMsg);
                                    }

                                    @Override
                                    public void onSuccess(Object data) {
                                        LogUtils.e("IM登陆成功");
                                        GroupManager.getInstance().joinGroup(String.valueOf(liveBean.getId()));
                                    }
                                });
                            }
                        }
                    }
                });
    }

    private void requestPermissions() {
        // One combined result for both permissions. It is granted only when both are granted, and
        // gives a rationale when a denial can still be asked again. Otherwise it shows the tip and
        // opens the app's system settings page.
        rxPermissions.requestEachCombined(permissions).subscribe(permission -> {
            if (permission.granted) {
                startCourse();
            } else if (permission.shouldShowRequestPermissionRationale) {
                DeniedPermissionsTip.showTips(permission);
            } else {
                DeniedPermissionsTip.showTips(permission);
                SystemIntentUtil.gotoAppDetailIntent(activity);
            }
        });
    }

    //开始线下课
    private void startOfflineCourse() {
        // Same START_COURSE call as startCourse, but for offline lessons success only reloads the
        // list so the row shows its new status.
        OkGo.<BaseResponse<SuccessBean>>post(Constants.START_COURSE)
                .tag(this)
                .upJson(GsonUtils.toJson(map))
                .execute(new LoadingCallback<BaseResponse<SuccessBean>>(this) {
                    @Override
                    public void onSuccess(Response<BaseResponse<SuccessBean>> response) {
                        getCourseList();
                    }
                });
    }

    //结束线下课
    private void overCourse() {
        // Posts the shared id to OVER_COURSE; success reloads the list so the ended lesson's new
        // status shows.
        OkGo.<BaseResponse<SuccessBean>>post(Constants.OVER_COURSE)
                .tag(this)
                .upJson(GsonUtils.toJson(map))
                .execute(new LoadingCallback<BaseResponse<SuccessBean>>(this) {
                    @Override
                    public void onSuccess(Response<BaseResponse<SuccessBean>> response) {
                        getCourseList();
                    }
                });
    }
}
