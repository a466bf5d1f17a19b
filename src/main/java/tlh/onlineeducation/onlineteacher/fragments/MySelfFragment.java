/*
 * Shows the teacher's profile tab: avatar, name, gender and teaching age from a user-info request,
 * and this month's earned class hours from a second request. init fires both requests
 * independently, and each success handler checks that its views are still bound before writing to
 * them. The fetched UserBean is kept so the profile row can pass it on to the personal-information
 * screen. A refresh event with the keyword courseList requests the monthly hours again, and the
 * other row taps open the course-record and settings screens.
 */
package tlh.onlineeducation.onlineteacher.fragments;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ClickUtils;
import com.bumptech.glide.Glide;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

import me.zhanghai.android.materialratingbar.MaterialRatingBar;

import tlh.onlineeducation.onlineteacher.R;
import tlh.onlineeducation.onlineteacher.activitys.SettingActivity;
import tlh.onlineeducation.onlineteacher.base.BaseFragment;
import tlh.onlineeducation.onlineteacher.base.Constants;
import tlh.onlineeducation.onlineteacher.bean.CurrentMonthPeriod;
import tlh.onlineeducation.onlineteacher.bean.MessageEvent;
import tlh.onlineeducation.onlineteacher.bean.UserBean;
import tlh.onlineeducation.onlineteacher.okgo.BaseResponse;
import tlh.onlineeducation.onlineteacher.okgo.LoadingCallback;
import tlh.onlineeducation.onlineteacher.ui.mine.MyCourseRecordActivity;
import tlh.onlineeducation.onlineteacher.ui.mine.PersonalInformationActivity;
import tlh.onlineeducation.onlineteacher.ui.notice.NoticeActivity;
import tlh.onlineeducation.onlineteacher.widget.CircleImageView;

public class MySelfFragment extends BaseFragment {
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.notice)
    ImageView notice;
    @BindView(R.id.head)
    CircleImageView head;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.sex)
    TextView sex;
    @BindView(R.id.star)
    MaterialRatingBar star;
    @BindView(R.id.evaluation)
    TextView evaluation;
    @BindView(R.id.teach_age)
    TextView teachAge;
    @BindView(R.id.conversion_rate)
    TextView conversionRate;
    @BindView(R.id.conversion_rate_percent)
    TextView conversionRatePercent;
    @BindView(R.id.conversion_rate_progress)
    ProgressBar conversionRateProgress;
    @BindView(R.id.renewal_rate)
    TextView renewalRate;
    @BindView(R.id.renewal_rate_percent)
    TextView renewalRatePercent;
    @BindView(R.id.renewal_rate_progress)
    ProgressBar renewalRateProgress;
    @BindView(R.id.full_rate)
    TextView fullRate;
    @BindView(R.id.full_rate_percent)
    TextView fullRatePercent;
    @BindView(R.id.full_rate_progress)
    TextView fullRateProgress;
    @BindView(R.id.attendance_rate)
    TextView attendanceRate;
    @BindView(R.id.attendance_rate_percent)
    TextView attendanceRatePercent;
    @BindView(R.id.attendance_rate_progress)
    ProgressBar attendanceRateProgress;
    @BindView(R.id.course_time_tips)
    TextView courseTimeTips;
    /**
     * Null until getUserInfo succeeds, so tapping the profile row earlier puts null into the
     * bundle.
     */
    private UserBean userBean;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_myself;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        title.setText("我的");
        back.setVisibility(View.GONE);
        // The debouncing listener keeps rapid repeated taps from opening several notice screens.
        notice.setOnClickListener(new ClickUtils.OnDebouncingClickListener() {
            @Override
            public void onDebouncingClick(View view) {
                startActivity(NoticeActivity.class);
            }
        });
    }

    @Override
    protected void init() {
        // The two requests run in parallel and write to separate views, so their order does not
        // matter.
        getUserInfo();
        getCurrentMonthCourse();
    }

    @OnClick({R.id.person_module, R.id.rate_module, R.id.my_course_time, R.id.setting})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.person_module://个人信息
                Bundle bundle = new Bundle();
                // Passed as a Serializable under the key "bean" for the personal-information
                // screen to read.
                bundle.putSerializable("bean", userBean);
                startActivity(PersonalInformationActivity.class, bundle);
                break;
            case R.id.my_course_time://我的课时
                startActivity(MyCourseRecordActivity.class);
                break;
            case R.id.setting://设置
                startActivity(SettingActivity.class);
                break;
        }
    }

    /**
     * 数据更新
     *
     * @param event 事件
     */
    @Override
    public void onMessageEvent(MessageEvent event) {
        super.onMessageEvent(event);
        if (event != null) {
            // Only key "refresh" with keyword "courseList" is acted on here; every other event is
            // handled by the base class alone.
            if ("refresh".equals(event.getKey())) {
                //刷新
                if ("courseList".equals(event.getKeyword())) {
                    getCurrentMonthCourse();
                }
            }


        }
    }

    //获取本人信息
    private void getUserInfo() {
        PostRequest request = OkGo.post(Constants.GET_USER_INFO);
        request.tag(this);
        request.execute(new LoadingCallback<BaseResponse<UserBean>>(this ) {
            @Override
            public void onSuccess(Response<BaseResponse<UserBean>> response) {
                if (response.body() != null && response.body().getData() != null) {
                    userBean = response.body().getData();
                    // head is null after unbind, so a late response only keeps the profile.
                    if (userBean != null && head != null) {
                        // The avatar URL is MEDIA_URL followed by the stored path; if loading
                        // fails, default_logo is shown instead.
                        Glide.with(activity).load(Constants.MEDIA_URL + userBean.getHeadPortrait()).error(R.mipmap.default_logo).into(head);
                        name.setText(userBean.getRealname());
                        // Gender 1 shows 男; any other value, 0 included, shows 女.
                        if (userBean.getGender() == 1) {
                            sex.setText("男");
                        } else {
                            sex.setText("女");
                        }
                        // For example, tchAge 5 renders as 5年教龄.
                        teachAge.setText(userBean.getTchAge() + "年教龄");
                    }
                }
            }
        });
    }

    //获取本月获得课时
    private void getCurrentMonthCourse() {
        PostRequest request = OkGo.post(Constants.CURRENT_MONTH_COURSE);
        request.tag(this);
        request.execute(new LoadingCallback<BaseResponse<CurrentMonthPeriod>>(this) {
            @Override
            public void onSuccess(Response<BaseResponse<CurrentMonthPeriod>> response) {
                // courseTimeTips also serves as the bound-view check; for example, current 12
                // shows 本月获得12课时.
                if (response.body() != null && response.body().getData() != null && courseTimeTips != null) {
                    courseTimeTips.setText("本月获得" + response.body().getData().getCurrent() + "课时");
                }
            }
        });
    }
}
