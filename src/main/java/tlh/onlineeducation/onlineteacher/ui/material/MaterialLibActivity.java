/*
 * Shows a paged, searchable list of the files in one folder, whose id and title come from the
 * launching intent's extras. init reads the extras and starts the first fetch. initData posts the
 * page number, a page size of 10, the folder id and the keyword as JSON, then either replaces or
 * extends the adapter's rows. Tapping a row routes by file type to an image preview, to a download
 * that then opens in an external viewer, or to the video player. Swiping a row shows one menu item
 * that opens SelectFolderActivity with that file's id. page, keyword and the three reused request
 * beans are shared state that every fetch reads.
 */
package tlh.onlineeducation.onlineteacher.ui.material;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import butterknife.BindView;
import butterknife.OnClick;

import cc.shinichi.library.ImagePreview;
import cc.shinichi.library.tool.file.FileUtil;

import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.PathUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.coder.zzq.smartshow.dialog.LoadingDialog;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.FileCallback;
import com.lzy.okgo.model.Response;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.yanzhenjie.recyclerview.OnItemMenuClickListener;
import com.yanzhenjie.recyclerview.SwipeMenu;
import com.yanzhenjie.recyclerview.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.SwipeMenuItem;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import java.io.File;

import tlh.onlineeducation.onlineteacher.R;
import tlh.onlineeducation.onlineteacher.base.BaseActivity;
import tlh.onlineeducation.onlineteacher.base.Constants;
import tlh.onlineeducation.onlineteacher.bean.LibFileBean;
import tlh.onlineeducation.onlineteacher.bean.RequestFileBean;
import tlh.onlineeducation.onlineteacher.okgo.BaseResponse;
import tlh.onlineeducation.onlineteacher.okgo.LoadingCallback;
import tlh.onlineeducation.onlineteacher.ui.PlayVideoActivity;
import tlh.onlineeducation.onlineteacher.ui.material.adapter.MaterialLibFileAdapter;
import tlh.onlineeducation.onlineteacher.widget.recycler.RecyclerViewHelper;

/**
 * 教学资料文件列表
 */
