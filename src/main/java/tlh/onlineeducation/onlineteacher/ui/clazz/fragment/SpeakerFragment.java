/*
 * Shows a paged, searchable list of classes. Pull-to-refresh and load-more gestures drive
 * initData, which posts the page number, a page size of 10 and the keyword as JSON, then fills the
 * adapter from the reply. The page field is shared state: refresh resets it to 1, load-more raises
 * it, and the reply handler reads it to choose between replacing and appending. Tapping an item
 * opens ClassActivity for that class.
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

public class SpeakerFragment extends LazyFragment {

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
    private ClassAdapter adapter;

    /**
     * One request body is reused by every call. initData rewrites current, size and name before
     * each post, so these three objects serve all requests.
     */
    private RequestListBean bean = new RequestListBean();
    private RequestListBean.PageBean pageBean = new RequestListBean.PageBean();
    private RequestListBean.DataBean dataBean = new RequestListBean.DataBean();

    /**
     * Current page, counted from 1. At page 1 the reply replaces the list; at any higher value it
     * is appended.
     */
    public int page = 1;
    /**
     * Sent as the name filter in every request.
     */
    public String keyword = "";

    @Override
    protected void initView(Bundle saveInstanceState) {
        // initAdapter must run first, because initListener registers the item click listener on
        // adapter, which is null until initAdapter creates it.
        initAdapter();
        initListener();
    }

    @Override
    protected void init() {
        // With page at its initial 1, this loads the first page and replaces the list.
        initData();
    }

    private void initListener() {
        refresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page advances before the request, so initData asks for the next page and
                // onSuccess appends it. A failed request takes it back.
                page = page + 1;
                initData();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Refresh restarts at page 1 so the reply replaces the list instead of adding to
                // it.
                page = 1;
                initData();
            }
        });
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Bundle bundle = new Bundle();
                // Reads the clicked item by position from the fragment's own adapter field, and
                // passes its id with type 0 to ClassActivity.
                bundle.putInt("id", SpeakerFragment. this.adapter.getData().get(position).getId());
                bundle.putInt("type", 0);
                startActivity(ClassActivity.class, bundle);
            }
        });
    }

    private void initAdapter() {
        adapter = new ClassAdapter(getContext(), R.layout.item_class);
        RecyclerViewHelper helper = new RecyclerViewHelper(getContext(), recycler);
        helper.setListViewForVertical(adapter);
        helper.setSpaceList(17, 17, 17, 17);
    }

    public void initData() {
        pageBean.setCurrent(page);
        // Ten records per page. With page 3 the request asks for current 3, size 10, and the reply
        // is appended after the twenty records already shown.
        pageBean.setSize(10);
        bean.setPage(pageBean);
        dataBean.setName(keyword);
        bean.setData(dataBean);
        OkGo.<BaseResponse<ClazzBean>>post(Constants.CLASS_LIST_MAIN)
                .tag(this)
                .upJson(GsonUtils.toJson(bean))
                .execute(new LoadingCallback<BaseResponse<ClazzBean>>(this) {
                    @Override
                    public void onSuccess(Response<BaseResponse<ClazzBean>> response) {
                        // A reply without data or records leaves the list unchanged, but
                        // refreshFinish still runs, so the indicators stop and the empty view is
                        // updated.
                        if (response.body() != null && response.body().getData() != null) {
                            ClazzBean data = response.body().getData();
                            if (data != null && data.getRecords() != null) {
                                if (page == 1) {
                                    adapter.setNewData(data.getRecords());
                                } else {
                                    adapter.addData(data.getRecords());
                                }
                            }
                        }
                        refreshFinish();
                    }

                    @Override
                    public void onError(Response<BaseResponse<ClazzBean>> response) {
                        super.onError(response);
                        // Only pages above 1 are taken back, so a failed refresh stays on page 1.
                        // A failed move from page 2 to 3 returns page to 2.
                        if (page > 1) {
                            page--;
                        }
                        refreshFinish();
                    }
                });
    }

    /**
     * Stops both indicators because either one may have started the request. refresh and
     * errorLayout are null once the views are unbound.
     */
    private void refreshFinish() {
        if (refresh != null) {
            refresh.finishRefresh();
            refresh.finishLoadMore();
        }
        if (errorLayout != null) {
            // The error layout also serves as the empty view. It shows whenever the adapter holds
            // no items, whether the request failed or returned nothing.
            if (adapter.getData().size() > 0) {
                errorLayout.setVisibility(View.GONE);
            } else {
                errorLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_speaker;
    }
}
