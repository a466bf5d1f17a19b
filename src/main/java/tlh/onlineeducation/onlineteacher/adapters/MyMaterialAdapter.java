/*
 * Adapter for folder records whose convert, run by BaseQuickAdapter for each row, sets the folder
 * name and a minute-precision creation time. The stored Context is not read by the code here.
 */
package tlh.onlineeducation.onlineteacher.adapters;

import android.content.Context;
import android.widget.TextView;

import com.blankj.utilcode.util.TimeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import tlh.onlineeducation.onlineteacher.R;
import tlh.onlineeducation.onlineteacher.bean.FolderListBean;

public class MyMaterialAdapter extends BaseQuickAdapter<FolderListBean.RecordsBean, BaseViewHolder> {

    private Context context;

    public MyMaterialAdapter(Context context, int layoutResId) {
        super(layoutResId);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, FolderListBean.RecordsBean item) {
        TextView tvTitle = helper.getView(R.id.folder_name);
        TextView tvCreateTime = helper.getView(R.id.create_time);

        tvTitle.setText(item.getName());
        // The yyyy-MM-dd HH:mm:ss string is parsed to milliseconds and formatted again as
        // yyyy-MM-dd HH:mm, which drops the seconds.
        tvCreateTime.setText(TimeUtils.millis2String(TimeUtils.string2Millis(item.getCreateTime(), "yyyy-MM-dd HH:mm:ss"), "yyyy-MM-dd HH:mm"));
    }

}
