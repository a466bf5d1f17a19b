/*
 * Shows one chat group's members in a grid, keeps the member count in the title, and lets a member
 * with a qualifying role rename the group or open its management screen. The group ID and name
 * come from the launching intent. init looks up the current user's own member record to decide
 * whether the manager entry, the rename arrow and the name click are enabled. Each onResume
 * empties the grid and pages through the member list from sequence 0, appending each page until
 * the server returns a next sequence of 0. Renaming goes through a popup whose confirm callback
 * writes the new name to the group and, on success, to the header.
 */
package tlh.onlineeducation.onlineteacher.ui.chat;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.lxj.xpopup.XPopup;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMGroupInfo;
import com.tencent.imsdk.v2.V2TIMGroupMemberFullInfo;
import com.tencent.imsdk.v2.V2TIMGroupMemberInfoResult;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMValueCallback;

import java.util.ArrayList;
import java.util.List;

import tlh.onlineeducation.onlineteacher.R;
import tlh.onlineeducation.onlineteacher.base.BaseActivity;
import tlh.onlineeducation.onlineteacher.ui.chat.adapter.GroupMemberAdapter;
import tlh.onlineeducation.onlineteacher.widget.RenamePop;
import tlh.onlineeducation.onlineteacher.widget.recycler.RecyclerViewHelper;

/**
 * 群成员
 */
