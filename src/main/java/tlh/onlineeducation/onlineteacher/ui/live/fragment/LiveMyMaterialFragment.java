/*
 * Shows a paged, pull-to-refresh list of folders from Constants.GET_FOLDER_LIST and opens
 * LiveMaterialFileActivity for a tapped folder. initView wires the adapter and refresh listener,
 * then init loads the first page. getMyFolderList sends the current page, with ten records per
 * page, and its callback uses that same counter to choose between replacing and appending, or
 * rolls it back on failure. Both outcomes call refreshFinish to end any running refresh or
 * load-more animation.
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
import tlh.onlineeducation.onlineteacher.ui.live.LiveMaterialFileActivity;
import tlh.onlineeducation.onlineteacher.ui.live.adapter.LiveMaterialAdapter;
import tlh.onlineeducation.onlineteacher.widget.recycler.RecyclerViewHelper;

public class LiveMyMaterialFragment extends LazyFragment {

    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;
    @BindView(R.id.recycler)
    RecyclerView recycler;

    /**
     * Page most recently requested, starting at 1; reset by pull-to-refresh and raised by
     * load-more.
     */
    private int page = 1;
    private LiveMaterialAdapter adapter;
    /**
     * Shared request holders rewritten on every load; the JSON is built from them before sending,
     * so reuse does not affect earlier requests.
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
        getMyFolderList();
    }

    private void initListener(){
        refresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The counter moves before the call so the next page is fetched, e.g. from 1 to 2;
                // a failure moves it back.
                page = page + 1;
                getMyFolderList();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page = 1;
                getMyFolderList();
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
                // The id of the folder at the clicked position goes to the next activity under the
                // key "folderId".
                bundle.putInt("folderId", LiveMyMaterialFragment.this.adapter.getData().get(position).getId());
                startActivity(LiveMaterialFileActivity.class, bundle);
            }
        });
    }

    private void getMyFolderList(){
        pageBean.setCurrent(page);
        pageBean.setSize(10);

        dataBean.setName("");

        requestFolderBean.setPage(pageBean);
        requestFolderBean.setData(dataBean);

        OkGo.<BaseResponse<FolderListBean>>post(Constants.GET_FOLDER_LIST)
                .tag(this)
                .upJson(GsonUtils.toJson(requestFolderBean))
                .execute(new LoadingCallback<BaseResponse<FolderListBean>>() {
                    @Override
                    public void onSuccess(Response<BaseResponse<FolderListBean>> response) {
                        if (response != null && response.body() != null && response.body().getData() != null && response.body().getData().getRecords() != null){
                            // Compared against the page that was requested: 1 means a first load
                            // or refresh and replaces the rows, higher pages add to the end; null
                            // body, data or records leave the list as it was.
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
                        // Restores the last page that succeeded, so after a failed page 4 the
                        // counter is 3 and load-more retries 4; page 1 never drops below 1.
                        if (page > 1) {
                            page--;
                        }
                        refreshFinish();
                    }
                });
    }

    private void refreshFinish() {
        // Guards against replies arriving after unbind has set refresh to null; both finish calls
        // run since the same path ends either gesture.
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
