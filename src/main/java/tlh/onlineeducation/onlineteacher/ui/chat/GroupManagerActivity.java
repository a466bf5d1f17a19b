/*
 * Lists every member of one group, loads them page by page, lets the user tick rows, and removes
 * the ticked members from the group. init reads the group id and name from the launching intent
 * and requests the first page from sequence 0. Each page is appended to the adapter, and the next
 * page is requested until the returned sequence is 0. After that, the error layout shows only if
 * no rows arrived. A successful removal empties the list and reloads it from the start, which also
 * clears every tick.
 */
package tlh.onlineeducation.onlineteacher.ui.chat;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.tencent.imsdk.v2.V2TIMGroupMemberFullInfo;
import com.tencent.imsdk.v2.V2TIMGroupMemberInfoResult;
import com.tencent.imsdk.v2.V2TIMGroupMemberOperationResult;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMValueCallback;

import java.util.ArrayList;
import java.util.List;

import tlh.onlineeducation.onlineteacher.R;
import tlh.onlineeducation.onlineteacher.base.BaseActivity;
import tlh.onlineeducation.onlineteacher.bean.GroupManagerBean;
import tlh.onlineeducation.onlineteacher.ui.chat.adapter.GroupManagerAdapter;
import tlh.onlineeducation.onlineteacher.widget.recycler.RecyclerViewHelper;

/**
 * 群管理
 */
public class GroupManagerActivity extends BaseActivity {

    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.manager)
    TextView manager;
    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.error_layout)
    LinearLayout errorLayout;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;

    private GroupManagerAdapter adapter;
    private Intent intent;
    /**
     * Passed unchanged as the member filter on every page request.
     */
    int role = 0;
    /**
     * Group id from the "id" extra, used both to page through members and to remove them.
     */
    private String id;
    private String name;

    @Override
    protected void initView() {
        title.setText("选择学员");
        manager.setText("移除学员");
        manager.setVisibility(View.VISIBLE);
        // Both refresh gestures are turned off because initData loads every page on its own.
        refresh.setEnableRefresh(false);//是否启用下拉刷新
        refresh.setEnableLoadMore(false);//是否启用上拉加载

        initAdapter();
        initListener();
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        intent = getIntent();
        id = intent.getStringExtra("id");
        name = intent.getStringExtra("groupName");

        initData(0);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_group_manager;
    }

    @OnClick({R.id.back, R.id.manager})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.manager:

                // Collects the user IDs of the ticked rows. With nothing ticked the list is empty
                // and is still sent in the removal request.
                List<String> ids = new ArrayList<>();
                for (int i=0;i<adapter.getData().size();i++){
                    if (adapter.getData().get(i).isSelect()){
                        ids.add(adapter.getData().get(i).getMemberFullInfo().getUserID());
                    }
                }
                //踢学员出群聊
                V2TIMManager.getGroupManager().kickGroupMember(id, ids, "辣鸡",new V2TIMValueCallback<List<V2TIMGroupMemberOperationResult>>() {
                    @Override
                    public void onError(int i, String s) {
                        // On failure the error is only logged, so the list and its ticks stay as
                        // they were.
                        LogUtils.e(i, s);
                    }
                    @Override
                    public void onSuccess(List<V2TIMGroupMemberOperationResult> results) {
                        // Cleared before reloading from sequence 0. Otherwise the remaining
                        // members would be appended a second time, and every selection is reset.
                        // The list is told at once, so it shows no removed rows meanwhile.
                        adapter.getData().clear();
                        adapter.notifyDataSetChanged();
                        initData(0);
                    }
                });

                break;
        }
    }

    private void initAdapter() {
        adapter = new GroupManagerAdapter(this, R.layout.adapter_group_manager);
        adapter.openLoadAnimation();//动画
        RecyclerViewHelper helper = new RecyclerViewHelper(this, recycler);
        helper.setListViewForVertical(adapter);
        helper.setSpaceList(0, 0, 10, 10);
    }

    private void initListener() {
        // A tap flips the select flag of the tapped row only. The loop compares every index with
        // the position, and the whole list is then redrawn.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                for (int i=0;i<GroupManagerActivity.this.adapter.getData().size();i++){
                    if (i==position){
                        if (GroupManagerActivity.this.adapter.getData().get(i).isSelect()){
                            GroupManagerActivity.this.adapter.getData().get(i).setSelect(false);
                        }else {
                            GroupManagerActivity.this.adapter.getData().get(i).setSelect(true);
                        }
                    }
                }
                GroupManagerActivity.this.adapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Chains one request per page: a call with 0 gets the first page, and each result with a
     * non-zero nextSeq triggers a call with that value. refreshFinish runs only after the page
     * whose nextSeq is 0, so on an error or a null result the error layout keeps its current
     * state.
     */
    private void initData(long nextSeq) {

        //获取指定群成员，分页加载直到 nextSeq 为 0
        V2TIMManager.getGroupManager().getGroupMemberList(id, role, nextSeq, new V2TIMValueCallback<V2TIMGroupMemberInfoResult>() {
            @Override
            public void onError(int i, String s) {
                LogUtils.e("code: " + i + "\ndesc: " + s);
                ToastUtils.showShort(s);
            }

            @Override
            public void onSuccess(V2TIMGroupMemberInfoResult memberInfoResult) {
                // Every member on the page becomes an unticked row appended to the adapter.
                if (memberInfoResult != null) {
                    for (int i = 0; i < memberInfoResult.getMemberInfoList().size(); i++) {
                        GroupManagerBean groupManagerBean = new GroupManagerBean();
                        groupManagerBean.setSelect(false);
                        groupManagerBean.setMemberFullInfo(memberInfoResult.getMemberInfoList().get(i));
                        adapter.addData(groupManagerBean);
                    }
                    if (memberInfoResult.getNextSeq()!=0){
                        initData(memberInfoResult.getNextSeq());
                    }else {
                        refreshFinish();
                    }

                }
            }
        });
    }

    /**
     * Shows the error layout when the list is empty and hides it otherwise.
     */
    private void refreshFinish(){
        if (adapter.getData().size() > 0) {
            errorLayout.setVisibility(View.GONE);
        } else {
            errorLayout.setVisibility(View.VISIBLE);
        }
    }
}
