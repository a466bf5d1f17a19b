/*
 * Shows either a student list or an attendance list for one id taken from the launching intent,
 * chosen by an int "type" extra. initView sets the title, builds the matching adapter and then
 * posts the id as JSON. The success callback fills that adapter and calls refreshFinish.
 * refreshFinish stops the refresh indicator and shows or hides the empty view by checking the
 * adapter that matches type. Only the adapter for the chosen type is ever created, so type must
 * not change after initView.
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
import tlh.onlineeducation.onlineteacher.ui.clazz.adapter.RecordedAttendanceAdapter;
import tlh.onlineeducation.onlineteacher.ui.clazz.adapter.RecordedStudentAdapter;
import tlh.onlineeducation.onlineteacher.widget.recycler.RecyclerViewHelper;

/**
 * 查看上课出勤（出勤、学员）
 */
public class RecordedAttendanceActivity extends BaseActivity {
    /**
     * These view fields are assigned by RecordedAttendanceActivity_ViewBinding and set back to
     * null by its unbind, which is why the callbacks and refreshFinish check them for null.
     */
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.yes)
    TextView yes;
    @BindView(R.id.no)
    TextView no;
    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.error_layout)
    LinearLayout errorLayout;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;
    private RecordedAttendanceAdapter attendanceAdapter;
    private RecordedStudentAdapter studentAdapter;
    /**
     * Bundle.getInt returns 0 for a missing key, so an intent without "type" loads the student
     * list; id likewise becomes 0 if absent.
     */
    private int id, type = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_recorded_attendance;
    }

    @Override
    protected void initView() {
        Bundle bundle = getIntent().getExtras();
        // With no extras at all, neither adapter is created and no request is sent, so the screen
        // keeps its layout defaults.
        if (bundle != null) {
            id = bundle.getInt("id");
            type = bundle.getInt("type");
            // Values other than 0 and 1 fall through, leaving the title unset and creating no
            // adapter or request.
            switch (type) {
                case 0:
                    title.setText("查看学员");
                    // The adapter must exist before the request, because both the callback and
                    // refreshFinish dereference studentAdapter.
                    initStudentAdapter();
                    initStudentData();
                    break;
                case 1:
                    title.setText("查看出勤");
                    initAttendanceAdapter();
                    initAttendanceData();
                    break;
            }
        }
    }

    @Override
    protected void init(Bundle savedInstanceState) {

    }

    private void initAttendanceAdapter() {
        attendanceAdapter = new RecordedAttendanceAdapter(this, R.layout.adapter_recorded_attendance);
        attendanceAdapter.openLoadAnimation();
        RecyclerViewHelper helper = new RecyclerViewHelper(this, recycler);
        helper.setListViewForVertical(attendanceAdapter);
        helper.setSpaceList();
    }

    /**
     * 获取查看出勤数据
     */
    private void initAttendanceData() {
        // The request body has the single key "id", e.g. id 12 is sent as {"id":12}; the student
        // request below uses the same shape.
        Map<String, Object> map = new HashMap<>();
        map.put("id", id);
        OkGo.<BaseResponse<AttendanceBean>>post(Constants.RECORD_ATTENDANCE)
                .tag(this)
                .upJson(GsonUtils.toJson(map))
                .execute(new LoadingCallback<BaseResponse<AttendanceBean>>(this) {
                    @Override
                    public void onSuccess(Response<BaseResponse<AttendanceBean>> response) {
                        if (response.body() != null && response.body().getData() != null) {
                            AttendanceBean bean = response.body().getData();
                            // yes is null once the views are unbound, when the screen has gone.
                            if (bean != null && yes != null) {
                                // Counts are shown only for type 1; any other type writes "-"
                                // placeholders into both labels.
                                if (type == 1) {
                                    yes.setText("已上课: " + bean.getNormal());
                                    no.setText("未上课: " + bean.getAbsence());
                                } else {
                                    yes.setText("已上课: -");
                                    no.setText("未上课: -");
                                }
                                // A null list keeps whatever rows the adapter already holds, while
                                // the counts above are still updated.
                                if (bean.getList() != null) {
                                    attendanceAdapter.setNewData(bean.getList());
                                }
                            }
                        }
                        // Runs even when the body or data is null, so the indicator always stops
                        // and an empty adapter shows the empty view.
                        refreshFinish();
                    }
                });
    }

    private void initStudentAdapter() {
        studentAdapter = new RecordedStudentAdapter(this, R.layout.adapter_recorded_attendance);
        studentAdapter.openLoadAnimation();
        RecyclerViewHelper helper = new RecyclerViewHelper(this, recycler);
        helper.setListViewForVertical(studentAdapter);
        helper.setSpaceList();
    }

    /**
     * 获取学员列表
     */
    private void initStudentData() {
        Map<String, Object> map = new HashMap<>();
        map.put("id", id);
        OkGo.<BaseResponse<List<StudentBean>>>post(Constants.GET_STUDENT_LIST)
                .tag(this)
                .upJson(GsonUtils.toJson(map))
                .execute(new LoadingCallback<BaseResponse<List<StudentBean>>>(this) {
                    @Override
                    public void onSuccess(Response<BaseResponse<List<StudentBean>>> response) {
                        if (response.body() != null && response.body().getData() != null) {
                            // The returned list replaces all current rows rather than appending to
                            // them.
                            studentAdapter.setNewData(response.body().getData());
                        }
                        refreshFinish();
                    }
                });
    }

    /**
     * Shows the empty view when the active adapter has no rows. refresh and errorLayout are null
     * once the bindings are cleared, so they are checked first.
     */
    private void refreshFinish() {
        if (refresh != null) {
            refresh.finishRefresh();
        }
        if (errorLayout != null) {
            // The branch must match the adapter built in initView; for other type values the empty
            // view is left as it is.
            switch (type) {
                case 0:
                    if (studentAdapter.getData().size() > 0) {
                        errorLayout.setVisibility(View.GONE);
                    } else {
                        errorLayout.setVisibility(View.VISIBLE);
                    }
                    break;
                case 1:
                    if (attendanceAdapter.getData().size() > 0) {
                        errorLayout.setVisibility(View.GONE);
                    } else {
                        errorLayout.setVisibility(View.VISIBLE);
                    }
                    break;
            }
        }
    }

    /**
     * The back view is wired here through the binding class, whose listener debounces rapid taps.
     */
    @OnClick(R.id.back)
    public void onViewClicked() {
        finish();
    }
}
