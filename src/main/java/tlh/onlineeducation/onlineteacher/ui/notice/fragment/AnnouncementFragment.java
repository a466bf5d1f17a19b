/*
 * Shows a vertical list of announcements fetched with a paged POST request, and opens a detail
 * screen for a tapped item. initView builds the adapter, spacing and click handling, and init then
 * sends the request, whose JSON body is built from the reused page and data beans. A successful
 * response fills the adapter. refreshFinish then stops the refresh indicators and shows the error
 * layout only when the adapter holds no items.
 */
package tlh.onlineeducation.onlineteacher.ui.notice.fragment;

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

import tlh.onlineeducation.onlineteacher.R;
import tlh.onlineeducation.onlineteacher.base.Constants;
import tlh.onlineeducation.onlineteacher.base.LazyFragment;
import tlh.onlineeducation.onlineteacher.bean.AnnouncementBean;
import tlh.onlineeducation.onlineteacher.bean.RequestListBean;
import tlh.onlineeducation.onlineteacher.okgo.BaseResponse;
import tlh.onlineeducation.onlineteacher.okgo.LoadingCallback;
import tlh.onlineeducation.onlineteacher.ui.notice.AnnouncementDetailActivity;
import tlh.onlineeducation.onlineteacher.ui.notice.adapter.AnnouncementAdapter;
import tlh.onlineeducation.onlineteacher.widget.recycler.RecyclerViewHelper;

public class AnnouncementFragment extends LazyFragment {

    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.error_layout)
    LinearLayout errorLayout;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;

    private AnnouncementAdapter adapter;
    /**
     * Page number sent as the request's current page. A value of 1 makes a response replace the
     * list, and any other value makes it append.
     */
    private int page = 1;

    /**
     * These three beans are kept and mutated on each request rather than rebuilt, so each request
     * body carries the values set just before it.
     */
    private RequestListBean requestListBean = new RequestListBean();
    private RequestListBean.PageBean pageBean = new RequestListBean.PageBean();
    private RequestListBean.DataBean dataBean = new RequestListBean.DataBean();

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_recycler;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        initAdapter();
    }

    @Override
    protected void init() {
        initData();
    }

    private void initAdapter() {
        adapter = new AnnouncementAdapter(activity, R.layout.adapter_announcement);
        adapter.openLoadAnimation();

        RecyclerViewHelper helper = new RecyclerViewHelper(activity, recycler);
        helper.setListViewForVertical(adapter);
        helper.setSpaceList(18, 18, 18, 18);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The tapped record is passed under the key "bean". position indexes the same list
                // the adapter displays, so it matches the tapped row.
                Bundle bundle = new Bundle();
                // The adapter's item type is Serializable, so the item goes into the bundle as it is.
                bundle.putSerializable("bean", AnnouncementFragment.this.adapter.getData().get(position));
                startActivity(AnnouncementDetailActivity.class, bundle);
            }
        });
    }

    private void initData() {
        // Page size is fixed at 10 records, and current is read from page on each call.
        pageBean.setCurrent(page);
        pageBean.setSize(10);
        requestListBean.setPage(pageBean);
        requestListBean.setData(dataBean);
        // tag(this) labels the request with this fragment, so OkGo can cancel it by that tag. The
        // body is the Gson JSON of requestListBean, for example a page object with current 1 and
        // size 10 plus the data bean as created.
        OkGo.<BaseResponse<AnnouncementBean>>post(Constants.ANNOUNCEMENT_LIST).tag(this)
                .upJson(GsonUtils.toJson(requestListBean))
                .execute(new LoadingCallback<BaseResponse<AnnouncementBean>>(this) {

                    @Override
                    public void onSuccess(Response<BaseResponse<AnnouncementBean>> response) {
                        // Each link of the body chain is checked, so a missing response, body,
                        // data or records list leaves the adapter untouched. refreshFinish still
                        // runs, so the indicators stop and the empty state updates.
                        if (response != null && response.body() != null && response.body().getData() != null && response.body().getData().getRecords() != null) {
                            if (page == 1) {
                                adapter.setNewData(response.body().getData().getRecords());
                            }else {
                                adapter.addData(response.body().getData().getRecords());
                            }
                        }

                        refreshFinish();
                    }
                });
    }

    /**
     * The null checks matter because the view binding's unbind sets refresh and errorLayout to
     * null, and an asynchronous response can arrive after that.
     */
    private void refreshFinish() {
        if (refresh != null) {
            refresh.finishRefresh();
            refresh.finishLoadMore();
        }
        if (adapter != null && errorLayout != null) {
            // An empty list, including one never filled because the response lacked records, shows
            // the error layout, and any item hides it.
            if (adapter.getData().size() > 0) {
                errorLayout.setVisibility(View.GONE);
            }else {
                errorLayout.setVisibility(View.VISIBLE);
            }
        }
    }
}
