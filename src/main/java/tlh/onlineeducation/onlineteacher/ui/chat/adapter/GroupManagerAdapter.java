/*
 * Binds one GroupManagerBean row: a selected or unselected circle icon from isSelect, the member's
 * avatar loaded with Glide, and the member's nickname. Both icon branches set an image, so a
 * recycled row never keeps the previous item's selection state.
 */
package tlh.onlineeducation.onlineteacher.ui.chat.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import tlh.onlineeducation.onlineteacher.R;
import tlh.onlineeducation.onlineteacher.bean.GroupManagerBean;

public class GroupManagerAdapter extends BaseQuickAdapter<GroupManagerBean, BaseViewHolder> {
    private Context context;

    public GroupManagerAdapter(Context context, int layoutResId) {
        super(layoutResId);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder holder, GroupManagerBean bean) {
        ImageView select = holder.getView(R.id.select);
        ImageView head = holder.getView(R.id.head);
        TextView name = holder.getView(R.id.name);
        if (bean.isSelect()) {
            select.setImageResource(R.mipmap.selected_circle);
        } else {
            select.setImageResource(R.mipmap.unselected_circle);
        }

        //加载头像
        Glide.with(context).load(bean.getMemberFullInfo().getFaceUrl())
                .error(R.mipmap.default_logo).into(head);
        //加载昵称
        name.setText(bean.getMemberFullInfo().getNickName());
    }
}
