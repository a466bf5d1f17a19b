/*
 * Shows a teacher's class-hour records: four attendance counters (normal, absent, late, left
 * early) and a paged list, both filtered by an optional start and end date. Each date pick,
 * pull-to-refresh and load-more checks that the end is not before the start, sets page and calls
 * initData. initData posts the range to a statistics endpoint and posts the range plus the page to
 * a list endpoint. The range is held twice, in timeBean for the statistics and in dataBean for the
 * list, and the pickers always write both. List responses replace the rows for page 1 and append
 * them otherwise, then refreshFinish stops the indicators and toggles the empty view.
 */
package tlh.onlineeducation.onlineteacher.ui.mine;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.text.SimpleDateFormat;
import java.util.Date;

import tlh.onlineeducation.onlineteacher.R;
import tlh.onlineeducation.onlineteacher.adapters.MyCourseRecordAdapter;
import tlh.onlineeducation.onlineteacher.base.BaseActivity;
import tlh.onlineeducation.onlineteacher.base.Constants;
import tlh.onlineeducation.onlineteacher.bean.CourseRecordBean;
import tlh.onlineeducation.onlineteacher.bean.RequestListBean;
import tlh.onlineeducation.onlineteacher.bean.StatisticalBean;
import tlh.onlineeducation.onlineteacher.bean.TimeBean;
import tlh.onlineeducation.onlineteacher.okgo.BaseResponse;
import tlh.onlineeducation.onlineteacher.okgo.LoadingCallback;
import tlh.onlineeducation.onlineteacher.widget.recycler.RecyclerViewHelper;

/**
 * 我的课时
 */
public class MyCourseRecordActivity extends BaseActivity {

