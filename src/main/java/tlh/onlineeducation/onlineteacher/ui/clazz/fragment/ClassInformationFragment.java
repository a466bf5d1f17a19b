/*
 * Shows one class's details and a searchable, paged list of its members, and opens the class group
 * chat. init reads the class id from the arguments and, only when arguments exist, sends the
 * detail request and the first member request side by side. getClazzInfo fills the header views
 * from its answer; getClassMembers builds its body from the shared page field and the search box,
 * replaces or appends rows by that same page, and takes page back on failure. The search action,
 * pull-to-refresh and load-more each set page before calling getClassMembers, and refreshFinish
 * stops the indicators and toggles the empty-state layout.
 */
package tlh.onlineeducation.onlineteacher.ui.clazz.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.blankj.utilcode.util.ClickUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.KeyboardUtils;
import com.bumptech.glide.Glide;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMGroupInfo;
import com.tencent.imsdk.v2.V2TIMGroupInfoResult;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import tlh.onlineeducation.onlineteacher.R;
import tlh.onlineeducation.onlineteacher.base.BaseApplication;
import tlh.onlineeducation.onlineteacher.base.Constants;
import tlh.onlineeducation.onlineteacher.base.LazyFragment;
import tlh.onlineeducation.onlineteacher.bean.ClassMemberBean;
import tlh.onlineeducation.onlineteacher.bean.ClazzDetailBean;
import tlh.onlineeducation.onlineteacher.bean.RequestListBean;
import tlh.onlineeducation.onlineteacher.okgo.BaseResponse;
import tlh.onlineeducation.onlineteacher.okgo.LoadingCallback;
import tlh.onlineeducation.onlineteacher.ui.chat.ChatActivity;
import tlh.onlineeducation.onlineteacher.ui.clazz.adapter.ClassInformationAdapter;
import tlh.onlineeducation.onlineteacher.widget.CircleImageView;
import tlh.onlineeducation.onlineteacher.widget.recycler.RecyclerViewHelper;

/**
 * 描述:班级 - 班级信息。
 */
public class ClassInformationFragment extends LazyFragment {
    @BindView(R.id.class_name)
    TextView className;
    @BindView(R.id.img_type)
    ImageView imgType;
    @BindView(R.id.type)
    TextView type;
    @BindView(R.id.course)
    TextView course;
    @BindView(R.id.start_date)
    TextView startDate;
    @BindView(R.id.classroom)
    TextView classroom;
    @BindView(R.id.intro)
    TextView intro;
    @BindView(R.id.speaker_head)
    CircleImageView speakerHead;
    @BindView(R.id.speaker_name)
    TextView speakerName;
    @BindView(R.id.speaker)
    TextView speaker;
    @BindView(R.id.one_module)
    ConstraintLayout oneModule;
    @BindView(R.id.assistant_head)
    CircleImageView assistantHead;
    @BindView(R.id.assistant_name)
    TextView assistantName;
    @BindView(R.id.assistant)
    TextView assistant;
    @BindView(R.id.two_module)
    ConstraintLayout twoModule;
    @BindView(R.id.adviser_head)
    CircleImageView adviserHead;
    @BindView(R.id.adviser_name)
    TextView adviserName;
    @BindView(R.id.adviser)
    TextView adviser;
    @BindView(R.id.three_module)
    ConstraintLayout threeModule;
    @BindView(R.id.student_count)
    TextView studentCount;
    @BindView(R.id.group)
    TextView group;
    @BindView(R.id.keyword)
    EditText keyword;
    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;
    @BindView(R.id.error_layout)
    LinearLayout errorLayout;

    /**
     * Class id from the arguments; it goes into both request bodies and into the chat group id.
     */
    private int clazzId;
    private ClassInformationAdapter adapter;
    /**
     * Reused across member requests; getClassMembers overwrites page, size, class id and name
     * filter each time.
     */
    private RequestListBean requestListBean = new RequestListBean();
    private RequestListBean.PageBean pageBean = new RequestListBean.PageBean();
    private RequestListBean.DataBean dataBean = new RequestListBean.DataBean();

