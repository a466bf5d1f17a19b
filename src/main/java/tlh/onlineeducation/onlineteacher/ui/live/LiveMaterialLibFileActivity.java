/*
 * Shows a paged list of files from one material-library folder and, when the teacher taps one,
 * adds it to the live whiteboard through AVManager's board controller, then closes. The folder
 * comes from the launching intent; initData posts a page request and its callback either replaces
 * or appends rows, while the refresh layout's pull and load-more gestures move the shared page
 * counter and call initData again. Images and videos go straight to the board. Other files go
 * through a transcode request first when they have no task id. Every path that reaches the board
 * posts a "finishMaterial" MessageEvent on EventBus before finishing.
 */
package tlh.onlineeducation.onlineteacher.ui.live;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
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
import tlh.onlineeducation.onlineteacher.bean.LibFileBean;
import tlh.onlineeducation.onlineteacher.bean.MessageEvent;
import tlh.onlineeducation.onlineteacher.bean.RequestFileBean;
import tlh.onlineeducation.onlineteacher.okgo.BaseResponse;
import tlh.onlineeducation.onlineteacher.okgo.LoadingCallback;
import tlh.onlineeducation.onlineteacher.ui.live.adapter.LiveMaterialLibFileAdapter;
import tlh.onlineeducation.onlineteacher.utils.im.AVManager;
import tlh.onlineeducation.onlineteacher.widget.recycler.RecyclerViewHelper;

public class LiveMaterialLibFileActivity extends BaseActivity {

    @BindView(R.id.dialog_title)
    TextView dialogTitle;
    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;
    @BindView(R.id.main_module)
    LinearLayout mainModule;

    /**
     * One-based page number sent to the server. Load-more raises it before the request and onError
     * lowers it again, so a failed load of page 3 leaves it at 2 and the next load-more retries
     * page 3. It never drops below 1.
     */
    private int page = 1;
    /**
     * Stays -1 unless the intent carries extras. With extras but no "folderId" key, Bundle.getInt
     * yields 0.
     */
    private int folderId = -1;

    private LiveMaterialLibFileAdapter adapter;
    /**
     * These request beans are reused by every initData call, which overwrites page, size, folder
     * and keyword just before serialising them.
     */
    private RequestFileBean requestFileBean = new RequestFileBean();
    private RequestFileBean.PageBean pageBean = new RequestFileBean.PageBean();
    private RequestFileBean.DataBean dataBean = new RequestFileBean.DataBean();

    @Override
    protected void initView() {
        dialogTitle.setText("素材");
        adapterScreen();
        initAdapter();
        initListener();

    }

