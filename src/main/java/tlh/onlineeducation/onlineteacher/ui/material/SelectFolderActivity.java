/*
 * Lets the user pick one folder from a paged list and copy a file into it, or create a new folder
 * through a popup. init reads the file id and fetches page 1. Each successful fetch rebuilds
 * selectList, a per-row flag list shared with SelectFolderAdapter, and clears folderId. Tapping a
 * row updates those flags and folderId. The add button posts fileId and folderId, and closes the
 * screen once the copy succeeds. Both ids use -1 to mean none.
 */
package tlh.onlineeducation.onlineteacher.ui.material;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lxj.xpopup.XPopup;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import tlh.onlineeducation.onlineteacher.R;
import tlh.onlineeducation.onlineteacher.base.BaseActivity;
import tlh.onlineeducation.onlineteacher.base.Constants;
import tlh.onlineeducation.onlineteacher.bean.FolderListBean;
import tlh.onlineeducation.onlineteacher.bean.MessageEvent;
import tlh.onlineeducation.onlineteacher.bean.RequestFolderBean;
import tlh.onlineeducation.onlineteacher.bean.SuccessBean;
import tlh.onlineeducation.onlineteacher.okgo.BaseResponse;
import tlh.onlineeducation.onlineteacher.okgo.LoadingCallback;
import tlh.onlineeducation.onlineteacher.ui.material.adapter.SelectFolderAdapter;
import tlh.onlineeducation.onlineteacher.widget.RenamePop;
import tlh.onlineeducation.onlineteacher.widget.recycler.RecyclerViewHelper;

/**
 * 选择文件夹
 */
