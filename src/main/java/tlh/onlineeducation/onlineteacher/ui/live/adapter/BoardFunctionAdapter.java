/*
 * Shows each whiteboard tool as an icon that swaps between its selected and unselected image
 * resources, both supplied by the item bean.
 */
package tlh.onlineeducation.onlineteacher.ui.live.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import tlh.onlineeducation.onlineteacher.R;
import tlh.onlineeducation.onlineteacher.bean.BoardFunctionBean;

public class BoardFunctionAdapter extends BaseQuickAdapter<BoardFunctionBean, BaseViewHolder> {
    private Context context;

    public BoardFunctionAdapter(Context context, int layout) {
        super(layout);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, BoardFunctionBean item) {
        ImageView img = helper.getView(R.id.img);
        if (item.isSelect()) {
            img.setImageResource(item.getSelectImg());
        } else {
            img.setImageResource(item.getUnSelectImg());
        }
    }
}
