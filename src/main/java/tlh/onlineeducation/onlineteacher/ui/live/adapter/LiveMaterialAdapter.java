/*
 * Fills each row of the material-library folder list with the folder's name. The bean's other
 * fields are not shown.
 */
package tlh.onlineeducation.onlineteacher.ui.live.adapter;

import android.content.Context;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import tlh.onlineeducation.onlineteacher.R;
import tlh.onlineeducation.onlineteacher.bean.FolderListBean;

public class LiveMaterialAdapter extends BaseQuickAdapter<FolderListBean.RecordsBean, BaseViewHolder> {
    private Context context;

    public LiveMaterialAdapter(Context context, int layout) {
        super(layout);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, FolderListBean.RecordsBean item) {
        TextView folder_name = helper.getView(R.id.folder_name);
        folder_name.setText(item.getName());
    }
}
