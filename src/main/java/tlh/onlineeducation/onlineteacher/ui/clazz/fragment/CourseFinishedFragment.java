/*
 * Lists the lessons of one class, requested from Constants.CLASS_COURSE with lesson status fixed
 * to 4, and turns button taps on a row into homework or attendance screens. init reads the class
 * id and a type from the arguments, and only then builds the adapter and listeners and sends the
 * first request. Without arguments, none of that is set up. initData pages like the class list:
 * page 1 replaces rows, later pages append, a failure rolls the page back, and refreshFinish runs
 * last. An event with key "refresh" and keyword "courseList" reloads the first page.
 */
package tlh.onlineeducation.onlineteacher.ui.clazz.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.HashMap;
import java.util.Map;

import tlh.onlineeducation.onlineteacher.R;
import tlh.onlineeducation.onlineteacher.base.BaseActivity;
import tlh.onlineeducation.onlineteacher.base.Constants;
import tlh.onlineeducation.onlineteacher.base.LazyFragment;
import tlh.onlineeducation.onlineteacher.bean.ClassCourseBean;
import tlh.onlineeducation.onlineteacher.bean.LiveBean;
import tlh.onlineeducation.onlineteacher.bean.MessageEvent;
import tlh.onlineeducation.onlineteacher.bean.RequestListBean;
import tlh.onlineeducation.onlineteacher.okgo.BaseResponse;
import tlh.onlineeducation.onlineteacher.okgo.LoadingCallback;
import tlh.onlineeducation.onlineteacher.ui.clazz.DecorateHomeworkActivity;
import tlh.onlineeducation.onlineteacher.ui.clazz.LiveAttendanceActivity;
import tlh.onlineeducation.onlineteacher.ui.clazz.OfflineAttendanceActivity;
import tlh.onlineeducation.onlineteacher.ui.clazz.RecordedAttendanceActivity;
import tlh.onlineeducation.onlineteacher.ui.clazz.adapter.ClassCourseAdapter;
import tlh.onlineeducation.onlineteacher.widget.recycler.RecyclerViewHelper;

public class CourseFinishedFragment extends LazyFragment {
    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;
    @BindView(R.id.error_layout)
    LinearLayout errorLayout;
    /**
     * Class id taken from the "id" argument and sent with every request.
     */
    private int clazzId;
    private ClassCourseAdapter adapter;
    private LiveBean liveBean;
    private RequestListBean bean = new RequestListBean();
    private RequestListBean.PageBean pageBean = new RequestListBean.PageBean();
    private RequestListBean.DataBean dataBean = new RequestListBean.DataBean();
    public int page = 1;
    public String keyword = "";
    /**
     * Id of the most recently tapped row. It is overwritten on each child click before being put
     * into the bundle.
     */
    private int id;
    /**
     * The "type" argument, also passed to the adapter. It decides which buttons act: 0 allows
     * homework and attendance, 1 and 2 allow attendance only, and any other value makes both
     * buttons do nothing.
     */
    private int type;
    private Map<String, Integer> map = new HashMap<>();

    @Override
    protected void init() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Bundle.getInt returns 0 for a missing key, so an absent id or type becomes 0.
            clazzId = bundle.getInt("id");
            type = bundle.getInt("type");

