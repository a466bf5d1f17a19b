/*
 * Lists a class's homework 10 rows at a time, filtered by the search box text, and opens a
 * correction screen for a tapped row. A search, a pull-to-refresh or a "refresh"/"homework" event
 * reloads from page 1. Load-more appends the next page and rolls the page back if it fails. Every
 * request reads the keyword straight from the EditText, so the filter is whatever is typed at the
 * time of the load.
 */
package tlh.onlineeducation.onlineteacher.ui.clazz.fragment;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.KeyboardUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import tlh.onlineeducation.onlineteacher.R;
import tlh.onlineeducation.onlineteacher.base.Constants;
import tlh.onlineeducation.onlineteacher.base.LazyFragment;
import tlh.onlineeducation.onlineteacher.bean.HomeworkBean;
import tlh.onlineeducation.onlineteacher.bean.MessageEvent;
import tlh.onlineeducation.onlineteacher.bean.RequestListBean;
import tlh.onlineeducation.onlineteacher.okgo.BaseResponse;
import tlh.onlineeducation.onlineteacher.okgo.LoadingCallback;
import tlh.onlineeducation.onlineteacher.ui.clazz.CorrectingHomeworkActivity;
import tlh.onlineeducation.onlineteacher.ui.clazz.adapter.HomeworkAdapter;
import tlh.onlineeducation.onlineteacher.widget.recycler.RecyclerViewHelper;

public class HomeworkFragment extends LazyFragment {
    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;
    @BindView(R.id.error_layout)
    LinearLayout errorLayout;
    @BindView(R.id.keyword)
    EditText keyword;

    private HomeworkAdapter adapter;
    private RequestListBean bean = new RequestListBean();
    private RequestListBean.PageBean pageBean = new RequestListBean.PageBean();
    private RequestListBean.DataBean dataBean = new RequestListBean.DataBean();
    private int clazzId;
    /**
     * This is a 1-based page number. Refresh, search and the event reset it to 1.
     */
    private int page = 1;
    /**
     * The list mode comes from the arguments. It is passed to the adapter and on to the correction
     * screen.
     */
    private int type;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_homework;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {

    }

    @Override
    protected void init() {
        Bundle bundle = getArguments();
        // Without arguments no adapter, listeners or request are set up.
        if (bundle != null) {
            clazzId = bundle.getInt("id");
            type = bundle.getInt("type");
            initAdapter();
            initListener();
            initData();
        }
    }

    /**
     * This needs the bound recycler, so it runs from init, after binding.
     */
    private void initAdapter() {
        adapter = new HomeworkAdapter(activity, type, R.layout.adapter_homework);
        adapter.openLoadAnimation();
        RecyclerViewHelper helper = new RecyclerViewHelper(activity, recycler);
        helper.setListViewForVertical(adapter);
        helper.setSpaceList(0, 0, 19, 19);
    }

    private void initListener() {
        refresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page is raised before initData reads it. onError takes it back if the load
                // fails.
                page++;
                initData();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page = 1;
                initData();
            }
        });
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.correcting) {
                    Bundle bundle = new Bundle();
                    // The list type is passed on so the next screen can follow the same mode.
                    bundle.putSerializable("bean", HomeworkFragment.this.adapter.getData().get(position));
                    bundle.putInt("type", type);
                    startActivity(CorrectingHomeworkActivity.class, bundle);
                }
            }
        });
        keyword.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action reloads. Returning true consumes it; other
                // actions fall through to the default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    KeyboardUtils.hideSoftInput(keyword);
                    page = 1;
                    initData();
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * The keyword is read from the box every time, so a load-more after editing the text, without
     * searching, uses the new text for the later pages.
     */
    private void initData() {
        pageBean.setCurrent(page);
        pageBean.setSize(10);
        dataBean.setClazzId(clazzId);
        dataBean.setKeyword(keyword.getText().toString().trim());
        bean.setPage(pageBean);
        bean.setData(dataBean);
        OkGo.<BaseResponse<HomeworkBean>>post(Constants.COURSE_HOMEWORK)
                .tag(this)
                .upJson(GsonUtils.toJson(bean))
                .execute(new LoadingCallback<BaseResponse<HomeworkBean>>(this) {
                    @Override
                    public void onSuccess(Response<BaseResponse<HomeworkBean>> response) {
                        if (response.body() != null && response.body().getData() != null) {
                            HomeworkBean bean = response.body().getData();
                            if (bean != null && bean.getRecords() != null) {
                                // Page 1 replaces the rows and any later page appends. Null data
                                // leaves the list unchanged but still finishes the refresh.
                                if (page == 1)
                                    adapter.setNewData(bean.getRecords());
                                else
                                    adapter.addData(bean.getRecords());
                            }
                        }
                        refreshFinish();
                    }

                    @Override
                    public void onError(Response<BaseResponse<HomeworkBean>> response) {
                        super.onError(response);
                        // Rolling back the page lets the next load-more retry the same page. Page
                        // 1 stays at 1.
                        if (page > 1) {
                            page--;
                        }
                        refreshFinish();
                    }
                });
    }

    /**
     * Stops both spinners. The empty-state layout shows when the adapter has no rows after a load,
     * whether it succeeded or failed.
     */
    private void refreshFinish() {
        if (refresh != null) {
            refresh.finishRefresh();
            refresh.finishLoadMore();
        }
        if (errorLayout != null) {
            if (adapter.getData().size() > 0)
                errorLayout.setVisibility(View.GONE);
            else errorLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onMessageEvent(MessageEvent event) {
        super.onMessageEvent(event);
        // Only this key pair triggers a reload, which goes back to page 1 using the current search
        // text.
        if (event != null && "refresh".equals(event.getKey()) && "homework".equals(event.getKeyword())) {
            page = 1;
            initData();
        }
    }
}
