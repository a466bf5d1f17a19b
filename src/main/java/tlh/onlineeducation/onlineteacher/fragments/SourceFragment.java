/*
 * Shows two lists of folders, the user's own materials and a shared material library, as two tabs
 * over one search box and one pull-to-refresh layout. The int field show picks the active tab.
 * Every search, refresh, load-more and empty-state decision branches on it to choose between two
 * parallel sets of page number, name filter, request bean and adapter. Each list is fetched from
 * the server ten rows per page; page 1 replaces the adapter's data and later pages append to it.
 * Own-material folders can be created, renamed and deleted through popups, and the rename and
 * delete popups act on the row index that the swipe menu stored in currentPosition.
 */
package tlh.onlineeducation.onlineteacher.fragments;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.KeyboardUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lxj.xpopup.XPopup;
import com.lzy.okgo.OkGo;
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

import org.json.JSONException;
import org.json.JSONObject;

import tlh.onlineeducation.onlineteacher.R;
import tlh.onlineeducation.onlineteacher.adapters.MaterialLibAdapter;
import tlh.onlineeducation.onlineteacher.adapters.MyMaterialAdapter;
import tlh.onlineeducation.onlineteacher.base.BaseFragment;
import tlh.onlineeducation.onlineteacher.base.Constants;
import tlh.onlineeducation.onlineteacher.bean.FolderListBean;
import tlh.onlineeducation.onlineteacher.bean.MessageEvent;
import tlh.onlineeducation.onlineteacher.bean.RequestFolderBean;
import tlh.onlineeducation.onlineteacher.bean.SuccessBean;
import tlh.onlineeducation.onlineteacher.okgo.BaseResponse;
import tlh.onlineeducation.onlineteacher.okgo.LoadingCallback;
import tlh.onlineeducation.onlineteacher.ui.material.MaterialFileActivity;
import tlh.onlineeducation.onlineteacher.ui.material.MaterialLibActivity;
import tlh.onlineeducation.onlineteacher.widget.ConfirmPop;
import tlh.onlineeducation.onlineteacher.widget.RenamePop;
import tlh.onlineeducation.onlineteacher.widget.recycler.RecyclerViewHelper;