public class GroupMemberActivity extends BaseActivity {
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.title_module)
    LinearLayout titleModule;
    @BindView(R.id.manager)
    TextView manager;
    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.error_layout)
    LinearLayout errorLayout;
    @BindView(R.id.group_name_module)
    LinearLayout groupNameModule;
    @BindView(R.id.group_name)
    TextView groupName;
    @BindView(R.id.right)
    ImageView right;
    private GroupMemberAdapter adapter;
    /**
     * Group ID from the intent's "id" extra; every group call in this class uses it.
     */
    private String id;
    /**
     * Kept so the manager click can forward the same intent, with its extras, to
     * GroupManagerActivity.
     */
    private Intent intent;
    /**
     * Filter passed to getGroupMemberList; it is set back to 0 before every page request.
     */
    private int role;
    /**
     * Group name as launched; it seeds the popup, while later renames only update the header text.
     */
    private String name;
    private RenamePop renamePop;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_group_member;
    }

    @Override
    protected void initView() {
        title.setText("群成员(0)");
        titleModule.setBackgroundResource(R.color.colorGray);
        setColor(R.color.colorGray, 0);
        initAdapter();
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        intent = getIntent();
        id = intent.getStringExtra("id");
        name = intent.getStringExtra("groupName");
        groupName.setText(name);
        initPop();
        getMemberInfo();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Clearing first keeps a return to this screen from appending a second copy of the
        // members. The adapter must already exist from initView. The grid is told at once, so it
        // shows no old rows meanwhile.
        adapter.getData().clear();
        adapter.notifyDataSetChanged();
        initData(0);
    }

    /**
     * 初始化弹出窗
     */
    private void initPop() {
        // Built once in init with the launch name; the click handler refreshes the popup's
        // original name from the header before each show.
        renamePop = (RenamePop) new XPopup.Builder(activity)
                .hasShadowBg(true)
                .isRequestFocus(false)
                .asCustom(new RenamePop(activity, 0, name));

        renamePop.setOnConfirmListener(new RenamePop.OnConfirmListener() {
            @Override
            public void onConfirm(int position, String name) {
                // The name parameter is the entered text and shadows the name field; only the
                // group ID and the new name are set on the info object.
                V2TIMGroupInfo info = new V2TIMGroupInfo();
                info.setGroupID(id);
                info.setGroupName(name);
                V2TIMManager.getGroupManager().setGroupInfo(info, new V2TIMCallback() {
                    @Override
                    public void onError(int code, String desc) {
                        ToastUtils.showShort("修改失败");
                    }

                    @Override
                    public void onSuccess() {
                        ToastUtils.showShort("修改成功");
                        // Only the header text changes; the name field keeps the launch value.
                        GroupMemberActivity.this.groupName.setText(name);
                    }
                });
            }
        });
    }

    private void initAdapter() {
        adapter = new GroupMemberAdapter(this, R.layout.adapter_group_member);
        adapter.openLoadAnimation();
        RecyclerViewHelper helper = new RecyclerViewHelper(this, recycler);
        helper.setGridView(5, adapter);
        helper.setSpaceGrid(5, 20, true);
    }

    /**
     * 分页拉取群成员，nextSeq 为 0 时表示从头拉取
     */
    private void initData(long nextSeq) {
        role = 0;
        // Requests are chained: each successful page is appended, then a non-zero nextSeq starts
        // the next call. Example: a call with 0 returns nextSeq 100, so initData(100) runs; when
        // that call returns 0, the empty view and count are updated. A failed page only logs and
        // toasts, so the title and error view keep their previous state.
        V2TIMManager.getGroupManager().getGroupMemberList(id, role, nextSeq, new V2TIMValueCallback<V2TIMGroupMemberInfoResult>() {
            @Override
            public void onError(int code, String desc) {
                LogUtils.e("code: " + code + "\ndesc: " + desc);
                ToastUtils.showShort(desc);
            }

            @Override
            public void onSuccess(V2TIMGroupMemberInfoResult v2TIMGroupMemberInfoResult) {
                if (v2TIMGroupMemberInfoResult != null) {
                    adapter.addData(v2TIMGroupMemberInfoResult.getMemberInfoList());
                    if (v2TIMGroupMemberInfoResult.getNextSeq() != 0) {
                        initData(v2TIMGroupMemberInfoResult.getNextSeq());
                    } else {
                        refreshFinish();
                        // The count is the total of all appended pages and is written only after
                        // the last page.
                        title.setText("群成员(" + adapter.getData().size() + ")");
                    }
                }
            }
        });
    }

    private void getMemberInfo() {
        List<String> list = new ArrayList<>();
        // Only the current user, taken from the "userId" preference, is requested, so element 0 of
        // the result is read as that user's record.
        list.add(SPStaticUtils.getString("userId"));
        V2TIMManager.getGroupManager().getGroupMembersInfo(id, list, new V2TIMValueCallback<List<V2TIMGroupMemberFullInfo>>() {
            @Override
            public void onError(int code, String desc) {
                ToastUtils.showShort(desc);
            }

            @Override
            public void onSuccess(List<V2TIMGroupMemberFullInfo> v2TIMGroupMemberFullInfos) {
                // A null or empty result leaves the manager entry, name click and arrow as the
                // layout defines them.
                if (v2TIMGroupMemberFullInfos != null && v2TIMGroupMemberFullInfos.size() > 0) {
                    //角色为 400 或 1 时才能修改群名并进入群管理
                    if (v2TIMGroupMemberFullInfos.get(0).getRole() == 400
                            || v2TIMGroupMemberFullInfos.get(0).getRole() == 1) {
                        manager.setVisibility(View.VISIBLE);
                        groupName.setEnabled(true);
                        right.setVisibility(View.VISIBLE);
                    } else {
                        manager.setVisibility(View.GONE);
                        groupName.setEnabled(false);
                        right.setVisibility(View.GONE);
                    }
                }
            }
        });
    }

    /**
     * 刷新完成
     */
    private void refreshFinish() {
        // The error layout appears only when paging finished with no members in the adapter.
        if (adapter.getData().size() > 0) {
            errorLayout.setVisibility(View.GONE);
        } else {
            errorLayout.setVisibility(View.VISIBLE);
        }
    }

    @OnClick({R.id.back, R.id.manager, R.id.group_name})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.manager:
                // Reusing the launch intent passes its "id" and "groupName" extras on to
                // GroupManagerActivity.
                intent.setClass(this, GroupManagerActivity.class);
                startActivity(intent);
                break;
            case R.id.group_name:
                if (renamePop != null) {
                    // The header text is copied in first, so the popup starts from a name already
                    // changed on this screen.
                    renamePop.setOriginalName(groupName.getText().toString());
                    renamePop.show();
                }
                break;
        }
    }
}
