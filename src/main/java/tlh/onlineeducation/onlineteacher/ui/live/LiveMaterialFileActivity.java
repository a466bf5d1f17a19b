/*
 * Shows a panel on the right edge that lists one folder's files page by page and sends a tapped
 * file to the board controller from AVManager. The folderId extra drives getFileList, which posts
 * a JSON page request and then either replaces or appends the adapter's rows. Pull to refresh
 * resets the shared page counter and load more advances it before each request. Images and mp4
 * files go to the board directly. Other types go through a transcoding task, after which a
 * "finishMaterial" event closes LiveMaterialDialogActivity and this panel finishes as well.
 */
package tlh.onlineeducation.onlineteacher.ui.live;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.DeviceUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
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
import tlh.onlineeducation.onlineteacher.bean.FileListBean;
import tlh.onlineeducation.onlineteacher.bean.MessageEvent;
import tlh.onlineeducation.onlineteacher.bean.RequestFileBean;
import tlh.onlineeducation.onlineteacher.okgo.BaseResponse;
import tlh.onlineeducation.onlineteacher.okgo.LoadingCallback;
import tlh.onlineeducation.onlineteacher.ui.live.adapter.LiveMaterialFileAdapter;
import tlh.onlineeducation.onlineteacher.utils.im.AVManager;
import tlh.onlineeducation.onlineteacher.widget.recycler.RecyclerViewHelper;