            // Order matters. initAdapter reads type, which must be set by then. initListener
            // attaches to the adapter, which must already exist. initData's results land in that
            // adapter.
            initAdapter();
            initListener();
            initData();
        }
    }

    /**
     * Left empty: all view setup runs in init, after the arguments have been read.
     */
    @Override
    protected void initView(Bundle savedInstanceState) {

    }

    public void initData() {
        pageBean.setCurrent(page);
        pageBean.setSize(10);
        dataBean.setClazzId(clazzId);
        // The keyword is sent as the lesson-name filter, and the class id limits results to this
        // class.
        dataBean.setLessonName(keyword);
        // Every request asks for lesson status 4, whatever the type or keyword.
        dataBean.setLessonStatus(4);
        bean.setPage(pageBean);
        bean.setData(dataBean);
        OkGo.<BaseResponse<ClassCourseBean>>post(Constants.CLASS_COURSE)
                .tag(this)
                .upJson(GsonUtils.toJson(bean))
                .execute(new LoadingCallback<BaseResponse<ClassCourseBean>>(this) {
                    @Override
                    public void onSuccess(Response<BaseResponse<ClassCourseBean>> response) {
                        if (response.body() != null && response.body().getData() != null) {
                            ClassCourseBean classCourseBean = response.body().getData();
                            if (classCourseBean != null && classCourseBean.getRecords() != null) {
                                if (adapter != null) {
                                    // page is read when the response arrives. Example: page 1
                                    // replaces the rows with the first ten; page 2 appends the
                                    // next ten.
                                    if (page == 1) {
                                        adapter.setNewData(classCourseBean.getRecords());
                                    } else {
                                        adapter.addData(classCourseBean.getRecords());
                                    }
                                }
                            }
                        }
                        refreshFinish();
                    }

                    @Override
                    public void onError(Response<BaseResponse<ClassCourseBean>> response) {
                        super.onError(response);
                        // Example: a failed load-more for page 2 sets page back to 1, so the next
                        // load-more requests page 2 again.
                        if (page > 1) {
                            page--;
                        }
                        refreshFinish();
                    }
                });
    }

    private void initListener() {
        refresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // A failed request takes the page back.
                page++;
                initData();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page = 1;
                // Unlike the class list, a pull-to-refresh also clears the name filter. The list
                // then shows every status-4 lesson of the class.
                keyword = "";
                initData();
            }
        });
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View v, int position) {
                // With no stored token, the tap only calls BaseActivity.logout and opens nothing.
                if (TextUtils.isEmpty(SPStaticUtils.getString("token"))) {
                    BaseActivity.logout();
                    return;
                }
                Bundle bundle = new Bundle();
                // position indexes the fragment's adapter data list. A null row is ignored.
                ClassCourseBean.RecordsBean recordsBean = CourseFinishedFragment.this.adapter.getData().get(position);
                if (recordsBean != null) {
                    id = recordsBean.getId();
                    switch (v.getId()) {
                        case R.id.join_classroom:
                            //布置作业
                            if (type == 0) {
                                int lessonType = recordsBean.getLessonType();
                                switch (lessonType) {
                                    case 1:
                                    case 3:
                                        if (recordsBean.getStatus() == 4) {
                                            bundle.putInt("id", id);
                                            bundle.putInt("clazzId", recordsBean.getClazzId());
                                            startActivity(DecorateHomeworkActivity.class, bundle);
                                        }
                                        break;
                                }
                            }
                            break;
                        case R.id.look_student:
                            //学生考勤
                            if (type == 0 || type == 1 || type == 2) {
                                int lessonType = recordsBean.getLessonType();
                                // Lesson type picks the screen: 1 opens LiveAttendanceActivity, 2
                                // opens RecordedAttendanceActivity, 3 opens
                                // OfflineAttendanceActivity. Each gets the lesson id and type 1,
                                // and types 1 and 3 also get "spec" from getCourseSpec. Other
                                // lesson types, or a status other than 4, open nothing.
                                switch (lessonType) {
                                    case 1:
                                        if (recordsBean.getStatus() == 4) {
                                            bundle.putInt("id", id);
                                            bundle.putInt("type", 1);
                                            bundle.putInt("spec", recordsBean.getCourseSpec());
                                            startActivity(LiveAttendanceActivity.class, bundle);
                                        }
                                        break;
                                    case 2:
                                        if (recordsBean.getStatus() == 4) {
                                            bundle.putInt("id", id);
                                            bundle.putInt("type", 1);
                                            startActivity(RecordedAttendanceActivity.class, bundle);
                                        }
                                        break;
                                    case 3:
                                        if (recordsBean.getStatus() == 4) {
                                            bundle.putInt("id", id);
                                            bundle.putInt("type", 1);
                                            bundle.putInt("spec", recordsBean.getCourseSpec());
                                            startActivity(OfflineAttendanceActivity.class, bundle);
                                        }
                                        break;
                                }
                            }
                            break;
                    }
                }
            }
        });
    }

    private void initAdapter() {
        // type must already hold the argument value here, which init ensures by reading it before
        // calling this method.
        adapter = new ClassCourseAdapter(activity, type, R.layout.adapter_class_course);
        adapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        RecyclerViewHelper helper = new RecyclerViewHelper(activity, recycler);
        helper.setListViewForVertical(adapter);
        // The first two spacing values are 0 and the last two are 10.
        helper.setSpaceList(0, 0, 10, 10);
    }

    /**
     * Stops both indicators. The empty-state layout is shown only when the adapter holds no rows.
     * refresh and errorLayout are null once the views are unbound.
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
    protected int getLayoutId() {
        return R.layout.fragment_class_course;
    }

    @Override
    public void onMessageEvent(MessageEvent event) {
        super.onMessageEvent(event);
        // Both key and keyword must match. Only page is reset, so the current keyword filter stays
        // in the reloaded request.
        if (event != null && "refresh".equals(event.getKey()) && "courseList".equals(event.getKeyword())) {
            page = 1;
            initData();
        }
    }
}
