/*
 * Loads and lists either students or attendance rows for one id from the server, chosen by the
 * "type" extra, and shows three counts: normal, leave and absence. initView reads id, type and
 * spec, sets the header, builds the matching adapter and then posts a JSON body that holds only
 * the id. The success callback fills that adapter and, for attendance, the counts; refreshFinish
 * stops the refresh spinner and shows the empty-state layout when the current adapter has no rows.
 * Each adapter has to exist before its request returns, because both the callback and
 * refreshFinish read it.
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
import tlh.onlineeducation.onlineteacher.ui.clazz.adapter.OfflineAttendanceAdapter;
import tlh.onlineeducation.onlineteacher.ui.clazz.adapter.OfflineStudentAdapter;
import tlh.onlineeducation.onlineteacher.widget.recycler.RecyclerViewHelper;

public class OfflineAttendanceActivity extends BaseActivity {

    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.normal)
    TextView normal;
    @BindView(R.id.leave)
    TextView leave;
    @BindView(R.id.absenteeism)
    TextView absenteeism;
    @BindView(R.id.student_label)
    TextView studentLabel;
    @BindView(R.id.picture)
    TextView picture;
    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.error_layout)
    LinearLayout errorLayout;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;

    /**
     * Bundle.getInt gives 0 when the extra is missing, so a missing id is sent as 0.
     */
    private int id;
    /**
     * Only 0 and 1 build an adapter; refreshFinish treats every value other than 1 as the student
     * case.
     */
    private int type;
    private int spec;
    /**
     * Created only when type is 1, while studentAdapter is created only when type is 0.
     */
    private OfflineAttendanceAdapter adapter;
    private OfflineStudentAdapter studentAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_offline_attendance;
    }

    @Override
    protected void init(Bundle savedInstanceState) {

    }

    @Override
    protected void initView() {
        // Load-more is off because the request has no page parameter.
        refresh.setEnableLoadMore(false);
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            id = extras.getInt("id");
            type = extras.getInt("type");
            spec = extras.getInt("spec");

            switch (type) {
                case 0:
                    title.setText("查看学员");
                    normal.setText("正常: -");
                    leave.setText("请假: -");
                    absenteeism.setText("缺勤: -");
                    // The picture label is hidden only in student mode; attendance mode leaves it
                    // as the layout sets it.
                    picture.setVisibility(View.GONE);
                    // The adapter comes before the request because the callback and refreshFinish
                    // read studentAdapter.
                    initStudentAdapter();
                    initStudentData();
                    break;
                case 1:
                    title.setText("查看出勤");
                    initAttendanceAdapter();
                    initAttendanceData();
                    break;
            }

            // This applies in both modes: spec 4 or 5 hides the leave count and the student label,
            // and other values show them again.
            if (spec == 5 || spec == 4) {
                leave.setVisibility(View.GONE);
                studentLabel.setVisibility(View.GONE);
            }else {
                leave.setVisibility(View.VISIBLE);
                studentLabel.setVisibility(View.VISIBLE);
            }
        }
    }

    private void initAttendanceAdapter() {
        // Attendance rows here use their own layout, separate from the student row layout.
        adapter = new OfflineAttendanceAdapter(this, spec, R.layout.adapter_offline_attendance);
        adapter.openLoadAnimation();

        RecyclerViewHelper helper = new RecyclerViewHelper(this, recycler);
        helper.setListViewForVertical(adapter);
        helper.setSpaceList();
    }

    private void initAttendanceData() {
        Map<String, Object> reqParams = new HashMap<>();
        // The body is a single-key JSON object, so an id of 7 is sent as {"id":7}.
        reqParams.put("id", id);
        // Tagging with the activity lets OkGo find this request by tag, for example with
        // cancelTag.
        PostRequest request = OkGo.post(Constants.OFFLINE_ATTENDANCE).tag(this);
        request.upJson(GsonUtils.toJson(reqParams)).execute(new LoadingCallback<BaseResponse<AttendanceBean>>(this) {
            @Override
            public void onSuccess(Response<BaseResponse<AttendanceBean>> response) {
                if (response.body() != null && response.body().getData() != null) {
                    AttendanceBean data = response.body().getData();
                    // normal is null once the views are unbound, when the screen has gone.
                    if (data != null && normal != null) {
                        if (type == 1) {
                            // Each label takes its count from the bean, so an absence count of 2
                            // is shown as "缺勤: 2".
                            normal.setText("正常: " + data.getNormal());
                            leave.setText("请假: " + data.getLeave());
                            absenteeism.setText("缺勤: " + data.getAbsence());
                        } else {
                            normal.setText("正常: -");
                            leave.setText("请假: -");
                            absenteeism.setText("缺勤: -");
                        }
                        // A null list keeps any earlier rows instead of clearing the adapter.
                        if (data.getList() != null)
                            adapter.setNewData(data.getList());
                    }
                }
                // This is reached even without data, so the spinner stops and an empty adapter
                // shows errorLayout.
                refreshFinish();
            }
        });
    }

    private void initStudentAdapter() {
        studentAdapter = new OfflineStudentAdapter(this, spec, R.layout.adapter_offline_student);
        studentAdapter.openLoadAnimation();

        RecyclerViewHelper helper = new RecyclerViewHelper(this, recycler);
        helper.setListViewForVertical(studentAdapter);
        helper.setSpaceList();
    }

    private void initStudentData() {
        Map<String, Object> reqParams = new HashMap<>();
        reqParams.put("id", id);
        // This uses the same student list endpoint and single-id body as the live screen.
        PostRequest request = OkGo.post(Constants.GET_STUDENT_LIST).tag(this);
        request.upJson(GsonUtils.toJson(reqParams)).execute(new LoadingCallback<BaseResponse<List<StudentBean>>>(this) {
            @Override
            public void onSuccess(Response<BaseResponse<List<StudentBean>>> response) {
                if (response.body() != null && response.body().getData() != null) {
                    // setNewData replaces the current rows with the returned list.
                    studentAdapter.setNewData(response.body().getData());
                }
                refreshFinish();
            }
        });
    }

    /**
     * Shows errorLayout only when the adapter for the current type is empty; for example, type 0
     * with no students shows it, and type 1 with five rows hides it.
     */
    private void refreshFinish() {
        // Bindings set refresh and errorLayout to null on unbind, so a late callback skips them.
        if (refresh != null)
            refresh.finishRefresh();
        if (errorLayout != null) {
            if (type == 1) {
                if (adapter.getData().size() > 0) {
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

    @OnClick(R.id.back)
    public void onViewClicked() {
        // The back button closes the screen.
        finish();
    }
}