public class SourceFragment extends BaseFragment {

    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.my_material_txt)
    TextView myMaterialTxt;
    @BindView(R.id.my_material_img)
    ImageView myMaterialImg;
    @BindView(R.id.material_lib_txt)
    TextView materialLibTxt;
    @BindView(R.id.material_lib_img)
    ImageView materialLibImg;
    @BindView(R.id.my_material)
    LinearLayout myMaterial;
    @BindView(R.id.material_lib)
    LinearLayout materialLib;
    @BindView(R.id.search)
    EditText search;
    @BindView(R.id.my_material_recycler)
    SwipeRecyclerView myMaterialRecycler;
    @BindView(R.id.material_lib_recycler)
    SwipeRecyclerView materialLibRecycler;
    @BindView(R.id.error_layout)
    LinearLayout errorLayout;
    @BindView(R.id.create_file)
    ImageView createFile;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;

    /**
     * Popup built in initPop with type 0; its confirm callback renames the row stored in
     * currentPosition.
     */
    private RenamePop renamePop;
    private MyMaterialAdapter myMaterialAdapter;
    private MaterialLibAdapter materialLibAdapter;

    /**
     * Popup built in initPop with type 2; its confirm callback creates a folder with the entered
     * name.
     */
    private RenamePop createFolderPop;

    /**
     * Request body for the own-material list. It and its page and data parts are reused and
     * changed in place by each getMyFolderList call before Gson serializes them.
     */
    private RequestFolderBean requestFolderBean = new RequestFolderBean();
    private RequestFolderBean.PageBean pageBean = new RequestFolderBean.PageBean();
    private RequestFolderBean.DataBean dataBean = new RequestFolderBean.DataBean();
    /**
     * One-based page of the own-material list: refresh and search reset it to 1, load-more
     * increments it, and a failed fetch steps it back.
     */
    private int page = 1;
    /**
     * Name filter sent for the own-material list. The text watcher keeps it in step with the
     * search box while show is 0, so it survives tab switches.
     */
    private String folderName = "";

    /**
     * Same request state for the library list, used by getLibFolderList, so paging or filtering
     * one tab leaves the other tab's position untouched.
     */
    private RequestFolderBean requestLibFolderBean = new RequestFolderBean();
    private RequestFolderBean.PageBean libPageBean = new RequestFolderBean.PageBean();
    private RequestFolderBean.DataBean libDataBean = new RequestFolderBean.DataBean();
    private int libPage = 1;
    private String libFolderName = "";

    private int show = 0;//0:我的素材， 1：素材库
    /**
     * Adapter index of the row whose swipe menu was last tapped, -1 until then. The rename and
     * delete confirm callbacks run later and read it instead of receiving the index.
     */
    private int currentPosition = -1;

    /**
     * Builds the same right-side menu for every row: rename is added first, then delete, so their
     * menu positions are 0 and 1 as the click listener below expects.
     */
    private SwipeMenuCreator swipeMenuCreator = new SwipeMenuCreator() {
        @Override
        public void onCreateMenu(SwipeMenu swipeLeftMenu, SwipeMenu swipeRightMenu, int viewType) {
            int width = getResources().getDimensionPixelSize(R.dimen.dp_62);
            int renameWidth = getResources().getDimensionPixelSize(R.dimen.dp_95);
            // MATCH_PARENT height makes each button as tall as the row it slides out of.
            int height = ViewGroup.LayoutParams.MATCH_PARENT;

            SwipeMenuItem renameItem = new SwipeMenuItem(activity)
                    .setBackgroundColorResource(R.color.renameColor)
                    .setText("重命名")
                    .setTextColor(Color.WHITE)
                    .setWidth(renameWidth)
                    .setHeight(height);
            swipeRightMenu.addMenuItem(renameItem); // 添加菜单到右侧。

            SwipeMenuItem deleteItem = new SwipeMenuItem(activity)
                    .setBackgroundColorResource(R.color.deleteColor)
                    .setText("删除")
                    .setTextColor(Color.WHITE)
                    .setWidth(width)
                    .setHeight(height);
            swipeRightMenu.addMenuItem(deleteItem);// 添加菜单到右侧。
        }
    };

    /**
     * Handles taps on swipe menu items, dispatching on the item's index within the menu;
     * adapterPosition gives the row.
     */
    private final OnItemMenuClickListener mMenuItemClickListener = new OnItemMenuClickListener() {
        @Override
        public void onItemClick(SwipeMenuBridge menuBridge, int adapterPosition) {
            menuBridge.closeMenu();
            int direction = menuBridge.getDirection();
            int position = menuBridge.getPosition(); // 菜单在RecyclerView的Item中的Position。
            if (position == 0) {
                // Skips the tap while the rename popup is already showing, so the original name
                // and currentPosition are not overwritten mid-edit.
                if (renamePop != null && !renamePop.isShow()) {
                    if (show == 0) {
                        renamePop.setOriginalName(myMaterialAdapter.getData().get(adapterPosition).getName());
                    } else {
                        renamePop.setOriginalName(materialLibAdapter.getData().get(adapterPosition).getName());
                    }
                    // Stored for the rename confirm callback in initPop, which reads the row back
                    // from this field.
                    currentPosition = adapterPosition;
                    renamePop.show();
                }
            } else if (position == 1) {
                // Stored before the confirm popup opens, because the callback fires only after the
                // user confirms and reads the index from this field.
                currentPosition = adapterPosition;
                new XPopup.Builder(activity)
                        .asCustom(new ConfirmPop(activity, ConfirmPop.DELETE_FOLDER, new ConfirmPop.OnConfirmListener() {
                            @Override
                            public void confirm(int type) {
                                // Deletion goes ahead only for the confirm type it asked for, with
                                // the own-material tab showing and a row chosen.
                                if (type == ConfirmPop.DELETE_FOLDER) {
                                    if (show == 0) {
                                        if (currentPosition != -1) {
                                            deleteFolder(myMaterialAdapter.getData().get(currentPosition).getId());
                                        }
                                    }
                                }
                            }
                        }))
                        .show();
            }
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_source;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // This fragment hides the back button and sets its own title text.
        back.setVisibility(View.GONE);
        title.setText("素材库");

        // initMyMaterialAdapter and initMaterialLibAdapter must create the adapters before
        // initListener attaches item-click listeners to them.
        initPop();
        initMyMaterialAdapter();
        initMaterialLibAdapter();
        initListener();
    }

    @Override
    protected void init() {
        // Loads page 1 of both lists up front, so a tab switch shows data that is already fetched.
        getMyFolderList();
        getLibFolderList();
    }

    private void initListener() {
        // The keyboard's search action starts a fresh search on the active tab: it resets that
        // tab's page to 1 and uses the box text as its name filter.
        search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    KeyboardUtils.hideSoftInput(search);
                    if (show == 0) {
                        page = 1;
                        folderName = search.getText().toString();
                        getMyFolderList();
                    } else {
                        libPage = 1;
                        libFolderName = search.getText().toString();
                        getLibFolderList();
                    }
                    // Returning true consumes the search action; any other IME action returns
                    // false and gets the default handling.
                    return true;
                }
                return false;
            }
        });

        search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s != null) {
                    if (show == 0) {
                        folderName = s.toString();
                    } else {
                        libFolderName = s.toString();
                    }
                }
            }
        });

        // Pull-down reloads the active tab from page 1; pull-up asks for the next page, which the
        // fetch's error handler rolls back on failure. Example: on page 3 a failed load-more moves
        // page to 4 and back to 3, so the next pull-up asks for page 4 again.
        refresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                if (show == 0) {
                    page = 1;
                    getMyFolderList();
                } else {
                    libPage = 1;
                    getLibFolderList();
                }
            }

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                if (show == 0) {
                    page++;
                    getMyFolderList();
                } else {
                    libPage++;
                    getLibFolderList();
                }
            }
        });

        // Own-material folders open MaterialFileActivity with the folder id under key id.
        myMaterialAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Bundle bundle = new Bundle();
                bundle.putInt("id", myMaterialAdapter.getData().get(position).getId());
                startActivity(MaterialFileActivity.class, bundle);
            }
        });

        // Library folders open MaterialLibActivity with the folder id under id and its name under
        // title.
        materialLibAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Bundle bundle = new Bundle();
                bundle.putInt("id", materialLibAdapter.getData().get(position).getId());
                bundle.putString("title", materialLibAdapter.getData().get(position).getName());
                startActivity(MaterialLibActivity.class, bundle);
            }
        });
    }

    private void initMyMaterialAdapter() {
        // Only the own-material list gets a swipe menu creator and menu click listener here.
        myMaterialRecycler.setSwipeMenuCreator(swipeMenuCreator);
        myMaterialRecycler.setOnItemMenuClickListener(mMenuItemClickListener);

        myMaterialAdapter = new MyMaterialAdapter(activity, R.layout.adapter_my_material);
        myMaterialAdapter.openLoadAnimation();

        RecyclerViewHelper recyclerViewHelper = new RecyclerViewHelper(activity, myMaterialRecycler);
        recyclerViewHelper.setListViewForVertical(myMaterialAdapter);
        recyclerViewHelper.setSpaceList();
    }

    private void initMaterialLibAdapter() {
        // The library list reuses the adapter_my_material row layout.
        materialLibAdapter = new MaterialLibAdapter(activity, R.layout.adapter_my_material);
        materialLibAdapter.openLoadAnimation();

        RecyclerViewHelper recyclerViewHelper = new RecyclerViewHelper(activity, materialLibRecycler);
        recyclerViewHelper.setListViewForVertical(materialLibAdapter);
        recyclerViewHelper.setSpaceList();
    }

    @OnClick({R.id.my_material, R.id.material_lib, R.id.create_file})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.my_material:
                // show is set before switchTab. switchTab puts the new tab's filter into the
                // search box, which fires the text watcher, and the watcher must already see the
                // new show so it writes that filter back to the same tab's field rather than the
                // other tab's.
                show = 0;
                switchTab(show);
                break;
            case R.id.material_lib:
                show = 1;
                switchTab(show);
                break;
            case R.id.create_file:
                if (createFolderPop != null) {
                    createFolderPop.show();
                }
                break;
        }
    }

    private void initPop() {
        // Both popups are built once and reused. Type 0 marks the rename popup and type 2 the
        // create popup, and each confirm listener checks for its own type.
        renamePop = (RenamePop) new XPopup.Builder(activity)
                .hasShadowBg(true)
                .asCustom(new RenamePop(activity, 0, ""));
        renamePop.setOnConfirmListener(new RenamePop.OnConfirmListener() {
            @Override
            public void onConfirm(int type, String newName) {
                if (type == 0) {
                    // Renaming is applied only while the own-material tab is shown, to the row
                    // saved in currentPosition by the swipe menu.
                    if (show == 0) {
                        renameFolder(myMaterialAdapter.getData().get(currentPosition).getId(), newName);
                    }
                }
            }
        });

        createFolderPop = (RenamePop) new XPopup.Builder(activity)
                .hasShadowBg(true)
                .asCustom(new RenamePop(activity, 2, ""));
        createFolderPop.setOnConfirmListener(new RenamePop.OnConfirmListener() {
            @Override
            public void onConfirm(int type, String newName) {
                if (type == 2) {
                    createFolder(newName);
                }
            }
        });
    }

    /**
     * 我的素材列表
     */
    private void getMyFolderList() {
        // Fills the shared request bean with the current page, a fixed page size of 10 and the
        // name filter, then posts it as JSON; tag(this) groups the request under this fragment for
        // OkGo's cancel-by-tag.
        pageBean.setCurrent(page);
        pageBean.setSize(10);
        dataBean.setName(folderName);
        requestFolderBean.setPage(pageBean);
        requestFolderBean.setData(dataBean);
        OkGo.<BaseResponse<FolderListBean>>post(Constants.GET_FOLDER_LIST)
                .tag(this)
                .upJson(GsonUtils.toJson(requestFolderBean))
                .execute(new LoadingCallback<BaseResponse<FolderListBean>>() {
                    @Override
                    public void onSuccess(Response<BaseResponse<FolderListBean>> response) {
                        // Each level of the reply is checked for null. If any level is missing or
                        // records is null, the adapter keeps its data and only the refresh state
                        // is ended.
                        if (response != null) {
                            if (response.body() != null) {
                                if (response.body().getData() != null) {
                                    if (response.body().getData().getRecords() != null) {
                                        // Page 1 replaces the list, so a new search or refresh
                                        // drops earlier rows; later pages are appended. Example:
                                        // pages 1 and 2 of 10 rows each leave 20 rows.
                                        if (page == 1) {
                                            myMaterialAdapter.setNewData(response.body().getData().getRecords());
                                        } else {
                                            myMaterialAdapter.addData(response.body().getData().getRecords());
                                        }
                                    }
                                }
                            }
                        }
                        refreshFinish();
                    }

                    @Override
                    public void onError(Response<BaseResponse<FolderListBean>> response) {
                        // The base error handling runs first, then the page rollback.
                        super.onError(response);
                        // Rolls back the load-more increment so the failed page is requested again
                        // next time; page never drops below 1 here.
                        if (page > 1) {
                            page--;
                        }
                        // Ends the refresh or load-more animation on failure too, so the layout is
                        // not left spinning.
                        refreshFinish();
                    }
                });
    }

    /**
     * 素材库列表
     */
    private void getLibFolderList() {
        // Same flow as getMyFolderList for the library tab, with its own page, filter and request
        // bean and a different endpoint.
        libPageBean.setCurrent(libPage);
        libPageBean.setSize(10);
        libDataBean.setName(libFolderName);
        requestLibFolderBean.setPage(libPageBean);
        requestLibFolderBean.setData(libDataBean);
        OkGo.<BaseResponse<FolderListBean>>post(Constants.GET_LIB_FOLDER_LIST)
                .tag(this)
                .upJson(GsonUtils.toJson(requestLibFolderBean))
                .execute(new LoadingCallback<BaseResponse<FolderListBean>>() {
                    @Override
                    public void onSuccess(Response<BaseResponse<FolderListBean>> response) {
                        if (response != null) {
                            if (response.body() != null) {
                                if (response.body().getData() != null) {
                                    if (response.body().getData().getRecords() != null) {
                                        // libPage, not page, decides between replacing and
                                        // appending.
                                        if (libPage == 1) {
                                            materialLibAdapter.setNewData(response.body().getData().getRecords());
                                        } else {
                                            materialLibAdapter.addData(response.body().getData().getRecords());
                                        }
                                    }
                                }
                            }
                        }
                        refreshFinish();
                    }

                    @Override
                    public void onError(Response<BaseResponse<FolderListBean>> response) {
                        super.onError(response);
                        // Same rollback as the own-material list, on libPage, so the next library
                        // pull-up retries the failed page.
                        if (libPage > 1) {
                            libPage--;
                        }
                        refreshFinish();
                    }
                });
    }

    /**
     * 创建文件夹
     */
    private void createFolder(String name) {
        JSONObject jsonObject = new JSONObject();
        try {
            // The only field sent is the new name. If put throws JSONException, it is printed and
            // no request is sent.
            jsonObject.put("name", name);
            OkGo.<BaseResponse<SuccessBean>>post(Constants.CREATE_FOLDER)
                    .tag(this)
                    .upJson(jsonObject)
                    .execute(new LoadingCallback<BaseResponse<SuccessBean>>() {
                        @Override
                        public void onSuccess(Response<BaseResponse<SuccessBean>> response) {
                            if (response != null) {
                                if (response.body() != null) {
                                    // After a folder is created, the list is fetched again from
                                    // page 1 instead of the new item being inserted locally.
                                    page = 1;
                                    getMyFolderList();
                                }
                            }
                        }
                    });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 删除文件夹
     */
    private void deleteFolder(int id) {
        JSONObject jsonObject = new JSONObject();
        try {
            // Only the folder id goes into the delete request body.
            jsonObject.put("id", id);
            pageBean.setCurrent(page);
            pageBean.setSize(10);
            dataBean.setName(folderName);
            requestFolderBean.setPage(pageBean);
            requestFolderBean.setData(dataBean);
            OkGo.<BaseResponse<SuccessBean>>post(Constants.DELETE_FOLDER)
                    .tag(this)
                    .upJson(jsonObject)
                    .execute(new LoadingCallback<BaseResponse<SuccessBean>>() {
                        @Override
                        public void onSuccess(Response<BaseResponse<SuccessBean>> response) {
                            if (response != null) {
                                if (response.body() != null) {
                                    // On success the row at currentPosition is removed locally
                                    // instead of refetching, and refreshFinish then shows the
                                    // empty layout if that was the last row.
                                    myMaterialAdapter.getData().remove(currentPosition);
                                    myMaterialAdapter.notifyDataSetChanged();
                                    refreshFinish();
                                }
                            }
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 重命名文件夹
     */
    private void renameFolder(int id, String name) {
        JSONObject jsonObject = new JSONObject();
        try {
            // The request carries both the folder id and the new name.
            jsonObject.put("id", id);
            jsonObject.put("name", name);
            pageBean.setCurrent(page);
            pageBean.setSize(10);
            dataBean.setName(folderName);
            requestFolderBean.setPage(pageBean);
            requestFolderBean.setData(dataBean);
            OkGo.<BaseResponse<SuccessBean>>post(Constants.UPDATE_FOLDER)
                    .tag(this)
                    .upJson(jsonObject)
                    .execute(new LoadingCallback<BaseResponse<SuccessBean>>() {
                        @Override
                        public void onSuccess(Response<BaseResponse<SuccessBean>> response) {
                            if (response != null) {
                                if (response.body() != null) {
                                    // On success only the local row's name changes and the list is
                                    // redrawn; nothing is refetched.
                                    myMaterialAdapter.getData().get(currentPosition).setName(name);
                                    myMaterialAdapter.notifyDataSetChanged();
                                }
                            }
                        }
                    });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * The parameter shadows the field show; the caller passes the field after setting it.
     */
    private void switchTab(int show) {
        KeyboardUtils.hideSoftInput(activity);
        // Ends any running refresh or load-more from the tab being left and, since show already
        // holds the new tab, re-evaluates the empty layout for that tab.
        refreshFinish();
        switch (show) {
            case 0:
                // The active tab gets black 15sp text, a visible indicator image and a visible
                // list; the other tab gets 14sp text and a hidden indicator and list.
                myMaterialTxt.setTextColor(getResources().getColor(R.color.textBlack));
                myMaterialImg.setVisibility(View.VISIBLE);
                myMaterialTxt.setTextSize(15);
                myMaterialRecycler.setVisibility(View.VISIBLE);

                materialLibTxt.setTextColor(getResources().getColor(R.color.textMaterial));
                materialLibImg.setVisibility(View.INVISIBLE);
                materialLibTxt.setTextSize(14);
                materialLibRecycler.setVisibility(View.GONE);

                // The create-folder button is shown only on the own-material tab.
                createFile.setVisibility(View.VISIBLE);
                // Restores this tab's saved filter into the box and places the cursor at its end.
                search.setText(folderName);
                search.setSelection(folderName.length());
                break;
            case 1:
                myMaterialTxt.setTextColor(getResources().getColor(R.color.textMaterial));
                myMaterialImg.setVisibility(View.INVISIBLE);
                myMaterialTxt.setTextSize(14);
                myMaterialRecycler.setVisibility(View.GONE);

                materialLibTxt.setTextColor(getResources().getColor(R.color.textBlack));
                materialLibImg.setVisibility(View.VISIBLE);
                materialLibTxt.setTextSize(15);
                materialLibRecycler.setVisibility(View.VISIBLE);

                createFile.setVisibility(View.GONE);
                search.setText(libFolderName);
                search.setSelection(libFolderName.length());
                break;
            default:
                break;
        }
    }

    /**
     * Ends both the refresh and load-more animations, whichever was running, then shows
     * errorLayout when the active tab's adapter is empty and hides it otherwise.
     */
    private void refreshFinish() {
        // refresh and errorLayout become null after unbind clears the bound views, so this guard
        // covers replies that arrive after the view is gone.
        if (refresh != null) {
            refresh.finishRefresh();
            refresh.finishLoadMore();

            if (show == 0) {
                if (myMaterialAdapter.getData().size() > 0) {
                    errorLayout.setVisibility(View.GONE);
                } else {
                    errorLayout.setVisibility(View.VISIBLE);
                }
            } else {
                if (materialLibAdapter.getData().size() > 0) {
                    errorLayout.setVisibility(View.GONE);
                } else {
                    errorLayout.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @Override
    public void onMessageEvent(MessageEvent event) {
        super.onMessageEvent(event);
        // A MessageEvent with key refreshMaterial reloads the own-material list from page 1; the
        // library list is not reloaded here.
        if (event != null && "refreshMaterial".equals(event.getKey())) {
            page = 1;
            getMyFolderList();
        }
    }
}