public class MaterialLibActivity extends BaseActivity {
    /**
     * These view fields are assigned by MaterialLibActivity_ViewBinding and set back to null by
     * its unbind, which is why refreshFinish checks refresh and errorLayout for null.
     */
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.search)
    EditText search;
    @BindView(R.id.recycler)
    SwipeRecyclerView recycler;
    @BindView(R.id.error_layout)
    LinearLayout errorLayout;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;

    /**
     * Holds the rows on screen; the row-tap and swipe-menu listeners index into its data by
     * adapter position.
     */
    private MaterialLibFileAdapter adapter;
    /**
     * A 1-based page number, sent as the page's current value. Search and pull-to-refresh reset it
     * to 1, and load-more increments it. A failed load-more steps it back, so if page 3 fails,
     * page returns to 2 and the next load-more asks for 3 again.
     */
    private int page = 1;
    /**
     * Kept in step with the search box by the TextWatcher, but it only reaches the server on the
     * next fetch.
     */
    private String keyword = "";
    /**
     * The same three request beans are reused; each initData overwrites their fields before
     * serializing them, so one instance of each is enough.
     */
    private RequestFileBean requestFileBean = new RequestFileBean();
    private RequestFileBean.PageBean pageBean = new RequestFileBean.PageBean();
    private RequestFileBean.DataBean dataBean = new RequestFileBean.DataBean();

    /**
     * Taken from the "id" extra; Bundle.getInt gives 0 if the extra bundle exists but has no such
     * key.
     */
    private int folderId;

    @Override
    protected void initView() {
        initAdapter();

        initListener();
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        Bundle bundle = this.getIntent().getExtras();
        // Without extras no first fetch is made, and the title stays unset.
        if (bundle != null) {
            folderId = bundle.getInt("id");
            title.setText(bundle.getString("title"));
            initData();
        }
    }

    @OnClick({R.id.back})
    public void onViewClicked() {
        this.finish();
    }

    private void initListener() {
        search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only stores the text; typing alone never reloads the list.
                if (s != null) {
                    keyword = s.toString();
                }
            }
        });

        search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action reloads. Returning true consumes that event,
                // and other actions return false so their default handling still runs.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    KeyboardUtils.hideSoftInput(search);
                    // Resetting to page 1 makes the results replace the current rows instead of
                    // being appended to them.
                    page = 1;
                    keyword = search.getText().toString();
                    initData();
                    return true;
                }
                return false;
            }
        });

        refresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                page++;
                initData();
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                page = 1;
                initData();
            }
        });
    }

    private void initAdapter() {
        // Both objects are instance-field initializers, so they already exist when initView runs.
        recycler.setSwipeMenuCreator(swipeMenuCreator);
        recycler.setOnItemMenuClickListener(mMenuItemClickListener);

        adapter = new MaterialLibFileAdapter(this, R.layout.adapter_material_lib);
        adapter.openLoadAnimation();
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Uses the outer adapter field to get the typed record, since the listener's
                // parameter is the raw BaseQuickAdapter.
                showFile(MaterialLibActivity.this.adapter.getData().get(position));
            }
        });
        RecyclerViewHelper recyclerViewHelper = new RecyclerViewHelper(activity, recycler);
        recyclerViewHelper.setListViewForVertical(adapter);
        recyclerViewHelper.setSpaceList(0, 0, 15, 15);
    }

    /**
     * Fills the reused beans from page, folderId and keyword, and posts them as JSON tagged with
     * this activity. LoadingCallback receives the activity here.
     */
    private void initData() {
        pageBean.setCurrent(page);
        pageBean.setSize(10);
        dataBean.setFolderId(folderId);
        dataBean.setKeyword(keyword);
        requestFileBean.setPage(pageBean);
        requestFileBean.setData(dataBean);
        OkGo.<BaseResponse<LibFileBean>>post(Constants.GET_LIB_FILE_LIST).tag(this)
                .upJson(GsonUtils.toJson(requestFileBean))
                .execute(new LoadingCallback<BaseResponse<LibFileBean>>(this) {
                    @Override
                    public void onSuccess(Response<BaseResponse<LibFileBean>> response) {
                        // If any link in the response chain is null, the rows are left unchanged,
                        // but refreshFinish still runs so the spinners stop.
                        if (response != null && response.body() != null && response.body().getData() != null &&
                                response.body().getData().getRecords() != null) {
                            // Page 1 replaces the list, and any later page appends to it.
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
                        // again; page 1 is never lowered.
                        if (page > 1) {
                            page--;
                        }
                        refreshFinish();
                    }
                });
    }

    /**
     * Stops both the refresh and the load-more animation, because the caller does not track which
     * one started. It shows the error layout whenever the adapter is empty, for example after a
     * failed first page or a page-1 response with zero records.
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
     * Does nothing for a null record. Matching on the type is case-sensitive, so a type such as
     * "PDF" reaches the default branch and nothing opens.
     */
    private void showFile(LibFileBean.RecordsBean bean) {
        if (bean == null) {
            return;
        }
        // Joins the name and the type, so a name "notes" with type "pdf" becomes "notes.pdf". This
        // is the local download name and the key for reusing an earlier download.
        String fileName = bean.getName() + "." + bean.getType();
        Bundle bundle = new Bundle();
        switch (bean.getType()) {
            case "jpg":
            case "png":
            case "jpeg":
                ImagePreview
                        .getInstance()
                        // 上下文，必须是activity，不需要担心内存泄漏，本框架已经处理好；
                        .setContext(activity)
                        .setShowDownButton(false)
                        //只有一张图片的情况，可以直接传入这张图片的url
                        .setImage(Constants.MEDIA_URL + bean.getPath())
                        //开启预览
                        .start();
                break;
            case "ppt":
            case "pptx":
            case "xls":
            case "xlsx":
            case "txt":
            case "doc":
            case "docx":
            case "pdf":
                // Office documents, text files and PDFs are downloaded and opened by another app,
                // while images are previewed from the full URL.
                downLoadFile(Constants.MEDIA_URL + bean.getPath(), fileName);
                break;
            case "mp4":
                // Video rows pass the record's path as stored, without the MEDIA_URL prefix, under
                // both the cover and the video key.
                bundle.putString("coverUrl", bean.getPath());
                bundle.putString("videoUrl", bean.getPath());
                startActivity(PlayVideoActivity.class, bundle);
                break;
            default:
                break;
        }
    }

    /**
     * Looks in the app's external download directory for a file with this exact name and opens it
     * if one is there, with no request made. Otherwise it downloads the file to that name and
     * opens it when the download completes. The check uses the name only, so two records with the
     * same name and type share one local file.
     */
    private void downLoadFile(String url, String fileName) {
        if (FileUtils.isFileExists(PathUtils.getExternalAppDownloadPath() + File.separator + fileName)) {
            openFile(this, PathUtils.getExternalAppDownloadPath() + File.separator + fileName);
        } else {
            // The loading dialog stays up during the download and is dismissed in both onSuccess
            // and onError.
            showLoading();
            OkGo.<File>get(url).tag(this).execute(new FileCallback(PathUtils.getExternalAppDownloadPath(), fileName) {
                @Override
                public void onSuccess(Response<File> response) {
                    dismissLoading();
                    // Opens the file only if the callback's returned file exists on disk.
                    if (response != null && response.body() != null && response.body().exists()) {
                        openFile(MaterialLibActivity.this, response.body().getPath());
                    }
                }

                @Override
                public void onError(Response<File> response) {
                    super.onError(response);
                    dismissLoading();
                    ToastUtils.showShort("文件下载出错");
                }
            });
        }
    }

    public void openFile(Context context, String localPath) {
        Intent intent = new Intent();
        File file = new File(localPath);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(Intent.ACTION_VIEW);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            Uri contentUri = FileProvider
                    .getUriForFile(this, "tlh.onlineeducation.onlineteacher.uikit.fileprovider", file);
            intent.setDataAndType(contentUri, FileUtil.getMIMEType(file));
        } else {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setDataAndType(Uri.fromFile(file), FileUtil.getMIMEType(file));
        }
        context.startActivity(intent);
    }

    /**
     * Builds one right-side item, "添加", sized from dp_95 and as tall as the row, so its menu
     * position is always 0.
     */
    private SwipeMenuCreator swipeMenuCreator = new SwipeMenuCreator() {
        @Override
        public void onCreateMenu(SwipeMenu swipeLeftMenu, SwipeMenu swipeRightMenu, int viewType) {
            int width = getResources().getDimensionPixelSize(R.dimen.dp_62);
            width = getResources().getDimensionPixelSize(R.dimen.dp_95);
            // MATCH_PARENT 自适应高度，保持和内容一样高；也可以指定菜单具体高度，也可以用WRAP_CONTENT。
            // 添加橙色的“添加”按钮
            SwipeMenuItem addItem = new SwipeMenuItem(activity)
                    .setBackgroundColorResource(R.color.textOrange)
                    .setText("添加")
                    .setTextColor(Color.WHITE)
                    .setWidth(width)
                    .setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            swipeRightMenu.addMenuItem(addItem);// 添加一个按钮到右侧侧菜单。
        }
    };
    /**
     * RecyclerView的Item的Menu点击监听。
     */
    private OnItemMenuClickListener mMenuItemClickListener = new OnItemMenuClickListener() {
        @Override
        public void onItemClick(SwipeMenuBridge menuBridge, int adapterPosition) {
            // Closes the menu before navigating, so the row is not left open on return.
            menuBridge.closeMenu();

            int direction = menuBridge.getDirection(); // 左侧还是右侧菜单。
            int menuPosition = menuBridge.getPosition(); // 菜单在RecyclerView的Item中的Position。

            // Position 0 is the single item the creator adds.
            if (menuPosition == 0) {
                Bundle bundle = new Bundle();
                // The key "fileId" is the one SelectFolderActivity.init reads.
                bundle.putInt("fileId", adapter.getData().get(adapterPosition).getId());
                startActivity(SelectFolderActivity.class, bundle);
            }
        }
    };

    /**
     * Created lazily on the first showLoading, then reused.
     */
    protected LoadingDialog loadingDialog;

    public void showLoading() {
        if (null == loadingDialog) {
            loadingDialog = new LoadingDialog()
                    .middle()
                    .withMsg(true)
                    .message("正在加载~");
        }
        // Skips showing again while the dialog is already visible.
        if (!loadingDialog.isShowing()) {
            loadingDialog.showInActivity(this);
        }
    }

    public void dismissLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * The layout BaseActivity inflates for this screen.
     */
    @Override
    protected int getLayoutId() {
        return R.layout.activity_material_lib;
    }
}
