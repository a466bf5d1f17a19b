/*
 * Shows the files of one material folder in a paged, searchable list and lets the user open,
 * upload, rename and delete them. The folder id from the launching intent, together with the page
 * and keyword fields, feeds getFileList. That method posts a JSON page request and either replaces
 * the adapter's data (page 1) or appends to it. Search, pull-to-refresh, load-more and a finished
 * upload all go through it. Rename and delete start from a row's swipe menu, which stores the row
 * index in currentPosition before a popup confirms; the server callbacks later read that same
 * index to update the list in place. Tapping a row picks an image viewer, the video player, or a
 * download-then-open path by file extension.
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

import androidx.annotation.Nullable;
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
import com.lxj.xpopup.XPopup;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.FileCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;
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
import java.util.ArrayList;
import java.util.List;

import me.rosuh.filepicker.bean.FileItemBeanImpl;
import me.rosuh.filepicker.config.AbstractFileFilter;
import me.rosuh.filepicker.config.FilePickerManager;

import org.json.JSONException;
import org.json.JSONObject;

import tlh.onlineeducation.onlineteacher.R;
import tlh.onlineeducation.onlineteacher.base.BaseActivity;
import tlh.onlineeducation.onlineteacher.base.Constants;
import tlh.onlineeducation.onlineteacher.bean.FileListBean;
import tlh.onlineeducation.onlineteacher.bean.RequestFileBean;
import tlh.onlineeducation.onlineteacher.bean.SuccessBean;
import tlh.onlineeducation.onlineteacher.okgo.BaseResponse;
import tlh.onlineeducation.onlineteacher.okgo.LoadingCallback;
import tlh.onlineeducation.onlineteacher.ui.PlayVideoActivity;
import tlh.onlineeducation.onlineteacher.ui.material.adapter.MaterialFileAdapter;
import tlh.onlineeducation.onlineteacher.utils.SourceFileType;
import tlh.onlineeducation.onlineteacher.widget.ConfirmPop;
import tlh.onlineeducation.onlineteacher.widget.RenamePop;
import tlh.onlineeducation.onlineteacher.widget.recycler.RecyclerViewHelper;

public class MaterialFileActivity extends BaseActivity {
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
     * Search text sent with every list request. It follows each edit of the search box, so a later
     * refresh or load-more also sends whatever text is typed, even without pressing search.
     */
    private String keyword="";
    /**
     * 1-based page index: 1 makes the response replace the list, larger values append to it.
     */
    private int page=1;
    /**
     * Folder whose files are listed and into which uploads go; stays 0 when no extras are passed,
     * and getInt also yields 0 when "id" is missing.
     */
    private int folderId;
    private MaterialFileAdapter adapter;
    /**
     * These request objects are reused; each getFileList call overwrites their fields before Gson
     * serializes them, so the body reflects the current page, size, folderId and keyword.
     */
    private RequestFileBean requestFileBean=new RequestFileBean();
    private RequestFileBean.PageBean pageBean=new RequestFileBean.PageBean();
    private RequestFileBean.DataBean dataBean=new RequestFileBean.DataBean();
    /**
     * Adapter index of the row a rename or delete acts on; -1 until a swipe menu item is tapped.
     * The server callbacks read it after the reply arrives, so it must still point at the same row
     * then.
     */
    private int currentPosition=-1;
    protected LoadingDialog loadingDialog;
    private RenamePop renamePop;
    @Override
    protected void initView() {
        ((TextView) findViewById(R.id.title)).setText("素材");
        initPop();
        initAdapter();
        initListener();
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // Without extras no list request is made and the list stays empty.
        Bundle bundle=getIntent().getExtras();
        if (bundle!=null){
            folderId=bundle.getInt("id");
            getFileList();
        }
    }

    @OnClick({R.id.back, R.id.upload})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.upload:
                // Opens the file picker under request code 10401; onActivityResult matches the
                // same code to start the upload.
                FilePickerManager.INSTANCE
                        .from(this)
                        .forResult(10401);
                break;
        }
    }

    private void initPop(){
        // A single RenamePop is built and reused; its type 0 is the value onConfirm checks before
        // calling renameFile.
        renamePop= (RenamePop) new XPopup.Builder(activity)
                .hasShadowBg(true)
                .asCustom(new RenamePop(activity, 0,""));
        renamePop.setOnConfirmListener(new RenamePop.OnConfirmListener() {
            @Override
            public void onConfirm(int type, String text) {
                if (type==0){
                    // currentPosition was set by the swipe menu just before the popup was shown.
                    renameFile(adapter.getData().get(currentPosition).getId(),text);
                }
            }
        });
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
                if (s!=null){
                    keyword=s.toString();
                }
            }
        });
        search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action reloads. Page resets to 1 so the results replace the list
                // rather than being appended.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    KeyboardUtils.hideSoftInput(search);
                    keyword=search.getText().toString();
                    page=1;
                    getFileList();
                    return true;
                }
                return false;
            }
        });
        refresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Incremented before the request so it asks for the next page; onError rolls it
                // back if the request fails.
                page++;
                getFileList();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page=1;
                getFileList();
            }
        });
    }

    private void initAdapter() {
        recycler.setSwipeMenuCreator(swipeMenuCreator);
        recycler.setOnItemMenuClickListener(mMenuItemClickListener);
        adapter = new MaterialFileAdapter(this, R.layout.item_sub_source);
        adapter.openLoadAnimation();
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                showFile(MaterialFileActivity.this.adapter.getData().get(position));
            }
        });
        RecyclerViewHelper helper = new RecyclerViewHelper(this, recycler);
        helper.setListViewForVertical(adapter);
        helper.setSpaceList(0, 0, 17, 17);
    }

    private void getFileList() {
        // Page size is fixed at 10, so page 3 asks for rows 21 to 30.
        pageBean.setCurrent(page);
        pageBean.setSize(10);
        dataBean.setFolderId(folderId);
        dataBean.setKeyword(keyword);
        requestFileBean.setPage(pageBean);
        requestFileBean.setData(dataBean);
        OkGo.<BaseResponse<FileListBean>>post(Constants.FILE_LIST)
                .tag(this)
                .upJson(GsonUtils.toJson(requestFileBean))
                .execute(new LoadingCallback<BaseResponse<FileListBean>>(this) {
                    @Override
                    public void onSuccess(Response<BaseResponse<FileListBean>> response) {
                        // If any level of the response is null the list is left unchanged, but
                        // refreshFinish still stops the spinners.
                        if (response != null && response.body() != null && response.body().getData() != null
                                && response.body().getData().getRecords() != null) {
                            // Example: after two load-mores page is 3, so its records go after the
                            // 20 rows already shown; a refresh sets page to 1 and replaces them
                            // all.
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
                        // Undoes the load-more increment so the next attempt asks for the same
                        // page again; page never drops below 1 here.
                        if (page > 1) {
                            page--;
                        }
                        refreshFinish();
                    }
                });
    }

    /**
     * Sends folderId and the file as form fields, then reloads the list from page 1 with the
     * current keyword on success.
     */
    private void uploadFile(File file){
        OkGo.<BaseResponse<SuccessBean>>post(Constants.UPLOAD_FILE)
                .tag(this)
                .params("folderId",folderId)
                .params("file",file)
                .execute(new LoadingCallback<BaseResponse<SuccessBean>>(this) {
                    @Override
                    public void onSuccess(Response<BaseResponse<SuccessBean>> response) {
                        // Reset to page 1 so the reload replaces the list and includes the new
                        // file.
                        page = 1;
                        getFileList();
                    }
                });
    }

    private void deleteFile(int id){
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("id", id);
            // The body is a JSON object holding only the file id.
            OkGo.<BaseResponse<SuccessBean>>post(Constants.DELETE_FILE)
                    .tag(this)
                    .upJson(jsonObject)
                    .execute(new LoadingCallback<BaseResponse<SuccessBean>>() {
                        @Override
                        public void onSuccess(Response<BaseResponse<SuccessBean>> response) {
                            if (response != null && response.body() != null) {
                                // Removes the row locally at currentPosition instead of reloading.
                                // refreshFinish then shows the empty layout if that was the last
                                // row.
                                adapter.getData().remove(currentPosition);
                                adapter.notifyDataSetChanged();
                                refreshFinish();
                            }
                        }
                    });
        } catch (JSONException e) {
            // If building the JSON fails, no request is sent.
            e.printStackTrace();
        }
    }

    private void renameFile(int id,String name){
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("id", id);
            jsonObject.put("name", name);
            OkGo.<BaseResponse<SuccessBean>>post(Constants.UPDATE_FILE)
                    .tag(this)
                    .upJson(jsonObject)
                    .execute(new LoadingCallback<BaseResponse<SuccessBean>>() {
                        @Override
                        public void onSuccess(Response<BaseResponse<SuccessBean>> response) {
                            if (response != null && response.body() != null) {
                                // Only the local name is changed in place; the list is not
                                // reloaded from the server.
                                adapter.getData().get(currentPosition).setName(name);
                                adapter.notifyDataSetChanged();
                            }
                        }
                    });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * Runs after list loads (success or error) and after a delete. It stops both the refresh and
     * load-more animations and shows the empty layout exactly when the adapter holds no rows.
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
    private void showFile(FileListBean.RecordsBean recordsBean){
        if (recordsBean==null){
            return;
        }
        // Local file name is name, a dot, then type; for example name "notes" with type "pdf"
        // gives "notes.pdf".
        String fileName=recordsBean.getName()+"."+recordsBean.getType();
        Bundle bundle;
        // Matching is on the exact type string, so any other value, such as "PNG" in upper case,
        // falls through with no action.
        switch (recordsBean.getType()){
            case "png":
            case "jpg":
            case "jpeg":
                // Images are shown straight from the remote URL built from MEDIA_URL plus the
                // stored path.
                ImagePreview
                        .getInstance()
                        .setContext(activity)
                        .setShowDownButton(false)
                        .setImage(Constants.MEDIA_URL+recordsBean.getPath())
                        .start();
                break;
            case "mp4":
                bundle=new Bundle();
                // Unlike the other branches, the stored path is passed here without the MEDIA_URL
                // prefix, for both cover and video.
                bundle.putString("coverUrl",recordsBean.getPath());
                bundle.putString("videoUrl",recordsBean.getPath());
                startActivity(PlayVideoActivity.class,bundle);
                break;
            case "txt":
            case "pdf":
            case "xls":
            case "xlsx":
            case "ppt":
            case "pptx":
            case "doc":
            case "docx":
                downLoadFile(Constants.MEDIA_URL+recordsBean.getPath(),fileName);
                break;
        }
    }

    private void downLoadFile(String url, String fileName) {
        // A file of the same name already in the app download directory is opened at once. The
        // server copy is fetched only when no such local file exists.
        if (FileUtils.isFileExists(PathUtils.getExternalAppDownloadPath() + File.separator + fileName)) {
            openFile(this, PathUtils.getExternalAppDownloadPath() + File.separator + fileName);
        } else {
            // FileCallback shows no dialog of its own, so the download uses this activity's
            // loading dialog, closed again in both onSuccess and onError.
            showLoading();
            OkGo.<File>get(url)
                    .tag(this)
                    .execute(new FileCallback(PathUtils.getExternalAppDownloadPath(), fileName) {
                        @Override
                        public void onSuccess(Response<File> response) {
                            dismissLoading();
                            if (response!=null&&response.body()!=null){
                                if (response.body().exists()) {
                                    openFile(MaterialFileActivity.this, response.body().getPath());
                                }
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

    public void openFile(Context context, String filePath) {
        Intent intent = new Intent();
        File file = new File(filePath);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(Intent.ACTION_VIEW);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            Uri uri = FileProvider.getUriForFile(this, "tlh.onlineeducation.onlineteacher.uikit.fileprovider", file);
            // The MIME type comes from the file via FileUtil, and Android uses it to choose which
            // app can open the file.
            intent.setDataAndType(uri, FileUtil.getMIMEType(file));
        } else {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setDataAndType(Uri.fromFile(file), FileUtil.getMIMEType(file));
        }
        context.startActivity(intent);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the first picked path is uploaded; any further selections are ignored.
        if (data != null) {
            if (requestCode == 10401) {
                if (resultCode == RESULT_OK) {
                    List<String> paths = FilePickerManager.INSTANCE.obtainData();
                    if (paths.size() > 0) {
                        uploadFile(new File(paths.get(0)));
                    }
                }
            }
        }
    }


    /**
     * Keeps entries the user has already checked, plus any whose file type is a SourceFileType,
     * and drops the rest.
     */
    AbstractFileFilter aFilter = new AbstractFileFilter() {

        @Override
        public ArrayList<FileItemBeanImpl> doFilter(ArrayList<FileItemBeanImpl> listData) {
            ArrayList<FileItemBeanImpl> arr = new ArrayList<>();
            for (FileItemBeanImpl f : listData) {
                if (f.isChecked()) {
                    arr.add(f);
                    continue;
                }
                if (f.getFileType() instanceof SourceFileType) {
                    arr.add(f);
                }
            }
            return arr;
        }
    };

    /**
     * Every row gets the same two right-side items: index 0 is rename and index 1 is delete.
     * mMenuItemClickListener switches on these indices, so reordering them changes which action
     * runs.
     */
    private SwipeMenuCreator swipeMenuCreator = new SwipeMenuCreator() {
        @Override
        public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int position) {
            int width = getResources().getDimensionPixelSize(R.dimen.dp_62);
            int renameWidth = getResources().getDimensionPixelSize(R.dimen.dp_95);
            rightMenu.addMenuItem(new SwipeMenuItem(activity)
                    .setBackgroundColorResource(R.color.renameColor)
                    .setText("重命名")
                    .setTextColor(Color.WHITE)
                    .setWidth(renameWidth)
                    .setHeight(ViewGroup.LayoutParams.MATCH_PARENT));
            rightMenu.addMenuItem(new SwipeMenuItem(activity)
                    .setBackgroundColorResource(R.color.deleteColor)
                    .setText("删除")
                    .setTextColor(Color.WHITE)
                    .setWidth(width)
                    .setHeight(ViewGroup.LayoutParams.MATCH_PARENT));
        }
    };

    private OnItemMenuClickListener mMenuItemClickListener = new OnItemMenuClickListener() {

        @Override
        public void onItemClick(SwipeMenuBridge menuBridge, int position) {
            menuBridge.closeMenu();
            int direction = menuBridge.getDirection(); // 左侧还是右侧菜单。
            int menuPosition = menuBridge.getPosition(); // 菜单在RecyclerView的Item中的Position。

            switch (menuPosition){
                case 0:
                    // Returns early while the popup is open, so currentPosition is not overwritten
                    // in the middle of an edit.
                    if (renamePop == null || renamePop.isShow()) {
                        return;
                    }
                    currentPosition = position;
                    // The popup is prefilled with the row's current name before it is shown.
                    renamePop.setOriginalName(adapter.getData().get(position).getName());
                    renamePop.show();
                    break;
                case 1:
                    // Stores the row before asking for confirmation. The DELETE_FILE passed to ConfirmPop is
                    // the type checked in confirm.
                    currentPosition=position;
                    new XPopup.Builder(activity)
                            .asCustom(new ConfirmPop(activity, ConfirmPop.DELETE_FILE, new ConfirmPop.OnConfirmListener() {
                                @Override
                                public void confirm(int type) {
                                    if (type==ConfirmPop.DELETE_FILE){
                                        // currentPosition is read when the user confirms, not when
                                        // the menu was tapped.
                                        deleteFile(adapter.getData().get(currentPosition).getId());
                                    }
                                }
                            }))
                            .show();
                    break;
            }
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_material_file;
    }

    /**
     * Creates the dialog lazily, once, and does not show it again while it is already visible.
     */
    public void showLoading() {
        if (loadingDialog == null) {
            //可以链式调用，如果需要设置一些loading的属性。
            loadingDialog = new LoadingDialog().middle().withMsg(true).message("正在加载~");
        }
        if (loadingDialog.isShowing()) {
            return;
        }
        loadingDialog.showInActivity(this);
    }

    /**
     * Does nothing when no dialog has been created or it is already hidden.
     */
    public void dismissLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }
}
