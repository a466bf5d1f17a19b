/*
 * Shows a palette of colour swatches, filling each swatch from the bean's colour string and
 * marking the selected one with a different circular background.
 */
package tlh.onlineeducation.onlineteacher.ui.live.adapter;

import android.content.Context;
import android.graphics.Color;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import tlh.onlineeducation.onlineteacher.R;
import tlh.onlineeducation.onlineteacher.bean.ColorBean;

public class ColorAdapter extends BaseQuickAdapter<ColorBean, BaseViewHolder> {
    private Context context;

    public ColorAdapter(Context context, int layout) {
        super(layout);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, ColorBean item) {
        RelativeLayout item_view = helper.getView(R.id.item_view);
        ImageView color = helper.getView(R.id.color);
        // Color.parseColor accepts "#RRGGBB" or "#AARRGGBB" and some names, and throws
        // IllegalArgumentException for any other string.
        color.setBackgroundColor(Color.parseColor(item.getColor()));
        if (item.isSelect()) {
            item_view.setBackgroundResource(R.drawable.solid_circle_color_selected);
        } else {
            item_view.setBackgroundResource(R.drawable.solid_circle_color_unselected);
        }
    }
}