public class LiveMaterialFileActivity extends BaseActivity {
    @BindView(R.id.dialog_title)
    TextView dialogTitle;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;
    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.main_module)
    LinearLayout mainModule;
    private LiveMaterialFileAdapter adapter;
    /**
     * A 1-based page number shared by every request: onRefresh resets it, onLoadMore advances it
     * before calling getFileList, and onError rolls it back.
     */
    private int page = 1;
    /**
     * Stays -1 until init reads the extra; Bundle.getInt returns 0 when extras exist but hold no
     * folderId key.
     */
    private int folderId = -1;
    /**
     * These request objects are reused and refilled by each getFileList call rather than rebuilt.
     */
    private RequestFileBean requestFileBean = new RequestFileBean();
    private RequestFileBean.PageBean pageBean = new RequestFileBean.PageBean();
    private RequestFileBean.DataBean dataBean = new RequestFileBean.DataBean();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_material_file_dialog;
    }

    @Override
    protected void init(Bundle bundle) {
        Bundle extras = getIntent().getExtras();
        // Without extras no request is made, and the list stays empty until the user refreshes,
        // which then sends folderId -1.
        if (extras != null) {
            folderId = extras.getInt("folderId");
            getFileList();
        }
    }

    @Override
    protected void initView() {
        dialogTitle.setText("素材");
        adapterScreen();
        initAdapter();
        initListener();
    }

    private void initListener() {
        refresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                page++;
                getFileList();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page = 1;
                getFileList();
            }
        });
    }

    private void initAdapter() {
        adapter = new LiveMaterialFileAdapter(LiveMaterialFileActivity.this, R.layout.adapter_material_file);
        adapter.openLoadAnimation();
        RecyclerViewHelper helper = new RecyclerViewHelper(this, recycler);
        helper.setListViewForVertical(adapter);
        helper.setSpaceList(0, 0, 1, 1);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Each row's path is appended to Constants.MEDIA_URL to form the address handed to
                // the board.
                String url = Constants.MEDIA_URL + LiveMaterialFileActivity.this.adapter.getData().get(position).getPath();
                String type = LiveMaterialFileActivity.this.adapter.getData().get(position).getType();
                // Matching is exact and case-sensitive, so "PNG" or "mov" falls to the default
                // branch and is handled as a document that needs transcoding.
                switch (type) {
                    case "png":
                    case "jpg":
                    case "jpeg":
                        List<String> imgUrls = new ArrayList<>();
                        imgUrls.add(url);
                        // Images and videos leave both panels open, so more material can be added.
                        AVManager.getInstance().getBoardController().addImagesFile(imgUrls);
                        break;
                    case "mp4":
                        AVManager.getInstance().getBoardController().addVideoFile(url);
                        break;
                    default:
                        // An empty taskId means the file has no transcoding task yet, so
                        // fileTranscode asks the server to start one. Otherwise the existing
                        // task's progress is requested, the dialog panel is told to close and this
                        // panel finishes.
                        if (TextUtils.isEmpty(LiveMaterialFileActivity.this.adapter.getData().get(position).getTaskId())) {
                            fileTranscode(LiveMaterialFileActivity.this.adapter.getData().get(position).getId());
                        } else {
                            AVManager.getInstance().getBoardController().getFileTranscodeProgress(LiveMaterialFileActivity.this.adapter.getData().get(position).getTaskId());
                            MessageEvent event = new MessageEvent();
                            event.setKey("finishMaterial");
                            EventBus.getDefault().post(event);
                            finish();
                        }
                        break;
                }

            }
        });

    }

    private void getFileList() {
        // Requests page number page with 10 rows, filtered by folderId and an empty keyword.
        pageBean.setCurrent(page);
        pageBean.setSize(10);
        dataBean.setFolderId(folderId);
        dataBean.setKeyword("");
        requestFileBean.setPage(pageBean);
        requestFileBean.setData(dataBean);
        OkGo.<BaseResponse<FileListBean>>post(Constants.FILE_LIST).tag(this)// 请求方式和请求url
                .upJson(GsonUtils.toJson(requestFileBean))
                .execute(new LoadingCallback<BaseResponse<FileListBean>>(this) {
                    @Override
                    public void onSuccess(Response<BaseResponse<FileListBean>> response) {
                        // If any layer of the response is missing, the list is left untouched, but
                        // the spinners are still stopped.
                        if (response != null && response.body() != null && response.body().getData() != null && response.body().getData().getRecords() != null) {
                            // Page 1 replaces the rows (first load or refresh); later pages are
                            // appended.
                            if (page == 1) {
                                adapter.setNewData(response.body().getData().getRecords());
                            } else {
                                adapter.addData(response.body().getData().getRecords());
                            }
                        }
                        refreshFinish();
                    }

                    @Override
                    public void onError(Response<BaseResponse<FileListBean>> response) {
                        super.onError(response);
                        // Undoes the increment from onLoadMore so the next load asks for the same
                        // page again. For example, a failed page 3 leaves page at 2, and the next
                        // load more requests 3 again. Page 1 is never lowered.
                        if (page > 1) {
                            page--;
                        }
                        refreshFinish();
                    }
                });
    }

    private void refreshFinish() {
        // refresh becomes null once the view bindings are cleared, so a response that arrives
        // after that does nothing here.
        if (refresh != null) {
            // Both calls are made because this one method ends either a refresh or a load more.
            refresh.finishRefresh();
            refresh.finishLoadMore();
        }
    }

    /**
     * Sends {"id": id} to the transcode endpoint and turns the response data into a string, which
     * serves as the task id for the progress query. If the data is null, nothing further happens
     * and both panels stay open.
     */
    private void fileTranscode(int id) {
        try {
            JSONObject params = new JSONObject();
            params.put("id", id);
            OkGo.<BaseResponse<Object>>post(Constants.FILE_TRANSCODE).tag(this)// 请求方式和请求url
                    .upJson(params)
                    .execute(new LoadingCallback<BaseResponse<Object>>(this) {
                        @Override
                        public void onSuccess(Response<BaseResponse<Object>> response) {
                            if (response != null && response.body() != null && response.body().getData() != null) {
                                AVManager.getInstance().getBoardController().getFileTranscodeProgress(String.valueOf(response.body().getData()));
                                MessageEvent event = new MessageEvent();
                                event.setKey("finishMaterial");
                                EventBus.getDefault().post(event);
                                finish();
                            }
                        }
                    });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    // scale the panel from a 667x375 dp design to the current screen
    private void adapterScreen() {
        // Same sizing as LiveMaterialDialogActivity, so both panels cover the same area on the
        // right, for example 800x546 px on a 1334x750 px screen at density 2.
        int width = SizeUtils.dp2px(400) * ScreenUtils.getScreenWidth() / SizeUtils.dp2px(667);
        int height = SizeUtils.dp2px(273) * ScreenUtils.getScreenHeight() / SizeUtils.dp2px(375);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, height);
        if (DeviceUtils.isTablet()) {
            params.setMargins(0, 0, SizeUtils.dp2px(60) * ScreenUtils.getScreenWidth() / SizeUtils.dp2px(667), 0);
        } else {
            params.setMargins(0, SizeUtils.dp2px(60) * ScreenUtils.getScreenHeight() / SizeUtils.dp2px(375), SizeUtils.dp2px(90) * ScreenUtils.getScreenWidth() / SizeUtils.dp2px(667), 0);
        }
        mainModule.setLayoutParams(params);
    }

    @Override
    public void onAttachedToWindow() {
        // Moves the window to the end edge once it is attached, matching the dialog panel.
        super.onAttachedToWindow();
        Window window = getWindow();
        View decor = window.getDecorView();
        WindowManager.LayoutParams windowParams = (WindowManager.LayoutParams) decor.getLayoutParams();
        windowParams.gravity = Gravity.END;       // the dialog is display at right of the window
        getWindowManager().updateViewLayout(decor, windowParams);   // update dialog display to refresh the view
    }

    /**
     * Closes only this panel. Unlike the document path, it posts no finishMaterial, so the dialog
     * panel behind it stays open.
     */
    @OnClick(R.id.close)
    public void onViewClicked() {
        finish();
    }
}
