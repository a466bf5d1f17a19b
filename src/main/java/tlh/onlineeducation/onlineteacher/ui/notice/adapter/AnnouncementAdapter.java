/*
 * Binds each AnnouncementBean.RecordsBean to a list row built from the layout passed to the
 * constructor, which must contain title, content and time TextViews. BaseQuickAdapter calls
 * convert for every row it shows, reusing rows as they scroll.
 */
package tlh.onlineeducation.onlineteacher.ui.notice.adapter;

import android.content.Context;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import tlh.onlineeducation.onlineteacher.R;
import tlh.onlineeducation.onlineteacher.bean.AnnouncementBean;

public class AnnouncementAdapter extends BaseQuickAdapter<AnnouncementBean.RecordsBean, BaseViewHolder> {

    private Context context;

    public AnnouncementAdapter(Context context, int layoutResId) {
        super(layoutResId);

        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, AnnouncementBean.RecordsBean item) {

        TextView title = helper.getView(R.id.title);
        TextView content = helper.getView(R.id.content);
        TextView time = helper.getView(R.id.time);

        title.setText(item.getTitle());
        content.setText(item.getContent());

        // createTime is shown exactly as received, without the reformatting NoticeAdapter applies.
        time.setText(item.getCreateTime());

    }
}
