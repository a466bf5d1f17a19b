/*
 * Shows a paged, pull-to-refresh list of classes fetched by a JSON POST to
 * Constants.CLASS_LIST_TEACHER, and opens ClassActivity for a tapped row. initView builds the
 * adapter and the refresh/load-more listener, and init sends the first request. Every request goes
 * through initData, which reads the shared page and keyword fields, so callers set those before
 * calling it. A success replaces the rows on page 1 and appends them on later pages. A failure
 * rolls the page back. Both paths end in refreshFinish.
 */
package tlh.onlineeducation.onlineteacher.ui.clazz.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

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

public class ClassTeacherFragment extends LazyFragment {
    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;
    @BindView(R.id.error_layout)
    LinearLayout errorLayout;
    private ClassAdapter adapter;
    /**
     * The three request beans are reused for every call and changed in place. The body is
     * serialised to JSON when the request is built, so later changes don't alter a request already
     * sent.
     */
    private RequestListBean bean = new RequestListBean();
    private RequestListBean.PageBean pageBean = new RequestListBean.PageBean();
    private RequestListBean.DataBean dataBean = new RequestListBean.DataBean();
    /**
     * Page numbers start at 1 and are sent as current. Load-more increments the page before the
     * request is sent, and a failed request takes it back.
     */
    public int page = 1;
    /**
     * Sent as the name filter. It is public so outside code can set it before calling initData. A
     * pull-to-refresh keeps its current value.
     */
    public String keyword = "";

    @Override
    protected int getLayoutId() {
        // This layout must contain the recycler, refresh and error_layout ids, or binding throws.
        return R.layout.fragment_speaker;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        initAdapter();
        initListener();
    }

    @Override
    protected void init() {
        initData();
    }

    private void initAdapter() {
        adapter = new ClassAdapter(getContext(), R.layout.item_class);
        RecyclerViewHelper helper = new RecyclerViewHelper(getContext(), recycler);
        helper.setListViewForVertical(adapter);
        // Passes the same spacing value, 17, for all four list spacing arguments.
        helper.setSpaceList(17, 17, 17, 17);
    }

    private void initListener() {
        refresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Example: after the first page, load-more sets page to 2 and requests current 2
                // with size 10. The rows that come back are appended.
                page++;
                initData();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Resetting to 1 makes the success path replace the adapter's rows instead of
                // appending to them.
                page = 1;
                initData();
            }
        });
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Bundle bundle = new Bundle();
                // Reads the row from the fragment's adapter field; position indexes that adapter's
                // data list. The bundle carries the class id plus a fixed type of 2.
                bundle.putInt("id", ClassTeacherFragment.this.adapter.getData().get(position).getId());
                bundle.putInt("type", 2);
                startActivity(ClassActivity.class, bundle);
            }
        });
    }

    public void initData() {
        pageBean.setCurrent(page);
        // Ten rows per page, the same on every request.
        pageBean.setSize(10);
        bean.setPage(pageBean);
        dataBean.setName(keyword);
        bean.setData(dataBean);
        // The request is tagged with the fragment, so OkGo can cancel it by that tag.
        OkGo.<BaseResponse<ClazzBean>>post(Constants.CLASS_LIST_TEACHER).tag(this).upJson(GsonUtils.toJson(bean)).execute(new LoadingCallback<BaseResponse<ClazzBean>>(this) {
            @Override
            public void onSuccess(Response<BaseResponse<ClazzBean>> response) {
                if (response.body() != null && response.body().getData() != null) {
                    ClazzBean clazzBean = response.body().getData();
                    // A body with no data or no records changes no rows, but still reaches
                    // refreshFinish below.
                    if (clazzBean != null && clazzBean.getRecords() != null && adapter != null) {
                        // page is read when the response arrives, not when the request was sent.
                        // Changing page while a request is in flight changes whether its rows
                        // replace or append.
                        if (page == 1) {
                            adapter.setNewData(clazzBean.getRecords());
                        } else {
                            adapter.addData(clazzBean.getRecords());
                        }
                    }
                }
                refreshFinish();
            }

            @Override
            public void onError(Response<BaseResponse<ClazzBean>> response) {
                super.onError(response);
                // Example: a load-more for page 3 that fails sets page back to 2, so the next
                // load-more asks for 3 again. A failure on page 1 leaves page at 1.
                if (page > 1) {
                    page--;
                }
                refreshFinish();
            }
        });
    }

    /**
     * Stops both the refresh and load-more indicators, whichever one triggered the load. The
     * empty-state layout is shown only when the adapter holds no rows. refresh and errorLayout are
     * null once the views are unbound.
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
}
