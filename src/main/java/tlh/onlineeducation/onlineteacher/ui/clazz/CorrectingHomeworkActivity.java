/*
 * Shows one homework assignment passed in the extras (release time, deadline, content, feedback,
 * image and video thumbnails) and loads a paged list of submissions for it from the
 * STUDENT_HOMEWORK endpoint. initView creates the adapters and the refresh listeners; init then
 * reads the "bean" and "type" extras, fills the header and starts the first load. init calls
 * adapter.setType, so it needs initView to have run first. Pull-to-refresh, load-more and the
 * "refresh"/"homework" event all change the shared page counter and go through initData, whose
 * callback either replaces or extends the list depending on that counter.
 */
package tlh.onlineeducation.onlineteacher.ui.clazz;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.GsonUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.ImageViewerPopupView;
import com.lxj.xpopup.interfaces.OnSrcViewUpdateListener;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import tlh.onlineeducation.onlineteacher.R;
import tlh.onlineeducation.onlineteacher.base.BaseActivity;
import tlh.onlineeducation.onlineteacher.base.Constants;
import tlh.onlineeducation.onlineteacher.bean.CommitHomeworkBean;
import tlh.onlineeducation.onlineteacher.bean.HomeworkBean;
import tlh.onlineeducation.onlineteacher.bean.MessageEvent;
import tlh.onlineeducation.onlineteacher.bean.RequestListBean;
import tlh.onlineeducation.onlineteacher.okgo.BaseResponse;
import tlh.onlineeducation.onlineteacher.okgo.LoadingCallback;
import tlh.onlineeducation.onlineteacher.ui.PlayVideoActivity;
import tlh.onlineeducation.onlineteacher.ui.clazz.adapter.CommitHomeworkAdapter;
import tlh.onlineeducation.onlineteacher.ui.clazz.adapter.ShowImgAdapter;
import tlh.onlineeducation.onlineteacher.ui.clazz.adapter.ShowVideoAdapter;
import tlh.onlineeducation.onlineteacher.utils.GeneralUtils;
import tlh.onlineeducation.onlineteacher.widget.PopupImageLoader;
import tlh.onlineeducation.onlineteacher.widget.recycler.RecyclerViewHelper;
import tlh.onlineeducation.onlineteacher.widget.round.RoundedImageView;

