/*
 * Shows a paged list of notification messages with pull-to-refresh and load-more, and turns a
 * tapped message into navigation. Refresh resets page to 1 and load-more increments it. Both then
 * call initData, which posts the shared request beans and either replaces or appends the adapter's
 * records depending on page. On failure the page counter is rolled back, so the next load-more
 * asks for the same page again. A tapped message carries a JSON push payload whose type opens a
 * class screen or fetches homework details and then opens the correcting screen.
 */
package tlh.onlineeducation.onlineteacher.ui.notice.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.LogUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import org.json.JSONException;
import org.json.JSONObject;

import tlh.onlineeducation.onlineteacher.R;
import tlh.onlineeducation.onlineteacher.base.Constants;
import tlh.onlineeducation.onlineteacher.base.LazyFragment;
import tlh.onlineeducation.onlineteacher.bean.HomeworkBean;
import tlh.onlineeducation.onlineteacher.bean.NoticeBean;
import tlh.onlineeducation.onlineteacher.bean.PushBean;
import tlh.onlineeducation.onlineteacher.bean.RequestListBean;
import tlh.onlineeducation.onlineteacher.okgo.BaseResponse;
import tlh.onlineeducation.onlineteacher.okgo.LoadingCallback;
import tlh.onlineeducation.onlineteacher.ui.clazz.ClassActivity;
import tlh.onlineeducation.onlineteacher.ui.clazz.CorrectingHomeworkActivity;
import tlh.onlineeducation.onlineteacher.ui.notice.adapter.NoticeAdapter;
import tlh.onlineeducation.onlineteacher.widget.recycler.RecyclerViewHelper;