public class SelectFolderActivity extends BaseActivity {
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.error_layout)
    LinearLayout errorLayout;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;

    private SelectFolderAdapter adapter;
    /**
     * Built once in initPop; the create-folder button reuses it.
     */
    private RenamePop createFolderPop;
    private int page = 1;
    private RequestFolderBean requestFolderBean = new RequestFolderBean();
    private RequestFolderBean.PageBean pageBean = new RequestFolderBean.PageBean();
    private RequestFolderBean.DataBean dataBean = new RequestFolderBean.DataBean();
    /**
     * The id of the highlighted folder, or -1 when no row is highlighted.
     */
    private int folderId = -1;
    /**
     * The file to copy; stays -1 only when the intent carries no extras, because a bundle without
     * the key gives 0 from getInt.
     */
    private int fileId = -1;
    /**
     * The same list instance is handed to the adapter, so changes show after notifyDataSetChanged.
     * After each load it holds one entry per row.
     */
    private List<Boolean>selectList=new ArrayList<>();

    @Override
    protected void initView() {
        title.setText("选择文件夹");

        initPop();
        initAdapter();

        initListener();
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        Bundle bundle = this.getIntent().getExtras();
        if (bundle != null) {
            fileId = bundle.getInt("fileId");
        }
        // Fetches even without extras, so the folder list is visible while add stays blocked.
        getMyFolderList();
    }

    @OnClick({R.id.back, R.id.create_folder, R.id.add})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                this.finish();
                break;
            case R.id.create_folder:
                // Shows the popup only if it exists and is not already showing.
                if (createFolderPop != null) {
                    if (!createFolderPop.isShow()) {
                        createFolderPop.show();
                    }
                }
                break;
            case R.id.add:
                // Both ids must be set before copyFile runs; each missing one gets its own toast.
                if (fileId == -1) {
                    ToastUtils.showShort("无效的文件");
                    return;
                }
                if (folderId == -1) {
                    ToastUtils.showShort("请选择文件夹");
                    return;
                }
                copyFile();
                break;
            default:
                break;
        }
    }

    private void initPop() {
        // Casts back to RenamePop so its confirm-listener setter can be reached; 2 is the type the
        // confirm handler checks.
        createFolderPop = (RenamePop) new XPopup.Builder(activity)
                .hasShadowBg(true) //默认背景有颜色，设为false就透明了
                .asCustom(new RenamePop(activity, 2, ""));
        createFolderPop.setOnConfirmListener(new RenamePop.OnConfirmListener() {
            @Override
            public void onConfirm(int type, String name) {
                // Only confirmations of type 2, the type this popup was built with, create a
                // folder.
                if (type == 2) {
                    createFolder(name);
                }
            }
        });
    }

    private void initListener() {
        refresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                page++;
                getMyFolderList();
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                page = 1;
                getMyFolderList();
            }
        });

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Tapping the selected row clears its flag and folderId, and tapping any other row
                // makes it the only one selected, with its id in folderId.
                folderId = SelectFolderActivity.this.adapter.getData().get(position).getId();
                // With flags [F,T,F], tapping row 1 gives [F,F,F] and folderId -1, while tapping
                // row 2 gives [F,F,T] and folderId set to row 2's id.
                for(int i=0;i<selectList.size();i++){
                    if(i==position){
                        if(selectList.get(i)){
                            selectList.set(i,false);
                            folderId = -1;
                        }else{
                            selectList.set(i,true);
                        }
                    }else{
                        selectList.set(i,false);
                    }
                }
                SelectFolderActivity.this.adapter.notifyDataSetChanged();
            }
        });
    }

    private void initAdapter() {
        // selectList goes in by reference, so the flags the tap handler sets are what the adapter
        // draws.
        adapter = new SelectFolderAdapter(this, selectList, R.layout.adapter_select_folder);
        adapter.openLoadAnimation();

        RecyclerViewHelper recyclerViewHelper = new RecyclerViewHelper(this, recycler);
        recyclerViewHelper.setListViewForVertical(adapter);
        recyclerViewHelper.setSpaceList(0, 0, 15, 15);
    }

    /**
     * Requests the current page with a page size of 10 and posts the reused beans as JSON.
     */
    private void getMyFolderList() {
        pageBean.setCurrent(page);
        pageBean.setSize(10);
        dataBean.setName("");
        requestFolderBean.setPage(pageBean);
        requestFolderBean.setData(dataBean);
        OkGo.<BaseResponse<FolderListBean>>post(Constants.GET_FOLDER_LIST).tag(this)
                .upJson(GsonUtils.toJson(requestFolderBean))
                .execute(new LoadingCallback<BaseResponse<FolderListBean>>() {
                    @Override
                    public void onSuccess(Response<BaseResponse<FolderListBean>> response) {
                        if (response != null && response.body() != null && response.body().getData() != null &&
                                response.body().getData().getRecords() != null) {
                            // Page 1 replaces the rows, and later pages append to them.
                            if (page == 1) {
                                adapter.setNewData(response.body().getData().getRecords());
                            } else {
                                adapter.addData(response.body().getData().getRecords());
                            }
                            // Flags are rebuilt all false after every successful load, including
                            // load-more. Any highlight is dropped, and folderId with it.
                            folderId = -1;
                            selectList.clear();
                            for(int i=0;i<adapter.getData().size();i++){
                                selectList.add(false);
                            }
                            adapter.notifyDataSetChanged();
                        }
                        refreshFinish();
                    }

                    @Override
                    public void onError(Response<BaseResponse<FolderListBean>> response) {
                        super.onError(response);
                        // Rolls back a failed load-more so that page is asked for again; page 1 is
                        // never lowered.
                        if (page > 1) {
                            page--;
                        }
                        refreshFinish();
                    }
                });
    }

    /**
     * Posts {"name": name}. There is no onError override here, so only a successful response
     * triggers the event and the reload.
     */
    private void createFolder(String name) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("name", name);
            OkGo.<BaseResponse<SuccessBean>>post(Constants.CREATE_FOLDER).tag(this)
                    .upJson(jsonObject)
                    .execute(new LoadingCallback<BaseResponse<SuccessBean>>() {
                        @Override
                        public void onSuccess(Response<BaseResponse<SuccessBean>> response) {
                            if (response != null && response.body() != null) {
                                // The "refreshMaterial" event lets other subscribers reload, then
                                // this list is fetched again from page 1.
                                MessageEvent messageEvent = new MessageEvent();
                                messageEvent.setKey("refreshMaterial");
                                EventBus.getDefault().post(messageEvent);
                                page = 1;
                                getMyFolderList();
                            }
                        }
                    });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts fileId and folderId. onSuccess does not inspect the response body: any successful
     * response toasts and finishes.
     */
    private void copyFile() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("fileId", fileId);
            jsonObject.put("folderId", folderId);
            OkGo.<BaseResponse<SuccessBean>>post(Constants.COPY_FILE).tag(this)
                    .upJson(jsonObject)
                    .execute(new LoadingCallback<BaseResponse<SuccessBean>>() {
                        @Override
                        public void onSuccess(Response<BaseResponse<SuccessBean>> response) {
                            ToastUtils.showShort("添加成功");
                            SelectFolderActivity.this.finish();
                        }
                    });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Ends both spinners and shows the error layout when no folders are loaded.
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

    /**
     * The layout BaseActivity inflates for this screen.
     */
    @Override
    protected int getLayoutId() {
        return R.layout.activity_select_folder;
    }
}
