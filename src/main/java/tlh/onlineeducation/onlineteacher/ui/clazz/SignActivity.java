/*
 * Shows one course record passed in the intent as a serializable "bean", and lists the students
 * for it filtered by the search box text. init first fills the header views from the record, then
 * creates the adapter, attaches the search action and sends the first request. The request's
 * callback writes into the adapter, so that order is needed. The list reloads when the keyboard
 * search action fires and when a MessageEvent with key "refresh" and keyword "sign" arrives. Each
 * load replaces the rows and toggles the empty view in refreshFinish.
 */
package tlh.onlineeducation.onlineteacher.ui.clazz;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import tlh.onlineeducation.onlineteacher.R;
import tlh.onlineeducation.onlineteacher.base.BaseActivity;
import tlh.onlineeducation.onlineteacher.base.Constants;
import tlh.onlineeducation.onlineteacher.bean.ClassCourseBean;
import tlh.onlineeducation.onlineteacher.bean.MessageEvent;
import tlh.onlineeducation.onlineteacher.bean.SignStudentBean;
import tlh.onlineeducation.onlineteacher.okgo.BaseResponse;
import tlh.onlineeducation.onlineteacher.okgo.LoadingCallback;
import tlh.onlineeducation.onlineteacher.ui.clazz.adapter.SignStudentAdapter;
import tlh.onlineeducation.onlineteacher.widget.recycler.RecyclerViewHelper;

