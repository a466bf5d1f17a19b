/*
 * Shows a paged, pull-to-refresh list of folders from Constants.GET_LIB_FOLDER_LIST and opens
 * LiveMaterialLibFileActivity for a tapped folder. initView builds the adapter and listeners, and
 * init loads the first page. Every load goes through getLibFolderList, which reads the shared page
 * counter: page 1 replaces the list, later pages append, and a failed load steps the counter back.
 * Success and failure both end in refreshFinish, so the header and footer stop spinning.
 */
package tlh.onlineeducation.onlineteacher.ui.live.fragment;

import android.os.Bundle;
import android.view.View;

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
import tlh.onlineeducation.onlineteacher.base.Constants;
import tlh.onlineeducation.onlineteacher.base.LazyFragment;
import tlh.onlineeducation.onlineteacher.bean.FolderListBean;
import tlh.onlineeducation.onlineteacher.bean.RequestFolderBean;
import tlh.onlineeducation.onlineteacher.okgo.BaseResponse;
import tlh.onlineeducation.onlineteacher.okgo.LoadingCallback;
import tlh.onlineeducation.onlineteacher.ui.live.LiveMaterialLibFileActivity;
import tlh.onlineeducation.onlineteacher.ui.live.adapter.LiveMaterialAdapter;
import tlh.onlineeducation.onlineteacher.widget.recycler.RecyclerViewHelper;

public class LiveMaterialLibFragment extends LazyFragment {
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;
    @BindView(R.id.recycler)
    RecyclerView recycler;

    /**
     * One-based index of the last requested page; onRefresh resets it and onLoadMore advances it
     * before sending.
     */
    private int page = 1;
    private LiveMaterialAdapter adapter;
    /**
     * These request objects are reused; each load overwrites their fields and serializes them at
     * once, so later changes never alter a request already sent.
     */
    private RequestFolderBean requestFolderBean = new RequestFolderBean();
    private RequestFolderBean.PageBean pageBean = new RequestFolderBean.PageBean();
    private RequestFolderBean.DataBean dataBean = new RequestFolderBean.DataBean();

    @Override
    protected void initView(Bundle savedInstanceState) {
        initAdapter();
        initListener();
    }

    @Override
    protected void init() {
        getLibFolderList();
    }

    private void initListener(){
        refresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Advancing first makes the request ask for the next page, e.g. 2 after the first
                // load; onError undoes the step.
                page = page + 1;
                getLibFolderList();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page = 1;
                getLibFolderList();
            }
        });
    }

    private void initAdapter(){
        adapter = new LiveMaterialAdapter(activity, R.layout.adapter_live_material);
        adapter.openLoadAnimation();
        RecyclerViewHelper helper = new RecyclerViewHelper(activity, recycler);
        helper.setListViewForVertical(adapter);
        helper.setSpaceList(0, 0, 1, 1);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Bundle bundle = new Bundle();
                // Takes the record at the tapped position from this fragment's own adapter and
                // passes its id under the key "folderId".
                bundle.putInt("folderId", LiveMaterialLibFragment.this.adapter.getData().get(position).getId());
                startActivity(LiveMaterialLibFileActivity.class, bundle);
            }
        });
    }

    private void getLibFolderList(){
        pageBean.setCurrent(page);
        pageBean.setSize(10);

        dataBean.setName("");

        requestFolderBean.setPage(pageBean);
        requestFolderBean.setData(dataBean);

        OkGo.<BaseResponse<FolderListBean>>post(Constants.GET_LIB_FOLDER_LIST)
                .tag(this)
                .upJson(GsonUtils.toJson(requestFolderBean))
                .execute(new LoadingCallback<BaseResponse<FolderListBean>>() {
                    @Override
                    public void onSuccess(Response<BaseResponse<FolderListBean>> response) {
                        if (response != null && response.body() != null && response.body().getData() != null && response.body().getData().getRecords() != null){
                            // page still holds the value sent with the request, so page 1 replaces
                            // the list and any later page is appended; a reply without body, data
                            // or records changes nothing.
                            if (page == 1){
                                adapter.setNewData(response.body().getData().getRecords());
                            }else {
                                adapter.addData(response.body().getData().getRecords());
                            }
                        }
                        refreshFinish();
                    }

                    @Override
                    public void onError(Response<BaseResponse<FolderListBean>> response) {
                        super.onError(response);
                        // Keeps page at the last page that loaded: if page 3 fails it returns to 2
                        // and the next load-more asks for 3 again.
                        if (page > 1) {
                            page--;
                        }
                        refreshFinish();
                    }
                });
    }

    private void refreshFinish() {
        // refresh becomes null once bindings are cleared, so a late reply skips these view calls;
        // both finish calls run because one method serves refresh and load-more.
        if (refresh != null) {
            refresh.finishRefresh();
            refresh.finishLoadMore();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_live_material_layout;
    }
}
