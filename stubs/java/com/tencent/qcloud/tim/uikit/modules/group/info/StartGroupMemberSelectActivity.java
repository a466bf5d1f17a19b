// Stand-in for TUIKit (IM 5.x-era com.tencent.qcloud.tim.uikit): never published as an artifact; runs over the IM stand-in (com.tencent.imsdk.IMCore).
package com.tencent.qcloud.tim.uikit.modules.group.info;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.tencent.imsdk.IMCore;

import java.util.ArrayList;
import java.util.List;

/** Lists the members of the group in the "groupInfo" extra; a tap returns result code 3 with the picked member. */
public class StartGroupMemberSelectActivity extends Activity {
    public static final int RESULT_SELECTED = 3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("选择提醒的人");
        GroupInfo groupInfo = (GroupInfo) getIntent().getSerializableExtra("groupInfo");
        IMCore core = IMCore.get();
        String self = core.loginUser();
        String groupId = groupInfo == null ? null : groupInfo.getId();
        List<String> ids = new ArrayList<>();
        List<String> names = new ArrayList<>();
        for (IMCore.Member member : core.members(groupId)) {
            if (!member.userId.equals(self)) {
                ids.add(member.userId);
                names.add(core.nameOf(member.userId));
            }
        }
        ListView list = new ListView(this);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        list.setOnItemClickListener((parent, view, position, id) -> {
            Intent result = new Intent();
            result.putExtra("user_id_select", ids.get(position));
            result.putExtra("user_namecard_select", names.get(position));
            setResult(RESULT_SELECTED, result);
            finish();
        });
        setContentView(list);
    }
}
