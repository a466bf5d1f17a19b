/*
 * Binds each NoticeBean.RecordsBean to a row of the given layout, which needs title, time and
 * content TextViews. BaseQuickAdapter calls convert for each row it shows.
 */
package tlh.onlineeducation.onlineteacher.ui.notice.adapter;

import android.content.Context;
import android.widget.TextView;

import com.blankj.utilcode.util.TimeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import tlh.onlineeducation.onlineteacher.R;
import tlh.onlineeducation.onlineteacher.bean.NoticeBean;

public class NoticeAdapter extends BaseQuickAdapter<NoticeBean.RecordsBean, BaseViewHolder> {

    private Context context;

    public NoticeAdapter(Context context, int layoutResId) {
        super(layoutResId);

        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, NoticeBean.RecordsBean item) {

        TextView title = helper.getView(R.id.title);
        TextView time = helper.getView(R.id.time);
        TextView content = helper.getView(R.id.content);

        title.setText(item.getTitle());
        // createTime is parsed with TimeUtils' default pattern and rewritten as yyyy-MM-dd HH:mm,
        // so a time part of 08:30:45 shows as 08:30. The string must match that default pattern to
        // parse.
        time.setText(TimeUtils.millis2String(TimeUtils.string2Millis(item.getCreateTime()),"yyyy-MM-dd HH:mm"));
        content.setText(item.getContent());
    }
}
