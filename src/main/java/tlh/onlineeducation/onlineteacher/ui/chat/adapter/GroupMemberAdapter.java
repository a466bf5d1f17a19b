/*
 * Binds one V2TIMGroupMemberFullInfo to a grid cell: the avatar is loaded with Glide into a
 * rounded image, and the label is chosen as the group name card, else the nickname, else the user
 * ID. Example: an empty name card with a nickname set shows the nickname; both empty shows the
 * user ID.
 */
package tlh.onlineeducation.onlineteacher.ui.chat.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tencent.imsdk.v2.V2TIMGroupMemberFullInfo;

import tlh.onlineeducation.onlineteacher.R;
import tlh.onlineeducation.onlineteacher.widget.round.RoundedImageView;

public class GroupMemberAdapter extends BaseQuickAdapter<V2TIMGroupMemberFullInfo, BaseViewHolder> {
    private Context context;

    public GroupMemberAdapter(Context context, int layoutResId) {
        super(layoutResId);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder holder, V2TIMGroupMemberFullInfo bean) {
        RoundedImageView head = holder.getView(R.id.head);
        TextView name = holder.getView(R.id.name);

        Glide.with(context).load(bean.getFaceUrl()).into(head);

        //获取昵称,先判断群名片
        if (TextUtils.isEmpty(bean.getNameCard())) {//没有群名片
            if (TextUtils.isEmpty(bean.getNickName())) {//没有昵称展示id
                name.setText(bean.getUserID());
            } else {//有昵称展示昵称
                name.setText(bean.getNickName());
            }
        } else {//展示群名片
            name.setText(bean.getNameCard());
        }
    }
}