    /**
     * One-based page of the member list, shared by the listeners and getClassMembers.
     */
    private int page = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_class_information;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        initAdapter();
        initListener();
    }

    @Override
    protected void init() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Bundle.getInt gives 0 when the key is absent. The two requests are independent, so
            // either answer may arrive first.
            clazzId = bundle.getInt("id");
            getClazzInfo();
            getClassMembers();
        }
    }

    /**
     * 初始化监听
     */
    private void initListener() {
        keyword.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                // Only the keyboard search action is handled; returning false leaves every other
                // action to the default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    KeyboardUtils.hideSoftInput(keyword);
                    // A new search starts from page 1 so its results replace the old rows.
                    page = 1;
                    getClassMembers();//获取列表数据
                    return true;
                }
                return false;
            }
        });
        //下拉刷新
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Page 1 makes the answer replace the list instead of appending to it.
                page = 1;
                getClassMembers();//获取列表数据
            }
        });
        //上拉加载
        refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page is incremented before the request is sent. getClassMembers reads it
                // both when building the body and when handling the response, and takes it back
                // when the request fails.
                page++;
                getClassMembers();//获取列表数据
            }
        });
        //群聊
        group.setOnClickListener(new ClickUtils.OnDebouncingClickListener() {
            @Override
            public void onDebouncingClick(View v) {
                //开启群聊。
                startChatActivity();
            }
        });
    }

    /**
     * 初始化Adapter
     */
    private void initAdapter() {
        // Uses the activity field from the base class as the context.
        adapter = new ClassInformationAdapter(activity, R.layout.adapter_class_information);
        RecyclerViewHelper helper = new RecyclerViewHelper(activity, recycler);
        helper.setListViewForVertical(adapter);
        helper.setSpaceList(0, 0, 15, 15);
    }

    /**
     * 获取班级信息
     */
    private void getClazzInfo() {
        // The body is a JSON object holding only the class id.
        Map<String, Object> params = new HashMap<>();
        params.put("id", clazzId);
        OkGo.<BaseResponse<ClazzDetailBean>>post(Constants.CLASS_INFO)
                .tag(this)
                .upJson(GsonUtils.toJson(params))
                .execute(new LoadingCallback<BaseResponse<ClazzDetailBean>>(this) {
                    @Override
                    public void onSuccess(Response<BaseResponse<ClazzDetailBean>> response) {
                        //整体赋值
                        if (response.body() != null && response.body().getData() != null) {
                            ClazzDetailBean bean = response.body().getData();
                            // The views are null once unbound, and the answer can still come then.
                            if (bean != null && className != null) {
                                //班级名称
                                className.setText(bean.getName());
                                //课程规格
                                switch (bean.getCourseSpec()) {
                                    case 1:
                                        type.setText("集训课");
                                        imgType.setVisibility(View.VISIBLE);
                                        type.setVisibility(View.GONE);
                                        break;
                                    case 2:
                                        type.setText("1v" + bean.getClassroomNop());
                                        break;
                                    case 3:
                                        type.setText("1v" + bean.getClassroomNop());
                                        break;
                                    case 4:
                                        type.setText("公开课");
                                        break;
                                    case 5:
                                        type.setText("试听课");
                                        break;
                                    default:
                                        imgType.setVisibility(View.GONE);
                                        type.setVisibility(View.VISIBLE);
                                        break;
                                }
                                //主讲课程
                                course.setText("主讲课程: " + bean.getCourseName());
                                //开课日期
                                startDate.setText("开课日期: " + bean.getBeginDate());
                                //上课教室
                                classroom.setText("上课教室: " + bean.getClassroom());
                                //班级介绍
                                intro.setText("班级介绍: " + bean.getIntroduce());
                                //主讲老师
                                ClazzDetailBean.MainTchInfoBean teacher = bean.getMainTchInfo();
                                if (teacher == null) {
                                    oneModule.setVisibility(View.GONE);
                                } else {
                                    //获取头像。
                                    Glide.with(activity)
                                            .load(Constants.MEDIA_URL + teacher.getHeadPortrait())
                                            .error(R.mipmap.default_logo)
                                            .into(speakerHead);
                                    //设置名字。
                                    speakerName.setText(teacher.getRealname());
                                }
                                //助教老师
                                ClazzDetailBean.AssistantTchInfoBean assistant = bean.getAssistantTchInfo();
                                if (assistant == null) {
                                    twoModule.setVisibility(View.GONE);
                                } else {
                                    //获取头像。
                                    Glide.with(activity)
                                            .load(Constants.MEDIA_URL + assistant.getHeadPortrait())
                                            .error(R.mipmap.default_logo)
                                            .into(assistantHead);
                                    //设置名字。
                                    assistantName.setText(assistant.getRealname());
                                }
                                //班主任
                                ClazzDetailBean.HeadTchInfoBean adviser = bean.getHeadTchInfo();
                                if (adviser == null) {
                                    threeModule.setVisibility(View.GONE);
                                } else {
                                    //获取头像。
                                    Glide.with(activity)
                                            .load(Constants.MEDIA_URL + adviser.getHeadPortrait())
                                            .error(R.mipmap.default_logo)
                                            .into(adviserHead);
                                    //设置名字。
                                    adviserName.setText(adviser.getRealname());
                                }
                                // A student count of 30 reads 班级学员: 30人.
                                studentCount.setText("班级学员: " + bean.getStudentNop() + "人");
                            }
                        }
                    }
                });
    }

    /**
     * 查询班级成员分页列表
     */
    private void getClassMembers() {
        // Ten members per page, for the current page number.
        pageBean.setSize(10);
        pageBean.setCurrent(page);
        dataBean.setClazzId(clazzId);
        // The trimmed search text is the name filter, so surrounding spaces do not change the
        // query; it is read at request time, so a load-more uses whatever the box holds then.
        dataBean.setStuName(keyword.getText().toString().trim());
        requestListBean.setPage(pageBean);
        requestListBean.setData(dataBean);
        OkGo.<BaseResponse<ClassMemberBean>>post(Constants.CLASS_MEMBERS)
                .tag(this)
                .upJson(GsonUtils.toJson(requestListBean))
                .execute(new LoadingCallback<BaseResponse<ClassMemberBean>>(this) {
                    @Override
                    public void onSuccess(Response<BaseResponse<ClassMemberBean>> response) {
                        if (response.body() != null && response.body().getData() != null) {
                            if (response.body().getData().getRecords() != null) {
                                //初始化或下拉刷新
                                if (page == 1) {
                                    // Page 1 replaces every row; any later page, such as page 2
                                    // from a load-more, appends its records.
                                    adapter.setNewData(response.body().getData().getRecords());
                                } else {
                                    adapter.addData(response.body().getData().getRecords());
                                }
                            }
                        }
                        // Runs on every success, so the indicators stop and the empty-state layout
                        // follows the list even without records.
                        refreshFinish();
                    }

                    @Override
                    public void onError(Response<BaseResponse<ClassMemberBean>> response) {
                        super.onError(response);
                        // Only later pages are taken back: a failed page 2 returns to 1, so the
                        // next load-more asks for page 2 again.
                        if (page > 1) {
                            page--;
                        }
                        refreshFinish();
                    }
                });
    }

    /**
     * 开启群聊
     */
    private void startChatActivity() {
        // The IM group id is "clazz-" plus the class id, so class 12 gives clazz-12.
        List<String> ids = new ArrayList<>();
        ids.add("clazz-" + clazzId);
        // Every outcome opens ChatActivity for this group; the group's name is set as the chat
        // name only when the lookup returns group info.
        V2TIMManager.getGroupManager().getGroupsInfo(ids, new V2TIMValueCallback<List<V2TIMGroupInfoResult>>() {
            @Override
            public void onError(int code, String message) {
                // A failed lookup still opens the chat, only without a name.
                ChatInfo chatInfo = new ChatInfo();
                chatInfo.setType(V2TIMConversation.V2TIM_GROUP);
                chatInfo.setId("clazz-" + clazzId);
                Intent intent = new Intent(BaseApplication.getInstance(), ChatActivity.class);
                intent.putExtra("chatInfo", chatInfo);
                // Starting an activity from the application context rather than an activity needs
                // the new-task flag.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                BaseApplication.getInstance().startActivity(intent);
            }

            @Override
            public void onSuccess(List<V2TIMGroupInfoResult> v2TIMGroupInfoResults) {
                // An empty result is handled like a failure, and the chat opens without a name.
                if (v2TIMGroupInfoResults.size() > 0) {
                    V2TIMGroupInfo info = v2TIMGroupInfoResults.get(0).getGroupInfo();
                    if (info != null) {
                        ChatInfo chatInfo = new ChatInfo();
                        chatInfo.setType(V2TIMConversation.V2TIM_GROUP);
                        chatInfo.setId("clazz-" + clazzId);
                        chatInfo.setChatName(info.getGroupName());
                        Intent intent = new Intent(BaseApplication.getInstance(), ChatActivity.class);
                        intent.putExtra("chatInfo", chatInfo);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        BaseApplication.getInstance().startActivity(intent);
                    } else {
                        ChatInfo chatInfo = new ChatInfo();
                        chatInfo.setType(V2TIMConversation.V2TIM_GROUP);
                        chatInfo.setId("clazz-" + clazzId);
                        Intent intent = new Intent(BaseApplication.getInstance(), ChatActivity.class);
                        intent.putExtra("chatInfo", chatInfo);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        BaseApplication.getInstance().startActivity(intent);
                    }
                } else {
                    ChatInfo chatInfo = new ChatInfo();
                    chatInfo.setType(V2TIMConversation.V2TIM_GROUP);
                    chatInfo.setId("clazz-" + clazzId);
                    Intent intent = new Intent(BaseApplication.getInstance(), ChatActivity.class);
                    intent.putExtra("chatInfo", chatInfo);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    BaseApplication.getInstance().startActivity(intent);
                }
            }
        });
    }

    /**
     * 刷新结束相关操作
     */
    private void refreshFinish() {
        // The null checks cover answers that arrive after the views are unbound.
        if (refresh != null) {
            refresh.finishRefresh();
            refresh.finishLoadMore();
        }
        //暂无数据图标
        if (errorLayout != null) {
            // Counts rows from every loaded page, so an empty later page keeps the list visible.
            if (adapter.getData().size() > 0) {
                errorLayout.setVisibility(View.GONE);
            } else {
                errorLayout.setVisibility(View.VISIBLE);
            }
        }
    }
}