    @Override
    protected void init(Bundle bundle) {
        // Only an intent with extras loads the first page here. Without extras the list stays
        // empty until a pull-to-refresh, which then asks for folder -1.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            folderId = extras.getInt("folderId");
            initData();
        }

    }

    private void initListener() {
        refresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Advance first so the request asks for the next page; the callback appends
                // because page is no longer 1.
                page++;
                initData();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Resetting to 1 makes the callback replace the adapter data instead of appending.
                page = 1;
                initData();
            }
        });
    }

    private void initAdapter() {
        adapter = new LiveMaterialLibFileAdapter(this, R.layout.adapter_material_file);
        adapter.openLoadAnimation();
        RecyclerViewHelper recyclerViewHelper = new RecyclerViewHelper(this, recycler);
        recyclerViewHelper.setListViewForVertical(adapter);
        recyclerViewHelper.setSpaceList(0, 0, 1, 1);
        // Rows are looked up through the activity's adapter field by the clicked position, so the
        // row's type, path, id and taskId all come from the current data list.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                MessageEvent messageEvent = new MessageEvent();
                messageEvent.setKey("finishMaterial");
                // The item path is treated as relative and joined onto the media base URL, for
                // example MEDIA_URL + "a/b.png".
                String url = Constants.MEDIA_URL + LiveMaterialLibFileActivity.this.adapter.getData().get(position).getPath();
                int type;
                // The switch on the extension is case-sensitive: "png", "jpg" and "jpeg" become 0
                // to 2 and "mp4" becomes 3. Anything else, including "PNG" or "pdf", becomes 4 and
                // takes the transcoding path.
                switch (LiveMaterialLibFileActivity.this.adapter.getData().get(position).getType()) {
                    case "png":
                        type = 0;
                        break;
                    case "jpg":
                        type = 1;
                        break;
                    case "jpeg":
                        type = 2;
                        break;
                    case "mp4":
                        type = 3;
                        break;
                    default:
                        type = 4;
                        break;
                }
                switch (type) {
                    case 0:
                    case 1:
                    case 2:
                        // The board's image call takes a list, so the single URL is wrapped in a
                        // one-element list.
                        List<String> strings = new ArrayList<>();
                        strings.add(url);
                        AVManager.getInstance().getBoardController().addImagesFile(strings);
                        // The event is posted after the board call and before finish, so listeners
                        // see the material already sent to the board.
                        EventBus.getDefault().post(messageEvent);
                        finish();
                        break;
                    case 3:
                        AVManager.getInstance().getBoardController().addVideoFile(url);
                        EventBus.getDefault().post(messageEvent);
                        finish();
                        break;
                    case 4:
                        // Documents need transcoding before they can be shown on the board
                        if (TextUtils.isEmpty(LiveMaterialLibFileActivity.this.adapter.getData().get(position).getTaskId())) {
                            // With no task id yet, a transcode is requested by file id. The
                            // activity stays open until that request succeeds, and a failure or
                            // empty response leaves it open.
                            fileTranscode(LiveMaterialLibFileActivity.this.adapter.getData().get(position).getId());
                        } else {
                            // A file that already has a task id skips the request, and its
                            // progress is queried at once.
                            AVManager.getInstance().getBoardController().getFileTranscodeProgress(LiveMaterialLibFileActivity.this.adapter.getData().get(position).getTaskId());
                            EventBus.getDefault().post(messageEvent);
                            finish();
                        }
                        break;
                }

            }
        });
    }

    private void initData() {
        pageBean.setCurrent(page);
        // Pages are fixed at 10 records, and the empty keyword means no search filter is sent.
        pageBean.setSize(10);
        dataBean.setFolderId(folderId);
        dataBean.setKeyword("");
        requestFileBean.setPage(pageBean);
        requestFileBean.setData(dataBean);
        OkGo.<BaseResponse<LibFileBean>>post(Constants.GET_LIB_FILE_LIST)
                .tag(this)
                .upJson(GsonUtils.toJson(requestFileBean))
                .execute(new LoadingCallback<BaseResponse<LibFileBean>>(this) {
                    @Override
                    public void onSuccess(Response<BaseResponse<LibFileBean>> response) {
                        // Any missing level of the response leaves the list unchanged, but
                        // refreshFinish still runs so the spinner stops.
                        if (response != null && response.body() != null && response.body().getData() != null && response.body().getData().getRecords() != null) {
                            if (page == 1) {
                                adapter.setNewData(response.body().getData().getRecords());
                            } else {
                                adapter.addData(response.body().getData().getRecords());
                            }
                        }
                        refreshFinish();
                    }

                    @Override
                    public void onError(Response<BaseResponse<LibFileBean>> response) {
                        super.onError(response);
                        // Rolls back the increment from onLoadMore so the failed page is requested
                        // again next time. A failed page 1 stays at 1.
                        if (page > 1) {
                            page--;
                        }
                        refreshFinish();
                    }
                });

    }

    private void refreshFinish() {
        // The callback can arrive after the bound views were cleared to null by unbind, hence the
        // check.
        if (refresh != null) {
            // Both are ended because the same callback serves the pull-to-refresh and load-more
            // gestures, and the code does not track which one started it.
            refresh.finishRefresh();
            refresh.finishLoadMore();
        }
    }

    private void fileTranscode(int id) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("id", id);
            OkGo.<BaseResponse<Object>>post(Constants.FILE_TRANSCODE)
                    .tag(this)
                    .upJson(jsonObject)
                    .execute(new LoadingCallback<BaseResponse<Object>>(this) {
                        @Override
                        public void onSuccess(Response<BaseResponse<Object>> response) {
                            // The returned data is used as the transcode task id through
                            // String.valueOf. A null data field does nothing, so the screen stays
                            // open.
                            if (response != null && response.body() != null && response.body().getData() != null) {
                                AVManager.getInstance().getBoardController().getFileTranscodeProgress(String.valueOf(response.body().getData()));
                                MessageEvent messageEvent = new MessageEvent();
                                messageEvent.setKey("finishMaterial");
                                EventBus.getDefault().post(messageEvent);
                                finish();
                            }
                        }
                    });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void adapterScreen() {
        // Sizes scale a 400×273 dp box by the screen against a 667×375 dp reference. With density
        // 2 and a 1334 px wide screen: 800 × 1334 / 1334 = 800 px wide. The multiplication runs
        // before the division, so integer truncation happens only once.
        int width = SizeUtils.dp2px(400) * ScreenUtils.getScreenWidth() / SizeUtils.dp2px(667);
        int height = SizeUtils.dp2px(273) * ScreenUtils.getScreenHeight() / SizeUtils.dp2px(375);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(width, height);
        // Tablets get only a right margin. Phones also get a top margin scaled the same way, for
        // example 60 dp against the 375 dp reference height.
        if (DeviceUtils.isTablet()) {
            int rightMargin = SizeUtils.dp2px(60) * ScreenUtils.getScreenWidth() / SizeUtils.dp2px(667);
            layoutParams.setMargins(0, 0, rightMargin, 0);
        } else {
            int topMargin = SizeUtils.dp2px(60) * ScreenUtils.getScreenHeight() / SizeUtils.dp2px(375);
            int rightMargin = SizeUtils.dp2px(90) * ScreenUtils.getScreenWidth() / SizeUtils.dp2px(667);
            layoutParams.setMargins(0, topMargin, rightMargin, 0);
        }
        mainModule.setLayoutParams(layoutParams);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Pinning the window to the right edge is what makes the right margin set in adapterScreen
        // measure from the screen's right side.
        View decorView = getWindow().getDecorView();//获取windows窗体View
        WindowManager.LayoutParams layoutParams = (WindowManager.LayoutParams) decorView.getLayoutParams();//获取布局
        layoutParams.gravity = Gravity.END;//设置为右对齐
        getWindowManager().updateViewLayout(decorView, layoutParams);//重新设置
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_live_material_lib_file;
    }


    @OnClick(R.id.close)
    public void onViewClicked() {
        finish();
    }
}
