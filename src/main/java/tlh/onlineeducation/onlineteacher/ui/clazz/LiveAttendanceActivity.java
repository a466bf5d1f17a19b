/*
 * Loads and lists either students or attendance rows for one id from the server, depending on the
 * "type" extra. initView reads the id, type and spec extras, sets the header text, creates the
 * matching adapter and then sends one POST request whose JSON body holds only the id. The success
 * callback fills that adapter and, for attendance, the four count labels; refreshFinish then stops
 * the refresh spinner and shows the empty-state layout when the current adapter has no rows. Each
 * adapter must exist before its request is sent, because the callback and refreshFinish both read
 * it.
 */
package tlh.onlineeducation.onlineteacher.ui.clazz;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.GsonUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import tlh.onlineeducation.onlineteacher.R;
import tlh.onlineeducation.onlineteacher.base.BaseActivity;
import tlh.onlineeducation.onlineteacher.base.Constants;
import tlh.onlineeducation.onlineteacher.bean.AttendanceBean;
import tlh.onlineeducation.onlineteacher.bean.StudentBean;
import tlh.onlineeducation.onlineteacher.okgo.BaseResponse;
import tlh.onlineeducation.onlineteacher.okgo.LoadingCallback;
import tlh.onlineeducation.onlineteacher.ui.clazz.adapter.LiveAttendanceAdapter;
import tlh.onlineeducation.onlineteacher.ui.clazz.adapter.LiveStudentAdapter;
import tlh.onlineeducation.onlineteacher.widget.recycler.RecyclerViewHelper;