    /**
     * Bound by MyCourseRecordActivity_ViewBinding and set back to null by its unbind, which is why
     * the callbacks below test some of these views for null.
     */
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.start_date)
    TextView startDate;
    @BindView(R.id.end_date)
    TextView endDate;
    @BindView(R.id.normal)
    TextView normal;
    @BindView(R.id.absent)
    TextView absent;
    @BindView(R.id.late)
    TextView late;
    @BindView(R.id.early)
    TextView early;
    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.error_layout)
    LinearLayout errorLayout;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;
    /**
     * Both pickers are built in initTimePickerView, so onViewClicked tests them for null before
     * showing them.
     */
    private TimePickerView startDatePickerView;
    private TimePickerView endDatePickerView;
    /**
     * Request body for the statistics endpoint; only its begin and end are set here, and always to
     * the same strings as dataBean.
     */
    private TimeBean timeBean = new TimeBean();
    /**
     * 1-based page number of the list; it is read again when a list response arrives, not only
     * when the request is sent.
     */
    private int page = 1;
    private MyCourseRecordAdapter adapter;
    /**
     * These three beans are created once and changed in place; initData puts pageBean and dataBean
     * into bean and serializes bean again on every call.
     */
    private RequestListBean bean = new RequestListBean();
    private RequestListBean.PageBean pageBean = new RequestListBean.PageBean();
    private RequestListBean.DataBean dataBean = new RequestListBean.DataBean();
    /**
     * Day precision only, so a start and end picked on the same day give a difference of 0 and
     * pass the "end before start" checks, which reject only negative values.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_course_record;
    }

    @Override
    protected void initView() {
        title.setText("我的课时");
        // Builds the pickers, the list and the refresh listeners; the first load itself starts
        // from init.
        initTimePickerView();
        initAdapter();
        initListener();
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // First load, with page 1 and whatever range the beans were constructed with, since no
        // date has been picked yet.
        initData();
    }

    @OnClick({R.id.back, R.id.select_end_date, R.id.select_start_date})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.select_end_date:
                if (endDatePickerView != null) {
                    endDatePickerView.show();
                }
                break;
            case R.id.select_start_date:
                if (startDatePickerView != null) {
                    startDatePickerView.show();
                }
                break;
        }
    }

    private void initTimePickerView() {
        startDatePickerView = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                String str = TimeUtils.date2String(date, dateFormat);
                // The check applies only once an end date exists; a start later than that end is
                // refused, and the return also skips updating the text, the beans and the dismiss
                // call below.
                if (!TextUtils.isEmpty(dataBean.getEnd()) &&
                        TimeUtils.string2Millis(dataBean.getEnd(), dateFormat) -
                                TimeUtils.string2Millis(str, dateFormat) < 0) {
                    ToastUtils.showShort("结束时间不能早于开始时间");
                    return;
                }
                startDate.setText(str);
                // dataBean and timeBean receive the same formatted day as the text view.
                dataBean.setBegin(TimeUtils.date2String(date, dateFormat));
                timeBean.setBegin(TimeUtils.date2String(date, dateFormat));
                // The statistics and the list are both requested again for the new range, from
                // its first page.
                page = 1;
                initData();
                startDatePickerView.dismiss();
            }
        }).build();
        endDatePickerView = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                String str = TimeUtils.date2String(date, dateFormat);
                // Mirror of the start picker: with a start already set, an end whose millis are
                // below the start's is refused and nothing changes.
                if (!TextUtils.isEmpty(dataBean.getBegin()) &&
                        TimeUtils.string2Millis(str, dateFormat) -
                                TimeUtils.string2Millis(dataBean.getBegin(), dateFormat) < 0) {
                    ToastUtils.showShort("结束时间不能早于开始时间");
                    return;
                }
                endDate.setText(str);
                dataBean.setEnd(TimeUtils.date2String(date, dateFormat));
                timeBean.setEnd(TimeUtils.date2String(date, dateFormat));
                // Back to page 1 so the list response replaces the rows instead of appending to
                // them.
                page = 1;
                initData();
                endDatePickerView.dismiss();
            }
        }).build();
    }

    private void initAdapter() {
        adapter = new MyCourseRecordAdapter(this, R.layout.adapter_course_record);
        adapter.openLoadAnimation();
        // The helper attaches the adapter to the RecyclerView as a vertical list and sets 18
        // spacing on each of the four sides.
        RecyclerViewHelper helper = new RecyclerViewHelper(this, recycler);
        helper.setListViewForVertical(adapter);
        helper.setSpaceList(18, 18, 18, 18);
    }

    private void initListener() {
        refresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // This is the same end-before-start rule the pickers enforce, checked again before
                // any request is sent once both dates are picked.
                if (!TextUtils.isEmpty(dataBean.getBegin()) && !TextUtils.isEmpty(dataBean.getEnd()) &&
                        TimeUtils.string2Millis(dataBean.getEnd(), dateFormat) -
                        TimeUtils.string2Millis(dataBean.getBegin(), dateFormat) < 0) {
                    ToastUtils.showShort("结束时间不能早于开始时间");
                    return;
                }
                // Raised before the request is sent; the list onError lowers it again so the
                // failed page is not skipped.
                page += 1;
                initData();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                if (!TextUtils.isEmpty(dataBean.getBegin()) && !TextUtils.isEmpty(dataBean.getEnd()) &&
                        TimeUtils.string2Millis(dataBean.getEnd(), dateFormat) -
                        TimeUtils.string2Millis(dataBean.getBegin(), dateFormat) < 0) {
                    ToastUtils.showShort("结束时间不能早于开始时间");
                    return;
                }
                // Resetting to 1 makes the success callback call setNewData, which drops the rows
                // already loaded.
                page = 1;
                initData();
            }
        });
    }

    /**
     * This sends two independent posts, both tagged with this activity. The statistics call only
     * updates the four counters. Only the list callbacks call refreshFinish, so the refresh and
     * load-more indicators stop when the list response or its failure arrives; a failed page is
     * asked for again by the next load-more.
     */
    private void initData() {
        //获取统计的课时信息
        OkGo.<BaseResponse<StatisticalBean>>post(Constants.STATISTICAL)
                .tag(this)
                .upJson(GsonUtils.toJson(timeBean))
                .execute(new LoadingCallback<BaseResponse<StatisticalBean>>(this) {
                    @Override
                    public void onSuccess(Response<BaseResponse<StatisticalBean>> response) {
                        // A missing body or missing data leaves the previously shown counters
                        // unchanged. normal is null once the views are unbound, when the screen has
                        // gone.
                        if (response.body() != null && response.body().getData() != null && normal != null) {
                            normal.setText("正常: " + response.body().getData().getNormal());
                            absent.setText("缺勤: " + response.body().getData().getAbsence());
                            late.setText("迟到: " + response.body().getData().getLate());
                            early.setText("早退: " + response.body().getData().getLeaveEarly());
                        }
                    }
                });
        //获取详细课时详细信息
        pageBean.setCurrent(page);
        // Ten records per page; a load-more asks for page 2, then 3, and so on.
        pageBean.setSize(10);
        bean.setPage(pageBean);
        bean.setData(dataBean);
        OkGo.<BaseResponse<CourseRecordBean>>post(Constants.GET_COURSE_RECORD)
                .tag(this)
                .upJson(GsonUtils.toJson(bean))
                .execute(new LoadingCallback<BaseResponse<CourseRecordBean>>(this) {
                    @Override
                    public void onSuccess(Response<BaseResponse<CourseRecordBean>> response) {
                        // A missing body, data or record list leaves the rows as they are, but
                        // refreshFinish still runs so the indicators stop.
                        if (response.body() != null && response.body().getData() != null &&
                                response.body().getData().getRecords() != null) {
                            // For example, a refresh sets page to 1 and its result replaces the
                            // rows, while load-more results for page 2 or 3 are added after the
                            // existing rows.
                            if (page == 1) {
                                adapter.setNewData(response.body().getData().getRecords());
                            } else {
                                adapter.addData(response.body().getData().getRecords());
                            }

                        }
                        refreshFinish();
                    }

                    @Override
                    public void onError(Response<BaseResponse<CourseRecordBean>> response) {
                        // Keeps LoadingCallback's own error handling before this screen restores
                        // its page.
                        super.onError(response);
                        // Page 1 is never lowered, so a failed refresh or first load keeps asking
                        // for page 1.
                        if (page > 1) {
                            page--;
                        }
                        refreshFinish();
                    }
                });
    }

    /**
     * The empty-state layout is shown whenever the adapter holds no rows after a list response or
     * failure, including after a first page that came back empty.
     */
    private void refreshFinish() {
        // refresh and errorLayout are null after unbind, so a response that arrives once the
        // screen is gone only skips the view updates.
        if (refresh != null) {
            refresh.finishRefresh();
            refresh.finishLoadMore();
        }
        if (errorLayout != null) {
            // Rows loaded earlier keep the empty view hidden even when a later page fails or comes
            // back empty.
            if (adapter.getData().size() > 0) {
                errorLayout.setVisibility(View.GONE);
            } else {
                errorLayout.setVisibility(View.VISIBLE);
            }
        }
    }

}