public class NoticeFragment extends LazyFragment {

    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.error_layout)
    LinearLayout errorLayout;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;
    private NoticeAdapter adapter;
    /**
     * Current page, counted from 1. A value of 1 means replace the list, and higher values append.
     * onError rolls it back by one after a failed load-more.
     */
    private int page = 1;

    /**
     * Request beans that each initData call reuses and mutates rather than rebuilds.
     */
    private RequestListBean bean = new RequestListBean();
    private RequestListBean.PageBean pageBean = new RequestListBean.PageBean();
    private RequestListBean.DataBean dataBean = new RequestListBean.DataBean();

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_recycler;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        initAdapter();
        // initListener uses the adapter created by initAdapter, so reversing these two calls would
        // hit a null adapter.
        initListener();
    }

    @Override
    protected void init() {
        initData();
    }

    private void initAdapter() {
        adapter = new NoticeAdapter(activity, R.layout.adapter_notice);
        adapter.openLoadAnimation();
        RecyclerViewHelper helper = new RecyclerViewHelper(activity, recycler);
        helper.setListViewForVertical(adapter);
        helper.setSpaceList(0, 0, 18, 18);
    }

    private void initListener() {
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Resetting to 1 makes onSuccess replace the list instead of appending to it.
                page = 1;
                initData();
            }
        });

        refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Incremented before the request. For example, from page 2 the request asks for
                // page 3, and if it fails onError returns page to 2.
                page += 1;
                initData();
            }
        });

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // An item with an empty or null data string is ignored. Otherwise the string is
                // parsed as a PushBean and its type picks the destination, and types other than
                // the three below do nothing.
                if (!TextUtils.isEmpty(NoticeFragment.this.adapter.getData().get(position).getData())) {
                    PushBean bean = GsonUtils.fromJson(NoticeFragment.this.adapter.getData().get(position).getData(), PushBean.class);
                    if (bean != null) {
                        if ("LIVE_BEGIN".equals(bean.getType())) {
                            Intent intent = new Intent(activity, ClassActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putInt("id", bean.getClazzId());
                            // Role 1 maps to type 0 and role 2 to type 1. Any other role adds no
                            // type extra at all.
                            if (bean.getRole() == 1) {
                                bundle.putInt("type", 0);
                            }else if (bean.getRole() == 2) {
                                bundle.putInt("type", 1);
                            }
                            intent.putExtras(bundle);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                        }else if ("WORK_SUBMIT".equals(bean.getType())) {
                            //跳转到作业详情，即修改作业页面
                            getHomeworkDetail(bean.getId());
                        }else if ("STUDENT_LEAVE".equals(bean.getType())) {
                            // Same route as a live start, but it also passes index 2 with the
                            // class id and role-based type.
                            Intent intent = new Intent(activity, ClassActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putInt("id", bean.getClazzId());
                            bundle.putInt("index", 2);
                            if (bean.getRole() == 1) {
                                bundle.putInt("type", 0);
                            }else if (bean.getRole() == 2) {
                                bundle.putInt("type", 1);
                            }
                            intent.putExtras(bundle);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);

                        }
                    }else {
                        LogUtils.e("推送数据解析失败");
                    }
                }
            }
        });
    }

    private void initData() {
        pageBean.setSize(10);
        pageBean.setCurrent(page);
        bean.setData(dataBean);
        bean.setPage(pageBean);
        // The body is the Gson JSON of the request bean with its current page and a size of 10.
        // tag(this) ties the request to this fragment for cancellation through OkGo.
        OkGo.<BaseResponse<NoticeBean>>post(Constants.MESSAGE_LIST).tag(this)
                .upJson(GsonUtils.toJson(bean))
                .execute(new LoadingCallback<BaseResponse<NoticeBean>>(this) {

                    @Override
                    public void onSuccess(Response<BaseResponse<NoticeBean>> response) {
                        // A missing body, data or records list leaves the adapter unchanged, but
                        // the indicators are still ended below.
                        if (response.body() != null && response.body().getData() != null && response.body().getData().getRecords() != null) {
                            if (page == 1) {
                                adapter.setNewData(response.body().getData().getRecords());
                            }else {
                                adapter.addData(response.body().getData().getRecords());
                            }
                        }

                        refreshFinish();
                    }

                    @Override
                    public void onError(Response<BaseResponse<NoticeBean>> response) {
                        // super.onError runs first so the base callback's handling is kept. After
                        // that, the page advance made by load-more is undone. On page 1 there is
                        // nothing to undo.
                        super.onError(response);
                        if (page > 1) {
                            page--;
                        }
                        refreshFinish();
                    }
                });
    }

    /**
     * Stops both the refresh and load-more indicators, whichever one was active, then shows the
     * error layout only when the adapter is empty. The null checks cover a response that lands
     * after unbind has cleared the bound views.
     */
    private void refreshFinish() {
        if (refresh != null) {
            refresh.finishRefresh();
            refresh.finishLoadMore();
        }
        if (errorLayout != null) {
            if (adapter.getData().size() > 0) {
                errorLayout.setVisibility(View.GONE);
            }else {
                errorLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 根据作业id索取作业详情
     * @param id
     */
    private void getHomeworkDetail(String id) {
        try {
            // JSONObject.put declares the checked JSONException, which is why this block sits in a
            // try. If it throws, the failure is only printed and no request is sent.
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("id", id);
            // The body is a single-field object, for example {"id":"42"} for homework id 42.
            OkGo.<BaseResponse<HomeworkBean.RecordsBean>>post(Constants.GET_HOMEWORK_DETAIL).tag(this)
                    .upJson(jsonObject)
                    .execute(new LoadingCallback<BaseResponse<HomeworkBean.RecordsBean>>() {

                        @Override
                        public void onSuccess(Response<BaseResponse<HomeworkBean.RecordsBean>> response) {
                            // With a non-null body, the returned record is passed under the key
                            // "bean" to the correcting screen.
                            if (response != null && response.body() != null) {
                                Intent intent = new Intent(activity, CorrectingHomeworkActivity.class);
                                Bundle bundle = new Bundle();
                                bundle.putSerializable("bean", response.body().getData());
                                intent.putExtras(bundle);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(intent);
                            }
                        }
                    });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