public class CorrectingHomeworkActivity extends BaseActivity {

    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.release_time)
    TextView releaseTime;
    @BindView(R.id.deadline)
    TextView deadline;
    @BindView(R.id.homework_content)
    TextView homeworkContent;
    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.error_layout)
    LinearLayout errorLayout;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;

    private CommitHomeworkAdapter adapter;

    /**
     * Assignment taken from the "bean" extra; initData reads its id, so loading only starts once
     * this is non-null.
     */
    private HomeworkBean.RecordsBean recordsBean;
    private int type;
    /**
     * One request object is reused for every call; initData overwrites its page number, page size
     * and id each time before sending it.
     */
    private RequestListBean bean = new RequestListBean();
    private RequestListBean.PageBean pageBean = new RequestListBean.PageBean();
    private RequestListBean.DataBean dataBean = new RequestListBean.DataBean();
    /**
     * One-based page counter: 1 means the response replaces the list, anything above 1 means it is
     * appended.
     */
    private int page = 1;

    @BindView(R.id.img_recycler)
    RecyclerView imgRecycler;
    @BindView(R.id.feedback)
    TextView feedback;
    @BindView(R.id.feedback_module)
    LinearLayout feedbackModule;
    @BindView(R.id.img_module)
    LinearLayout imgModule;
    @BindView(R.id.video_module)
    LinearLayout videoModule;
    @BindView(R.id.video_recycler)
    RecyclerView videoRecycler;

    private ShowImgAdapter imgAdapter;
    private ShowVideoAdapter videoAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_correcting_homework;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        Bundle bundle = this.getIntent().getExtras();
        if (bundle != null) {
            recordsBean = (HomeworkBean.RecordsBean) bundle.getSerializable("bean");
            type = bundle.getInt("type");
            // The adapter receives the "type" extra as given; without extras it keeps its own
            // default.
            adapter.setType(type);
            if (recordsBean != null) {
                releaseTime.setText("发布时间: " + recordsBean.getCreateTime());

                // An empty cut-off time hides the deadline row instead of showing a bare label.
                if (TextUtils.isEmpty(recordsBean.getCutOffTime())) {
                    deadline.setVisibility(View.GONE);
                } else {
                    deadline.setVisibility(View.VISIBLE);
                    deadline.setText("提交截止时间：" + recordsBean.getCutOffTime());
                }

                if (TextUtils.isEmpty(recordsBean.getContent())) {
                    homeworkContent.setText("作业内容: ");
                } else {
                    homeworkContent.setText("作业内容: " + recordsBean.getContent());
                }

                if (TextUtils.isEmpty(recordsBean.getFeedback())) {
                    feedbackModule.setVisibility(View.GONE);
                } else {
                    feedbackModule.setVisibility(View.VISIBLE);
                    feedback.setText(recordsBean.getFeedback());
                }

                if (TextUtils.isEmpty(recordsBean.getVideoUrl())) {
                    videoModule.setVisibility(View.GONE);
                } else {
                    videoModule.setVisibility(View.VISIBLE);
                    // Video URLs arrive as one string and are split with a comma separator before
                    // being shown in the grid.
                    videoAdapter.setNewData(GeneralUtils.stringToList(recordsBean.getVideoUrl(), ","));
                }

                if (TextUtils.isEmpty(recordsBean.getImageUrl())) {
                    imgModule.setVisibility(View.GONE);
                } else {
                    imgModule.setVisibility(View.VISIBLE);
                    imgAdapter.setNewData(GeneralUtils.stringToList(recordsBean.getImageUrl(), ","));
                }

                // Only called inside the null check because initData dereferences recordsBean for
                // the assignment id.
                initData();
            }
        }
    }

    @Override
    protected void initView() {
        title.setText("批改作业");
        initAdapter();
        initListener();
    }

    private void initListener() {
        refresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Going back to page 1 makes the next success replace the list instead of
                // appending to it.
                page = 1;
                initData();
            }

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page number goes up before the request. onSuccess appends whenever page is
                // above 1, and a failed request takes it back.
                page++;
                initData();
            }
        });

    }


    private void initAdapter() {
        // Images are shown in a four-column grid with 15 spacing; clicking one opens a full-screen
        // viewer over all of them.
        imgAdapter = new ShowImgAdapter(this, R.layout.adapter_img);
        RecyclerViewHelper helper = new RecyclerViewHelper(this, imgRecycler);
        helper.setGridView(4, imgAdapter);
        helper.setSpaceGrid(4, 15, false);
        imgAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                RoundedImageView imgView = view.findViewById(R.id.img);
                // The viewer gets every image, not just the tapped one, with Constants.MEDIA_URL
                // put in front of each stored path so the user can swipe through all of them
                // starting at position.
                List<Object> src = new ArrayList<>();
                for (int i = 0; i < imgAdapter.getData().size(); i++) {
                    src.add(Constants.MEDIA_URL + imgAdapter.getData().get(i));
                }

                // 多张图片，动画执行transformView回到它的位置, 用户左右滑动到的那一页，就是它要动画回去的。
                // 这种就是要传入这个View的父容器(RecyclerView),和完整urls数组；
                new XPopup.Builder(CorrectingHomeworkActivity.this)
                        .asImageViewer(imgView, position, src, new OnSrcViewUpdateListener() {
                            @Override
                            public void onSrcViewUpdate(ImageViewerPopupView popupView, int position) {
                                // The popup calls this as the user swipes; the grid child at the
                                // new position becomes the view the close animation returns to.
                                RoundedImageView img = imgRecycler.getChildAt(position).findViewById(R.id.img)
                                        .findViewById(R.id.img);
                                popupView.updateSrcView(img);
                            }
                        }, new PopupImageLoader()).show();

            }
        });
        // Videos use the same four-column grid; tapping one opens PlayVideoActivity with that
        // entry in its extras.
        videoAdapter = new ShowVideoAdapter(this, R.layout.adapter_img);
        RecyclerViewHelper videoHelper = new RecyclerViewHelper(this, videoRecycler);
        videoHelper.setGridView(4, videoAdapter);
        videoHelper.setSpaceGrid(4, 15, false);
        videoAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("coverUrl", videoAdapter.getData().get(position));
                bundle.putSerializable("videoUrl", videoAdapter.getData().get(position));
                startActivity(PlayVideoActivity.class, bundle);
            }
        });

        // Submissions go in a vertical list with 17 spacing; this adapter is also the one init
        // passes the type to.
        adapter = new CommitHomeworkAdapter(this, R.layout.adapter_commit_homework);
        adapter.openLoadAnimation();

        RecyclerViewHelper helper1 = new RecyclerViewHelper(this, recycler);
        helper1.setListViewForVertical(adapter);
        helper1.setSpaceList(0, 0, 17, 17);

    }

    /**
     * Sends the page number, a fixed page size of 10 and the assignment id as a JSON body, so page
     * 3 asks for current=3, size=10 for this assignment.
     */
    private void initData() {
        pageBean.setCurrent(page);
        pageBean.setSize(10);
        dataBean.setId(recordsBean.getId());
        bean.setPage(pageBean);
        bean.setData(dataBean);

        OkGo.<BaseResponse<CommitHomeworkBean>>post(Constants.STUDENT_HOMEWORK)
                .tag(this)
                .upJson(GsonUtils.toJson(bean))
                .execute(new LoadingCallback<BaseResponse<CommitHomeworkBean>>(this) {
                    @Override
                    public void onSuccess(Response<BaseResponse<CommitHomeworkBean>> response) {
                        if (response.body() != null && response.body().getData() != null) {
                            CommitHomeworkBean data = response.body().getData();
                            if (data != null && data.getRecords() != null) {
                                // Page 1 replaces the list (refresh, event or first load); later
                                // pages add to the end of it.
                                if (page == 1) {
                                    adapter.setNewData(data.getRecords());
                                } else {
                                    adapter.addData(data.getRecords());
                                }
                            }
                        }
                        // Stops both spinners and updates the empty view, with or without
                        // records.
                        refreshFinish();
                    }

                    @Override
                    public void onError(Response<BaseResponse<CommitHomeworkBean>> response) {
                        super.onError(response);
                        // Rolls back the earlier increment: if page 2 fails, page goes back to 1
                        // so the next load-more asks for page 2 again; a failed page 1 leaves it
                        // at 1.
                        if (page > 1) {
                            page--;
                        }
                        refreshFinish();
                    }
                });
    }

    /**
     * Finishes both the refresh and the load-more spinner, because nothing records which gesture
     * started the request.
     */
    private void refreshFinish() {
        // refresh and errorLayout are null after unbind, and a response can still arrive after that.
        if (refresh != null) {
            refresh.finishRefresh();
            refresh.finishLoadMore();
        }
        if (errorLayout != null) {
            // The error layout doubles as the empty view: it shows whenever the adapter holds no
            // submissions, whether after a failure or after an empty result.
            if (adapter.getData().size() > 0) {
                errorLayout.setVisibility(View.GONE);
            } else {
                errorLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    @OnClick(R.id.back)
    public void onViewClicked() {
        finish();
    }

    @Override
    public void onMessageEvent(MessageEvent event) {
        super.onMessageEvent(event);
        // A "refresh" event with keyword "homework" reloads the submissions from page 1; other
        // events are only handled by the base class.
        if (event != null && "refresh".equals(event.getKey())) {
            if ("homework".equals(event.getKeyword())) {
                page = 1;
                initData();
            }
        }
    }
}