public class LiveAttendanceActivity extends BaseActivity {

    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.normal)
    TextView normal;
    @BindView(R.id.leave)
    TextView leave;
    @BindView(R.id.absenteeism)
    TextView absenteeism;
    @BindView(R.id.late)
    TextView late;
    @BindView(R.id.student_label)
    TextView studentLabel;
    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.error_layout)
    LinearLayout errorLayout;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;

    /**
     * Sent as the only request parameter; Bundle.getInt gives 0 when the extra is missing.
     */
    private int id;
    /**
     * Only 0 and 1 set up an adapter in initView, and refreshFinish treats every value other than
     * 1 as the student case.
     */
    private int type = 0; // 0，查看学员  1，查看出勤
    /**
     * Passed to both adapters; a value of 4 or 5 hides the leave and late counts and the student
     * label.
     */
    private int spec = 0;
    /**
     * Only the adapter that matches type is created; the other one stays null for the life of the
     * screen.
     */
    private LiveAttendanceAdapter attendanceAdapter;
    private LiveStudentAdapter studentAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_live_attendance;
    }

    @Override
    protected void init(Bundle savedInstanceState) {

    }

    @Override
    protected void initView() {
        // Load-more is off because the request has no page parameter, so one response carries the
        // whole list.
        refresh.setEnableLoadMore(false);
        // With no extras, nothing is requested and the labels keep their layout text.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            id = extras.getInt("id");
            type = extras.getInt("type");
            spec = extras.getInt("spec");

            switch (type) {
                case 0:
                    // The student list response has no counts, so the four counters show dashes in
                    // this mode.
                    title.setText("查看学员");
                    normal.setText("正常: -");
                    leave.setText("请假: -");
                    absenteeism.setText("缺勤: -");
                    late.setText("迟到: -");
                    // The adapter is created first because the request callback and refreshFinish
                    // both read studentAdapter.
                    initStudentAdapter();
                    initStudentData();
                    break;
                case 1:
                    title.setText("查看出勤");
                    // The same order applies here: attendanceAdapter must exist before the request
                    // completes.
                    initAttendanceAdapter();
                    initAttendanceData();
                    break;
            }

            // This runs after the switch, so it applies in both modes; any other spec value makes
            // the three views visible again.
            if (spec == 5 || spec == 4) {
                leave.setVisibility(View.GONE);
                late.setVisibility(View.GONE);
                studentLabel.setVisibility(View.GONE);
            }else {
                leave.setVisibility(View.VISIBLE);
                late.setVisibility(View.VISIBLE);
                studentLabel.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Stops the refresh animation, then shows errorLayout only when the adapter for the current
     * type is empty; for example, type 1 with zero attendance rows shows it and type 0 with three
     * students hides it.
     */
    private void refreshFinish() {
        // Bindings set refresh and errorLayout to null on unbind, so a late callback skips them.
        if (refresh != null)
            refresh.finishRefresh();
        if (errorLayout != null) {
            if (type == 1) {
                if (attendanceAdapter.getData().size() > 0) {
                    errorLayout.setVisibility(View.GONE);
                } else {
                    errorLayout.setVisibility(View.VISIBLE);
                }
            }else {
                if (studentAdapter.getData().size() > 0) {
                    errorLayout.setVisibility(View.GONE);
                } else {
                    errorLayout.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    private void initAttendanceAdapter() {
        attendanceAdapter = new LiveAttendanceAdapter(this, spec, R.layout.adapter_live_attendance);
        attendanceAdapter.openLoadAnimation();

        RecyclerViewHelper helper = new RecyclerViewHelper(this, recycler);
        helper.setListViewForVertical(attendanceAdapter);
        helper.setSpaceList();
    }

    private void initAttendanceData() {
        // The body is a JSON object with one key, so an id of 12 is sent as {"id":12}.
        Map<String, Object> reqParams = new HashMap<>();
        reqParams.put("id", id);
        // Tagging with the activity lets OkGo find this request by tag, for example to cancel it
        // with cancelTag.
        PostRequest request = OkGo.post(Constants.LIVE_ATTENDANCE).tag(this);
        request.upJson(GsonUtils.toJson(reqParams)).execute(new LoadingCallback<BaseResponse<AttendanceBean>>(this) {
            @Override
            public void onSuccess(Response<BaseResponse<AttendanceBean>> response) {
                if (response.body() != null && response.body().getData() != null) {
                    AttendanceBean data = response.body().getData();
                    // normal is null once the views are unbound, when the screen has gone.
                    if (data != null && normal != null) {
                        if (type == 1) {
                            // Each label takes its count from the bean, so a normal count of 18 is
                            // shown as "正常: 18".
                            normal.setText("正常: " + data.getNormal());
                            leave.setText("请假: " + data.getLeave());
                            absenteeism.setText("缺勤: " + data.getAbsence());
                            late.setText("迟到: " + data.getLate());
                        } else {
                            normal.setText("正常: -");
                            leave.setText("请假: -");
                            absenteeism.setText("缺勤: -");
                            late.setText("迟到: -");
                        }
                        // A null list leaves any earlier rows in place instead of clearing them.
                        if (data.getList() != null)
                            attendanceAdapter.setNewData(data.getList());
                    }
                }
                // This is reached even when the body or its data is null, so the spinner still
                // stops and an empty adapter shows errorLayout.
                refreshFinish();
            }
        });
    }

    private void initStudentAdapter() {
        // Student rows reuse the attendance row layout.
        studentAdapter = new LiveStudentAdapter(this, spec, R.layout.adapter_live_attendance);
        studentAdapter.openLoadAnimation();

        RecyclerViewHelper helper = new RecyclerViewHelper(this, recycler);
        helper.setListViewForVertical(studentAdapter);
        helper.setSpaceList();
    }

    private void initStudentData() {
        Map<String, Object> reqParams = new HashMap<>();
        reqParams.put("id", id);
        // The body is the same single-id object, posted to the student list endpoint.
        PostRequest request = OkGo.post(Constants.GET_STUDENT_LIST).tag(this);
        request.upJson(GsonUtils.toJson(reqParams)).execute(new LoadingCallback<BaseResponse<List<StudentBean>>>(this) {
            @Override
            public void onSuccess(Response<BaseResponse<List<StudentBean>>> response) {
                if (response.body() != null && response.body().getData() != null) {
                   // setNewData replaces the adapter's rows with the returned list.
                   studentAdapter.setNewData(response.body().getData());
                }
                refreshFinish();
            }
        });
    }

    @OnClick(R.id.back)
    public void onViewClicked() {
        // The back button closes the screen.
        finish();
    }
}
