/*
 * Shows a paged list of classes from the assistant class-list endpoint, with pull-to-refresh,
 * load-more and opening a class on tap. initView builds the adapter and then the listeners, and
 * init starts the first load. The page and keyword fields are shared state: initData reads both
 * into the request body, its response handler reads page to choose between replacing and appending
 * rows, and the refresh listener moves page before each call. refreshFinish stops both refresh
 * indicators after each answer and shows the empty-state layout whenever the list holds no rows.
 */
package tlh.onlineeducation.onlineteacher.ui.clazz.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.blankj.utilcode.util.GsonUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import tlh.onlineeducation.onlineteacher.R;
import tlh.onlineeducation.onlineteacher.adapters.ClassAdapter;
import tlh.onlineeducation.onlineteacher.base.Constants;
import tlh.onlineeducation.onlineteacher.base.LazyFragment;
import tlh.onlineeducation.onlineteacher.bean.ClazzBean;
import tlh.onlineeducation.onlineteacher.bean.RequestListBean;
import tlh.onlineeducation.onlineteacher.okgo.BaseResponse;
import tlh.onlineeducation.onlineteacher.okgo.LoadingCallback;
import tlh.onlineeducation.onlineteacher.ui.clazz.ClassActivity;
import tlh.onlineeducation.onlineteacher.widget.recycler.RecyclerViewHelper;

public class AssistantFragment extends LazyFragment {
    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;
    @BindView(R.id.error_img)
    ImageView errorImg;
    @BindView(R.id.error_txt)
    TextView errorTxt;
    @BindView(R.id.error_layout)
    LinearLayout errorLayout;
    /**
     * These request objects are reused for every call; initData overwrites their page and name
     * values each time before turning them into JSON.
     */
    private RequestListBean bean = new RequestListBean();
    private RequestListBean.PageBean pageBean = new RequestListBean.PageBean();
    private RequestListBean.DataBean dataBean = new RequestListBean.DataBean();
    /**
     * One-based page number; it is public, so it can be set from outside along with keyword before
     * calling initData.
     */
    public int page = 1;
    private ClassAdapter adapter;
    /**
     * Sent as the name filter in each request; initData reads it but never changes it.
     */
    public String keyword = "";

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_speaker;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // The adapter must exist before initListener runs, because initListener registers the item
        // click listener on it.
        initAdapter();
        initListener();
    }

    @Override
    protected void init() {
        initData();
    }

    /**
     * 初始化Adapter
     */
    private void initAdapter() {
        adapter = new ClassAdapter(getContext(), R.layout.item_class);
        RecyclerViewHelper helper = new RecyclerViewHelper(getContext(), recycler);
        helper.setListViewForVertical(adapter);
        helper.setSpaceList(17, 17, 17, 17);
    }

    /**
     * 初始化监听器
     */
    private void initListener() {
        refresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page advances before the request is sent, and the response handler reads it
                // again to decide between append and replace. A failed request takes it back.
                page++;
                initData();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Back to the first page, so the answer replaces the list instead of appending to
                // it.
                page = 1;
                initData();
            }
        });
        //item被点击监听
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Bundle bundle = new Bundle();
                // The callback's own adapter parameter shadows the field, so the field is reached
                // through the outer instance; the tapped record's id and type 1 are passed to
                // ClassActivity.
                bundle.putInt("id", AssistantFragment.this.adapter.getData().get(position).getId());
                bundle.putInt("type", 1);
                startActivity(ClassActivity.class, bundle);
            }
        });
    }

    public void initData() {
        pageBean.setCurrent(page);
        // Ten rows per page, paired with the current page number.
        pageBean.setSize(10);
        bean.setPage(pageBean);
        dataBean.setName(keyword);
        bean.setData(dataBean);
        // Tagged with this fragment so its pending requests can be cancelled by that tag; the body
        // is the request bean as JSON.
        OkGo.<BaseResponse<ClazzBean>>post(Constants.CLASS_LIST_ASSISTANT)
                .tag(this)
                .upJson(GsonUtils.toJson(bean))
                .execute(new LoadingCallback<BaseResponse<ClazzBean>>(this) {
                    @Override
                    public void onSuccess(Response<BaseResponse<ClazzBean>> response) {
                        if (response.body() != null && response.body().getData() != null) {
                            ClazzBean bean = response.body().getData();
                            if (bean != null && bean.getRecords() != null) {
                                if (adapter != null) {
                                    // Page 1 (first load or pull-to-refresh) replaces the rows;
                                    // any later page, for example page 3 after two load-mores,
                                    // appends to them.
                                    if (page == 1) {
                                        adapter.setNewData(bean.getRecords());
                                    } else {
                                        adapter.addData(bean.getRecords());
                                    }
                                }
                            }
                        }
                        // Called on every success, even when the body or records are missing, so
                        // the indicators stop and the empty-state layout is updated.
                        refreshFinish();
                    }

                    @Override
                    public void onError(Response<BaseResponse<ClazzBean>> response) {
                        super.onError(response);
                        // Only pages after the first are taken back: a failed page 3 resets page
                        // to 2, so the next load-more asks for page 3 again, while a failed page 1
                        // stays at 1.
                        if (page > 1) {
                            page--;
                        }
                        refreshFinish();
                    }
                });
    }

    /**
     * 刷新结束相关操作
     */
    private void refreshFinish() {
        // The views can already be unbound when a late answer arrives, hence the null checks.
        if (refresh != null) {
            refresh.finishRefresh();
            refresh.finishLoadMore();
        }
        //暂无数据图标
        if (adapter != null && errorLayout != null) {
            // Counts every row, including those kept from earlier pages, so an empty later page
            // does not bring up the empty-state layout.
            if (adapter.getData().size() > 0) {
                errorLayout.setVisibility(View.GONE);
            } else {
                errorLayout.setVisibility(View.VISIBLE);
            }
        }
    }
}