public class SignActivity extends BaseActivity {
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.search)
    EditText search;
    @BindView(R.id.course_name)
    TextView courseName;
    @BindView(R.id.course_type)
    ImageView courseType;
    @BindView(R.id.course_state)
    TextView courseState;
    @BindView(R.id.course_time)
    TextView courseTime;
    @BindView(R.id.classroom)
    TextView classroom;
    @BindView(R.id.teacher)
    TextView teacher;
    @BindView(R.id.prepare)
    TextView prepare;
    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.error_layout)
    LinearLayout errorLayout;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;
    /**
     * Read once in init; it supplies the id for every request and is also handed to the adapter.
     */
    private ClassCourseBean.RecordsBean bean;
    private SignStudentAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_sign;
    }

    @Override
    protected void initView() {
        title.setText("签到");
        // Pull-to-refresh and load-more are off, so reloads come only from the first load, the
        // search action and the refresh event.
        refresh.setEnableRefresh(false);
        refresh.setEnableLoadMore(false);
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            bean = (ClassCourseBean.RecordsBean) bundle.getSerializable("bean");
            // A missing bean leaves the adapter, listener and first request all unset, and the
            // header keeps its layout contents.
            if (bean != null) {
                courseName.setText(bean.getLessonName());
                // Both times are required, because the text uses the date of beginTime followed by
                // the begin and end clock times; e.g. 09:00 to 10:30 renders as the date then
                // "09:00-10:30".
                if (TextUtils.isEmpty(bean.getBeginTime()) || TextUtils.isEmpty(bean.getEndTime())) {
                    courseTime.setVisibility(View.GONE);
                } else {
                    courseTime.setVisibility(View.VISIBLE);
                    courseTime.setText("上课时间: " + TimeUtils.millis2String(TimeUtils.string2Millis(bean.getBeginTime()), "yyyy-MM-dd")
                            + " " + TimeUtils.millis2String(TimeUtils.string2Millis(bean.getBeginTime()), "HH:mm")
                            + "-" + TimeUtils.millis2String(TimeUtils.string2Millis(bean.getEndTime()), "HH:mm"));
                }
                // These are set unconditionally, and string concatenation turns a null value into
                // the text "null".
                classroom.setText("上课教室: " + bean.getClassroom());
                teacher.setText("主讲老师: " + bean.getMainTeacher());
                if (TextUtils.isEmpty(bean.getPrepare())) {
                    prepare.setVisibility(View.GONE);
                } else {
                    prepare.setVisibility(View.VISIBLE);
                    prepare.setText(bean.getPrepare());
                }
                // Type 2 uses curriculum_type3 and type 3 uses curriculum_type2; any other value
                // leaves the image from the layout.
                switch (bean.getLessonType()) {
                    case 1:
                        courseType.setImageResource(R.mipmap.curriculum_type1);
                        break;
                    case 2:
                        courseType.setImageResource(R.mipmap.curriculum_type3);
                        break;
                    case 3:
                        courseType.setImageResource(R.mipmap.curriculum_type2);
                        break;
                }
                // Statuses 1 and 2 render identically as gray "未开始", 3 is orange and 4 is gray;
                // other values keep the layout's text and style.
                switch (bean.getStatus()) {
                    case 1:
                        courseState.setText("未开始");
                        courseState.setTextColor(getResources().getColor(R.color.packageStateGray));
                        courseState.setBackgroundResource(R.drawable.solid_circle_gray_e_3);
                        break;
                    case 2:
                        courseState.setText("未开始");
                        courseState.setTextColor(getResources().getColor(R.color.packageStateGray));
                        courseState.setBackgroundResource(R.drawable.solid_circle_gray_e_3);
                        break;
                    case 3:
                        courseState.setText("进行中");
                        courseState.setTextColor(getResources().getColor(R.color.textOrange));
                        courseState.setBackgroundResource(R.drawable.solid_circle_tran_orange_3);
                        break;
                    case 4:
                        courseState.setText("已结束");
                        courseState.setTextColor(getResources().getColor(R.color.packageStateGray));
                        courseState.setBackgroundResource(R.drawable.solid_circle_gray_e_3);
                        break;
                }
                // The adapter is created before initData because the success callback calls
                // adapter.setNewData and refreshFinish reads adapter.getData.
                initAdapter();
                initListener();
                initData();
            }
        }
    }

    private void initAdapter() {
        adapter = new SignStudentAdapter(this, bean, R.layout.adapter_sign_student);
        adapter.openLoadAnimation();
        RecyclerViewHelper helper = new RecyclerViewHelper(this, recycler);
        helper.setListViewForVertical(adapter);
        helper.setSpaceList();
    }

    private void initListener() {
        search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                // Only the search action is consumed; returning false for other actions leaves
                // them to the default editor handling.
                if (i == EditorInfo.IME_ACTION_SEARCH) {
                    KeyboardUtils.hideSoftInput(search);
                    //执行搜索方法
                    initData();
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * 获取签到学员列表
     */
    private void initData() {
        Map<String, Object> map = new HashMap<>();
        // The current search text is sent on every load, including event-driven reloads, so a
        // reload keeps the visible filter. The body looks like {"clId":7,"name":"..."}.
        map.put("clId", bean.getId());
        map.put("name", search.getText().toString());
        OkGo.<BaseResponse<List<SignStudentBean>>>post(Constants.GET_SIGN_STUDENT_LIST)
                .tag(this)
                .upJson(GsonUtils.toJson(map))
                .execute(new LoadingCallback<BaseResponse<List<SignStudentBean>>>(this) {
                    @Override
                    public void onSuccess(Response<BaseResponse<List<SignStudentBean>>> response) {
                        if (response.body() != null && response.body().getData() != null) {
                            adapter.setNewData(response.body().getData());
                        }
                        // Called even when the body or data is null, so the empty view reflects
                        // the adapter's existing rows.
                        refreshFinish();
                    }
                });
    }

    /**
     * Stops any refresh indicator and shows errorLayout only when the adapter has no rows. Both
     * views are null-checked because unbind clears them while a request may still be in flight.
     */
    private void refreshFinish() {
        if (refresh != null) {
            refresh.finishRefresh();
        }
        if (errorLayout != null) {
            if (adapter.getData().size() > 0) {
                errorLayout.setVisibility(View.GONE);
            } else {
                errorLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onMessageEvent(MessageEvent messageEvent) {
        // The base handling runs first; this screen then reloads only when both key and keyword
        // match and ignores every other event.
        super.onMessageEvent(messageEvent);
        if (messageEvent != null) {
            if (("refresh".equals(messageEvent.getKey())) && "sign".equals(messageEvent.getKeyword())) {
                initData();
            }
        }
    }

    /**
     * Closing the screen is the only action bound to the back view.
     */
    @OnClick(R.id.back)
    public void onViewClicked() {
        finish();
    }
}
